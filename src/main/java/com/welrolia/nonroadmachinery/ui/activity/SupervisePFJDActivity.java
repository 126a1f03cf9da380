/*
 * Fetches per-emission-stage machinery counts from a server and draws them as a percentage pie
 * chart. onCreate wires the views and calls getJSON, which shows a blocking progress dialog and
 * enqueues an OkHttp GET. The callback thread forwards either the response body or an error
 * through the handler to the main thread. handleMessage dismisses the dialog, parses the JSON
 * envelope and fills map2 with stage code to count. For one to nine entries it calls getPieData
 * and then showChart; otherwise it hides the chart and shows the empty image.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.DemoGsPFJD;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//区域的排放阶段图
public class SupervisePFJDActivity extends AppCompatActivity {

    /**
     * Both flags are read only by setStatusBar: the first chooses the themed status bar colour
     * over transparency, the second asks for dark status bar icons on API 23 and later.
     */
    protected  boolean useThemeStatusBarColor = true;
    protected  boolean useStatusBarColor = true;
    private static final int SUCCESS=1;
    private static final int ERROR=2;
    /**
     * Filled from the url_root string resource in onCreate before any request is built; OkHttpMsg
     * appends the endpoint path to it.
     */
    private String url_app=null;
    private PieChart pChart;
    private ImageView imgNull;
    List<DemoGsPFJD.ListBean> cLists= new ArrayList<>();
    private ProgressDialog progressDialog;
    Map map1= new HashMap<>();
    /**
     * One slice label per chart entry, in the form "name\n：N辆". It is created once with the
     * activity and only appended to, by getPieData.
     */
    ArrayList<String> mList = new ArrayList<>();
    ArrayList<String> mList02 = new ArrayList<>();
    private String[] number;
    /**
     * Maps each stage code ("pfjd") to its count as a float and is rebuilt on every accepted
     * parse; list keeps the codes in response order.
     */
    HashMap<String,Float> map2;
    List<String> list;
    List<String> collect;

    /**
     * Built with no looper argument on the thread that creates the activity, so handleMessage runs
     * on the UI thread and may touch views. The OkHttp callbacks only post SUCCESS with the body,
     * or ERROR.
     */
    private Handler handler=new Handler(){

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Dismissed first so that every outcome, including ERROR and a parse failure, ends the
            // blocking dialog.
            progressDialog.dismiss();
            switch (msg.what){
                case SUCCESS:
                    String string=(String)msg.obj;
                    //对数据进行解析
                    System.out.println("--解析数据为："+string);
                    //循环解析数据，显示在界面中

                    JSONObject jsonObject=null;
                    try {
                        jsonObject=new JSONObject(string);
                        // getString throws if "success", "map" or "errorMsg" is absent; the
                        // JSONException then shows the ERROR toast.
                        String code=jsonObject.getString("success");
                        System.out.println("code:"+code);
                        String map=jsonObject.getString("map");
                        String errorMsg=jsonObject.getString("errorMsg").toString();
                        System.out.println("错误提示er:"+errorMsg);
                        // Only "true" and "false" are handled; any other value of success leaves
                        // the screen unchanged with no message.
                        if("true".equals(code)){

                            JSONObject jsonobject1 =new JSONObject(map);
                            JSONArray jsonArray=jsonobject1.getJSONArray("list");
                            System.out.println("list数组集合:"+jsonArray);

                            // More than nine entries exceeds the nine slice colours in getPieData
                            // and is reported as a counting error; zero entries shows the empty
                            // image instead of the chart.
                            if(jsonArray.length()>9){
                                Toast.makeText(SupervisePFJDActivity.this,"排放阶段数据统计出错",Toast.LENGTH_SHORT).show();
                                pChart.setVisibility(View .GONE);
                                imgNull.setVisibility(View.VISIBLE);
                            }else if(jsonArray.length() <=0){
                                Toast.makeText(SupervisePFJDActivity.this,"暂无数据！",Toast.LENGTH_SHORT).show();
                                pChart.setVisibility(View .GONE);
                                imgNull.setVisibility(View.VISIBLE);
                            }else {
                                map2= new HashMap<>();
                                list =new ArrayList<>();
                                // Each element must carry string-readable pfjd and count fields,
                                // so a count of "12" becomes 12.0f. A repeated pfjd overwrites the
                                // earlier count in map2, so the chart can have fewer slices than
                                // the array length.
                                for(int i=0; i<jsonArray.length();i++){
                                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                    String pflj=jsonObject1.getString("pfjd");
                                    list.add(pflj);

                                    String count=jsonObject1.getString("count");
                                    float b=Float.valueOf(count);
                                    System.out.println("排放阶段"+pflj+"-----拥有数量"+count);
                                    map2.put(pflj,b);

                                }
                                // Keeps the codes whose first character is "1", so ["1","2","D"]
                                // gives ["1"]; the result is only logged.
                                collect = list.stream().filter(s -> s.toString().startsWith("1",0)).collect(Collectors.toList());
                                collect.forEach(s -> {
                                    System.out.println(s.toString());
                                });
                                System.out.println("筛选后集合为："+collect);

                                Toast.makeText(SupervisePFJDActivity.this,"获取数据成功",Toast.LENGTH_SHORT).show();
                                pChart.setVisibility(View .VISIBLE);
                                // getPieData reads map2 as filled by the loop above, so it must
                                // run after that loop. The text size set here replaces the 11f set
                                // inside getPieData.
                                PieData pieData=getPieData(jsonArray.length(),100);
                                pieData.setValueTextSize(13f);
                                pieData.setValueTextColor(Color.BLACK);
                                showChart(pChart,pieData);
                            }
                        }else if("false".equals(code)){

                            progressDialog.dismiss();
                            Toast.makeText(SupervisePFJDActivity.this, "数据为空！"+errorMsg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("请确认网络或服务器异常");
                    }
                    break;
                case ERROR:
                    showToast("请确认网络或服务器异常");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * A single Toast is reused, so a new message replaces the text of the visible one instead of
     * queueing another popup.
     */
    private Toast toast = null;
    private void showToast(String string) {
        if (toast != null){
            toast.setText(string);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();

        } else {
            toast = Toast.makeText(this,string,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }
    /**
     * Shared by every request from this activity; a connect, read or write lasting over seven
     * seconds reaches onFailure and is shown as the network error toast.
     */
    OkHttpClient client3 = new OkHttpClient.Builder()
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_pfjd);

        url_app= this.getResources().getString(R.string.url_root);
        setStatusBar();
        setToolBar();

        pChart=findViewById(R.id.pie_chart_supervise_pfjd);
        imgNull=findViewById(R.id.img_car_pfjd_null_ui);

        // pChart and imgNull are assigned before this call because handleMessage uses them once
        // the response arrives.
        getJSON();

        //接收传过来的值
        Intent intent = this.getIntent();
        // The extra is read only when the activity is started with this action, and it is only
        // logged; the request does not use it.
        if ("环形图详情".equals(intent.getAction())){
            String s = intent.getStringExtra("msgPFJF");
            System.out.println("-------传过来的值:"+s);

        }


    }

    private void getJSON() {
        progressDialog=new ProgressDialog(SupervisePFJDActivity.this);
        progressDialog.setTitle("查询区域的排放阶段信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        //使用OKhttp实现网络请求
        OkHttpMsg();
    }

    private void OkHttpMsg() {
        // The endpoint is joined to url_root by plain concatenation, with no separator added.
        String url=url_app+"Cd_data_jxdjxx/JG/selectGroupPfjd";
        final Request.Builder builder3=new Request.Builder().get().url(url);
        Call call = client3.newCall(builder3.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Message message=Message.obtain();
                message.what=ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This callback runs off the main thread, so the body is passed through the
                // handler and all view work happens in handleMessage; any HTTP status, including
                // an error status, is sent as SUCCESS. A body that fails while being read is
                // reported as a failure.
                String string;
                try {
                    string = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                //将结果封装到message实体对象中
                Message message=Message.obtain();
                message.what=SUCCESS;
                message.obj=string;
                handler.sendMessage(message);

            }
        });

    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.supervise_pfjd_hxt_toolbar);

        //使用自定义的Toolbar
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //主页左按钮
        if (item.getItemId() == android.R.id.home) {

            // The toolbar back arrow closes the screen; the item is still passed on to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private void setStatusBar() {

        // On API 21 and later, content is laid out behind the status bar and the bar colour is set
        // directly. On API 19–20, the translucent flag is set on the window attributes. Below API
        // 19, only a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (useThemeStatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置状态栏背景色
            }else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }
        }else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){//android4.4开始才出现沉浸式状态栏的，也是后面5.0版本的一种效果
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            }else {
                Toast.makeText(this,"低于4.4的安卓版本不存在沉浸式状态栏",Toast.LENGTH_SHORT).show();
            }
        }

        // This call replaces the whole visibility flag set from above, so the final flags are
        // fullscreen layout plus light status bar, without LAYOUT_STABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏文字颜色及图标为深色
            if (useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Draws a donut with the hole at radius 40 and a translucent ring out to 50. Slices show
     * percentages because of setUsePercentValues and the PercentFormatter from getPieData, so
     * counts of 30 and 10 display as 75% and 25%. The legend sits to the right and both axes
     * animate over one second.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(40);//半径
        pieChart.setTransparentCircleRadius(50);//半透明半径
        pieChart.setDescription("廊坊市排放阶段统计");
        pieChart.setDrawCenterText(true);//饼状图中间可以添加文字
        pieChart.setDrawHoleEnabled(true);

        pieChart.setRotationAngle(90);//初始旋转角度


        // setCenterTextSize below replaces this pixel size, so the later value of 25 is the one
        // that applies.
        pieChart.setCenterTextSizePixels(20);//饼图中间字大小
        pieChart.setRotationEnabled(true);//可以手动旋转
        pieChart.setUsePercentValues(true);//显示成百分比
        pieChart.setCenterText("排放阶段");
        pieChart.setCenterTextSize(25);
        //设置画饼状图的数据（就是调用PieData类）

        pieChart.setData(pieData);
        Legend mLegend = pieChart.getLegend();//设置比例图标（就相当于一个属性）
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);//最右边显示
        mLegend.setTextSize(10);//比例图标字体大小
        mLegend.setXEntrySpace(7);//边缘距离
        mLegend.setYEntrySpace(5);//图标底边距离

        pieChart.animateXY(1000, 1000);//设置动画
    }

    @SuppressLint("Range")
    private PieData getPieData(int count, float range) {

        ArrayList<String> xValues = new ArrayList<>();
        xValues.add("国Ⅰ及以前");
        xValues.add("国Ⅱ");
        xValues.add("国Ⅲ");
        xValues.add("国Ⅳ");
        xValues.add("国Ⅴ");
        xValues.add("纯电动");
        xValues.add("天然气");
        xValues.add("其他");

        List<Entry> yVals = new ArrayList<Entry>();

        int i=0;
        // Iterates map2 in HashMap order, not response order. i is both the x-index of each Entry
        // and the position of its label, so slice i is meant to pair with mList entry i and colour
        // i.
        for (String s : map2.keySet()) {

            float v = map2.get(s);
            // The count is truncated to an int for the label only, while the Entry keeps the
            // float; 12.0 becomes "12辆".
            int j=(int)v;

            // Each code that matches adds one label to mList; a code outside 1–5, D, T and X is
            // labelled with the code itself below, so mList stays as long as yVals.
            if ("1".equals(s)) {
                mList.add("国Ⅰ及以前" + "\n：" + j + "辆");
            }
            mList02.add("国Ⅰ及以前");
            if ("2".equals(s)) {
                mList.add("国Ⅱ" + "\n：" + j + "辆");
            }
            mList02.add("国Ⅱ");
            if ("3".equals(s)) {
                mList.add("国Ⅲ" + "\n：" + j + "辆");
            }
            mList02.add("国Ⅲ");
            if ("4".equals(s)) {
                mList.add("国Ⅳ" + "\n：" + j + "辆");
            }
            mList02.add("国Ⅳ");
            if ("5".equals(s)) {
                mList.add("国Ⅴ" + "\n：" + j + "辆");
            }
            mList02.add("国Ⅴ");
            if ("D".equals(s)) {
                mList.add("纯电动" + "\n：" + j + "辆");
            }
            mList02.add("纯电动");
            if ("T".equals(s)) {
                mList.add("天然气" + "\n：" + j + "辆");
            }
            mList02.add("天然气");
            if ("X".equals(s)) {
                mList.add("其他" + "\n：" + j + "辆");
            }
            mList02.add("其他");
            if (mList.size() == i) {
                mList.add(s + "\n：" + j + "辆");
            }

            yVals.add(new Entry(v,i));
            i++;
        }

        PieDataSet pieDataSet = new PieDataSet(yVals, "饼状图数据是%的形式");
        pieDataSet.setSliceSpace(1f);//设置个饼状图之间的距离
        pieDataSet.setSelectionShift(5f);//设置选中后的范围

        ArrayList<Integer> colors = new ArrayList<>();
        // 饼图颜色
        colors.add(Color.parseColor("#AAD9FF"));
        colors.add(Color.parseColor("#2196F3"));
        colors.add(Color.parseColor("#4CAF50"));
        colors.add(Color.parseColor("#D83636"));
        colors.add(Color.parseColor("#FFC000"));
        colors.add(Color.parseColor("#4634E7"));
        colors.add(Color.parseColor("#00BCD4"));
        colors.add(Color.parseColor("#A236E6"));
        colors.add(Color.parseColor("#9CE734"));



        // Slice i takes colour i. The check in handleMessage keeps the slice count at nine or
        // fewer, which is one slice per colour.
        pieDataSet.setColors(colors);
        // This constructor pairs the label list with the data set by index, so the Entry with
        // x-index i is labelled with mList.get(i).
        PieData pieData = new PieData(mList, pieDataSet);//这里要传入两个值，一个y轴的集合，一个x轴的集合，这样它会自动将两者联系起来
        pieData.setValueTextSize(11f);//饼状图上文字大小
        pieData.setValueTextColor(Color.BLACK);
        pieData.setValueFormatter(new PercentFormatter());

        return pieData;
    }


}
