/*
 * Shows and checks the machinery and engine page of a multi-page registration form, and keeps its
 * state in the "UserInfo" SharedPreferences rather than in fields. On creation it binds the views,
 * fills five spinners with fixed option lists and builds the date pickers. It then calls setTV,
 * which restores either a returned filing or a local draft and decides whether the other permanent
 * number is required. Spinner picks are written to preferences as they happen, except the emission
 * stage, which is kept as a code in a field. The next button reads those preferences back together
 * with the text fields, checks the required set and commits everything before navigating on, while
 * a separate path fetches district names on a worker thread and hands the JSON to a main-thread
 * Handler.
 */
package com.welrolia.nonroadmachinery.ui.fragmentCarBalc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.bigkoo.pickerview.TimePickerView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.CustomDatePicker;
import com.welrolia.nonroadmachinery.utils.DateFormatUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for both buttons and the tip and date icons, and as the selection
 * listener for all five spinners; each callback switches on the view id.
 */
public class JXXXFragment extends Fragment  implements AdapterView.OnItemSelectedListener  , View.OnClickListener {
    private LinearLayout lvJX,lvFDJ;  //第一页面2个独立的内容
    private ImageView imMake,imSubjoin,imgDataJC,imgDataFDJ,img_qtyjh_ts;   //组装企业提示，附加信息提示 2个i按钮  ，机械出厂日期与发动机出厂日期的选择日期键，其它永久性号码提示
    private Button btLast,btNext;  //上一步和下一步功能
    private TextView tvPhone,tvOwer,tvQTYJXnumber,tvNumber; //联系电话  用户名  其它永久性号码
    private EditText etQX,etSF,etCQ,etFJ,etJXCPGGXH,etJXZZQY,etJXDate, etQTYJXNumner,   //区县 省份 城市 附加信息 机械规格型号 机械制造企业 机械出厂日期 其它永久性号码
            etFDJDate,etFDJXH,etFDJZZQY,etFDJEDGL,etPFJD,etLB,etDD,etRLZL,etPerpetual;  //发动机出厂日期 发动机型号  发动机制造企业 发动机额定功率 排放阶段  、类别  、 使用地点  、燃料种类   永久性号码
    private TextView mTvSelectedJXDate,mTvSelectedFDJDate;  //机械选择日期 和  发动机选择日期
    private Spinner spPFJD,spSYDD,spJXLB,spRLZL,spQX ;  //下拉框
    /**
     * Each holds the chosen item text, or an empty string when the prompt at index 0 is chosen;
     * the emission-stage one is the only one not also written to preferences.
     */
    private String spinnerSYDD = null,spinnerRLZL = null,spinnerJXLB = null,spinnerQX = null,spinnerPFJD = null;  //这里 是下拉菜单的实现
    private String resu;

    /**
     * Root address taken from the url_root string resource in onActivityCreated; getJSON appends
     * the request path to it.
     */
    private String url_app = null;  //url地址管理

    /**
     * One client reused by getUrl for every request.
     */
    OkHttpClient okHttpClient = new OkHttpClient(); // OKHttp请求用到
    /**
     * District names collected by the handler; nothing here clears the list, so each successful
     * response appends its names after those already present.
     */
    ArrayList<String> values = new ArrayList<>();  //请求到的值

    /**
     * Message code that the worker thread in getJSON uses to post a fetched response body.
     */
    private static final int SUCCESS_2 = 11;
    /**
     * Created without a Looper argument, so it is bound to the thread that builds the fragment,
     * the main thread, and handleMessage may touch the dialog and toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_2:
                    // progressDialog2 is created in getJSON before its thread starts, so it exists
                    // by the time a SUCCESS_2 message arrives.
                    if(progressDialog2.isShowing()){
                        progressDialog2.dismiss();
                    }
                    String result = (String) msg.obj;
                    System.out.println("区县--解析数据为："+result);

                    // getString throws JSONException for any missing key, so a reply lacking
                    // success, map or errorMsg falls into the catch and only prints a stack trace;
                    // no toast is shown.
                    try{
                        JSONObject object = new JSONObject(result);

                        //提取进第一层json数据
                        String info = object.getString("success");
                        System.out.println("success-code:"+info);
                        String map = object.getString("map");
                        System.out.println("map集合:"+map);
                        String errorMsg=object.getString("errorMsg").toString();
                        System.out.println("错误提示er:"+errorMsg);
                        //获取多层的list  之条件判断是否有数据传入
                        if("true".equals(info)){ //判断第一层的success是否true    //如果是true则无问题
                            // The reply nests as map, then data, then name, where name is a JSON
                            // array of strings; map and data are read as text and reparsed. For
                            // example
                            // {"success":true,"map":{"data":{"name":["A","B"]}},"errorMsg":""}
                            // appends A and then B to values.
                            JSONObject mapObject = new JSONObject(map);
                            String list_data = mapObject.getString("data");
                            System.out.println("data："+list_data );
                            JSONObject dataObject = new JSONObject(list_data);
                            JSONArray array = dataObject.getJSONArray("name");
                            System.out.println("name的List集合："+ array);

                            //用循环开来遍历出区县的数据组集合值
                            for(int i =0  ;i < array.length();i++){
                                //每组name中的数据遍历
                                String qxName = array.getString(i);
                                System.out.println("-区县"+i+":"+qxName);
                                values.add(qxName);
                            }

                        }else if("false".equals(info))  {    //        判断第一层的success是否false    //如果是false则表示报错了！这时候需要输出报错信息！

                            // The server's errorMsg is shown as it is; a success value other than
                            // "true" or "false" leads to neither branch, and nothing is shown.
                            showToast(""+errorMsg);

                        }

                    }catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }

    };
    /**
     * The single Toast that showToast reuses; null until the first message.
     */
    private Toast toast = null;

    /**
     * Reuses one Toast so a new message replaces the current text instead of queuing another
     * toast; the first call creates it from the host activity.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }



    /**
     * Created fresh on each getJSON call and dismissed only by the handler, so it stays up until a
     * SUCCESS_2 message arrives.
     */
    private ProgressDialog progressDialog2; //加载提示加载框

    /**
     * Opened in onActivityCreated before setTV reads it; every method here that reads or stores
     * form data goes through this preference file and its editor.
     */
    private SharedPreferences preferencs; //本地Sharedpreferences存储的定义
    private SharedPreferences.Editor spEditor;  //本地Sharedpreferences存储的定义

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up later in onActivityCreated, when getView() returns this inflated
        // layout.
        return inflater.inflate(R.layout.fragment_jxxx, container, false);
    }



    //销毁视图时释放日期选择器
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the picker last assigned to mDatePicker, which is the one from initTimerPicker
        // because it runs after initDatePicker.
        mDatePicker.onDestroy();
    }

    /**
     * Wires the page in a fixed order. intentTV comes first because setTV writes into the edit
     * texts and spinners it finds. The remaining lookups and the preference setup must precede
     * setTV, because it recolors tvQTYJXnumber and reads preferencs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) { //获取当前Fragment中onActivityCreated中的默认方法
        super.onActivityCreated(savedInstanceState);

        // Must be set before getJSON builds its request URL.
        url_app = getResources().getString(R.string.url_root);



        intentTV(); //初始化组件和下拉框

        tvQTYJXnumber = getView().findViewById(R.id.tv_jxxx_fg_qtyjx);          //其它永久性号码标题
        img_qtyjh_ts = getView().findViewById(R.id.img_qtyjh_ts);              //其它永久性号码提示
        img_qtyjh_ts.setOnClickListener(this);

        //  im  2个组件感叹号提示信息获取
        imMake = getView().findViewById(R.id.im_jxxx_make_factory);
        imSubjoin = getView().findViewById(R.id.im_jxxx_subjoin);

        // Calendar icons beside the two production-date fields; clicking one opens a year-month
        // picker through onClick.
        imgDataJC = getView().findViewById(R.id.img_jxccrq_data);
        imgDataFDJ = getView().findViewById(R.id.img_fdjccrq_data);
        imgDataJC.setOnClickListener( this);
        imgDataFDJ.setOnClickListener( this);

        imMake.setOnClickListener(this);
        imSubjoin.setOnClickListener(this);



        //日期相关组件
        datePicker();
        // Both init methods assign mDatePicker, so the picker built here is replaced by the next
        // call.
        initDatePicker();    //初始化加载时间
        //时间选择器用
        initTimerPicker();

        //        登陆时候     用户存储
        preferencs = getActivity().getSharedPreferences("UserInfo",Context.MODE_PRIVATE);  //创建对象
        //        登陆时候     用户存储
        spEditor = preferencs.edit(); //获取编辑器对象

        //回填数据并判断其它永久性号码是否必填
        setTV();
    }




    /**
     * Shows a non-cancellable progress dialog, then fetches the district list for a fixed region
     * number on a new thread, because getUrl blocks and Android forbids network calls on the main
     * thread. The body is posted to the handler as a SUCCESS_2 message. On an IOException nothing
     * is posted, so only a successful fetch leads to the dialog's dismissal.
     */
    private void getJSON() {
        //检索界面部分

        progressDialog2 = new ProgressDialog(getActivity());   //创建提示对象定义
        progressDialog2.setTitle("匹配数据");
        progressDialog2.setMessage("查询中...");
        progressDialog2.setCancelable(false);  //点击外部是否可以取消
        progressDialog2.show();

        //URL设定查询部分
        String pathMsg = url_app+"Tb_xzqh/selectNumThree?number=130400";

        new Thread(){
            @Override
            public void run() {
                super.run();
                String result = null;
                try {
                    result = getUrl(pathMsg);  //okhttp的固定形式

                    // Message.obtain takes a pooled message; what selects the handler case and obj
                    // carries the raw body text.
                    Message msg = Message.obtain();  //定义一个msg 实例化一个Message  并把result赋值给msg
                    msg.what = SUCCESS_2;
                    msg.obj = result;
                    handler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }

    /**
     * Opens a year-month TimePickerView starting at the current month and writes the pick into the
     * machinery production-date field through getTime; for example a pick of March 2015 shows
     * "2015-03".
     */
    private void setTextData(){
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                etJXDate.setText(getTime(date));

            }
        })
                .setType(new boolean[]{true, true, false, false, false, false}) //年月
                .build();
        pvTime.setDate(Calendar.getInstance());//注：如果不设置，就默认显示当前时间
        pvTime.show();

    }

    /**
     * Same picker as setTextData, but the result goes to the engine production-date field.
     */
    private void setTextData2(){
        TimePickerView pvTime2 = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                etFDJDate.setText(getTime(date));

            }
        })
                .setType(new boolean[]{true, true, false, false, false, false}) //年月
                .build();
        pvTime2.setDate(Calendar.getInstance());//注：如果不设置，就默认显示当前时间
        pvTime2.show();

    }
    private String getTime(Date date) {//可根据需要自行截取数据显示

        // Uses the default locale with a zero-padded month, so the text always has the form
        // year-dash-two-digit-month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }



    /**
     * Fills owner and phone from the login entries, then restores the form according to
     * ba_user_lx. "abc" loads a returned filing from the _FHCT keys, including spinner positions,
     * and "ABC" loads the local draft the next button saved under the Msg keys; any other value
     * restores nothing. Last it decides whether the other permanent number is required, and when
     * it is not, that step overwrites whatever was restored into that field.
     */
    private  void setTV(){
        //获取组件信息
        tvOwer = getView().findViewById(R.id.fg_jxxx_owner);    //用户名字
        tvPhone = getView().findViewById(R.id.fg_jxxx_phone);   //联系电话

        //获取Sharedpreferences存储的值赋值
        String userName = preferencs.getString("userNewName_lf","");
        String userPhone = preferencs.getString("userPhone_lf","");

        tvOwer.setText(userName);
        tvPhone.setText(userPhone);
        //------------------------------------------------------------------------------------


       //---------------------------------------------------------------------------------
        String jxccNumber = preferencs.getString("jxccNumber","");
        String fdjccNumber = preferencs.getString("fdjccNumber","");
        String jxhbNumber =preferencs.getString("jxhbNumber","");
        String fdjxshzNumber = preferencs.getString("fdjxshzNumber","");

        System.out.println("编码1:"+jxccNumber+" "+"编码2:"+jxhbNumber+"编码3:"+fdjccNumber+"编码4:"+fdjxshzNumber);

        //---------------------------------------------------------------------------------
        String qxDJ = preferencs.getString("ba_user_lx",null);
        // Case matters: lower-case "abc" and upper-case "ABC" select different sources, and a null
        // from the null default matches neither.
        if ("abc".equals(qxDJ)){
            //检索返回数据页面部分


            String qxData = preferencs.getString("jxdjqx_FHCT", null);   //区县
            // The emission stage is stored as the code onItemSelected produces, so the mapping
            // below is its inverse over pfjdInfo: "1" to "4" select 1 to 4, "D" selects 5 (纯电动),
            // "T" selects 6 and "X" selects 7.
            String  pfData = preferencs.getString("pfjd_FHCT", null);  //排放阶段
            // Site, category and fuel are stored as the item text, so each restore picks the index
            // of that same text in syddInfo, jxlbInfo or rlzlInfo; text that is not listed leaves
            // the prompt at 0.
            String  sydd = preferencs.getString("usedistrict_FHCT", null);   //使用地点
            String  jxlb =preferencs.getString("jxlb_FHCT", null);           //机械类别
            String  rlzl = preferencs.getString("rlzl_FHCT", null);          //燃料种类
            String  jxcp =preferencs.getString("jxcpggxh_FHCT", null);       //机械规格型号
            String  jxzzqy =preferencs.getString("jxzzqy_FHCT", null);       //机械制造企业
            String  jxzzrq = preferencs.getString("jxccrq_FHCT", null);      //机械出厂日期

            String  fdjzzrq = preferencs.getString("fdjccrq_FHCT", null);    //发动机出厂日期
            String  fdjxh = preferencs.getString("fdjxh_FHCT", null);        //发动机型号
            String  fdjzzqy = preferencs.getString("fdjzzqyNum_FHCT", null); //发动机制造企业
            String  fdjed =preferencs.getString("gl_FHCT", null);             //发动机额定功率
            String  qtyj = preferencs.getString("otherpermanentcode_FHCT",null); //其它永久性号码

            String  fj =preferencs.getString("attachdescription_FHCT",null); //附加信息


            //下面控制各类情况
            //下拉选择区县
            if ("河北省廊坊市安次区".equals(qxData)){
                // A Spinner reports a selection set from code to its listener as well, so
                // onItemSelected then writes each restored choice to preferences as if the user
                // had picked it.
                spQX.setSelection(1);
            }
            else if ("河北省廊坊市广阳区".equals(qxData)){
                spQX.setSelection(2);
            }
            else if ("河北省廊坊市三河市".equals(qxData)){
                spQX.setSelection(3);
            }
            else if ("河北省廊坊市霸州市".equals(qxData)){
                spQX.setSelection(4);
            }
            else if ("河北省廊坊市香河县".equals(qxData)){
                spQX.setSelection(5);
            }
            else if ("河北省廊坊市永清县".equals(qxData)){
                spQX.setSelection(6);
            }
            else if ("河北省廊坊市固安县".equals(qxData)){
                spQX.setSelection(7);
            }
            else if ("河北省廊坊市文安县".equals(qxData)){
                spQX.setSelection(8);
            }
            else if ("河北省廊坊市大城县".equals(qxData)){
                spQX.setSelection(9);
            }
            else if ("河北省廊坊市厂回族自治县".equals(qxData)){
                spQX.setSelection(10);
            }


            //排放阶段
            if ("1".equals(pfData)){
                spPFJD.setSelection(1);
            }else if ("2".equals(pfData)){
                spPFJD.setSelection(2);
            }else if ("3".equals(pfData)){
                spPFJD.setSelection(3);
            }else if ("4".equals(pfData)){
                spPFJD.setSelection(4);
            }else if ("D".equals(pfData)){
                spPFJD.setSelection(5);
            }else if ("T".equals(pfData)){
                spPFJD.setSelection(6);
            }else if ("X".equals(pfData)){
                spPFJD.setSelection(7);
            }

            //使用地点
            if ("工地".equals(sydd)){
                spSYDD.setSelection(1);
            }else if ("港口".equals(sydd)){
                spSYDD.setSelection(2);
            }else if ("机场".equals(sydd)){
                spSYDD.setSelection(3);
            }else if ("物流园区".equals(sydd)){
                spSYDD.setSelection(4);
            }else if ("铁路货场".equals(sydd)){
                spSYDD.setSelection(5);
            }else if ("其它".equals(sydd)){
                spSYDD.setSelection(6);
            }

            //旧版本的使用地点重新变更
            // An old-style usage site names a district, which none of the site spinner's kinds
            // matches: the site is left to be chosen again, and the district stays the filing's own.
            if ("安次区".equals(sydd)){
                spSYDD.setSelection(0);
            }else if ("广阳区".equals(sydd)){
                spSYDD.setSelection(0);
            }else if ("三河市".equals(sydd)){
                spSYDD.setSelection(0);
            }else if ("霸州市".equals(sydd)){
                spSYDD.setSelection(0);
            }else if ("香河县".equals(sydd)){
                spSYDD.setSelection(0);
            }else if ("永清县".equals(sydd)){
                spSYDD.setSelection(0);
            }else if ("固安县".equals(sydd)){
                spSYDD.setSelection(0);
            }else if ("文安县".equals(sydd)){
                spSYDD.setSelection(0);
            }else if ("大城县".equals(sydd)){
                spSYDD.setSelection(0);
            }else if ("厂回族自治县".equals(sydd)){
                spSYDD.setSelection(0);
            }

            //机械类别
            if ("挖掘机".equals(jxlb)){
                spJXLB.setSelection(1);
            }else if ("推土机".equals(jxlb)){
                spJXLB.setSelection(2);
            }else if ("装载机".equals(jxlb)){
                spJXLB.setSelection(3);
            }else if ("叉车".equals(jxlb)){
                spJXLB.setSelection(4);
            }else if ("压路机".equals(jxlb)){
                spJXLB.setSelection(5);
            }else if ("摊铺机".equals(jxlb)){
                spJXLB.setSelection(6);
            }else if ("平地机".equals(jxlb)){
                spJXLB.setSelection(7);
            }else if ("其它".equals(jxlb)){
                spJXLB.setSelection(8);
            }




            //燃料种类
            if ("柴油".equals(rlzl)){
                spRLZL.setSelection(1);
            }else if ("汽油".equals(rlzl)){
                spRLZL.setSelection(2);
            }else if ("天然气".equals(rlzl)){
                spRLZL.setSelection(3);
            }else if ("LPG".equals(rlzl)){
                spRLZL.setSelection(4);
            }else if ("CNG".equals(rlzl)){
                spRLZL.setSelection(5);
            }else if ("油气混合动力".equals(rlzl)){
                spRLZL.setSelection(6);
            }else if ("油电混合动力".equals(rlzl)){
                spRLZL.setSelection(7);
            }else if ("电动".equals(rlzl)){
                spRLZL.setSelection(8);
            }


            //机械产品规格型号
            etJXCPGGXH.setText(jxcp);
            //机械制造企业
            etJXZZQY.setText(jxzzqy);
            //机械出厂日期
            etJXDate.setText(jxzzrq);
            //发动机出厂日期
            etFDJDate.setText(fdjzzrq);
            //发动机型号
            etFDJXH.setText(fdjxh);
            //发动机制造企业
            etFDJZZQY.setText(fdjzzqy);
            //*发动机额定功率
            etFDJEDGL.setText(fdjed);
            //*其它永久性号码
            etQTYJXNumner.setText(qtyj);
            //* 附加信息()
            etFJ.setText(fj);



        }else if ("ABC".equals(qxDJ)){
            //检索本地已填写的数据页面部分


            preferencs.getString("sfMsg", null);
            preferencs.getString("cqMsg", null);
            preferencs.getString("qxMsg", null);
            preferencs.getString("lbMsg", null);
            preferencs.getString("ddMsg", null);
            preferencs.getString("rllxMsg", null);
            // These keys are the ones the next button commits, so returning to this page refills
            // the text fields from the last saved draft; the spinner keys read above are not
            // applied, so each spinner shows its prompt.
            String  jxcp =preferencs.getString("jxcpggMsg", null);       //机械规格型号
            String  jxzzqy =preferencs.getString("jxzzqyMsg", null);       //机械制造企业
            String  fdjxh = preferencs.getString("fdjxhMsg", null);        //发动机型号
            String  fdjzzqy = preferencs.getString("fdjzzqyMsg", null); //发动机制造企业
            String  jxzzrq = preferencs.getString("jxccrqMsg", null);      //机械出厂日期
            String  fdjzzrq = preferencs.getString("fdjccrqMsg", null);    //发动机出厂日期
            String  fdjed =preferencs.getString("fdjedglMsg", null);             //发动机额定功率
            String  qtyj =  preferencs.getString("qtyjxhMsg", null);      //其它永久性号码
            String  fj =preferencs.getString("fjMsg", null); //附加信息
            preferencs.getString("jxzzqy_FHCT", null);


            //机械产品规格型号
            etJXCPGGXH.setText(jxcp);
            //机械制造企业
            etJXZZQY.setText(jxzzqy);
            //机械出厂日期
            etJXDate.setText(jxzzrq);
            //发动机出厂日期
            etFDJDate.setText(fdjzzrq);
            //发动机型号
            etFDJXH.setText(fdjxh);
            //发动机制造企业
            etFDJZZQY.setText(fdjzzqy);
            //*发动机额定功率
            etFDJEDGL.setText(fdjed);
            //*其它永久性号码
            etQTYJXNumner.setText(qtyj);
            //* 附加信息()
            etFJ.setText(fj);

        }




        //        本地SharedPreferences判断
        if (jxccNumber.equals("") && fdjccNumber.equals("") && jxhbNumber.equals("") && fdjxshzNumber.equals("")){
            //全空不填写永久性编号时候
            tvQTYJXnumber.setTextColor(Color.RED);
            // tvColor carries the rule to onClick: this mark puts the other permanent number into
            // the required set.
            tvColor = "其它永久性必填";
            System.out.println("全空不填写tvColor:"+tvColor);

        }else {
            //填写的情况下  其它永久性号码不用填写

            tvQTYJXnumber.setTextColor(Color.BLACK);
            // Not required: the field becomes unfocusable and shows a gray placeholder that
            // replaces any restored number, and onClick then stores null for it instead of this
            // text.
            etQTYJXNumner.setFocusable(false);
            etQTYJXNumner.setFocusableInTouchMode(false);
            etQTYJXNumner.setText("*不用填写" );
            etQTYJXNumner.setTextSize(13);
            etQTYJXNumner.setTextColor(Color.GRAY);
            tvColor = "其它永久性不填";
            System.out.println("填写tvColor:"+tvColor);

        }



    }





    /**
     * One of the two marks set by setTV and null before it runs; onClick picks its validation
     * branch by this value, and neither branch runs while it is null.
     */
    private String tvColor ;





    /**
     * Binds the buttons and form fields, fixes province and city to constant text, and gives each
     * of the five spinners an option list whose index 0 is a prompt. setTV's restore mapping
     * relies on the index order of these lists, so inserting an item shifts every position after
     * it.
     */
    private  void  intentTV(){
        btNext = getView().findViewById(R.id.bt_jxxx_next);
        btLast = getView().findViewById(R.id.bt_jxxx_last);
        btLast.setOnClickListener(this);
        btNext.setOnClickListener(this);

        // Province and city are constant on this page; the next button saves them as sfMsg and
        // cqMsg.
        etSF = getView().findViewById(R.id.jxxx_sf);
        etCQ = getView().findViewById(R.id.jxxx_cs);
        etSF.setText("河北省");
        etCQ.setText("廊坊市");

        etJXZZQY = getView().findViewById(R.id.jxxx_jxzzqy);
        etJXDate = getView().findViewById(R.id.tv_jx_date_of_production);
        etFDJDate = getView().findViewById(R.id.tv_fdj_date_of_production);
        etJXCPGGXH = getView().findViewById(R.id.jxcpggxh_jxzzqy);

        etFDJXH = getView().findViewById(R.id.jxxx_fdjxh);
        etFDJZZQY = getView().findViewById(R.id.jxxx_fdjzzqy);
        etFDJEDGL = getView().findViewById(R.id.jxxx_fdjedgl);

        etQTYJXNumner = getView().findViewById(R.id.et_jxxx_over_perpetual_number);

        etFJ = getView().findViewById(R.id.jxxx_fj_msg);

        spPFJD = getView().findViewById(R.id.sp_jxxx_pfjd);  //排放阶段
        spSYDD = getView().findViewById(R.id.sp_jxxx_sydd);   //使用地点
        spJXLB = getView().findViewById(R.id.sp_jxxx_jxlb);   //机械类别
        spRLZL = getView().findViewById(R.id.sp_jxxx_rlzl);   //燃料种类
        spQX =   getView().findViewById(R.id.sp_jxxx_qx);   //区县

        //   定义下拉spinner选择的选项列表
        List<String> pfjdInfo = new ArrayList<String>();  //排放阶段
        // Index 0 of every list is a prompt that onItemSelected turns into an empty string, which
        // the next button treats as not chosen.
        pfjdInfo.add("请选择");
        // These labels must equal the strings onItemSelected maps to codes; a label matching none
        // of them would leave pfjdTJ at its previous value.
        pfjdInfo.add("国Ⅰ及以前");
        pfjdInfo.add("国Ⅱ");
        pfjdInfo.add("国Ⅲ");
        pfjdInfo.add("国Ⅳ");
        pfjdInfo.add("纯电动");
        pfjdInfo.add("天燃气");
        pfjdInfo.add("其它");
        List<String> qxsfInfo = new ArrayList<String>();  //区县选择
        qxsfInfo.add("选择区县");
        qxsfInfo.add("安次区");
        qxsfInfo.add("广阳区");
        qxsfInfo.add("三河市");
        qxsfInfo.add("霸州市");
        qxsfInfo.add("香河县");
        qxsfInfo.add("永清县");
        qxsfInfo.add("固安县");
        qxsfInfo.add("文安县");
        qxsfInfo.add("大城县");
        qxsfInfo.add("厂回族自治县");

        List<String> syddInfo = new ArrayList<String>();  //使用地点
        syddInfo.add("请选择");
        syddInfo.add("工地");
        syddInfo.add("港口");
        syddInfo.add("机场");
        syddInfo.add("物流园区");
        syddInfo.add("铁路货场");
        syddInfo.add("其它");
        List<String> jxlbInfo = new ArrayList<String>();  //机械类别
        jxlbInfo.add("请选择");
        jxlbInfo.add("挖掘机");
        jxlbInfo.add("推土机");
        jxlbInfo.add("装载机");
        jxlbInfo.add("叉车");
        jxlbInfo.add("压路机");
        jxlbInfo.add("摊铺机");
        jxlbInfo.add("平地机");
        jxlbInfo.add("其它");
        List<String> rlzlInfo = new ArrayList<String>();  //燃料种类
        rlzlInfo.add("请选择");
        rlzlInfo.add("柴油");
        rlzlInfo.add("汽油");
        rlzlInfo.add("天然气");
        rlzlInfo.add("LPG");
        rlzlInfo.add("CNG");
        rlzlInfo.add("油气混合动力");
        rlzlInfo.add("油电混合动力");
        rlzlInfo.add("电动");


        //  1.创建一个适配器（Fragment内要用getActivity()）
        //  2.加载适配器
        //  3.绑定适配器
        //  4.添加事件    监听事件



        /**定义下拉框  样式**/
        //[1] 第一个下拉框  R.id.sp_jxxx_pfjd
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, pfjdInfo);    //1号
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Once its listener is set, each spinner reports its current position on its first layout,
        // so the stored spinner keys are written as soon as the page opens.
        spPFJD.setAdapter(adapter1);
        //添加事件Spinner事件监听 spPFJD
        spPFJD.setOnItemSelectedListener(this);

        //[2]第二个下拉框  R.id.sp_jxxx_sydd
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, syddInfo);    //2
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSYDD.setAdapter(adapter2);
        //添加事件Spinner事件监听 spSYDD
        spSYDD.setOnItemSelectedListener(this);

        //[3]第三个下拉框     R.id.sp_jxxx_jxlb
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, jxlbInfo);     //3
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spJXLB.setAdapter(adapter3);
        //添加事件Spinner事件监听 spJXLB
        spJXLB.setOnItemSelectedListener(this);

        //[4]第四个下拉框     R.id.sp_jxxx_rlzl
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, rlzlInfo);   //4
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRLZL.setAdapter(adapter4);
        //添加事件Spinner事件监听 spRLZL
        spRLZL.setOnItemSelectedListener(this);

        //[5]第五个下拉框   R.id.sp_jxxx_qx
        ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, qxsfInfo);         //5
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spQX.setAdapter(adapter5);
        //添加事件Spinner事件监听 spQX
        spQX.setOnItemSelectedListener(this);
    }


    /**
     * Only looks up the two date rows; no listener is attached to them here.
     */
    private  void datePicker(){
        lvJX = getView().findViewById(R.id.lly_jx_date);
        lvFDJ = getView().findViewById(R.id.lly_fdj_date);
    }

    /**
     * Builds a CustomDatePicker over a range from "2008-09-01" to the current time as formatted by
     * DateFormatUtils, and stores it in mDatePicker, replacing the picker from initDatePicker. Its
     * callback is empty; the date icons open TimePickerView through setTextData and setTextData2
     * instead.
     */
    private void initTimerPicker() {
        String endTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);


        // 通过日期字符串初始化日期
        mDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
            }
        }, "2008-09-01", endTime);
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(true);
        mDatePicker.setCanShowAnim(true);
    }

    /**
     * Holds whichever picker was built last; onDestroyView releases it.
     */
    private CustomDatePicker mDatePicker;


    private void initDatePicker() {



        // Builds a picker over millisecond timestamps from 2000-09-01 to now; initTimerPicker
        // replaces it in mDatePicker as soon as it runs.
        long beginTimestamp = DateFormatUtils.str2Long("2000-09-01", true);
        long endTimestamp = System.currentTimeMillis();


        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(false);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }





    //点击触发
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id: the back button navigates without saving, the next
        // button validates and saves, and the icons open tip dialogs or date pickers.
        switch (v.getId()){

            case R.id.bt_jxxx_last:
                // Goes back to DJXXFragment without saving; spinner picks are already in
                // preferences, but typed text is not.
                Navigation.findNavController(v).navigate(R.id.DJXXFragment);
                break;

            case R.id.bt_jxxx_next:
                // Text fields are read straight from the views, while district, site, category and
                // fuel come from the preferences onItemSelected wrote, and the emission stage
                // comes from pfjdTJ.
                String  tvJxZzqy = etJXZZQY.getText().toString();  //机械制造企业


                String  tvFdjxHao = etFDJXH.getText().toString();  //发动机型号
                String  tvFdjzzqy = etFDJZZQY.getText().toString(); //发动机制造企业
                String  tvFdjedgl = etFDJEDGL.getText().toString(); //发动机额定功率

                String  tvSf =  etSF.getText().toString();    //省份
                String  tvCs = etCQ.getText().toString();     //城市

                // A null here means the key was never written; TextUtils.isEmpty treats it like
                // the prompt's empty string.
                String  tvQx =preferencs.getString("qxMsg", null);  //下拉框赋值
                String  tvSydd = preferencs.getString("ddMsg", null);  //下拉框赋值
                String  tvLb = preferencs.getString("lbMsg", null); //下拉框赋值
                String  tvRlzl = preferencs.getString("rllxMsg", null);  //下拉框赋值




                String  tvOverPerpetual = etQTYJXNumner.getText().toString(); //其它永久性号码




                String  tvFJ = etFJ.getText().toString(); //附加信息


                //日期信息获取

                String  tvJXDate = etJXDate.getText().toString(); // 机械出厂日期
                String  tvFDJDate = etFDJDate.getText().toString(); // 发动机出厂时间
                String  tvJxcpgg = etJXCPGGXH.getText().toString(); //机械产品 规格 型号



                //        本地SharedPreferences判断
                if (tvColor=="其它永久性必填"){
                    System.out.println("判断tvColor是否为:"+tvColor);

                    if (TextUtils.isEmpty( tvQx ) || TextUtils.isEmpty( pfjdTJ) || TextUtils.isEmpty( tvSydd) || TextUtils.isEmpty(tvLb) || TextUtils.isEmpty( tvRlzl) || TextUtils.isEmpty( tvOverPerpetual) || TextUtils.isEmpty( tvJXDate) || TextUtils.isEmpty(tvFDJDate) || TextUtils.isEmpty( tvJxZzqy) || TextUtils.isEmpty(tvFdjzzqy) || TextUtils.isEmpty(tvFdjedgl) )
                    {
                        // When any required value is empty nothing is saved and the page stays
                        // open.
                        showToast( "红色提示信息必填,请仔细核对下拉框信息,机械找不到永久性号码时填：无" );
                    }
                    else {

                        // All values are staged on the shared editor and written by one commit
                        // before navigating, so the next page can read them from preferences.
                        spEditor.putString("sfMsg" , tvSf);  //地址省1

                        spEditor.putString("cqMsg" , tvCs);  //地址城2

                        // qxMsg is rewritten with the value just read from it, so it stays
                        // unchanged.
                        spEditor.putString("qxMsg" , tvQx);//下拉框   //地址县3


                        spEditor.putString("pfjdMsg" , pfjdTJ);   //第一个下拉  排放阶段

                        spEditor.putString("jxzzqyMsg" , tvJxZzqy);  //机械制造企业

                        spEditor.putString("jxcpggMsg" , tvJxcpgg);//机械规格提交


                        spEditor.putString("fdjxhMsg" , tvFdjxHao);  //发动机型号
                        spEditor.putString("jxccrqMsg" , tvJXDate);  //机械出厂日期
                        spEditor.putString("fdjccrqMsg" , tvFDJDate);//发动机出厂日期
                        spEditor.putString("fdjzzqyMsg" , tvFdjzzqy);//**发动机制造企业
                        spEditor.putString("fdjedglMsg" , tvFdjedgl);//**发动机额定功率
                        spEditor.putString("qtyjxhMsg" , tvOverPerpetual);//*其它永久性号码
                        spEditor.putString("fjMsg" , tvFJ);  // *附加信息

                        // commit writes synchronously, so the values are stored before
                        // FJSCFragment opens.
                        spEditor.commit();//提交一个编辑

                        Navigation.findNavController(v).navigate(R.id.FJSCFragment);


                    }
                }else if (tvColor=="其它永久性不填"){
                    //相反不填


                    System.out.println("判断tvColor是否为:"+tvColor);
                    if(TextUtils.isEmpty( tvQx ) || TextUtils.isEmpty( pfjdTJ) || TextUtils.isEmpty( tvSydd) || TextUtils.isEmpty(tvLb) || TextUtils.isEmpty( tvRlzl) || TextUtils.isEmpty( tvJXDate) || TextUtils.isEmpty(tvFDJDate) || TextUtils.isEmpty( tvJxZzqy) || TextUtils.isEmpty(tvFdjzzqy) || TextUtils.isEmpty(tvFdjedgl)){


                        showToast( "红色提示信息必填，仔细核对下拉框信息" );


                    }else {



                        spEditor.putString("sfMsg" , tvSf);  //地址省1

                        spEditor.putString("cqMsg" , tvCs);  //地址城2


                        spEditor.putString("pfjdMsg" , pfjdTJ);   //第一个下拉  排放阶段

                        spEditor.putString("jxzzqyMsg" , tvJxZzqy);  //机械制造企业

                        spEditor.putString("jxcpggMsg" , tvJxcpgg);//机械规格提交


                        spEditor.putString("fdjxhMsg" , tvFdjxHao);  //发动机型号
                        spEditor.putString("fdjzzqyMsg" , tvFdjzzqy);//**发动机制造企业
                        spEditor.putString("fdjedglMsg" , tvFdjedgl);//**发动机额定功率
                        spEditor.putString("jxccrqMsg" , tvJXDate);  //机械出厂日期

                        spEditor.putString("fdjccrqMsg" , tvFDJDate);//发动机出厂日期
                        // Passing null to putString removes the key, so the saved draft holds no
                        // other permanent number rather than the placeholder shown in the field.
                        spEditor.putString("qtyjxhMsg" , null);//*其它永久性号码
                        spEditor.putString("fjMsg" , tvFJ);  // *附加信息

                        spEditor.commit();//提交一个编辑

                        Navigation.findNavController(v).navigate(R.id.FJSCFragment);
                    }

                }


                break;

            // Each of the three tip dialogs has a positive button with an empty handler; an
            // AlertDialog closes on any button press, so that button just dismisses the tip.
            case R.id.im_jxxx_make_factory:

                //组装企业提示

                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());

                builder.setTitle( "提示" );

                builder.setMessage( "对于组装的机械填写“XXX组装企业”或者“组装企业” ！" );

                builder.setPositiveButton( "确定", new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                    }

                } );

                builder.show();

                break;

            case R.id.im_jxxx_subjoin:
                //附加信息提示

                AlertDialog.Builder builder2=new AlertDialog.Builder(getActivity());

                builder2.setTitle( "提示" );

                builder2.setMessage( "附加信息指的是需要特别说明的信息，如果已进行DPF改造或更改过发动机的机械，在附加栏填写实际情况 ！" );

                builder2.setPositiveButton( "确定", new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                    }

                } );

                builder2.show();
                break;

            //机械出厂日期选择
            case R.id.img_jxccrq_data:
                // Each click builds a fresh TimePickerView; the CustomDatePicker held in
                // mDatePicker is not shown from here.
                setTextData();
                break;

            //发动机出厂日期选择
            case R.id.img_fdjccrq_data:
                setTextData2();
                break;


            //其它永久性

            case R.id.img_qtyjh_ts:
                //其它永久性号码提示

                AlertDialog.Builder builder3=new AlertDialog.Builder(getActivity());

                builder3.setTitle( "提示" );

                builder3.setMessage( "当第一页四条编码信息均没有填写时，其它永久性号码则为必填项，机械找不到永久性号码时填：无" );

                builder3.setPositiveButton( "确定", new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                    }

                } );

                builder3.show();

                break;
        }
    }


    //定义标签保持PFJDTJ作为成员值 在发送服务器过程中可调用
    private String  pfjdTJ ;

    /**
     * Called for every selection, including the first layout and selections set from code. Four
     * spinners turn the prompt into an empty string and commit the text at once under ddMsg,
     * rllxMsg, lbMsg and qxMsg. The emission stage is instead translated to a code kept only in
     * pfjdTJ until the next button saves it as pfjdMsg.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The item text is matched against the prompt strings and labels below, so they must agree
        // with the lists built in intentTV.
        String itemObject = parent.getItemAtPosition(position).toString() ;   //获取当前选中元素的值

        switch(parent.getId()){

            //下面spinner更新  --并存储在本地当中

            case R.id.sp_jxxx_sydd:

                if (itemObject.equals( "请选择" )){  //请选择
                    spinnerSYDD = "";
                }
                else {
                    spinnerSYDD = itemObject;
                }
                //存储使用地点
                spEditor.putString( "ddMsg", spinnerSYDD);
                spEditor.commit();//提交一个编辑
                break;

            case R.id.sp_jxxx_rlzl:

                if(itemObject.equals( "请选择" )){
                    spinnerRLZL = "";
                }
                else {
                    spinnerRLZL = itemObject ;
                }
                //存储燃料种类
                spEditor.putString( "rllxMsg", spinnerRLZL);
                spEditor.commit();//提交一个编辑
                break;
            case R.id.sp_jxxx_jxlb:

                if(itemObject.equals( "请选择" )){
                    spinnerJXLB ="";
                }
                else {
                    spinnerJXLB = itemObject;
                }
                //存储机械类别
                spEditor.putString( "lbMsg", spinnerJXLB);
                spEditor.commit();//提交一个编辑
                break;
            case R.id.sp_jxxx_pfjd :


                if(itemObject.equals( "请选择" )){

                    // pfjdTJ is not written to preferences, so after the fragment is recreated it
                    // stays null until the spinner reports again.
                    pfjdTJ = "" ;
                    spinnerPFJD = "";
                }else {

                    spinnerPFJD = itemObject;

                    // For example picking 国Ⅲ sets pfjdTJ to "3", which setTV maps back to index 3;
                    // 纯电动, 天燃气 and 其它 become "D", "T" and "X".
                    if ("国Ⅰ及以前".equals(spinnerPFJD)){
                        pfjdTJ = "1" ;
                    }else if ("国Ⅱ".equals(spinnerPFJD)){
                        pfjdTJ = "2" ;
                    }else if ("国Ⅲ".equals(spinnerPFJD)){
                        pfjdTJ = "3" ;
                    }else if ("国Ⅳ".equals(spinnerPFJD)){
                        pfjdTJ = "4" ;
                    }else if ("国Ⅴ".equals(spinnerPFJD)){
                        pfjdTJ = "5" ;
                    }else if ("纯电动".equals(spinnerPFJD)){
                        pfjdTJ = "D" ;
                    }else if ("天燃气".equals(spinnerPFJD)){
                        pfjdTJ = "T" ;
                    }else if ("其它".equals(spinnerPFJD)){
                        pfjdTJ = "X" ;
                    }


                }

                break;
            case R.id.sp_jxxx_qx:

                // The district prompt differs in text from the other prompts, so it needs its own
                // check.
                if(itemObject.equals( "选择区县" )){
                    spinnerQX = "";

                }
                else {
                    spinnerQX = itemObject;
                }
                //存储区县
                spEditor.putString( "qxMsg", spinnerQX);
                spEditor.commit();//提交一个编辑
                break;

        }
    }

    /**
     * Nothing changes here; the stored keys keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Blocking GET through the shared client, so it must run off the main thread, as it does in
     * getJSON. The try-with-resources closes the response after the body has been read in full,
     * and an I/O failure propagates to the caller as IOException.
     */
    String getUrl(String url) throws IOException {
        Request request = new Request.Builder().get().url(url).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            return response.body().string();
        }
    }


}
