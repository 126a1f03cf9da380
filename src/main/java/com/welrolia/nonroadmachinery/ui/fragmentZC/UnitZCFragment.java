/*
 * Drives a two-step sign-up screen: a tap on the code button posts the phone number to an SMS
 * endpoint, and a tap on the submit button posts the form to a register endpoint. Each post runs
 * on a new worker thread, and its JSON reply or failure returns to the main thread as a Message to
 * the shared handler. When the SMS reply succeeds, the returned code and the phone it was
 * requested for are saved in the "UserInfo" preferences, and a timer removes the code five minutes
 * later. Submission checks the typed phone and code against those saved values before it posts
 * anything.
 */
package com.welrolia.nonroadmachinery.ui.fragmentZC;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.LogInActivity;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitZCFragment extends Fragment implements View.OnClickListener {

    private TextView tvUtilPwd;

    //定义组件
    private EditText etName;
    private EditText etIdCard;
    private EditText etPassword;
    private EditText etPasswordYes;
    private EditText etPhone;
    private EditText etYZM;
    private Button bt_yzm;
    private Button bt_zc;

    /**
     * Holds "phoneUnit" and "userUnitYZN", written by the code request and read back by the submit
     * checks and the expiry timer; both fields are set in onActivityCreated before any click can
     * reach them.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;

    /**
     * SUCCESS_1=5:注册成功
     * SUCCESS2=12:跟后台通话成功：code为true，或code为false及错误提示
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private static final int ERROR_NP = 3;
    private static final int ERROR_SB = 4;
    private static final int SUCCESS_1 = 5;
    private static final int ERROR_1 = 6;

    /**
     * SUCCESS_YZM and SUCCESS_1 are sent by the handler to itself after it has parsed a successful
     * reply, not by the worker threads.
     */
    private static final int SUCCESS_YZM = 11;
    private static final int SUCCESS2 = 12;

    private String back_yzn = null;

    /**
     * Recreated on each button tap and dismissed by the handler when any message arrives, so only
     * the most recent dialog is tracked.
     */
    private ProgressDialog progressDialog;
    //获取的验证码
    String sj_yzm = null;
    //上传的手机号码
    String phone1 = null;
    /**
     * Base URL from resources; the worker threads append the endpoint paths to it.
     */
    String url_app = null;

    /**
     * Runs on the main thread and receives every worker result, so each UI change and preference
     * write from a reply happens here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the fragment has left its activity are dropped, because
            // each branch needs getActivity() for toasts or intents.
            if (getActivity() == null) {//界面已销毁
                return;
            }
            // Any message closes the current dialog, including the follow-up messages the handler
            // sends itself, which find it already closed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SUCCESS_1:
                    System.out.println("SUCCESS_1:注册成功！");
                    Toast.makeText(getActivity(), "注册成功！请登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LogInActivity.class);
                    getActivity().startActivity(intent);
                    break;
                // Expiry for the code just saved: the timer fires after 5 * 60 * 1000 = 300000 ms
                // on its own thread.
                case SUCCESS_YZM:
                    //5分钟后删除本地缓存的验证码（后来又获取的验证码不删）
                    String yzm = sj_yzm;
                    // The local copy fixes which code this timer may delete; if a newer code has
                    // replaced it in preferences, the equals check fails and the newer one stays.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (yzm.equals(preferencs.getString("userUnitYZN", null))) {
                                spEditor.remove("userUnitYZN");
                                spEditor.commit();
                                System.out.println("验证码删除成功!");
                            }
                            // Cancelling the timer after its single run ends the timer's
                            // background thread.
                            timer.cancel();
                        }
                    }, 5 * 60 * 1000);
                    break;
                // Both reply types share one JSON shape with "success" and "errorMsg" keys; a
                // missing key throws JSONException and falls through to the failure toast.
                case SUCCESS:
                case SUCCESS2:
                    try {
                        String result = (String) msg.obj;
                        System.out.println("--解析数据为：" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("success");
                        System.out.println("code:" + code);
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        // Comparison is on the string form, so a "success" value other than "true"
                        // or "false" shows nothing.
                        if ("true".equals(code)) {
                            // A successful register reply is passed on as SUCCESS_1, which shows
                            // the toast and opens the login screen.
                            if (SUCCESS2 == msg.what) {
                                Message success = Message.obtain();
                                success.what = SUCCESS_1;
                                success.obj = errorMsg;
                                handler.sendMessage(success);
                            } else if (SUCCESS == msg.what) {
                                //得到返回对象map
                                String back_u = jsonObject.getString("map");
                                // The nested "map" object carries the sent code under "yzm";
                                // storing it is what lets the submit branch of onClick compare the
                                // typed code.
                                JSONObject back_m = new JSONObject(back_u);
                                sj_yzm = back_m.getString("yzm");
                                spEditor.putString("userUnitYZN", sj_yzm);
                                spEditor.commit();
                                Toast.makeText(getActivity(), "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();

                                Message message = Message.obtain();
                                message.what = SUCCESS_YZM;
                                handler.sendMessage(message);
                            }
                        } else if ("false".equals(code)) {
                            Toast.makeText(getActivity(), "提示：" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "获取服务器信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Sent when the register post throws IOException, such as a timeout after the
                // 7-second limits.
                case ERROR_SB:
                    Toast.makeText(getActivity(), "获取服务器信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                    break;
                // Sent when the SMS post throws IOException.
                case ERROR_NP:
                    Toast.makeText(getActivity(), "抛出异常获取验证码失败！请重新获取", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR:
                    String str_error = (String) msg.obj;
                    Toast.makeText(getActivity(), "提示：" + str_error, Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_1:
                    Toast.makeText(getActivity(), "提示：", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        ;
    };

    /**
     * Copied from the form in onClick before getPostUrl2 starts, then read by post2 on the worker
     * thread.
     */
    String name;
    String idCard;
    String password;
    String phone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_unit_zc,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView needs getView(), which is non-null here because onCreateView has already
        // returned the inflated layout.
        initView();
        //1.从资源文件中获取请求的URL
        url_app = getResources().getString(R.string.url_root);
        //获取SharedPreferences对象
        preferencs = getActivity().getSharedPreferences("UserInfo", getActivity().MODE_PRIVATE);
        // One editor is kept and reused for every write; each write is followed by commit(), which
        // saves synchronously.
        spEditor = preferencs.edit();
    }

    /**
     * Both buttons route to onClick, which tells them apart by view id.
     */
    private void initView() {
        tvUtilPwd = getView().findViewById(R.id.tv_pwd_util_yn);
        etName = getView().findViewById(R.id.fg_unit_zc_dwm);
        etIdCard = getView().findViewById(R.id.fg_unit_zc_zzh);
        etPassword = getView().findViewById(R.id.fg_unit_zc_passwd);
        etPasswordYes = getView().findViewById(R.id.fg_unit_zc_qr_passwd);
        etPhone = getView().findViewById(R.id.fg_unit_zc_phone);
        etYZM = getView().findViewById(R.id.fg_unit_zc_yzm);
        bt_yzm = getView().findViewById(R.id.bt_unit_zc_hq_yzm);
        bt_zc = getView().findViewById(R.id.bt_unit_zc_u);
        bt_yzm.setOnClickListener(this);
        bt_zc.setOnClickListener(this);
    }

    /**
     * Accepts 8 to 18 characters from letters, digits and the listed symbols, rejecting strings
     * made only of symbols, only of digits or only of letters; for example "abcd1234" passes and
     * "12345678" fails.
     */
    public boolean isPassword(String password) {
        String regex = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Requires at least one letter, one digit and one non-word character, with a length of 8 to
     * 18; for example "abc12345" fails for lack of a symbol and "abc123!@" passes.
     */
    public boolean isPassword02(String password) {
        String regex = "^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[\\W]).{8,18}$";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(password);
        return mat.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_unit_zc_hq_yzm:
                // Kept in a field because post reads it later on the worker thread.
                phone1 = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone1)) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Records which phone the code was requested for; submission is refused if the
                // phone field no longer matches it.
                spEditor.putString("phoneUnit", phone1);
                spEditor.commit();
                //创建一个ProgressDialog
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("获取验证码");
                progressDialog.setMessage("请等待...");
                //点击返回键时不让dialog消失
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The dialog is non-cancellable, so it stays up until the handler dismisses it on
                // any reply or failure.
                getPostUrl();
                break;
            case R.id.bt_unit_zc_u:

                String phone_yzm = etYZM.getText().toString().trim();
                name = etName.getText().toString().trim();
                idCard = etIdCard.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                String passwordYes = etPasswordYes.getText().toString().trim();
                // Null here means no code was ever saved or the five-minute timer has already
                // removed it.
                String yn_yzn = preferencs.getString("userUnitYZN", null);
                String phone_sp = preferencs.getString("phoneUnit", null);
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in a fixed order: phone present, phone equal to the one the code was
                // sent to, code typed, code equal to the saved one, all fields filled, password
                // strength, then both passwords equal. For example, asking for a code on one
                // number and then editing the field stops at the phone mismatch toast.
                if (phone.equals(phone_sp)) {
                    if (TextUtils.isEmpty(phone_yzm)) {
                        Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (phone_yzm.equals(yn_yzn)) {
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(password)
                                || TextUtils.isEmpty(passwordYes) || TextUtils.isEmpty(phone)) {
                            Toast.makeText(getActivity(), "请将信息输入完整", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        boolean isok = true;
                        // Because isok starts as true, the result is just isPassword02(password).
                        isok = isok & isPassword02(password);
                        if (isok) {
                            //两次密码是否一致
                            if (password.equals(passwordYes)) {
                                tvUtilPwd.setText("通过");
                                tvUtilPwd.setTextColor(Color.GREEN);
                                //创建一个ProgressDialog
                                progressDialog = new ProgressDialog(getActivity());
                                progressDialog.setTitle("注册账号");
                                progressDialog.setMessage("请等待...");
                                //点击返回键时不让dialog消失
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                getPostUrl2();
                            } else {
                                Toast.makeText(getActivity(), "两次密码不一致，重新输入", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            Toast.makeText(getActivity(), "密码安全等级不够", Toast.LENGTH_SHORT).show();
                            tvUtilPwd.setText("不通过");
                            tvUtilPwd.setTextColor(Color.RED);
                            return;
                        }
                    } else {
                        // Tells an expired or never-requested code apart from a typo: a null saved
                        // code asks for a new one, and a non-null one asks the user to check the
                        // input.
                        if (yn_yzn == null) {
                            Toast.makeText(getActivity(), "验证码不正确,请重新获取！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "验证码不正确,请校对！", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                } else {
                    Toast.makeText(getActivity(), "手机号不匹配,请校对！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
    }

    //在子线程中请求发送短信验证码
    private void getPostUrl() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Any non-2xx reply body still reaches the handler as SUCCESS, because OkHttp's
                // execute throws only on transport failures, and the handler's JSON parse decides
                // the outcome.
                String url = url_app + "SMS/ZlwwSMSSendYzm";
                try {
                    String result = post(url);
                    Message message = Message.obtain();
                    message.what = SUCCESS;
                    message.obj = result;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = ERROR_NP;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Connect, read and write each time out after 7 seconds, and a timeout surfaces as IOException
     * in the calling thread.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    //向服务器提交数据，并接收后台返回的验证码
    String post(String url) throws IOException {
        //web表单里面请求参数的提交也是这么写的
        FormBody requestBody = new FormBody.Builder()
                .add("telNumber", phone1)
                .build();
        // A form-encoded POST whose only field is the phone captured at tap time.
        Request request = new Request.Builder().url(url).post(requestBody).build();
        //同步调用，返回Response，会抛出IO异常
        try (Response response = client2.newCall(request).execute()) {
            // try-with-resources closes the response after the whole body is read into a String;
            // the call blocks, so it must stay off the main thread.
            return response.body().string();
        }
    }

    OkHttpClient clientZC = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    //在子线程中提交注册信息
    private void getPostUrl2() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The reply goes to the handler as SUCCESS2 and uses the same JSON parsing as the
                // SMS reply.
                String url = url_app + "Mp_dm_beianyh/register";
                try {
                    String result = post2(url);
                    Message message = Message.obtain();
                    message.what= SUCCESS2;
                    message.obj = result;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = ERROR_SB;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    //向后台发送数据并接收返回的结果
    String post2(String url) throws IOException {
        //web表单里面请求参数的提交也是这么写的
        FormBody requestBody = new FormBody.Builder()
                .add("name", name)
                .add("zjh", idCard)
                .add("password", password)
                .add("sjh", phone)
                .add("js","2")
                .build();
        // The form sends the four captured fields plus a fixed "js" value of "2".
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // This call uses client2, so it has the same 7-second timeouts as the SMS request.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
