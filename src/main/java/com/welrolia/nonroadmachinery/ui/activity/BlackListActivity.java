/*
 * Shows one machinery record fetched from the server, in one of two modes picked by the action of
 * the launching intent. onCreate inflates and binds the views, reads the identifier from the
 * intent and sets mode, and then getJSON shows a blocking progress dialog while OkHttpGet posts a
 * form to an endpoint chosen by mode. The OkHttp callback runs off the main thread, so it only
 * packs the outcome into a Message for handler. On the main thread, handler dismisses the dialog,
 * parses the JSON, fills the text views, shows or hides each photo section and loads the images
 * with Glide. The record's numeric id is kept in idNew so that btIntBlack can pass it to
 * BlackUserW5Activity.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrolia.nonroadmachinery.R;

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
 * Single screen for both the "黑名单" and "现场抽查的hbbsm" intent actions; which fields and buttons
 * appear depends on mode, and everything on screen is filled from one network response.
 */
public class BlackListActivity extends AppCompatActivity {

    /**
     * Message codes for handler: SUCCESS carries the raw response body, ERROR_1 carries the
     * server's errorMsg text, and ERROR stands for a network failure or a JSON parse failure.
     */
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int ERROR = 14;
    /**
     * Full endpoint URL, built in OkHttpGet by appending a mode-specific suffix to url_app.
     */
    private String path;
    private TextView tvTitle,tv_hmd_yy;
    /**
     * Targets for the Glide image loads in handler; each one sits inside one of the llt_ section
     * layouts, which is hidden when its URL is missing.
     */
    private ImageView imgJXZM,imgJX45,imgJXBM,imgSFZZM,imgSFZFM,imgUi,img_ydjc_list_frzsyyzz,img_ydjc_list_jxhgz,img_ydjc_list_qtyjxhm,img_ydjc_list_jxmptp,
            img_ydjc_list_fdjmptp,img_ydjc_list_hbxxtp,img_ydjc_list_jxhbdmtp,img_ydjc_list_fdjxshzh_tp,img_black_list_jcbg01,img_black_list_jcbg02,img_black_list_jcbg03;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9;
    private TextView tva1,tva2,tva3,tva4,tva5,tva6,tva7,tva8,tva9;
    private TextView tvb1,tvb2,tvb3,tvb4,tvb5,tvb6,tvb7;
    /**
     * resu holds the identifier taken from the intent: it is sent as the "id" field in "黑" mode
     * and as the "hbbsm" field in "现" mode. msyy is the reason text, which is shown only in "黑"
     * mode. sbsyzdwlxfsNum is overwritten from the response.
     */
    private String resu,msyy,grsfzzNum,sbsyzdwlxfsNum,mode;
    /**
     * Section containers whose visibility handler switches according to whether the matching image
     * URLs are present; lly_hmd_yy holds the reason row and is made visible only in "黑" mode.
     */
    private LinearLayout llt_ydz_xq_list,llt_hmd_jxzp,llt_hmd_sfz,llt_hmd_yyzz,llt_hmd_jxhgz,llt_hmd_jxhbdm,llt_hmd_xshzh,
            llt_hmd_other_yjx,llt_hmd_jxmp,llt_hmd_fdjmp,llt_hmd_hbxxbq,llt_hmd_jx_jcbg,lly_hmd_yy;
    /**
     * btIntBlack is wired in every mode and forwards idNew; btNoError gets a listener only in "现"
     * mode through btNoErr.
     */
    private Button btNoError,btIntBlack; //非法机械点击按钮
    /**
     * ly_black_bt is hidden in "黑" mode, so the two action buttons appear only for the on-site
     * check flow.
     */
    private LinearLayout ly_black_bt,mLayoutBt;
    /**
     * svBlackUi is hidden, and imgUi shown in its place, when the server answers with success
     * false.
     */
    private ScrollView svBlackUi;

    /**
     * Server root read from resources in onCreate. It must be set before getJSON runs, because
     * OkHttpGet concatenates it into path.
     */
    private String url_app =  null;
    /**
     * Created anew in each getJSON call and dismissed at the top of handleMessage, so it blocks
     * the screen until the first message for the request arrives.
     */
    private ProgressDialog progressDialog;
    //使用主题色着色状态栏(默认使用)
    protected boolean useThemeStatusBarColor = true;
    //6.0以上使用浅色状态栏样式
    protected boolean useStatusBarColor = true;
    private Integer ids;
    /**
     * The order matters here: setContentView must come before intID, because findViewById only
     * finds views in the inflated layout. intID and url_app must be ready before the action
     * branches, because those branches write to tvTitle and start the request straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        url_app = getResources().getString(R.string.url_root);
        setStatusBar();
        setToolBar();
        intID();
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only these two actions are handled. For any other action mode stays null, no request is
        // sent and the views keep their layout defaults.
        if (action.equals("黑名单")) {
            resu = intent.getStringExtra("messageBlackList");
            msyy = intent.getStringExtra("黑名单原因");
            System.out.println("-------传过来的值:"+resu);
            tvTitle.setText("黑名单详情信息");
            // The mode, "黑" or "现", decides both the request
            // endpoint and whether the reason text is filled in.
            mode = "黑";
            ly_black_bt.setVisibility(View.GONE);
            lly_hmd_yy.setVisibility(View.VISIBLE);
            getJSON();
        } else if (action.equals("现场抽查的hbbsm")){
            resu = intent.getStringExtra("messageXCCC");
            System.out.println("-------传过来的值:"+resu);
            tvTitle.setText("用户非道路机械信息");
            mode = "现";
            getJSON();
            btNoErr(); //点击 不处理
        }
        // The extra holds whatever idNew contains at the moment of the tap; idNew is filled only
        // when handler parses a successful response.
        btIntBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BlackListActivity.this,BlackUserW5Activity.class);
                //设置Action
                intent.setAction("ID数据信息");
                intent.putExtra("BlackListActivity",idNew);
                startActivity(intent);
            }
        });
    }

    //不处理,不跳转，只是监听，点击
    private void btNoErr() {
        // Registered only in "现" mode; a tap closes this screen and shows a confirmation toast,
        // without sending any request.
        btNoError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Toast.makeText(BlackListActivity.this,"执行成功，继续查询",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view field from activity_black_list. It has to run after setContentView and
     * before any code that touches these fields, since all of them start out null.
     */
    private void intID() {
        btIntBlack = findViewById(R.id.bt_black_int);
        btNoError = findViewById(R.id.bt_black_no_error);
        imgUi = findViewById(R.id.img_xccc_black_list_null_ui);
        svBlackUi = findViewById(R.id.sv_black_list_ui);
        ly_black_bt = findViewById(R.id.ly_black_bt);

        llt_hmd_jxzp = findViewById(R.id.llt_hmd_jxzp);
        llt_hmd_jx_jcbg = findViewById(R.id.llt_hmd_jx_jcbg);
        llt_hmd_sfz = findViewById(R.id.llt_hmd_sfz);
        llt_hmd_yyzz = findViewById(R.id.llt_hmd_yyzz);
        llt_hmd_jxhgz = findViewById(R.id.llt_hmd_jxhgz);
        llt_hmd_other_yjx = findViewById(R.id.llt_hmd_other_yjx);
        llt_hmd_jxmp = findViewById(R.id.llt_hmd_jxmp);
        llt_hmd_fdjmp = findViewById(R.id.llt_hmd_fdjmp);
        llt_hmd_hbxxbq = findViewById(R.id.llt_hmd_hbxxbq);
        llt_hmd_jxhbdm = findViewById(R.id.llt_hmd_jxhbdm);
        llt_hmd_xshzh = findViewById(R.id.llt_hmd_xshzh);


        llt_ydz_xq_list = findViewById(R.id.llt_ydz_xq_list);
        lly_hmd_yy = findViewById(R.id.lly_hmd_yy);
        tv_hmd_yy = findViewById(R.id.tv_hmd_yy);
        img_ydjc_list_frzsyyzz = findViewById(R.id.img_ydjc_list_frzsyyzz);
        img_ydjc_list_jxhgz = findViewById(R.id.img_ydjc_list_jxhgz);
        img_ydjc_list_qtyjxhm = findViewById(R.id.img_ydjc_list_qtyjxhm);
        img_ydjc_list_jxmptp = findViewById(R.id.img_ydjc_list_jxmptp);
        img_ydjc_list_fdjmptp = findViewById(R.id.img_ydjc_list_fdjmptp);
        img_ydjc_list_hbxxtp = findViewById(R.id.img_ydjc_list_hbxxtp);
        img_ydjc_list_jxhbdmtp = findViewById(R.id.img_ydjc_list_jxhbdmtp);
        img_ydjc_list_fdjxshzh_tp = findViewById(R.id.img_ydjc_list_fdjxshzh_tp);
        img_black_list_jcbg01 = findViewById(R.id.img_black_list_jcbg01);
        img_black_list_jcbg02 = findViewById(R.id.img_black_list_jcbg02);
        img_black_list_jcbg03 = findViewById(R.id.img_black_list_jcbg03);
        imgJXZM = findViewById(R.id.img_black_jxzm);
        imgJX45 = findViewById(R.id.img_black_jx_45);
        imgJXBM = findViewById(R.id.img_black_jx_hm);
        imgSFZZM = findViewById(R.id.img_black_sfzzm);
        imgSFZFM = findViewById(R.id.img_black_sfzfm);
        tvTitle = findViewById(R.id.tv_black_title);
        tv1 = findViewById(R.id.tv_black_bary);
        tv2 = findViewById(R.id.tv_black_sbsyz);
        tv3 = findViewById(R.id.tv_black_sbsyz_phonre);
        tv4 = findViewById(R.id.tv_black_fdjccbh);
        tv5 = findViewById(R.id.tv_black_xshzh);
        tv6 = findViewById(R.id.tv_black_jxccbh);
        tv7 = findViewById(R.id.tv_black_jxhbdm);
        tv8 = findViewById(R.id.tv_black_sydd);
        tv9 = findViewById(R.id.tv_black_djqx);
        tva1 = findViewById(R.id.tv_black_pfjd);
        tva2 = findViewById(R.id.tv_black_rlzl);
        tva3 = findViewById(R.id.tv_black_fdjzzqy);
        tva4 = findViewById(R.id.tv_black_fdjccrq);
        tva5 = findViewById(R.id.tv_black_fdjxh);
        tva6 = findViewById(R.id.tv_black_fdjedgl);
        tva7 = findViewById(R.id.tv_black_jxlb);
        tva8 = findViewById(R.id.tv_black_jxzzqy);
        tva9 = findViewById(R.id.tv_black_jxccrq);
        tvb1 = findViewById(R.id.tv_black_qtyjxh);
        tvb2 = findViewById(R.id.tv_black_fjxx);
        tvb3 = findViewById(R.id.tv_black_shr);
        tvb4 = findViewById(R.id.tv_black_shtgsj);
        tvb5 = findViewById(R.id.tv_black_jxhbbshm);
        tvb6 = findViewById(R.id.tv_black_bhffr);
        tvb7 = findViewById(R.id.tv_black_bhffsj);
    }

    /**
     * Shows a non-cancelable dialog, so the user cannot use the screen until a handler message
     * dismisses it. OkHttpGet only enqueues the call, so this method returns at once.
     */
    private void getJSON() {
        // 显示ProgressDialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询备案信息");
        progressDialog.setMessage("现场查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpGet();
    }
    /**
     * Record id from the last successful response, stored as a string; for example a JSON id of 42
     * becomes "42".
     */
    private String idNew;

    /**
     * Builds a form body whose field depends on mode, then sends it as a POST through a client
     * built for this one call and delivers the result asynchronously to handler.
     */
    private void OkHttpGet() {
        // body stays null if mode is neither "黑" nor "现"; the two branches below are the only
        // ones that fill it.
        FormBody body = null;
        if ("黑".equals(mode)) {
            //整合连接
            path = url_app+"Cd_data_jxdjxx_black/JG/selectById";
            System.out.println("黑名单id："+resu);
            body = new FormBody.Builder()
                    .add("id",resu)
                    .build();
        } else if ("现".equals(mode)) {
            // "现" mode looks the record up by hbbsm, sending resu as the "hbbsm" form field.
            path = url_app + "Cd_data_jxdjxx/JG/selectByhbbsm";
            body = new FormBody.Builder()
                    .add("hbbsm",resu)
                    .build();
        }

        // Read, write and connect timeouts are each set to 7 seconds, so a stalled phase ends in
        // onFailure and the ERROR toast instead of leaving the dialog up forever.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.readTimeout(7,TimeUnit.SECONDS)
                .writeTimeout(7,TimeUnit.SECONDS)
                .connectTimeout(7, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(path)
                .post(body)
                .build();
        // 发送请求获取结果
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException here, such as a timeout or an unreachable host, turns into the
                // ERROR message and the network toast.
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 请求成功
                // A body that fails while being read is reported as a failure.
                String responseBody;
                try {
                    // OkHttp calls onResponse for every HTTP status, so a non-2xx reply also goes
                    // on as SUCCESS, and the JSON parsing in handler decides what happens next.
                    // string() reads the whole body into memory at once.
                    responseBody = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = responseBody;
                handler.sendMessage(message);
            }
        });
    }
    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so handleMessage runs on the main thread and can update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including the ERROR_1 or ERROR message that the SUCCESS case
            // itself posts again, so the dialog is closed whatever the outcome.
            progressDialog.dismiss();
            switch (msg.what) {
                case SUCCESS:   //请求成功
                    String resultResponse = (String) msg.obj;
                    System.out.println("返回Json集合:"+resultResponse);
                    try {
                        // Expected shape: an object with "success", "errorMsg" and "map", where
                        // map has a "data" entry holding the record.
                        JSONObject jsonObject = new JSONObject(resultResponse);
                        String resultFlag = jsonObject.getString("success");
                        // errorMsg is read before the flag is checked, so a response without that
                        // key throws JSONException and only the ERROR toast is shown, even when the
                        // flag is true.
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:"+errorMsg);
                        // getString turns a JSON boolean true into the string "true", so both a
                        // boolean flag and a string flag match here. A flag that is neither "true"
                        // nor "false" changes nothing on screen apart from closing the dialog.
                        if ("true".equals(resultFlag)) {
                            JSONObject jsonObject_map = jsonObject.getJSONObject("map");
                            if ("黑".equals(mode)) {
                                tv_hmd_yy.setText(msyy);
                            }
                            // getString followed by new JSONObject accepts "data" either as a
                            // nested object, whose text form is parsed again, or as a string that
                            // contains JSON.
                            String data = jsonObject_map.getString("data");
                            JSONObject jsonObject_map_data = new JSONObject(data);
                            // Every field is read before the first setText. A missing key or a
                            // non-numeric id therefore throws JSONException before any view is
                            // changed, and the user only sees the ERROR toast.
                            int id = jsonObject_map_data.getInt("id");
                            idNew = String.valueOf(id);
                            // org.json's getString returns the text "null" for a JSON null value,
                            // which is why each image check below also compares against "null".
                            String badjlrry = jsonObject_map_data.getString("badjlrry");
                            String sbsyzdw = jsonObject_map_data.getString("sbsyzdw");
                            sbsyzdwlxfsNum = jsonObject_map_data.getString("sbsyzdwlxfs");
                            String fdjccbh = jsonObject_map_data.getString("fdjccbh");
                            String xshzh = jsonObject_map_data.getString("xshzh");
                            String jxccbh = jsonObject_map_data.getString("jxccbh");
                            String jxhbdm = jsonObject_map_data.getString("jxhbdm");
                            String usedistrict = jsonObject_map_data.getString("usedistrict");
                            String jxdjqx = jsonObject_map_data.getString("jxdjqx");
                            String pfjd = jsonObject_map_data.getString("pfjd");
                            String rlzl = jsonObject_map_data.getString("rlzl");
                            String fdjzzqy = jsonObject_map_data.getString("fdjzzqy");
                            String fdjccrq = jsonObject_map_data.getString("fdjccrq");
                            String fdjxh = jsonObject_map_data.getString("fdjxh");
                            String gl = jsonObject_map_data.getString("gl");
                            String jxlb = jsonObject_map_data.getString("jxlb");
                            String jxzzqy = jsonObject_map_data.getString("jxzzqy");
                            String jxccrq = jsonObject_map_data.getString("jxccrq");
                            String otherpermanentcode = jsonObject_map_data.getString("otherpermanentcode");
                            String attachdescription = jsonObject_map_data.getString("attachdescription");
                            String shr = jsonObject_map_data.getString("shr");
                            String shtgsj = jsonObject_map_data.getString("shtgsj");
                            String hbbsm = jsonObject_map_data.getString("hbbsm");
                            String ffr = jsonObject_map_data.getString("ffr");
                            String bsmffsj = jsonObject_map_data.getString("bsmffsj");
                            String jxbody1zp = jsonObject_map_data.getString("jxbody1zp");
                            String jxbody2zp = jsonObject_map_data.getString("jxbody2zp");
                            String jxbody3zp = jsonObject_map_data.getString("jxbody3zp");
                            String grsfzz = jsonObject_map_data.getString("grsfzz");
                            String grsfzf = jsonObject_map_data.getString("grsfzf");
                            String hbxxbqzp = jsonObject_map_data.getString("hbxxbqzp");
                            String jcbgzp = jsonObject_map_data.getString("jcbgzp");
                            String jcbgzp2 = jsonObject_map_data.getString("jcbgzp2");
                            String jcbgzp3 = jsonObject_map_data.getString("jcbgzp3");
                            String hgzzp = jsonObject_map_data.getString("hgzzp");
                            String otherzp = jsonObject_map_data.getString("otherzp");
                            String jxmpzp = jsonObject_map_data.getString("jxmpzp");
                            String fdjmpzp = jsonObject_map_data.getString("fdjmpzp");
                            String frzsyyzz = jsonObject_map_data.getString("frzsyyzz");
                            String hbdmzp = jsonObject_map_data.getString("hbdmzp");
                            String fdjxshzhzp = jsonObject_map_data.getString("fdjxshzhzp");

                            // Values are shown exactly as returned, so a JSON null field appears
                            // as the text "null" in its view.
                            tv1.setText(badjlrry);
                            tv2.setText(sbsyzdw);
                            tv3.setText(sbsyzdwlxfsNum);
                            tv4.setText(fdjccbh);
                            tv5.setText(xshzh);
                            tv6.setText(jxccbh);
                            tv7.setText(jxhbdm);
                            tv8.setText(usedistrict);
                            tv9.setText(jxdjqx);
                            tva1.setText(pfjd);
                            tva2.setText(rlzl);
                            tva3.setText(fdjzzqy);
                            tva4.setText(fdjccrq);
                            tva5.setText(fdjxh);
                            tva6.setText(gl);
                            tva7.setText(jxlb);
                            tva8.setText(jxzzqy);
                            tva9.setText(jxccrq);
                            tvb1.setText(otherpermanentcode);
                            tvb2.setText(attachdescription);
                            tvb3.setText(shr);
                            tvb4.setText(shtgsj);
                            tvb5.setText(hbbsm);
                            tvb6.setText(ffr);
                            tvb7.setText(bsmffsj);

                            //传入值后，进行判断是否显示
                            //1.整机照片
                            if (TextUtils.isEmpty(jxbody1zp) || TextUtils.isEmpty(jxbody2zp) || TextUtils.isEmpty(jxbody3zp) ||
                                    "null".equals(jxbody1zp) || "null".equals(jxbody2zp) || "null".equals(jxbody3zp)) {
                                llt_hmd_jxzp.setVisibility(View.GONE);
                            } else {
                                llt_hmd_jxzp.setVisibility(View.VISIBLE);
                                // Glide.with(activity) ties the load to this activity's lifecycle.
                                // The options round the corners with a radius of 10 pixels, show
                                // jiazai while loading and show shangc_sb if the load fails.
                                Glide.with(BlackListActivity.this)
                                        .load(jxbody1zp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(imgJXZM);
                                Glide.with(BlackListActivity.this)
                                        .load(jxbody2zp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(imgJX45);
                                Glide.with(BlackListActivity.this)
                                        .load(jxbody3zp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(imgJXBM);
                            }
                            //2.身份证
                            if (TextUtils.isEmpty(grsfzz) || TextUtils.isEmpty(grsfzf) ||
                                    "null".equals(grsfzz) || "null".equals(grsfzf)) {
                                llt_hmd_sfz.setVisibility(View.GONE);
                            } else {
                                llt_hmd_sfz.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(grsfzz)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(imgSFZZM);
                                Glide.with(BlackListActivity.this)
                                        .load(grsfzf)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(imgSFZFM);
                            }
                            //3.营业执照
                            if (TextUtils.isEmpty(frzsyyzz) || "null".equals(frzsyyzz)) {
                                llt_hmd_yyzz.setVisibility(View.GONE);
                            } else {
                                llt_hmd_yyzz.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(frzsyyzz)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_ydjc_list_frzsyyzz);
                            }
                            //4.机械合格证
                            if (TextUtils.isEmpty(hgzzp) || "null".equals(hgzzp)) {
                                llt_hmd_jxhgz.setVisibility(View.GONE);
                            } else {
                                llt_hmd_jxhgz.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(hgzzp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_ydjc_list_jxhgz);
                            }
                            //5.其他证件信息
                            if (TextUtils.isEmpty(otherzp) || "null".equals(otherzp)) {
                                llt_hmd_other_yjx.setVisibility(View.GONE);
                            } else {
                                llt_hmd_other_yjx.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(otherzp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_ydjc_list_qtyjxhm);
                            }
                            //6.机械铭牌
                            if (TextUtils.isEmpty(jxmpzp) || "null".equals(jxmpzp)) {
                                llt_hmd_jxmp.setVisibility(View.GONE);
                            } else {
                                llt_hmd_jxmp.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(jxmpzp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_ydjc_list_jxmptp);
                            }
                            //7.发动机铭牌
                            if ("null".equals(fdjmpzp) || TextUtils.isEmpty(fdjmpzp)) {
                                llt_hmd_fdjmp.setVisibility(View.GONE);
                            } else {
                                llt_hmd_fdjmp.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(fdjmpzp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_ydjc_list_fdjmptp);
                            }
                            //8.环保信息标签
                            if (TextUtils.isEmpty(hbxxbqzp) || "null".equals(hbxxbqzp)) {
                                llt_hmd_hbxxbq.setVisibility(View.GONE);
                            } else {
                                llt_hmd_hbxxbq.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(hbxxbqzp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_ydjc_list_hbxxtp);
                            }
                            //9.环保代码
                            if (TextUtils.isEmpty(hbdmzp) || "null".equals(hbdmzp)) {
                                llt_hmd_jxhbdm.setVisibility(View.GONE);
                            } else {
                                llt_hmd_jxhbdm.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(hbdmzp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_ydjc_list_jxhbdmtp);
                            }
                            //10.发动机型式核准号
                            if (TextUtils.isEmpty(fdjxshzhzp) || "null".equals(fdjxshzhzp)) {
                                llt_hmd_xshzh.setVisibility(View.GONE);
                            } else {
                                llt_hmd_xshzh.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(fdjxshzhzp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_ydjc_list_fdjxshzh_tp);
                            }
                            //11.机械检测报告   jcbgzp
                            if (TextUtils.isEmpty(jcbgzp) || TextUtils.isEmpty(jcbgzp2) || TextUtils.isEmpty(jcbgzp3) ||
                                    "null".equals(jcbgzp) || "null".equals(jcbgzp2) || "null".equals(jcbgzp3)) {
                                llt_hmd_jx_jcbg.setVisibility(View.GONE);
                            } else {
                                llt_hmd_jx_jcbg.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this)
                                        .load(jcbgzp)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_black_list_jcbg01);
                                Glide.with(BlackListActivity.this)
                                        .load(jcbgzp2)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_black_list_jcbg02);
                                Glide.with(BlackListActivity.this)
                                        .load(jcbgzp3)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))  //设置圆角
                                                .error(R.mipmap.shangc_sb)
                                                .placeholder(R.mipmap.jiazai))
                                        .into(img_black_list_jcbg03);
                            }

                        } else if ("false".equals(resultFlag)) {
                            Message message = Message.obtain();
                            message.obj = errorMsg;
                            message.what = ERROR_1;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ERROR);
                    }
                    break;
                // Shows the server's message and swaps the scroll view for the empty-state image.
                // No other case restores svBlackUi within this screen's lifetime.
                case ERROR_1:
                    String resultResponseError = (String) msg.obj;
                    showToast("信息提示："+resultResponseError);
                    //设置界面为暂无数据
                    imgUi.setVisibility(View.VISIBLE);
                    svBlackUi.setVisibility(View.GONE);

                    break;

                // Only a toast is shown here; the layout is left as it was, so fields that were
                // never filled stay at their layout defaults.
                case ERROR:
                    showToast("网络出了小差~,检查网络");
                    break;
            }
        }
    };
    /**
     * One Toast is kept and reused, so a new message replaces the text of the current toast
     * instead of queuing behind it.
     */
    private Toast toast = null;
    /**
     * The first call creates the toast; later calls reset its text, duration and centred gravity
     * on the same instance before showing it again.
     */
    private void showToast(String str) {
        if (toast != null) {
            toast.setText(str);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Set the location of this toast
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    private void btBlack() {

    }

    //Toolbar设置为ActionBar
    private void setToolBar() {
        Toolbar mToolbarMachinery = findViewById(R.id.toolbar_black_name_list);
        setSupportActionBar(mToolbarMachinery);
        //显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar as the action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * On the back key the result is set to RESULT_OK with an empty Intent before the default
     * handling finishes the activity, so a caller that started this screen for a result receives
     * OK.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
        }
        return super.onKeyDown(keyCode, event);
    }

    //ToolBar相关事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in setToolBar, arrives as android.R.id.home and
            // simply closes the screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On 5.0 and later the layout extends under the status bar and the bar takes either the theme
     * colour or transparency depending on useThemeStatusBarColor.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //如果5.0以上
            // The flags let the layout draw under the status bar while keeping the content insets
            // stable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemeStatusBarColor) {
                // The colour comes from the R.color.date_picker_text_light resource;
                // setStatusBarColor is only available from API 21, which the outer check
                // guarantees.
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));   //设置颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);   //透明色
            }
        } else {   //如果5.0以下
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and 20 translucency is switched on by ORing FLAG_TRANSLUCENT_STATUS
                // into the window's existing flags, so the other flags are kept.
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
        }
        // On API 23 and above this call replaces the whole visibility value set earlier: the
        // result is LAYOUT_FULLSCREEN plus LIGHT_STATUS_BAR, which gives dark status bar icons,
        // and LAYOUT_STABLE is no longer set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //如果是6.0以上，浅色状态栏
            if (useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                |View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
