/*
 * Drives a password-change screen that first sends an SMS code to a phone number and then posts
 * the new password to the server. The code-request button saves the number and starts a background
 * POST, and the server's code from "map.yzm" is kept in the "UserInfo" preferences until a
 * five-minute timer removes it. The commit button checks the typed phone and code against those
 * stored values and tests password strength with isPassword02 before posting the change. Every
 * network result comes back as a Message to the shared handler, which updates dialogs and toasts
 * and opens LogInActivity on success.
 */
package com.welrolia.nonroadmachinery.ui.activityxgmm;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.LogInActivity;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CarManXgPwdActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * etYYZZ's text becomes idCard and is sent as the "zjh" field.
     */
    private EditText etYYZZ,etPhone, etYZM, etPWD, etPWD_qr;
    /**
     * phone1 is the number read when a code is requested; phone is re-read at commit; js_yzm holds
     * the last code parsed from the server.
     */
    private String idCard, phone1, phone, password, js_yzm = "";
    private Button  btGetYzm, btCommit;
    private TextView tvZT;
    /**
     * Opened in onCreate; keys "userXGYZN" (current code) and "phoneXG" (number it was sent to)
     * link the two button flows.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * progressDialog belongs to the code request and progressDialog2 to the password change; each
     * is created only when its button is pressed, so either can still be null.
     */
    private ProgressDialog progressDialog,  progressDialog2;
    /**
     * Message codes routed by handler; they must stay distinct from each other.
     */
    private static final int ERROR = 0x000d;
    private static final int SUCCESS = 0x000b;
    private static final int SUCCESS_2 = 0x0002;
    private static final int SUCCESS_YZM = 0x0003;
    private static final int SUCCESS_1 = 0x000c;
    /**
     * Set from R.string.url_root in onCreate; both endpoints are appended to it.
     */
    private String url_app = null;
    protected boolean useThemeStatusBarColor = true;// 是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;// 是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置
    /**
     * Created on the main thread and so bound to its looper; worker threads and OkHttp callbacks
     * send results here so all UI work runs on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //获取验证码结果
                case SUCCESS:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String str = (String) msg.obj;
                    System.out.println("修改密码界面，验证码的解析结果：" + str);
                    try {
                        // Expects "success" and "errorMsg"; getString coerces a boolean to
                        // "true"/"false" and throws JSONException if a key is absent, which lands
                        // in the catch below.
                        JSONObject object = new JSONObject(str);
                        String code = object.getString("success");
                        System.out.println("code:" + code);
                        String er = object.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        // A "success" value other than "true" or "false" shows nothing.
                        if ("true".equals(code)) {
                            String map = object.getString("map");
                            System.out.println("map" + map);

                            // "map" is read as text and parsed again, so it may be a nested object
                            // or a JSON string.
                            JSONObject object1 = new JSONObject(map);
                            js_yzm = object1.getString("yzm");
                            // commit() writes synchronously, so the stored code is in place before
                            // the expiry timer is armed.
                            spEditor.putString("userXGYZN", js_yzm);//保存验证码
                            spEditor.commit();
                            showToast("已发送验证码，5分钟内有效！");
                            System.out.println("验证码为：" + js_yzm);
                            //设置5分钟计时器
                            Message message = Message.obtain();
                            message.what = SUCCESS_YZM;
                            handler.sendMessage(message);

                        } else if ("false".equals(code)) {
                            showToast("" + er);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("请确认网络或服务器异常");
                    }

                    break;

                case SUCCESS_YZM:
                    // Captures the code at arming time so the timer removes only this code;
                    // example: code A at 0 min, code B at 2 min, A's timer at 5 min finds B and
                    // leaves it, B's timer removes it at 7 min.
                    final String yzm = js_yzm;
                    final Timer timer = new Timer();
                    // The task runs on the Timer's own background thread after 300000 ms.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (yzm.equals(preferencs.getString("userXGYZN", ""))) {//后来又获取的验证码不删
                                spEditor.remove("userXGYZN");//删除验证码
                                spEditor.commit();
                                System.out.println("验证码删除成功!");
                            }
                            // Cancelling after the single run lets the timer thread end.
                            timer.cancel();
                        }
                    }, 5 * 60 * 1000);
                    break;
                //修改成功
                case SUCCESS_2:
                    if (progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    String str2 = (String) msg.obj;
                    System.out.println("--解析数据为：" + str2);
                    try {
                        // Same JSON shape as the code reply: "success" decides and "errorMsg" is
                        // shown on false or passed on.
                        JSONObject object = new JSONObject(str2);
                        String code2 = object.getString("success");
                        System.out.println("code:" + code2);
                        String er = object.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        // Success is forwarded as a second message, so the login redirect runs in
                        // a later pass through the queue.
                        if ("true".equals(code2)) {
                            //修改成功，跳转登录
                            Message message = Message.obtain();
                            message.obj = er;
                            message.what = SUCCESS_1;
                            handler.sendMessage(message);
                        } else if ("false".equals(code2)) {
                            showToast("" + er);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("请确认网络或服务器异常");
                    }


                    break;
                // Sent by either request on an I/O failure; the null checks cover the dialog whose
                // button was never pressed.
                case ERROR:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    showToast("请确认网络或服务器异常");
                    break;
                case SUCCESS_1:
                    System.out.println("success1-成功！");
                    showToast("密码修改成功！请登录");
                    // Opens the login screen; this activity is not finished here.
                    Intent intent = new Intent(CarManXgPwdActivity.this, LogInActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private Toast toast = null;

    /**
     * One Toast is reused so a new message replaces the shown text instead of queuing another
     * toast.
     */
    private void showToast(String mes) {
        if (toast != null) {
            toast.setText(mes);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast = Toast.makeText(this, mes, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_man_xg_pwd);
        setStatusBar();
        setToolBar();
        //初始化控件
        intId();
        url_app = getResources().getString(R.string.url_root);

        // Preferences are ready only after onCreate, and both click paths use spEditor, so clicks
        // must come after this point.
        preferencs = getSharedPreferences("UserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();
    }

    private void intId() {
        tvZT = findViewById(R.id.tv_pwd_xg_zt);
        etYYZZ = findViewById(R.id.et_fg_xg_zjh);
        etPhone = findViewById(R.id.et_fg_xg_phone);
        etYZM = findViewById(R.id.et_fg_xg_yzm);
        etPWD = findViewById(R.id.et_fg_xg_passwd);
        etPWD_qr = findViewById(R.id.et_fg_xg_qr_passwd);

        btCommit = findViewById(R.id.et_fg_xg_commit);
        btGetYzm = findViewById(R.id.bt_fg_xg_hq_yzm);
        btGetYzm.setOnClickListener(this);
        btCommit.setOnClickListener(this);
    }

    private void setToolBar() {
        this.setSupportActionBar((Toolbar) findViewById(R.id.toolbar_car_man_xg_pwd));
        // The home arrow enabled here is handled in onOptionsItemSelected by finishing the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStatusBar() {
        // On 5.0 and up the layout extends under the status bar and the bar is colored; 4.4 gets a
        // translucent bar; older versions only get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (useThemeStatusBarColor) {
                // 如果使用特殊背景颜色，则自定义颜色
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (useStatusBarColor) {
                // Resets the decor flags to fullscreen layout plus a light status bar, giving dark
                // status icons on 6.0 and up.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * One client serves both requests; each phase (connect, read, write) times out after 7 seconds
     * and then surfaces as an IOException.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    //获取验证码
    private void getPostUrl() {
        // The blocking post runs off the main thread; its body text goes out as SUCCESS, and any
        // IOException goes out as ERROR.
        Thread thread = new Thread() {
            public void run() {
                try {
                    super.run();

                    //post的URL
                    final String url2 = url_app + "SMS/ZlwwSMSSendYzm";
                    // post reads phone1, which onClick sets before calling this method.
                    String result = post(url2);
                    //post成功！！！
                    Message message = Message.obtain();
                    message.what = SUCCESS;
                    message.obj = result;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = ERROR;
                    handler.sendMessage(message);
                }
            }
        };
        thread.start();
    }

    /**
     * Sends phone1 as the single form field "telNumber" and blocks until the reply arrives.
     */
    String post(String url) throws IOException {
        //创建一个表单对象
        FormBody body = new FormBody.Builder()
                .add("telNumber", phone1)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // The HTTP status is not checked, so an error page's body is returned like any other;
        // try-with-resources closes the response after the body is read.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //修改密码
    private void getPostUrl2() {
        // The thread only builds and enqueues the request; OkHttp runs it and calls back on its
        // own thread, so results still go through the handler.
        Thread thread = new Thread() {
            public void run() {
                super.run();
                //post的URL
                final String url2 = url_app + "Mp_dm_beianyh/updatePassword";
                //创建一个表单对象
                FormBody body = new FormBody.Builder()
                        .add("zjh", idCard)
                        .add("password", password)
                        .add("sjh", phone)
                        .build();
                Request request = new Request.Builder()
                        .url(url2)
                        .post(body)
                        .build();
                //异步请求+Callback回调，更新UI要调到主线程
                client2.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //post失败！！！
                        Message message = Message.obtain();
                        message.what = ERROR;
                        handler.sendMessage(message);
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //post成功！！！
                        String responseStr = response.body().string();
                        Message message = Message.obtain();
                        message.what = SUCCESS_2;
                        message.obj = responseStr;
                        handler.sendMessage(message);
                    }
                });
            }
        };
        thread.start();
    }


    //8~18个字符，至少有一个字符为字母，数字，特殊符号
    public boolean isPassword(String password) {
        // The lookaheads reject input made only of the listed symbols, only digits or only
        // letters, and the class then allows 8 to 18 of those characters; "abc12345" passes and
        // "12345678" fails.
        String pwd = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        Pattern pattern = Pattern.compile(pwd);
        Matcher matcher = pattern.matcher(password);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    //8~18个字符，须同时包含字母、数字和特殊符号
    public boolean isPassword02(String password) {
        // Needs a letter, a digit and a non-word character in 8 to 18 characters of any kind;
        // "abc123!@" passes, while "abc12345" and "abc123__" fail because '_' counts as a word
        // character.
        String pwd = "^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[\\W]).{8,18}$";
        Pattern pattern = Pattern.compile(pwd);
        Matcher matcher = pattern.matcher(password);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_fg_xg_hq_yzm:
                // The number is stored under "phoneXG" so commit can require the same number that
                // received the code.
                phone1 = etPhone.getText().toString().trim();
                //判断手机号是否为空
                if (TextUtils.isEmpty(phone1)) {
                    showToast("手机号不能为空");
                    return;
                } else {
                    spEditor.putString("phoneXG", phone1);//保存手机号码
                    spEditor.commit();
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("获取验证码");
                    progressDialog.setMessage("请等待...");
                    // The dialog cannot be dismissed by the user; the SUCCESS or ERROR case in
                    // handler closes it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    getPostUrl();
                }
                break;
            case R.id.et_fg_xg_commit:
                String  yzm = etYZM.getText().toString().trim();
                idCard = etYYZZ.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                password = etPWD.getText().toString().trim();
                String  password_qr = etPWD_qr.getText().toString().trim();

                //验证信息的准确
                String newYzm = preferencs.getString("userXGYZN", "");
                String newPhone = preferencs.getString("phoneXG", "");
                System.out.println("最新验证码：" + newYzm);
                //获取验证码的手机号和此次输入的手机号码是否相同
                //判断手机号是否为空
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                } else if (!phone.equals(newPhone)) {
                    showToast("与获取验证码手机号不匹配,请校对！");
                    return;
                } else if (TextUtils.isEmpty(yzm)) {
                    showToast("请获取验证码");
                    return;
                } else if (!yzm.equals(newYzm)) {
                    if (newYzm == null) {
                        showToast("验证码不正确,请重新获取！");
                    } else {
                        showToast("验证码不正确,请校对！");
                    }
                    return;
                } else if (idCard.length() < 15) {
                    showToast("证件号格式不对，请重新校对");
                } else if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(password) || TextUtils.isEmpty(password_qr)
                        || TextUtils.isEmpty(phone) || TextUtils.isEmpty(yzm)) {
                    showToast("请将信息输入完整");
                    return;
                } else if (!password.equals(password_qr)) {
                    showToast("两次密码不一致，重新输入");
                    return;
                } else {
                    boolean ponewZT = true;
                    // Only isPassword02 decides the strength check.
                    ponewZT &= isPassword02(password);
                    if (ponewZT) {//密码安全等级过关
                        // tvZT shows the pass/fail result of the strength check in green or red.
                        tvZT.setText("通过");
                        tvZT.setTextColor(Color.GREEN);
                        //修改密码
                        progressDialog2 = new ProgressDialog(this);
                        progressDialog2.setTitle("修改密码");
                        progressDialog2.setMessage("请等待...");
                        progressDialog2.setCancelable(false);
                        progressDialog2.show();
                        getPostUrl2();
                    } else if (!ponewZT) {//密码安全等级不够
                        showToast("密码安全等级不够");
                        tvZT.setText("不通过");
                        tvZT.setTextColor(Color.RED);
                        return;
                    }
                }
                break;
        }
    }
}
