/*
 * Shows two bar charts of machine counts on a supervision screen: one by vehicle type and one by
 * site. onCreate styles the status bar and toolbar, then getJSON and getJSON2 each show a progress
 * dialog and start a background thread that does a blocking GET through getUrl or getUrl2. Each
 * thread posts its reply string to the main-thread handler, or posts its dialog if an IOException
 * occurs. The handler parses the JSON, fills the entry and label lists, sets yes1 or yes2, and
 * calls barCK or barCN to draw. The two requests run independently, so either chart may fill
 * first.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperviseGDTZActivity extends AppCompatActivity {
    /**
     * 请求成功
     */
    private static final int SUCCESS = 1;
    /**
     * 平台连接失败
     */
    private static final int ERROR = 2;
    /**
     * 请求成功第二个
     */
    private static final int SUCCESS2 = 3;
    private ProgressDialog  progressDialog; //加载进度条
    private ProgressDialog  progressDialog2; //加载进度条
    /**
     * yes1 and yes2 tell barCK and barCN where the labels come from: "have"/"have2" means labels
     * parsed from the reply, and "no"/"no2" means the fixed name arrays. Any other value,
     * including the initial null, leaves the chart without data.
     */
    private String yes1 = null;
    private String yes2 = null;
    private String resu; //返回的结果数据
    private String url_app = null; //根路径
    protected boolean useThemeStatusBarColor = true;/**是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值*/
    protected boolean useStatusBarColor = true;/**是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置**/

    //图表有关数据
    public BarChart barChartK, barChartN;//柱状图控件
    /**
     * dataset1 and dataset2 are rebuilt on every barCK or barCN call from whatever entries and
     * entries2 hold at that moment.
     */
    public BarDataSet dataset1, dataset2;
    /**
     * These lists are only appended to in this class. Each BarEntry's x index is meant to match
     * the label at the same position in labels or labels2.
     */
    public ArrayList<BarEntry> entries = new ArrayList<BarEntry>();//entries数据
    public ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();//entries数据
    /**
     * barCK passes these two colours to the data set, which applies them to the bars in turn.
     */
    private int[] PASTEL_COLORS_BD = {Color.rgb(100, 149, 237), Color.rgb(149, 165, 124)};//柱狀圖
    public ArrayList<String> labels = new ArrayList<String>();
    public ArrayList<String> labels2 = new ArrayList<>();
    /**
     * arrText has five names and arrText2 has six. The handler's empty-list fallbacks add exactly
     * five and six zero bars to match them.
     */
    private String[] arrText = new String[]{"盛锦花园", "将相苑", "阳光新卓广场", "金福邸", "荣盛城"};
    private String[] arrText2 = new String[]{"推土机", "装载机", "叉车", "压路机", "摊铺机", "平地机"};
    /**
     * Static, so the map from the last parsed reply is shared by every instance of this activity.
     * The handler replaces it with a new HashMap on each non-empty reply.
     */
    static HashMap<String, String> maps;  //存放平台数据
    static HashMap<String, String> maps2;  //存放区域数据

    //创建okHttpClient对象,GET请求
    OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Each chart request has its own client: getUrl uses okHttpClient and getUrl2 uses
     * okHttpClient2.
     */
    OkHttpClient okHttpClient2 = new OkHttpClient();

    //用于处理图一、图二平台获取的数据
    private Handler handler = new Handler() {
        // The handler is created when the activity object is constructed on the main thread, so
        // handleMessage runs there and may touch the dialogs and charts. SUCCESS and SUCCESS2
        // carry the raw reply string, and ERROR carries the ProgressDialog to dismiss.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // The progress dialogs are dismissed here, in the SUCCESS2 case, and in the
                    // ERROR case when a request throws IOException.
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();   //销毁指定进度条
                    }
                    String result1 = (String)msg.obj;
                    System.out.println("车辆类型数据--解析为："+result1);
                    //图一
                    JSONArray jsonArray ;
                    try {
                        // The reply must be an object with success, map and errorMsg keys.
                        // getString throws JSONException for any missing key, and the catch below
                        // only prints it, so the chart stays unchanged. map is read as a string
                        // and parsed again into its own object before list is taken from it.
                        JSONObject jsonObject = new JSONObject(result1);
                        String  code= jsonObject.getString("success");//获得查询中返回值success的值
                        System.out.println("code:"+code);
                        String map=jsonObject.getString("map");
                        String  er= jsonObject.getString("errorMsg");//获得查询中返回值errorMsg的值
                        System.out.println("错误提示er:"+er);
                        if(("true").equals(code)){
                            JSONObject jsonObject1=new JSONObject(map);
                            jsonArray = jsonObject1.getJSONArray("list");
                            if(jsonArray.length()>0){
                                // A repeated vehicle_type overwrites the earlier count. For
                                // example, type A with "3" followed by type A with "5" leaves one
                                // A bar of height 5.
                                maps = new HashMap<>();
                                for(int i=0;i<jsonArray.length();i++){
                                    jsonObject1=jsonArray.getJSONObject(i);
                                    String vehicleType=jsonObject1.getString("vehicle_type");
                                    String count=jsonObject1.getString("count");
                                    maps.put(vehicleType,count);
                                    System.out.println("车型:"+vehicleType+"数量:"+count);
                                }
                                int i=0;//用于递增，把数据存在Entry数组里
                                // HashMap iteration order, not the order in the reply, decides the
                                // bar order. i gives consecutive x indices 0, 1, 2… so each entry
                                // stays paired with its key by position. Example: keys A→"4" then
                                // B→"7" in iteration order give entries (4,0) and (7,1) and labels
                                // [A,B].
                                for (String key : maps.keySet()){
                                    String value = maps.get(key);
                                    // count arrives as text such as "12" and becomes 12.0f, so it
                                    // must parse as a float.
                                    entries.add(new BarEntry(Float.parseFloat(value),i));
                                    labels.add(key);
                                    System.out.println("拿到的数据为："+key+"数量："+value);
                                    i++;
                                }
                                yes1="have";
                                barCK();//用于显示图一的数据
                            }else{
                                Toast.makeText(SuperviseGDTZActivity.this,"图一平台数据为空",Toast.LENGTH_SHORT).show();
                                // Six zero-height bars at x 0–5 line up with the six names in
                                // arrText2. barCK uses those names because yes1 becomes "no".
                                entries.add(new BarEntry(0,0));
                                entries.add(new BarEntry(0,1));
                                entries.add(new BarEntry(0,2));
                                entries.add(new BarEntry(0,3));
                                entries.add(new BarEntry(0,4));
                                entries.add(new BarEntry(0,5));
                                List<String> labels=new ArrayList<>();
                                for(int i=0;i<6;i++){
                                    labels.add(arrText2[i]);
                                }
                                yes1="no";
                                barCK();
                            }
                        }else{
                            // A success value other than "true" or "false" produces no message and
                            // no chart.
                            if(("false").equals(code)){
                                Toast.makeText(SuperviseGDTZActivity.this,"1.2图一："+er,Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                            break;
                        case SUCCESS2:
                    if (progressDialog2.isShowing()){
                        progressDialog2.dismiss();   //销毁指定进度条
                    }
                    String result2 = (String)msg.obj;
                    System.out.println("全部地区各类型车辆--解析数据为："+result2);
                    //图二
                    JSONArray jsonArray2 ;
                    try {
                        JSONObject jsonObject = new JSONObject(result2);
                        String  code2= jsonObject.getString("success");//获得查询中返回值success的值
                        System.out.println("code:"+code2);
                        String map2=jsonObject.getString("map");
                        String  er2= jsonObject.getString("errorMsg");//获得查询中返回值errorMsg的值
                        System.out.println("错误提示er:"+er2);
                        if(("true").equals(code2)){
                            JSONObject jsonObject1=new JSONObject(map2);
                            jsonArray2 = jsonObject1.getJSONArray("list");
                            // Same steps as the first chart, but keyed by the site name gdmc; a
                            // repeated gdmc keeps the last count.
                            if(jsonArray2.length()>0){
                                maps2 = new HashMap<>();
                                for(int i=0;i<jsonArray2.length();i++){
                                    jsonObject1=jsonArray2.getJSONObject(i);
                                    String gdmc=jsonObject1.getString("gdmc");
                                    String count=jsonObject1.getString("count");
                                    maps2.put(gdmc,count);
                                    System.out.println("区县:"+gdmc+"数量:"+count);
                                }
                                int i=0;//用于递增，把数据存在Entry数组里
                                for (String key : maps2.keySet()){
                                    String value = maps2.get(key);
                                    entries2.add(new BarEntry(Float.parseFloat(value),i));
                                    labels2.add(key);
                                    System.out.println("拿到的数据为："+key+"数量："+value);
                                    i++;
                                }
                                yes2="have2";
                                barCN();//用于显示图二的数据
                        }else{
                                Toast.makeText(SuperviseGDTZActivity.this,"图二平台数据为空",Toast.LENGTH_SHORT).show();
                                // Five zero bars at x 0–4 match the five names in arrText. barCN
                                // uses those names because yes2 becomes "no2".
                                entries2.add(new BarEntry(0,0));
                                entries2.add(new BarEntry(0,1));
                                entries2.add(new BarEntry(0,2));
                                entries2.add(new BarEntry(0,3));
                                entries2.add(new BarEntry(0,4));
                                List<String> labels2=new ArrayList<>();
                                for(int i=0;i<5;i++){
                                    labels2.add(arrText[i]);
                                }
                                yes2="no2";
                                barCN();
                            }
                        }else{
                            if(("false").equals(code2)){
                                Toast.makeText(SuperviseGDTZActivity.this,"数据为空！"+er2,Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                            break;
                case ERROR:
                    ((ProgressDialog) msg.obj).dismiss();
                    Toast.makeText(SuperviseGDTZActivity.this,"服务器异常，请重新获取",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_gdtz);
        url_app=this.getResources().getString(R.string.url_root);  //获取根路径

        barChartK = findViewById(R.id.bar_char_supervise_gdtz_kind);
        barChartN = findViewById(R.id.bar_char_supervise_gdtz_number);

        //沉浸式状态栏初始化
        setStatusBar();
        //ToolBar设置
        setToolBar();
        //获取图一平台数据
        getJSON();
        //图二数据
        getJSON2();
    }

    //----------------------------------------平台数据-----------------------------------------------------------
    //获取图一平台数据并把函数传数据转换为字符串
    private void getJSON(){
        // The dialog is created and shown on the main thread before the worker starts. It can't be
        // cancelled from outside, so it stays up until the handler dismisses it.
        progressDialog = new ProgressDialog(SuperviseGDTZActivity.this);
        progressDialog.setTitle("查询各类型设备数量信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);  //点击外界进度条不消失（false）
        progressDialog.show();  //显示该进度条。

        String pathMsg = url_app +"Cd_data_inout/JG/selectByTypeCount";
        // execute in getUrl blocks, so the request runs on its own thread and returns its result
        // through the handler instead of touching views here.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // Any reply that arrives, whatever its HTTP status, is sent as SUCCESS with
                    // its body text. Only an IOException leads to ERROR.
                    String reply = getUrl(pathMsg);
                    Message mes = Message.obtain();
                    mes.what = SUCCESS;
                    mes.obj = reply;
                    handler.sendMessage(mes);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(ERROR, progressDialog).sendToTarget();
                }
            }
        }.start();
    }

    private void getJSON2(){
        progressDialog2 = new ProgressDialog(SuperviseGDTZActivity.this);
        progressDialog2.setTitle("查询各区域的设备数量信息");
        progressDialog2.setMessage("查询中...");
        progressDialog2.setCancelable(false);  //点击外界进度条不消失（false）
        progressDialog2.show();

        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // Unlike getJSON, the path is built inside the thread. It still reads url_app,
                    // which onCreate sets before this method is called.
                    String  path=url_app +"Cd_data_gdtzxx/JG/selectByCount";
                    String reply = getUrl2(path);
                    Message mes = Message.obtain();
                    mes.what = SUCCESS2;
                    mes.obj = reply;
                    handler.sendMessage(mes);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(ERROR, progressDialog2).sendToTarget();
                }
            }
        }.start();
    }

    //用于第二的数据显示
    private void barCN() {
        // setColors applies these two colours in turn, so the bars alternate between the two
        // shades.
        List<Integer> colors1 = new ArrayList<Integer>();
        colors1.add(Color.parseColor("#AAD9FF"));
        colors1.add(Color.parseColor("#2196F3"));
        dataset2 = new BarDataSet(entries2, "各工地车辆数据统计");
        dataset2.setColors(colors1);
        dataset2.setValueTextColor(Color.BLUE);//设置柱形图顶部文本的颜色。
        dataset2.setValueTextSize(11);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataset2);
        //设置参数labels
        if(("have2").equals(yes2)){
            // BarData pairs each x-axis label with the entry of the same index, so labels2 must be
            // in the same order as entries2.
            BarData data = new BarData(labels2, dataSets);
            barChartN.setData(data);
        }else if(("no2").equals(yes2)){
            BarData data = new BarData(arrText, dataSets);
            barChartN.setData(data);
        }

        // The animation and description are applied even when yes2 matched neither value and no
        // data was set.
        barChartN.animateY(2000);
        barChartN.setDescription("数量（辆）");  //设置柱状图边的文本描述。
    }

    //追加第一个柱状图的数据
    private void barCK() {
        dataset1 = new BarDataSet(entries, "各类型车辆数据统计");
        dataset1.setColors(PASTEL_COLORS_BD);//各柱子的颜色
        dataset1.setValueTextColor(Color.RED);//设置柱形图顶部文本的颜色。
        dataset1.setValueTextSize(10);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataset1);
        // 设置参数labels
        if(("have").equals(yes1)){
            // The parsed labels are in the same HashMap order as entries, so each type name sits
            // under its own bar.
            BarData data = new BarData(labels, dataSets);
            barChartK.setData(data);
        }else if(("no").equals(yes1)){
            BarData data = new BarData(arrText2, dataSets);
            barChartK.setData(data);
        }
        barChartK.animateY(2000);
        barChartK.setDescription("数量（辆）");  //设置柱状图边的文本描述。
    }

    /**
    * 设置ToolBar
    */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.supervise_gdtz_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回按钮
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * 返回按钮点击事件
     * @param menuItem
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the id delivered by the up arrow that setToolBar enables. After
        // finish, the call still falls through to the superclass.
        if (menuItem.getItemId() == android.R.id.home){
            this.finish();//直接返回上一个activity了
        }
        return super.onOptionsItemSelected(menuItem);//最后调用父类的onOptionsItemSelected方法
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the layout extends under the status bar, and the bar gets a
            // solid colour, or is transparent when useThemeStatusBarColor is false.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemeStatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // KitKat has no setStatusBarColor, so the translucent-status flag is ORed into the
                // existing window flags instead.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (useStatusBarColor) {
                // setSystemUiVisibility replaces the whole flag set. This call keeps
                // LAYOUT_FULLSCREEN, drops the LAYOUT_STABLE set above, and switches to dark
                // status-bar icons for a light bar.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    //获取图一平台数据
    String getUrl(String pathMsg) throws IOException {
        //创建一个Request
        final Request request = new Request.Builder()
                .get()
                .url(pathMsg)
                .build();
        // try-with-resources closes the response after string() reads the whole body into memory.
        // execute blocks, so this method is called only from getJSON's worker thread.
        try(Response response = okHttpClient.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //获取图二平台数据
    String getUrl2(String path) throws IOException {
        //创建一个Request
        final Request request = new Request.Builder()
                .get()
                .url(path)
                .build();
        // Same steps as getUrl, but through okHttpClient2. It is called only from getJSON2's
        // background thread.
        try(Response response = okHttpClient2.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
