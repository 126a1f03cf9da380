/*
 * Hosts one login form at a time in the fl_login container: the car-owner form first, then
 * whichever the radio group selects. Each switch builds a new fragment and replaces the current
 * one, so typed input is not kept across switches.
 */
package com.welrolia.nonroadmachinery;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.ui.fragmentLogin.CarOwnerFragment;
import com.welrolia.nonroadmachinery.ui.fragmentLogin.SuperviseFragment;
import com.welrolia.nonroadmachinery.ui.fragmentLogin.UnitFragment;

/**
 * Login screen: hosts the car owner, site unit and supervisor login fragments, switched by the
 * radio buttons at its top.
 */
public class LogInActivity extends AppCompatActivity {
    private RadioGroup rgLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        rgLogin = findViewById(R.id.rg_login);
        rgLogin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_login_unit:
                        showFragment(new UnitFragment());
                        break;
                    case R.id.rb_login_supervise:
                        showFragment(new SuperviseFragment());
                        break;
                    // Any other checked id, including the car-owner button, falls back to the
                    // car-owner form.
                    default:
                        showFragment(new CarOwnerFragment());
                        break;
                }
            }
        });
        // Only on a fresh start; after recreation the fragment manager restores the last shown
        // form, and adding another would replace it.
        if (savedInstanceState == null) {
            showFragment(new CarOwnerFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, fragment).commit();
    }
}
