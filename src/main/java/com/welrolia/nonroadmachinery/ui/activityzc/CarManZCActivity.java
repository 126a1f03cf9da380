/*
 * Hosts one registration form at a time in fl_car_man_zc, starting with the person form. Each
 * radio change builds a fresh fragment and replaces the current one, so typed input does not
 * survive a switch.
 */
package com.welrolia.nonroadmachinery.ui.activityzc;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.fragmentZC.ManZCFragment;
import com.welrolia.nonroadmachinery.ui.fragmentZC.UnitZCFragment;

/**
 * Car owner registration: a person (ManZCFragment) or a company (UnitZCFragment), switched by the
 * radio buttons under the toolbar.
 */
public class CarManZCActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_man_zc);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_car_man_zc));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RadioGroup rgZC = findViewById(R.id.rg_car_man_zc);
        rgZC.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the company button maps to UnitZCFragment; any other checked id, including
                // the person button, gets the person form.
                showFragment(checkedId == R.id.rb_zc_unit ? new UnitZCFragment() : new ManZCFragment());
            }
        });
        // Skipped after recreation, because the fragment manager restores the last shown form
        // itself.
        if (savedInstanceState == null) {
            showFragment(new ManZCFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_car_man_zc, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow finishes the activity, dropping whichever form is shown.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
