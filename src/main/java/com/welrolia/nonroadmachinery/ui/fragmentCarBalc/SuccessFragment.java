/*
 * Clears a multi-step flow's stored form data and then closes the screen. When the activity is
 * created, the fragment opens the "UserInfo" preferences, logs two stored picture values and wires
 * the confirm button. Pressing that button removes a fixed list of keys, commits the change and
 * finishes the host activity. Both helpers use the inflated view and the preferences, so they run
 * only from onActivityCreated, which comes after onCreateView.
 */
package com.welrolia.nonroadmachinery.ui.fragmentCarBalc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjLcActivity;

public class SuccessFragment extends Fragment {


    public SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;

    String pictuerTwoToOne, pictuerTwoToTwo;
    public Button btSuccess;
    public DialogFragment df;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The login fragment reads and writes the same file name, so the keys cleared below sit
        // alongside the saved login details.
        sPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = sPreferences.edit();
        setVaule();
        btOK();
    }

    private void setVaule(){
        // A missing key yields null, which the log line then prints as the text "null".
        pictuerTwoToOne = sPreferences.getString("pictuerTwoToOne", null);
        pictuerTwoToTwo = sPreferences.getString("pictuerTwoToTwo", null);
        System.out.println("pictuerTwoToOne:"+pictuerTwoToOne+"\npictuerTwoToTwo:"+pictuerTwoToTwo);
    }

    /**
     * The host is cast to CarJxbadjLcActivity on click, so hosting this fragment in any other
     * activity throws ClassCastException when the button is pressed.
     */
    private void btOK() {
        btSuccess = getView().findViewById(R.id.bt_success_ok);
        btSuccess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the listed keys are removed; other entries in the file survive, including
                // the saved account number and password, so the login form can still be prefilled.
                spEditor.remove("sbsyzdw_FHCT");
                spEditor.remove("sbsyzdwlxfs_FHCT");
                spEditor.remove("ffzt_FHCT");
                spEditor.remove("id_FHCT");

                spEditor.remove("userBALX");

                spEditor.remove("jxccNumber");
                spEditor.remove("jxhbNumber");
                spEditor.remove("fdjccNumber");
                spEditor.remove("fdjxshzNumber");

                spEditor.remove("sfMsg");
                spEditor.remove("cqMsg");
                spEditor.remove("qxMsg");
                spEditor.remove("qtyjxhMsg");
                spEditor.remove("pfjdMsg");
                spEditor.remove("ddMsg");
                spEditor.remove("lbMsg");
                spEditor.remove("jxzzqyMsg");
                spEditor.remove("jxccrqMsg");
                spEditor.remove("jxcpggMsg");
                spEditor.remove("fdjccrqMsg");
                spEditor.remove("fdjzzqyMsg");
                spEditor.remove("fdjxhMsg");
                spEditor.remove("fdjedglMsg");
                spEditor.remove("rllxMsg");
                spEditor.remove("fjMsg");


                spEditor.remove("sfzzm");
                spEditor.remove("sfzfm");
                spEditor.remove("yyzzTP");
                spEditor.remove("jcbgTP");
                spEditor.remove("jcbgTP2");
                spEditor.remove("jcbgTP3");
                spEditor.remove("jxhgzNewTP");

                spEditor.remove("qtyjxNewTP");
                spEditor.remove("jszTP");
                spEditor.remove("jscTP");
                spEditor.remove("jsbTP");
                spEditor.remove("jxmpNewTP");
                spEditor.remove("fdjmpNewTP");
                spEditor.remove("hbxxbqNewTP");
                spEditor.remove("jxhbdmzpNewTP");
                spEditor.remove("fdjxshzNewTP");

                // commit blocks until the removals are written, so they are persisted before
                // finish closes the activity.
                spEditor.commit();

               ((CarJxbadjLcActivity) getActivity()).finish();


            }
        });
    }
}
