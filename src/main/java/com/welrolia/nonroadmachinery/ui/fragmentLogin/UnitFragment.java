/*
 * Runs the login form that opens UnitActivity. It refills remembered credentials from the
 * SpUserInfo preferences, requires a strong password, and posts phone and password to the
 * loginThirdParty path. All wiring happens in onActivityCreated, where anonymous listeners are
 * attached; the login listener copies the fields into phone and password, shows a progress dialog
 * and calls Login. A single OkHttp client per fragment sends the request, and its callback posts
 * the body or the failure to handler. The handler dismisses the dialog, parses the reply, stores
 * gdbm and starts UnitActivity.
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
import com.welrolia.nonroadmachinery.UnitActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class UnitFragment extends Fragment{
    private ProgressDialog progressDialog;
    private Intent intent;

    private EditText edit_unit_id_name,edit_unit_id_pasWord;
    private CheckBox chRemb;
    private TextView tvZC;
    private Button btLogIn;

    /**
     * Handler codes: SUCCESS carries the response body string in obj, and ERROR carries nothing.
     */
    private static final int SUCCESS = 11 ;
    private static final int ERROR = 14 ;

    /**
     * The same SpUserInfo file as the supervisor screen, with this pair kept under UnitNumber and
     * UnitPassword.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private String url_app = null;

    private Toast toast = null;
    /**
     * Reuses one Toast, so quick successive messages replace the shown text instead of queuing.
     */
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
    /**
     * Bound to the looper of the thread that constructs the fragment, so parsing and UI work
     * happen there rather than on OkHttp's worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment detaches are dropped, since the toast and
            // the intent need an activity.
            if (getActivity() == null) {//界面已销毁
                return;
            }
            // Dismissed without a showing check before the switch. progressDialog is never null
            // here because the login listener creates and shows it before Login can post anything.
            progressDialog.dismiss();
            String er;
            switch (msg.what) {
                case SUCCESS:
                    String result = (String) msg.obj;
                    System.out.println("登录返回数据:"+result);

                    //解析JSON数据
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // The reply is handled as on the supervisor screen: success is compared as
                        // text, and errorMsg must be present on every reply. A missing key throws
                        // and shows the network-error toast.
                        String code = jsonObj.getString("success");
                        er = jsonObj.getString("errorMsg");
                        System.out.println("错误提示er:"+er);

                        if ("true".equals(code)) {
                            //获取的数据在map里面
                            String map = jsonObj.getString("map");
                            JSONObject jsonObj_map = new JSONObject(map);
                            String data = jsonObj_map.getString("data");
                            JSONObject jsonObj_data = new JSONObject(data);
                            String gdbm = jsonObj_data.getString("gdbm");
                            String mgName = jsonObj_data.getString("username");
                            String phone = jsonObj_data.getString("phone");
                            // These keys must exist even though only gdbm is stored. Any absent
                            // key aborts the login through the catch.
                            String password = jsonObj_data.getString("password");
                            String department = jsonObj_data.getString("department");
                            System.out.println("mgName:"+mgName+"\nphone:"+phone+
                                    "\ndepartment:"+department+"\n工地编码:"+gdbm);

                           // gdbm is committed under UnitGdbm before UnitActivity starts, so it is
                           // already stored when that activity is created.
                           spEditor.putString("UnitGdbm",gdbm);
                           spEditor.commit();

                            intent = new Intent(getActivity(), UnitActivity.class);
                            getActivity().startActivity(intent);
                        }else if ("false".equals(code)) {
                            // A rejection shows the server's message and clears the remembered
                            // pair, so it is not refilled next time.
                            showToast(""+er);
                            spEditor.remove("UnitNumber");
                            spEditor.remove("UnitPassword");
                            spEditor.commit();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("网络出了小差，网络异常或服务器未响应");
                    }
                    break;
                case ERROR:
                    showToast("网络出了小差，网络异常或服务器未响应");
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //找到当期视图
        View view = inflater.inflate(R.layout.fragment_unit,container,false);
        return view;
    }
    /**
     * Accepts 8 to 18 letters, digits or listed symbols, provided they are not all digits, all
     * letters or all symbols. "abc12345" passes, and "abcdefgh" fails.
     */
    public boolean isPassword(String password){
        String pattern = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";//可有特殊字符
        return Pattern.compile(pattern).matcher(password).matches();
    }
    /**
     * The rule the login listener applies: at least one letter, one digit and one non-word
     * character within 8 to 18 characters. "Abcd1234#" passes, and "Abcd1234" fails.
     */
    public boolean isPassword02(String password){
        String pattern = "^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[\\W]).{8,18}$";//必须有字母、数字和特殊字符

        return Pattern.compile(pattern).matcher(password).matches();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        url_app = getResources().getString(R.string.url_root);

        preferencs = getActivity().getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();


        // These lookups need the inflated view, which exists once onCreateView has returned, and
        // they must run before getNamePassWord fills the fields.
        edit_unit_id_name = getView().findViewById( R.id.edit_unit_id_name );
        edit_unit_id_pasWord = getView().findViewById( R.id.edit_unit_id_pasWord );
        tvZC = getView().findViewById(R.id.tv_unit_fg_zc);
        tvZC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This text only shows a fixed toast; no navigation happens.
                showToast("-暂未开放");
            }
        });
        chRemb = getView().findViewById(R.id.rb_unit_fg_remember);
        chRemb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否保存密码
                if (chRemb.isChecked()) {
                    String name = edit_unit_id_name.getText().toString();
                    String password = edit_unit_id_pasWord.getText().toString();
                    if(TextUtils.isEmpty(name)||TextUtils.isEmpty(password)){
                        Toast.makeText(getActivity(),"账号密码不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    spEditor.putString("UnitNumber", name);
                    spEditor.putString("UnitPassword", password);
                    spEditor.commit();

                }else{
                    spEditor.remove("UnitNumber");
                    spEditor.remove("UnitPassword");
                    spEditor.commit();
                }
            }
        });

        btLogIn = getView().findViewById( R.id.bt_login_unit );

        btLogIn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isFastClick = OnClickUntils.isFastClick();
                // Proceeds only when OnClickUntils.isFastClick() returns true; other taps are
                // ignored.
                if (isFastClick) {
                    //点击逻辑

                    phone = edit_unit_id_name.getText().toString();
                    password = edit_unit_id_pasWord.getText().toString();
                    // phone and password are fields that Login reads when it builds the form, so
                    // they must be assigned here first. An empty field stops with a toast before
                    // the strength check.
                    if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(password)){showToast("请输入账号密码");return;}
                    boolean status = true;
                    // status is always true, so isPassword02 alone decides whether the request is
                    // sent.
                    if(!(isPassword02(password) & status)){
                        showToast("密码安全等级不够，请修改密码");
                        return;
                    }
                    // A new dialog that cannot be cancelled is shown on each attempt and is closed
                    // only by the handler.
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("工地用户登陆");
                    progressDialog.setMessage("校对用户信息中...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Login();
                }
            }
        });
        getNamePassWord();
    }
    //获取密码
    private void getNamePassWord(){
        // With empty-string defaults and isEmpty checks, both saved values must be non-empty for
        // the form to be refilled and the box checked.
        String name = preferencs.getString("UnitNumber","");//第二个参数为默认值
        String password = preferencs.getString("UnitPassword","");
        if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(password)){
            edit_unit_id_name.setText(name);
            edit_unit_id_pasWord.setText(password);
            chRemb.setChecked(true);
        }else{
            chRemb.setChecked(false);
        }
    }
    private String phone;
    private String password;
    //登陆地址
    private void Login(){
        // The path is appended directly to url_root with no separator added.
        String url = url_app+"Cd_sys_usern/JG/loginThirdParty";
        //表单参数：phone, password
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .add("password",password)
                .build();

        //3.构建请求
        Request s_request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        // The shared client queues the call, and both callbacks run on an OkHttp worker thread, so
        // they only post messages.
        client.newCall(s_request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 在这里对异常情况进行处理
                //连接超时等原因请求失败走的方法，是okhttp在子线程中回调方法，所以我们还是得
                //使用handler，实现线程切换
                Message msg = Message.obtain();
                msg.what =ERROR;
                handler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 请求完成数据回调
                String data = response.body().string();
                // The body has been read whatever the HTTP status, and it is handed to the handler
                // to parse.
                Message msg = Message.obtain();
                msg.what =SUCCESS;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Built once when the fragment is constructed, before onActivityCreated runs, and reused for
     * every login. Each timeout is 5 seconds, and an expiry ends in onFailure.
     */
    OkHttpClient client = new OkHttpClient.Builder()
        .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
        .writeTimeout(5, TimeUnit.SECONDS)//设置写的超时时间
        .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
        .build();
}
