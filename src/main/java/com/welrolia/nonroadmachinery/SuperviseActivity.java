package com.welrolia.nonroadmachinery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
        SharedPreferences preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        ((TextView) findViewById(R.id.tv_supervise_user)).setText("监管：" + preferencs.getString("userNewName_sp", "")
                + "  " + preferencs.getString("userSF_sp", "") + preferencs.getString("userCS_sp", "")
                + preferencs.getString("userDQ_sp", ""));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_supervise_gdtz:
                intent = new Intent(this, SiteParameterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
