/*
 * Shows a form for a machine's factory number, environmental code, engine factory number and
 * engine type-approval number, plus the owner's name and phone, all kept in the "UserInfo"
 * preferences. onActivityCreated binds the views and prefills them from preferences, then branches
 * on the launching activity's intent action. One path posts a record id on a background thread,
 * and the main-thread handler parses the reply, stores its fields under "_FHCT" keys and fills the
 * form. The other path fills owner name and phone from stored preferences. Views exist only after
 * onCreateView, so every findViewById call runs from onActivityCreated onward, and the next button
 * saves the entries and navigates to JXXXFragment unless exactly one of the two engine fields is
 * filled.
 */
package com.welrolia.nonroadmachinery.ui.fragmentCarBalc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for the two help icons registered in intentId; the
 * next button uses its own anonymous listener set up in nextF.
 */
public class DJXXFragment extends Fragment implements View.OnClickListener {

    /**
     * Created only in getMsg; the SUCCESS and ERROR_1 handler cases dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only on the "领取码ID" path from the "messageLQM" extra; post() sends it as the "id" form
     * field.
     */
    private String recordId;
    private ImageView imEngineNumner, imFactoryNumber;
    private EditText etJxccNumber, etJxhbNumber, etFdjccNumber, etFdjxshzNumber;
    private Button btNext;
    private TextView tvFHCT_YY, tvName, tvPhone;
    /**
     * Root URL from resources; getJSON and getMsg append their relative paths to it.
     */
    private String url_app = null;
    /**
     * Created in getJSON and dismissed in the SUCCESS_2 handler case.
     */
    private ProgressDialog progressDialog2;
    /**
     * Both point at the "UserInfo" file; the single editor is shared by every write in this class,
     * and each batch of puts ends with commit().
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 将layout文件转换成view对象
        return inflater.inflate(R.layout.fragment_djxx, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // By this point onCreateView has returned, so the getView() calls in intentId and nextF
        // return the inflated layout.
        super.onActivityCreated(savedInstanceState);
        /* 获取根路径 */
        url_app = getResources().getString(R.string.url_root);
        // 获取数据
        preferencs = getActivity().getSharedPreferences("UserInfo",
                Context.MODE_PRIVATE);
        spEditor = preferencs.edit();

        // Must run before the branch: it binds tvName and tvPhone, which the "正常备案" path sets at
        // once, and binds the form fields, which the resubmission reply later overwrites.
        intentId();

        Intent intent = getActivity().getIntent();
        // If the action matches neither string, neither branch runs and the form keeps only its
        // preference prefill.
        String action = intent.getAction();
        // Resubmission path. recordId is the record id that post() sends, so it must be set before
        // getMsg() starts the request.
        if (action.equals("领取码ID")) {
            recordId = intent.getStringExtra("messageLQM");
            // Writes "abc" on this path, while the other path writes "ABC" under the same key, so
            // the stored value shows which path ran last.
            spEditor.putString("ba_user_lx", "abc");
            // commit() writes synchronously, so the value is persisted before the request starts.
            spEditor.commit();

            // Returns at once; the reply is handled later in the SUCCESS case of handler, after
            // this method and nextF have finished.
            getMsg();
            System.out.println("~~~~~~~~~领取码ID-传过来的值:" + recordId);
        } else if (action.equals("正常备案")) {
            intent.getStringExtra("messageDJXX");

            spEditor.putString("ba_user_lx", "ABC");
            spEditor.commit();

            System.out.println("~~~~~~~~~正常备案");
            // 设备所有单位赋值
            String userName = preferencs.getString("userNewName", "");
            String userPhone = preferencs.getString("userPhone", "");
            tvName.setText(userName);
            tvPhone.setText(userPhone);
        }
        // Runs on both paths and when neither action matches, so the next button is wired in every
        // case.
        nextF();
    }

    /* 区县单位--JSON匹配 */
    private void getJSON() {
        // Not cancelable; only the SUCCESS_2 handler case dismisses it.
        progressDialog2 = new ProgressDialog(getActivity());
        progressDialog2.setTitle("区县信息匹配");
        progressDialog2.setMessage("查询中...");
        progressDialog2.setCancelable(false);
        progressDialog2.show();
        // GET with a fixed number query parameter, sent through okHttpClient with its default
        // timeouts.
        String pathMsg = url_app + "Tb_xzqh/selectNumTwo?number=130000";
        new Thread() {
            public void run() {
                super.run();
                try {
                    // On IOException only the stack trace is printed and no message is sent to
                    // handler.
                    String result = getUrl(pathMsg);
                    Message msg = Message.obtain();
                    // The worker thread cannot touch views, so the result goes to handler, which
                    // runs the SUCCESS_2 case on the main thread.
                    msg.what = SUCCESS_2;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /* 初始化id */
    private void intentId() {
        // Binds each view and registers the fragment as click listener for both help icons.
        imEngineNumner = getView().findViewById(R.id.im_djxx_engine_number);
        imFactoryNumber = getView().findViewById(R.id.im_djxx_leave_factory_number);
        imEngineNumner.setOnClickListener(this);
        imFactoryNumber.setOnClickListener(this);

        etJxccNumber = getView().findViewById(R.id.et_djxx_PIN);
        etJxhbNumber = getView().findViewById(R.id.et_djxx_HBM);
        etFdjccNumber = getView().findViewById(R.id.et_djxx_FDJ_number);
        etFdjxshzNumber = getView().findViewById(R.id.et_djxx_FDJ_hzh);

        tvFHCT_YY = getView().findViewById(R.id.tv_djxx_fhct_yy);
        // Hidden until a resubmission reply arrives; the SUCCESS case makes it visible.
        tvFHCT_YY.setVisibility(View.GONE);

        tvName = getView().findViewById(R.id.fg_badw_djxx_name);
        tvPhone = getView().findViewById(R.id.fg_badw_djxx_phone);

        /* xml重赋值 */
        String xml_jxccNumber = preferencs.getString("jxccNumber", "");
        String xml_jxhbNumber = preferencs.getString("jxhbNumber", "");
        String xml_fdjccNumber = preferencs.getString("fdjccNumber", "");
        String xml_fdjxshzNumber = preferencs.getString("fdjxshzNumber", "");
        etJxccNumber.setText(xml_jxccNumber);
        etJxhbNumber.setText(xml_jxhbNumber);
        etFdjccNumber.setText(xml_fdjccNumber);
        etFdjxshzNumber.setText(xml_fdjxshzNumber);
    }

    /* nextBtn--点击进入JXXX页面 */
    private void nextF() {
        btNext = getView().findViewById(R.id.bt_next_djxx);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read at click time, so edits made after the resubmission reply are
                // what get saved.
                String jxccNumber = etJxccNumber.getText().toString();
                String jxhbNumber = etJxhbNumber.getText().toString();
                String fdjccNumber = etFdjccNumber.getText().toString();
                String fdjxshzNumber = etFdjxshzNumber.getText().toString();
                String str_name = tvName.getText().toString();
                String str_phone = tvPhone.getText().toString();

                /* 设备所有单位名称与电话存入SharedPreferences */
                spEditor.putString("userNewName_lf", str_name);
                spEditor.putString("userPhone_lf", str_phone);
                spEditor.commit();
                System.out.println("3:" + fdjccNumber + "\n4:" + fdjxshzNumber);

                // All four empty counts as valid: the four empty strings are stored, clearing any
                // earlier values, and navigation proceeds.
                if (fdjxshzNumber.equals("") && fdjccNumber.equals("")
                        && jxccNumber.equals("") && jxhbNumber.equals("")) {
                    spEditor.putString("jxccNumber", jxccNumber);
                    spEditor.putString("jxhbNumber", jxhbNumber);
                    spEditor.putString("fdjccNumber", fdjccNumber);
                    spEditor.putString("fdjxshzNumber", fdjxshzNumber);
                    spEditor.commit();
                    Navigation.findNavController(v).navigate(R.id.JXXXFragment);
                } else if ((fdjxshzNumber.equals("") && !fdjccNumber.equals("")) ||
                        (fdjccNumber.equals("") && !fdjxshzNumber.equals(""))) {
                    Toast.makeText(getActivity(), "发动机出厂编码与发动机型式核准号必须同时填写", Toast.LENGTH_SHORT).show();
                }else {
                    spEditor.putString("jxccNumber", jxccNumber);
                    spEditor.putString("jxhbNumber", jxhbNumber);
                    spEditor.putString("fdjccNumber", fdjccNumber);
                    spEditor.putString("fdjxshzNumber", fdjxshzNumber);
                    spEditor.commit();
                    Navigation.findNavController(v).navigate(R.id.JXXXFragment);
                }
            }
        });
    }


    /* 帮助对话框 */
    @Override
    public void onClick(View v) {
        // In this class only the two help icons register this listener, each opening its own help
        // dialog.
        switch (v.getId()) {
            case R.id.im_djxx_engine_number:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("帮助");
                builder.setMessage("型式核准号是机身上机械铭牌，有型式核准号标签的机械设备 ！");
                // The positive button only adds a toast; the dialog closes by itself when the
                // button is pressed, as AlertDialog buttons do.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getActivity(), "请按照说明填写", Toast.LENGTH_SHORT).show();
                    }
                });

                builder.show();
                break;
            case R.id.im_djxx_leave_factory_number:
                // Same pattern as above for the factory-number icon, with its own help text.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                builder2.setTitle("帮助");
                builder2.setMessage("1-发动机编码在铭牌上获取\n2-如果是电动机械，请填写机械编码或者电动机编码 ！");
                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getActivity(), "请按照说明填写", Toast.LENGTH_SHORT).show();
                    }
                });

                builder2.show();
                break;
            default:
                break;
        }
    }

    /**
     * Result codes carried in Message.what; the background threads send them and handleMessage
     * dispatches on them.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR_1 = 2;
    private static final int ERROR_2 = 3;
    private static final int SUCCESS_2 = 11;

    /*  获取--handler 信息    */
    private Handler handler = new Handler() {
        // The Handler was made with the no-argument constructor, so it runs on the looper of the
        // thread that constructed the fragment; the view updates here rely on that being the main
        // thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Made visible before parsing, so it shows even when the reply fails to parse
                    // or reports failure.
                    tvFHCT_YY.setVisibility(View.VISIBLE);
                    String responseInfo = (String) msg.obj;
                    System.out.println("返回重填的用户--解析数据为：" + responseInfo);
                    try {
                        // Expects {success, map, errorMsg}, and map is a JSON string containing
                        // data. If any key is missing, getString throws JSONException, the
                        // remaining updates are skipped and the user is told the reply failed.
                        JSONObject jsonObject = new JSONObject(responseInfo);
                        // Android's getString coerces non-string values, so a JSON boolean true
                        // arrives here as "true".
                        String success = jsonObject.getString("success");
                        System.out.println("success-code:" + success);
                        // For a nested object getString yields its JSON text, so the reparse below
                        // works whether map is a nested object or a JSON-encoded string.
                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);
                        String er = jsonObject.getString("errorMsg").toString();
                        System.out.println("错误提示er:" + er);
                        // A success value other than "true" or "false" falls through with nothing
                        // stored or filled in.
                        if ("true".equals(success)) {
                            JSONObject jsonObjectMap = new JSONObject(map);
                            String data = jsonObjectMap.getString("data");
                            System.out.println("data：" + data);
                            JSONObject jsonObjectData = new JSONObject(data);
                            // Every field is read before the first put, so if any key is missing
                            // the exception is thrown before any preference is changed.
                            String id = jsonObjectData.getString("id");
                            String ffzt = jsonObjectData.getString("ffzt");
                            String fhctyy = jsonObjectData.getString("fhctyy");
                            String jxhbdm = jsonObjectData.getString("jxhbdm");
                            String fdjzzqy = jsonObjectData.getString("fdjzzqy");
                            String jxcpggxh = jsonObjectData.getString("jxcpggxh");
                            String fdjxh = jsonObjectData.getString("fdjxh");
                            String fdjccbh = jsonObjectData.getString("fdjccbh");
                            String rlzl = jsonObjectData.getString("rlzl");
                            String jxzzqy = jsonObjectData.getString("jxzzqy");
                            String jxccbh = jsonObjectData.getString("jxccbh");
                            String sbsyzdw = jsonObjectData.getString("sbsyzdw");
                            String sbsyzdwlxfs = jsonObjectData.getString("sbsyzdwlxfs");
                            String gl = jsonObjectData.getString("gl");
                            String jxlb = jsonObjectData.getString("jxlb");
                            String xshzh = jsonObjectData.getString("xshzh");
                            String jxmpzp = jsonObjectData.getString("jxmpzp");
                            String fdjmpzp = jsonObjectData.getString("fdjmpzp");
                            String frzsyyzz = jsonObjectData.getString("frzsyyzz");
                            String jxbody1zp = jsonObjectData.getString("jxbody1zp");
                            String jxbody2zp = jsonObjectData.getString("jxbody2zp");
                            String jxbody3zp = jsonObjectData.getString("jxbody3zp");
                            String grsfzz = jsonObjectData.getString("grsfzz");
                            String grsfzf = jsonObjectData.getString("grsfzf");
                            String jxccrq = jsonObjectData.getString("jxccrq");
                            String fdjccrq = jsonObjectData.getString("fdjccrq");
                            String otherpermanentcode = jsonObjectData.getString("otherpermanentcode");
                            String attachdescription = jsonObjectData.getString("attachdescription");
                            String usedistrict = jsonObjectData.getString("usedistrict");

                            String hbdmzp = jsonObjectData.getString("hbdmzp");
                            String fdjxshzhzp = jsonObjectData.getString("fdjxshzhzp");
                            String hbxxbqzp = jsonObjectData.getString("hbxxbqzp");
                            String otherzp = jsonObjectData.getString("otherzp");
                            String hgzzp = jsonObjectData.getString("hgzzp");
                            String jcbgzp = jsonObjectData.getString("jcbgzp");
                            String jcbgzp2 = jsonObjectData.getString("jcbgzp2");
                            String jcbgzp3 = jsonObjectData.getString("jcbgzp3");
                            String badjlrry = jsonObjectData.getString("badjlrry");
                            String badjlrrysjh = jsonObjectData.getString("badjlrrysjh");
                            String jxdjqx = jsonObjectData.getString("jxdjqx");
                            String pfjd = jsonObjectData.getString("pfjd");


                            System.out.println("1_fhct=" + sbsyzdw + "2_fhct=" + sbsyzdwlxfs + "3_fhct=" + jxccbh + "4_fhct=" + jxhbdm + "5_fhct=" + fdjccbh + "6_fhct=" + xshzh);

                            // Each value is stored under its JSON key plus "_FHCT" (the engine
                            // maker under "fdjzzqyNum_FHCT") for later screens to read.
                            spEditor.putString("jxdjqx_FHCT",jxdjqx);
                            spEditor.putString("pfjd_FHCT",pfjd);
                            spEditor.putString("jxhbdm_FHCT", jxhbdm);
                            spEditor.putString("jxcpggxh_FHCT", jxcpggxh);
                            spEditor.putString("fdjzzqyNum_FHCT", fdjzzqy);
                            spEditor.putString("fdjxh_FHCT", fdjxh);

                            spEditor.putString("fdjccbh_FHCT", fdjccbh);
                            spEditor.putString("rlzl_FHCT", rlzl);
                            spEditor.putString("jxzzqy_FHCT", jxzzqy);
                            spEditor.putString("jxccbh_FHCT", jxccbh);

                            spEditor.putString("sbsyzdw_FHCT", sbsyzdw);
                            spEditor.putString("sbsyzdwlxfs_FHCT", sbsyzdwlxfs);
                            spEditor.putString("gl_FHCT", gl);
                            spEditor.putString("jxlb_FHCT", jxlb);

                            spEditor.putString("xshzh_FHCT", xshzh);

                            spEditor.putString("frzsyyzz_FHCT", frzsyyzz);
                            spEditor.putString("grsfzz_FHCT", grsfzz);
                            spEditor.putString("grsfzf_FHCT", grsfzf);

                            /* 图片 ------------------------------ */
                            spEditor.putString("jxbody1zp_FHCT", jxbody1zp);
                            spEditor.putString("jxbody2zp_FHCT", jxbody2zp);
                            spEditor.putString("jxbody3zp_FHCT", jxbody3zp);

                            spEditor.putString("jxccrq_FHCT",jxccrq);
                            spEditor.putString("fdjccrq_FHCT",fdjccrq);
                            spEditor.putString("otherpermanentcode_FHCT",otherpermanentcode);
                            spEditor.putString("attachdescription_FHCT",attachdescription);

                            spEditor.putString("usedistrict_FHCT",usedistrict);
                            spEditor.putString("jxmpzp_FHCT",jxmpzp);
                            spEditor.putString("fdjmpzp_FHCT",fdjmpzp);

                            spEditor.putString("hbdmzp_FHCT",hbdmzp);
                            spEditor.putString("fdjxshzhzp_FHCT",fdjxshzhzp);
                            spEditor.putString("hbxxbqzp_FHCT",hbxxbqzp);
                            spEditor.putString("otherzp_FHCT",otherzp);
                            /* 环保备案资料 */
                            spEditor.putString("hgzzp_FHCT",hgzzp);
                            spEditor.putString("jcbgzp_FHCT",jcbgzp);
                            spEditor.putString("jcbgzp2_FHCT",jcbgzp2);
                            spEditor.putString("jcbgzp3_FHCT",jcbgzp3);
                            spEditor.putString("jxhbdm_FHCT",jxhbdm);
                            /* 备案经办人 */
                            spEditor.putString("badjlrry_FHCT", badjlrry);
                            spEditor.putString("badjlrrysjh_FHCT",badjlrrysjh);
                            /* 基本信息 */
                            spEditor.putString("ffzt_FHCT",ffzt);
                            spEditor.putString("id_FHCT",id);
                            // One commit persists all the puts above together.
                            spEditor.commit();

                            // Overwrites the preference prefill from intentId; the engine approval
                            // field receives xshzh.
                            tvName.setText(sbsyzdw);
                            tvPhone.setText(sbsyzdwlxfs);
                            etJxccNumber.setText(jxccbh);
                            etJxhbNumber.setText(jxhbdm);
                            etFdjccNumber.setText(fdjccbh);
                            etFdjxshzNumber.setText(xshzh);
                            tvFHCT_YY.setText("返回重填的原因：\n" + fhctyy);
                        } else if ("false".equals(success)) {
                            // Sends the server's errorMsg back through handler as ERROR_1, so the
                            // toast is shown in a later pass of handleMessage.
                            Message msg2 = Message.obtain();
                            msg2.obj = er;
                            msg2.what = ERROR_1;
                            handler.sendMessage(msg2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failures reuse ERROR_1 with a fixed message; progressDialog was
                        // already dismissed above, so ERROR_1's isShowing check finds it hidden.
                        handler.obtainMessage(ERROR_1, "服务器响应失败").sendToTarget();
                    }
                    break;
                // Reached from a "false" reply, a parse failure in SUCCESS, or a connection
                // failure in getMsg; it dismisses progressDialog, which getMsg creates.
                case ERROR_1:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String responseInfoError = (String) msg.obj;
                    // Concatenating "" turns a null obj into the text "null" instead of passing
                    // null to makeText.
                    Toast.makeText(getActivity(), responseInfoError + "", Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS_2:
                    // Only parses and logs the reply; this case changes no view or preference
                    // beyond dismissing the dialog.
                    if (progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    String responseInfo2 = (String) msg.obj;
                    System.out.println("区县--解析数据为：" + responseInfo2);
                    try {
                        JSONObject jsonObject2 = new JSONObject(responseInfo2);
                        String success = jsonObject2.getString("success");
                        System.out.println("success-code:" + success);
                        String map = jsonObject2.getString("map");
                        System.out.println("map集合:" + map);
                        String er = jsonObject2.getString("errorMsg").toString();
                        System.out.println("错误提示er:" + er);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Posts recordId as the id on a background thread. The blocking execute() cannot run on the main
     * thread.
     */
    private void getMsg() {
        // Not cancelable; dismissed by the SUCCESS or ERROR_1 case.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("匹配数据");
        progressDialog.setMessage("校对中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            public void run() {
                super.run();
                String pathMsg = url_app + "Cd_data_jxdjxx/selectById";
                try {
                    // post throws IOException on connection failure or when one of client2's
                    // 7-second timeouts runs out, which leads to the catch below.
                    String result = post(pathMsg);
                    Message msg = Message.obtain();
                    msg.what = SUCCESS;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(ERROR_1, "服务器连接失败").sendToTarget();
                }
            }
        }.start();
    }

    /**
     * okHttpClient has default timeouts and serves getUrl; client2 has 7-second read, write and
     * connect timeouts and serves post.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    /* POST提交id，返回响应内容 */
    String post(String url) throws IOException {
        // FormBody.Builder.add rejects a null value, so recordId must already have been set from the
        // intent extra.
        RequestBody formBody = new FormBody.Builder()
                .add("id", recordId)
                .build();

        // 获取request对象
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        // 获取call对象
        Call call = client2.newCall(request);
        // execute() returns non-2xx replies without throwing, so an error body is returned as text
        // too; try-with-resources closes the response after the body is read.
        try (Response response = call.execute()) {
            // 返回response对象
            return response.body().string();
        }
    }

    /* GET请求，返回响应内容 */
    String getUrl(String url) throws IOException {
        // 获取request对象
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        // 获取call对象
        Call call = okHttpClient.newCall(request);
        // Same as post: blocks the calling thread, returns the body for any reply status, and
        // closes the response.
        try (Response response = call.execute()) {
            // 返回response对象
            return response.body().string();
        }
    }

}
