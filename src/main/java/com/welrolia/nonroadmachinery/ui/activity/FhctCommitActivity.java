/*
 * Loads a machinery record that was sent back to be filled in again, using an id passed in the
 * launching Intent, and shows its current values, three photos, the return reason and a contact
 * summary. onCreate inflates the layout, binds every view in idIntent and styles the toolbar and
 * status bar, then calls getMsg only if the Intent action matches. getMsg shows a progress dialog
 * and posts the id through the shared OkHttpClient. The OkHttp callbacks only build Messages; the
 * main-thread Handler parses the JSON, reveals the rows named in updateDataArr, loads the images
 * and fills the text views. progressDialog is created in getMsg and dismissed by the handler, so
 * handler messages are expected only after getMsg has run.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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
 * Implements View.OnClickListener so idIntent can register this activity as the listener for the
 * commit button and both date views, with onClick telling them apart by view id.
 */
public class FhctCommitActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Editable inputs, one per correctable field, looked up by id in idIntent.
     */
    private EditText et_jxccbm,et_jxhbdm,et_fdjccbm,et_fdjxshzh,et_jxcpggxh,et_jxzzqy,et_fdjxh,
            et_fdjzzqy,et_fdjedgl,et_qtyjxhm,et_fjxx;

    /**
     * Row containers for the correctable fields; the handler sets a row VISIBLE when its key
     * appears in updateDataArr and otherwise leaves it as the layout inflated it.
     */
    private LinearLayout lly_jxccbm,lly_jxhbdm,lly_fdjccbm,lly_fdjxshzh,lly_jxcpggxh,lly_jxzzqy,lly_jxccrq,
        lly_fdjxh,lly_fdjzzqy,lly_fdjccrq,lly_fdjedgl,lly_qtyjxhm,lly_fjxx,lly_qx,lly_pfjd,lly_sydd,
            lly_jxlb,lly_rlzl ;

    private LinearLayout lly_jxhbdmtp,lly_hbxxbqtp,lly_sfzzm,lly_sfzfm,lly_jszmtp,lly_jscmtp,
            lly_jsbmtp,lly_fdjmptp,lly_jxmptp,lly_fdjxshzhtp,lly_jxhgztp,
            lly_yyzz,lly_jcbg01,lly_jcbg02,lly_jcbg03,lly_qtyjxtp;

    /**
     * Value displays filled by the handler from the record's JSON fields once a successful
     * response is parsed.
     */
    private TextView tv_jxccbm,tv_jxhbdm,tv_fdjccbm,tv_fdjxshzh,tv_jxcpggxh,tv_jxzzqy,
            tv_fdjxh,tv_fdjzzqy,tv_fdjedgl,tv_qtyjxhm,tv_fjxx,tv_jxccrq,tv_qx,tv_pfjd,tv_sydd,tv_jxlb,tv_rlzl,
            tv_fdjccrq;

    /**
     * tv_fhct_cause receives the return reason with a heading, and tv_fhct_user_msg a four-line
     * contact summary built in the handler.
     */
    private TextView tv_fhct_cause,tv_fhct_user_msg;

    /**
     * Companion views made VISIBLE together with the matching lly_ row, so each revealed row and
     * its companion always change state as a pair.
     */
    private View view_jxccbm,view_jxhbdm,view_fdjccbm,view_fdjxshzh,view_jxcpggxh,view_jxzzqy,view_jxccrq,
        view_fdjxh,view_fdjzzqy,view_fdjccrq,view_fdjedgl,view_qtyjxhm,view_fjxx,view_qx,view_pfjd,view_sydd,
            view_jxlb,view_rlzl;

    /**
     * Clickable date views; their clicks are routed to onClick.
     */
    private TextView time_jxccrq,time_fdjccrq;

    /**
     * Targets for the three Glide loads, fed from jxbody1zp, jxbody2zp and jxbody3zp in that
     * order.
     */
    private ImageView img_fhct_jszm,img_fhct_jscm,img_fhct_jsbm;

    private Button bt_commit;

    /**
     * Private "UserInfo" preferences and an editor, both opened in onCreate.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * Read only by setStatusBar: the first picks toolbar color versus transparent, the second
     * gates the light status bar branch.
     */
    protected boolean useThemeStatusBarColor = true;
    protected boolean useStatusBarColor = true;


    /**
     * Created anew on each getMsg call and dismissed from the handler on success or error.
     */
    private ProgressDialog progressDialog;
    /**
     * Record id sent as the "id" form field; starts empty and is replaced from the "messageLQM"
     * Intent extra in onCreate.
     */
    private String recordId = "";
    /**
     * Values for Message.what: SUCCESS carries the response body string in obj, and ERROR_1 marks
     * a network failure, a body read failure or a JSON parse failure.
     */
    private static final int SUCCESS = 100;
    private static final int SUCCESS_TJ = 101;//提交成功
    private static final int ERROR_1 = 200;
    private static final int ERROR_2 = 300;

    /**
     * Base URL read from resources in onCreate; getMsg appends the endpoint path to it.
     */
    private String url_app = "";

    /**
     * Created without a Looper argument during activity construction, so it is bound to the main
     * thread and handleMessage may update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // The isShowing guard matters because a parse failure below posts ERROR_1,
                    // whose branch dismisses the same dialog again.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The body text placed in obj by onResponse.
                    String response = (String) msg.obj;
                    System.out.println("返回重填的用户--解析数据为：" + response);
                    try {
                        // The top-level JSON must contain "success", "map" and "errorMsg".
                        // getString throws JSONException if any of them is missing, and the catch
                        // below then posts ERROR_1.
                        JSONObject jsonObject = new JSONObject(response);
                        String success = jsonObject.getString("success");//取值
                        System.out.println("success-code:" + success);

                        String map  = jsonObject.getString("map");//map集合
                        System.out.println("map集合:" + map);

                        String erresult = jsonObject.getString("errorMsg");//错误提示
                        System.out.println("错误提示er:" + erresult);


                        // Compared as text: getString turns a JSON boolean true into "true", so a
                        // boolean or a string value both match. Any value other than "true" or
                        // "false" changes nothing on screen beyond the already dismissed dialog.
                        if ("true".equals(success)) {
                            // "map" and then "data" are read with getString, which returns the
                            // JSON text of a nested object, so each level is parsed again into its
                            // own JSONObject.
                            JSONObject jsonObject_msg = new JSONObject(map);
                            String data_z = jsonObject_msg.getString("data");//取值
                            System.out.println("data："+data_z);

                            JSONObject jsonObject_xx = new JSONObject(data_z);
                            // Every key from here to updateDataArr is read with getString, so a
                            // single missing key throws before any row, image or text view is
                            // changed, and the catch then reports ERROR_1.
                            String id = jsonObject_xx.getString("id");//所取值为id

                            String ffzt = jsonObject_xx.getString("ffzt");//所取值为ffzt

                            String fhctyy = jsonObject_xx.getString("fhctyy");//所取值为fhctyy

                            String jxhbdm = jsonObject_xx.getString("jxhbdm");//机械环保标码

                            String fdjzzqy = jsonObject_xx.getString("fdjzzqy");//所取值为fdjzzqy

                            String jxcpggxh = jsonObject_xx.getString("jxcpggxh");//所取值为jxcpggxh

                            String fdjxh = jsonObject_xx.getString("fdjxh");//所取值为fdjxh

                            String fdjccbh = jsonObject_xx.getString("fdjccbh");//所取值为fdjccbh

                            String rlzl = jsonObject_xx.getString("rlzl");//所取值为rlzl

                            String jxzzqy = jsonObject_xx.getString("jxzzqy");//所取值为jxzzqy

                            String jxccbh = jsonObject_xx.getString("jxccbh");//所取值为jxccbh

                            String sbsyzdw = jsonObject_xx.getString("sbsyzdw");//所取值为sbsyzdw

                            String sbsyzdwlxfs = jsonObject_xx.getString("sbsyzdwlxfs");//所取值为sbsyzdwlxfs

                            String badjlrry = jsonObject_xx.getString("badjlrry");//所取值为badjlrry

                            String badjlrrysjh = jsonObject_xx.getString("badjlrrysjh");//所取值为badjlrrysjh

                            String gl = jsonObject_xx.getString("gl");//所取值为gl

                            String xshzh = jsonObject_xx.getString("xshzh");//所取值为xshzh

                            String jxccrq = jsonObject_xx.getString("jxccrq");//所取值为jxccrq

                            String fdjccrq = jsonObject_xx.getString("fdjccrq");//所取值为fdjccrq

                            String otherpermanentcode = jsonObject_xx.getString("otherpermanentcode");//所取值为其它永久编号

                            String attachdescription = jsonObject_xx.getString("attachdescription");//所取值为attachdescription

                            String usedistrict = jsonObject_xx.getString("usedistrict");//所取值为usedistrict

                            String jxmpzp = jsonObject_xx.getString("jxmpzp");//所取值

                            String fdjmpzp = jsonObject_xx.getString("fdjmpzp");//所取值

                            String frzsyyzz = jsonObject_xx.getString("frzsyyzz");//所取值

                            String jxbody1zp = jsonObject_xx.getString("jxbody1zp");//所取值

                            String jxbody2zp = jsonObject_xx.getString("jxbody2zp");//所取值

                            String jxbody3zp = jsonObject_xx.getString("jxbody3zp");//所取值

                            String grsfzz = jsonObject_xx.getString("grsfzz");//所取值

                            String grsfzf = jsonObject_xx.getString("grsfzf");//所取值

                            String hbdmzp = jsonObject_xx.getString("hbdmzp");//所取

                            String fdjxshzhzp = jsonObject_xx.getString("fdjxshzhzp");//所取值

                            String hbxxbqzp = jsonObject_xx.getString("hbxxbqzp");//所取值

                            String otherzp = jsonObject_xx.getString("otherzp");//所取值

                            String hgzzp = jsonObject_xx.getString("hgzzp");//所取值

                            String jcbgzp = jsonObject_xx.getString("jcbgzp");//所取值

                            String jcbgzp2 = jsonObject_xx.getString("jcbgzp2");//所取值

                            String jcbgzp3 = jsonObject_xx.getString("jcbgzp3");//所取值

                            String jxlb = jsonObject_xx.getString("jxlb");//所取值为jxlb

                            String jxdjqx = jsonObject_xx.getString("jxdjqx");//所取值为jxdjqx

                            String pfjd = jsonObject_xx.getString("pfjd");//所取值为pfjd

                            // The change list arrives as one string and is split by hand below.
                            String updateDataArr = jsonObject_xx.getString("updateDataArr");//所取值为updateDataArr

//                                遍历需修改的条目 ，将数据转为数组
                            String b=updateDataArr.substring(1,updateDataArr.length()-1);
                            String[] b_c=b.split(",");

                            // b_c always has at least one element, because split on a non-empty or
                            // empty string never returns an empty array. An empty list "[]"
                            // therefore gives a single empty entry, so the check below looks at
                            // the text between the brackets.
                            System.out.println("拆分为：头-"+b_c[0] +"尾-"+b_c[b_c.length-1]);

                            // Collects the trimmed keys; it is used only for the log line after
                            // the loop.
                            List<String > list = new ArrayList<>();
//                                需修改的条目
                            if (b.trim().length()>0) {

                                // Each key is tested against a fixed set of server field names. A
                                // key outside that set is ignored, and a repeated key just sets
                                // the same row VISIBLE again. Server keys and row names differ
                                // (xshzh→lly_fdjxshzh, gl→lly_fdjedgl, jxdjqx→lly_qx,
                                // usedistrict→lly_sydd), so a new correctable field needs a new
                                // test here as well as a row in the layout.
                                for (int i = 0;i< b_c.length;i++) {
                                    // trim removes the space that follows each comma, so " gl"
                                    // from the example above matches "gl".
                                    String selected = b_c[i].trim();
                                    list.add(selected);

                                    // Separate ifs rather than else-if; because the keys are
                                    // distinct literals, each entry can still match at most one
                                    // row.
                                    if ("jxccbh".equals(selected)) {
                                        lly_jxccbm.setVisibility(View.VISIBLE);
                                        view_jxccbm.setVisibility(View.VISIBLE);

                                    }
                                    if ("jxhbdm".equals(selected)) {
                                        lly_jxhbdm.setVisibility(View.VISIBLE);
                                        view_jxhbdm.setVisibility(View.VISIBLE);
                                    }

                                    if ("fdjccbh".equals(selected)) {
                                        lly_fdjccbm.setVisibility(View.VISIBLE);
                                        view_fdjccbm.setVisibility(View.VISIBLE);
                                    }
                                    if ("xshzh".equals(selected)) {
                                        lly_fdjxshzh.setVisibility(View.VISIBLE);
                                        view_fdjxshzh.setVisibility(View.VISIBLE);
                                    }
                                    if ("jxcpggxh".equals(selected)) {
                                        lly_jxcpggxh.setVisibility(View.VISIBLE);
                                        view_jxcpggxh.setVisibility(View.VISIBLE);
                                    }
                                    if ("jxzzqy".equals(selected)) {
                                        lly_jxzzqy.setVisibility(View.VISIBLE);
                                        view_jxzzqy.setVisibility(View.VISIBLE);
                                    }
                                    if ("jxccrq".equals(selected)) {
                                        lly_jxccrq.setVisibility(View.VISIBLE);
                                        view_jxccrq.setVisibility(View.VISIBLE);
                                    }
                                    if ("fdjxh".equals(selected)) {
                                        lly_fdjxh.setVisibility(View.VISIBLE);
                                        view_fdjxh.setVisibility(View.VISIBLE);
                                    }
                                    if ("fdjzzqy".equals(selected)) {
                                        lly_fdjzzqy.setVisibility(View.VISIBLE);
                                        view_fdjzzqy.setVisibility(View.VISIBLE);
                                    }
                                    if ("fdjccrq".equals(selected)) {
                                        lly_fdjccrq.setVisibility(View.VISIBLE);
                                        view_fdjccrq.setVisibility(View.VISIBLE);
                                    }
                                    if ("gl".equals(selected)) {
                                        lly_fdjedgl.setVisibility(View.VISIBLE);
                                        view_fdjedgl.setVisibility(View.VISIBLE);
                                    }
                                    if ("otherpermanentcode".equals(selected)) {
                                        lly_qtyjxhm.setVisibility(View.VISIBLE);
                                        view_qtyjxhm.setVisibility(View.VISIBLE);

                                    }
                                    if ("attachdescription".equals(selected)) {
                                        lly_fjxx.setVisibility(View.VISIBLE);
                                        view_fjxx.setVisibility(View.VISIBLE);
                                    }
                                    if ("jxdjqx".equals(selected)) {
                                        lly_qx.setVisibility(View.VISIBLE);
                                        view_qx.setVisibility(View.VISIBLE);
                                    }
                                    if ("pfjd".equals(selected)) {
                                        lly_pfjd.setVisibility(View.VISIBLE);
                                        view_pfjd.setVisibility(View.VISIBLE);
                                    }
                                    if ("usedistrict".equals(selected)) {
                                        lly_sydd.setVisibility(View.VISIBLE);
                                        view_sydd.setVisibility(View.VISIBLE);
                                    }
                                    if ("jxlb".equals(selected)) {
                                        lly_jxlb.setVisibility(View.VISIBLE);
                                        view_jxlb.setVisibility(View.VISIBLE);
                                    }
                                    if ("rlzl".equals(selected)) {
                                        lly_rlzl.setVisibility(View.VISIBLE);
                                        view_rlzl.setVisibility(View.VISIBLE);
                                    }

                                }
                                System.out.println("需修改的条目为："+list);
                            } else {
                                // Only a notice; the images and text views below are still filled.
                                showToast("退回时，没有选择标记修改条目");
                            }

                            // Each load uses rounded corners of radius 10 px, shows the loading
                            // image while fetching and the error image if the load fails;
                            // Glide.with(activity) ties the request to this activity's lifecycle.
                            Glide.with(FhctCommitActivity.this)
                                    .load(jxbody1zp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(img_fhct_jszm);

                            Glide.with(FhctCommitActivity.this)
                                    .load(jxbody2zp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(img_fhct_jscm);

                            Glide.with(FhctCommitActivity.this)
                                    .load(jxbody3zp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(img_fhct_jsbm);

                            // Four fields joined with newlines into one text, each behind its own
                            // label.
                            tv_fhct_user_msg.setText("名字："+sbsyzdw  +"\n"+ "电话："+sbsyzdwlxfs+"\n"+ "备案人："+badjlrry +"\n"+ "备案人联系方式："+badjlrrysjh);
                            tv_jxlb.setText(jxlb);
                            tv_qx.setText(jxdjqx);
                            tv_pfjd.setText(pfjd);
                            tv_sydd.setText(usedistrict);
                            tv_rlzl.setText(rlzl);
                            tv_jxhbdm.setText(jxhbdm);
                            // The return reason goes below a fixed heading line.
                            tv_fhct_cause.setText("退回重填的原因：\n"+fhctyy);
                            tv_fdjzzqy.setText(fdjzzqy);
                            tv_jxcpggxh.setText(jxcpggxh);
                            tv_fdjxh.setText(fdjxh);
                            tv_fdjccbm.setText(fdjccbh);
                            tv_jxzzqy.setText(jxzzqy);
                            tv_jxccbm.setText(jxccbh);
                            tv_fdjedgl.setText(gl);
                            tv_fdjxshzh.setText(xshzh);
                            tv_jxccrq.setText(jxccrq);
                            tv_fdjccrq.setText(fdjccrq);
                            tv_qtyjxhm.setText(otherpermanentcode);
                            tv_fjxx.setText(attachdescription);

                        } else if ("false".equals(success)) {

                            // Shows the server's errorMsg text; all views keep their previous
                            // content.
                            showToast("获取失败："+erresult);
                        }// 成功与失败结尾
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Re-posts ERROR_1 so a malformed response goes through the same toast
                        // path as a network failure.
                        handler.sendEmptyMessage(ERROR_1);
                    }
                    break;
                case ERROR_1:
                    // Unlike the SUCCESS branch this dismisses without checking isShowing. It is
                    // reached from onFailure, from a failed body read and from a parse failure.
                    progressDialog.dismiss();
                    showToast("网络出了小差，请检查网络或服务器响应失败");
                    break;
                // Handled with no action.
                case SUCCESS_TJ:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhct_commit);
        // The endpoint path is appended with no separator added, so this value is expected to end
        // with one.
        url_app = getResources().getString(R.string.url_root);

        preferencs = getSharedPreferences("UserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();

        // setContentView must come first because setToolBar and idIntent look views up in the
        // inflated layout, and idIntent must run before getMsg because the handler writes to the
        // bound views.
        setToolBar();
        setStatusBar();
        idIntent();

        Intent intent = getIntent();
        // Only this action triggers a request; with any other action no dialog is created, nothing
        // is fetched and the screen keeps its layout defaults.
        if (intent.getAction().equals("领取码ID")) {
            recordId = intent.getStringExtra("messageLQM");
            System.out.println("---领取码ID----传过来的值,名字:" + recordId);
            getMsg();
        }


    }

    //获取返还重填的填写的信息
    private void getMsg() {
        // Built here instead of in onCreate, so each fetch gets a fresh dialog.
        progressDialog = new ProgressDialog(FhctCommitActivity.this);
        progressDialog.setTitle("匹配数据");
        progressDialog.setMessage("校对中...");
        progressDialog.setCancelable(false);//用户不能按回退键取消
        progressDialog.show();
        // The thread only builds the request and enqueues it; OkHttp runs the call on its own
        // dispatcher threads, so both callbacks run off the main thread and must go through the
        // handler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // POST endpoint that returns the record for the given id.
                String strAddress = url_app + "Cd_data_jxdjxx/selectById";
                //创建请求体
                RequestBody body = new FormBody.Builder()
                        .add("id", recordId)
                        .build();
                Request request = new Request.Builder()
                        .url(strAddress)
                        .post(body)
                        .build();
                //开始执行请求，采用enqueue方式
                //请求成功还是失败；通过回调的方法告诉我们，所以需要重写方法
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //状态为服务器异常
                        Message msg = Message.obtain();
                        msg.what = ERROR_1;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on OkHttp's thread. Any HTTP status, including error
                        // codes, is passed on as SUCCESS, and only the JSON parse in the handler
                        // tells them apart. A body that fails while being read is reported as a
                        // failure.
                        String res;
                        try {
                            // string() reads the whole body into memory and closes it.
                            res = response.body().string();
                        } catch (IOException e) {
                            // Reuses onFailure so a body read error follows the same ERROR_1 path
                            // as a failed call.
                            onFailure(call, e);
                            return;
                        }
                        //想要更新UI，可以使用runOnUiThread方法在主线程中更新，也可以使用handler机制进行线程间的消息传发
                        Message msg = Message.obtain();
                        // The body string travels to the main thread in obj, where the SUCCESS
                        // branch casts it back.
                        msg.what = SUCCESS;
                        msg.obj = res;
                        handler.sendMessage(msg);
                    }
                });
            }
        }.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //在这里对事件进行处理
            //这里可以通过传递数据的方式 让A活动处理返回逻辑
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        // Calling super keeps the default back handling, which closes the activity after the
        // result is set.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds every view field by id and registers click listeners; must run after setContentView or
     * findViewById finds nothing. Some ids do not follow the field names, such as img_fhct_jsbm
     * bound to img_fhct_jshm and the rlzl row, companion and text bound to the rllx ids.
     */
    private void idIntent() {
//提交按钮
        bt_commit = findViewById(R.id.bt_fhct_commit_car_user);
        // Clicks on the commit button are routed to onClick under its id.
        bt_commit.setOnClickListener(this);


//        时间
        time_jxccrq = findViewById(R.id.time_jxccrq_fhct);
        // Both date views share this activity as click listener, like the commit button.
        time_jxccrq.setOnClickListener(this);

        time_fdjccrq = findViewById(R.id.time_fdjccrq_fhct);
        time_fdjccrq.setOnClickListener(this);

//        imageview
        img_fhct_jszm = findViewById(R.id.img_fhct_jszm);
        img_fhct_jscm = findViewById(R.id.img_fhct_jscm);
        img_fhct_jsbm = findViewById(R.id.img_fhct_jshm);

//        退回重填原因
        tv_fhct_cause = findViewById(R.id.tv_fhct_cause);


//        需修改条目
        lly_jxccbm = findViewById(R.id.lly_jxccbm_fhct);
        lly_jxhbdm = findViewById(R.id.lly_jxhbdm_fhct);

        lly_fdjccbm = findViewById(R.id.lly_fdjccbm_fhct);
        lly_fdjxshzh = findViewById(R.id.lly_fdjxshzh_fhct);
        lly_jxcpggxh = findViewById(R.id.lly_jxcpggxh_fhct);
        lly_jxzzqy = findViewById(R.id.lly_jxzzqy_fhct);
        lly_jxccrq = findViewById(R.id.lly_jxccrq_fhct);
        lly_fdjxh = findViewById(R.id.lly_fdjxh_fhct);
        lly_fdjzzqy = findViewById(R.id.lly_fdjzzqy_fhct);
        lly_fdjccrq = findViewById(R.id.lly_fdjccrq_fhct);
        lly_fdjedgl = findViewById(R.id.lly_fdjedgl_fhct);
        lly_qtyjxhm = findViewById(R.id.lly_qtyjxhm_fhct);
        lly_fjxx = findViewById(R.id.lly_fjxx_fhct);
        lly_qx = findViewById(R.id.lly_qx_fhct);
        lly_pfjd = findViewById(R.id.lly_pfjd_fhct);
        lly_sydd = findViewById(R.id.lly_sydd_fhct);
        lly_jxlb = findViewById(R.id.lly_jxlb_fhct);
        // The rlzl field is bound to the rllx id, so a layout change must keep these names paired.
        lly_rlzl = findViewById(R.id.lly_rllx_fhct);


//        view
        view_qx = findViewById(R.id.view_qx_fhct);
        view_pfjd = findViewById(R.id.view_pfjd_fhct);
        view_sydd = findViewById(R.id.view_sydd_fhct);
        view_jxlb = findViewById(R.id.view_jxlb_fhct);
        view_rlzl = findViewById(R.id.view_rllx_fhct);

        view_jxccbm = findViewById(R.id.view_jxccbm_fhct);
        view_jxhbdm = findViewById(R.id.view_jxhbdm_fhct);
        view_fdjccbm = findViewById(R.id.view_fdjccbm_fhct);
        view_fdjxshzh = findViewById(R.id.view_fdjxshzh_fhct);
        view_jxcpggxh = findViewById(R.id.view_jxcpggxh_fhct);
        view_jxzzqy = findViewById(R.id.view_jxzzqy_fhct);
        view_jxccrq = findViewById(R.id.view_jxccrq_fhct);
        view_fdjxh = findViewById(R.id.view_fdjxh_fhct);
        view_fdjzzqy = findViewById(R.id.view_fdjzzqy_fhct);
        view_fdjccrq = findViewById(R.id.view_fdjccrq_fhct);
        view_fdjedgl = findViewById(R.id.view_fdjedgl_fhct);
        view_qtyjxhm = findViewById(R.id.view_qtyjxhm_fhct);
        view_fjxx = findViewById(R.id.view_fjxx_fhct);

//        textview
        tv_jxccbm = findViewById(R.id.tv_jxccbm_fhct);
        tv_jxhbdm = findViewById(R.id.tv_jxhbdm_fhct);
        tv_fdjccbm = findViewById(R.id.tv_fdjccbm_fhct);
        tv_fdjxshzh = findViewById(R.id.tv_fdjxshzh_fhct);
        tv_jxcpggxh = findViewById(R.id.tv_jxcpggxh_fhct);
        tv_jxzzqy = findViewById(R.id.tv_jxzzqy_fhct);
        tv_jxccrq = findViewById(R.id.tv_jxccrq_fhct);
        tv_fdjxh = findViewById(R.id.tv_fdjxh_fhct);
        tv_fdjzzqy = findViewById(R.id.tv_fdjzzqy_fhct);
        tv_fdjccrq = findViewById(R.id.tv_fdjccrq_fhct);
        tv_fdjedgl = findViewById(R.id.tv_fdjedgl_fhct);
        tv_qtyjxhm = findViewById(R.id.tv_qtyjxhm_fhct);
        tv_fjxx = findViewById(R.id.tv_fjxx_fhct);

        tv_qx = findViewById(R.id.tv_qx_fhct);
        tv_pfjd = findViewById(R.id.tv_pfjd_fhct);
        tv_sydd = findViewById(R.id.tv_sydd_fhct);
        tv_jxlb = findViewById(R.id.tv_jxlb_fhct);
        tv_rlzl = findViewById(R.id.tv_rllx_fhct);
//        user_msg
        tv_fhct_user_msg = findViewById(R.id.tv_fhct_user_msg);

        et_jxccbm = findViewById(R.id.et_jxccbm_fhct);
        et_jxhbdm = findViewById(R.id.et_jxhbdm_fhct);
        et_fdjccbm = findViewById(R.id.et_fdjccbm_fhct);
        et_fdjxshzh = findViewById(R.id.et_fdjxshzh_fhct);
        et_jxcpggxh = findViewById(R.id.et_jxcpggxh_fhct);
        et_jxzzqy = findViewById(R.id.et_jxzzqy_fhct);
        et_fdjxh = findViewById(R.id.et_fdjxh_fhct);
        et_fdjzzqy = findViewById(R.id.et_fdjzzqy_fhct);
        et_fdjedgl = findViewById(R.id.et_fdjedgl_fhct);
        et_qtyjxhm = findViewById(R.id.et_qtyjxhm_fhct);
        et_fjxx = findViewById(R.id.et_fjxx_fhct);

    }

    private void setStatusBar() {

        // On API 21 and above, content is laid out behind the status bar and the bar gets the
        // toolbar color. The transparent branch is used only when useThemeStatusBarColor is
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lays the content out behind the status bar and keeps that layout stable while system
            // bars change.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (useThemeStatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorToolbar));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Below Lollipop, KitKat devices get a translucent status bar through the window
                // flags.
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            } else {
                // Devices below KitKat get only a short notice and keep the default status bar.
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            //实质是改变状态栏字体和图标颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    private void setToolBar() {
        // The toolbar comes from the inflated layout and replaces the default action bar, with the
        // up arrow shown and the title hidden.
        Toolbar toolbar = this.findViewById(R.id.jx_fhct_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

//    复用同一个Toast
    private Toast toast=null;
    private void showToast(String content){
        // Reuse path: only the text and duration change, and the centered gravity set on creation
        // stays in effect.
        if(toast!=null){
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }else{
            toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }


    //****************************************************************
//okhttp3所需代码
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)  // 设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS) // 设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)// 设置连接超时时间
            .build();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity directly, without the setResult that the
        // back key path performs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives clicks from the commit button and the two date views registered in idIntent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_fhct_commit_car_user:

                break;

        }
    }

}
