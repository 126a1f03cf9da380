package com.welrolia.nonroadmachinery.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.R;

/**
 * The environmental code card of a filing, from the extras ListBASHAdapter sends with the action
 * "二维码下载": the code (HBBSM), its city, its date and the QR code's content (EWM), shown as text.
 */
public class DownloadHbbsmCard extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_hbbsm_card);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_hbbsm_card));
        // The up arrow is handled in onOptionsItemSelected, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A missing extra shows as "null" after its label, since getStringExtra returns null and
        // concatenation prints it.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_card_hbbsm)).setText("环保标识码：" + intent.getStringExtra("HBBSM"));
        ((TextView) findViewById(R.id.tv_card_city)).setText("城市：" + intent.getStringExtra("City"));
        ((TextView) findViewById(R.id.tv_card_date)).setText("日期：" + intent.getStringExtra("Date"));
        ((TextView) findViewById(R.id.tv_card_ewm)).setText("二维码：" + intent.getStringExtra("EWM"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
