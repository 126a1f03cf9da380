/*
 * Lists ListTextSiteP records in text_unit_tz_check_item rows, four text columns from the record
 * plus a fixed "查看" link. Tapping the link opens InOutCarActivity for a result through the hosting
 * UnitTZcheckActivity, passing the record's getName value as "messageCar". MyViewHolder caches the
 * five TextViews once per inflated row.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.InOutCarActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import java.util.ArrayList;
import java.util.List;

public class ListGDTZmsgCheckAdapter extends RecyclerView.Adapter<ListGDTZmsgCheckAdapter.MyViewHolder> {
    private List<ListTextSiteP> allTexts = new ArrayList<>();
    private LayoutInflater mInflater;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;

    public ListGDTZmsgCheckAdapter(List<ListTextSiteP> allTexts, Context context) {
        // Keeps the caller's list reference; the Context must be a UnitTZcheckActivity because
        // every tap casts it to that class.
        this.allTexts = allTexts;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_unit_tz_check_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        final ListTextSiteP listTextsp=allTexts.get(i);

        myViewHolder.textState.setText(listTextsp.getState());
        myViewHolder.textName.setText(listTextsp.getName());
        myViewHolder.textcounty.setText(listTextsp.getCountry());
        myViewHolder.textoperation.setText(listTextsp.getOperation());
        // The link text is the same literal on every row and does not come from the record.
        myViewHolder.textgdcarmsg.setText("查看");
        // The listener is replaced on every bind, so a recycled row carries only the current
        // record's value.
        myViewHolder.textgdcarmsg.setOnClickListener(new View.OnClickListener() {
            // This field of the anonymous listener is set when the listener is created during
            // bind, freezing the name of the record shown then.
            final String hbbm=listTextsp.getName();

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mInflater.getContext(), InOutCarActivity.class);
                intent.setAction("clxq");
                intent.putExtra("messageCar",hbbm);
                UnitTZcheckActivity activity=(UnitTZcheckActivity)mInflater.getContext();
                // Request code 1 lets UnitTZcheckActivity recognise the return from
                // InOutCarActivity.
                activity.startActivityForResult(intent,1);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Equals the size of the caller's shared list.
        return allTexts.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textState;
        TextView textName;
        TextView textcounty;
        TextView textoperation;
        TextView textgdcarmsg;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Field names follow the record getters, not the view ids: getName lands in the stage
            // view, getCountry in the in-time view and getOperation in the out-time view.
            textState=itemView.findViewById(R.id.tv_unit_tz_check_kind);
            textName=itemView.findViewById(R.id.tv_unit_tz_check_stage);
            textcounty=itemView.findViewById(R.id.tv_unit_tz_check_int_time);
            textoperation=itemView.findViewById(R.id.tv_unit_tz_check_out_time);
            textgdcarmsg=itemView.findViewById(R.id.tv_unit_tz_msg);

        }
    }
}
