/*
 * Shows the supervisor login form, remembers the typed credentials in the "SpUserInfo"
 * preferences, and posts phone and password as a form to the server's login path. A click on the
 * login button goes through logIn and then jsonLogIn, which check the input, save or clear the
 * remembered pair, show a blocking progress dialog and call getPostUrl. The OkHttp callback runs
 * on a worker thread, so it only wraps the body or the failure in a Message for handler. The
 * handler then parses the JSON, saves the returned profile and opens SuperviseActivity. The views,
 * the editor and the name and password fields are shared state, so onActivityCreated must set them
 * up before any click.
 */
package com.welrolia.nonroadmachinery.ui.fragmentLogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.SuperviseActivity;
import com.welrolia.nonroadmachinery.tools.PackageUtils;
import com.welrolia.nonroadmachinery.ui.activity.NewYSXYActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for the login button, the privacy text and the remember box,
 * and onClick tells them apart by view id.
 */
public class SuperviseFragment extends Fragment implements View.OnClickListener{
    /**
     * A new dialog is created on each attempt that passes the password check. It is never null
     * when handler runs, because messages are only posted after getPostUrl, which is called right
     * after the dialog is shown.
     */
    private ProgressDialog progressDialog;
    private Intent intent;
    private Button btLogIn;
    private EditText etName;
    private EditText etPasswd;
    private CheckBox rb_remb;
    private TextView tv_ysxy;
    private TextView tv_bbh;
    /**
     * Both are opened in onActivityCreated. The same editor is reused for every write, and each
     * group of puts or removes is saved synchronously with commit().
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * jsonLogIn copies the text fields into these, and getPostUrl reads them as the form values,
     * so they must be assigned before the request is built.
     */
    private String name;
    private String password;
    /**
     * Message.what values that route the handler's switch: SUCCESS carries the response body as a
     * String in obj, and ERROR carries nothing.
     */
    private static final int SUCCESS = 1 ;
    private static final int ERROR = 2 ;
    private static final int ERROR_1 = 5 ;
    private static final int ERROR_2 = 6;
    private String codeAPP = null;

    /**
     * Base URL taken from the url_root string resource. getPostUrl appends the login path with no
     * separator added, so the joined URL depends on how url_root ends.
     */
    private String url_app = null;

    /**
     * The handler is bound to the looper of the thread that constructs the fragment. Messages
     * posted from OkHttp's worker thread are handled there, which lets handleMessage touch the
     * dialog, toasts and intents.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Drops the message once the fragment is detached, because the toast and the intent
            // both need a non-null activity.
            if (getActivity() == null) {//界面已销毁
                return;
            }
            switch (msg.what) {
                case SUCCESS:
                    // The dialog is dismissed before parsing, so it closes whatever the reply
                    // contains.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        String result = (String) msg.obj;
                        System.out.println("--解析数据为：" + result);

                        JSONObject jsonObj = new JSONObject(result);
                        // success is read as text, so a JSON boolean true becomes "true". Any
                        // value other than "true" or "false" takes neither branch and the screen
                        // simply stays.
                        String code = jsonObj.getString("success");
                        System.out.println("code:"+code);
                        // errorMsg is required even on success. If the key is missing, getString
                        // throws and the catch reports a network error instead of logging in.
                        String er = jsonObj.getString("errorMsg").toString();
                        System.out.println("错误提示er:"+er);
                        //获取的数据在map里面
                        if ("true".equals(code)) {

                            // The profile is nested two levels deep, as map then data. Each
                            // getString below throws if its key is absent, which also ends in the
                            // ERROR toast.
                            String map = jsonObj.getString("map");
                            JSONObject jsonObj_map = new JSONObject(map);
                            String data = jsonObj_map.getString("data");
                            System.out.println("data："+data);
                            JSONObject jsonObj_data = new JSONObject(data);
                            String name = jsonObj_data.getString("username");
                            String phone = jsonObj_data.getString("phone");
                            String js = jsonObj_data.getString("userlevel");
                            String sf = jsonObj_data.getString("province");
                            String cs = jsonObj_data.getString("city");
                            String dq = jsonObj_data.getString("district");
                            System.out.println("等级类型js:" + js + "\nname:" + name);
                            // The profile is committed under the *_sp keys before the next
                            // activity starts, so the values are already stored when
                            // SuperviseActivity is created.
                            spEditor.putString("userType_sp", js);
                            spEditor.putString("userPhone_sp", phone);
                            spEditor.putString("userNewName_sp",name);
                            spEditor.putString("userSF_sp", sf);
                            spEditor.putString("userCS_sp", cs);
                            spEditor.putString("userDQ_sp",dq);
                            spEditor.commit();
                            System.out.println(js+"\n"+phone+"\n"+name+"\n"+sf+"\n"+cs+"\n"+dq);
                            intent = new Intent(getActivity(), SuperviseActivity.class);
                            intent.setAction("S");
                            intent.putExtra("messageId",js);
                            getActivity().startActivity(intent);
                        }else if ("false".equals(code)) {
                            // On a rejected login the server's message is shown and the remembered
                            // pair is removed, so a refused password is not refilled on the next
                            // visit.
                            Toast.makeText(getActivity(),""+er,Toast.LENGTH_SHORT).show();
                            spEditor.remove("SpUserNumber");
                            spEditor.remove("SpUserPassword");
                            spEditor.commit();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is posted back to this same handler as ERROR, so it
                        // shares the network-error toast. The dialog is already closed by then.
                        Message msgError = Message.obtain();
                        msgError.what = ERROR;
                        handler.sendMessage(msgError);
                    }
                    break;
                case ERROR:
                    // ERROR is reached from onFailure or from a parse failure. The isShowing check
                    // skips the dismiss when the SUCCESS branch has already closed the dialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast toast = Toast.makeText(getActivity(), "网络出了小差，网络异常或服务器未响应", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
            }
        }
    };

    /**
     * A single Toast is kept and reused, so a new message replaces the current text instead of
     * queuing another toast.
     */
    private Toast toast = null;
    private void showToast(String msg) {
        if(toast!=null){
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else{
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //找到当期视图
        View view = inflater.inflate(R.layout.fragment_supervise,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        url_app = getResources().getString(R.string.url_root);

        // The same preference file as UnitFragment, but this screen keeps its pair under
        // SpUserNumber and SpUserPassword.
        preferencs =getActivity().getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();

        // bindEvent must run first because it finds tv_bbh and the fields that getNamePassWord
        // fills. getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        bindEvent();
        //获取版本号
        codeAPP= PackageUtils.getVersionName(getContext());
        tv_bbh.setText("当前版本号 "+ codeAPP);

        getNamePassWord();
    }
    private void getNamePassWord(){
        // The null defaults mean the form is refilled and the box checked only when both keys were
        // saved earlier.
        String name = preferencs.getString("SpUserNumber",null);//第二个参数为默认值
        String password = preferencs.getString("SpUserPassword",null);
        if(name!=null&&password!=null){
            etName.setText(name);
            etPasswd.setText(password);
            rb_remb.setChecked(true);
        }else{
            rb_remb.setChecked(false);
        }
    }

    private void bindEvent(){
        btLogIn = getView().findViewById( R.id.bt_login_supervise );
        etName = getView().findViewById( R.id.edit_supervise_name );
        etPasswd = getView().findViewById( R.id.edit_supervise_passWord );
        rb_remb = getView().findViewById(R.id.rb_supervise_fg_remember);
        tv_ysxy = getView().findViewById(R.id.tv_supervise_ysxy);
        tv_bbh = getView().findViewById(R.id.supervise_banbenhao);

        btLogIn.setOnClickListener( this );

        tv_ysxy.setOnClickListener(this);
        rb_remb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login_supervise:
                logIn();
                break;
            case R.id.tv_supervise_ysxy:
                //隐私协议
                Intent intent = new Intent(getActivity(), NewYSXYActivity.class);
                intent.setAction("监管");
                getActivity().startActivity(intent);
                break;
            case R.id.rb_supervise_fg_remember:
                //是否保存密码
                if (rb_remb.isChecked()) {
                    String name = etName.getText().toString();
                    String password = etPasswd.getText().toString();
                    if(TextUtils.isEmpty(name)||TextUtils.isEmpty(password)){
                        Toast.makeText(getActivity(),"账号密码不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    spEditor.putString("SpUserNumber", name);
                    spEditor.putString("SpUserPassword", password);
                    spEditor.commit();

                }else{
                    spEditor.remove("SpUserNumber");
                    spEditor.remove("SpUserPassword");
                    spEditor.commit();
                }
                break;
        }
    }

    /**
     * 登录
     */
    private void logIn() {
        // The login runs only when OnClickUntils.isFastClick() returns true; otherwise the tap is
        // ignored.
        boolean isFastClick = OnClickUntils.isFastClick();
        if (isFastClick) {
            //点击逻辑
            String name = etName.getText().toString();
            String password = etPasswd.getText().toString();
            if(TextUtils.isEmpty(name)||TextUtils.isEmpty(password)){
                Toast.makeText(getActivity(),"账号密码不能为空",Toast.LENGTH_SHORT).show();
                return;
            }
            // The remember box decides on every attempt whether the pair is saved or removed.
            // jsonLogIn returns before any reply arrives (or without sending when the password
            // check fails), so in the unchecked branch the removal happens right after the call,
            // not after the response.
            if (rb_remb.isChecked()) {
                spEditor.putString("SpUserNumber", name);
                spEditor.putString("SpUserPassword", password);
                spEditor.commit();
                jsonLogIn();
            }
            else{
                jsonLogIn();

                spEditor.remove("SpUserNumber");
                spEditor.remove("SpUserPassword");
                spEditor.commit();
            }
        }
    }



    /**
     * Accepts 8 to 18 characters drawn only from letters, digits and the listed symbols, and
     * rejects strings made only of symbols, only of digits or only of letters. For example,
     * "abc12345" passes and "12345678" fails.
     */
    public boolean isPassword(String password){
        String pattern = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";//可有特殊字符
        return Pattern.compile(pattern).matcher(password).matches();
    }
    /**
     * Requires at least one letter, one digit and one non-word character, within 8 to 18
     * characters of any kind. For example, "abc12345!" passes and "abc12345" fails. \W excludes
     * the underscore, so "_" does not count as the symbol.
     */
    public boolean isPassword02(String password){
        String pattern = "^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[\\W]).{8,18}$";//必须有字母、数字和特殊字符

        return Pattern.compile(pattern).matcher(password).matches();
    }
    /**
     * JSON方式执行登录
     */
    private void jsonLogIn() {
        name = etName.getText().toString();
        password = etPasswd.getText().toString();
        boolean status = true;
        // status is always true, so only isPassword02 decides. A failing password stops here,
        // before any dialog or request.
        if(!(isPassword02(password) & status)){
            showToast("密码安全等级不够，请修改密码");
            return;
        }
        // The dialog cannot be cancelled, so it blocks input until the handler dismisses it after
        // a response or a failure.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("监管用户登陆");
        progressDialog.setMessage("校对用户信息中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        getPostUrl();

    }
    private void getPostUrl()
    {
        // A client is built on each call with 5-second connect, read and write timeouts. When any
        // of them expires, the call ends in onFailure.
        String url = url_app+"Cd_sys_usern/JG/login";
        //创建一个Okhttpclient
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        //表单参数：phone, password
        FormBody formBody = new FormBody.Builder()
                .add("phone", name)
                .add("password",password)
                .build();

        //3.构建请求
        Request s_request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        // enqueue returns at once and runs the callback on an OkHttp worker thread, which is why
        // both paths only post messages.
        okHttpClient.newCall(s_request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // 在这里对异常情况进行处理
                //连接超时等原因请求失败走的方法，是okhttp在子线程中回调方法，所以我们还是得
                //使用handler，实现线程切换
                Message msg = Message.obtain();
                msg.what =ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read whatever the HTTP status, so a non-2xx reply with a body still
                // goes to the SUCCESS parse. A body that is not JSON ends in the ERROR toast.
                String data = response.body().string();
                // 子线程中，不能实现ui操作，使用消息传递机制handler
                // 1. 获取message对象
                Message msg = Message.obtain();
                // 2. 设置标识
                msg.what = SUCCESS;
                // 3. 赋值  ---》任意位置
                msg.obj = data;
                // 4. 发送message传递给handler
                handler.sendMessage(msg);
            }
        });
    }


}
