/*
 * Fetches blacklist and smoke-exceedance records from a server and shows them in a list. onCreate
 * reads the root URL from resources, styles the status bar and toolbar, binds the views, then
 * calls getJSON. getJSON shows a modal progress dialog and posts a form request through OkHttp.
 * The callback runs off the main thread, so it only hands the body text, or a failure, to the
 * shared handler as a Message. On the main thread the handler parses the response in stages by
 * re-posting messages to itself, then builds a new adapter for the RecyclerView or shows the
 * empty-state image.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListBlackListAdapter;
import com.welrolia.nonroadmachinery.utils.BlackList;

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

public class SuperviseWGCXActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ListBlackListAdapter mBlackListAdapter;
    /**
     * Handler message codes: SUCCESS_Z carries the raw body text, SUCCESS a non-empty JSONArray,
     * ERROR_1 the server's errorMsg string, and ERROR_2 carries nothing.
     */
    private static final int SUCCESS = 11;
    private static final int SUCCESS_Z = 10;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    /**
     * Each getJSON call replaces this with a new dialog, and the handler dismisses whichever
     * dialog the field holds when a message arrives.
     */
    private ProgressDialog progressDialog;
    // 获取应用根路径
    private String url_app = null;
    /**
     * This view and imgNull switch between list and empty state, and both error cases hide the
     * scroll view and show the image.
     */
    private ScrollView mScrollView;
    private ImageView imgNull;
    //指针
    private TextView tv_now_page;
    private TextView tv_page_sl;
    private TextView tv_goto_page;
    private TextView tv_page_up;
    private TextView tv_page_next;
    private EditText et_write_page;
    private String etPageNumber = "";
    int page_save;
    int page_nu = 1;// 默认跳转页数
    int pageCount;//总页数

    //***********************************************用Handler异步消息机制处理访问网络不能进行数据操作的问题,Handler把子线程消息交给主线程显示************************
    private Handler handler = new Handler() {
        // The handler is built with the no-argument constructor while the activity is constructed,
        // so it binds to the main thread's Looper, and this method may touch views and show
        // Toasts.
        @Override
        public void handleMessage(Message msg) {
            // Runs for every code, including the SUCCESS message this handler posts to itself;
            // dismissing a dialog that is no longer showing has no effect.
            progressDialog.dismiss();
            switch (msg.what) {
                case SUCCESS_Z://正式访问数据
                    String result = (String) msg.obj;
                    System.out.println("--解析数据为：" + result);
                    try {
                        // getString throws if any of these keys is missing, including the unused
                        // paging fields. The catch below then posts ERROR_2.
                        JSONObject jsonObjectZ = new JSONObject(result);
                        // getString coerces non-string values to text, so a JSON boolean true
                        // arrives as "true" and a nested object arrives as its JSON text, which is
                        // why map and data are parsed again below.
                        String success = jsonObjectZ.getString("success");//true
                        String map = jsonObjectZ.getString("map");        //map
                        String errorMsg = jsonObjectZ.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(success)) {
                            // The expected shape is {success, errorMsg, map:{data:{pageNum,
                            // pageSize, pageCount, wNum, areaNum, map:{list:[...]}}}}.
                            JSONObject jsonObjectmap = new JSONObject(map);
                            String data = jsonObjectmap.getString("data");
                            JSONObject jsonObjectdataz = new JSONObject(data);
                            String pageNum = jsonObjectdataz.getString("pageNum");
                            String pageSize = jsonObjectdataz.getString("pageSize");
                            String pageCount = jsonObjectdataz.getString("pageCount");
                            String wNum = jsonObjectdataz.getString("wNum");
                            String areaNum = jsonObjectdataz.getString("areaNum");
                            String dataMap = jsonObjectdataz.getString("map");
                            JSONObject jsonObjectlist = new JSONObject(dataMap);
                            JSONArray jsonArray = jsonObjectlist.getJSONArray("list");
                            // A non-empty array is not rendered here but re-posted as SUCCESS, so
                            // list building runs as a separate message. An empty array only shows
                            // a Toast and leaves the current views as they are.
                            if (jsonArray.length() != 0) {
                                Message message = Message.obtain();
                                message.obj = jsonArray;
                                message.what = SUCCESS;  // 正常加载数据进行处理
                                handler.sendMessage(message);
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(SuperviseWGCXActivity.this, "数组集合为空,没有可以展示的数据", Toast.LENGTH_SHORT).show();
                            }
                        } else if ("false".equals(success)) {
                            Message message = Message.obtain();
                            message.obj = errorMsg;
                            message.what = ERROR_1; // 异常加载数据进行处理
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ERROR_2);
                    }

                    break;
                case SUCCESS://数据解析成功--列表展示
                    // A fresh list is built on each load, so the results replace earlier ones
                    // rather than being added to them.
                    List<BlackList> mBlackList = new ArrayList<>();//这个用于适配器接收数据用的
                    JSONArray jsonArray = (JSONArray) msg.obj; // 拿到数组集
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The try sits inside the loop, so an element missing any key read below,
                        // including id and pullin, throws before add and is skipped while the
                        // other elements still display.
                        try {
                            JSONObject jsonObjectIndex = jsonArray.getJSONObject(i); // 进入子数组把json对象解析出来
                            int id = jsonObjectIndex.getInt("id");
                            String czxm = jsonObjectIndex.getString("czxm");  // 姓名
                            String phone = jsonObjectIndex.getString("lxfs");// 联系方式
                            int jxid = jsonObjectIndex.getInt("jxid"); //jxid
                            String state = jsonObjectIndex.getString("zt"); //1：黑名单数据 3:烟度超标进修数据
                            String ms = jsonObjectIndex.getString("ms");
                            String pullin = jsonObjectIndex.getString("pullin");
                            // 放入黑名单对象集合中，然后回传给适配器
                            BlackList mListBlackListBean = new BlackList(null, null, null, null);
                            mListBlackListBean.setName(czxm);
                            mListBlackListBean.setPhone(phone);
                            // The id handed to the adapter is jxid, not the record's own id field.
                            mListBlackListBean.setId(jxid);// 进修id
                            mListBlackListBean.setMs_yy(ms); //黑名单原因
                            if ("1".equals(state)) {
                                mListBlackListBean.setState("黑名单详情 >"); // 为1则显示黑名单详情
                            } else if ("3".equals(state)) {
                                mListBlackListBean.setState("烟度超标详情 >"); // 为3则显示烟度超标详情
                            }
                            mBlackList.add(mListBlackListBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // 适配器适配加载显示
                    mBlackListAdapter = new ListBlackListAdapter(mBlackList, SuperviseWGCXActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SuperviseWGCXActivity.this));
                    recyclerView.setAdapter(mBlackListAdapter);
                    mBlackListAdapter.notifyDataSetChanged();
                    imgNull.setVisibility(View.GONE);
                    break;
                case ERROR_1://未查询到数据
                    String error1 = (String) msg.obj;
                    // error1 is the server's errorMsg, appended after the fixed text.
                    Toast.makeText(SuperviseWGCXActivity.this, "当前没有数据！" + error1, Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imgNull.setVisibility(View.VISIBLE);
                    break;
                case ERROR_2://服务器未响应
                    Toast.makeText(SuperviseWGCXActivity.this, "网络异常或者服务器未响应", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imgNull.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    //OkHttp 异步请求
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(7, TimeUnit.SECONDS).writeTimeout(7, TimeUnit.SECONDS).connectTimeout(7, TimeUnit.SECONDS).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // url_app must be set before getJSON builds the URL, and the views must be bound before
        // any handler message can arrive, which is why getJSON is the last call here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_wgcx);
        url_app = getResources().getString(R.string.url_root);

        setStatusBar();      //设置状态栏
        setToolBar();        //创建工具栏
        //得到RecyclerView的对象
        recyclerView = findViewById(R.id.rv_sup_wgcx);
        mScrollView = findViewById(R.id.sv_wgcx_ui);
        imgNull = findViewById(R.id.img_supervise_wgcx_null_ui);
        //初始化指针
        tv_now_page = findViewById(R.id.tv_now_page_ba_sh);
        tv_page_sl = findViewById(R.id.tv_page_sl_ba_sh);
        tv_goto_page = findViewById(R.id.tv_goto_page_ba_sh);
        tv_page_up = findViewById(R.id.tv_page_up_ba_sh);
        tv_page_next = findViewById(R.id.tv_page_next_ba_sh);
        et_write_page = findViewById(R.id.et_write_page_ba_sh);
        setOnclick();        //指针跳转页数按钮

        getJSON();  //执行网络访问得到查询数据
    }

    //TODO----------------------------------------------页数跳转----------------------------------------设置页数跳转功能

    private void setOnclick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 1 triggers a refetch, whatever resultCode is. A refetch shows a new
        // progress dialog and rebuilds the list.
        if (requestCode == 1) {
            getJSON();
        }
    }

    //****************************************获取后台数据方法定义************************************************************
    private void getJSON() {
        //展示查询提示框
        // 因为在访问网络中，避免界面的卡顿，我们用子线程的方式开启新的进程访问网络，数据从网络端请求json数据集合
        progressDialog = new ProgressDialog(SuperviseWGCXActivity.this);//第一个参数为上下文环境
        progressDialog.setTitle("查询该区域的所有黑名单");//加载框标题
        progressDialog.setMessage("查询中...");//加载框信息
        // Because the dialog cannot be cancelled, the user waits until the handler dismisses it on
        // success or error. The client's connect, read and write timeouts are 7 seconds each,
        // which bounds that wait.
        progressDialog.setCancelable(false);//是否能取消，默认可以
        progressDialog.show();//显示加载框

        // The URL is the resource root and the relative path joined directly, so the root string
        // must end with "/" for them to join correctly.
        String url = url_app + "Cd_data_jxb/JG/blackData";
        // The request always asks for page 1 with a page size of 99.
        RequestBody body = new FormBody.Builder()
                .add("pageNum", "1")
                .add("pageSize","99")
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(url)
                .build();
        //通过： 请求实例 数据执行请求 返回请求响应
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//访问失败
                Message message = Message.obtain();
                message.what = ERROR_2;
                handler.sendMessage(message);//handler发送消息给主线程
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {//访问成功
                // The body can be read only once. The HTTP status is not checked, so an error page
                // is also passed on as SUCCESS_Z and fails in JSON parsing. A body that fails while
                // being read is reported as a failure.
                String data;
                try {
                    data = response.body().string();//获取json字符串
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Message message = Message.obtain();
                message.what = SUCCESS_Z;
                message.obj = data;
                handler.sendMessage(message);//handler发送消息给主线程，成功
            }
        });
    }

    //*****************************************************下面是与ToolBar相关的操作********************************************************
    //创建工具栏
    private void setToolBar() {
        // getSupportActionBar refers to this toolbar only after setSupportActionBar, so the calls
        // below must follow it.
        Toolbar toolbar = findViewById(R.id.toolbar_supervise_wg_check);
        //1.设置外观
        setSupportActionBar(toolbar);
        //设置左上角返回按钮样式
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //隐藏标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    //ToolBar上按钮点击
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setToolBar reports android.R.id.home, and this closes the
            // screen; the method still returns the superclass result afterwards.
            case android.R.id.home:
                //关闭当前页面
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    //**********************************安卓中设置状态栏的操作***********************************

    //状态栏背景颜色是否使用主题色
    protected boolean useThemeStatusBarColor = true;
    //【只用于android6.0+】：如果为true，状态栏文字颜色为深色，反之为白色
    protected boolean useStatusBarColor = true;

    //设置状态栏
    private void setStatusBar() {
        //1.判断一下安卓版本是21以上的版本没
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //将结构移到状态栏下，setStatusBarColor的底色才能生效
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // the layout insets fixed when system bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            //设置app的APP状态栏的颜色
            if (useThemeStatusBarColor) {
                // useThemeStatusBarColor defaults to true, so the color resource is used; setting
                // it to false gives a transparent bar.
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //android4.4以上透明状态栏判断
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // The translucent-status flag is ORed into the existing window flags rather than
                // replacing them.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                //android4.4以下--安卓版本过低不存在沉浸式状态栏
                Toast.makeText(SuperviseWGCXActivity.this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
        }
        //设置android 6.0+状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
            // On Android 6.0+ this call replaces the flags set above instead of adding to them.
            // LAYOUT_STABLE is dropped, leaving LIGHT_STATUS_BAR with LAYOUT_FULLSCREEN: dark
            // status-bar icons, with content still drawn underneath the bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
