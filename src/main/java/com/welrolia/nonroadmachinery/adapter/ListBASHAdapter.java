/*
 * Shows a list of ListBASH4 records in a RecyclerView, one row per record with four text columns,
 * and makes the status column clickable. The constructor keeps the caller's list and an inflater
 * bound to the caller's Context. onCreateViewHolder inflates test_bash_list_item and MyViewHolder
 * caches its four TextViews; onBindViewHolder copies a record into them and installs the tap
 * handler. A tap on a row whose status is "查看" opens DownloadHbbsmCard; any other status opens
 * DJBAlistActivity for a result through the hosting SuperviseBASHActivity.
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
import com.welrolia.nonroadmachinery.ui.activity.DJBAlistActivity;
import com.welrolia.nonroadmachinery.ui.activity.DownloadHbbsmCard;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseBASHActivity;
import com.welrolia.nonroadmachinery.utils.ListBASH4;

import java.util.ArrayList;
import java.util.List;

public class ListBASHAdapter extends RecyclerView.Adapter<ListBASHAdapter.MyViewHolder> {
    /**
     * Replaced in the constructor by the caller's own list reference, so the adapter reads
     * whatever the caller later puts in that list.
     */
    private List<ListBASH4> allTexts = new ArrayList<>();
    /**
     * Kept mainly for its Context, which is used to build Intents and to start activities from the
     * click handler.
     */
    private LayoutInflater mInflater;

    /**
     * The Context must be a SuperviseBASHActivity, because a tap on any status other than "查看"
     * casts it to that class and throws ClassCastException otherwise.
     */
    public ListBASHAdapter(List<ListBASH4> allTexts,Context context) {
        this.allTexts = allTexts;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test_bash_list_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        ListBASH4 listBASH4=allTexts.get(i);

        myViewHolder.textjxlx.setText(listBASH4.getJxlx());
        myViewHolder.textchexkStage.setText(listBASH4.getChexkStage());
        myViewHolder.textuserMan.setText(listBASH4.getUserMan());
        myViewHolder.textSHState.setText(listBASH4.getSHState());
        final String xh=String.valueOf(myViewHolder.getPosition()+1);
        // The status is captured at bind time, and the click handler compares this snapshot, not
        // the text currently shown.
        final String xq=listBASH4.getSHState();
        final int jxId=listBASH4.getId();
        System.out.println("===="+"jxId"+jxId);

        // A new listener is set on every bind, so a recycled row never keeps the previous record's
        // handler.
        myViewHolder.textSHState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlList=listBASH4.getListData();
                String Listdata=listBASH4.getChexkStage();
                String Listhbbsm=listBASH4.getUserMan();
                String ListCity=listBASH4.getListHbm();

                // Calling equals on the literal tolerates a null status, which falls through to
                // the review branch.
                if ("查看".equals(xq)){
                    Intent intent=new Intent(mInflater.getContext(), DownloadHbbsmCard.class);
                    intent.setAction("二维码下载");
                    intent.putExtra("EWM",urlList);
                    intent.putExtra("HBBSM",Listhbbsm);
                    intent.putExtra("Date",Listdata);
                    intent.putExtra("City",ListCity);
                    mInflater.getContext().startActivity(intent);
                }else {
                    Intent intent=new Intent(mInflater.getContext(), DJBAlistActivity.class);
                    intent.setAction("备案审核详情");
                    // The int id is sent as a String, e.g. id 42 becomes "42"; request code 1 lets
                    // the host's onActivityResult tell this launch apart.
                    intent.putExtra("messageBASH",String.valueOf(jxId));
                    SuperviseBASHActivity activity=(SuperviseBASHActivity)mInflater.getContext();
                    activity.startActivityForResult(intent,1);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // The row count follows the shared list's size, so the caller must notify the adapter
        // after changing it.
        return allTexts.size();
    }

   static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textjxlx;
        TextView textchexkStage;
        TextView textuserMan;
        TextView textSHState;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textjxlx=itemView.findViewById(R.id.tv_bash_jxlx);
            textchexkStage=itemView.findViewById(R.id.tv_bash_chexkStage);
            textuserMan=itemView.findViewById(R.id.tv_bash_userMan);
            textSHState=itemView.findViewById(R.id.tv_bash_SHState);

        }
    }
}
