/*
 * Lists ListTextSiteP records in text_site_parameter_item rows with five text columns each. The
 * operation column is the link: a tap opens UnitTZcheckActivity for a result through the hosting
 * SiteParameterActivity, passing the record id as "messageTZ" and its getGdbmList value under
 * "工地编码". MyViewHolder caches the views once per inflated row.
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
import com.welrolia.nonroadmachinery.ui.activity_gd_module.SiteParameterActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import java.util.ArrayList;
import java.util.List;

public class ListSitePItemAdapter extends RecyclerView.Adapter<ListSitePItemAdapter.MyViewHolder> {
    private List<ListTextSiteP> allTexts = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * The Context must be a SiteParameterActivity, because each tap casts it to that class.
     */
    public ListSitePItemAdapter(List<ListTextSiteP> allTexts, Context context) {
        this.allTexts = allTexts;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_site_parameter_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        final ListTextSiteP listTextsp=allTexts.get(i);

        myViewHolder.textState.setText(listTextsp.getState());
        myViewHolder.textName.setText(listTextsp.getName());
        myViewHolder.textcounty.setText(listTextsp.getCountry());
        myViewHolder.textoperation.setText(listTextsp.getOperation());
        myViewHolder.textglry.setText(listTextsp.getGdcarmsg());
        // One-based row number from the holder's position, e.g. position 4 gives "5".
        final String s = String.valueOf(myViewHolder.getPosition()+1);
        // The numeric id is turned into text for the Intent extra, e.g. 12 becomes "12".
        final String nowID = String.valueOf(listTextsp.getId());
        final String gdbm = listTextsp.getGdbmList();

        // Only the operation view responds to taps, and its listener is reset on every bind so
        // recycled rows use the current record's id and code.
        myViewHolder.textoperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rowTip = "第" + s + "行,条目的台账信息核验";

                Intent intent = new Intent(mInflater.getContext(), UnitTZcheckActivity.class);
                intent.setAction("台账");
                intent.putExtra("messageTZ",nowID);
                intent.putExtra("工地编码",gdbm);
                SiteParameterActivity activity=(SiteParameterActivity)mInflater.getContext();
                // Request code 1 identifies the return from UnitTZcheckActivity in
                // SiteParameterActivity's onActivityResult.
                activity.startActivityForResult(intent,1);
            }});

    }
    @Override
    public int getItemCount() {
        // Tracks the size of the caller's list, which is held by reference.
        return allTexts.size();
    }

   static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textState;
        TextView textName;
        TextView textcounty;
        TextView textoperation;
        TextView textglry;


        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textState=itemView.findViewById(R.id.tv_site_parameter_state);
            textName=itemView.findViewById(R.id.tv_site_parameter_name);
            textcounty=itemView.findViewById(R.id.tv_site_parameter_county);
            textoperation=itemView.findViewById(R.id.tv_site_parameter_operation);
            // The fifth column shows getGdcarmsg from the record.
            textglry=itemView.findViewById(R.id.tv_site_parameter_gdglr);

        }
    }
}
