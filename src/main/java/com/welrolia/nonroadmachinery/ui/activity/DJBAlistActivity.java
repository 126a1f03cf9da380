/*
 * Displays one machine filing record with its owner, machine and engine data and 16 photos, and
 * lets a reviewer approve it or return it for re-entry. onCreate binds the views, picks a query
 * mode from the intent action and calls getJSON, which posts the record id from a background
 * thread. Each network result comes back as a Message to the handler, which runs on the main
 * thread, closes the current progress dialog and updates the views. The details reply has to
 * arrive first, because it supplies sbsyzdwlxfsBT, which both review requests send back.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.google.gson.Gson;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the two active review buttons; the other clickable views get
 * anonymous listeners in getID.
 */
public class DJBAlistActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the server field names of the ticked review boxes, in checkbox order. checkIsOkTj
     * rebuilds it before each return request, and its text form becomes updateDataArr.
     */
    private List<String> listBack = new ArrayList<>();

    /**
     * Holds the "SpUserInfo" preferences opened in onCreate; this class reads them once, for the
     * reviewer name.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;

    /**
     * Has one box for each field or photo the reviewer can flag as wrong. checkIsOk and
     * checkIsOkTj map each box to the server key of the value it flags, which is not always the
     * box's own suffix: sh_cb_fdjedgl maps to "gl" and sh_cb_jxssqx maps to "jxdjqx".
     */
    private CheckBox sh_cb_jxhbdm, sh_cb_jxccbh, sh_cb_fdjxh, sh_cb_fdjccbh, sh_cb_fdjxshzh, sh_cb_jxlb,
            sh_cb_jxccrq, sh_cb_fdjccrq, sh_cb_fdjedgl, sh_cb_jxcpggxh, sh_cb_jxzzqy, sh_cb_fdjzzqy,
            sh_cb_sydd, sh_cb_qtyjxhm, sh_cb_fjxx, sh_cb_pfjd, sh_cb_rlzl, sh_cb_jxssqx, sh_cb_sfzzm, sh_cb_sfzfm,
            sh_cb_yyzz, sh_cb_jcbg01, sh_cb_jcbg02, sh_cb_jcbg03, sh_cb_jxzm, sh_cb_jxcm, sh_cb_jxhm, sh_cb_jxhgz,
            sh_cb_qtyjxtp, sh_cb_jxmptp, sh_cb_fdjmptp, sh_cb_hbxxbq, sh_cb_jxhbdmtp, sh_cb_fdjxshzhtp;


    /**
     * Holds the reason for returning the filing. It is pre-filled from fhctyy when the record is
     * already in the "退回重填" state, and its trimmed text is read into ctyy on the return click.
     */
    private EditText etFHCT_YY;

    /**
     * These text views are filled from the details reply. tvFDJD gets a label mapped from the pfjd
     * code rather than the raw value.
     */
    private TextView tv_name, tv_phone, tv_jxhbdm, tv_fdjxh, tv_jxccsj, tv_fdjccsj, tv_edgl,
            tvJXCPGGXH, tv_sydd, tv_qtyjh, tv_fjxx, tvFDJCCBH, tvJXCCBM, tvXSHZH, tvFDJD,
            tvJXLB, tvJXSSQY, tvJXZZQY, tvFDJZZQY, tvRLZL;

    /**
     * These photo views are filled by Glide from the details reply. imageNull is the picture shown
     * in place of mScrollView after ERROR_1 or ERROR_2.
     */
    private ImageView imgFDJXSHZH, imgJXHBDM, imgHBXXBQ, imgJXMPTP, imgFDJMPTP, imgSYZZJ,
            imgJXZM, imgJX45, imgJXBM, imgSFZZM, imgSFZFM, imgJCBG, imgJCBG2, imgJCBG3, imgQTYJX, imgJXHGZ, imageNull;

    /**
     * btOK and btBackError start approval and return. btOK2 and btBackError2 show the outcome, and
     * they start hidden only in the review mode.
     */
    private Button btBackError, btBackError2, btOK, btOK2;
    private TextView tvTitleName, tv_ts_user_baxq;
    private ImageView img_ts_user_baxq;
    private LinearLayout llyBt;
    private ScrollView mScrollView;
    /**
     * recordId is the id posted to all three endpoints. After checkIsOk runs, each ...Sh field
     * holds either the server key of a ticked box or "", and these fields are read only by the
     * at-least-one-box check before a return request.
     */
    private String recordId, queryMode, path, fdjxshzhSh, jxlbSh, jxccrqSh, fdjccrqSh, fdjedglSh, jxcpggxhSh,
            jxzzqySh, fdjzzqySh, syddSh, qtyjxhmSh, fjxxSh, pfjdSh, rlzlSh, jxssqxSh;

    /**
     * These fields follow the same rule as the ...Sh fields above: the key name when the box is
     * ticked, and an empty string otherwise.
     */
    private String jxhbdmSh, jxccbhSh, fdjxhSh, fdjccbhSh, jcbg01Sh, jcbg02Sh, jcbg03Sh, jxzmSh, jxcmSh,
            jxhmSh, jxhgzSh, qtyjxtpSh, jxmptpSh, fdjmptpSh, hbxxbqSh, jxhbdmtpSh, fdjxshzhtpSh, sfzzmSh, sfzfmSh, yyzzSh;

    /**
     * fhctyyBT holds the stored return reason from the details reply. sbsyzdwlxfsBT stays "" until
     * the details reply sets it. shrBT is set in onCreate. ctyy holds the trimmed reason typed for
     * the current return request.
     */
    private String fhctyyBT = null, sbsyzdwlxfsBT = "", shrBT = null, ctyy = null;
    /**
     * Flips on each tap of the notice text. true makes that text non-focusable, and false makes it
     * focusable again.
     */
    private boolean bPause = false;
    /**
     * Holds the base address from R.string.url_root. Endpoint paths such as
     * "Cd_data_jxdjxx/selectById" are appended with no separator, so the resource value itself
     * must end with the slash.
     */
    private String url_app = null;
    /**
     * Holds the text form of listBack, sent as updateDataArr. For example, ticking the jxhbdm and
     * fdjedgl boxes gives "[jxhbdm, gl]". It stays "" until the first return request.
     */
    private String backMap = "";

    /**
     * A new non-cancelable dialog replaces this field for each request. The handler dismisses
     * whichever instance the field holds when a message arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Codes 1, 2 and 3 carry the raw reply text of the approval, return and details requests. Code
     * 12 carries a server error message, and code 13 means a request failed or the details reply
     * could not be parsed.
     */
    private static final int SUCCESS_1 = 1;
    private static final int SUCCESS_2 = 2;
    private static final int SUCCESS_sj = 3;
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;

    /**
     * The handler is created during activity construction on the main thread, so the no-argument
     * Handler binds to the main looper and handleMessage runs there. This is why the worker
     * threads only post Messages here and never touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Every message closes the progress dialog first, so a reply of any kind, including
            // the error codes, ends the waiting state.
            progressDialog.dismiss();
            switch (msg.what) {
                // Handles the reply to the approval request.
                case SUCCESS_1:
                    String result = (String) msg.obj;
                    System.out.println("审核通过详情--解析的数据：" + result);
                    // Parsing needs all three keys, success, map and errorMsg, even on success. If
                    // any key is missing, getString throws and the catch only logs it, which
                    // leaves both button pairs as they were.
                    try {
                        // 拿到返回的数据，通过JSONObject解析出来数据
                        JSONObject object = new JSONObject(result);

                        // Compared as text: org.json's getString turns a JSON boolean true into
                        // "true", so both forms match the checks below. Any value other than
                        // "true" or "false" changes nothing on screen.
                        String success = object.getString("success");
                        System.out.println("success-code:" + success);
                        String map = object.getString("map");
                        System.out.println("map:" + map);
                        String er = object.getString("errorMsg").toString();
                        System.out.println("错误提示er:" + er);
                        //  回执通过后

                        if ("true".equals(success)) {
                            // On success the active buttons are hidden and the outcome pair is
                            // shown, with the result label on btOK2.
                            Toast.makeText(DJBAlistActivity.this, "提交成功", Toast.LENGTH_SHORT).show();

                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btOK2.setText("提交成功");

                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);

                        } else if ("false".equals(success)) {
                            // On "false" the server's errorMsg is shown as a toast, and btOK2
                            // reads "提交完成" instead of "提交成功". Otherwise the outcome screen looks
                            // the same as on success.
                            Toast.makeText(DJBAlistActivity.this, er, Toast.LENGTH_SHORT).show();

                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btOK2.setText("提交完成");

                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Handles the reply to the return request. It follows the same steps as SUCCESS_1,
                // but the result label goes on btBackError2 instead of btOK2.
                case SUCCESS_2:
                    String result2 = (String) msg.obj;
                    System.out.println("返回重填详情--解析的数据：" + result2);
                    try {
                        // 拿到返回的数据，通过JSONObject解析出来数据
                        JSONObject object = new JSONObject(result2);

                        String success = object.getString("success");
                        System.out.println("success-code:" + success);
                        String map = object.getString("map");
                        System.out.println("map:" + map);
                        String er = object.getString("errorMsg").toString();
                        System.out.println("错误提示er:" + er);
                        //  回执通过后

                        if ("true".equals(success)) {
                            Toast.makeText(DJBAlistActivity.this, "提交成功", Toast.LENGTH_SHORT).show();

                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btBackError2.setText("提交成功");

                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);
                        } else if ("false".equals(success)) {
                            Toast.makeText(DJBAlistActivity.this, er, Toast.LENGTH_SHORT).show();

                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btBackError2.setText("提交完成");

                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Handles the reply to the details request; this is the only path that fills the
                // screen.
                case SUCCESS_sj:
                    String result_sj = (String) msg.obj;
                    System.out.println("用户详情--解析的数据：" + result_sj);
                    try {
                        // 拿到返回的数据，通过JSONObject解析出来数据
                        JSONObject object = new JSONObject(result_sj);

                        String success = object.getString("success");
                        System.out.println("success-code:" + success);
                        String map = object.getString("map");
                        System.out.println("map:" + map);
                        String er = object.getString("errorMsg").toString();
                        System.out.println("错误提示er:" + er);

                        // Only "true" fills the views. "false" forwards errorMsg as ERROR_1, and a
                        // JSONException, including one from a missing key inside data, becomes
                        // ERROR_2.
                        if ("true".equals(success)) {

                            // 关闭进度条
                            progressDialog.dismiss();

                            // 已经通过打印显示出来数据，说明正确获取到数据，此时就是解析出具体的值
                            JSONObject jo_map = new JSONObject(map);

                            // map arrives as a nested object. getString returns its JSON text,
                            // which is parsed again to reach data, and data is then parsed once
                            // more for the record fields.
                            String data = jo_map.getString("data");
                            System.out.println("data：" + data);
                            JSONObject jData = new JSONObject(data);

                            // All fields down to fhctyy are read before any view is set, so a key
                            // missing among them jumps to ERROR_2 with the screen still unfilled.
                            String userName = jData.getString("badjlrry");
                            String driverPhone = jData.getString("badjlrrysjh");

                            String jxhbdm = jData.getString("jxhbdm");
                            String fdjxh = jData.getString("fdjxh");
                            String jxccrq = jData.getString("jxccrq");
                            String fdjccrq = jData.getString("fdjccrq");
                            String gl = jData.getString("gl");
                            String usedistrict = jData.getString("usedistrict");
                            String otherpermanentcode = jData.getString("otherpermanentcode");
                            String attachdescription = jData.getString("attachdescription");
                            String fdjccbh = jData.getString("fdjccbh");
                            String jxccbh = jData.getString("jxccbh");

                            String xshzh = jData.getString("xshzh");
                            String pfjd = jData.getString("pfjd");
                            String jxlb = jData.getString("jxlb");
                            String jxdjqx = jData.getString("jxdjqx");
                            String jxcpggxh = jData.getString("jxcpggxh");
                            String jxzzqy = jData.getString("jxzzqy");
                            String fdjzzqy = jData.getString("fdjzzqy");
                            String rlzl = jData.getString("rlzl");

                            String jcbgzp = jData.getString("jcbgzp");
                            String jcbgzp2 = jData.getString("jcbgzp2");
                            String jcbgzp3 = jData.getString("jcbgzp3");
                            String hgzzp = jData.getString("hgzzp");
                            String otherzp = jData.getString("otherzp");

                            String jxmpzp = jData.getString("jxmpzp");
                            String fdjmpzp = jData.getString("fdjmpzp");
                            String frzsyyzz = jData.getString("frzsyyzz");
                            String jxbody1zp = jData.getString("jxbody1zp");
                            String jxbody2zp = jData.getString("jxbody2zp");
                            String jxbody3zp = jData.getString("jxbody3zp");

                            String grsfzz = jData.getString("grsfzz");
                            String grsfzf = jData.getString("grsfzf");

                            String hbxxbqzp = jData.getString("hbxxbqzp");
                            String hbdmzp = jData.getString("hbdmzp");
                            String fdjxshzhzp = jData.getString("fdjxshzhzp");

                            // shzt is the review state of the record; only "退回重填" pre-fills the
                            // reason box below.
                            String shzt = jData.getString("shzt");
                            // Read for every record, but shown only when the state check below
                            // matches.
                            fhctyyBT = jData.getString("fhctyy");

                            System.out.println("机械铭牌图片:" + jxmpzp);
                            System.out.println("身份证正面:" + grsfzz);
                            System.out.println("机械背面:" + jxbody3zp);
                            System.out.println("检测报告:" + jcbgzp);
                            System.out.println("检测报告2:" + jcbgzp2);
                            System.out.println("检测报告3:" + jcbgzp3);

                            if ("退回重填".equals(shzt)) {
                                etFHCT_YY.setText(fhctyyBT);
                            }

                            // Stored for later: post() and post2() send this value back with the
                            // approval or return request. Until this response has been handled,
                            // the field is still empty.
                            sbsyzdwlxfsBT = jData.getString("sbsyzdwlxfs");

                            // Text values are shown exactly as received. Only otherpermanentcode
                            // is checked for the "null" text below.
                            tv_name.setText(userName);
                            tv_phone.setText(driverPhone);

                            tv_jxhbdm.setText(jxhbdm);
                            tv_fdjxh.setText(fdjxh);
                            tv_jxccsj.setText(jxccrq);
                            tv_fdjccsj.setText(fdjccrq);
                            tv_edgl.setText(gl);
                            tv_sydd.setText(usedistrict);

                            tv_fjxx.setText(attachdescription);
                            tvFDJCCBH.setText(fdjccbh);
                            tvJXCCBM.setText(jxccbh);
                            tvJXCPGGXH.setText(jxcpggxh);
                            tvXSHZH.setText(xshzh);
                            // getString returns a JSON null as the text "null", so this check
                            // blanks that case for otherpermanentcode.
                            if ("null".equals(otherpermanentcode)) {
                                tv_qtyjh.setText("");
                            } else {
                                tv_qtyjh.setText(otherpermanentcode);
                            }

                            // Maps the emission-stage code to its label: "3" gives "国三" and "D"
                            // gives "电动". Any other code leaves tvFDJD with its previous text.
                            if ("1".equals(pfjd)) {
                                tvFDJD.setText("国一及以前");
                            } else if ("2".equals(pfjd)) {
                                tvFDJD.setText("国二");
                            } else if ("3".equals(pfjd)) {
                                tvFDJD.setText("国三");
                            } else if ("4".equals(pfjd)) {
                                tvFDJD.setText("国四");
                            } else if ("D".equals(pfjd)) {
                                tvFDJD.setText("电动");
                            } else if ("T".equals(pfjd)) {
                                tvFDJD.setText("燃气");
                            } else if ("X".equals(pfjd)) {
                                tvFDJD.setText("其他");
                            }

                            // jxdjqx goes into tvJXSSQY, and checkIsOk sends the same key "jxdjqx"
                            // for the matching review box.
                            tvJXLB.setText(jxlb);
                            tvJXSSQY.setText(jxdjqx);
                            tvJXZZQY.setText(jxzzqy);
                            tvFDJZZQY.setText(fdjzzqy);
                            tvRLZL.setText(rlzl);

                            //  机械铭牌图片
                            Glide.with(DJBAlistActivity.this).load(jxmpzp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgJXMPTP);//imageview名字

                            //  发动机铭牌图片
                            Glide.with(DJBAlistActivity.this).load(fdjmpzp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgFDJMPTP);//imageview名字

                            //  营业执照
                            Glide.with(DJBAlistActivity.this).load(frzsyyzz)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgSYZZJ);//imageview名字

                            //  机械正面
                            Glide.with(DJBAlistActivity.this).load(jxbody1zp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgJXZM);//imageview名字

                            //  机械左前45
                            Glide.with(DJBAlistActivity.this).load(jxbody2zp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgJX45);//imageview名字

                            //  机械背面
                            Glide.with(DJBAlistActivity.this).load(jxbody3zp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgJXBM);//imageview名字

                            //  身份证正面
                            Glide.with(DJBAlistActivity.this).load(grsfzz)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgSFZZM);//imageview名字

                            //  身份证反面
                            Glide.with(DJBAlistActivity.this).load(grsfzf)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgSFZFM);//imageview名字

                            //  检测报告
                            Glide.with(DJBAlistActivity.this).load(jcbgzp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgJCBG);//imageview名字

                            //  检测报告2
                            Glide.with(DJBAlistActivity.this).load(jcbgzp2)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgJCBG2);//imageview名字

                            //  检测报告3
                            Glide.with(DJBAlistActivity.this).load(jcbgzp3)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgJCBG3);//imageview名字

                            //  环保信息标签
                            Glide.with(DJBAlistActivity.this).load(hbxxbqzp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgHBXXBQ);//imageview名字

                            //  环保代码
                            Glide.with(DJBAlistActivity.this).load(hbdmzp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgJXHBDM);//imageview名字

                            // Loads fdjxshzhzp into imgFDJXSHZH. Every photo load here uses the
                            // same options: 10-pixel rounded corners, the jiazai image while
                            // loading, and tupian_null if the load fails.
                            Glide.with(DJBAlistActivity.this).load(fdjxshzhzp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgFDJXSHZH);//imageview名字

                            //  合格证
                            Glide.with(DJBAlistActivity.this).load(hgzzp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgJXHGZ);//imageview名字

                            //  其他
                            Glide.with(DJBAlistActivity.this).load(otherzp)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.tupian_null)//加载失败图
                                            .placeholder(R.mipmap.jiazai))//占位图
                                    .into(imgQTYJX);//imageview名字

                        } else if ("false".equals(success)) {
                            // The error is posted as a new message rather than handled here, so
                            // ERROR_1 runs as a second pass through handleMessage and dismisses
                            // the dialog again.
                            Message msg_error = Message.obtain();
                            msg_error.obj = er;
                            msg_error.what = ERROR_1;
                            handler.sendMessage(msg_error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ERROR_2);
                    }
                    break;

                // Handles a failure the server reported for the details request: it shows the
                // message and swaps the scroll content for imageNull.
                case ERROR_1:

                    // "" + errorMsg turns a null message into the text "null" instead of failing.
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(DJBAlistActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();

                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;

                // Handles a network failure or timeout on any of the three requests, or a details
                // reply that could not be parsed. The screen switches to imageNull even when the
                // failure came from an approval or return request.
                case ERROR_2:

                    Toast.makeText(DJBAlistActivity.this, "接口访问失败", Toast.LENGTH_SHORT).show();

                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    };

    // 版本及以上统一使用此方法,版本大于等于5.0.改变状态栏颜色
    protected boolean useThemeStatusBarColor = true;

    // 6.0及以上设置浅色状态栏（深色文字）
    protected boolean useStatusBarColor = true;


    /**
     * Holds the single Toast that showToast reuses; it stays null until the first call.
     */
    private Toast toast = null;

    /**
     * The three clients are set up the same way: 7 s each for connect, read and write. A slower
     * server causes IOException and the ERROR_2 screen.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写入超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    /**
     * Used only by post2, for the return request.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写入超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    /**
     * Used only by post_sj, for the details request.
     */
    OkHttpClient client_sj = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写入超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();//创建OkHttpClient对象


    //  OnCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djbalist);
        // Must be read before getJSON runs, because getJSON builds the details URL from it.
        url_app = getResources().getString(R.string.url_root);

        //  设置状态栏颜色
        setStatusBar();
        //  设置toolBar颜色
        setToolBar();
        tvTitleName = findViewById(R.id.tv_djba_title_name);
        llyBt = findViewById(R.id.lly_djba_bt_ui);

        // getID has to run before the intent handling below, because the review branch hides
        // btBackError2 and btOK2, which are bound there.
        getID();

        preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();// 创建编辑器

        // Reviewer name sent as "shr" on approval. This is empty if the preference was never
        // written.
        shrBT = preferencs.getString("userNewName_sp", "");

        //  获取用户传过来的值
        Intent intent = getIntent();
        String actionName = intent.getAction();
        // The intent action selects the mode. "现场抽查用户名/账号详情" opens user details from spot checks,
        // and "备案审核详情" opens the review of one filing. With any other action, recordId stays null and
        // getJSON still runs.
        if (actionName.equals("现场抽查用户名/账号详情")) {
            // 现场抽查--从现场抽查页面列表点击过来的用户名id
            recordId = intent.getStringExtra("msgXCCX");
            System.out.println("-------传过来的值:" + recordId);

            // Only this mode changes the title; the review mode keeps the layout's title.
            tvTitleName.setText("用户信息详情");
            queryMode = "用户名查询";
        } else if (actionName.equals("备案审核详情")) {
            // 具体的数据为  --获得相应用户名备案信息的id。
            recordId = intent.getStringExtra("messageBASH");
            System.out.println("-------传过来的值:" + recordId);

            queryMode = "条件id";

            // In the review mode the outcome buttons start hidden and reappear only after an
            // approval or return reply.
            btBackError2.setVisibility(View.GONE);
            btOK2.setVisibility(View.GONE);
        }
        // Runs in every mode, so the details are always fetched, using whatever recordId was
        // chosen above.
        getJSON();
    }

    /**
     * Binds the views and sets their listeners. Each view field stays null until its findViewById
     * here, so this must run before anything touches a view.
     */
    private void getID() {

        //  审核复选框
        sh_cb_jxhbdm = findViewById(R.id.sh_cb_jxhbdm);
        sh_cb_jxccbh = findViewById(R.id.sh_cb_jxccbh);
        sh_cb_fdjxh = findViewById(R.id.sh_cb_fdjxh);
        sh_cb_fdjccbh = findViewById(R.id.sh_cb_fdjccbh);
        sh_cb_fdjxshzh = findViewById(R.id.sh_cb_fdjxshzh);
        sh_cb_jxlb = findViewById(R.id.sh_cb_jxlb);
        sh_cb_jxccrq = findViewById(R.id.sh_cb_jxccrq);
        sh_cb_fdjccrq = findViewById(R.id.sh_cb_fdjccrq);
        sh_cb_fdjedgl = findViewById(R.id.sh_cb_fdjedgl);
        sh_cb_jxcpggxh = findViewById(R.id.sh_cb_jxcpggxh);
        sh_cb_jxzzqy = findViewById(R.id.sh_cb_jxzzqy);
        sh_cb_fdjzzqy = findViewById(R.id.sh_cb_fdjzzqy);
        sh_cb_sydd = findViewById(R.id.sh_cb_sydd);
        sh_cb_qtyjxhm = findViewById(R.id.sh_cb_qtyjxhm);
        sh_cb_fjxx = findViewById(R.id.sh_cb_fjxx);
        sh_cb_pfjd = findViewById(R.id.sh_cb_pfjd);
        sh_cb_rlzl = findViewById(R.id.sh_cb_rlzl);
        sh_cb_jxssqx = findViewById(R.id.sh_cb_jxssqx);
        sh_cb_sfzzm = findViewById(R.id.sh_cb_sfzzm);
        sh_cb_sfzfm = findViewById(R.id.sh_cb_sfzfm);
        sh_cb_yyzz = findViewById(R.id.sh_cb_yyzz);
        sh_cb_jcbg01 = findViewById(R.id.sh_cb_jcbg01);
        sh_cb_jcbg02 = findViewById(R.id.sh_cb_jcbg02);
        sh_cb_jcbg03 = findViewById(R.id.sh_cb_jcbg03);
        sh_cb_jxzm = findViewById(R.id.sh_cb_jxzm);
        sh_cb_jxcm = findViewById(R.id.sh_cb_jxcm);
        sh_cb_jxhm = findViewById(R.id.sh_cb_jxhm);
        sh_cb_jxhgz = findViewById(R.id.sh_cb_jxhgz);
        sh_cb_qtyjxtp = findViewById(R.id.sh_cb_qtyjxtp);
        sh_cb_jxmptp = findViewById(R.id.sh_cb_jxmptp);
        sh_cb_fdjmptp = findViewById(R.id.sh_cb_fdjmptp);
        sh_cb_hbxxbq = findViewById(R.id.sh_cb_hbxxbq);
        sh_cb_jxhbdmtp = findViewById(R.id.sh_cb_jxhbdmtp);
        sh_cb_fdjxshzhtp = findViewById(R.id.sh_cb_fdjxshzhtp);

        //  退回重填备注
        etFHCT_YY = findViewById(R.id.et_djba_fhct_yy);

        // 用户信息和登记的详情
        tv_name = findViewById(R.id.tv_djba_name);
        tv_phone = findViewById(R.id.tv_djba_phone);
        tv_jxhbdm = findViewById(R.id.tv_djba_jxhbdm);
        tv_fdjxh = findViewById(R.id.tv_djba_fdjxh);
        tv_jxccsj = findViewById(R.id.tv_djba_jxccsj);
        tv_fdjccsj = findViewById(R.id.tv_djba_fdjccsj);
        tv_edgl = findViewById(R.id.tv_djba_fdjedgl);
        tvJXCPGGXH = findViewById(R.id.tv_djba_jxcpggxh);
        tv_sydd = findViewById(R.id.tv_djba_sydd);
        tv_qtyjh = findViewById(R.id.tv_djba_qtyjhm);
        tv_fjxx = findViewById(R.id.tv_djba_fjxx);


        tvFDJCCBH = findViewById(R.id.tv_djba_fdjccbh);
        tvJXCCBM = findViewById(R.id.tv_djba_jxccbh);
        tvXSHZH = findViewById(R.id.tv_djba_xshzh);
        tvFDJD = findViewById(R.id.tv_djba_pfjd);
        tvJXLB = findViewById(R.id.tv_djba_jxlb);
        tvJXSSQY = findViewById(R.id.tv_djba_jxssqx);
        tvJXZZQY = findViewById(R.id.tv_djba_jxzzqy);
        tvFDJZZQY = findViewById(R.id.tv_djba_fdjzzqy);
        tvRLZL = findViewById(R.id.tv_djba_rlzl);


        //   关于照片的
        imgFDJXSHZH = findViewById(R.id.img_djba_list_fdjxshzh_tp);
        imgJXHBDM = findViewById(R.id.img_djba_list_jxhbdmtp);
        imgHBXXBQ = findViewById(R.id.img_djba_list_hbxxtp);
        imgJXMPTP = findViewById(R.id.img_djbalist_jxmptp);
        imgFDJMPTP = findViewById(R.id.img_djbalist_fdjmptp);
        imgSYZZJ = findViewById(R.id.img_djbalist_frzsyyzz);

        imgJXZM = findViewById(R.id.img_djbalist_jxzm);
        imgJX45 = findViewById(R.id.img_djbalist_jx_45);
        imgJXBM = findViewById(R.id.img_djbalist_jx_hm);
        imgSFZZM = findViewById(R.id.img_djbalist_sfzzm);
        imgSFZFM = findViewById(R.id.img_djbalist_sfzfm);
        imgJCBG = findViewById(R.id.img_djbalist_jcbg);
        imgJCBG2 = findViewById(R.id.img_djbalist_jcbg2);
        imgJCBG3 = findViewById(R.id.img_djbalist_jcbg3);
        imgQTYJX = findViewById(R.id.img_djbalist_qtyjxhm);
        imgJXHGZ = findViewById(R.id.img_djbalist_jxhgz);

        //  注意事项
        tv_ts_user_baxq = findViewById(R.id.tv_ts_user_baxq);
        img_ts_user_baxq = findViewById(R.id.img_ts_user_baxq);

        // Each tap flips bPause and the notice text's focusability, so the first tap makes it
        // non-focusable.
        tv_ts_user_baxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bPause = !bPause;
                if (bPause) {
                    tv_ts_user_baxq.setFocusable(false);
                    tv_ts_user_baxq.setFocusableInTouchMode(false);
                } else {
                    tv_ts_user_baxq.setFocusable(true);
                    tv_ts_user_baxq.setFocusableInTouchMode(true);
                }
            }
        });

        // The icon opens a fixed hint dialog, and its OK button only closes it.
        img_ts_user_baxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DJBAlistActivity.this);
                builder.setTitle("提示：(界面上方文字点击后可以滚动播放)");
                builder.setMessage("对需要退回重填的车主信息，请选择勾选有误的条目，并写明退回原因");
                builder.setPositiveButton("确定", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();
            }
        });

        imageNull = findViewById(R.id.img_djbalist_null_ui);
        mScrollView = findViewById(R.id.sv_djbalist_ui);
        //  审核按钮
        btBackError = findViewById(R.id.bt_djbalist_back_error);
        btBackError2 = findViewById(R.id.bt_djbalist_back_error_2);
        btOK = findViewById(R.id.bt_djbalist_ok);
        btOK2 = findViewById(R.id.bt_djbalist_ok_2);
        // Only the two active review buttons use the activity's onClick; btOK2 and btBackError2
        // get no listener here.
        btBackError.setOnClickListener(this);
        btOK.setOnClickListener(this);
    }

    // 通过post请求查询备案详情
    private void getJSON() {
        // A new dialog replaces the field on each call. It cannot be cancelled, so the user waits
        // until the handler dismisses it.
        progressDialog = new ProgressDialog(DJBAlistActivity.this);
        progressDialog.setTitle("查询用户备案信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);// 进度条不能取消
        progressDialog.show();// 显示进度框
        // The request runs off the main thread because execute() blocks; its result returns only
        // through the handler.
        new Thread() {
            public void run() {
                super.run();
                String url = url_app + "Cd_data_jxdjxx/selectById";
                try {
                    // Any HTTP status returns the body text. Only a network failure or timeout
                    // raises IOException, which goes to ERROR_2.
                    String result = post_sj(url);
                    android.os.Message msg = Message.obtain();
                    msg.what = SUCCESS_sj;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The calling screen gets a result when the user leaves with the back key. Leaving through
            // the toolbar arrow does not set one.
            setResult(RESULT_OK, new Intent());
        }
        return super.onKeyDown(keyCode, event);
    }

    // --------------------头部导航条返回按钮的实现。----------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //toolbar加入一个back键我选择了系统提供的“返回”图标，id=home，所以我们在onOptionsItemSelected中响应该按钮事件：
        int id = item.getItemId();
        // Closes the screen without setting a result.
        if (id == android.R.id.home) {
            DJBAlistActivity.this.finish();//关闭当前页面
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after setContentView, because it looks up the toolbar in the inflated layout. After
     * setSupportActionBar, the support action bar is set for the three calls below.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_djba_list);
        //让toolbar像actionbar那样生效
        setSupportActionBar(toolbar);// SupportAction系列
        //在toolbar上显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //启用返回按钮点击
        getSupportActionBar().setHomeButtonEnabled(true);
        //隐藏toolbar自带的标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    /**
     * Styles the status bar by API level: 21 and up draws behind the bar and sets its color, 19 to
     * 20 only makes it translucent, and older versions show a toast. On 6.0 and up, the last call
     * sets LAYOUT_FULLSCREEN with LIGHT_STATUS_BAR for dark icons, which replaces the flag set
     * made earlier.
     */
    private void setStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//>5.0
            View decorView = getWindow().getDecorView();
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content extend under the
            // status bar without resizing when the bar shows or hides.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);

            // useThemeStatusBarColor starts true, so the date_picker_text_light color is used
            // unless the field is changed before onCreate.
            if (useThemeStatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else
                getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {//表示4.4-5.0之间的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //当版本大于等于19 且小于21的时候。
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // ORs in the translucent flag so the window flags already set are kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(DJBAlistActivity.this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
        }
        //版本大于等于6.0的时候
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && useStatusBarColor) {
            //设置状态栏前景色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //  Toast
    private void showToast(String msg) {
        // Reuses one Toast, so a new message replaces the text on screen instead of queuing
        // another toast. The centered gravity set when the toast is first created stays for later
        // calls.
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(DJBAlistActivity.this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    //  审核通过 / 退回重填
    @Override
    public void onClick(View view) {
        // Only the two active review buttons are handled; any other view reaching this listener
        // does nothing.
        int id = view.getId();
        if (id == R.id.bt_djbalist_ok) {
            // Approval proceeds only when OnClickUntils.isFastClick() returns true; otherwise the
            // tap is dropped.
            if (OnClickUntils.isFastClick()) {
                // 进度条加载的时候，会提交数据
                progressDialog = new ProgressDialog(DJBAlistActivity.this);
                progressDialog.setTitle("备案操作");
                progressDialog.setMessage("执行中...");
                progressDialog.setCancelable(false);// 进度条不能取消
                progressDialog.show();// 显示进度框
                new Thread() {
                    public void run() {
                        super.run();
                        // Approval endpoint. post sends recordId, shrBT and sbsyzdwlxfsBT.
                        String url = url_app + "Cd_data_jxdjxx/JG/Examine";
                        try {
                            String result = post(url);
                            android.os.Message msg = Message.obtain();
                            msg.what = SUCCESS_1;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(ERROR_2);
                        }
                    }
                }.start();
            }
        } else if (id == R.id.bt_djbalist_back_error) {
            // Runs before the isFastClick gate, so the ...Sh fields are refreshed on every tap,
            // even one that is then dropped.
            checkIsOk();//选择
            if (OnClickUntils.isFastClick()) {
                // 获取文本框信息

                ctyy = etFHCT_YY.getText().toString().trim();
                // The reason is checked before the boxes, so with neither filled in the user first
                // sees the reason prompt.
                if (TextUtils.isEmpty(ctyy)) {
                    Toast.makeText(this, "请填写退回重填原因!", Toast.LENGTH_LONG).show();
                    return;
                }

                // True only when all 34 ...Sh fields are empty, which means no review box is
                // ticked.
                if ((TextUtils.isEmpty(jxhbdmSh))
                        && (TextUtils.isEmpty(jxccbhSh))
                        && (TextUtils.isEmpty(fdjxhSh))
                        && (TextUtils.isEmpty(fdjccbhSh))
                        && (TextUtils.isEmpty(fdjxshzhSh))
                        && (TextUtils.isEmpty(jxlbSh))
                        && (TextUtils.isEmpty(jxccrqSh))
                        && (TextUtils.isEmpty(fdjccrqSh))
                        && (TextUtils.isEmpty(fdjedglSh))
                        && (TextUtils.isEmpty(jxcpggxhSh))
                        && (TextUtils.isEmpty(jxzzqySh))
                        && (TextUtils.isEmpty(fdjzzqySh))
                        && (TextUtils.isEmpty(syddSh))
                        && (TextUtils.isEmpty(qtyjxhmSh))
                        && (TextUtils.isEmpty(fjxxSh))
                        && (TextUtils.isEmpty(pfjdSh))
                        && (TextUtils.isEmpty(rlzlSh))
                        && (TextUtils.isEmpty(jxssqxSh))
                        && (TextUtils.isEmpty(sfzzmSh))
                        && (TextUtils.isEmpty(sfzfmSh))
                        && (TextUtils.isEmpty(yyzzSh))

                        && (TextUtils.isEmpty(jcbg01Sh))
                        && (TextUtils.isEmpty(jcbg02Sh))
                        && (TextUtils.isEmpty(jcbg03Sh))
                        && (TextUtils.isEmpty(jxzmSh))
                        && (TextUtils.isEmpty(jxcmSh))
                        && (TextUtils.isEmpty(jxhmSh))
                        && (TextUtils.isEmpty(jxhgzSh))
                        && (TextUtils.isEmpty(qtyjxtpSh))
                        && (TextUtils.isEmpty(jxmptpSh))
                        && (TextUtils.isEmpty(fdjmptpSh))
                        && (TextUtils.isEmpty(hbxxbqSh))
                        && (TextUtils.isEmpty(jxhbdmtpSh))
                        && (TextUtils.isEmpty(fdjxshzhtpSh))

                ) {
                    // Uses the reusable centered toast, unlike the reason prompt above.
                    showToast("请选择至少一个需退回的条目");
                    return;
                }

                // Fills listBack with the server field names of all ticked boxes, so a retry after
                // a failed request sends only the boxes ticked now.
                listBack.clear();
                checkIsOkTj();
                new Gson();
                // ArrayList.toString joins the entries with ", " inside square brackets, so the
                // entries jxhbdm and gl become "[jxhbdm, gl]". post2 sends this bracketed text
                // with unquoted names.
                backMap = listBack.toString();

                // This dialog has no title, unlike the other two progress dialogs.
                progressDialog = new ProgressDialog(DJBAlistActivity.this);
                progressDialog.setMessage("操作中...");
                progressDialog.setCancelable(false);// 进度条不能取消
                progressDialog.show();// 显示进度框
                new Thread() {
                    public void run() {
                        super.run();
                        // Return endpoint. post2 also sends the reason ctyy and backMap.
                        String url = url_app + "Cd_data_jxdjxx/JG/Incorrect";
                        try {
                            // ctyy and backMap were set on the main thread before this thread
                            // started, so post2 reads this tap's values.
                            String result = post2(url);
                            android.os.Message msg = Message.obtain();
                            msg.what = SUCCESS_2;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            // As with approval, a failed return request shows the ERROR_2 screen.
                            e.printStackTrace();
                            handler.sendEmptyMessage(ERROR_2);
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Sets each ...Sh field to its box's server key when ticked and to "" when not, so values from
     * an earlier tap never linger. For example, with only sh_cb_fdjedgl ticked, fdjedglSh becomes
     * "gl" and the other 33 fields become empty.
     */
    private void checkIsOk() {

        if (sh_cb_jxhbdm.isChecked()) {
            jxhbdmSh = "jxhbdm";
        } else {
            jxhbdmSh = "";
        }
        if (sh_cb_jxccbh.isChecked()) {
            jxccbhSh = "jxccbh";
        } else {
            jxccbhSh = "";
        }
        if (sh_cb_fdjxh.isChecked()) {
            fdjxhSh = "fdjxh";
        } else {
            fdjxhSh = "";
        }
        if (sh_cb_fdjccbh.isChecked()) {
            fdjccbhSh = "fdjccbh";
        } else {
            fdjccbhSh = "";
        }
        if (sh_cb_fdjxshzh.isChecked()) {
            // sh_cb_fdjxshzh maps to "xshzh", the same key read for tvXSHZH.
            fdjxshzhSh = "xshzh";
        } else {
            fdjxshzhSh = "";
        }

        if (sh_cb_jxlb.isChecked()) {
            jxlbSh = "jxlb";
        } else {
            jxlbSh = "";
        }

        if (sh_cb_jxccrq.isChecked()) {
            jxccrqSh = "jxccrq";
        } else {
            jxccrqSh = "";
        }
        if (sh_cb_fdjccrq.isChecked()) {
            fdjccrqSh = "fdjccrq";
        } else {
            fdjccrqSh = "";
        }
        if (sh_cb_fdjedgl.isChecked()) {
            // "gl" is the same key that fills tv_edgl.
            fdjedglSh = "gl";
        } else {
            fdjedglSh = "";
        }
        if (sh_cb_jxcpggxh.isChecked()) {
            jxcpggxhSh = "jxcpggxh";
        } else {
            jxcpggxhSh = "";
        }
        if (sh_cb_jxzzqy.isChecked()) {
            jxzzqySh = "jxzzqy";
        } else {
            jxzzqySh = "";
        }
        if (sh_cb_fdjzzqy.isChecked()) {
            fdjzzqySh = "fdjzzqy";
        } else {
            fdjzzqySh = "";
        }

        if (sh_cb_sydd.isChecked()) {
            // sh_cb_sydd maps to "usedistrict", the key read for tv_sydd.
            syddSh = "usedistrict";
        } else {
            syddSh = "";
        }
        if (sh_cb_qtyjxhm.isChecked()) {
            qtyjxhmSh = "otherpermanentcode";
        } else {
            qtyjxhmSh = "";
        }
        if (sh_cb_fjxx.isChecked()) {
            fjxxSh = "attachdescription";
        } else {
            fjxxSh = "";
        }
        if (sh_cb_pfjd.isChecked()) {
            pfjdSh = "pfjd";
        } else {
            pfjdSh = "";
        }
        if (sh_cb_rlzl.isChecked()) {
            rlzlSh = "rlzl";
        } else {
            rlzlSh = "";
        }
        if (sh_cb_jxssqx.isChecked()) {
            jxssqxSh = "jxdjqx";
        } else {
            jxssqxSh = "";
        }

        if (sh_cb_sfzzm.isChecked()) {
            sfzzmSh = "grsfzz";
        } else {
            sfzzmSh = "";
        }
        if (sh_cb_sfzfm.isChecked()) {
            sfzfmSh = "grsfzf";
        } else {
            sfzfmSh = "";
        }
        if (sh_cb_yyzz.isChecked()) {
            yyzzSh = "frzsyyzz";
        } else {
            yyzzSh = "";
        }

        // The three report boxes map to jcbgzp, jcbgzp2 and jcbgzp3, the keys loaded into imgJCBG,
        // imgJCBG2 and imgJCBG3.
        if (sh_cb_jcbg01.isChecked()) {
            jcbg01Sh = "jcbgzp";
        } else {
            jcbg01Sh = "";
        }
        if (sh_cb_jcbg02.isChecked()) {
            jcbg02Sh = "jcbgzp2";
        } else {
            jcbg02Sh = "";
        }
        if (sh_cb_jcbg03.isChecked()) {
            jcbg03Sh = "jcbgzp3";
        } else {
            jcbg03Sh = "";
        }


        if (sh_cb_jxzm.isChecked()) {
            // The three body-photo boxes map to jxbody1zp, jxbody2zp and jxbody3zp, the keys
            // loaded into imgJXZM, imgJX45 and imgJXBM.
            jxzmSh = "jxbody1zp";
        } else {
            jxzmSh = "";
        }
        if (sh_cb_jxcm.isChecked()) {
            jxcmSh = "jxbody2zp";
        } else {
            jxcmSh = "";
        }
        if (sh_cb_jxhm.isChecked()) {
            jxhmSh = "jxbody3zp";
        } else {
            jxhmSh = "";
        }
        if (sh_cb_jxhgz.isChecked()) {
            jxhgzSh = "hgzzp";
        } else {
            jxhgzSh = "";
        }
        if (sh_cb_qtyjxtp.isChecked()) {
            qtyjxtpSh = "otherzp";
        } else {
            qtyjxtpSh = "";
        }

        if (sh_cb_jxmptp.isChecked()) {
            jxmptpSh = "jxmpzp";
        } else {
            jxmptpSh = "";
        }
        if (sh_cb_fdjmptp.isChecked()) {
            fdjmptpSh = "fdjmpzp";
        } else {
            fdjmptpSh = "";
        }
        if (sh_cb_hbxxbq.isChecked()) {
            hbxxbqSh = "hbxxbqzp";
        } else {
            hbxxbqSh = "";
        }
        // sh_cb_jxhbdmtp flags the photo key "hbdmzp", while sh_cb_jxhbdm flags the text value
        // "jxhbdm".
        if (sh_cb_jxhbdmtp.isChecked()) {
            jxhbdmtpSh = "hbdmzp";
        } else {
            jxhbdmtpSh = "";
        }
        if (sh_cb_fdjxshzhtp.isChecked()) {
            fdjxshzhtpSh = "fdjxshzhzp";
        } else {
            fdjxshzhtpSh = "";
        }
    }

    /**
     * Appends the key of each ticked box to listBack, using the same keys and order as checkIsOk.
     * It adds without checking for entries already present, so the caller clears listBack first.
     */
    private void checkIsOkTj() {

        if (sh_cb_jxhbdm.isChecked()) {
            listBack.add("jxhbdm");
        }
        if (sh_cb_jxccbh.isChecked()) {
            listBack.add("jxccbh");
        }
        if (sh_cb_fdjxh.isChecked()) {
            listBack.add("fdjxh");
        }

        if (sh_cb_fdjccbh.isChecked()) {
            listBack.add("fdjccbh");
        }
        if (sh_cb_fdjxshzh.isChecked()) {
            listBack.add("xshzh");
        }
        if (sh_cb_jxlb.isChecked()) {
            listBack.add("jxlb");
        }
        if (sh_cb_jxccrq.isChecked()) {
            listBack.add("jxccrq");
        }
        if (sh_cb_fdjccrq.isChecked()) {
            listBack.add("fdjccrq");
        }
        if (sh_cb_fdjedgl.isChecked()) {
            listBack.add("gl");
        }
        if (sh_cb_jxcpggxh.isChecked()) {
            listBack.add("jxcpggxh");
        }
        if (sh_cb_jxzzqy.isChecked()) {
            listBack.add("jxzzqy");
        }
        if (sh_cb_fdjzzqy.isChecked()) {
            listBack.add("fdjzzqy");
        }
        if (sh_cb_sydd.isChecked()) {
            listBack.add("usedistrict");
        }
        if (sh_cb_qtyjxhm.isChecked()) {
            listBack.add("otherpermanentcode");
        }
        if (sh_cb_fjxx.isChecked()) {
            listBack.add("attachdescription");
        }
        if (sh_cb_pfjd.isChecked()) {
            listBack.add("pfjd");
        }
        if (sh_cb_rlzl.isChecked()) {
            listBack.add("rlzl");
        }
        if (sh_cb_jxssqx.isChecked()) {
            listBack.add("jxdjqx");
        }
        if (sh_cb_sfzzm.isChecked()) {
            listBack.add("grsfzz");
        }
        if (sh_cb_sfzfm.isChecked()) {
            listBack.add("grsfzf");
        }
        if (sh_cb_yyzz.isChecked()) {
            listBack.add("frzsyyzz");
        }

        if (sh_cb_jcbg01.isChecked()) {
            listBack.add("jcbgzp");
        }

        if (sh_cb_jcbg02.isChecked()) {
            listBack.add("jcbgzp2");
        }
        if (sh_cb_jcbg03.isChecked()) {
            listBack.add("jcbgzp3");
        }
        if (sh_cb_jxzm.isChecked()) {
            listBack.add("jxbody1zp");
        }
        if (sh_cb_jxcm.isChecked()) {
            listBack.add("jxbody2zp");
        }
        if (sh_cb_jxhm.isChecked()) {
            listBack.add("jxbody3zp");
        }
        if (sh_cb_jxhgz.isChecked()) {
            listBack.add("hgzzp");
        }
        if (sh_cb_qtyjxtp.isChecked()) {
            listBack.add("otherzp");
        }
        if (sh_cb_jxmptp.isChecked()) {
            listBack.add("jxmpzp");
        }
        if (sh_cb_fdjmptp.isChecked()) {
            listBack.add("fdjmpzp");
        }
        if (sh_cb_hbxxbq.isChecked()) {
            listBack.add("hbxxbqzp");
        }
        if (sh_cb_jxhbdmtp.isChecked()) {
            listBack.add("hbdmzp");
        }
        if (sh_cb_fdjxshzhtp.isChecked()) {
            listBack.add("fdjxshzhzp");
        }
    }

    //通过post请求直接发送数据-----------备案审核
    String post(String url) throws IOException {
        // Sends recordId, shrBT and sbsyzdwlxfsBT as URL-form-encoded fields.
        FormBody body = new FormBody.Builder()
                .add("id", recordId)// 具体的数据  --获得相应用户名备案信息的id。
                .add("shr", shrBT)
                .add("sbsyzdwlxfs", sbsyzdwlxfsBT)
                .build();
        Request request = new Request.Builder()
                .url(url)//地址
                .post(body)//添加请求体---post 请求所带的数据
                .build();
        // try-with-resources closes the response after body().string() has read the whole reply,
        // and the text is returned whatever the HTTP status.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //通过post请求直接发送数据-----------返回重填
    String post2(String url) throws IOException {
        // fhctyy carries the reason that onClick has already checked is non-empty, and
        // updateDataArr carries backMap.
        FormBody body = new FormBody.Builder()
                .add("id", recordId)// 具体的数据  --获得相应用户名备案信息的id。
                .add("fhctyy", ctyy)
                .add("sbsyzdwlxfs", sbsyzdwlxfsBT)
                .add("updateDataArr", backMap)
                .build();
        Request request = new Request.Builder()
                .url(url)//地址
                .post(body)//添加请求体---post 请求所带的数据
                .build();
        // Handles the reply the same way as post, but on client2.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //通过post请求直接发送数据--------用户详情
    String post_sj(String url) throws IOException {
        // Sends only the id, which is recordId as chosen in onCreate.
        FormBody body = new FormBody.Builder()
                .add("id", recordId)
                .build();
        Request request = new Request.Builder()
                .url(url)//地址
                .post(body)//添加请求体---post 请求所带的数据
                .build();
        // Handles the reply the same way as post, but on client_sj.
        try (Response response = client_sj.newCall(request).execute()) {
            return response.body().string();
        }
    }

}
