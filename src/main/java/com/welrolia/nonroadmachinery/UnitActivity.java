/*
 * Shows the site code saved under "UnitGdbm" in the "SpUserInfo" preferences. It opens the vehicle
 * records check when it receives a click from bt_unit_cljl and ignores every other view id.
 */
package com.welrolia.nonroadmachinery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;

/**
 * The site unit's home screen: which site is logged in, and the unit's screens.
 */
public class UnitActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_unit));
        // This is the same preferences file the supervisor screen reads; the code shows empty when
        // the key is missing.
        SharedPreferences preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        ((TextView) findViewById(R.id.tv_unit_user)).setText("工地编码：" + preferencs.getString("UnitGdbm", ""));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_unit_cljl:
                intent = new Intent(this, UnitTZcheckActivity.class);
                // The action "gdcljl" is the only data sent to UnitTZcheckActivity.
                intent.setAction("gdcljl");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
