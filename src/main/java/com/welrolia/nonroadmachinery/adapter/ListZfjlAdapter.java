/*
 * Shows ListBASH4 records as read-only rows inflated from list_zf_record, four text columns per
 * record and no click handling. It reads the same four getters as the status list but places them
 * in a different layout's views.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.utils.ListBASH4;

import java.util.ArrayList;
import java.util.List;

public class ListZfjlAdapter extends RecyclerView.Adapter<ListZfjlAdapter.MyViewHolder> {
    private List<ListBASH4> allTexts = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list reference, so the caller must notify the adapter after changing that
     * list.
     */
    public ListZfjlAdapter(List<ListBASH4> allTexts,Context context) {
        this.allTexts = allTexts;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_zf_record,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // Rows are plain text, so no per-record state is captured and a recycled row needs nothing
        // reset beyond its four texts.
        ListBASH4 listBASH4=allTexts.get(i);

        myViewHolder.textjxlx.setText(listBASH4.getJxlx());
        myViewHolder.textchexkStage.setText(listBASH4.getChexkStage());
        myViewHolder.textuserMan.setText(listBASH4.getUserMan());
        myViewHolder.textSHState.setText(listBASH4.getSHState());

    }
    @Override
    public int getItemCount() {
        // Equals the size of the shared list.
        return allTexts.size();
    }

   static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textjxlx;
        TextView textchexkStage;
        TextView textuserMan;
        TextView textSHState;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The mapping runs getJxlx to tv_zfr, getChexkStage to tv_scsj, getUserMan to tv_hbbsm
            // and getSHState to tv_dd, whatever the field names suggest.
            textjxlx=itemView.findViewById(R.id.tv_zfr);
            textchexkStage=itemView.findViewById(R.id.tv_scsj);
            textuserMan=itemView.findViewById(R.id.tv_hbbsm);
            textSHState=itemView.findViewById(R.id.tv_dd);

        }
    }
}
