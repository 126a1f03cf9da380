/*
 * Shows a list of filing records fetched by form POST from the server root held in the url_root
 * string resource. onCreate picks a mode from the intent action and calls getJSON. getJSON sends
 * either the paged district request (getPostUrl) or the search request (getPostUrl02) off the main
 * thread. Each raw reply is posted to the handler as SUCCESS_1 or SUCCESS_2, parsed there, and
 * posted again as SUCCESS with the row array or as ERROR_1/ERROR_2. The current page is kept in
 * SharedPreferences under "ye_shu_ba_sh": the paging buttons write it before reloading, and
 * getPostUrl reads it as the page to request.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListBASHAdapter;
import com.welrolia.nonroadmachinery.utils.ListBASH4;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists filing records for review in two modes chosen by the "mode" text: "全部信息" pages through
 * every record of the user's district, "部份信息" searches by the typed or passed-in value. Network
 * replies reach the UI through the handler below, so views are only touched on the main thread.
 */
public class SuperviseBASHActivity extends AppCompatActivity {
    /**
     * Gets a new adapter and layout manager on every SUCCESS message, so each load replaces the
     * previous rows rather than appending to them.
     */
    private RecyclerView recyclerView;
    private ListBASHAdapter listBAAdapter;
    private TextView tvTitleName;
    private ImageView imageNull,imgCheck;
    private ScrollView mScrollView;
    private String jxdjqx = null;
    /**
     * Root address read in onCreate; each request appends its endpoint path to it, so it must be
     * set before getJSON runs.
     */
    private String url_app = null;
    private EditText etVINmsg;
    /**
     * Handler message codes. SUCCESS_1 carries the raw district reply text, SUCCESS_2 the raw
     * search reply text, SUCCESS the parsed JSONArray of rows, ERROR_1 the server's errorMsg, and
     * ERROR_2 nothing.
     */
    private static final int SUCCESS_1 = 1;
    private static final int SUCCESS_2 = 2;
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    /**
     * resu is the value post2 sends as "fdjccbh". mode decides both which request getJSON sends
     * and how SUCCESS builds each row.
     */
    private String resu,mode;
    private TextView tv_now_page, tv_page_sl, tv_goto_page, tv_page_up, tv_page_next;
    private EditText et_write_page;
    /**
     * Raw text of the page box, checked before it is parsed.
     */
    private String etPageNumber = "";
    /**
     * Target page of the last paging action. It is always written to the preferences before
     * reloading, because getPostUrl reads the page from there and not from this field.
     */
    int page_nu = 1;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * Last page read from the preferences; refreshed in setOnclick, in getPostUrl and when a
     * district reply is parsed, and compared against by the previous and next buttons.
     */
    int page_save;
    /**
     * Page total from the last district reply, and 0 until one arrives, so before that every jump
     * is refused because no number above 0 is at most 0.
     */
    int pageCount;
    //是否需要设置沉浸式状态栏
    protected boolean useThemeStatusBarColor=true;
    //是否需要将状态栏字体设为黑色
    protected boolean useStatusBarColor=true;
    /**
     * One Toast kept so that a new message replaces the text being shown instead of queuing behind
     * it.
     */
    private Toast toast = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result for request code 1 reloads with the current mode; resultCode and data are not
        // looked at.
        if (requestCode==1){
            getJSON();
        }
    }

    /**
     * Reuses the kept Toast when there is one and creates it on first use; either way it is
     * centred and short.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        } else {
            toast = Toast.makeText(this,msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }
    /**
     * 创建OkHttpClient对象
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();
    /**
     * Used only by post2 through a blocking execute, while client serves getPostUrl through
     * enqueue; both give up after 7 seconds to connect, read or write.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, and the preferences must be
        // opened before setOnclick, which reads the saved page from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_bash);
        url_app = getResources().getString(R.string.url_root);
        setStatusBar();
        setToolBar();
        // The same preferences file also supplies the province, city and district strings that
        // getPostUrl joins into the district filter.
        preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();
        recyclerView = findViewById(R.id.rv_sup_bash);
        tvTitleName = findViewById(R.id.tv_bash_title_name);
        imageNull = findViewById(R.id.img_supervise_bash_null_ui);
        mScrollView = findViewById(R.id.sv_supervise_bash_ui);
        imgCheck = findViewById(R.id.image_search_ba_list);
        etVINmsg = findViewById(R.id.et_supervise_msg_search_ba_list);
        tv_now_page = findViewById(R.id.tv_now_page_ba_sh);
        tv_page_sl = findViewById(R.id.tv_page_sl_ba_sh);
        tv_goto_page = findViewById(R.id.tv_goto_page_ba_sh);
        tv_page_up = findViewById(R.id.tv_page_up_ba_sh);
        tv_page_next = findViewById(R.id.tv_page_next_ba_sh);
        et_write_page = findViewById(R.id.et_write_page_ba_sh);
        // Registers the paging listeners; page_save is read from the saved page at this point.
        setOnclick();

        Intent intent = getIntent();
        String action = intent.getAction();
        // Only these two actions set a mode. "备案审核2" takes the "BASH" extra and pages through the
        // district, while the other action takes "messageXXCC" as the search value. With any other
        // action, mode stays null and getJSON sends nothing.
        if (action.equals("备案审核2")) {
            resu = intent.getStringExtra("BASH");
            System.out.println("-------传过来的值:" + resu);
            mode = "全部信息";
        } else if (action.equals("信息抽查车主姓名/VIN")) {
            resu = intent.getStringExtra("messageXXCC");
            System.out.println("-------传过来的值:" + resu);
            tvTitleName.setText("当前用户列表详情");
            mode = "部份信息";
        }
        // First load, sent once the mode and search value are set.
        getJSON();
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageInput = etVINmsg.getText().toString();
                // Only an empty box is refused, so text made of spaces is still searched. A search
                // switches mode to "部份信息" for the rest of the activity, so a later reload from
                // onActivityResult repeats the search.
                if (messageInput.equals("")) {
                    Toast.makeText(SuperviseBASHActivity.this, "输入内容不符合查询条件", Toast.LENGTH_SHORT).show();
                } else {
                    mode = "部份信息";
                    resu = messageInput;
                    getJSON();

                }

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Writes page 1 back under the page key with a synchronous commit, so the next opening of
        // this screen asks getPostUrl for the first page.
        super.onDestroy();
        spEditor.putInt("ye_shu_ba_sh", 1);
        spEditor.commit();
    }
    private void setOnclick() {
        // Seeds page_save before any reply; the previous and next handlers step from this value,
        // and it is refreshed after each request.
        page_save = preferencs.getInt("ye_shu_ba_sh", 1);

        //跳页页数
        tv_goto_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match below allows at most nine digits, so the largest text that reaches
                // Integer.valueOf is 999999999, which fits in an int. Signs, spaces and empty text
                // fail the match before any parsing.
                etPageNumber = et_write_page.getText().toString();
                // A jump is accepted only when the box holds a page from 1 to pageCount. For
                // example, with pageCount 5, entering 3 stores 3 and loads page 3, while entering
                // 0 or 6 shows the toast.
                if (etPageNumber.matches("\\d{1,9}") && Integer.valueOf(etPageNumber) > 0 && pageCount >= Integer.valueOf(etPageNumber)) {
                    //获取当前选中的页数转化为int
                    page_nu = Integer.valueOf(etPageNumber);
                    // Stored first because getPostUrl takes the page from the preferences; the
                    // committed value is then what is requested and what the page label shows.
                    spEditor.putInt("ye_shu_ba_sh", page_nu);
                    spEditor.commit();
                    // Paging always sends the district request, whichever mode is current.
                    getPageMsg();
                } else {
                    showToast("请填写正确的页数");
                }
            }
        });
        //上一页
        tv_page_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back only from pages 2 to pageCount: with page_save 3 and pageCount 5,
                // page 2 is stored and loaded. A saved page above pageCount matches neither branch
                // and nothing happens.
                if (pageCount >= page_save && 1 < page_save) {
                    Log.e("实时数据", "page_save~" + page_save);
                    page_nu = page_save - 1;
                    spEditor.putInt("ye_shu_ba_sh", page_nu);
                    spEditor.commit();
                    getPageMsg();
                } else if (1 == page_save) {
                    showToast("没有上一页！");
                }
            }
        });
        //下一页
        tv_page_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With pageCount 5, page_save 4 stores and loads page 5, while page_save 5 shows
                // the toast.
                if (pageCount > page_save) {
                    Log.e("实时数据", "page_save~" + page_save);
                    page_nu = page_save + 1;
                    spEditor.putInt("ye_shu_ba_sh", page_nu);
                    spEditor.commit();
                    getPageMsg();
                } else if (pageCount <= page_save) {
                    showToast("没有下一页！");
                }

            }
        });
    }
    /**
     * Page changes go straight to the district request.
     */
    private void getPageMsg() {
        getPostUrl();
    }
    /**
     * When mode matches neither mode text, nothing is requested.
     */
    private void getJSON() {
        // "全部信息" sends the paged district request, and "部份信息" sends the search request.
        if ("全部信息".equals(mode)) {
            getPostUrl();
        } else if ("部份信息".equals(mode)){
            getPostUrl02();
        }
    }
    //设置标题栏
    private void setToolBar() {
        // The toolbar becomes the action bar with an up arrow. Its own title text is hidden,
        // leaving the tvTitleName view as the visible heading.
        Toolbar toolbarTop = findViewById(R.id.toolbar_supervise_bash);
        setSupportActionBar(toolbarTop);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    //返回上一页事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The page key is removed before finishing, so any later read falls back to its
                // default of 1. The case then falls through to the superclass call.
                spEditor.remove("ye_shu_ba_sh");
                spEditor.commit();
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private void setStatusBar() {
        // From Lollipop on, content is laid out under the status bar and the bar is coloured with
        // the theme colour, or made transparent when useThemeStatusBarColor is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemeStatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//透明状态栏

            }
        } else {
//            兼容4.4以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // On KitKat the translucent status flag is added to the window's existing flags
                // rather than replacing them.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                // Below KitKat the status bar is left as is and only a notice is shown.
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
        }
        //android6.0以上设置状态栏字体为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (useStatusBarColor) {
                // setSystemUiVisibility replaces the flags set above, so the two layout flags are
                // repeated together with the dark-text flag.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }
    /**
     * Built without a Looper, the handler binds to the looper of the thread that constructs the
     * activity, which is the main thread. That is why the view changes in handleMessage run on the
     * UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message dismisses the dialog, including those posted again from the SUCCESS_1
            // and SUCCESS_2 cases. Each request method creates progressDialog before starting its
            // thread, so the dialog exists before the first message.
            progressDialog.dismiss();
            switch (msg.what) {

                // Reply to the district request. Inside "map", then "data", the field "pageCount"
                // becomes the page total, and "map", then "list", holds the rows. A non-empty list
                // is posted again as SUCCESS. An empty list or a success value of "false" is
                // posted as ERROR_1. A parse failure is posted as ERROR_2.
                case SUCCESS_1:
                    String districtReply = (String) msg.obj;
                    System.out.println("区县所有待审核--解析的数据：" + districtReply);
//                    解析上传数据
                    try {
                        JSONObject jsonObjectBASH1 = new JSONObject(districtReply);
                        String jsonBASH1Success = jsonObjectBASH1.getString("success");
                        String jsonBASH1Map = jsonObjectBASH1.getString("map");
                        String jsonBASH1ErrorMsg = jsonObjectBASH1.getString("errorMsg");
                        System.out.println("错误提示er:" + jsonBASH1ErrorMsg);
                        if ("true".equals(jsonBASH1Success)) {
                            JSONObject jsonObjectBASH2 = new JSONObject(jsonBASH1Map);
                            String jsonBASH2Data = jsonObjectBASH2.getString("data");
                            //                    解析总数据
                            JSONObject jsonObjectBASH3 = new JSONObject(jsonBASH2Data);
                            String jsonBASH3PageNum = jsonObjectBASH3.getString("pageNum");
                            String jsonBASH3PageSize = jsonObjectBASH3.getString("pageSize");
                            String jsonBASH3PageCount = jsonObjectBASH3.getString("pageCount");
                            String jsonBASH3WNum = jsonObjectBASH3.getString("wNum");
                            String jsonBASH3AreaNum = jsonObjectBASH3.getString("areaNum");
                            String jsonBASH3Map = jsonObjectBASH3.getString("map");
                            pageCount = Integer.parseInt(jsonBASH3PageCount);
                            // The label shows the page saved in the preferences, not the pageNum
                            // the server returned.
                            page_save = preferencs.getInt("ye_shu_ba_sh", 1);
                            if (1 == page_save) {
                                tv_now_page.setText("当前第 " + page_save + "页");
                            } else {
                                tv_now_page.setText("当前第 " + page_save + "页");
                            }
                            tv_page_sl.setText("共计 " + pageCount + "页");
                            //                    解析区域数据
                            JSONObject jsonObjectBASH4 = new JSONObject(jsonBASH3Map);
                            JSONArray jsonBASH4ListAr = jsonObjectBASH4.getJSONArray("list");
                            if (jsonBASH4ListAr.length() > 0) {
                                Message message = Message.obtain();
                                message.obj = jsonBASH4ListAr;
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            } else {
                                Message message = Message.obtain();
                                message.obj = jsonBASH1ErrorMsg;
                                message.what = ERROR_1;
                                handler.sendMessage(message);
                            }
                        } else if ("false".equals(jsonBASH1Success)) {
                            Message message = Message.obtain();
                            message.obj = jsonBASH1ErrorMsg;
                            message.what = ERROR_1;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ERROR_2);
                    }
                    break;
                // Parsed the same way as the district reply, except that pageCount and the page
                // labels are left untouched and the counts are only logged.
                case SUCCESS_2:
                    String searchReply = (String) msg.obj;
                    System.out.println("按名字查询--解析的数据：" + searchReply);
//                    解析上传数据
                    try {
                        JSONObject jsonObjectBASH1 = new JSONObject(searchReply);
                        String jsonBASH1Success = jsonObjectBASH1.getString("success");
                        String jsonBASH1Map = jsonObjectBASH1.getString("map");
                        String jsonBASH1ErrorMsg = jsonObjectBASH1.getString("errorMsg");
                        if ("true".equals(jsonBASH1Success)) {
                            JSONObject jsonObjectBASH2 = new JSONObject(jsonBASH1Map);
                            String jsonBASH2Data = jsonObjectBASH2.getString("data");
                            //                    解析总数据
                            JSONObject jsonObjectBASH3 = new JSONObject(jsonBASH2Data);
                            String jsonBASH3PageNum = jsonObjectBASH3.getString("pageNum");
                            String jsonBASH3PageSize = jsonObjectBASH3.getString("pageSize");
                            String jsonBASH3PageCount = jsonObjectBASH3.getString("pageCount");
                            String jsonBASH3WNum = jsonObjectBASH3.getString("wNum");
                            String jsonBASH3AreaNum = jsonObjectBASH3.getString("areaNum");
                            System.out.println("当前页pageNum：" + jsonBASH3PageNum + "每页条数pageSize：" + jsonBASH3PageSize + "总页数pageCount：" + jsonBASH3PageCount +
                                    "未审核数量wNum：" + jsonBASH3WNum + "总数 areaNum：" + jsonBASH3AreaNum);
                            String jsonBASH3Map = jsonObjectBASH3.getString("map");
                            //                    解析区域数据
                            JSONObject jsonObjectBASH4 = new JSONObject(jsonBASH3Map);
                            JSONArray jsonBASH4ListAr = jsonObjectBASH4.getJSONArray("list");
                            if (jsonBASH4ListAr.length() > 0) {
                                Message message = Message.obtain();
                                message.obj = jsonBASH4ListAr;
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            } else {
                                Message message = Message.obtain();
                                message.obj = jsonBASH1ErrorMsg;
                                message.what = ERROR_1;
                                handler.sendMessage(message);
                            }
                        } else if ("false".equals(jsonBASH1Success)) {
                            Message message = Message.obtain();
                            message.obj = jsonBASH1ErrorMsg;
                            message.what = ERROR_1;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ERROR_2);
                    }
                    break;
                case SUCCESS:
                    // Each getString below requires its key to be present. A row missing any of
                    // them throws JSONException, which the catch inside the loop turns into
                    // dropping that row alone while the other rows are still listed. Only id,
                    // jxlb, pfjd, sbsyzdw and, in search mode, shzt reach the row.
                    List<ListBASH4> bashListJieXi = new ArrayList<>();
                    JSONArray jsonBASH4ListAr = (JSONArray) msg.obj;
                    for (int i = 0; i < jsonBASH4ListAr.length(); i++) {
                        try {
                            JSONObject jsonObject4 = jsonBASH4ListAr.getJSONObject(i);
                            int id = jsonObject4.getInt("id");
                            String jsonAjxdjqx = jsonObject4.getString("jxdjqx");
                            String jsonApfjd = jsonObject4.getString("pfjd");
                            String jsonAfdjzzqy = jsonObject4.getString("fdjzzqy");
                            String jsonAfdjxh = jsonObject4.getString("fdjxh");
                            String jsonAfdjccbh = jsonObject4.getString("fdjccbh");
                            String jsonAhbbsm = jsonObject4.getString("hbbsm");
                            String jsonArlzl = jsonObject4.getString("rlzl");
                            String jsonAjxzzqy = jsonObject4.getString("jxzzqy");
                            String jsonAjxccbh = jsonObject4.getString("jxccbh");
                            String jsonAsbsyzdw = jsonObject4.getString("sbsyzdw");
                            String jsonAsbsyzdwlxfs = jsonObject4.getString("sbsyzdwlxfs");
                            String jsonAgl = jsonObject4.getString("gl");
                            String jsonAjxlb = jsonObject4.getString("jxlb");
                            String jsonAxshzh = jsonObject4.getString("xshzh");
                            String jsonAffzt = jsonObject4.getString("ffzt");
                            String jsonAshzt = jsonObject4.getString("shzt");
                            String jsonAjxmpzp = jsonObject4.getString("jxmpzp");
                            String jsonAfdjmpzp = jsonObject4.getString("fdjmpzp");
                            String jsonAfrzsyyzz = jsonObject4.getString("frzsyyzz");
                            String jsonAjxbody1zp = jsonObject4.getString("jxbody1zp");
                            String jsonAjxbody2zp = jsonObject4.getString("jxbody2zp");
                            String jsonAjxbody3zp = jsonObject4.getString("jxbody3zp");
                            String jsonAgrsfzz = jsonObject4.getString("grsfzz");
                            String jsonAgrsfzf = jsonObject4.getString("grsfzf");
                            String jsonAshr = jsonObject4.getString("shr");
                            String jsonAshtgsj = jsonObject4.getString("shtgsj");
                            String jsonAbsmffsj = jsonObject4.getString("bsmffsj");
                            String jsonAffr = jsonObject4.getString("ffr");
                            String jsonAjxccrq = jsonObject4.getString("jxccrq");
                            String jsonAfdjccrq = jsonObject4.getString("fdjccrq");
                            String jsonAusedistrict = jsonObject4.getString("usedistrict");
                            String jsonAbadjlrry = jsonObject4.getString("badjlrry");
                            String jsonAbsmlqm = jsonObject4.getString("bsmlqm");
                            String jsonAztbsm = jsonObject4.getString("ztbsm");
                            String jsonAfhctyy = jsonObject4.getString("fhctyy");
                            String jsonAheyantime = jsonObject4.getString("heyantime");
                            String jsonAbadjlrrysjh = jsonObject4.getString("badjlrrysjh");
                            String jsonAdjrq = jsonObject4.getString("djrq");
                            // Search rows show the server's shzt with " >" appended, so a state
                            // text S appears as "S >". District rows get the fixed "待审核 >" through
                            // the fourth constructor argument.
                            if ("部份信息".equals(mode)) {
                                ListBASH4 listBASH = new ListBASH4(null, null, null, null, null, null);
                                listBASH.setJxlx(jsonAjxlb);
                                listBASH.setChexkStage(jsonApfjd);
                                listBASH.setUserMan(jsonAsbsyzdw);
                                listBASH.setSHState(jsonAshzt + " >");
                                listBASH.setId(id);
                                bashListJieXi.add(listBASH);
                            } else if ("全部信息".equals(mode)) {
                                ListBASH4 listBASH = new ListBASH4(null, null, null, "待审核 >", null, null);
                                listBASH.setJxlx(jsonAjxlb);

                                listBASH.setChexkStage(jsonApfjd);

                                listBASH.setUserMan(jsonAsbsyzdw);

                                listBASH.setId(id);
                                bashListJieXi.add(listBASH);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A fresh adapter and layout manager are set on every load, so the rows from
                    // the previous page or search are replaced.
                    listBAAdapter = new ListBASHAdapter(bashListJieXi, SuperviseBASHActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SuperviseBASHActivity.this));
                    recyclerView.setAdapter(listBAAdapter);
                    listBAAdapter.notifyDataSetChanged();
                    // Undoes what an earlier error did, hiding the empty picture and showing the
                    // list.
                    imageNull.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                    break;

                // Both error cases hide the list and show the empty picture. A later successful
                // load hides the picture and shows the list again.
                case ERROR_1:
                    showToast("当前区域没有数据");
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                case ERROR_2:
                    showToast("请确认网络或服务器异常");
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };
    /**
     * Shared by both request methods. Each request replaces it with a new dialog, and the handler
     * dismisses whichever one is current.
     */
    private ProgressDialog progressDialog;

    private void getPostUrl() {
        // The page comes only from the preferences, with a default of 1 when the key is absent. A
        // stored 0 is refused before any dialog is shown, so no message reaches the handler for
        // it.
        page_save = preferencs.getInt("ye_shu_ba_sh", 1);
        if (page_save == 0) {
            Log.e("打印--提交接口页数", "pageNumber:" + page_save);
            showToast("提交的页数为0，错误");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询区域的所有备案信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The thread only builds the request and enqueues it. The reply arrives on an OkHttp
        // worker thread, which is why it goes back to the main thread through the handler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String postUrl = url_app + "Cd_data_jxdjxx/JG/selectPage";

                // The district filter is province, city and district joined with no separator; a
                // missing key adds nothing to it.
                String sf = preferencs.getString("userSF_sp", "");
                String cs = preferencs.getString("userCS_sp", "");
                String dq = preferencs.getString("userDQ_sp", "");
                String currentdistrict = sf + cs + dq;
                Log.i("打印获取数据", "区县" + currentdistrict);

                // Asks for 10 rows of the saved page, so page 3 returns the rows that follow the
                // first 20 in the server's order.
                RequestBody body = new FormBody.Builder()
                        .add("pageNum", page_save + "")
                        .add("pageSize", "10")
                        .add("jxdjqx", currentdistrict)
                        .build();
                Request request = new Request.Builder().url(postUrl).post(body).build();//创建一个请求对象
                //发送请求获取响应
                client.newCall(request).enqueue(new Callback() {
                    // Called by OkHttp for connection errors and for the 7-second timeouts, and
                    // also from onResponse when the body cannot be read; all of these show the
                    // network notice.
                    public void onFailure(Call call, IOException e) {
                        Message message = Message.obtain();
                        message.what = ERROR_2;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here, on the OkHttp thread, and only the resulting text
                        // crosses to the main thread. A body that fails while being read is
                        // reported as a failure.
                        String responseText;
                        try {
                            responseText = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        Message message = Message.obtain();
                        message.what = SUCCESS_1;
                        message.obj = responseText;
                        handler.sendMessage(message);
                    }
                });

            }
        }.start();

    }

    /**
     * Unlike getPostUrl, this uses no saved page and no page check. The blocking post2 runs on a
     * plain background thread so that the network call stays off the main thread.
     */
    private void getPostUrl02() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                String postUrl = url_app + "Cd_data_jxdjxx/JG/selectOr";

                try {
                    // post2 blocks until the reply or a timeout. An IOException becomes ERROR_2,
                    // which dismisses the dialog and shows the network notice.
                    String reply = post2(postUrl);
                    Message message = Message.obtain();
                    message.what = SUCCESS_2;
                    message.obj = reply;
                    handler.sendMessage(message);

                } catch (IOException e) {
                    e.printStackTrace();
                    // 请求失败时关闭进度框并提示
                    Message message = Message.obtain();
                    message.what = ERROR_2;
                    handler.sendMessage(message);
                }

            }
        }.start();

    }
    /**
     * Sends resu as "fdjccbh" and always asks for page 1 with 99 rows, so a search lists at most
     * 99 records. The reply body is returned as text whatever the HTTP status, and
     * try-with-resources closes the response. Because execute blocks, this must be called off the
     * main thread, as getPostUrl02 does.
     */
    String post2(String url) throws IOException {
            RequestBody body = new FormBody.Builder()
                    .add("pageNum", "1")
                    .add("pageSize", "99")
                    .add("fdjccbh", resu)
                    .build();
            Request request = new Request.Builder().url(url).post(body).build();//创建一个请求对象

            try (Response response = client2.newCall(request).execute()) {
                //发送请求获取响应
                return response.body().string();//返回服务器响应的字符串
            }
    }
}
