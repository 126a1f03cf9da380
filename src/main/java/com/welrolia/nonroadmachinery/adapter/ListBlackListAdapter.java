/*
 * Lists BlackList records, one row per record showing name, phone and state, and turns the state
 * column into a link. Rows come from test_black_list_item with views cached in MyViewHolder;
 * onBindViewHolder fills them and sets a tap handler. A tap opens BlackListActivity for a result
 * through the hosting SuperviseWGCXActivity, passing the record's id and its getMs_yy text.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity.BlackListActivity;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseWGCXActivity;
import com.welrolia.nonroadmachinery.utils.BlackList;

import java.util.ArrayList;
import java.util.List;

public class ListBlackListAdapter extends RecyclerView.Adapter<ListBlackListAdapter.MyViewHolder> {
    private List<BlackList> allTexts = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * The Context must be a SuperviseWGCXActivity, since every tap casts it to that class to call
     * startActivityForResult.
     */
    public ListBlackListAdapter(List<BlackList> allTexts,Context context) {
        this.allTexts = allTexts;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test_black_list_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        BlackList list=allTexts.get(i);
        myViewHolder.textName.setText(list.getName());
        myViewHolder.textPhone.setText(list.getPhone());
        myViewHolder.textState.setText(list.getState());

        final String xh=String.valueOf(myViewHolder.getPosition()+1);
        final String userName=list.getName();
        // The id and reason are captured when the row is bound, so a tap sends the values of the
        // record shown at that moment.
        final int idNow=list.getId();
        final String xq=list.getState();
        final String msyy=list.getMs_yy();

        // Only the state view reacts to taps; the rest of the row has no listener.
        myViewHolder.textState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mInflater.getContext(), BlackListActivity.class);
                intent.setAction("黑名单");
                // The id goes out as a decimal String, e.g. 7 becomes "7", under
                // "messageBlackList"; the reason goes under the "黑名单原因" key.
                intent.putExtra("messageBlackList",String.valueOf(idNow));
                intent.putExtra("黑名单原因",msyy);
                SuperviseWGCXActivity activity=(SuperviseWGCXActivity)mInflater.getContext();
                // Request code 1 is what the host activity sees in onActivityResult when
                // BlackListActivity finishes.
                activity.startActivityForResult(intent,1);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Mirrors the size of the caller's list, which is shared rather than copied.
        return allTexts.size();
    }

   static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textName;
        TextView textPhone;
        TextView textState;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textName=itemView.findViewById(R.id.tv_black_list_name);
            textPhone=itemView.findViewById(R.id.tv_black_list_phone);
            textState=itemView.findViewById(R.id.tv_black_list_state);

        }
    }
}
