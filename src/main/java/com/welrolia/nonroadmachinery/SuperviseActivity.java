/*
 * Shows the supervisor's name and region, read from the "SpUserInfo" preferences, and dispatches
 * received clicks by view id to the supervisor's screens. Most targets start with no data. Three
 * pass an intent action, and two of those also pass text typed into an edit field: the owner name
 * or VIN for the spot-check, and the code for the on-site check.
 */
package com.welrolia.nonroadmachinery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.ui.activity.BlackListActivity;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseBASHActivity;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseGDTZActivity;
import com.welrolia.nonroadmachinery.ui.activity.SupervisePFJDActivity;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseWGCXActivity;
import com.welrolia.nonroadmachinery.ui.activity.ZfRecordListActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.SiteParameterActivity;

/**
 * The supervisor's home screen: who is logged in, for which district, and the supervisor's screens.
 */
public class SuperviseActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_supervise));
        // The region is userSF_sp, userCS_sp and userDQ_sp joined with no separator; each missing
        // key adds an empty string.
        SharedPreferences preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        ((TextView) findViewById(R.id.tv_supervise_user)).setText("监管：" + preferencs.getString("userNewName_sp", "")
                + "  " + preferencs.getString("userSF_sp", "") + preferencs.getString("userCS_sp", "")
                + preferencs.getString("userDQ_sp", ""));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Filing review and the spot-check below both open SuperviseBASHActivity; only the
            // action string tells them apart.
            case R.id.bt_supervise_bash:
                intent = new Intent(this, SuperviseBASHActivity.class);
                intent.setAction("备案审核2");
                startActivity(intent);
                break;
            case R.id.bt_supervise_xxcc:
                // Trimmed first, so input made only of spaces counts as empty and is rejected with
                // a toast instead of starting a search.
                String search = ((EditText) findViewById(R.id.et_supervise_xxcc)).getText().toString().trim();
                if (search.equals("")) {
                    Toast.makeText(this, "输入内容不符合查询条件", Toast.LENGTH_SHORT).show();
                    // Leaves the switch, so no screen opens on empty input.
                    break;
                }
                intent = new Intent(this, SuperviseBASHActivity.class);
                intent.setAction("信息抽查车主姓名/VIN");
                intent.putExtra("messageXXCC", search);
                startActivity(intent);
                break;
            case R.id.bt_supervise_zfjl:
                startActivity(new Intent(this, ZfRecordListActivity.class));
                break;
            case R.id.bt_supervise_wgcx:
                startActivity(new Intent(this, SuperviseWGCXActivity.class));
                break;
            case R.id.bt_supervise_pfjd:
                startActivity(new Intent(this, SupervisePFJDActivity.class));
                break;
            case R.id.bt_supervise_gdtz:
                startActivity(new Intent(this, SuperviseGDTZActivity.class));
                break;
            case R.id.bt_supervise_xccc:
                intent = new Intent(this, BlackListActivity.class);
                intent.setAction("现场抽查的hbbsm");
                // Unlike the spot-check, this input is not checked here; an empty code is passed
                // on as an empty extra.
                intent.putExtra("messageXCCC", ((EditText) findViewById(R.id.et_supervise_xccc)).getText().toString().trim());
                startActivity(intent);
                break;
            // Opens SiteParameterActivity with no action or extras, separate from the gdtz button
            // above.
            case R.id.bt_supervise_gdtz_tz:
                intent = new Intent(this, SiteParameterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
