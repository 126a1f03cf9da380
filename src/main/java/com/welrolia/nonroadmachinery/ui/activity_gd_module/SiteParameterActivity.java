/*
 * Shows a paged list of site ledger records fetched from the server, with a page-jump box,
 * previous and next buttons, and a keyword search. Each request runs on OkHttp's threads, and its
 * callback posts a Message to the handler field. That handler runs on the main thread, parses the
 * reply, and either fills the RecyclerView or shows the empty-state image with a toast. The page
 * to load is kept in SharedPreferences under "ye_shu_sp_tz": the buttons and the search write it,
 * getJSON reads it into page_save before sending, and the reply branch reads it again to label the
 * current page.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListSitePItemAdapter;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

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
 * Also serves as the click listener for the search icon; the paging buttons get their own
 * anonymous listeners in setOnclick.
 */
public class SiteParameterActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgSearch,imgUInull;//搜索图标，无数据时的提示图
    private EditText etPut;//搜索功能输入框

    /**
     * These are the what codes for messages sent to handler: SUCCESS_Z carries the raw reply text,
     * SUCCESS a JSONArray of rows, ERROR_1 the server's errorMsg text, and ERROR_2 no payload.
     */
    private static final int SUCCESS = 11;//检索的数据
    private static final int ERROR_1 =12;//没有检索到的数据
    private static final int ERROR_2 =13;//网络出现问题
    private static final int SUCCESS_Z =10;//总成功（总表--数据封装）
    private static final int SUCCESS_Z2 =20;//总成功（条件查询--数据封装）

    /**
     * Each request replaces this with a new non-cancelable dialog, and handler dismisses whichever
     * dialog the field holds when a message comes in.
     */
    private ProgressDialog progressDialog;

    private String resu;

    private ListSitePItemAdapter listSitePItemAdapter;

    private RecyclerView recyclerView;

    private ScrollView mScrollView;//防止数据为空，未显示，而ui闪退！

    /**
     * These sample rows are read by adapterGDTZ at indexes 0 to 4, so each of the three arrays
     * must hold at least five entries.
     */
    private String[] arrText = {"筹划","在建","竣工","筹划","在建"};
    private String[] arrText2 = {"邯郸市某某区建工一号","邯郸市某某区美丽花园","机械机身照片1","机械机身照片2","环保信息标签照片"};
    private String[] arrText3 = {"邯山区","丛台区","机械机身照片1","机械机身照片2","环保信息标签照片"};

    private TextView tv_now_page,tv_page_sl,tv_goto_page,tv_page_up,tv_page_next;//页数
    private EditText et_pageNum;//页数输入框

    /**
     * Opened in onCreate; a missing "ye_shu_sp_tz" key reads as page 1.
     */
    private SharedPreferences preferencs;//存储当前页数
    private SharedPreferences.Editor spEditor;

    protected boolean useThemeStatusBarColor = true;//修改顶部状态栏颜色，非沉浸式状态栏
    protected boolean useStatusBarColor = true;//修改顶部状态栏颜色，沉浸式状态栏

    /**
     * Filled in onCreate from a string resource; each request URL is this text with an endpoint
     * path appended directly.
     */
    private String url_app = null;//服务器ip地址

    private String etPageNumber ="";//网页数输入框填写的数字
    /**
     * page_save mirrors the stored page, and page_nu is the page a button picked before storing
     * it. pageCount stays 0 until the first reply is parsed, which makes both paging buttons
     * refuse to move.
     */
    int page_save,page_nu=1,pageCount;//第几页，解析的总页数，初始化为1

    /**
     * Built with the no-argument Handler constructor while the activity is being constructed on
     * the main thread, so it runs on the main looper. This lets OkHttp callbacks, which run on
     * other threads, change views by sending messages here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Every message dismisses the dialog first. SUCCESS_Z re-posts a second message
            // (SUCCESS or ERROR_1) to this handler, so dismiss runs twice for one request;
            // progressDialog must already be assigned when any message arrives. A reply that
            // comes after the screen is gone is dropped, as its dialog's window is gone too.
            if (isDestroyed()) return;
            progressDialog.dismiss();//关闭进度条
            switch (msg.what){
                case SUCCESS://检索平台的台账数据
                    // Rows are built fresh for each reply, so the list holds only the current
                    // page.
                    List<ListTextSiteP> list = new ArrayList<>();
                    JSONArray jsonArray= (JSONArray) msg.obj;
                    System.out.println("台账条数~~"+jsonArray.length());
                    for (int i=0;i<jsonArray.length();i++){
                        // A row whose fields are missing or of the wrong type throws here and is
                        // skipped, so the list can hold fewer rows than the array; for example, 15
                        // objects with one lacking gdbm give 14 rows.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            int id = jsonObject.getInt("id");
                            String zt = jsonObject.getString("zt");
                            String gdmc = jsonObject.getString("gdmc");
                            String szqx = jsonObject.getString("szqx");
                            String gdfzr = jsonObject.getString("gdfzr");
                            String gdbm = jsonObject.getString("gdbm");

                            /**
                             * 创建ListTextSiteP类实例对象，用于参数封装进去
                             */
                            ListTextSiteP listTextSiteP1 = new ListTextSiteP(null,null,null,null,null,null);
                            listTextSiteP1.setState(zt);
                            listTextSiteP1.setId(id);
                            listTextSiteP1.setName(gdmc);
                            listTextSiteP1.setCountry(szqx);
                            listTextSiteP1.setGdcarmsg(gdfzr);
                            // Server rows always get the fixed label 详情 in the operation column.
                            listTextSiteP1.setOperation("详情");
                            listTextSiteP1.setGdbmList(gdbm);

                            list.add(listTextSiteP1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    //设置列表适配器
                    listSitePItemAdapter = new ListSitePItemAdapter(list,SiteParameterActivity.this);
                    LinearLayoutManager manager = new LinearLayoutManager(SiteParameterActivity.this);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(listSitePItemAdapter);
                    listSitePItemAdapter.notifyDataSetChanged();

                    // Shows the list and hides the empty-state image; ERROR_1 and ERROR_2 do the
                    // reverse.
                    mScrollView.setVisibility(View.VISIBLE);
                    imgUInull.setVisibility(View.GONE);
                    break;
                case ERROR_1:
                    String errorText = (String) msg.obj;
                    // errorText is the server's errorMsg string, appended to the fixed notice.
                    Toast.makeText(SiteParameterActivity.this, "当前工地没有数据！"+errorText, Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imgUInull.setVisibility(View.VISIBLE);
                    break;
                case ERROR_2:
                    Toast.makeText(SiteParameterActivity.this, "网络异常或者服务器未响应", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imgUInull.setVisibility(View.VISIBLE);
                    break;
                // Expected shape: {success, map:{data:{pageCount, map:{list:[...]}}}, errorMsg}.
                // getString throws if success, map or errorMsg is absent, and the whole branch
                // then reports it as ERROR_2.
                case SUCCESS_Z://总表解析成功
                    String result = (String) msg.obj;
                    System.out.println("总表--解析数据为："+result);

                    // 1 最外层要解析的对象
                    try {

                        // 2 将result解析为json对象
                        JSONObject json = new JSONObject(result);

                        //3 判断返回结果是否成功
                        String success = json.getString("success");
                        // map and errorMsg are read as JSON text even when success is false; map
                        // is parsed again below as an object.
                        String map = json.getString("map");
                        String errorMsg = json.getString("errorMsg");
                        System.out.println("错误提示er:"+errorMsg);
                        // success is compared as text, so a JSON boolean true and the string
                        // "true" both match. A value that is neither true nor false posts nothing,
                        // so the user is left with only the dismissed dialog.
                        if ("true".equals(success)) {

                            //4 解析map
                            JSONObject jsonMap = new JSONObject(map);
                            String data = jsonMap.getString("data");

                            //5 解析data
                            JSONObject jsonData = new JSONObject(data);
                            // getString returns a numeric pageCount as its text; for example, 7
                            // becomes "7", which parseInt turns back into 7.
                            String pageCountText = jsonData.getString("pageCount");

                            /**
                             * 获取到总页数，刷新相对应的ui
                             */
                            SiteParameterActivity.this.pageCount = Integer.parseInt(pageCountText);
                            // Reads the page stored before the request, so the label matches what
                            // getJSON or the search sent rather than any page number in the reply.
                            page_save = preferencs.getInt("ye_shu_sp_tz",1);//读取页数

                            if (1==page_save){
                                tv_now_page.setText("当前第 "+page_save+"页");
                            }else {
                                tv_now_page.setText("当前第 "+page_save+"页");
                            }
                            tv_page_sl.setText("共计 "+SiteParameterActivity.this.pageCount+"页");

                            String map2 = jsonData.getString("map");

                            //6 得list，首先解析map，创建list对象
                            JSONObject jsonMap2 = new JSONObject(map2);

                            //7 map获取台账list符合条件的总数。json数组
                            JSONArray jsonList = jsonMap2.getJSONArray("list");
                            int length = jsonList.length();
                            // An empty list, such as a search with no match, is reported through
                            // ERROR_1 with the server's errorMsg, and the old adapter is left in
                            // place.
                            if (length>0){

                                //创建消息对象
                                Message message= Message.obtain();
                                // The parsed array is passed as the payload, so the SUCCESS branch
                                // does not parse the text again.
                                message.obj = jsonList;
                                message.what = SUCCESS;
                                handler.sendMessage(message);

                            }else {
                                //创建消息对象
                                Message message= Message.obtain();
                                message.obj = errorMsg;
                                message.what = ERROR_1;
                                handler.sendMessage(message);
                            }

                        }else if ("false".equals(success)){

                            //创建消息对象
                            Message message= Message.obtain();
                            message.obj = errorMsg;
                            message.what = ERROR_1;
                            handler.sendMessage(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Also reached when any key read above is absent, for example a reply
                        // without map.data.pageCount.
                        handler.sendEmptyMessage(ERROR_2);
                    }
                    break;
                case SUCCESS_Z2:
                    // The payload is only printed; this branch changes no views.
                    String result2 = (String) msg.obj;
                    System.out.println("条件查询--解析数据为："+result2);
                    break;
                    default:
                        break;
            }
        }
    };

    /**
     * 1、OKHttp使用流程：
     * 1.1创建OKHttpClient
     * 1.2创建Request
     * 1.3通过OKHttpClient以及Request创建Call对象
     * 1.4进行请求，且在进行请求中Call 需要用到回调接口
     */

    //创建okHttpClient：设置读、写、连接超时时间为 7秒钟
    OkHttpClient client=new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7,TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();
    /**
     * A single Toast is reused by showToast, so quick repeated taps replace the shown text instead
     * of queueing several toasts.
     */
    private Toast toast = null;
    /**
     * 显示Toast
     * */
    private void showToast(String text) {
        // After the first call, the same Toast is updated and shown again, centered like the first
        // one.
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            /**
             * Gravity.CENTER居中
             */
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast = Toast.makeText(this,text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_parameter);

        /**
         * 得到服务器ip地址
         */
        url_app =getResources().getString(R.string.url_root);

        // Must be assigned before setOnclick and getJSON, because both read the stored page from
        // it.
        preferencs = getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE);//得到存储的key值地址和用户名
        spEditor = preferencs.edit();

        setStatusBar();
        setToolBar();//设置工具栏向上键操作，左上方返回按钮

        recyclerView = findViewById(R.id.rv_site_parameter);//工地台账展示

        mScrollView = findViewById(R.id.sc_site_gdtz_ui);//防止数据为空，未显示，而ui闪退！
        imgUInull = findViewById(R.id.img_gdtz_null_ui);

        etPut = findViewById(R.id.et_gdtz_search);//搜索功能输入框
        imgSearch = findViewById(R.id.image_site_parameter_search);

        // Search icon clicks go to this class's onClick.
        imgSearch.setOnClickListener(this);

        tv_now_page = findViewById(R.id.tv_now_page_sp_tz);//当前多少页
        tv_page_sl = findViewById(R.id.tv_page_sl_sp_tz);//共计多少页
        tv_goto_page = findViewById(R.id.tv_goto_page_sp_tz);//跳转按钮
        tv_page_up=findViewById(R.id.tv_page_up_sp_tz);//上一页
        tv_page_next=findViewById(R.id.tv_page_next_sp_tz);//下一页
        et_pageNum = findViewById(R.id.et_write_page_sp_tz);//写页码

        // Listeners are attached before the first request, so the buttons respond while it is in
        // flight; until its reply arrives, pageCount is 0.
        setOnclick();//各个控件点击

        //网络获取检索参数台账
        getJSON();

    }

    /**
     * Any result for request code 1 reloads the stored page, whatever the result code, so the list
     * is fetched again when that screen returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        //恢复Activity的数据
        if (requestCode==1){

            //重新执行台账功能
            getJSON();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        /**
         * 赋值归1，让它在刷新工地台账的时候，页数从头开始计算。
         */
        spEditor.putInt("ye_shu_sp_tz",1);
        // Storing 1 makes the next visit start at the first page.
        spEditor.commit();
        // Cancelled calls get onFailure, which posts ERROR_2; the handler's isDestroyed check
        // drops that message.
        client.dispatcher().cancelAll();
    }

    /**
     * 各个按钮控件点击操作
     */
    private void setOnclick() {

        // page_save is only seeded here. getJSON and the SUCCESS_Z branch refresh it, and the
        // listeners below read it when tapped.
        page_save = preferencs.getInt("ye_shu_sp_tz",1);//读取页数

        //跳转按钮
        tv_goto_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //1 初始化发送的请求数据
                etPageNumber = et_pageNum.getText().toString();

                if ("".equals(etPageNumber)){
                    showToast("请填写正确的页数");
                }else {
                    // Accepts any page up to pageCount: with 5 pages, "3" loads page 3 and "6" is
                    // refused. "0" passes this check and is then refused by getJSON's zero check.
                    if (pageCount>=(Integer.valueOf(etPageNumber))){

                        page_nu = Integer.valueOf(etPageNumber);

                        /**
                         * 将这次加载的页数，存储起来
                         */
                        spEditor.putInt("ye_shu_sp_tz",page_nu);
                        // getJSON reads the page back from the same preferences right after this,
                        // so the write must come first.
                        spEditor.commit();

                        //执行请求接口
                        getJSON();

                    }else {
                        showToast("请填写正确的页数");
                    }
                }

            }
        });

        //上一页按钮
        tv_page_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //1 判断当前页是否能跳转到上一页
                if (pageCount>=page_save && page_save>1) {

                    // Reached only when page_save is above 1 and no more than pageCount; for
                    // example, page 3 of 5 requests page 2.
                    Log.e("实时数据","page_save~"+page_save);

                    page_nu = Integer.valueOf(page_save-1);

                    /**
                     * 将这次加载的页数，存储起来
                     */
                    spEditor.putInt("ye_shu_sp_tz",page_nu);
                    spEditor.commit();

                    //执行请求接口
                    getJSON();
                }else {
                    // Only page 1 gets a notice; a stored page above pageCount fails the check
                    // silently.
                    if (page_save==1){
                        showToast("没有上一页！");
                    }
                }
            }
        });

        //下一页
        tv_page_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //1 判断当前页是否能跳转到下一页
                if (pageCount>page_save) {

                    // Moves one page forward while pages remain, e.g. page 4 of 5 requests page 5.
                    // At page 5 of 5, or before any reply when pageCount is 0, the else branch
                    // shows the toast instead.
                    Log.e("实时数据","page_save~"+page_save);

                    page_nu = Integer.valueOf(page_save+1);

                    /**
                     * 将这次加载的页数，存储起来
                     */
                    spEditor.putInt("ye_shu_sp_tz",page_nu);
                    spEditor.commit();

                    //执行请求接口
                    getJSON();

                }else {
                    if (pageCount<=page_save){
                        showToast("没有下一页！");
                    }
                }
            }
        });
    }

    /**
     * 列表适配器显示建设工地台账
     */
    private void adapterGDTZ() {
        // Fills the list with five fixed sample rows and no network call. Id, manager and code
        // stay unset, and whatever adapter was shown is replaced.
        List<ListTextSiteP> list = new ArrayList<>();
        for (int i=0;i<5;i++){
            ListTextSiteP listTextSiteP1 = new ListTextSiteP(null,null,null,null,null,null);
            listTextSiteP1.setState(arrText[i]);
            listTextSiteP1.setName(arrText2[i]);
            listTextSiteP1.setCountry(arrText3[i]);
            list.add(listTextSiteP1);
        }

        //设置列表适配器
        listSitePItemAdapter = new ListSitePItemAdapter(list,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(listSitePItemAdapter);
        listSitePItemAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_site_parameter_search:
                // Leading and trailing spaces are trimmed, so a box holding only spaces counts as
                // empty.
                String keyword = etPut.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)){
                    Toast.makeText(this, "搜索栏输入内容为空！", Toast.LENGTH_SHORT).show();
                    return;
                }

                progressDialog = new ProgressDialog(SiteParameterActivity.this);
                progressDialog.setTitle("查询区域的所有信息");
                progressDialog.setMessage("查询中...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                String url=url_app+"Cd_data_gdtzxx/JG/searchBoxOne";

                // Search always requests page 1 with up to 200 rows by gdmc, and stores page 1 as
                // the page shown.
                spEditor.putInt("ye_shu_sp_tz",1);
                spEditor.commit();
                // A pageSize of 200 caps how many rows one search can show, because the paging
                // buttons fetch selectPage rather than further search pages.
                RequestBody requestBody = new FormBody.Builder()
                        .add("pageNum",String.valueOf(1))
                        .add("pageSize",String.valueOf(200))
                        .add("gdmc",keyword)
                        .build();//post请求和get请求区别的关键

                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();

                // The reply goes through the same SUCCESS_Z parsing as paging, so the page labels
                // are also reset from the reply's pageCount.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                        //创建消息对象
                        Message message= Message.obtain();
                        message.what = ERROR_2;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                        String result;
                        try {
                            // The HTTP status is not checked: any body, including an error page,
                            // is parsed under SUCCESS_Z, and text that is not the expected JSON
                            // ends up as ERROR_2.
                            result = response.body().string();
                        } catch (IOException e) {
                            // Reading the body can fail after the headers arrive; that case goes
                            // to onFailure, so the user sees the same network error.
                            onFailure(call, e);
                            return;
                        }

                        //创建消息对象
                        Message message= Message.obtain();
                        message.what = SUCCESS_Z;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                });

                break;
            default:
                break;
        }
    }


    private void getJSON(){

        //读取页数
        page_save = preferencs.getInt("ye_shu_sp_tz",1);

        // A stored 0 can come from the jump box. It is refused here before any dialog is shown, so
        // the handler has nothing to dismiss.
        if (0==page_save){
            Log.e("打印--提交接口页数","pageNumber:"+page_save);
            showToast("提交的页数为0，错误");
            return;
        }

        // Created once per request and dismissed by the handler on the first message that arrives.
        progressDialog = new ProgressDialog(SiteParameterActivity.this);
        progressDialog.setTitle("查询区域的所有信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String url=url_app +"Cd_data_gdtzxx/JG/selectPage";//输入总表地址

        // Pages hold 15 rows, and the pageCount in the reply is read against this size.
        RequestBody requestBody = new FormBody.Builder()
                .add("pageNum",String.valueOf(page_save))
                .add("pageSize",String.valueOf(15))
                .build();//post请求和get请求区别的关键

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // Callbacks run on an OkHttp thread, so they only post messages and leave all view changes
        // to the handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                //创建消息对象
                Message message= Message.obtain();
                message.what = ERROR_2;
                handler.sendMessage(message);

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                String result;
                try {
                    // As in the search request, any response body is passed on for SUCCESS_Z
                    // parsing, whatever its status code.
                    result = response.body().string();
                } catch (IOException e) {
                    // A failed body read takes the same ERROR_2 path as a failed request.
                    onFailure(call, e);
                    return;
                }

                //创建消息对象
                Message message= Message.obtain();
                message.what = SUCCESS_Z;
                message.obj = result;
                handler.sendMessage(message);

            }
        });

    }

    /**
     *设置工具栏
     */
    private void setToolBar() {

        //1设置工具栏
        Toolbar toolbar = findViewById(R.id.toolbar_site_paramenter);
        // setSupportActionBar must run first; otherwise getSupportActionBar would not return this
        // toolbar's bar.
        setSupportActionBar(toolbar);

        //2设置向上按钮
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The title text is hidden, leaving only the up arrow.
        actionBar.setDisplayShowTitleEnabled(false);
    }


    /**
     * 顶部工具栏的向上按钮
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:

                // Removing the key makes the next read fall back to page 1, the same result
                // onDestroy gets by storing 1.
                spEditor.remove("ye_shu_sp_tz");
                spEditor.commit();

                finish();
                break;
                default:
                    break;
        }
        // super is called for every item, including home after finish has been requested.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        //修改顶部状态栏颜色，传的是布尔值。
        //根据屏幕版本及属性值，进行相对应的修改!
        /**
         * getWindow()指的是控件在你当前的视窗，比如说它在你的activity下，即为该activity的window
         * getDecorView()主要是进行界面加载的时候使用
         * setSystemUiVisibility()设置此父视图在系统中可见性
         * SYSTEM_UI_FLAG_LAYOUT_STABLE:整个activity的视图和界面不会发生变化
         * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN：透明的状态栏高度凸出出来，视图不在这范围内
         *
         */
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){//安卓版本要在5.0以上
            // On API 21 and above, the layout extends under the status bar, which then gets the
            // resource color or stays transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (useThemeStatusBarColor){//是否使用Theme的主题颜色
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            }else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }else {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT ){//版本大于等于4.4所在
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // On API 19 and 20, only the translucent status flag is added to the window's
                // existing flags.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            }else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * M即6.0的版本之后，调整SYSTEM_UI_FLAG_LIGHT_STATUS_BAR沉浸模式状态栏为浅色，达到状态栏黑色字体效果
          */
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (useStatusBarColor){
                // setSystemUiVisibility replaces the whole flag set, so on API 23 and above this
                // drops the LAYOUT_STABLE flag set earlier and keeps the fullscreen layout with
                // dark status bar icons.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
