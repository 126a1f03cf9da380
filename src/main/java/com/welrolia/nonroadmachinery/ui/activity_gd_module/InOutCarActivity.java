/*
 * Serves three modes chosen by the intent action, and each mode shows its own layout section. The
 * details mode queries once on start and fills the text views. The entry and exit modes wait for a
 * submit click and post the site code and label, plus the vehicle type on entry. On success they
 * return RESULT_OK and close. Every request goes through post, which runs on OkHttp's thread and
 * hands the reply to the handler tagged with a what code. The handler dismisses the dialog that
 * showDialog opened.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "clxq": a recorded vehicle (its environmental label in "messageCar") and the machine filed under
 * that label. "car_into": records a vehicle entering the unit's site (UnitGdbm saved at login);
 * the server stamps the entry time. "car_leave": records that vehicle leaving; the server stamps
 * the exit time on its open entry.
 */
public class InOutCarActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * SUCCESS_CLXQ and SUCCESS_INTO carry the raw reply body; ERROR carries nothing and covers
     * only transport failures.
     */
    private static final int SUCCESS_CLXQ = 11;
    private static final int SUCCESS_INTO = 12;
    private static final int ERROR = 14;

    private ProgressDialog progressDialog;
    private SharedPreferences preferencs;
    private String url_app = null;
    /**
     * The label from the details intent. It stays null in the entry and exit modes, which read the
     * label from etHbbsm instead.
     */
    private String hbbsm;
    /**
     * Set once in onCreate. It picks the exit endpoint, hides the vehicle type and switches every
     * message text between entry and exit.
     */
    private boolean leaving;

    private LinearLayout llt_car_xq,llt_car_into;
    private TextView tvTitle,tvHbbsm,tvJxlb,tvJxcpggxh,tvPfjd,tvRlzl,tvFdjxh,tvJxccbh,tvSbsyzdw,tvShzt,tvGdbm;
    private EditText etHbbsm;
    private Spinner spType;
    private Button btCommit;

    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    /**
     * One Toast is reused, so repeated messages update a single toast instead of creating a new
     * one each time.
     */
    private Toast toast = null;
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Runs on the main thread. Every request is preceded by showDialog, so progressDialog is
     * non-null when dismiss runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            switch (msg.what) {
                case SUCCESS_CLXQ:
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        String success = json.getString("success");
                        // errorMsg is read before success is checked, so a reply without that key
                        // throws and shows 网络请求异常 even when success is true.
                        String errorMsg = json.getString("errorMsg");
                        if ("true".equals(success)) {
                            // map.data is read as text and parsed again, which accepts both a
                            // nested object and a string holding JSON. Any missing field below
                            // throws and ends in the same exception toast.
                            JSONObject data = new JSONObject(json.getJSONObject("map").getString("data"));
                            tvJxlb.setText("机械类别：" + data.getString("jxlb"));
                            tvJxcpggxh.setText("产品型号：" + data.getString("jxcpggxh"));
                            tvPfjd.setText("排放阶段：" + data.getString("pfjd"));
                            tvRlzl.setText("燃料种类：" + data.getString("rlzl"));
                            tvFdjxh.setText("发动机型号：" + data.getString("fdjxh"));
                            tvJxccbh.setText("机械出厂编号：" + data.getString("jxccbh"));
                            tvSbsyzdw.setText("所有人：" + data.getString("sbsyzdw") + "  " + data.getString("sbsyzdwlxfs"));
                            tvShzt.setText("审核状态：" + data.getString("shzt"));
                        } else {
                            // The failure text goes into the first detail line; the other detail
                            // views keep their layout text.
                            tvJxlb.setText("未查到该环保标识码的备案机械");
                            showToast("提示：" + errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("网络请求异常");
                    }
                    break;
                case SUCCESS_INTO:
                    try {
                        JSONObject json = new JSONObject((String) msg.obj);
                        String success = json.getString("success");
                        String errorMsg = json.getString("errorMsg");
                        if ("true".equals(success)) {
                            showToast(leaving ? "车辆出场已记录" : "车辆进场已记录");
                            // RESULT_OK is set only here, after the server confirms the record;
                            // backing out leaves the default cancelled result.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast("提交失败：" + errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("网络请求异常");
                    }
                    break;
                case ERROR:
                    showToast("网络出了小差,网络异常或者服务器未响应");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out_car);
        url_app = getResources().getString(R.string.url_root);
        preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        setToolBar();

        tvTitle = findViewById(R.id.tv_in_out_car_title);
        llt_car_xq = findViewById(R.id.llt_car_xq);
        llt_car_into = findViewById(R.id.llt_car_into);
        tvHbbsm = findViewById(R.id.tv_car_xq_hbbsm);
        tvJxlb = findViewById(R.id.tv_car_xq_jxlb);
        tvJxcpggxh = findViewById(R.id.tv_car_xq_jxcpggxh);
        tvPfjd = findViewById(R.id.tv_car_xq_pfjd);
        tvRlzl = findViewById(R.id.tv_car_xq_rlzl);
        tvFdjxh = findViewById(R.id.tv_car_xq_fdjxh);
        tvJxccbh = findViewById(R.id.tv_car_xq_jxccbh);
        tvSbsyzdw = findViewById(R.id.tv_car_xq_sbsyzdw);
        tvShzt = findViewById(R.id.tv_car_xq_shzt);
        tvGdbm = findViewById(R.id.tv_car_into_gdbm);
        etHbbsm = findViewById(R.id.et_car_into_hbbsm);
        spType = findViewById(R.id.sp_car_into_type);
        btCommit = findViewById(R.id.bt_car_into_commit);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Any other action sets no title, shows neither section and wires no click, so nothing is
        // sent.
        if ("clxq".equals(action)) {
            hbbsm = intent.getStringExtra("messageCar");
            tvTitle.setText("车辆详情");
            tvHbbsm.setText("环保标识码：" + hbbsm);
            llt_car_xq.setVisibility(View.VISIBLE);
            // The query starts at once; if the extra is absent, hbbsm is null and getCarMsg sends
            // it as an empty label.
            getCarMsg();
        } else if ("car_into".equals(action) || "car_leave".equals(action)) {
            leaving = "car_leave".equals(action);
            tvTitle.setText(leaving ? "车辆出场登记" : "车辆进场登记");
            if (leaving) {
                // Exit needs no vehicle type, so its row is hidden and onClick skips adding it.
                findViewById(R.id.llt_car_into_type).setVisibility(View.GONE);
                btCommit.setText("提交出场");
            }
            // The site code comes from the login preferences, not the intent; if UnitGdbm is
            // missing, an empty gdbm is shown and later posted.
            tvGdbm.setText("工地编码：" + preferencs.getString("UnitGdbm", ""));
            llt_car_into.setVisibility(View.VISIBLE);
            btCommit.setOnClickListener(this);
        }
    }

    //按环保标识码查询备案机械
    private void getCarMsg() {
        showDialog("查询车辆信息");
        FormBody body = new FormBody.Builder()
                .add("hbbsm", hbbsm == null ? "" : hbbsm)
                .build();
        post(url_app + "Cd_data_jxdjxx/JG/selectByhbbsm", body, SUCCESS_CLXQ);
    }

    @Override
    public void onClick(View v) {
        // Both the view id and OnClickUntils.isFastClick() must pass; when isFastClick returns
        // false the click is ignored without a message.
        if (v.getId() == R.id.bt_car_into_commit && OnClickUntils.isFastClick()) {
            // Only the label is checked; the site code is sent as stored, even when it is empty.
            String envLabel = etHbbsm.getText().toString().trim();
            if (TextUtils.isEmpty(envLabel)) {
                showToast("请填写环保标识码");
                return;
            }
            showDialog(leaving ? "提交出场记录" : "提交进场记录");
            FormBody.Builder body = new FormBody.Builder()
                    .add("gdbm", preferencs.getString("UnitGdbm", ""))
                    .add("envLabel", envLabel);
            if (!leaving) {
                // String.valueOf turns a spinner with no selection into the text "null" rather
                // than throwing.
                body.add("vehicleType", String.valueOf(spType.getSelectedItem()));
            }
            // Both modes share SUCCESS_INTO, so the handler relies on leaving to word its
            // messages.
            post(url_app + (leaving ? "Cd_data_inout/GD/updateOne" : "Cd_data_inout/GD/insertOne"), body.build(), SUCCESS_INTO);
        }
    }

    private void showDialog(String title) {
        // Each call builds a new dialog. The field keeps only the latest one, which is the one the
        // handler dismisses.
        progressDialog = new ProgressDialog(InOutCarActivity.this);
        progressDialog.setTitle(title);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * what selects the handler branch for a completed reply; a failure always sends ERROR,
     * whatever what is.
     */
    private void post(String url, FormBody body, final int what) {
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's thread because string() blocks; HTTP error statuses also arrive
                // here and are parsed as JSON.
                String string = response.body().string();
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = string;
                handler.sendMessage(msg);
            }
        });
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_in_out_car);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes the screen without setting a result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
