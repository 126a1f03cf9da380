/*
 * Registration screen for an individual user: the user first asks for an SMS verification code,
 * then submits name, ID number, phone and password. Each action posts a form on a background
 * thread through OkHttp and passes the raw reply string to a Handler, which parses the JSON, shows
 * toasts and moves on. The code from the send reply and the phone it was requested for are kept in
 * the "UserInfo" SharedPreferences, and the submit checks compare the typed values against them. A
 * timer removes the stored code after five minutes. The fields name, idCard, phone, password and
 * phone1 are set in onClick before a request thread starts, and post and post2 read them.
 */
package com.welrolia.nonroadmachinery.ui.fragmentZC;

import android.app.ProgressDialog;
import android.content.Context;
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
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both buttons route to onClick, which switches on the clicked view's id.
 */
public class ManZCFragment extends Fragment implements View.OnClickListener {
    private EditText etName, etIdCard, etPhone, etPassword, etPasswordYes, etYZM;
    private Button bt_yzm, bt_zc;
    private String back_yzn = null; //返回验证码
    /**
     * Code parsed from the last successful send reply; the SUCCESS_YZM branch copies it when it
     * starts the expiry timer.
     */
    private String js_yzm = null;  //解析验证码
    /**
     * Message.what values for handler: the send-code thread posts SUCCESS or ERROR_NP, the
     * register thread posts SUCCESS_2 or ERROR_SB, and the handler posts SUCCESS_1 and SUCCESS_YZM
     * to itself.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private static final int ERROR_NP = 3;
    private static final int ERROR_SB = 4;
    private static final int SUCCESS_1 = 5;
    private static final int ERROR_1 = 6;
    private static final int SUCCESS_2 = 11;
    private static final int SUCCESS_YZM = 12;
    private SharedPreferences preferencs;//SharedPreferences对象
    private String url_app = null;//服务器地址
    /**
     * One editor is reused for every write here, including the removal done on the timer thread.
     */
    private SharedPreferences.Editor spEditor;
    private ProgressDialog progressDialog;
    /**
     * Written on the main thread in onClick and read by post or post2 on worker threads; phone1 is
     * the number the code was requested for, phone the number at submit time.
     */
    private String name ,idCard ,phone ,password,phone1;
    private TextView tvPwdMan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; the views are looked up in initView because getView() returns this view
        // only after onCreateView has returned.
        View view = inflater.inflate(R.layout.fragment_man_zc, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView depends on the inflated view, and url_app must be set before any click, since
        // both request threads build their URLs from it.
        initView();
        //获取服务器地址
        url_app = getResources().getString(R.string.url_root);
        // Private store that holds the requested phone ("phoneMan") and the received code
        // ("userManYZN") across the two steps.
        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        //调用edit()方法获得对象
        spEditor = preferencs.edit();
    }
    private void initView() {
        tvPwdMan = getView().findViewById(R.id.tv_pwd_man_yn);
        //用户名
        etName = getView().findViewById(R.id.fg_car_man_zc_name);
        //身份证号
        etIdCard = getView().findViewById(R.id.fg_man_zc_id_card);
        //输入第一次密码
        etPassword = getView().findViewById(R.id.fg_man_zc_passwd);
        //输入第二次密码
        etPasswordYes = getView().findViewById(R.id.fg_man_zc_qr_passwd);
        //输入手机号码
        etPhone = getView().findViewById(R.id.fg_man_zc_phone);
        //验证码
        etYZM = getView().findViewById(R.id.fg_man_zc_yzm);
        //获取验证码按钮
        bt_yzm = getView().findViewById(R.id.bt_man_zc_hq_yzm);
        //注册确定按钮
        bt_zc = getView().findViewById(R.id.bt_man_zc_yes);
        bt_yzm.setOnClickListener(this);
        bt_zc.setOnClickListener(this);
    }
    /*密码由数字、字母或符号组成，不能为纯数字、纯字母、纯符号*/
    public boolean isPassword(String passwd){
        // 8 to 18 characters taken from digits, letters and the listed symbols; the lookaheads
        // reject strings made only of symbols, only of digits, only of lowercase or only of
        // uppercase. For example "abcdefgh" fails as all lowercase, while "abcdEFGH" passes
        // because mixed case is allowed.
        String st="^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9a-zA-Z]{8,18}$";
        return Pattern.compile( st ).matcher(passwd).matches();
    }
    /*8-18位，至少包含一个大小写字母、一个数字和一个特殊字符*/
    public boolean isPassword02(String passwd){
        // Lookaheads need at least one letter of either case, one digit and one character matched
        // by \W, which excludes letters, digits and underscore; length must be 8 to 18. For
        // example "abc1234!" passes, but "abc12345_" fails because underscore is a word character.
        String st="^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[\\W]).{8,18}$";
        return Pattern.compile( st ).matcher(passwd).matches();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_man_zc_hq_yzm:
                phone1 = etPhone.getText().toString().trim();
                if(TextUtils.isEmpty(phone1)){
                    //用户未输入手机号
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    // Saves the number the code was requested for, so submit can reject a number
                    // changed afterwards; commit writes synchronously.
                    spEditor.putString("phoneMan", phone1);
                    spEditor.commit();
                    // The dialog cannot be cancelled by the user; handler dismisses it when any
                    // reply message arrives.
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("获取验证码");
                    progressDialog.setMessage("请等待...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    getPostUrl();
                }
                break;
            case R.id.bt_man_zc_yes:
                String phone_yzm = etYZM.getText().toString().trim();  //用户输入验证码
                name = etName.getText().toString().trim();
                idCard = etIdCard.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                String password_yes = etPasswordYes.getText().toString().trim();
                // Null when no code was requested yet or after the expiry timer removed it.
                String ra_yzm = preferencs.getString("userManYZN", null);   //获取sp随机验证码
                String phone_yes = preferencs.getString("phoneMan", null);
                System.out.println("输入用户名为："+name);
                // Checks run in this order: phone present, phone equal to the stored one, code
                // typed, code equal to the stored one, ID length, all fields filled, password
                // strength, confirmation match. Because the ID length test comes before the
                // emptiness test, an empty ID number shows the format toast.
                if(TextUtils.isEmpty(phone)){
                    //用户未输入手机号
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                }else{
                    if(phone.equals(phone_yes)){
                        if(TextUtils.isEmpty(phone_yzm)){
                            Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_SHORT).show();
                        }else{
                            if (phone_yzm.equals(ra_yzm)){
                                // Only the length is tested: 17 characters fail, while 18 or more
                                // pass whatever their content.
                                if (idCard.length()<18){
                                    Toast.makeText(getActivity(), "身份证格式不对，请重新校对", Toast.LENGTH_SHORT).show();
                                }else{
                                    if(TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(password)||TextUtils.isEmpty(password_yes)||TextUtils.isEmpty(phone)||TextUtils.isEmpty(phone_yzm)){
                                        Toast.makeText(getActivity(), "请将信息输入完整", Toast.LENGTH_SHORT).show();
                                    }else{
                                        //验证密码安全
                                        boolean isPwd_2 = isPassword02(password);
                                        // On failure the indicator turns red and the method
                                        // returns before the confirmation check and before any
                                        // request.
                                        if (!isPwd_2){
                                            Toast.makeText(getActivity(), "密码安全等级不够", Toast.LENGTH_SHORT).show();
                                            tvPwdMan.setText("不通过");
                                            tvPwdMan.setTextColor(Color.RED);
                                            return;
                                        }
                                        tvPwdMan.setText("通过");
                                        tvPwdMan.setTextColor(Color.GREEN);
                                        // Only when both entries match is the dialog shown and the
                                        // register request started.
                                        if(password.equals(password_yes)){
                                            // 创建progressDialog
                                            progressDialog = new ProgressDialog(getActivity());
                                            progressDialog.setTitle("注册账号");
                                            progressDialog.setMessage("请等待...");
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();
                                            getPostUrl2();
                                        }else{
                                            Toast.makeText(getActivity(), "两次密码不一致，重新输入", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }else{
                                // A null stored code means none was requested or it has expired,
                                // so the user is told to fetch a new one instead of rechecking it.
                                if(ra_yzm == null){
                                    Toast.makeText(getActivity(), "验证码不正确,请重新获取！", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(getActivity(), "验证码不正确,请校对！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }else{
                        Toast.makeText(getActivity(), "手机号不匹配,请校对！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
    /**
     * Runs the send-code request off the main thread; the reply body goes to handler as SUCCESS,
     * and an IOException becomes ERROR_NP.
     */
    private void getPostUrl() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                // The endpoint is appended directly to the root string, so that string supplies
                // any separating slash.
                String urlPath = url_app+"SMS/ZlwwSMSSendYzm";
                try {
                    String data_zong =post(urlPath);
                    Message msg = Message.obtain();
                    msg.what = SUCCESS;
                    msg.obj=data_zong;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = ERROR_NP;
                    handler.sendMessage(msg);
                } }
        }.start();
    }
    /*异步消息处理*/
    private Handler handler = new Handler(){
        public void handleMessage(Message msg)
        {
            // Replies can arrive after the fragment has left its activity; they are then dropped
            // without UI work.
            if (getActivity() == null) {//界面已销毁
                return;
            }
            // 处理UI
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Every message first closes the progress dialog shown by onClick before it is
            // handled.
            switch (msg.what){
                // Register reply: needs the keys "success" and "errorMsg", and a missing key
                // throws JSONException, which shows the failure toast. "true" reposts errorMsg as
                // SUCCESS_1, "false" shows errorMsg, and any other value does nothing.
                case SUCCESS_2:
                    String d = (String) msg.obj;
                    System.out.println("--解析数据为："+d);
                    try {
                        JSONObject json = new JSONObject(d);
                        String code = json.getString("success");
                        System.out.println("code:"+code);
                        String er = json.getString("errorMsg");
                        System.out.println("错误提示er:"+er);
                        if ("true".equals(code)){
                            Message msg_success = Message.obtain();
                            msg_success.obj =er;
                            msg_success.what = SUCCESS_1;
                            handler.sendMessage(msg_success);
                        }else if("false".equals(code)){
                            Toast.makeText(getActivity(), "提示："+er,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "获取服务器信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                    } break;
                // Opens the login screen; the current activity is left in place.
                case SUCCESS_1:
                    System.out.println("success1-注册成功！");
                    Toast.makeText(getActivity(), "注册成功！请登录", Toast.LENGTH_SHORT).show();
                    Intent intent =new Intent (getActivity(), LogInActivity.class);
                    getActivity().startActivity(intent);
                    break;
                // Send-code reply: on "true" the "map" value is read as a string and parsed again
                // as an object, and its "yzm" value overwrites any earlier stored code before
                // SUCCESS_YZM starts its timer.
                case SUCCESS:
                    String  data = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(data);
                        String code = json.getString("success");
                        System.out.println("code:"+code);
                        String er = json.getString("errorMsg");
                        System.out.println("错误提示er:"+er);
                        if ("true".equals(code)){
                            String map = json.getString("map");
                            JSONObject yn = new JSONObject(map);
                            js_yzm = yn.getString("yzm");
                            spEditor.putString("userManYZN",js_yzm);
                            spEditor.commit();
                            Toast.makeText(getActivity(), "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();
                            Message msg_yzm = Message.obtain();
                            msg_yzm.what = SUCCESS_YZM;
                            handler.sendMessage(msg_yzm);
                        }else if("false".equals(code)){
                            Toast.makeText(getActivity(), "提示："+er,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "获取服务器信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                    } break;
                case SUCCESS_YZM:
                    // 验证码5分钟后失效
                    String yzm = js_yzm;
                    Timer yzmTimer = new Timer();
                    // Each request starts its own Timer; after 300000 ms, which is five minutes,
                    // it removes the stored code only if it still equals the captured one, so a
                    // code from a newer request survives, and then the timer cancels itself.
                    yzmTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (yzm.equals(preferencs.getString("userManYZN", null))) {//后来又获取的验证码不删
                                spEditor.remove("userManYZN");
                                spEditor.commit();
                                System.out.println("验证码删除成功!");
                            }
                            yzmTimer.cancel();
                        }
                    },300000);
                    break;
                case ERROR:
                    // Shows whatever text the sender put in msg.obj.
                    String  er = (String) msg.obj;
                    Toast.makeText(getActivity(), "提示："+er, Toast.LENGTH_SHORT).show(); break;
                case ERROR_NP:
                    Toast.makeText(getActivity(), "抛出异常获取验证码失败！请重新获取", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_SB:
                    Toast.makeText(getActivity(), "获取服务器信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                    break;
            } } };
    //OkHttpClient对象与apache中的HttpClient类似，OkHttpClient可是实现网络请求
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS).build();
    //post方式提交String(动态获取验证码)
    String post(String url) throws IOException {
        //form表单格式的参数传递
        RequestBody formBody = new FormBody.Builder()
                .add("telNumber",phone1)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // try-with-resources closes the response after the body is read in full; OkHttp does not
        // throw on an HTTP error status, so an error body reaches the JSON parser and ends in the
        // failure toast.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }
    OkHttpClient clientZC = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS).build();
    //post方式提交String(注册账号)
    private void getPostUrl2() {
        // Same pattern as getPostUrl for the register call: reply text as SUCCESS_2, IOException
        // as ERROR_SB.
        new Thread(){
            @Override
            public void run() {
                super.run();
                String urlPath = url_app+"Mp_dm_beianyh/register";
                try {
                    String post = post2(urlPath);
                    Message msg = Message.obtain();
                    msg.what = SUCCESS_2;
                    msg.obj=post;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = ERROR_SB;
                    handler.sendMessage(msg);
                } }
        }.start();
    }
    /**
     * Sends the values read at submit time; "js" is always sent as "1".
     */
    String post2(String url) throws IOException {
        //form表单格式的参数传递
        RequestBody formBody = new FormBody.Builder()
                .add("name",name)
                .add("zjh",idCard)
                .add("password",password)
                .add("sjh",phone)
                .add("js","1")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // Goes through client2, with the same 7-second connect, read and write timeouts as the
        // send-code call.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
