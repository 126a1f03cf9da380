/*
 * Shows one site's vehicle entry and exit records for a chosen date range, ten rows per page,
 * along with total and today's entry and exit counts. onCreate saves the site code from the
 * launching intent in the SpUserInfo preferences as UnitGdbm, fills the range with today and
 * tomorrow, and sends the list query and two count queries; each request reads that code back from
 * preferences. OkHttp callbacks pass reply strings as Messages to handler, which parses them on
 * the main thread and fills the counters, page labels and RecyclerView. The page in use is kept in
 * preferences under ye_shu_gd_jl: paging buttons write it, getJSONCZ reads it for the request, and
 * the list reply reads it again for the label.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListGDTZmsgCheckAdapter;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitTZcheckActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Message codes carried in what: ERROR_GD comes from a failed count query, ERROR from a failed
     * list query, SUCCESS_GDTJ and SUCCESS_TODAY_TJ carry count replies, and SUCCESS_CZGD carries
     * a list page.
     */
    private static final int ERROR_GD = 103;
    RecyclerView recyclerView;
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int ERROR = 14;
    private static final int SUCCESS_BT = 15;
    private static final int SUCCESS_INTTO = 16;
    private static final int SUCCESS_LEAVE = 17;
    /**
     * Replaced by each getJSONCZ call and each search click; handler dismisses whichever dialog
     * was made last.
     */
    private ProgressDialog progressDialog;
    private static final int SUCCESS_CZGD = 18;
    private static final int SUCCESS_GDTJ = 101;
    private static final int SUCCESS_TODAY_TJ = 102;
    /**
     * Holds the site code under UnitGdbm and the current page under ye_shu_gd_jl; spEditor writes
     * both with commit, so a value written just before a query is already readable when that query
     * reads it.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private String result;
    private String resu;
    ListGDTZmsgCheckAdapter listGDTZAdapter;
    private TextView tvJCS,tvCCS,tvGZJXS;
    private Button tj_car_into,tj_car_leave;
    private String etPageNumber = "";
    private TextView tv_now_page,tv_page_sl,tv_goto_page,tv_page_up,tv_page_next,end_time_search,star_time_search;
    private LinearLayout llt_car_time_sj;
    private ScrollView mScrollView;
    private ImageView imageNull;
    private TextView tv_today_jcc_num;
    private String into_time,leave_time;
    private EditText et_write_page;
    /**
     * pageCount is the page total from the last list reply and stays 0 until one arrives;
     * page_save is the page last read from preferences, which the up and next buttons step from.
     */
    int pageCount,page_save;
    private String result_TZ = null,url_app = null;
    /**
     * Page chosen by the last paging button; it is written to preferences right before the query
     * and is not read anywhere else.
     */
    int page_nu = 1;
    private String gdbm;
    private Toast toast = null;
    /**
     * Reuses one Toast so a new message replaces the text of the one on screen instead of queueing
     * behind it; both branches center it.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);   //修改toast所显示的位置在中间
            toast.show();
        } else {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Created during construction on the main thread, so messages run on the main looper; OkHttp
     * callbacks run on worker threads and reach the views only through sendMessage to this
     * handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Every reply, including the two count queries, dismisses the one dialog held in
            // progressDialog. getJsonMr runs getJSONCZ, which creates that dialog, before the
            // count queries are sent from onCreate. A reply that comes after the screen is gone
            // is dropped, as its dialog's window is gone too.
            if (isDestroyed()) return;
            progressDialog.dismiss();
            switch (msg.what){
                case ERROR_GD:
                    showToast("网络或服务器异常，请检查重试");
                    break;
                case SUCCESS_GDTJ:
                    String jsch = (String) msg.obj;
                    System.out.println("总计车辆返回数据~:"+jsch);
                    try {
                        // getString throws JSONException for a missing key, so a reply without
                        // errorMsg, success or map falls into the catch below and shows the
                        // request error toast.
                        JSONObject json = new JSONObject(jsch);
                        String errorMsg = json.getString("errorMsg");
                        String success = json.getString("success");
                        // For a nested object getString returns its JSON text, which is why map is
                        // parsed again into a JSONObject below.
                        String map = json.getString("map");
                        if("true".equals(success)){
                            JSONObject jsonZJ = new JSONObject(map);
                            String outCount = jsonZJ.getString("outCount");
                            String inCount = jsonZJ.getString("inCount");
                            // getString turns a JSON null into the text null, so an empty count is
                            // shown as 0.
                            if("null".equals(outCount)){
                                outCount = "0";
                            }
                            if("null".equals(inCount)){
                                inCount = "0";
                            }
                            tvJCS.setText(inCount);
                            tvCCS.setText(outCount);
                        }else{
                            showToast("失败提示："+errorMsg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("网络请求异常");
                    }
                    break;
                case SUCCESS_TODAY_TJ:
                    String todayTJ = (String) msg.obj;
                    System.out.println("当天车辆返回数据~:"+todayTJ);
                    try {
                        // Same reply shape as the totals above, sent by getTodayTj for the range
                        // today through tomorrow.
                        JSONObject json = new JSONObject(todayTJ);
                        String errorMsg = json.getString("errorMsg");
                        String success = json.getString("success");
                        String map = json.getString("map");
                        if("true".equals(success)){
                            JSONObject jsonZJ = new JSONObject(map);
                            String outCount = jsonZJ.getString("outCount");
                            String inCount = jsonZJ.getString("inCount");
                            if("null".equals(outCount)){
                                outCount = "0";
                            }
                            if("null".equals(inCount)){
                                inCount = "0";
                            }
                            // Both of today's counts share one label, separated by three carriage
                            // returns.
                            tv_today_jcc_num.setText("今日进场数："+inCount+"\r\r\r出厂数："+outCount);
                        }else{
                            showToast("失败提示："+errorMsg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("网络请求异常");
                    }
                    break;
                case SUCCESS:
                    break;
                case ERROR:
                    showToast("网络出了小差,网络异常或者服务器未响应");
                    break;

                case ERROR_1:
                    String jsonData = (String) msg.obj;
                    Toast.makeText(UnitTZcheckActivity.this,"当前没有数据！"+jsonData,Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                case ERROR_2:
                    Toast.makeText(UnitTZcheckActivity.this,"网络出了小差,网络异常或者服务器未响应",Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS_BT:
                    String jsonBT = (String) msg.obj;
                    System.out.println("查询返回数据~~"+jsonBT);
                    break;
                case SUCCESS_INTTO:
                    break;
                case SUCCESS_LEAVE:
                    String jsonLEAVE = (String) msg.obj;
                    System.out.println("出场返回数据~:"+jsonLEAVE);
                    try {
                        JSONObject json = new JSONObject(jsonLEAVE);
                        String errorMsg = json.getString("errorMsg");
                        String success = json.getString("success");
                        String map = json.getString("map");
                        System.out.println("错误提示er:"+errorMsg);
                        showToast("提示："+errorMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case SUCCESS_CZGD:
                    String msg_GD_CAR = (String) msg.obj;
                    System.out.println("工地车辆列表数据~:"+msg_GD_CAR);
                    try {

                        JSONObject json = new JSONObject(msg_GD_CAR);
                        String errorMsg = json.getString("errorMsg");
                        String success = json.getString("success");
                        String mapCar = json.getString("map");
                        // A success reply nests the page as map.data with the rows at
                        // map.data.map.list; of the paging fields only pageCount is kept.
                        if("true".equals(success)){
                            JSONObject jsonCar = new JSONObject(mapCar);
                            String data = jsonCar.getString("data");
                            JSONObject jsonPageData = new JSONObject(data);
                            String pageNum = jsonPageData.getString("pageNum");
                            String pageSize = jsonPageData.getString("pageSize");
                            String pageCount_GD = jsonPageData.getString("pageCount");
                            // Stored in the field the up, next and go-to buttons compare against;
                            // with pageCount 5, page 5 can step back to 4 but not forward.
                            pageCount = Integer.parseInt(pageCount_GD);
                            // The label shows the page saved in preferences before the query, not
                            // pageNum from the reply; okHttpDateSelect's caller saves 1 first, so
                            // after a search the label reads page 1.
                            page_save = preferencs.getInt("ye_shu_gd_jl",1);
                            if(1 == page_save){
                                tv_now_page.setText("当前第 " +page_save + "页");
                            } else {
                                tv_now_page.setText("当前第 " +page_save + "页");
                            }
                            tv_page_sl.setText("共计 " +pageCount+ "页");

                            String listMap = jsonPageData.getString("map");
                            JSONObject jsonListMap = new JSONObject(listMap);
                            JSONArray jsonList = jsonListMap.getJSONArray("list");
                            List<ListTextSiteP> gdList = new ArrayList<>();
                            // An empty list clears the old rows and shows a toast.
                            if(jsonList.length() > 0){
                                // Each row maps vehicleType to state, envLabel to name, entry time
                                // to country and exit time to operation; the distance, coordinate
                                // and workAreaId values are not stored but must still be present,
                                // since a missing key throws and sends the whole page to the
                                // catch, leaving the rows already on screen.
                                for(int i=0; i<jsonList.length(); i++) {
                                    JSONObject object = jsonList.getJSONObject(i);
                                    String envLabel = object.getString("envLabel");
                                    String inDistance = object.getString("inDistance");
                                    String inLatitude = object.getString("inLatitude");
                                    String inLongitude = object.getString("inLongitude");
                                    String outDistance = object.getString("outDistance");
                                    String outLatitude = object.getString("outLatitude");
                                    String outLongitude = object.getString("outLongitude");
                                    String timeOfEnter = object.getString("timeOfEnter");   //进场时间
                                    String timeOfExit = object.getString("timeOfExit");
                                    String vehicleType = object.getString("vehicleType");
                                    String workAreaId = object.getString("workAreaId");
                                    ListTextSiteP listTextSite = new ListTextSiteP(null,null,null,null,null,null);
                                    listTextSite.setState(vehicleType);
                                    listTextSite.setName(envLabel);
                                    listTextSite.setCountry(timeOfEnter);    // 进场时间
                                    listTextSite.setOperation(timeOfExit);   // 出场时间
                                    listTextSite.setGdcarmsg("查看");
                                    gdList.add(listTextSite);
                                }
                                // A new adapter and layout manager are set for every page, so the
                                // list holds only this page's rows, at most the 10 the request
                                // asks for.
                                listGDTZAdapter = new ListGDTZmsgCheckAdapter(gdList, UnitTZcheckActivity.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(UnitTZcheckActivity.this));
                                recyclerView.setAdapter(listGDTZAdapter);
                                listGDTZAdapter.notifyDataSetChanged();

                                imageNull.setVisibility(View.GONE);
                            }else {
                                if (jsonList.length() <= 0) {
                                    recyclerView.setAdapter(null);
                                    showToast("暂无数据");
                                }
                            }


                        }else if("false".equals(success)){
                            recyclerView.setAdapter(null);
                            showToast("今日暂无-工地进出场数据。"+errorMsg);
                        }



                    } catch (JSONException e) {
                        // A parse failure shows no toast and leaves the list as it was; the dialog
                        // was already dismissed above.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String[] arrText = new String[] {"挖掘机", "推土机", "装载机", "叉车", "其他"};
    private String[] arrText2 = new String[] {"邯郸市某某区建工一号", "邯郸市某某区美丽花园", "阳光新桌广场", "金福邸", "邯铁家园一期"};
    private String[] arrText3 = new String[] {"2019-7-15 18:06:02", "2019-10-7 16:37:07", "2019-10-9 9:37:14", "2019-9-9 10:37:18", "2019-11-1 16:15:22"};
    private String[] arrText4 = new String[] {"2019-7-18 10:02:29", "2019-10-26 14:41:52", "2019-10-9 16:37:27", "2019-9-29 16:50:31 >", "2019-11-5 9:25:36 >"};
    /**
     * Read only by setStatusBar: the first chooses the themed color over a transparent bar, the
     * second allows dark status bar icons on 6.0 and later.
     */
    protected boolean useThemeStatusBarColor = true;
    protected boolean useStatusBarColor = true;


    /**
     * Shared by getJSONCZ and both count queries with 7 second connect, read and write limits;
     * onDestroy cancels whatever is queued or running on it.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_tzcheck);
        // Each request URL is this root plus a path, so it is loaded before anything that can send
        // a query.
        url_app=getResources().getString(R.string.url_root);   //先加载API
        setStatusBar();
        setToolBar();

        // Must be set before setOnclick, which reads the saved page from it, and before getJsonMr,
        // whose query reads the site code and page.
        preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();


        tj_car_into= findViewById(R.id.tj_car_into);
        tj_car_leave= findViewById(R.id.tj_car_leave);
        tj_car_into.setOnClickListener(this);
        tj_car_leave.setOnClickListener(this);

        tv_now_page= findViewById(R.id.tv_now_page_gd_jl);            //当前页数
        tv_page_sl= findViewById(R.id.tv_page_sl_gd_jl);              //共计页数
        tv_goto_page= findViewById(R.id.tv_goto_page_gd_jl);          //转到某页的按键
        tv_page_up= findViewById(R.id.tv_page_up_gd_jl);              //上一页按键
        tv_page_next= findViewById(R.id.tv_page_next_gd_jl);          //下一页按键
        et_write_page= findViewById(R.id.et_write_page_gd_jl);        //填写页数
        // Registered before any reply, so until the first list reply pageCount is 0 and the go-to
        // and next buttons only show their error toasts.
        setOnclick();


        Intent intent = getIntent();
        String action = intent.getAction();
        // For the 台账 action the site code from the extra is saved for all later queries and the
        // entry and exit buttons are hidden; with an empty code nothing is written, so any
        // UnitGdbm saved earlier stays in use.
        if(action.equals("台账")){
            result = intent.getStringExtra("messageTZ");
            String gdbh = intent.getStringExtra("工地编码");
            if(TextUtils.isEmpty(gdbh)){
                showToast("工地编码未获取到");
                result = "0";
            }else{
                spEditor.putString("UnitGdbm", gdbh);
                spEditor.commit();
                tj_car_into.setVisibility(View.GONE);
                tj_car_leave.setVisibility(View.GONE);

                System.out.println("-------工地台账传过来的值:"+result);
            }
        } else if (action.equals("gdcljl")){
            result = "1";
        }

        // star_time_search and end_time_search must be found before getJsonMr writes the default
        // dates into them.
        recyclerView = findViewById(R.id.rv_unit_tzcheck);
        mScrollView= findViewById(R.id.sc_unit_ui_msg);
        imageNull= findViewById(R.id.img_gdtz_msg_null_ui);
        tvJCS= findViewById(R.id.tv_jcs_gdtz_msg);
        tvCCS= findViewById(R.id.tv_ccs_gdtz_msg);
        tvGZJXS= findViewById(R.id.tv_gzjxs_gdtz_msg);
        tv_today_jcc_num= findViewById(R.id.tv_today_jcc_num);

        // The pickers only fill the date fields; a query runs when llt_car_time_sj is tapped.
        star_time_search= findViewById(R.id.star_time_search);
        star_time_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                setTextData();
            }
        });
        end_time_search= findViewById(R.id.end_time_search);
        end_time_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                setTextData2();
            }
        });
        llt_car_time_sj= findViewById(R.id.llt_car_time_sj);
        llt_car_time_sj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in fields because okHttpDateSelect sends into_time and leave_time rather
                // than reading the text views again.
                into_time = star_time_search.getText().toString().trim();
                leave_time = end_time_search.getText().toString().trim();
                // A manual search sends both count queries and then one 10-row list query for page
                // 1, saved as the page shown. Each reply dismisses the dialog made here.
                if(!TextUtils.isEmpty(into_time) && !TextUtils.isEmpty(leave_time)){
                    spEditor.putInt("ye_shu_gd_jl",1);
                    spEditor.commit();
                    getGdTj();
                    getTodayTj();
                    //dialog
                    progressDialog = new ProgressDialog(UnitTZcheckActivity.this);
                    progressDialog.setTitle("查询工地车辆信息");
                    progressDialog.setMessage("查询中...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    okHttpDateSelect();  //查询数据
                }else{
                    showToast("请选择时间");
                }
            }
        });

        // getJsonMr fills the date fields before its getJSONCZ call reads them; without that order
        // the first query would stop at the empty-time toast.
        getJsonMr();   //默认当天
        //进出厂次数
        getGdTj();   //查询总计车辆信息
        getTodayTj();  //查询当天车辆信息
    }

    //默认当天
    private void getJsonMr() {
        // The default range runs from today to tomorrow, both as yyyy-MM-dd; Calendar.add rolls
        // month and year over, so the last day of a month is followed by the first of the next.
        Date date = new Date();
        String time1 = getTime(date);


        //得到日历实例，主要是为了下面的获取时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.add(Calendar.DAY_OF_MONTH, 1);//今天+1天

        Date dt2 = calendar.getTime();
        String time2 = getTime(dt2);
        star_time_search.setText(time1);
        end_time_search.setText(time2);

        getJSONCZ();  //自动查询当天信息

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the saved page so the next opening starts on page 1; cancelled calls end in
        // onFailure, and the handler drops those messages because the screen is destroyed.
        spEditor.putInt("ye_shu_gd_jl",1);
        spEditor.commit();
        client.dispatcher().cancelAll();
    }

    //监听-当前页数-按键设置
    private void setOnclick() {
        // Read once here; after that getJSONCZ and the list reply refresh it, and the buttons
        // below step from it.
        page_save = preferencs.getInt("ye_shu_gd_jl",1);

        //定位按键
        tv_goto_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts any page from the field up to pageCount: with pageCount 5, typing 3
                // saves 3 and queries page 3, while typing 6 shows the toast. A typed 0 passes
                // this check, but getJSONCZ then refuses it.
                etPageNumber = et_write_page.getText().toString();
                if(!"".equals(etPageNumber) && pageCount >= Integer.valueOf(etPageNumber)){

                    page_nu = Integer.valueOf(etPageNumber);
                    spEditor.putInt("ye_shu_gd_jl",page_nu);
                    spEditor.commit();

                    getJSONCZ();
                }else {
                    showToast("请填写正确的页数");
                }
            }
        });

        //向上翻页的按键
        tv_page_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page: page_save 3 with pageCount 5 saves 2 and queries it. When
                // page_save is above pageCount, as before the first list reply, nothing happens
                // and no toast shows.
                if(pageCount >= page_save && page_save > 1){
                    Log.e("实时数据","page_save~"+page_save);
                    page_nu = Integer.valueOf(page_save - 1);
                    spEditor.putInt("ye_shu_gd_jl",page_nu);
                    spEditor.commit();

                    getJSONCZ();
                }else if(page_save == 1){
                    showToast("没有上一页！");
                }

            }
        });

        //向下翻页的按键
        tv_page_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward only while pages remain: page_save 4 with pageCount 5 goes to 5,
                // and page_save 5 shows the toast.
                if(pageCount > page_save){
                    Log.e("实时数据","page_save~"+page_save);
                    page_nu = Integer.valueOf(page_save + 1);
                    spEditor.putInt("ye_shu_gd_jl",page_nu);
                    spEditor.commit();

                    getJSONCZ();
                }else {
                    if(pageCount <= page_save){
                        showToast("没有下一页！");
                    }
                }
            }
        });

    }

    /**
     * Uses the same endpoint as getGdTj but adds timeOfEnter and timeOfExit for today and
     * tomorrow; it always uses the current day, not the range in the date fields.
     */
    private void getTodayTj() {
        Date date = new Date();
        String time1 = getTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);//今天+1天
        Date dt2 = calendar.getTime();
        String time2 = getTime(dt2);

        String url = url_app+"Cd_data_inout/GD/inOutCarNumber";
        String gdbm = preferencs.getString("UnitGdbm","");

        FormBody body = new FormBody.Builder()
                .add("gdbm",gdbm)
                .add("timeOfEnter",time1)    //进场时间
                .add("timeOfExit",time2)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // A failure posts ERROR_GD; a body that cannot be read is passed to onFailure, so the
        // handler still gets a message that dismisses the dialog.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR_GD;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string;
                try {
                    // string() reads the whole body and closes it, so the response needs no
                    // separate close here.
                    string = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Message msg = Message.obtain();
                msg.what = SUCCESS_TODAY_TJ;
                msg.obj = string;
                handler.sendMessage(msg);
            }
        });

    }

    //进出厂车辆数统计
    private void getGdTj() {

        // Sends only the site code, with no time fields, and its reply fills the entry and exit
        // counters tvJCS and tvCCS.
        String url = url_app+"Cd_data_inout/GD/inOutCarNumber";
        String gdbm = preferencs.getString("UnitGdbm","");

        FormBody body = new FormBody.Builder()
                .add("gdbm",gdbm)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR_GD;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string;
                try {
                    string = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Message msg = Message.obtain();
                msg.what = SUCCESS_GDTJ;
                msg.obj = string;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Queries the saved page of rows for the range in the date fields, with the same reply path as
     * a search; if either field is empty, no dialog is made and no request is sent.
     */
    private void getJSONCZ() {
        into_time = star_time_search.getText().toString().trim();
        leave_time = end_time_search.getText().toString().trim();
        if(!TextUtils.isEmpty(into_time) && !TextUtils.isEmpty(leave_time)){
            // Read fresh from preferences, so a page saved by a button just before this call is
            // the one requested.
            page_save = preferencs.getInt("ye_shu_gd_jl",1);

            // Page 0 is refused before a dialog is shown, so no list reply will come for this
            // call.
            if(0 == page_save){
                Log.e("打印--提交接口页数","pageNumber:"+page_save);
                showToast("提交的页数为0，错误");
                return;
            }
            //dialog
            progressDialog = new ProgressDialog(UnitTZcheckActivity.this);
            progressDialog.setTitle("查询工地信息");
            progressDialog.setMessage("查询中...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Same form as okHttpDateSelect except that pageNum is the saved page instead of 1.
            String gdbm = preferencs.getString("UnitGdbm","");
            String url_gd_czapi = url_app+"Cd_data_inout/GD/selectPage";
            FormBody fb_bajlInfo = new FormBody.Builder()
                    .add("gdbm",gdbm)
                    .add("timeFront",into_time)
                    .add("timeAfter",leave_time)
                    .add("pageNum",String.valueOf(page_save))
                    .add("pageSize","10")
                    .build();

            Request r_bajlInfo = new Request.Builder()
                    .url(url_gd_czapi)
                    .post(fb_bajlInfo)
                    .build();

            // A failed call posts ERROR, which dismisses the dialog and shows the network toast
            // while the current rows stay.
            client.newCall(r_bajlInfo).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String string;
                    try {
                        string = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = SUCCESS_CZGD;
                    msg.obj = string;
                    handler.sendMessage(msg);
                }
            });

        }else {
            showToast("请选择时间");
        }
    }


    //时间选择器
    private void setTextData2() {
        // The picker shows year, month and day only and opens on today; the chosen date is written
        // in the same yyyy-MM-dd form as the defaults.
        TimePickerView pvTime = new TimePickerView.Builder(UnitTZcheckActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                end_time_search.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();//年月日时分秒 的显示与否，不设置则默认全部显示
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    //时间选择器
    private void setTextData() {
        // Same picker as setTextData2, but it writes the start field.
        TimePickerView pvTime = new TimePickerView.Builder(UnitTZcheckActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                star_time_search.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();//年月日时分秒 的显示与否，不设置则默认全部显示
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    //日期格式化为yyyy-MM-dd
    private String getTime(Date time) {
        // Builds a new formatter on every call, using the default time zone and locale; each date
        // this screen sends or shows goes through it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(time);
    }

    private void setToolBar() {
        // Home-as-up turns on the back arrow that onOptionsItemSelected handles as
        // android.R.id.home.
        Toolbar toolbar = findViewById(R.id.unit_tz_check_toolbar);
        setSupportActionBar(toolbar);
        //设置返回
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //隐藏标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Removing the key makes later reads fall back to page 1; the case has no break,
                // so super.onOptionsItemSelected still runs after finish.
                spEditor.remove("ye_shu_gd_jl");
                spEditor.commit();

                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void setStatusBar() {
        // On 5.0 and later the layout extends under the status bar and the bar takes the theme
        // color, or turns transparent when useThemeStatusBarColor is false; 4.4 gets a translucent
        // bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //5.0以上修改状态栏
            if (useThemeStatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(UnitTZcheckActivity.this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
        }

        // This call replaces the whole flag set from above, leaving light status bar and
        // fullscreen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }



    @Override
    public void onClick(View v) {
        Intent intent;
        // Both buttons open InOutCarActivity with request code 1 and differ only in the action;
        // they are hidden when the screen opens as 台账 with a site code.
        switch (v.getId()){
            case R.id.tj_car_into:
                intent =new Intent(UnitTZcheckActivity.this,InOutCarActivity.class);
                intent.setAction("car_into");
                startActivityForResult(intent,1);
                break;
            case R.id.tj_car_leave:
                intent =new Intent(UnitTZcheckActivity.this,InOutCarActivity.class);
                intent.setAction("car_leave");
                startActivityForResult(intent,1);
                break;
        }

    }

    /**
     * This is the search-button query: page 1 with the paging's 10 rows, sent on its own client with
     * the same 7 second limits. Its reply uses SUCCESS_CZGD, so the page label shows the saved page.
     */
    private void okHttpDateSelect() {
        String gdbm = preferencs.getString("UnitGdbm","");
        String url_gd_czapi = url_app+"Cd_data_inout/GD/selectPage";
        OkHttpClient client_bajlInfo = new  OkHttpClient.Builder()
                .readTimeout(7, TimeUnit.SECONDS)
                .writeTimeout(7,TimeUnit.SECONDS)
                .connectTimeout(7,TimeUnit.SECONDS)
                .build();
        FormBody fb_bajlInfo = new FormBody.Builder()
                .add("gdbm",gdbm)
                .add("timeFront",into_time)
                .add("timeAfter",leave_time)
                .add("pageNum","1")
                .add("pageSize","10")
                .build();

        Request r_bajlInfo = new Request.Builder()
                .url(url_gd_czapi)
                .post(fb_bajlInfo)
                .build();

        // onDestroy cancels only client, so this call can still finish after the screen closes;
        // handler drops that reply through its isDestroyed check.
        client_bajlInfo.newCall(r_bajlInfo).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string;
                try {
                    string = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Message msg = Message.obtain();
                msg.what = SUCCESS_CZGD;
                msg.obj = string;
                handler.sendMessage(msg);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 1, whatever its result code, reloads the saved page and
        // both counts; getJSONCZ runs first so its dialog exists before the count replies dismiss
        // it.
        switch (requestCode){
            case 1:
                getJSONCZ();  //自动查询当天信息
                //进出厂次数
                getGdTj();   //查询总计车辆信息
                getTodayTj();  //查询当天车辆信息
                Log.e("回调执行该方法--","走这里了BeiAnListActivity");
                break;
            default:
        }
    }
}
