/*
 * Loads the filing records tied to the phone number saved at login and shows them as a list, one
 * row per record, each with a status icon. onCreate wires the views, then getPhone shows a
 * blocking progress dialog and getPostUrl posts the number from a worker thread through post. The
 * reply reaches the main-thread handler as SUCCESS2, whose JSON check does one of three things: it
 * forwards the data array as SUCCESS, forwards the server's error text as ERROR_1, or falls
 * through to ERROR_2. Network failures also end in ERROR_2. SUCCESS turns each record into a
 * ListText row and rebinds the RecyclerView. onActivityResult with request code 1 repeats the
 * whole query, and onClick serves the two hint views above the list.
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.DemoGs;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListEcoNumberAdapter;
import com.welrolia.nonroadmachinery.utils.ListText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that onCreate can register the activity itself on the hint
 * text and the hint icon.
 */
public class CarHbhmsqActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Root address read from the url_root string resource in onCreate. getPostUrl appends the
     * request path to it, so it must be set before getPhone runs.
     */
    private String url_app=null;
    /**
     * Replaced by a new adapter after every parsed record, so it always refers to the adapter
     * currently attached to recyclerView.
     */
    private ListEcoNumberAdapter listAdapter;
    private RecyclerView recyclerView;
    private ScrollView  scroView;
    private TextView  tvPhone,tvTS;
    private String userPhone;//本地保存的手机号
    /**
     * A new dialog is created on each getPhone call, and the field keeps only the latest one. The
     * handler dismisses it, so the handler must never receive a message before getPhone has
     * assigned it.
     */
    private ProgressDialog progressDialog;//查询进度框
    private ImageView imageNull,imgTSFHCT;
    private  DemoGs mDemoGs ;
    List<DemoGs.MapBean.DataBean> mGsList = new ArrayList<>();

    /**
     * Filled only when the launching intent's action is "hbhm". Otherwise it stays null.
     */
    private String resu;
    /**
     * Shared across loop passes. It keeps the PIN chosen for the latest record that had one, and
     * each row copies the value into its own ListText.
     */
    private String titlePIN;//PIN编号
    /**
     * Holds "yes1", "yes3", "yes4", "yes5" or null for the record being parsed, and selects which
     * detail fields that row receives.
     */
    private String rowKind;
    protected boolean useThemeStatusBarColor = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置

    /**
     * Preferences file opened in onCreate. getPhone reads the saved phone number from it on every
     * query.
     */
    public SharedPreferences sPreferences;
    private DemoGs.MapBean.DataBean bean ;

    private String[] arrText={"无唯一性编码","1541265123","机械机身照片1","机械机身照片2","环保信息标签照片","机械环保代码照片"};
    private String[] arrText2={"1","国三","国五","机械机身照片2","环保信息标签照片","机械环保代码照片"};
    private String[] arrText3={"a","947365","机械机身照片1","机械机身照片2","环保信息标签照片","机械环保代码照片"};
    private String[] arrText4={"2019-08-10 09:15:12","2019-9-11 16:26:30","2019-9-11 19:57:10","机械机身照片2","环保信息标签照片","机械环保代码照片"};
    private String[] arrText5={"A","就进环保局领取","机械机身照片1","机械机身照片2","环保信息标签照片","机械环保代码照片"};
    private int[] arrImage={R.mipmap.ylq_64, R.mipmap.dlq_64, R.mipmap.unclaimed_64,R.mipmap.ylq_64, R.mipmap.dlq_64, R.mipmap.unclaimed_64};

    /**
     * Message codes for the handler: SUCCESS carries the JSONArray of records, SUCCESS2 the raw
     * reply string, ERROR_1 the server's errorMsg text, and ERROR_2 no object.
     */
    private static final int SUCCESS= 10;
    private static final int SUCCESS2 = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * activity, the main thread. This lets handleMessage touch views while getPostUrl's worker
     * thread only sends messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Every message type passes through here first, so any outcome, success or failure,
            // ends the progress dialog. The SUCCESS that follows SUCCESS2 finds it already
            // dismissed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SUCCESS:
                    // Starts empty for each SUCCESS message, so a repeated query replaces the old
                    // rows instead of appending to them.
                    List<ListText> listText = new ArrayList<>();
                    JSONArray jsonArray=(JSONArray) msg.obj;
                    System.out.println("success收到的数据"+jsonArray);
                    for(int i=0;i<jsonArray.length();i++){
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // getInt and getString throw JSONException when a key is missing. The
                            // whole record is then skipped by the catch below, and the fields
                            // already read are dropped.
                            int id=jsonObject.getInt("id");
                            String bsm =jsonObject.getString("hbbsm");//环保标识码
                            String sbsyzdwlxfs=jsonObject.getString("sbsyzdwlxfs");//设备使用手机
                            String jxlb=jsonObject.getString("jxlb");//机械类别
                            String ffzt=jsonObject.getString("ffzt");//发放状态
                            String shzt=jsonObject.getString("shzt");//审核状态
                            String pfjd=jsonObject.getString("pfjd");//排放阶段
                            String djrq=jsonObject.getString("djrq");//环保局登记日期
                            String shtgsj=jsonObject.getString("shtgsj");//审核通过时间
                            String bsmffsj=jsonObject.getString("bsmffsj");//领取时间
                            //下面用于排放底盘号和整机编号和发动机厂
                            String bsmlqm =jsonObject.getString("bsmlqm");//环保标识码领取码
                            String jxccbh=jsonObject.getString("jxccbh");//车架编号
                            String jxhbdm = jsonObject.getString("jxhbdm");//环保结果
                            String fdjccbh =jsonObject.getString("fdjccbh");//发动机厂
                            String fdjxshzhzp=jsonObject.getString("fdjxshzhzp");//发动机型号
                            String otherpermanentcode=jsonObject.getString("otherpermanentcode");//发动机唯一编号
                            // ztbsm and jxhbdmCopy are only printed, and no row field takes them.
                            String ztbsm=jsonObject.getString("ztbsm");
                            String jxhbdmCopy=jsonObject.getString("jxhbdm");
                            System.out.println("解析数据为"+bsm+"\n"+sbsyzdwlxfs+"\n"+jxlb+"\n"+ffzt+"\n通过时间"+shtgsj+"\n领取时间"+bsmffsj+"\n"+shzt+"\n"+jxhbdmCopy+"\n状态标识码"+ztbsm);
                            System.out.println("登记备案时间***********"+djrq+"---------ffzt"+ffzt+"shzt"+shzt);
                            System.out.println("========="+"一:"+jxccbh+"二："+jxhbdm+"三："+fdjccbh+"四："+fdjxshzhzp+"五："+otherpermanentcode);
                            // One list row per record. Its status icon and the rowKind branch both
                            // come from the review state shzt, and only for a passed review from
                            // the issue state ffzt.
                            ListText ettextA = new ListText();
                            rowKind = null;
                            if("待审核".equals(shzt)){
                                ettextA.setGetStatus(R.mipmap.daishenhe);
                                rowKind = "yes1";
                            }else if("退回重填".equals(shzt)){
                                ettextA.setGetStatus(R.mipmap.tuihui_tb);
                                rowKind = "yes1";
                            }else if("通过".equals(shzt)){
                                if("已领取".equals(ffzt)){
                                    ettextA.setGetStatus(R.mipmap.ylq_64);
                                    rowKind = "yes4";
                                }else if("未领取".equals(ffzt)){
                                    ettextA.setGetStatus(R.mipmap.unclaimed_64);
                                    rowKind = "yes3";
                                }else {
                                    ettextA.setGetStatus(R.mipmap.error);
                                    rowKind = "yes5";
                                }
                            }
                            System.out.println("跳出来，第一次");
                            // rowKind is cleared for each record, so a record whose shzt matches
                            // none of the three states is added without a PIN.
                            if("yes1".equals(rowKind)){
                                if (jxccbh.equals("")) {
                                    if (!jxhbdm.equals("")) {
                                        titlePIN=jxhbdm;
                                        if (!(jxhbdm == null)) {
                                            ettextA.setPinNumber(titlePIN);
                                            ettextA.setGradeOut(pfjd);
                                            ettextA.setDjbaTime(djrq);
                                            ettextA.setGetAddress("车辆备案的环保局领取");
                                            // In this order, shzt and id are stored only for
                                            // review-pending and sent-back rows (yes1). The three
                                            // passed-review kinds do not set them.
                                            ettextA.setZtbsmNumber(shzt);
                                            ettextA.setId(id);
                                        }
                                    }else {
                                        if (!fdjccbh.equals("")){
                                            titlePIN = fdjccbh;
                                            if (!(fdjccbh == null)) {
                                                ettextA.setPinNumber(titlePIN);
                                                ettextA.setGradeOut(pfjd);
                                                ettextA.setDjbaTime(djrq);
                                                ettextA.setGetAddress("车辆备案的环保局领取");
                                                ettextA.setZtbsmNumber(shzt);
                                                ettextA.setId(id);
                                            }
                                        }else {
                                            if ((!otherpermanentcode.equals(""))&&(!otherpermanentcode.equals(""))){
                                                titlePIN = otherpermanentcode;
                                                if ((!(otherpermanentcode == null))&&(!(otherpermanentcode == null))) {
                                                    ettextA.setPinNumber(titlePIN);
                                                    ettextA.setGradeOut(pfjd);
                                                    ettextA.setDjbaTime(djrq);
                                                    ettextA.setGetAddress("车辆备案的环保局领取");
                                                    ettextA.setZtbsmNumber(shzt);
                                                    ettextA.setId(id);
                                                }
                                            }
                                        }
                                    }
                                }else {
                                    if (!(jxccbh.equals(""))) {
                                        titlePIN = jxccbh;
                                        if (!(jxccbh == null)) {
                                            ettextA.setPinNumber(titlePIN);
                                            ettextA.setGradeOut(pfjd);
                                            ettextA.setDjbaTime(djrq);
                                            ettextA.setGetAddress("车辆备案的环保局领取");
                                            ettextA.setZtbsmNumber(shzt);
                                            ettextA.setId(id);
                                        }
                                    }
                                }
                            }else if("yes3".equals(rowKind)){//未领取的
                                if (jxccbh.equals("")){
                                    if (!jxhbdm.equals("")){
                                        titlePIN=jxhbdm;
                                        if (!(jxhbdm == null)){
                                            ettextA.setPinNumber(titlePIN);
                                            ettextA.setGradeOut(pfjd);
                                            ettextA.setDjbaTime(djrq);
                                            ettextA.setCheckTime(shtgsj);
                                            ettextA.setEnvironmentNumber(bsmlqm);
                                            ettextA.setGetAddress("车辆备案的环保局领取");
                                        }
                                    }else {
                                        if (!fdjccbh.equals("")){
                                            titlePIN=fdjccbh;
                                            if (!(fdjccbh == null)){
                                                ettextA.setPinNumber(titlePIN);
                                                ettextA.setGradeOut(pfjd);
                                                ettextA.setDjbaTime(djrq);
                                                ettextA.setCheckTime(shtgsj);
                                                ettextA.setEnvironmentNumber(bsmlqm);
                                                ettextA.setGetAddress("车辆备案的环保局领取");
                                            }
                                        }else {
                                            if ((!otherpermanentcode.equals(""))&&(!otherpermanentcode.equals(""))){
                                                titlePIN=otherpermanentcode;
                                                if ((!(otherpermanentcode == null))&&(!(otherpermanentcode == null))){
                                                    ettextA.setPinNumber(titlePIN);
                                                    ettextA.setGradeOut(pfjd);
                                                    ettextA.setDjbaTime(djrq);
                                                    ettextA.setCheckTime(shtgsj);
                                                    ettextA.setEnvironmentNumber(bsmlqm);
                                                    ettextA.setGetAddress("车辆备案的环保局领取");
                                                }
                                            }
                                        }
                                    }
                                }else {
                                    if (!(jxccbh.equals(""))){
                                        titlePIN=jxccbh;
                                        if (!(jxccbh == null)){
                                            ettextA.setPinNumber(titlePIN);
                                            ettextA.setGradeOut(pfjd);
                                            ettextA.setDjbaTime(djrq);
                                            ettextA.setCheckTime(shtgsj);
                                            ettextA.setEnvironmentNumber(bsmlqm);
                                            ettextA.setGetAddress("车辆备案的环保局领取");
                                        }
                                    }
                                }
                            }else if("yes4".equals(rowKind)){//已领取的
                                if (jxccbh.equals("")){
                                    if (!jxhbdm.equals("")){
                                        titlePIN=jxhbdm;
                                        if (!(jxhbdm == null)){
                                            ettextA.setPinNumber(titlePIN);
                                            ettextA.setGradeOut(pfjd);
                                            ettextA.setDjbaTime(djrq);
                                            ettextA.setCheckTime(shtgsj);
                                            ettextA.setEnvironmentNumber(bsmlqm);
                                            ettextA.setBsmffsjNumber(bsmffsj);
                                            ettextA.setGetAddress("车辆备案的环保局领取");
                                        }
                                    }else {
                                        if (!fdjccbh.equals("")){
                                            titlePIN=fdjccbh;
                                            if (!(fdjccbh == null)){
                                                ettextA.setPinNumber(titlePIN);
                                                ettextA.setGradeOut(pfjd);
                                                ettextA.setDjbaTime(djrq);
                                                ettextA.setCheckTime(shtgsj);
                                                ettextA.setEnvironmentNumber(bsmlqm);
                                                ettextA.setBsmffsjNumber(bsmffsj);
                                                ettextA.setGetAddress("车辆备案的环保局领取");
                                            }
                                        }else {
                                            if ((!otherpermanentcode.equals(""))&&(!otherpermanentcode.equals(""))){
                                                titlePIN=otherpermanentcode;
                                                if ((!(otherpermanentcode==null))&&(!(otherpermanentcode==null))){
                                                    ettextA.setPinNumber(titlePIN);
                                                    ettextA.setGradeOut(pfjd);
                                                    ettextA.setDjbaTime(djrq);
                                                    ettextA.setCheckTime(shtgsj);
                                                    ettextA.setEnvironmentNumber(bsmlqm);
                                                    ettextA.setBsmffsjNumber(bsmffsj);
                                                    ettextA.setGetAddress("车辆备案的环保局领取");
                                                }
                                            }
                                        }
                                    }
                                }else {
                                    if (!(jxccbh.equals(""))){
                                        titlePIN=jxccbh;
                                        if (!(jxccbh == null)){
                                            ettextA.setPinNumber(titlePIN);
                                            ettextA.setGradeOut(pfjd);
                                            ettextA.setDjbaTime(djrq);
                                            ettextA.setCheckTime(shtgsj);
                                            ettextA.setEnvironmentNumber(bsmlqm);
                                            ettextA.setBsmffsjNumber(bsmffsj);
                                            ettextA.setGetAddress("车辆备案的环保局领取");
                                        }
                                    }
                                }
                            }else if("yes5".equals(rowKind)){   //空
                                if (jxccbh.equals("")){
                                    if (!jxhbdm.equals("")){
                                        titlePIN=jxhbdm;
                                        if (!(jxhbdm == null)){
                                            ettextA.setPinNumber(titlePIN);
                                            ettextA.setGradeOut(pfjd);
                                            ettextA.setDjbaTime(djrq);
                                            ettextA.setCheckTime(shtgsj);
                                            ettextA.setEnvironmentNumber(bsmlqm);
                                            ettextA.setBsmffsjNumber(bsmffsj);
                                            ettextA.setGetAddress("车辆备案的环保局领取");
                                        }
                                    }else {
                                        if (!fdjccbh.equals("")){
                                            titlePIN=fdjccbh;
                                            if (!(fdjccbh == null)){
                                                ettextA.setPinNumber(titlePIN);
                                                ettextA.setGradeOut(pfjd);
                                                ettextA.setDjbaTime(djrq);
                                                ettextA.setCheckTime(shtgsj);
                                                ettextA.setEnvironmentNumber(bsmlqm);
                                                ettextA.setBsmffsjNumber(bsmffsj);
                                                ettextA.setGetAddress("车辆备案的环保局领取");
                                            }
                                        }else {
                                            if ((!otherpermanentcode.equals(""))&&(!otherpermanentcode.equals(""))){
                                                titlePIN=otherpermanentcode;
                                                if ((!(otherpermanentcode==null))&&(!(otherpermanentcode==null))){
                                                    ettextA.setPinNumber(titlePIN);
                                                    ettextA.setGradeOut(pfjd);
                                                    ettextA.setDjbaTime(djrq);
                                                    ettextA.setCheckTime(shtgsj);
                                                    ettextA.setEnvironmentNumber(bsmlqm);
                                                    ettextA.setBsmffsjNumber(bsmffsj);
                                                    ettextA.setGetAddress("车辆备案的环保局领取");
                                                }
                                            }
                                        }
                                    }
                                }else {
                                    if (!(jxccbh.equals(""))){
                                        titlePIN=jxccbh;
                                        if (!(jxccbh == null)){
                                            ettextA.setPinNumber(titlePIN);
                                            ettextA.setGradeOut(pfjd);
                                            ettextA.setDjbaTime(djrq);
                                            ettextA.setCheckTime(shtgsj);
                                            ettextA.setEnvironmentNumber(bsmlqm);
                                            ettextA.setBsmffsjNumber(bsmffsj);
                                            ettextA.setGetAddress("车辆备案的环保局领取");
                                        }
                                    }
                                }
                            }
                            System.out.println("跳出来，第二次");
                            // Added whatever branch ran, so a record with an unmatched shzt or no
                            // usable PIN still shows as a row with only what was set above.
                            listText.add(ettextA);

                        }catch (JSONException e){
                            // The failing record is left out. The loop goes on to the next index
                            // and still rebinds the list below.
                            e.printStackTrace();
                        }
                        //每解析一条就刷新一次列表
                        listAdapter=new ListEcoNumberAdapter(listText,CarHbhmsqActivity.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(CarHbhmsqActivity.this));
                        recyclerView.setAdapter(listAdapter);
                        // Runs once per record, so even an array whose records all fail to parse
                        // hides the empty-state image.
                        imageNull.setVisibility(View.GONE);
                    }
                    break;

                case SUCCESS2:
                    try {
                        String result=(String) msg.obj;
                        System.out.println("--解析数据为："+result);
                        JSONObject jsonObject = new JSONObject(result);
                        // "success", "map" and "errorMsg" must all be present. A missing one
                        // throws before any branch runs, and the catch reports it as ERROR_2.
                        String code = jsonObject.getString("success");
                        System.out.println("success-code:"+code);
                        // getString on a nested object returns its JSON text, and that text is
                        // parsed again into an object a few lines down.
                        String map = jsonObject.getString("map");
                        System.out.println("map集合:"+map);
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:"+errorMsg);
                        // The flag is compared as text. A value other than "true" or "false" sends
                        // no message, so the dialog is already gone and the screen is left as it
                        // was.
                        if("true".equals(code)){
                            JSONObject jsonObjData = new JSONObject(map);
                            JSONArray datas = jsonObjData.getJSONArray("data");
                            System.out.println("data数组集合:"+datas);
                            // An empty array is handled here and never reaches SUCCESS. The user
                            // sees the empty-state image instead of the list.
                            if(datas.length() > 0){
                                Message dataMsg =  Message.obtain();//此处得到数组
                                dataMsg.obj = datas;
                                dataMsg.what = SUCCESS;
                                // Posted to this same handler, so the list is built in a later
                                // handleMessage call after this one returns.
                                handler.sendMessage(dataMsg);
                            }else {
                                Toast.makeText(CarHbhmsqActivity.this,"该用户无环保号码申请！内容为空",Toast.LENGTH_SHORT).show();
                                scroView.setVisibility(View.GONE);
                                imageNull.setVisibility(View.VISIBLE);
                            }

                        }else if ("false".equals(code)){
                            Message failMsg = Message.obtain();
                            failMsg.obj = errorMsg;
                            failMsg.what = ERROR_1;
                            handler.sendMessage(failMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ERROR_2);
                    }
                    break;
                case ERROR_1:
                    // Server-reported failure: the errorMsg text is appended to the toast, and the
                    // list area is swapped for the empty-state image.
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(CarHbhmsqActivity.this,"该用户无环保号码申请！"+errorMsg, Toast.LENGTH_SHORT).show();
                    scroView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                // A failed request in getPostUrl, or a reply that cannot be read, sends ERROR_2.
                case ERROR_2:
                    Toast.makeText(CarHbhmsqActivity.this,"接口访问失败",Toast.LENGTH_SHORT).show();
                    // Unlike ERROR_1 and the empty-array case, this hides the list without showing
                    // the empty-state image.
                    scroView.setVisibility(View.GONE);
                    break;
                    default:
                        break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setToolBar and the findViewById calls, which look up views
        // inside it.
        setContentView(R.layout.activity_car_hbhmsq);
        setStatusBar();
        setToolBar();
        // Read before getPhone starts the request, because the worker thread builds its URL from
        // this field.
        url_app = getResources().getString(R.string.url_root);
        recyclerView = findViewById(R.id.rv_car_hbhmsq);
        scroView = findViewById(R.id.scro_car_hbhmsq);
        imageNull = findViewById(R.id.img_car_hbhmsq_null_ui);
        tvPhone = findViewById(R.id.tv_car_hbhmsq_phone);
        //环保备案凭证提示
        tvTS = findViewById(R.id.tv_tishi_fhct);
        tvTS.setOnClickListener(this);
        imgTSFHCT = findViewById(R.id.img_tishi_fhct);
        imgTSFHCT.setOnClickListener(this);
        // "UserInfo" must match the preferences file in which the login
        // screen stores "userPhone".
        sPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        //读取传入的值
        Intent intent = getIntent();
        // getAction() is called directly on the launching intent. resu is read only for the "hbhm"
        // action.
        if (intent.getAction().equals("hbhm")){
            resu = intent.getStringExtra("messageHBHM");
            System.out.println("-------传过来的值:"+resu);
        }
        // The first query runs as soon as the views and preferences are ready.
        getPhone();
    }
    /**
     * Starts false, so the first tap on the hint text makes it unfocusable and the next tap
     * restores focus.
     */
    private boolean bPause = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1 repeats the query with the phone number read again from preferences,
        // whatever resultCode or data holds.
        if(requestCode == 1) {
            getPhone();
        }
    }

    /**
     * Reads the phone number, blocks the screen with a dialog, then starts the background request.
     * It is used for the first load and for each reload after request code 1.
     */
    private void getPhone() {
        //本地取已登录的手机号
        userPhone = sPreferences.getString("userPhone","");
        // An empty number only produces a toast. The request is still sent with an empty
        // sbsyzdwlxfs field.
        if (TextUtils.isEmpty(userPhone)) {
            Toast.makeText(this, "没有获取到该用户的手机号", Toast.LENGTH_SHORT).show();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询用户的备案信息");
        progressDialog.setMessage("备案的状态查询中...");
        // It cannot be cancelled by the user, so only the handler's dismiss call removes it once a
        // reply or an error arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // This returns at once. The answer arrives later through the handler as SUCCESS2 or
        // ERROR_2.
        getPostUrl();
    }

    /**
     * setSupportActionBar must run before getSupportActionBar, which returns the toolbar's action
     * bar only after that call.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.car_hbhmsq_toolbar);
        setSupportActionBar(toolbar);
        //显示toolbar中返回上一层的图标，默认是关闭的
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //启用左上角的返回按钮
        getSupportActionBar().setHomeButtonEnabled(true);
        //去掉toolbar上面自带的标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    //菜单按钮事件的响应
    @Override
    public  boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's back arrow closes this screen. The super call's return value is still
        // returned for every item.
        if(menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return
                super.onOptionsItemSelected(menuItem);
    }

    /**
     * 设置状态栏背景状态
     */
    private void setStatusBar() {
        // On API 21 and above, content is laid out under the status bar, which is then coloured
        // from the resource or made transparent according to useThemeStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (useThemeStatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置状态栏背景色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }
        } else {
            // Between API 19 and 20, the translucent-status flag is added to the window's existing
            // flags, keeping those already set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * 用本地手机号请求备案信息接口，结果交给handler解析
     */
    private void getPostUrl() {
        // post performs blocking network I/O, so it runs on a new thread. The results go back to
        // the main thread only through handler messages.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The full endpoint is the resource root with this path appended, so url_root must
                // supply any separator before it.
                String url = url_app+"Cd_data_jxdjxx/selectBySjh";
                String str = null;
                try {
                    // Blocks until the reply body is read or a 7-second timeout in client2 fires.
                    // The body string becomes SUCCESS2's object.
                    str = post(url);
                    Message sendmsg = Message.obtain();    //创建一个信息对象
                    sendmsg.what = SUCCESS2;
                    sendmsg.obj = str;        //把数据封装到信息对象中
                    handler.sendMessage(sendmsg);        //发送数据到主线程
                } catch (IOException e) {
                    e.printStackTrace();
                    // Connection errors and timeouts surface as IOException and end in the same
                    // ERROR_2 as a reply that cannot be parsed.
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    /**okhttp框架设置请求的最大连接时间，读取时间，写入时间为7秒钟*/
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Sends the saved phone number as the form field sbsyzdwlxfs and returns the whole reply body
     * as a string. It runs synchronously, so it must be called off the main thread.
     */
    String post(String url) throws IOException {
        //表单参数：手机号
        FormBody requestBody = new FormBody.Builder()
                .add("sbsyzdwlxfs",userPhone )
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // execute() blocks the calling thread. An IOException here propagates to getPostUrl before
        // any response exists to close.
        Response response = client2.newCall(request).execute();
        try {
            // The body is read fully before the finally block closes the response and releases its
            // connection.
            return response.body().string();
        } finally {
            response.close();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id. Only the hint icon and the hint text are registered
        // with this listener.
        switch (view.getId()){
            case R.id.img_tishi_fhct:
                AlertDialog.Builder bh =new AlertDialog.Builder(CarHbhmsqActivity.this);
                bh.setTitle("提示：界面上方文字可点击滚动播放");
                bh.setMessage("进行重新备案操作时，直接点击卡片/退回重填图标，即可跳转进入，再次提交时核对好填入的所有信息，确认无误后提交！");
                // The button listener does nothing, and the dialog closes itself when its button
                // is tapped.
                bh.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                bh.show();
                break;
            //下面是文字滚动的
            case R.id.tv_tishi_fhct:
                // Each tap flips bPause and sets both focus flags together. Even taps restore
                // focus and odd taps remove it.
                bPause=!bPause;
                if (bPause){
                    tvTS.setFocusable(false);//android中设置TextView跟Button不可获取焦点 不能被点击
                    tvTS.setFocusableInTouchMode(false);
                }
                else{
                    tvTS.setFocusable(true); //android中设置EditText跟Button可获取焦点能被点击
                    tvTS.setFocusableInTouchMode(true);
                }
                break;
        }
    }
}
