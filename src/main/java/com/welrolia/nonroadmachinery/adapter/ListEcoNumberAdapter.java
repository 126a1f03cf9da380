/*
 * Lists ListText records in list_eco_mark_layout rows, filling seven text views and one status
 * image per record. Rows whose getZtbsmNumber equals "退回重填" also write "返回重填备案" under "userBALX"
 * in the "UserInfo" SharedPreferences and get a row tap that shows a confirm dialog. Confirming
 * opens CarJxbadjLcActivity for a result through the hosting CarHbhmsqActivity, passing the record
 * id as "messageLQM". All other rows have their tap handler cleared so a recycled row cannot keep
 * one. setAllText swaps the backing list.
 */
package com.welrolia.nonroadmachinery.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity.CarHbhmsqActivity;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjLcActivity;
import com.welrolia.nonroadmachinery.utils.ListText;

import java.util.ArrayList;
import java.util.List;

public class ListEcoNumberAdapter extends RecyclerView.Adapter<ListEcoNumberAdapter.MyViewHolder> {
        /**
         * Holds the caller's list reference directly; setAllText swaps it for another reference.
         */
        private List<ListText> allTexts = new ArrayList<>();
        private LayoutInflater mInflater;

        /**
         * Assigned in onCreateViewHolder, which RecyclerView always runs for a holder before
         * binding it, so onBindViewHolder can use the editor without a null check.
         */
        private SharedPreferences sPreferences;
        private SharedPreferences.Editor spEditor;

        public ListEcoNumberAdapter(List<ListText> allTexts,Context context) {
            this.allTexts = allTexts;
            mInflater = LayoutInflater.from(context);
        }
        /**
         * Only replaces the reference; the caller must call a notify method afterwards or the
         * shown rows and getItemCount will disagree with the screen.
         */
        public void setAllText(List<ListText> itemLists){
            this.allTexts = itemLists;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_eco_mark_layout,viewGroup,false);
            // Each new holder fetches the same "UserInfo" file and a fresh editor, and the last
            // one created is the one bind uses.
            sPreferences=viewGroup.getContext().getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
            spEditor=sPreferences.edit();


            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            final ListText listText=allTexts.get(i);

            myViewHolder.textPinNumber.setText(listText.getPinNumber());
            // getGetStatus is used directly as a drawable resource id, so it must hold a valid
            // R.drawable value.
            myViewHolder.imgGetStatus.setImageResource(listText.getGetStatus());
            myViewHolder.textGradeOut.setText(listText.getGradeOut());
            myViewHolder.textEnvironmentNumber.setText(listText.getEnvironmentNumber());
            myViewHolder.textCheckTime.setText(listText.getCheckTime());
            myViewHolder.textGetAddress.setText(listText.getGetAddress());
            myViewHolder.textBSMFFSJ.setText(listText.getBsmffsjNumber());
            myViewHolder.textDJSJ.setText(listText.getDjbaTime());
            final int lqmState=listText.getGetStatus();
            // Captured per bind so the dialog's confirm handler sends the id of the record that
            // was bound, not whichever record the holder shows later.
            final int itemID=listText.getId();
            /**
             *实现点击按钮，然后弹出Dialog提示框，提示是否继续操作自己的业务：即是否跳转页面自己填写信息
             */

            if ("退回重填".equals(listText.getZtbsmNumber())) {
                // The flag is written when a matching row is bound, not when it is tapped, so
                // merely scrolling such a row into view sets it; commit writes it synchronously.
                spEditor.putString("userBALX","返回重填备案");
                //将数据提交
                spEditor.commit();
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is built on the adapter's Context, which has to be an
                        // Activity for show() to succeed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mInflater.getContext());
                        builder.setMessage("提示：返回重填-跳转修改备案信息界面");

                        builder.setPositiveButton("确认修改", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.out.println("被点击的领取码的备案ID:" + itemID);
                                //思路：获取到领取码中的备注点击事件的获取备案id
                                String itemIdNow=String.valueOf(itemID);
                                if (!itemIdNow.equals("abc")) {
                                    Intent intent = new Intent(mInflater.getContext(), CarJxbadjLcActivity.class);
                                    intent.setAction("领取码ID");
                                    intent.putExtra("messageLQM", itemIdNow);
                                    // The adapter's Context must be a CarHbhmsqActivity here,
                                    // otherwise the cast throws ClassCastException; request code 1
                                    // identifies this launch in its onActivityResult.
                                    CarHbhmsqActivity activity=(CarHbhmsqActivity)mInflater.getContext();
                                    activity.startActivityForResult(intent,1);
                                }

                            }
                        });
                        // The empty handler only gives the dialog a cancel button; AlertDialog
                        // dismisses itself after either button.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create().show();
                    }
                });
            } else {
                // 复用的条目不能保留上一条记录的点击事件
                myViewHolder.itemView.setOnClickListener(null);
            }
        }
        @Override
        public int getItemCount() {
            // Follows the current backing list, including one set through setAllText.
            return allTexts.size();
        }

        static class MyViewHolder extends RecyclerView.ViewHolder{
            TextView textPinNumber;
            TextView textGradeOut;
            TextView textEnvironmentNumber;
            TextView textCheckTime;
            TextView textGetAddress;
            TextView textDJSJ;
            TextView textBSMFFSJ;
            ImageView imgGetStatus;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);

                textPinNumber=itemView.findViewById(R.id.eco_pin_text);
                textGradeOut=itemView.findViewById(R.id.eco_out_grade_text);
                textEnvironmentNumber=itemView.findViewById(R.id.eco_get_number_text);
                textCheckTime=itemView.findViewById(R.id.eco_check_time_text);
                textGetAddress=itemView.findViewById(R.id.eco_get_address_text);
                textDJSJ=itemView.findViewById(R.id.eco_dengji_time_text);
                textBSMFFSJ=itemView.findViewById(R.id.eco_give_up_time_text);
                imgGetStatus=itemView.findViewById(R.id.eco_img_get_status);
            }
        }
}
