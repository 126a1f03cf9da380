/*
 * Logs a vehicle owner in and routes the other links on the login screen. Once the activity
 * exists, the fragment binds its views, shows the app version, and prefills the account and
 * password if both are saved in "UserInfo". A login tap that gets past OnClickUntils checks that
 * both fields are filled, saves or clears the remembered credentials according to the checkbox,
 * checks password strength, and posts the account and password to the server's login endpoint. The
 * OkHttp callback hands the raw body, or a failure, to the Handler as a Message. The Handler
 * parses the JSON, stores the user's details and opens CarOwnerActivity, or shows an error toast.
 */
package com.welrolia.nonroadmachinery.ui.fragmentLogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.CarOwnerActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.PackageUtils;
import com.welrolia.nonroadmachinery.ui.activity.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activityxgmm.CarManXgPwdActivity;
import com.welrolia.nonroadmachinery.ui.activityzc.CarManZCActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CarOwnerFragment extends Fragment implements View.OnClickListener {

    private Button btLogIn;
    private EditText etName, etPasswd;
    private TextView tv_zc,tv_bbh, tv_xg_pwd,tv_ysxy;
    private CheckBox rb_remb;
    private FrameLayout mFrameLayout;

    private String codeAPP = null;//本机APP应用版本号；
    private String url_app = null;

    // 定义Handler常量
    private static final int SUCCESS = 1;
    /**
     * Message.what codes passed to the Handler by the network callback and by the JSON catch
     * block; ERROR_NP expects the text to show in msg.obj.
     */
    private static final int ERROR = 2;
    private static final int ERROR_NP = 3;
    private static final int ERROR_YCZ = 4;
    private static final int ERROR_1 = 5;
    private static final int ERROR_2 = 6;

    /**
     * Captured by jsonLogIn just before getPostUrl builds the form from them, so the request
     * carries what the fields held when the password was checked.
     */
    private String name;
    private String password;

    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_owner, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindEvent must run first, because btLogin and getNamePassWord use the views it looks up,
        // and getView is non-null only after onCreateView has returned.
        bindEvent();
        btLogin();
        url_app = getResources().getString(R.string.url_root);

        // The editor is used only inside click handlers, so setting it after btLogin still happens
        // before any click; getNamePassWord reads the preferences directly and therefore runs
        // last.
        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();

        //获取本机APP应用版本号；
        codeAPP = PackageUtils.getVersionName(getContext());
        tv_bbh.setText("当前版本号 " + codeAPP);

        getNamePassWord();
    }

    /**
     * Kept across calls so showToast reuses one Toast, changing its text instead of making a new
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
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Prefills the form only when both the account and the password were saved; if either is
     * missing, the checkbox is cleared and the fields stay as the layout left them.
     */
    private void getNamePassWord() {
        String em = preferencs.getString("userNumber", null);
        String password = preferencs.getString("userPassword", null);
        if (em != null && password != null) {
            etName.setText(em);
            etPasswd.setText(password);
            rb_remb.setChecked(true);
        } else {
            rb_remb.setChecked(false);
        }
    }

    private void btLogin() {
        //登陆按钮
        btLogIn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which OnClickUntils.isFastClick returns false are ignored entirely.
                if (OnClickUntils.isFastClick()) {
                    String account = etName.getText().toString();
                    String password = etPasswd.getText().toString();
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                        // With the box checked, the credentials are saved before the request;
                        // unchecked, any saved pair is removed. The request reads the text fields,
                        // not the preferences, so calling jsonLogIn before the removal does not
                        // change what is sent.
                        if (rb_remb.isChecked()) {
                            spEditor.putString("userNumber", account);
                            spEditor.putString("userPassword", password);
                            spEditor.commit();
                            jsonLogIn();
                        } else {
                            jsonLogIn();
                            spEditor.remove("userNumber");
                            spEditor.remove("userPassword");
                            spEditor.commit();
                        }
                    } else {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * If the inserted text contains any character from the pattern's ranges, returning "" drops
     * the whole insertion, while null keeps it unchanged; pasting two letters plus one such symbol
     * therefore inserts nothing.
     */
    InputFilter mInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(getActivity(), "不支持输入表情",Toast.LENGTH_LONG).show();
                return "";
            }else {
                return null;
            }
        }
    };

    public boolean isPassword(String pwd) {
        // Accepts 8 to 18 characters from the allowed set, with lookaheads that reject strings
        // made only of symbols, only of digits or only of letters; "abcd1234" passes, while
        // "12345678" fails the digits-only lookahead.
        String PASSWORD_REGEX = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        return Pattern.compile(PASSWORD_REGEX).matcher(pwd).matches();
    }

    /**
     * 必须包括字母、数字和特殊字符，长度是8-18位
     */
    public boolean isPassword02(String pwd) {
        // The lookaheads require at least one ASCII letter, one digit and one non-word character,
        // followed by any 8 to 18 characters; "abc12345!" passes, but "abc_1234" fails because an
        // underscore counts as a word character.
        String PASSWORD_REGEX = "^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[\\W]).{8,18}$";
        return Pattern.compile(PASSWORD_REGEX).matcher(pwd).matches();
    }

    /**
     * 登录验证
     */
    private void jsonLogIn() {
        boolean flag = true;
        name = etName.getText().toString();
        password = etPasswd.getText().toString();
        // Only a password that passes isPassword02 reaches the server; a weaker one, even a
        // correct one, shows a toast asking the user to change it and sends no request.
        if (isPassword02(password) & flag) {
            //显示进度提示对话框
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("登陆");
            progressDialog.setMessage("校对用户数据中...");
            // Not cancelable, so it stays up until the Handler dismisses it on SUCCESS or ERROR.
            progressDialog.setCancelable(false);
            progressDialog.show();
            getPostUrl();
        } else {
            showToast("密码安全等级不够，请修改密码");
        }
    }

    private void bindEvent() {
        btLogIn = getView().findViewById(R.id.bt_login_car_owner);
        etName = getView().findViewById(R.id.edit_car_owner_name);
        // Only the account field gets the symbol filter; the password field accepts any input.
        etName.setFilters(new InputFilter[] {mInputFilter});
        etPasswd = getView().findViewById(R.id.edit_car_owner_password);
        tv_zc = getView().findViewById(R.id.tv_car_man_fg_zc);
        tv_bbh = getView().findViewById(R.id.car_banbenhao);
        tv_xg_pwd = getView().findViewById(R.id.tv_car_forget_pwd);
        tv_ysxy = getView().findViewById(R.id.tv_car_ysxy);
        rb_remb = getView().findViewById(R.id.rb_car_man_fg_remember);//CheckBox控件
        tv_zc.setOnClickListener(this);
        tv_xg_pwd.setOnClickListener(this);
        tv_ysxy.setOnClickListener(this);
        rb_remb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rb_car_man_fg_remember:
                // Tapping the checkbox saves or clears the credentials at once. If it is checked
                // while a field is empty, nothing is saved and a toast appears, though the box
                // itself stays checked.
                if (rb_remb.isChecked()) {
                    String account = etName.getText().toString();
                    String password = etPasswd.getText().toString();
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                        spEditor.putString("userNumber", account);
                        spEditor.putString("userPassword", password);
                        spEditor.commit();
                    } else {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    spEditor.remove("userNumber");
                    spEditor.remove("userPassword");
                    spEditor.commit();
                }
                break;
            case R.id.tv_car_forget_pwd:
                intent = new Intent(getActivity(), CarManXgPwdActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_car_man_fg_zc:
                intent = new Intent(getActivity(), CarManZCActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_car_ysxy:
                intent = new Intent(getActivity(), NewYSXYActivity.class);
                intent.setAction("车主");
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    private ProgressDialog progressDialog;//进度提示对话框
    /**
     * Built with no Looper argument, it binds to the thread that constructs the fragment, so
     * results from OkHttp's background thread are handled there; the getActivity check drops
     * messages that arrive after the fragment is detached.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (getActivity() == null) {//界面已销毁
                return;
            }
            switch (msg.what) {
                case SUCCESS: {//成功
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String data = (String) msg.obj;
                    System.out.println("--解析数据为：" + data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // getString throws JSONException when a key is absent, so a body lacking
                        // "success" or "errorMsg" lands in the catch and posts ERROR_YCZ; org.json
                        // also returns a boolean true as the string "true".
                        String code = jsonObject.getString("success");
                        System.out.println("code:" + code);
                        String er = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + er);

                        // A success value other than "true" or "false" matches neither branch, so
                        // only the dialog dismissal above takes effect.
                        if ("true".equals(code)) {
                            //拿到map对应的json对象
                            String mapStr = jsonObject.getString("map");
                            JSONObject mapObject = new JSONObject(mapStr);
                            String ja = mapObject.getString("data");
                            System.out.println("data" + ja);
                            JSONObject jsonObject1 = new JSONObject(ja);
                            String name = jsonObject1.getString("name");
                            String js = jsonObject1.getString("js");
                            String zjh = jsonObject1.getString("zjh");
                            String sjh = jsonObject1.getString("sjh");
                            System.out.println("js:" + js + "\nname:" + name);
                            spEditor.putString("userType", js);//用户类型
                            spEditor.putString("userPhone", sjh);//用户手机号
                            spEditor.putString("userNewName", name);//用户姓名
                            spEditor.putString("userZJH", zjh);//用户证件号
                            spEditor.commit();
                            intent = new Intent(getActivity(), CarOwnerActivity.class);
                            intent.setAction("Car");
                            // The user's name goes to CarOwnerActivity as the messageId extra,
                            // with the action "Car".
                            intent.putExtra("messageId", name);//传值
                            getActivity().startActivity(intent);
                        } else if ("false".equals(code)) {
                            Toast.makeText(getActivity(), "" + er, Toast.LENGTH_SHORT).show();
                            // A rejected login also forgets the remembered credentials, even if
                            // the checkbox was ticked, so the form is not prefilled with them next
                            // time.
                            spEditor.remove("userNumber");
                            spEditor.remove("userPassword");
                            spEditor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The progress dialog was already dismissed above, so the ERROR_YCZ toast
                        // is the only feedback for a body that cannot be parsed.
                        Message msgYcz = Message.obtain();
                        msgYcz.what = ERROR_YCZ;
                        handler.sendMessage(msgYcz);
                    }
                    break;
                }
                case ERROR: {//失败，请求失败或超时
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast toast = Toast.makeText(getActivity(), "网络出了小差，网络异常或服务器未响应", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                case ERROR_NP: {//显示错误信息
                    String err = (String) msg.obj;
                    Toast.makeText(getActivity(), "" + err, Toast.LENGTH_SHORT).show();
                    break;
                }
                case ERROR_YCZ: {//服务器响应失败
                    Toast toast = Toast.makeText(getActivity(), "服务器响应失败", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Each 5-second timeout turns a stalled connect, write or read into onFailure, and so into the
     * ERROR toast.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
            .build();

    /**
     * 车主
     */
    private void getPostUrl() {
        //parma 账号(电话号码)  密码
        String url_mm = url_app + "Mp_dm_beianyh/login";

        // The form fields sjh and password come from the values jsonLogIn captured, and the
        // endpoint path is appended to the url_root resource.
        RequestBody requestBody = new FormBody.Builder()
                .add("sjh", name)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .url(url_mm)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse fires for any HTTP status, so an error page is also read here and
                // then fails JSON parsing in the Handler.
                String data = response.body().string();
                Message msg = Message.obtain();
                msg.what = SUCCESS;
                msg.obj = data;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }
        });
    }


}
