/*
 * Checks the filing id and the typed reason, then posts them as a form to the blacklist endpoint.
 * OkHttp delivers the reply on its own thread, and the callback hands it to the main-thread
 * handler. The handler dismisses the progress dialog, parses the JSON, and then either closes the
 * screen or shows the server's error. Network failures and unreadable replies each get their own
 * toast.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the machine of an on-site check on the blacklist: started by BlackListActivity with the
 * action "ID数据信息" and the filing id as the extra "BlackListActivity"; takes the reason and sends
 * jxid, ms and zt "1" (blacklist). The backend adds the owner's name and phone from the filing.
 */
public class BlackUserW5Activity extends AppCompatActivity {
    /**
     * Message codes from the network callback to the handler: SUCCESS carries the raw reply body,
     * and ERROR carries nothing.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    /**
     * The server root comes from the url_root string resource; endpoint paths are appended to it.
     */
    private String url_app = null;
    /**
     * Stays null when the intent action is not "ID数据信息", which later blocks submission.
     */
    private String jxid;
    private EditText etMs;
    private ProgressDialog progressDialog;

    /**
     * Runs on the main thread, so the UI can be touched here. progressDialog is set by insertBlack
     * before any request, so it is non-null when messages arrive.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                case SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        // success is compared as text, so either a JSON boolean true or the string
                        // "true" passes. A missing success or errorMsg key throws and falls
                        // through to the generic failure toast.
                        if ("true".equals(jsonObject.getString("success"))) {
                            Toast.makeText(BlackUserW5Activity.this, "已加入黑名单", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(BlackUserW5Activity.this, "加入黑名单失败：" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(BlackUserW5Activity.this, "加入黑名单失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ERROR:
                    Toast.makeText(BlackUserW5Activity.this, "网络异常或者服务器未响应", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Connect, read and write are each limited to seven seconds; going over any of them ends in
     * onFailure and the ERROR toast.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(7, TimeUnit.SECONDS).writeTimeout(7, TimeUnit.SECONDS).connectTimeout(7, TimeUnit.SECONDS).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_user_w5);
        url_app = getResources().getString(R.string.url_root);
        Toolbar toolbar = findViewById(R.id.toolbar_black_user_w5);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        if ("ID数据信息".equals(intent.getAction())) {
            jxid = intent.getStringExtra("BlackListActivity");
        }
        ((TextView) findViewById(R.id.tv_black_user_w5_id)).setText("备案编号：" + jxid);
        etMs = findViewById(R.id.et_black_user_w5_ms);
        Button btCommit = findViewById(R.id.bt_black_user_w5_commit);
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ms = etMs.getText().toString().trim();
                // Both checks only show a toast; the request is sent only when both the id and the
                // reason are non-empty.
                if (TextUtils.isEmpty(jxid)) {
                    Toast.makeText(BlackUserW5Activity.this, "没有机械信息，无法加入黑名单", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(ms)) {
                    Toast.makeText(BlackUserW5Activity.this, "请填写加入黑名单的原因", Toast.LENGTH_SHORT).show();
                } else {
                    insertBlack(ms);
                }
            }
        });
    }

    private void insertBlack(String ms) {
        // Not cancelable, so no second request can be started while one is running; the handler
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestBody body = new FormBody.Builder()
                .add("jxid", jxid)
                .add("ms", ms)
                .add("zt", "1")
                .build();
        Request request = new Request.Builder().post(body).url(url_app + "Cd_data_jxb/JG/insertOne").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = Message.obtain();
                message.what = SUCCESS;
                // The body is read here on the OkHttp thread because string() blocks. Any HTTP
                // status, including error statuses, takes this path, and a non-JSON body ends in
                // the JSONException toast.
                message.obj = response.body().string();
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes the screen without sending anything.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
