package com.welrolia.nonroadmachinery.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;

/**
 * The machine filing flow: its layout hosts the navigation graph of the four steps (codes, machine
 * information, photos, success). The steps read the action of this activity's intent, "正常备案" for
 * a new filing or "领取码ID" for re-filing a returned one.
 */
public class CarJxbadjLcActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is read here. The steps take the action from this activity's intent, so whoever
        // starts it must set "正常备案" or "领取码ID".
        setContentView(R.layout.activity_car_jxbadj_lc);
    }
}
