/*
 * Shows a paged list of enforcement records fetched from a server. onCreate reads the logged-in
 * user's name and type from the "SpUserInfo" preferences, wires up the paging controls and calls
 * getJson, which shows a blocking progress dialog and calls okHttpRecords to send an asynchronous
 * GET. The OkHttp callback passes the raw response text or a failure code to the main-thread
 * handler, which parses the JSON, updates the page labels and replaces the RecyclerView adapter.
 * The current page lives in the "ye_shu" preference, so each paging button writes the target page
 * there before requesting; the key is removed when the screen is left.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.ProgressDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListZfjlAdapter;
import com.welrolia.nonroadmachinery.utils.ListBASH4;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZfRecordListActivity extends AppCompatActivity {

    /**
     * Read by setStatusBar: this flag picks the theme colour over a transparent status bar.
     */
    protected boolean useThemeStatusBarColor = true;
    /**
     * Read by setStatusBar to decide whether dark status bar icons are requested on Android M and
     * later.
     */
    protected boolean useStatusBarColor = true;
    private RecyclerView record_msg_recycler;
    private ListZfjlAdapter mListAdapter;
    /**
     * Rebuilt by okHttpRecords on every request from url_app, the endpoint for the user type and
     * the page number.
     */
    String url;
    private String url_app = null;
    TextView tv_now_page, tv_page_sl, tv_goto_page, tv_page_up, tv_page_next;
    EditText et_write_page;
    String etPageNumber;
    private ProgressDialog progressDialog;

    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int SUCCESS_1 = 14;
    private SharedPreferences preferencs;
    String enforcer_type;
    /**
     * Total pages as reported by the last successful response; it stays 0 until then, so jump and
     * next-page clicks are rejected before the first load.
     */
    int pageCount;

    /**
     * Page number last read from "ye_shu"; okHttpRecords refreshes it at the start of each
     * request, so the previous and next buttons step from the page most recently requested.
     */
    int page_save;
    private SharedPreferences.Editor spEditor;

    String enforcer;

    /**
     * Target page that the buttons compute and write to "ye_shu" before requesting.
     */
    int page_nu = 1;
    int pageSize = 10;
    int totalPage;

    /**
     * 处理子线程数据
     */

    private Handler handler = new Handler() {
        // Runs on the thread that created the handler, the main thread here, so it can touch
        // views; SUCCESS carries the raw body string in msg.obj, and ERROR_1 carries nothing.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    progressDialog.dismiss();
                    String data = (String) msg.obj;
                    Log.i("打印接口返回数据", "!~~~~" + data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // "success" is compared as the text "true" or "false", so any other value
                        // falls through both branches with no toast.
                        String info = jsonObject.getString("success");
                        String message = jsonObject.getString("errorMsg");

                        JSONObject jsonObject2 = jsonObject.getJSONObject("map");
                        Log.i("打印接口返回数据01", "~~~~" + jsonObject2);

                        if ("true".equals(info)) {

                            JSONObject jsonObject2_1 = jsonObject2.getJSONObject("data");

                            // pageCount is stored before the list is checked, so even an empty
                            // page updates the paging limits.
                            pageCount = jsonObject2_1.getInt("pageCount");


                            JSONObject jsonObject2_2 = jsonObject2_1.getJSONObject("map");
                            Log.i("打印接口返回数据02", "~~~~" + jsonObject2_2);
                            JSONArray jsonArray2_2 = jsonObject2_2.getJSONArray("list");
                            if (jsonArray2_2.length() > 0) {
                                // The label shows the page stored in preferences, which is the one
                                // okHttpRecords just requested, not a value taken from the
                                // response.
                                page_save = preferencs.getInt("ye_shu", 1);
                                if (1 == page_save) {
                                    tv_now_page.setText("当前第 1页");
                                } else {
                                    tv_now_page.setText("当前第 " + page_save + "页");
                                }
                                tv_page_sl.setText("共计 " + pageCount + "页");

                                Log.i("打印接口返回数据03", "~~~~" + jsonArray2_2);

                                List<ListBASH4> lLds = new ArrayList<>();//存放所有记录

                                for (int i = 0; i < jsonArray2_2.length(); i++) {

                                    JSONObject json = jsonArray2_2.getJSONObject(i);
                                    String enforcerName = json.getString("enforcer");
                                    String hbbsm = json.getString("hbbsm");
                                    String enforcementArea = json.getString("enforcementArea");
                                    String inspectTime = json.getString("inspectTime");
                                    Log.i("打印接口返回数据04-for循环", "~~~~1" + enforcerName + "~~2" + hbbsm + "~~3" + enforcementArea + "~~4" + inspectTime);
                                    // Only four of the record's setters are filled: the enforcer
                                    // name in Jxlx, the inspection time in ChexkStage, hbbsm in
                                    // UserMan and the enforcement area in SHState.
                                    ListBASH4 lld = new ListBASH4(null, null, null, null, null, null);
                                    lld.setJxlx(enforcerName);
                                    lld.setChexkStage(inspectTime);
                                    lld.setUserMan(hbbsm);

                                    lld.setSHState(enforcementArea);

                                    lLds.add(lld);

                                }
                                // A fresh adapter and layout manager are attached on every load,
                                // so the list shows only the current page, not the pages before
                                // it.
                                mListAdapter = new ListZfjlAdapter(lLds, ZfRecordListActivity.this);
                                record_msg_recycler.setLayoutManager(new LinearLayoutManager(ZfRecordListActivity.this));
                                record_msg_recycler.setAdapter(mListAdapter);
                                mListAdapter.notifyDataSetChanged();
                            } else { // 没有数据
                                showToast("数据显示错误~");
                            }
                        } else if ("false".equals(info)) {
                            showToast("请求失败~" + message);
                        }
                    } catch (JSONException e) {
                        // A field missing from the response or a body that is not JSON ends here;
                        // posting ERROR_1 makes the user see the network-error toast instead of a
                        // silent failure.
                        e.printStackTrace();
                        handler.sendEmptyMessage(ERROR_1);
                    }
                    break;
                case ERROR_1:
                    progressDialog.dismiss();
                    Log.i("打印接口返回数据", "");
                    showToast("网络异常~");
                    break;
            }
        }
    };

    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the device's default
     * time zone; a new formatter is created per call.
     */
    public static String getDateToString(long time, String format) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }

    private Toast toast = null;

    /**
     * Reuses a single Toast, so rapid messages replace the visible text instead of queueing one
     * toast after another; each is centred on the screen.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zf_record_list);
        // Base address that every request URL is appended to.
        url_app = getResources().getString(R.string.url_root);
        setStatusBar();
        setToolBar();
        preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();

        // Both values come from the login preferences; enforcer_type decides in okHttpRecords
        // which endpoint is used, and only "2" and "3" are accepted.
        enforcer = preferencs.getString("userNewName_sp", null);
        enforcer_type = preferencs.getString("userType_sp", null);


        Log.i("提交的4个数据有~~", "登陆的账号-级别" + enforcer_type);


        record_msg_recycler = findViewById(R.id.record_msg_recycler);
        tv_now_page = findViewById(R.id.tv_now_page);
        tv_page_sl = findViewById(R.id.tv_page_sl);
        tv_goto_page = findViewById(R.id.tv_goto_page);
        tv_page_up = findViewById(R.id.tv_page_up);
        tv_page_next = findViewById(R.id.tv_page_next);
        et_write_page = findViewById(R.id.et_write_page);

        // Listeners are set before the first request, but their checks depend on pageCount, which
        // is only set once a response arrives.
        setOnclick();//设置触摸反馈
        //请求数据
        getJson();

    }

    /**
     * Every request path goes through here so a new non-cancelable dialog is shown; the handler or
     * the unknown-type branch in okHttpRecords must dismiss it, since the user cannot.
     */
    private void getJson() {

        progressDialog = new ProgressDialog(ZfRecordListActivity.this);
        progressDialog.setTitle("数据查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        okHttpRecords();

    }


    private void setOnclick() {
        // Takes the stored page once at setup; okHttpRecords reads it again before every request.
        page_save = preferencs.getInt("ye_shu", 1);
        // 页面跳转
        tv_goto_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPageNumber = et_write_page.getText().toString().trim();

                // The pattern allows at most nine digits, so Integer.valueOf cannot overflow
                // (999999999 is below 2147483647); the page must then lie in 1..pageCount, e.g.
                // "5" with pageCount 4 is rejected.
                if (etPageNumber.matches("\\d{1,9}") && Integer.valueOf(etPageNumber) > 0 && pageCount >= Integer.valueOf(etPageNumber)) {
                    page_nu = Integer.valueOf(etPageNumber);
                    // commit writes synchronously, so okHttpRecords reads the new page when it
                    // calls getInt right after.
                    spEditor.putInt("ye_shu", page_nu);
                    spEditor.commit();
                    getJson();
                } else {
                    showToast("请填写正确的页数");
                }
            }
        });

        // 上一页
        tv_page_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back only from pages 2..pageCount; with page_save 3 the request is for
                // page 2.
                if (pageCount >= page_save && page_save > 1) {
                    Log.e("实时数据", "page_save~" + page_save);
                    page_nu = Integer.valueOf(page_save - 1);
                    spEditor.putInt("ye_shu", page_nu);
                    spEditor.commit();
                    getJson();
                } else {
                    // The toast appears only on page 1; a stored page above pageCount does
                    // nothing.
                    if (page_save == 1) {
                        showToast("没有上一页！");
                    }
                }

            }
        });
        // 下一页
        tv_page_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With pageCount 4 and page_save 3 the next request is for page 4; at page 4 the
                // toast appears instead.
                if (pageCount > page_save) {
                    Log.e("实时数据", "page_save~" + page_save);
                    page_nu = Integer.valueOf(page_save + 1);
                    spEditor.putInt("ye_shu", page_nu);
                    spEditor.commit();
                    getJson();
                } else {
                    if (pageCount <= page_save) {
                        showToast("没有下一页！");
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the key makes the next opening of this screen start from page 1, the default of
        // getInt.
        spEditor.remove("ye_shu");
        spEditor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow clears the stored page the same way as onDestroy before
            // closing.
            spEditor.remove("ye_shu");
            spEditor.commit();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On Lollipop and later the layout extends under a coloured or transparent status bar; on
     * KitKat a translucent status bar flag is added; older versions only get a toast.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (useThemeStatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//透明色
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(ZfRecordListActivity.this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
            // This call replaces the flags set above rather than adding to them, leaving
            // full-screen layout plus dark icons for a light status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.zf_record_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The home button shows an up arrow; its click arrives in onOptionsItemSelected as
        // android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        //去除默认标题
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * A new client with 7-second connect, read and write timeouts is built for each request.
     */
    private void okHttpRecords() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(7, TimeUnit.SECONDS)//连接超时
                .readTimeout(7, TimeUnit.SECONDS)//读取超时
                .writeTimeout(7, TimeUnit.SECONDS)//写超时
                .build();

        // The page in the URL comes from preferences, so a button's commit must come before this
        // read.
        page_save = preferencs.getInt("ye_shu", 1);


        // Type "3" queries records of the logged-in enforcer only; type "2" queries all records;
        // both use a page size of 10.
        if ("3".equals(enforcer_type)) {
            url = url_app + "Cd_data_enforcement/selectByEnforcerPage" + "?enforcer=" + enforcer + "&pageNum=" + String.valueOf(page_save) + "&pageSize=10";
            RequestBody formBody_1 = new FormBody.Builder()
                    .add("enforcer", enforcer)
                    .add("pageNum", String.valueOf(page_nu))
                    .add("pageSize", String.valueOf(pageSize))

                    .build();

            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
            //创建map对象
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("pageNum", String.valueOf(page_nu));
            paramsMap.put("pageSize", "10");
            paramsMap.put("enforcer", enforcer);

            String paramsJson = new Gson().toJson(paramsMap);
            RequestBody requestBody = RequestBody.create(mediaType, paramsJson);
        } else {
            if ("2".equals(enforcer_type)) {
                url = url_app + "Cd_data_enforcement/selectAllPage" + "?pageNum=" + String.valueOf(page_save) + "&pageSize=10";
                RequestBody formBody_1 = new FormBody.Builder()
                        .add("pageNum", String.valueOf(page_nu))
                        .add("pageSize", String.valueOf(pageSize))

                        .build();

                MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
                //创建map对象
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("pageNum", page_nu);
                paramsMap.put("pageSize", 10);

                String paramsJson = new Gson().toJson(paramsMap);
                RequestBody requestBody = RequestBody.create(mediaType, paramsJson);
            } else {
                // Any other user type ends here without a request, so the dialog is dismissed
                // directly because no handler message will come.
                progressDialog.dismiss();
                showToast("没有正确的区县等级!");
                return;
            }

        }

        //执行请求操作
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // Callbacks run on an OkHttp worker thread, so results are posted to the handler instead
        // of touching views.
        client.newCall(request).enqueue(new Callback() {//请求加入调度，重写回调方法
            @Override
            public void onFailure(Call call, IOException e) {
                //异常处理
                Message message = Message.obtain();
                message.what = ERROR_1;
                handler.sendMessage(message);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {//成功处理
                String data;
                try {
                    data = response.body().string();//拿到未经过处理的字符串
                } catch (IOException e) {
                    // A failed body read is routed through onFailure so the user gets the same
                    // ERROR_1 path as a connection failure.
                    onFailure(call, e);
                    return;
                }
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = data;
                handler.sendMessage(message);
            }
        });

    }

}
