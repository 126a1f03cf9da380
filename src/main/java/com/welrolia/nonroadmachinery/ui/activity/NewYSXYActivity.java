package com.welrolia.nonroadmachinery.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.R;

/**
 * The privacy agreement, opened from the car owner ("车主") and supervisor ("监管") login screens.
 */
public class NewYSXYActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ysxy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_new_ysxy));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The caller's action ("车主" or "监管") prefixes the title. With no action the prefix is
        // "null".
        getSupportActionBar().setTitle(getIntent().getAction() + getString(R.string.ysxy_title));
        ((TextView) findViewById(R.id.tv_ysxy_text)).setText(R.string.ysxy_text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
