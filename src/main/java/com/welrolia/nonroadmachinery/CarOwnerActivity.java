/*
 * Shows the logged-in car owner and opens the owner's two filing screens. The owner line joins the
 * intent extra "messageId" with the phone saved under "userPhone" in the "UserInfo" preferences.
 * Before the new-filing screen starts, the filing type is written into those same preferences and
 * also sent as the intent action.
 */
package com.welrolia.nonroadmachinery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.ui.activity.CarHbhmsqActivity;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjLcActivity;

/**
 * The car owner's home screen: who is logged in, and the owner's screens.
 */
public class CarOwnerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Opened in onCreate and reused by onClick, so clicks rely on onCreate having run first.
     */
    private SharedPreferences preferencs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_owner);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_car_owner));
        preferencs = getSharedPreferences("UserInfo", MODE_PRIVATE);
        ((TextView) findViewById(R.id.tv_car_owner_user)).setText("车主：" + getIntent().getStringExtra("messageId")
                + "  " + preferencs.getString("userPhone", ""));
        findViewById(R.id.bt_car_owner_wdba).setOnClickListener(this);
        findViewById(R.id.bt_car_owner_xzba).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_car_owner_wdba:
                intent = new Intent(this, CarHbhmsqActivity.class);
                intent.setAction("hbhm");
                startActivity(intent);
                break;
            case R.id.bt_car_owner_xzba:
                // commit() writes synchronously, so "userBALX" is stored before
                // CarJxbadjLcActivity starts.
                preferencs.edit().putString("userBALX", "正常备案").commit();
                intent = new Intent(this, CarJxbadjLcActivity.class);
                intent.setAction("正常备案");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
