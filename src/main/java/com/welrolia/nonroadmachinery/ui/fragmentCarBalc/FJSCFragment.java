/*
 * Collects six image slots, numbered 0 to 5, from the camera or the gallery and uploads each one
 * through OkHttp on a worker thread. The server path returned for each slot is kept in the
 * "UserInfo" SharedPreferences under that slot's own key. Network callbacks only post Messages,
 * and the Handler field, running on the main thread, parses each JSON reply, updates the slot's
 * thumbnail and status text, and writes the slot key. The next button rereads those keys, along
 * with further photo keys and form values from the same preferences, and checks that the required
 * set is present for the user type ("1" or "2"), the 有铭牌/无铭牌 choice and the filing type in userLX.
 * putTJBA then posts everything with AsyncHttpClient to insertOne or updateOne. For 返回重填备案 the
 * slots are prefilled from the *_FHCT keys, and onDestroy removes the six slot keys so a new
 * instance starts empty.
 */
package com.welrolia.nonroadmachinery.ui.fragmentCarBalc;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;

import bean.UserBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own View.OnClickListener, so every view registered in intView and navBt is
 * routed through the single onClick switch on view id. It also receives the results of the camera,
 * gallery and permission requests it starts, and turns each of them back into a slot index.
 */
public class FJSCFragment extends Fragment implements View.OnClickListener {

    public Button btNext,btLast;
    protected RadioButton twoOne, twoTwo;
    private RadioGroup twoGroup;
    private Context mContext;
    /**
     * Cached child fragments for the two radio options. Each is created lazily in onClick and then
     * reused, so switching back and forth replaces the container with the same instance instead of
     * building a new one every time.
     */
    private TwoToOneFragment mTwoOne;
    private TwoToTwoFragment mTwoTwo;

    //文件
    private File newFile_1, newFile_2, newFile_3, newFile_4,newFile_5,newFile_6;
    /**
     * The file that the next putPictuerUril call uploads. onActivityResult sets it either to a
     * re-encoded gallery image or to the newFile_N the camera wrote into. One field serves all six
     * slots, so the slot identity travels separately as the Message arg1.
     */
    private File tempFile;
    private Uri imageUri;
    /**
     * Last path built by patrUri; every call overwrites it.
     */
    private String mPhotoPath;

    private View viewQY,viewGR;
    private TextView tvTSjcbg;

    //图片上传
    private UserBean mUserBean;

    /**
     * The slot images are imgJCBG, imgJCBG2, imgJCBG3, imgQY, imgSFZZ and imgSFZF for slots 0 to
     * 5. The ...D views are their delete icons: imgJCBG01D to imgJCBG03D clear slots 0 to 2, and
     * imgSFZ01D, imgSFZ02D and imgQYZZD clear slots 3, 4 and 5 in that order.
     */
    private ImageView imgTSjcbg,imgJCBG,imgJCBG2, imgJCBG3,imgQY,imgSFZZ,imgSFZF,imgJCBG01D,imgJCBG02D,imgJCBG03D,imgSFZ01D,imgSFZ02D,imgQYZZD;
    /**
     * Status text for slots 0 to 5. It shows "√" after a successful upload and "失败" after a
     * request that could not complete, and it is cleared after a reply with success "false" or
     * after a delete.
     */
    private TextView tv01,tv02,tv03,tv04,tv05,tv06;
    private LinearLayout llyQY,llyGRZ,llyGRF;
    /**
     * The "UserInfo" preferences used by the whole flow. They hold the slot keys written here, and
     * onClick, getUserType and putTJBA read the form values and the other photo paths from them.
     */
    public SharedPreferences sPreferences;
    /**
     * A new dialog is assigned for each upload, delete and submission. The Handler dismisses
     * whichever instance is current, so the field must be assigned before any Message that
     * dismisses it is sent.
     */
    private ProgressDialog progressDialog;
    private LayoutInflater inflater;
    /**
     * Shared by showToast and showToastTop, so a new message replaces the text of the toast on
     * screen instead of queuing behind it.
     */
    private Toast toast = null;


    /**
     * Only pictuerID is written, and only in the SUCCESS case, where it holds the full URL built
     * for the latest upload.
     */
    private String pictuerOne,pictuerTwo,pictuerID,pictuerIDf,pictuerTwoToOne;
    /**
     * Gallery codes 1 to 6 and camera codes 101 to 106 are both mapped to slot indexes in
     * onActivityResult. The gallery mapping is not in numeric order (1→4, 2→5, 3→3, 4→0, 5→1,
     * 6→2), while camera code 10N always maps to slot N−1.
     */
    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int GALLERY_REQUEST_CODE = 1;
    public static final int GALLERY_REQUEST_CODE_2 = 2;
    public static final int GALLERY_REQUEST_CODE_3 = 3;
    public static final int GALLERY_REQUEST_CODE_4 = 4;
    public static final int GALLERY_REQUEST_CODE_5 = 5;
    public static final int GALLERY_REQUEST_CODE_6= 6;

    /**
     * The what codes for handler. SUCCESS carries an upload reply with the slot in arg1, ERROR_1 a
     * text to toast, ERROR_2 the slot of a failed upload, SUCCESS_2 a delete reply, and SUCCESS_3
     * a filing reply. SUCCESS_UI asks for the prefilled images to be shown.
     */
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int SUCCESS_2 = 22;
    private static final int SUCCESS_3 = 33;
    private static final int SUCCESS_UI = 44;

    /**
     * The slot URLs are copied from mUserBean after each successful upload; they are only logged.
     */
    private String jcbgNew = null;
    private String jcbg2New = null;
    private String jcbg3New = null;
    private String yyzzNew = null;
    private String card0New = null;//身份证正面
    private String card1New = null;//身份证背面
    private String jxdjqx_fjsc3 = null;
    private String userID = null;
    private String userFFZT = null;
    private String path = null;
    private String mp = null;
    private String pathMsgAll = null;
    private String userLX = null;
    private String userTp = null;

    private String sfMsgNumber,cqMsgNumber,qxMsgNumber,pfjdMsgNumber,ddMsgNumber,jxcpggMsgNumber,lbMsgNumber,
            jxzzqyMsgNumber,jxccrqMsgNumber,fdjccrqMsgNumber,fdjxhMsgNumber,fdjzzqyMsgNumber,fdjedglMsgNumber,rllxMsgNumber,fjMsgNumber;
    private String sbsyzdwNumber,sbsyzdwlxfs,jxccNumber,fdjccNumber,jxhbNumber,fdjxshzNumber;

    /**
     * Flipped by each tap on tvTSjcbg. While it is true, the text is not focusable.
     */
    private boolean bPause = false;
    Date date = new Date();
    /**
     * Server path of the image being removed. onClick sets it just before detelePicture, and post2
     * reads it on the worker thread.
     */
    private String imgToDetele = null;
    /**
     * Holds "有铭牌" or "无铭牌". onCreateView sets it to "有铭牌", and after that only the radio group
     * listener changes it. It decides which validation block onClick runs and which photo group
     * putTJBA sends.
     */
    private String commitTPlx = "";
    /**
     * url_app is the base of the API URLs. url_app_tp is the base that the relative path of each
     * uploaded image is appended to.
     */
    private String url_app = null;
    private String url_app_tp = null;
    private String qtyjxMsgNumber = null;

    private String jcbgTP,jcbgTP2,jcbgTP3,yyzzTP,sfzzmTP,sfzfmTP,jszTP,jscTP,jsbTP;
    private String jxmpNewTP = null;//机械铭牌（条码）
    private String fdjmpNewTP = null;//发动机铭牌（条码）
    private String hbxxbqNewTP = null;//环保信息标签（条码）
    private String jxhbdmzpNewTP = null;//机械环保代码照片
    private String fdjxshzNewTP = null;//发动机型式核准证照片
    private String jxhgzNewTP=null;//合格证
    private String qtyjxNewTP=null;//其他永久性标码
    /**
     * A snapshot of every photo path, taken from preferences on each press of the next button.
     * putTJBA sends these values, so it must only run right after that read.
     */
    private String jcbgNew_hx,jcbgNew02_hx,jcbgNew03_hx,yyzzNew_hx, card0New_hx, card1New_hx,
            jxmpNewTP_hx = null,fdjxshzNewTP_hx,jsbTP_hx,jscTP_hx,jszTP_hx,fdjmpNewTP_hx,hbxxbqNewTP_hx,jxhbdmzpNewTP_hx,jxhgzNewTP_hx,qtyjxNewTP_hx;

    /**
     * The Handler is created with the fragment on the main thread, so every Message posted from
     * OkHttp callbacks and worker threads is handled there, where views, dialogs and toasts may be
     * touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity has no screen to show.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case SUCCESS:
                    //将图片展示出来
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // obj is the raw reply text. It can be any body the server sent, because
                    // onResponse forwards every HTTP status.
                    String msg_put = (String) msg.obj;
                    System.out.println("上传照片的内容：" + msg_put);

                    JSONObject jsonObject = null;
                    //获取文件ID
                    int num = msg.arg1;
                    try {
                        // Android's org.json getString turns booleans and nested objects into
                        // text. So success compares as "true" or "false" whether it was sent as a
                        // string or a boolean, and map comes back as JSON text that is parsed
                        // again below. All three keys are read before branching, so a reply that
                        // lacks map or errorMsg ends in the catch with the slot unchanged.
                        jsonObject = new JSONObject(msg_put);

                        //以及code值
                        String code = jsonObject.getString("success");
                        System.out.println("success-code:" + code);

                        //集合
                        String mapStr = jsonObject.getString("map");
                        System.out.println("map集合:" + mapStr);

                        //错误信息
                        String er = jsonObject.getString("errorMsg").toString();
                        System.out.println("错误提示er:" + er);

                        // Only the exact strings "true" and "false" lead anywhere. Any other
                        // success value ends the case with the dialog closed and nothing shown.
                        if ("true".equals(code)) {

                            JSONObject infoObj = new JSONObject(mapStr);
                            String filePath = infoObj.getString("FilePath");
                            System.out.println("接口返回的图片路径:" + filePath);

                            //取路径最后两段拼接到图片服务器地址上
                            String[] picture = filePath.split("/");
                            String el1 = picture[picture.length - 2];
                            String el2 = picture[picture.length - 1];
                            String relativePath = "/" + el1 + "/" + el2;

                            pictuerID = url_app_tp + relativePath;
                            System.out.println("拼接后的图片路径:" + pictuerID);

                            // Each case records the URL on the bean, shows the tick, loads the
                            // image with 10-pixel rounded corners, and stores the URL under the
                            // slot's key. The next button and the delete buttons later read that
                            // key. commit writes synchronously, so the key is readable right away.
                            if (mUserBean != null) {
                                switch (num) {
                                    case 0:
                                        mUserBean.setJcbg(pictuerID);//上传图片
                                        tv01.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(imgJCBG);

                                        spEditor.putString("jcbgTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 1:
                                        mUserBean.setJcbg_2(pictuerID);
                                        tv02.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(imgJCBG2);

                                        spEditor.putString("jcbgTP2", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 2:
                                        mUserBean.setJcbg_3(pictuerID);
                                        tv03.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(imgJCBG3);

                                        spEditor.putString("jcbgTP3", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 3:
                                        mUserBean.setYyzz(pictuerID);
                                        tv04.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(imgQY);

                                        spEditor.putString("yyzzTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 4:
                                        mUserBean.setCard0(pictuerID);
                                        tv05.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(imgSFZZ);
                                        spEditor.putString("sfzzm", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 5:
                                        mUserBean.setCard1(pictuerID);
                                        tv06.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(imgSFZF);
                                        spEditor.putString("sfzfm", pictuerID);
                                        spEditor.commit();
                                        break;
                                }
                            }
                            // Copies the bean's six URLs into the jcbgNew-style fields; they are
                            // only printed below.
                            showToast("图片上传成功");

                            jcbgNew = mUserBean.getJcbg();
                            jcbg2New = mUserBean.getJcbg_2();
                            jcbg3New = mUserBean.getJcbg_3();
                            yyzzNew = mUserBean.getYyzz();
                            card0New = mUserBean.getCard0();
                            card1New = mUserBean.getCard1();

                            System.out.println("得到图片:\n第一张" + jcbgNew + "\n第二张" + jcbg2New + "\n第三张" + jcbg3New + "\n第四张" +
                                    yyzzNew + "\n第五张" + card0New + "\n第六张" + card1New);

                        } else if ("false".equals(code)) {
                            //上传失败
                            if (mUserBean != null) {
                                // The reply parsed but success is "false", so the slot shows the
                                // failure icon and its tick is cleared. The preference key is left
                                // untouched, so an earlier successful upload for the same slot
                                // still counts at the next button.
                                switch (num) {
                                    case 0:
                                        imgJCBG.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv01.setText("");
                                        break;
                                    case 1:
                                        imgJCBG2.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv02.setText("");
                                        break;
                                    case 2:
                                        imgJCBG3.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv03.setText("");
                                        break;
                                    case 3:
                                        imgQY.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv04.setText("");
                                        break;
                                    case 4:
                                        imgSFZZ.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv05.setText("");
                                        break;
                                    case 5:
                                        imgSFZF.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv06.setText("");
                                        break;
                                }
                            }

                            // errorMsg is shown by posting a new ERROR_1 Message instead of
                            // toasting here. The dialog was already dismissed above, so the
                            // isShowing check in ERROR_1 simply skips it.
                            Message msg01 = Message.obtain();
                            msg01.obj = er;
                            msg01.what = ERROR_1;
                            handler.sendMessage(msg01);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // Posted by setImage for 返回重填备案. It shows the previous filing's images and writes
                // their paths under the slot keys, so those slots count as filled at the next
                // button without new uploads. getTextColorView sets only the pair that matches the
                // user type and leaves the other null, and putString with null removes that key.
                case SUCCESS_UI:
                    Glide.with(getContext()).load(jcbg_tp01).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJCBG);
                    Glide.with(getContext()).load(jcbg_tp02).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJCBG2);
                    Glide.with(getContext()).load(jcbg_tp03).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJCBG3);
                    Glide.with(getContext()).load(yyzz_tp).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgQY);
                    Glide.with(getContext()).load(sfz1_tp).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgSFZZ);
                    Glide.with(getContext()).load(sfz2_tp).apply(bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgSFZF);

                    spEditor.putString("jcbgTP", jcbg_tp01);
                    spEditor.putString("jcbgTP2", jcbg_tp02);
                    spEditor.putString("jcbgTP3", jcbg_tp03);
                    spEditor.putString("yyzzTP", yyzz_tp);
                    spEditor.putString("sfzzm", sfz1_tp);
                    spEditor.putString("sfzfm", sfz2_tp);
                    spEditor.commit();
                    break;

                // Generic error toast. It is reached from upload and filing replies whose success
                // is "false", and from a delete whose request threw an IOException.
                case ERROR_1:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String errorText = (String) msg.obj;
                    showToast("提示：" + errorText);
                    break;

                // Sent from the OkHttp onFailure callback, or when the upload cannot be built, so
                // there is no response body. Only the slot index in arg1 is used to mark that slot
                // as 失败.
                case ERROR_2:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    //获取文件ID
                    int failedIndex = msg.arg1;

                    if (mUserBean != null) {
                        switch (failedIndex) {
                            case 0:
                                imgJCBG.setImageResource(R.mipmap.shanchuan_shibai);
                                tv01.setText("失败");
                                break;
                            case 1:
                                imgJCBG2.setImageResource(R.mipmap.shanchuan_shibai);
                                tv02.setText("失败");
                                break;
                            case 2:
                                imgJCBG3.setImageResource(R.mipmap.shanchuan_shibai);
                                tv03.setText("失败");
                                break;
                            case 3:
                                imgQY.setImageResource(R.mipmap.shanchuan_shibai);
                                tv04.setText("失败");
                                break;
                            case 4:
                                imgSFZZ.setImageResource(R.mipmap.shanchuan_shibai);
                                tv05.setText("失败");
                                break;
                            case 5:
                                imgSFZF.setImageResource(R.mipmap.shanchuan_shibai);
                                tv06.setText("失败");
                                break;
                        }
                    }
                    showToast("上传失败！网络或者图片问题，请重新上传");

                    break;

                // Reply from detelePicture. The slot's key and image were reset before the
                // request, so a "false" here only reports errorMsg; the local slot stays empty
                // either way.
                case SUCCESS_2:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String jsonStr = (String) msg.obj;
                    System.out.println("删除照片的结果：" + jsonStr);

                    try {
                        JSONObject jsonObject2 = new JSONObject(jsonStr);

                        // Like the upload reply, all three keys must be present; otherwise the
                        // JSONException is only logged and no toast appears.
                        String code2 = jsonObject2.getString("success");
                        System.out.println("success-code:" + code2);

                        String mapStr2 = jsonObject2.getString("map");
                        System.out.println("map集合:" + mapStr2);


                        String errorStr = jsonObject2.getString("errorMsg").toString();

                        if ("true".equals(code2)) {
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        } else if ("false".equals(code2)) {
                            Toast.makeText(getActivity(), "删除失败:" + errorStr, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Uses the same reply shape as an upload. On "true" it navigates to
                // successFragment, and on "false" it forwards errorMsg through ERROR_1. putTJBA's
                // onSuccess applies the same rules itself.
                case SUCCESS_3:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String returnStr = (String) msg.obj;
                    System.out.println("提交备案返回：" + returnStr);

                    JSONObject jsonObject3 = null;
                    try {
                        jsonObject3 = new JSONObject(returnStr);
                        //以及code值
                        String code3 = jsonObject3.getString("success");
                        System.out.println("success-code:" + code3);

                        //集合
                        String mapStr3 = jsonObject3.getString("map");
                        System.out.println("map集合:" + mapStr3);

                        //错误信息
                        String er3 = jsonObject3.getString("errorMsg").toString();
                        System.out.println("错误提示er:" + er3);

                        if ("true".equals(code3)) {
                            Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                            // getView must still be non-null here; the getActivity check at the
                            // top of handleMessage does not cover the fragment's view.
                            Navigation.findNavController(getView()).navigate(R.id.successFragment);
                        } else if ("false".equals(code3)) {
                            Message msg02 = Message.obtain();
                            msg02.obj = er3;
                            msg02.what = ERROR_1;
                            handler.sendMessage(msg02);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }

        }
    };
    /**
     * Image paths of the previous filing, read from the *_FHCT keys in onCreateView and
     * getTextColorView and shown by SUCCESS_UI. A missing key gives "" for these six, except the
     * three that getTextColorView leaves unset for the other user type, which stay null.
     */
    private String jcbg_tp01;
    private String jcbg_tp02;
    private String jcbg_tp03;
    private String yyzz_tp;
    private String sfz1_tp;
    private String sfz2_tp;
    /**
     * One editor is kept for the fragment's whole life. Each put or remove below is followed by
     * commit before the value is relied on.
     */
    private SharedPreferences.Editor spEditor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The bean is created once per instance; the null check keeps the same bean if the view is
        // recreated while the fragment lives.
        if (mUserBean == null) {
            mUserBean = new UserBean();
        }

        View view = inflater.inflate(R.layout.fragment_fjsc, container, false);

        // The URL bases come from string resources, so the host is changed in resources rather
        // than here.
        url_app = getResources().getString(R.string.url_root);
        url_app_tp = getResources().getString(R.string.url_root_picture);

        //保存用户账号、图片等信息
        sPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // sPreferences, userLX and the *_FHCT paths must be ready before intView. intView calls
        // getTextColorView, which reads sPreferences, and it tests userLX to decide whether to
        // post the prefill.
        spEditor = sPreferences.edit();

        //备案类型
        userLX = sPreferences.getString("userBALX", "");

        //检测报告路径
        jcbg_tp01 = sPreferences.getString("jcbgzp_FHCT", "");
        // The three report paths are loaded for every user type. The identity and licence paths
        // depend on userType and are loaded later in getTextColorView.
        jcbg_tp02 = sPreferences.getString("jcbgzp2_FHCT", "");
        jcbg_tp03 = sPreferences.getString("jcbgzp3_FHCT", "");

        //初始化
        intView(view);

        // Set after intView because setDefaultFragment checks twoOne before the radio group
        // listener exists. That check never reaches the listener, so the matching value has to be
        // written here.
        commitTPlx = "有铭牌";

        navBt(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Removes only the six slot keys, so the next instance of this screen starts with no
        // uploads counted. The other photo keys read by the next button are left as they are.
        super.onDestroy();
        spEditor.remove("jcbgTP");
        spEditor.remove("jcbgTP2");
        spEditor.remove("jcbgTP3");
        spEditor.remove("yyzzTP");
        spEditor.remove("sfzzm");
        spEditor.remove("sfzfm");
        spEditor.commit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mContext is null until this point. The ProgressDialogs of putTJBA and detelePicture, and
        // the source dialogs for slots 1 and 2, are built on it, and they only start from user
        // taps made after the activity is created.
        mContext = getActivity();
        inflater = LayoutInflater.from(getActivity());


        // 动态权限申请
        DongTaiShare();

    }


    //设置图片展示
    private void setImage() {
        // Posts SUCCESS_UI from a new thread instead of touching views here. The handler runs it
        // on the main thread only after the current onCreateView has returned, and by then
        // getTextColorView has filled sfz1_tp, sfz2_tp and yyzz_tp.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = Message.obtain();
                msg.what = SUCCESS_UI;
                handler.sendMessage(msg);
            }
        }.start();

    }


    /**
     * Chooses the visible sections by userType. "1" shows llyGRZ and llyGRF and hides llyQY and
     * viewQY; "2" shows llyQY and hides both of the others and both dividers. Each branch also
     * loads the previous paths that SUCCESS_UI later displays. A missing key only gives a toast,
     * which leaves the inflated layout as it is and those paths null.
     */
    private void getTextColorView() {
        String userHXlx = sPreferences.getString("userType", null);
        if (userHXlx == null) {
            Toast.makeText(getActivity(), "没有获取到该用户的类型", Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("该用户的类型：" + userHXlx);
            if ("1".equals(userHXlx)) {

                //个人
                llyQY.setVisibility(View.GONE);
                viewQY.setVisibility(View.GONE);

                llyGRZ.setVisibility(View.VISIBLE);
                llyGRF.setVisibility(View.VISIBLE);

                // Only type "1" loads the two identity paths; type "2" leaves them null, so
                // SUCCESS_UI then removes their keys.
                sfz1_tp = sPreferences.getString("grsfzz_FHCT", "");
                sfz2_tp = sPreferences.getString("grsfzf_FHCT", "");

            } else if ("2".equals(userHXlx)) {

                //企业
                llyQY.setVisibility(View.VISIBLE);

                llyGRZ.setVisibility(View.GONE);
                llyGRF.setVisibility(View.GONE);
                viewQY.setVisibility(View.GONE);
                viewGR.setVisibility(View.GONE);

                // Only type "2" loads the licence path; type "1" leaves yyzz_tp null and its key
                // is removed the same way.
                yyzz_tp = sPreferences.getString("frzsyyzz_FHCT", "");

            }
        }
    }

    /**
     * Copies the form values saved under fixed preference keys into the fields that putTJBA posts,
     * with "" for every missing key. onClick calls it in both user-type branches before any
     * putTJBA, so those fields are current at submission.
     */
    private void getUserType() {

        //设备所有者
        sbsyzdwNumber = sPreferences.getString("userNewName", "");
        sbsyzdwlxfs = sPreferences.getString("userPhone", "");

        jxccNumber = sPreferences.getString("jxccNumber", "");
        fdjccNumber = sPreferences.getString("fdjccNumber", "");
        jxhbNumber = sPreferences.getString("jxhbNumber", "");
        fdjxshzNumber = sPreferences.getString("fdjxshzNumber", "");

        sfMsgNumber = sPreferences.getString("sfMsg", "");
        cqMsgNumber = sPreferences.getString("cqMsg", "");
        qxMsgNumber = sPreferences.getString("qxMsg", "");
        qtyjxMsgNumber = sPreferences.getString("qtyjxhMsg", "");
        pfjdMsgNumber = sPreferences.getString("pfjdMsg", "");
        ddMsgNumber = sPreferences.getString("ddMsg", "");
        lbMsgNumber = sPreferences.getString("lbMsg", "");
        jxzzqyMsgNumber = sPreferences.getString("jxzzqyMsg", "");
        jxcpggMsgNumber = sPreferences.getString("jxcpggMsg", "");
        jxccrqMsgNumber = sPreferences.getString("jxccrqMsg", "");
        fdjccrqMsgNumber = sPreferences.getString("fdjccrqMsg", "");
        fdjxhMsgNumber = sPreferences.getString("fdjxhMsg", "");
        fdjzzqyMsgNumber = sPreferences.getString("fdjzzqyMsg", "");
        // userID becomes the "id" parameter of the filing request.
        userID = sPreferences.getString("id_FHCT", "");
        fdjedglMsgNumber = sPreferences.getString("fdjedglMsg", "");
        rllxMsgNumber = sPreferences.getString("rllxMsg", "");
        fjMsgNumber = sPreferences.getString("fjMsg", "");
    }


    /**
     * Binds the views and listeners in an order that matters. setDefaultFragment checks the first
     * radio button before the group listener is attached, and getTextColorView runs before
     * setImage so the prefill already has its paths when SUCCESS_UI is handled.
     */
    private void intView(View view) {

        imgJCBG01D = view.findViewById(R.id.img_delete_jcbg_01);
        imgJCBG02D = view.findViewById(R.id.img_delete_jcbg_02);
        imgJCBG03D = view.findViewById(R.id.img_delete_jcbg_03);
        imgSFZ01D = view.findViewById(R.id.img_delete_04);
        imgSFZ02D = view.findViewById(R.id.img_delete_05);
        imgQYZZD = view.findViewById(R.id.img_delete_06);

        // The delete icons and slot images all share onClick. Each branch there ties one view to
        // one slot's preference key, image, status text and request codes.
        imgJCBG01D.setOnClickListener(this);
        imgJCBG02D.setOnClickListener(this);
        imgJCBG03D.setOnClickListener(this);
        imgSFZ01D.setOnClickListener(this);
        imgSFZ02D.setOnClickListener(this);
        imgQYZZD.setOnClickListener(this);

        tv01 = view.findViewById(R.id.tv_success_fjsc_01);
        tv02 = view.findViewById(R.id.tv_success_fjsc_02);
        tv03 = view.findViewById(R.id.tv_success_fjsc_03);
        tv04 = view.findViewById(R.id.tv_success_fjsc_04);
        tv05 = view.findViewById(R.id.tv_success_fjsc_05);
        tv06 = view.findViewById(R.id.tv_success_fjsc_06);

        tvTSjcbg = view.findViewById(R.id.tv_tishi_jcbg);
        tvTSjcbg.setOnClickListener(this);

        //个人或者企业看到不同的模块
        llyQY = view.findViewById(R.id.ll_fjsc_fg_qy);
        llyGRZ = view.findViewById(R.id.ll_fjsc_fg_gr_z);
        llyGRF = view.findViewById(R.id.ll_fjsc_fg_gr_f);
        viewQY = view.findViewById(R.id.view_fjsc_qy);
        viewGR = view.findViewById(R.id.view_fjsc_gr);

        imgTSjcbg = view.findViewById(R.id.img_tishi_jcbg);

        //图片按钮
        imgJCBG = view.findViewById(R.id.img_fjsc_jcbg);
        imgJCBG2 = view.findViewById(R.id.img_fjsc_jcbg_2);
        imgJCBG3 = view.findViewById(R.id.img_fjsc_jcbg_3);
        imgQY = view.findViewById(R.id.img_fjsc_yyzz);
        imgSFZZ = view.findViewById(R.id.img_fjsc_sfz_z);
        imgSFZF = view.findViewById(R.id.img_fjsc_sfz_f);

        imgTSjcbg.setOnClickListener(this);
        imgJCBG.setOnClickListener(this);
        imgJCBG2.setOnClickListener(this);
        imgJCBG3.setOnClickListener(this);
        imgQY.setOnClickListener(this);
        imgSFZZ.setOnClickListener(this);
        imgSFZF.setOnClickListener(this);


        twoOne = view.findViewById(R.id.bt_yes_fjsc);
        twoTwo = view.findViewById(R.id.bt_no_fjsc);
        //一：设置默认被选择的那个Fragment
        setDefaultFragment();
        //二：设置RadioButton的监听
        twoOne.setOnClickListener(this);
        twoTwo.setOnClickListener(this);

        twoGroup = view.findViewById(R.id.rg_fjsf_radioGroup);
        // The only place commitTPlx changes after creation. A tap on either radio button reaches
        // both this listener and onClick, which swaps the child fragment and the colours.
        twoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.bt_no_fjsc:
                        //记录当前选择的铭牌类型
                        Log.i("sex", "当前用户选择" + twoTwo.getText().toString());
                        commitTPlx = "无铭牌";
                        break;

                    case R.id.bt_yes_fjsc:

                        //记录当前选择的铭牌类型
                        Log.i("sex", "当前用户选择" + twoOne.getText().toString());
                        commitTPlx = "有铭牌";
                        break;
                    default:
                        break;
                }
            }
        });


        getTextColorView();

        // Only 返回重填备案 shows and stores the previous filing's images. 正常备案 leaves every slot empty
        // until the user uploads.
        if ("返回重填备案".equals(userLX)) {
            setImage();
        } else if ("正常备案".equals(userLX)) {

        }


    }


    /**
     * 设置默认被选择的那个Fragment
     */
    private void setDefaultFragment() {
        // 获取Fragment的管理器
        FragmentManager fm = getFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        //  将Fragment添加到事务中去
        mTwoOne = new TwoToOneFragment();
        // Uses add, since the container starts empty; later switches in onClick use replace.
        // twoOne is checked here before the group listener exists, which is why onCreateView sets
        // commitTPlx itself.
        transaction.add(R.id.fl_fjsc_layout, mTwoOne);
        // 提交事务
        transaction.commit();

        // Checked button text is white and unchecked black; onClick keeps the same colour rule on
        // every switch.
        twoOne.setChecked(true);
        twoOne.setTextColor(getResources().getColor(R.color.white));
        twoTwo.setTextColor(getResources().getColor(R.color.black));

    }

    private void navBt(View view) {
        btNext = view.findViewById(R.id.bt_fjsc_next);
        btLast = view.findViewById(R.id.bt_fjsc_last);

        btNext.setOnClickListener(this);
        btLast.setOnClickListener(this);
    }


    /**
     * A transaction is opened for every click and committed at the end, but only the two radio
     * cases add anything to it. The returns in the next-button validation skip the commit, and the
     * transaction is empty in that case anyway.
     */
    @Override
    public void onClick(View v) {
        // 获取Fragment的管理器
        FragmentManager fm = getFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();

        switch (v.getId()) {
            case R.id.bt_fjsc_next:
                // userTp is kept in a field because putTJBA reads it later to choose between the
                // identity parameters and the licence parameter.
                userTp = sPreferences.getString("userType", "");

                // A missing key reads back as the literal string "null" for 返回重填备案, whose branches
                // test for that string, and as "" for 正常备案, whose branches test with
                // TextUtils.isEmpty (with "null" they would pass a filing without photos).
                String none = "正常备案".equals(userLX) ? "" : "null";
                jcbgNew_hx = sPreferences.getString("jcbgTP", none);
                jcbgNew02_hx = sPreferences.getString("jcbgTP2", none);
                jcbgNew03_hx = sPreferences.getString("jcbgTP3", none);
                yyzzNew_hx = sPreferences.getString("yyzzTP", none);
                card0New_hx = sPreferences.getString("sfzzm", none);
                card1New_hx = sPreferences.getString("sfzfm", none);

                // The body photos and the nameplate and no-nameplate photos are read with the same
                // sentinel as the slot keys, so one sentinel test applies to every path in a
                // branch.
                jszTP_hx = sPreferences.getString("jszTP", none);
                jscTP_hx = sPreferences.getString("jscTP", none);
                jsbTP_hx = sPreferences.getString("jsbTP", none);

                //机械铭牌（条码）
                jxmpNewTP_hx = sPreferences.getString("jxmpNewTP", none);
                //发动机铭牌（条码）
                fdjmpNewTP_hx = sPreferences.getString("fdjmpNewTP", none);
                //环保信息（条码）
                hbxxbqNewTP_hx = sPreferences.getString("hbxxbqNewTP", none);
                //环保代码照片
                jxhbdmzpNewTP_hx = sPreferences.getString("jxhbdmzpNewTP", none);
                //发动机型式核准证照片
                fdjxshzNewTP_hx = sPreferences.getString("fdjxshzNewTP", none);

                jxhgzNewTP_hx = sPreferences.getString("jxhgzNewTP", none);
                qtyjxNewTP_hx = sPreferences.getString("qtyjxNewTP", none);

                // The whole check runs only when OnClickUntils.isFastClick() returns true;
                // otherwise the tap does nothing.
                if (OnClickUntils.isFastClick()) {

                    if (userTp != null && !TextUtils.isEmpty(userTp)) {
                        //拿到身份类型
                        if ("1".equals(userTp)) {
                            getUserType();
                            //output提交的  有无铭牌信息
                            Log.e("提交的", "上传铭牌选择：" + commitTPlx);
                            //根据“有铭牌”、“无铭牌”和备案类型分别校验必传的图片
                            if ("有铭牌".equals(commitTPlx)) {

                                if ("返回重填备案".equals(userLX)) {
                                    //个人用户：检测报告、身份证、机身照片不能为空，铭牌照片至少一张
                                    if ("null".equals(jcbgNew_hx) || "null".equals(jcbgNew02_hx) || "null".equals(jcbgNew03_hx) ||
                                            "null".equals(card0New_hx) || "null".equals(card1New_hx) ||
                                            "null".equals(jszTP_hx) || "null".equals(jscTP_hx) || "null".equals(jsbTP_hx) ||
                                            "null".equals(jxmpNewTP_hx) && "null".equals(fdjmpNewTP_hx) && "null".equals(hbxxbqNewTP_hx) && "null".equals(jxhbdmzpNewTP_hx) && "null".equals(fdjxshzNewTP_hx)) {
                                        System.out.println("111111111111-个人用户-不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，有铭牌柴油类型-检测报告3页均必填，3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        System.out.println("111111111111--通过");
                                        putTJBA();
                                    }
                                } else if ("正常备案".equals(userLX)) {
                                    //个人用户：检测报告、身份证、机身照片不能为空，铭牌照片至少一张
                                    if (TextUtils.isEmpty(jcbgNew_hx) || TextUtils.isEmpty(jcbgNew02_hx) || TextUtils.isEmpty(jcbgNew03_hx) ||
                                            TextUtils.isEmpty(card0New_hx) || TextUtils.isEmpty(card1New_hx) ||
                                            TextUtils.isEmpty(jszTP_hx) || TextUtils.isEmpty(jscTP_hx) || TextUtils.isEmpty(jsbTP_hx) ||
                                            TextUtils.isEmpty(jxmpNewTP_hx) && TextUtils.isEmpty(fdjmpNewTP_hx) && TextUtils.isEmpty(hbxxbqNewTP_hx) && TextUtils.isEmpty(jxhbdmzpNewTP_hx) && TextUtils.isEmpty(fdjxshzNewTP_hx)) {
                                        System.out.println("111111111111-个人用户-不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，有铭牌柴油类型-检测报告3页均必填，3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        System.out.println("111111111111--通过");
                                        putTJBA();
                                    }
                                }

                            }
                            // A separate if rather than else; commitTPlx holds one value, so at
                            // most one of the two blocks runs. If userLX is neither filing type,
                            // no block runs and the tap ends with no message.
                            if ("无铭牌".equals(commitTPlx)) {
                                if ("正常备案".equals(userLX)) {
                                    //个人用户：合格证、其他永久性标码二选一
                                    if (!TextUtils.isEmpty(jcbgNew_hx) && !TextUtils.isEmpty(jcbgNew02_hx) && !TextUtils.isEmpty(jcbgNew03_hx) &&
                                            !TextUtils.isEmpty(card0New_hx) && !TextUtils.isEmpty(card1New_hx) &&
                                            !TextUtils.isEmpty(jszTP_hx) && !TextUtils.isEmpty(jscTP_hx) && !TextUtils.isEmpty(jsbTP_hx) &&
                                            (!TextUtils.isEmpty(jxhgzNewTP_hx) || !TextUtils.isEmpty(qtyjxNewTP_hx))) {
                                        System.out.println("111111111111--通过");
                                        putTJBA();

                                    } else {
                                        System.out.println("111111111111-个人用户-不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，无铭牌柴油类型-检测报告3页均必填，3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                } else if ("返回重填备案".equals(userLX)) {
                                    //个人用户：合格证、其他永久性标码二选一
                                    if (!"null".equals(jcbgNew_hx) && !"null".equals(jcbgNew02_hx) && !"null".equals(jcbgNew03_hx) &&
                                            !"null".equals(card0New_hx) && !"null".equals(card1New_hx) &&
                                            !"null".equals(jszTP_hx) && !"null".equals(jscTP_hx) && !"null".equals(jsbTP_hx) &&
                                            (!"null".equals(jxhgzNewTP_hx) || !"null".equals(qtyjxNewTP_hx))) {
                                        System.out.println("111111111111--通过");
                                        putTJBA();


                                    } else {
                                        System.out.println("111111111111-个人用户-不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，无铭牌柴油类型-检测报告3页均必填，3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                }
                            }

                        } else if ("2".equals(userTp)) {
                            // The type "2" branch loads the same form values, then checks
                            // yyzzNew_hx instead of the two identity paths; the rest follows the
                            // type "1" rules.
                            getUserType();
                            //用户类型为 “企业用户” 时  营业执照必填  其余的同理：为空判断
                            if ("有铭牌".equals(commitTPlx)) {
                                if ("正常备案".equals(userLX)) {
                                    //企业用户：营业执照不能为空
                                    if (TextUtils.isEmpty(jcbgNew_hx) || TextUtils.isEmpty(jcbgNew02_hx) || TextUtils.isEmpty(jcbgNew03_hx) || TextUtils.isEmpty(yyzzNew_hx) ||
                                            TextUtils.isEmpty(jszTP_hx) || TextUtils.isEmpty(jscTP_hx) || TextUtils.isEmpty(jsbTP_hx) ||
                                            TextUtils.isEmpty(jxmpNewTP_hx) && TextUtils.isEmpty(fdjmpNewTP_hx) && TextUtils.isEmpty(hbxxbqNewTP_hx) && TextUtils.isEmpty(jxhbdmzpNewTP_hx) && TextUtils.isEmpty(fdjxshzNewTP_hx)) {
                                        System.out.println("22222222222-企业用户-不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，有铭牌柴油类型-检测报告3页均必填，3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        System.out.println("22222222222--通过");
                                        putTJBA();
                                    }
                                } else if ("返回重填备案".equals(userLX)) {
                                    //企业用户：营业执照不能为空
                                    if ("null".equals(jcbgNew_hx) || "null".equals(jcbgNew02_hx) || "null".equals(jcbgNew03_hx) || "null".equals(yyzzNew_hx) ||
                                            "null".equals(jszTP_hx) || "null".equals(jscTP_hx) || "null".equals(jsbTP_hx) ||
                                            "null".equals(jxmpNewTP_hx) && "null".equals(fdjmpNewTP_hx) && "null".equals(hbxxbqNewTP_hx) && "null".equals(jxhbdmzpNewTP_hx) && "null".equals(fdjxshzNewTP_hx)) {
                                        System.out.println("22222222222-企业用户-不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，有铭牌柴油类型-检测报告3页均必填，3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        System.out.println("22222222222--通过");
                                        putTJBA();
                                    }
                                }
                            }
                            if ("无铭牌".equals(commitTPlx)) {
                                if ("正常备案".equals(userLX)) {
                                    //企业用户：合格证、其他永久性标码二选一
                                    if (!TextUtils.isEmpty(jcbgNew_hx) && !TextUtils.isEmpty(jcbgNew02_hx) && !TextUtils.isEmpty(jcbgNew03_hx) && !TextUtils.isEmpty(yyzzNew_hx) &&
                                            !TextUtils.isEmpty(jszTP_hx) && !TextUtils.isEmpty(jscTP_hx) && !TextUtils.isEmpty(jsbTP_hx) &&
                                            (!TextUtils.isEmpty(jxhgzNewTP_hx) || !TextUtils.isEmpty(qtyjxNewTP_hx))) {
                                        System.out.println("22222222222--通过");
                                        putTJBA();
                                    } else {
                                        System.out.println("22222222222-企业用户-不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，无铭牌柴油类型-检测报告3页均必填，3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                } else if ("返回重填备案".equals(userLX)) {
                                    //企业用户：合格证、其他永久性标码二选一
                                    if (!"null".equals(jcbgNew_hx) && !"null".equals(jcbgNew02_hx) && !"null".equals(jcbgNew03_hx) && !"null".equals(yyzzNew_hx) &&
                                            !"null".equals(jszTP_hx) && !"null".equals(jscTP_hx) && !"null".equals(jsbTP_hx) &&
                                            (!"null".equals(jxhgzNewTP_hx) || !"null".equals(qtyjxNewTP_hx))) {
                                        System.out.println("22222222222--通过");
                                        putTJBA();
                                    } else {
                                        System.out.println("22222222222-企业用户-不通过");
                                        Toast.makeText(getActivity(), "标注蓝色标题项的照片必填，无铭牌柴油类型-检测报告3页均必填，3张机身照片不能为空", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                }
                            }

                        }
                    } else {
                        // Reached when userType is missing or empty, before any path is checked.
                        Toast.makeText(getActivity(), "用类型没有获取到", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                break;
            case R.id.bt_fjsc_last:
                // Goes back to JXXXFragment; nothing on this screen is cleared, and the slot keys
                // stay until onDestroy.
                Navigation.findNavController(v).navigate(R.id.JXXXFragment);
                break;
            // Swaps in the cached TwoToOneFragment and recolours the buttons; commitTPlx itself is
            // set by the group listener.
            case R.id.bt_yes_fjsc:
                if (mTwoOne == null) {
                    mTwoOne = new TwoToOneFragment();
                }
                transaction.replace(R.id.fl_fjsc_layout, mTwoOne);


                twoOne.setTextColor(getResources().getColor(R.color.white));
                twoTwo.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.bt_no_fjsc:
                // The same for the second option, with TwoToTwoFragment and the colours swapped.
                if (mTwoTwo == null) {
                    mTwoTwo = new TwoToTwoFragment();
                }
                transaction.replace(R.id.fl_fjsc_layout, mTwoTwo);

                twoOne.setTextColor(getResources().getColor(R.color.black));
                twoTwo.setTextColor(getResources().getColor(R.color.white));
                break;



            case R.id.img_delete_jcbg_01:

                // Each delete branch reads its slot key, where an empty or missing key means
                // nothing was uploaded. Otherwise the key is removed and the slot reset before the
                // server request, so the slot counts as empty at the next button even if the
                // delete then fails.
                imgToDetele = sPreferences.getString("jcbgTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jcbgTP");
                    spEditor.commit();
                    tv01.setText("");
                    imgJCBG.setImageResource(R.mipmap.shangchuan);
                    detelePicture();//删除图片

                }
                break;
            case R.id.img_delete_jcbg_02:
                imgToDetele = sPreferences.getString("jcbgTP2", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jcbgTP2");
                    spEditor.commit();
                    tv02.setText("");
                    imgJCBG2.setImageResource(R.mipmap.shangchuan);
                    detelePicture();//删除图片
                }
                break;
            case R.id.img_delete_jcbg_03:
                imgToDetele = sPreferences.getString("jcbgTP3", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                        spEditor.remove("jcbgTP3");
                        spEditor.commit();
                        tv03.setText("");
                        imgJCBG3.setImageResource(R.mipmap.shangchuan);
                        detelePicture();//删除图片
                }
                break;
            case R.id.img_delete_04:
                imgToDetele = sPreferences.getString("yyzzTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("yyzzTP");
                    spEditor.commit();
                    tv04.setText("");
                    imgQY.setImageResource(R.mipmap.shangchuan);
                    detelePicture();//删除图片
                }

                break;
            case R.id.img_delete_05:
                imgToDetele = sPreferences.getString("sfzzm", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("sfzzm");
                    spEditor.commit();
                    tv05.setText("");
                    imgSFZZ.setImageResource(R.mipmap.shangchuan);
                    detelePicture();//删除图片
                }

                break;
            case R.id.img_delete_06:
                imgToDetele = sPreferences.getString("sfzfm", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("sfzfm");
                    spEditor.commit();
                    tv06.setText("");
                    imgSFZF.setImageResource(R.mipmap.shangchuan);
                    detelePicture();//删除图片
                }

                break;

            // Each slot image offers the camera or the gallery. The chosen path ends in
            // onActivityResult with a request code that maps back to this slot; here 101 and
            // GALLERY_REQUEST_CODE_4 both lead to slot 0.
            case R.id.img_fjsc_jcbg:

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only slot 0's gallery path goes through okPut's storage permission
                        // check; the other five slots open the picker directly.
                        okPut();
                    }
                }).create().show();

                break;
            case R.id.img_fjsc_jcbg_2:
                // Slots 1 and 2 build their dialogs on mContext; the others use getActivity.
                AlertDialog.Builder builder02 = new AlertDialog.Builder(mContext);
                builder02.setTitle("选择上传方式");
                builder02.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera02();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto5();
                    }
                }).create().show();
                break;
            case R.id.img_fjsc_jcbg_3:
                AlertDialog.Builder builder03 = new AlertDialog.Builder(mContext);
                builder03.setTitle("选择上传方式");
                builder03.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera03();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto6();
                    }
                }).create().show();
                break;
            case R.id.img_fjsc_yyzz:
                AlertDialog.Builder builder04 = new AlertDialog.Builder(getActivity());
                builder04.setTitle("选择上传方式");
                builder04.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera04();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        choosePhoto3();
                    }
                }).create().show();

                break;
            case R.id.img_fjsc_sfz_z:

                AlertDialog.Builder builder05 = new AlertDialog.Builder(getActivity());
                builder05.setTitle("选择上传方式");
                builder05.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera05();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        choosePhoto();
                    }
                }).create().show();
                break;
            case R.id.img_fjsc_sfz_f:
                AlertDialog.Builder builder06 = new AlertDialog.Builder(getActivity());
                builder06.setTitle("选择上传方式");
                builder06.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera06();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        choosePhoto2();
                    }
                }).create().show();
                break;

            // Each tap flips bPause. The first makes the hint text non-focusable, and the second
            // restores it.
            case R.id.tv_tishi_jcbg:
                bPause = !bPause;
                if (bPause) {
                    tvTSjcbg.setFocusable(false);
                    tvTSjcbg.setFocusableInTouchMode(false);
                } else {
                    tvTSjcbg.setFocusable(true);
                    tvTSjcbg.setFocusableInTouchMode(true);
                }
                break;
            case R.id.img_tishi_jcbg:
                // Help dialog whose only button closes it without side effects.
                AlertDialog.Builder builderTS = new AlertDialog.Builder(getActivity());
                builderTS.setTitle("提示：界面上方文字可以点击滚动查看");
                builderTS.setMessage("电动的和燃气的非道路移动机械，在上传检测报告的位置上传能够证明其是电动或燃气的照片（或盖章的说明）；柴油类型需上传至少2张包括：检测报告首页和检测报告内容页，3张机身照片不能为空");

                builderTS.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builderTS.show();
                break;
            default:
                break;
        }
        transaction.commit();
    }

    private void setTypeFragment() {


    }


    /**
     * If permission is already granted, the picker opens directly. Otherwise the fragment asks for
     * it with GALLERY_REQUEST_CODE_4, and onRequestPermissionsResult opens the picker on a grant.
     */
    private void okPut() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            //未授权时申请权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    GALLERY_REQUEST_CODE_4);
        } else {
            //权限已申请
            choosePhoto4();
        }
    }

    /**
     * Creates the target file before launching the camera and keeps it in newFile_1, because the
     * capture result carries no image data; request 101 later uploads that file as slot 0. On
     * Android N and later, a file URI handed to another app throws, so a FileProvider content URI
     * is used instead, and its authority must match the provider the app declares.
     */
    private void getPicFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The suffix _1 keeps this file's name apart from the other slots' files created in the
        // same millisecond.
        String photoPath = patrUri(System.currentTimeMillis() + "_1");
        newFile_1 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_1));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_1));
        }
        startActivityForResult(intent, 101);
    }

    /**
     * Same as getPicFromCamera for slot 1, using newFile_2 and request 102.
     */
    private void getPicFromCamera02() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = patrUri(System.currentTimeMillis() + "_2");
        newFile_2 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_2));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_2));
        }
        startActivityForResult(intent, 102);
    }

    /**
     * Same as getPicFromCamera for slot 2, using newFile_3 and request 103.
     */
    private void getPicFromCamera03() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = patrUri(System.currentTimeMillis() + "_3");
        newFile_3 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_3));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_3));
        }
        startActivityForResult(intent, 103);
    }

    /**
     * Same as getPicFromCamera for slot 3, using newFile_4 and request 104.
     */
    private void getPicFromCamera04() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = patrUri(System.currentTimeMillis() + "_4");
        newFile_4 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_4));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_4));
        }
        startActivityForResult(intent, 104);
    }

    /**
     * Same as getPicFromCamera for slot 4, using newFile_5 and request 105.
     */
    private void getPicFromCamera05() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = patrUri(System.currentTimeMillis() + "_5");
        newFile_5 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_5));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_5));
        }
        startActivityForResult(intent, 105);
    }

    /**
     * Same as getPicFromCamera for slot 5, using newFile_6 and request 106.
     */
    private void getPicFromCamera06() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = patrUri(System.currentTimeMillis() + "_6");
        newFile_6 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_6));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_6));
        }
        startActivityForResult(intent, 106);
    }

    /**
     * The content type declared for the multipart "file" part in both upload paths, putPictuerUril
     * and post.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");

    // 图片上传接口
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(17, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(17, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(17, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    // 删除照片接口
    OkHttpClient client2 = new OkHttpClient.Builder().readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Same 7-second connect, read and write limits as client2.
     */
    OkHttpClient client3 = new OkHttpClient.Builder().readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();


    /**
     * Cross-checks the entered codes against the photos, then posts the filing. It depends on
     * onClick having just refreshed the *_hx paths and userTp, and on getUserType having filled
     * the form fields.
     */
    private void  putTJBA(){
        //机械编号、发动机编号、环保代码、发动机型式核准证号
        String code1 = sPreferences.getString("jxccNumber", "");
        String code2 = sPreferences.getString("fdjccNumber", "");
        String code3 = sPreferences.getString("jxhbNumber", "");
        String code4 = sPreferences.getString("fdjxshzNumber", "");

        System.out.println("编码1:"+code1+" 编码2:"+code3+"编码3:"+code2+"编码4:"+code4);
        // With all four codes empty, at least one no-nameplate photo is needed whatever commitTPlx
        // says; with any code given, at least one nameplate photo is needed. Each test accepts
        // both sentinels, "" and "null". Example: code2 filled, commitTPlx "无铭牌" and every
        // nameplate path "" leads to the toast and no request.
        if (code1.equals("") && code2.equals("") && code3.equals("") && code4.equals("")) {
            if (TextUtils.isEmpty(jxhgzNewTP_hx) && TextUtils.isEmpty(qtyjxNewTP_hx) || "null".equals(jxhgzNewTP_hx) && "null".equals(qtyjxNewTP_hx)) {

                showToastTop("其它永久性编码填写后，需要上传无铭牌模块的图片");
                return;

            }
        } else {
            if (TextUtils.isEmpty(jxmpNewTP_hx) && TextUtils.isEmpty(fdjmpNewTP_hx) && TextUtils.isEmpty(hbxxbqNewTP_hx) && TextUtils.isEmpty(jxhbdmzpNewTP_hx) && TextUtils.isEmpty(fdjxshzNewTP_hx)
                    || "null".equals(jxmpNewTP_hx) && "null".equals(fdjmpNewTP_hx) && "null".equals(hbxxbqNewTP_hx) && "null".equals(jxhbdmzpNewTP_hx) && "null".equals(fdjxshzNewTP_hx)) {
                showToastTop("发动机编号/机械编码填写后，请上传有铭牌模块的图片");
                return;
            }

        }

        //添加拼接地区字
        jxdjqx_fjsc3 = sfMsgNumber + cqMsgNumber + qxMsgNumber;
        // jxdjqx_fjsc3 is the three stored parts joined with no separator, so "A", "B" and "C"
        // give "ABC".
        Log.e("选择的区县", "提交的地区字---" + jxdjqx_fjsc3);

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("上传用户备案信息");
        progressDialog.setMessage("提交中...");
        progressDialog.setCancelable(false);//返回键不能取消
        progressDialog.show();


        // A refill updates through updateOne and a normal filing goes to insertOne. userLX always
        // holds one of these two values here, because onClick calls putTJBA only inside branches
        // that test for them.
        if ("返回重填备案".equals(userLX)) {
            path = url_app + "Cd_data_jxdjxx/updateOne";
        } else if ("正常备案".equals(userLX)) {
            path = url_app + "Cd_data_jxdjxx/insertOne";
        }

        // A local loopj client that shadows the OkHttp field named client; its callbacks show
        // toasts and navigate directly.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", userID);
        params.put("jxdjqx", jxdjqx_fjsc3);
        params.put("fdjzzqy", fdjzzqyMsgNumber);
        params.put("fdjxh", fdjxhMsgNumber);
        params.put("fdjccbh", code2);
        params.put("xshzh", code4);
        params.put("jxhbdm", code3);
        params.put("jxccbh", code1);
        params.put("rlzl", rllxMsgNumber);
        params.put("jxzzqy", jxzzqyMsgNumber);
        params.put("jxccrq", jxccrqMsgNumber);
        params.put("fdjccrq", fdjccrqMsgNumber);
        params.put("gl", fdjedglMsgNumber);
        params.put("sbsyzdw", sbsyzdwNumber);
        params.put("sbsyzdwlxfs", sbsyzdwlxfs);
        params.put("usedistrict", ddMsgNumber);
        params.put("attachdescription", fjMsgNumber);
        params.put("jxlb", lbMsgNumber);
        params.put("otherpermanentcode", qtyjxMsgNumber);
        params.put("pfjd", pfjdMsgNumber);
        // badjlrry and badjlrrysjh repeat the sbsyzdw and sbsyzdwlxfs values.
        params.put("badjlrry", sbsyzdwNumber);
        params.put("badjlrrysjh", sbsyzdwlxfs);
        params.put("jxcpggxh", jxcpggMsgNumber);
        //个人传身份证，企业传营业执照
        if ("1".equals(userTp)) {
            params.put("grsfzz", card0New_hx);
            params.put("grsfzf", card1New_hx);
        } else if ("2".equals(userTp)) {
            params.put("frzsyyzz", yyzzNew_hx);
        }
        params.put("jcbgzp", jcbgNew_hx);
        params.put("jcbgzp2", jcbgNew02_hx);
        params.put("jcbgzp3", jcbgNew03_hx);
        params.put("jxbody1zp", jszTP_hx);
        params.put("jxbody2zp", jscTP_hx);
        params.put("jxbody3zp", jsbTP_hx);
        if ("有铭牌".equals(commitTPlx)) {
            params.put("jxmpzp", jxmpNewTP_hx);
            params.put("fdjmpzp", fdjmpNewTP_hx);
            params.put("hbxxbqzp", hbxxbqNewTP_hx);
            params.put("hbdmzp", jxhbdmzpNewTP_hx);
            params.put("fdjxshzhzp", fdjxshzNewTP_hx);
        }
        if ("无铭牌".equals(commitTPlx)) {
            params.put("hgzzp", jxhgzNewTP_hx);
            params.put("otherzp", qtyjxNewTP_hx);
        }
        // A 200 reply is parsed as JSON. "true" navigates to successFragment and "false" forwards
        // errorMsg through ERROR_1. Any decoding or parse failure is only logged, after the dialog
        // has already been dismissed.
        client.post(path, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    progressDialog.dismiss();
                    try {
                        String result = new String(responseBody, "UTF-8");
                        System.out.println("返回重填-返回字符串：" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("success");
                        System.out.println("success-code:" + code);
                        String mapStr = jsonObject.getString("map");
                        System.out.println("map集合:" + mapStr);
                        String er = jsonObject.getString("errorMsg").toString();
                        System.out.println("错误提示er:" + er);
                        if ("true".equals(code)) {
                            showToast("备案成功");
                            Navigation.findNavController(getView()).navigate(R.id.successFragment);
                        } else if ("false".equals(code)) {
                            Message msg = Message.obtain();
                            msg.obj = er;
                            msg.what = ERROR_1;
                            handler.sendMessage(msg);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other status that reaches onSuccess still dismisses the dialog and shows
                    // a generic toast; the body is only logged.
                    progressDialog.dismiss();
                    Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                    try {
                        String result = new String(responseBody, "UTF-8");
                        progressDialog.dismiss();
                        System.out.println("错误statusCode字符串：" + result);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed connection or an error status only dismisses the dialog and shows a
                // toast; nothing is retried.
                progressDialog.dismiss();
                Toast.makeText(mContext, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
        client.setConnectTimeout(2000);
        client.setResponseTimeout(2000);
    }

    //删除服务器上的图片
    private void detelePicture() {
        // The worker thread does the blocking post2 call. Its result returns to the main thread as
        // SUCCESS_2, and a failed request as ERROR_1.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("删除图片");
        progressDialog.setMessage("删除中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // post2 sends imgToDetele, read on this thread, as the form field "url" to this
                // endpoint.
                String deleteUrl = url_app + "FileController/upload/deleteFile";
                try {
                    String result = post2(deleteUrl);
                    Message msg = Message.obtain();
                    msg.what = SUCCESS_2;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(ERROR_1, "删除失败:服务器连接失败").sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //上传图片，imageIndex 为图片位置
    private void putPictuerUril(final int imageIndex) {
        System.currentTimeMillis();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("上传图片");
        progressDialog.setMessage("上传图片中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The thread only builds the multipart body and enqueues it. OkHttp runs the call on its
        // own threads, and both callbacks report back through handler with the slot in arg1.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String uploadUrl = url_app + "FileController/upload/uploadFile";
                try {
                    // RequestBody.create reads tempFile when the body is written, not here, so the
                    // file must stay in place until the call finishes.
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
                    MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("file", tempFile.getName(), fileBody).build();
                    Request request = new Request.Builder().url(uploadUrl).post(requestBody).build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message msg = Message.obtain();
                            msg.what = ERROR_2;
                            msg.arg1 = imageIndex;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // onResponse is called for every HTTP status, so a non-2xx body is
                            // also sent as SUCCESS, and the handler's JSON parse decides the
                            // outcome.
                            String result = response.body().string();
                            Message msg = Message.obtain();
                            msg.what = SUCCESS;
                            msg.obj = result;
                            msg.arg1 = imageIndex;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Building the body throws if tempFile is null; the slot is then marked failed
                    // the same way as a network error.
                    Message msg = Message.obtain();
                    msg.what = ERROR_2;
                    msg.arg1 = imageIndex;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Opens the system image picker; the result comes back as GALLERY_REQUEST_CODE and is uploaded
     * as slot 4.
     */
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /**
     * The result comes back as GALLERY_REQUEST_CODE_2 and is uploaded as slot 5.
     */
    private void choosePhoto2() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_2);
    }

    /**
     * The result comes back as GALLERY_REQUEST_CODE_3 and is uploaded as slot 3.
     */
    private void choosePhoto3() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_3);
    }

    /**
     * The result comes back as GALLERY_REQUEST_CODE_4 and is uploaded as slot 0; okPut reaches
     * this either directly or after a permission grant.
     */
    private void choosePhoto4() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_4);
    }

    /**
     * The result comes back as GALLERY_REQUEST_CODE_5 and is uploaded as slot 1.
     */
    private void choosePhoto5() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_5);
    }

    /**
     * The result comes back as GALLERY_REQUEST_CODE_6 and is uploaded as slot 2.
     */
    private void choosePhoto6() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_6);
    }

    /**
     * Reuses the shared toast when one exists, changing only its text and duration. Gravity is set
     * to centre only when the toast is first created, so after showToastTop has run, later short
     * toasts also appear at the top.
     */
    private void showToast(String text) {
        Toast toast = this.toast;
        if (toast != null) {
            toast.setText(text);
            this.toast.setDuration(Toast.LENGTH_SHORT);
            this.toast.show();
        } else {
            this.toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.show();
        }
    }

    /**
     * A long toast at the top, used for putTJBA's cross-check messages. It sets the top gravity on
     * the shared toast, and later showToast calls keep it.
     */
    private void showToastTop(String text) {
        Toast toast = this.toast;
        if (toast != null) {
            toast.setText(text);
            this.toast.setDuration(Toast.LENGTH_LONG);
            this.toast.setGravity(Gravity.TOP, 0, 0);
            this.toast.show();
        } else {
            this.toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
            this.toast.setGravity(Gravity.TOP, 0, 0);
            this.toast.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or capture leaves the slot as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            // inSampleSize 4 decodes at a quarter of each side, so 4000×3000
                            // pixels become 1000×750 before being re-encoded as JPEG in
                            // MyCarPhoto. If decoding fails, the bitmap is null, saveFile swallows
                            // the compress exception and returns a zero-length file, and the check
                            // below catches that.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeStream(mContext.getContentResolver()
                                    .openInputStream(imageUri), null, options);
                            Log.i("bit", String.valueOf(bitmap));
                            tempFile = saveFile(bitmap, patrUri(System.currentTimeMillis() + "sfz"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                // This return leaves the method before the super.onActivityResult
                                // call at the end.
                                return;
                            }
                            System.out.println("正面文件2:" + tempFile.getAbsolutePath());
                            putPictuerUril(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when the URI cannot be opened or saveFile cannot create its
                        // output file.
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_2:
                    try {
                        // Same steps as slot 4, with the "sfb" suffix, uploaded as slot 5.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(mContext.getContentResolver()
                                            .openInputStream(imageUri), null, options),
                                    patrUri(System.currentTimeMillis() + "sfb"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("背面文件3:" + tempFile.getAbsolutePath());
                            putPictuerUril(5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_3:
                    try {
                        // Same steps, with the "qyzz" suffix, uploaded as slot 3.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(mContext.getContentResolver()
                                            .openInputStream(imageUri), null, options),
                                    patrUri(System.currentTimeMillis() + "qyzz"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("企业营业执照文件:" + tempFile.getAbsolutePath());
                            putPictuerUril(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_4:
                    try {
                        // Same steps, with the "jcbg01" suffix, uploaded as slot 0.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(mContext.getContentResolver()
                                            .openInputStream(imageUri), null, options),
                                    patrUri(System.currentTimeMillis() + "jcbg01"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-1:" + tempFile.getAbsolutePath());
                            putPictuerUril(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_5:
                    try {
                        // Same steps, with the "jcbg_2" suffix, uploaded as slot 1.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(mContext.getContentResolver()
                                            .openInputStream(imageUri), null, options),
                                    patrUri(System.currentTimeMillis() + "jcbg_2"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-2:" + tempFile.getAbsolutePath());
                            putPictuerUril(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_6:
                    try {
                        // Same steps, with the "jcbg_3" suffix, uploaded as slot 2.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(mContext.getContentResolver()
                                            .openInputStream(imageUri), null, options),
                                    patrUri(System.currentTimeMillis() + "jcbg_3"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-3:" + tempFile.getAbsolutePath());
                            putPictuerUril(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                //相机拍照返回
                case 101:
                    // The camera wrote straight into newFile_1, created in getPicFromCamera, and
                    // that file is uploaded at full size without the gallery path's downsampling.
                    // This relies on newFile_1 still holding that file when the result arrives.
                    tempFile = newFile_1;
                    putPictuerUril(0);
                    break;
                case 102:
                    // Camera results 102 to 106 follow the same rule, uploading newFile_2 to
                    // newFile_6 as slots 1 to 5.
                    tempFile = newFile_2;
                    putPictuerUril(1);
                    break;
                case 103:
                    tempFile = newFile_3;
                    putPictuerUril(2);
                    break;
                case 104:
                    tempFile = newFile_4;
                    putPictuerUril(3);
                    break;
                case 105:
                    tempFile = newFile_5;
                    putPictuerUril(4);
                    break;
                case 106:
                    tempFile = newFile_6;
                    putPictuerUril(5);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //按目标宽高计算采样率后解码图片
    private Bitmap compressBySize(String filePath, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        float width = options.outWidth;
        float height = options.outHeight;
        int widthRatio = (int) Math.ceil(width / targetWidth);
        int heightRatio = (int) Math.ceil(height / targetHeight);
        options.inSampleSize = 1;
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Deletes any file at the path, then writes the bitmap as JPEG at quality 100. A failed
     * compress is swallowed and the file, possibly empty, is still returned; only opening the
     * stream passes an IOException to the caller.
     */
    private File saveFile(Bitmap bitmap, String filePath) throws IOException {
        File oldFile = new File(filePath);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File file = new File(filePath);
        System.out.println("--------------filePath2-----------" + filePath);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            // 压缩失败时仍返回该文件
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Same steps as saveFile; only the log label differs.
     */
    private File saveFile02(Bitmap bitmap, String filePath) throws IOException {
        File oldFile = new File(filePath);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File file = new File(filePath);
        System.out.println("--------------filePath相机-----------" + filePath);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            // 压缩失败时仍返回该文件
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    //生成图片保存路径
    private String patrUri(String name) {
        // Builds <external storage>/MyCarPhoto/<name>.jpg and creates the folder if needed. For
        // example, the name "123_1" gives ".../MyCarPhoto/123_1.jpg". The path is also left in
        // mPhotoPath.
        String fileName = name + ".jpg";
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/MyCarPhoto/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mPhotoPath = dirPath + fileName;
        return mPhotoPath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code reopens its picker once permission is granted, and a denial only shows
        // a toast. okPut, with GALLERY_REQUEST_CODE_4, is the only request made through the
        // fragment here; DongTaiShare's code 123 matches none of these branches.
        if (requestCode == GALLERY_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            } else {
                Toast.makeText(mContext, "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto2();
            } else {
                Toast.makeText(mContext, "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto3();
            } else {
                Toast.makeText(mContext, "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_4) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto4();
            } else {
                Toast.makeText(mContext, "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_5) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto5();
            } else {
                Toast.makeText(mContext, "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_6) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto6();
            } else {
                Toast.makeText(mContext, "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //同步上传 tempFile
    String post(String url) throws Exception {
        // A blocking upload of tempFile as the "file" part using the 17-second client.
        // try-with-resources closes the response after its body is read. It must run off the main
        // thread, where Android forbids network calls.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", tempFile.getName(), fileBody).build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //同步删除 imgToDetele 对应的图片
    String post2(String url) throws Exception {
        // A blocking form post of imgToDetele as the field "url" on client2, run from
        // detelePicture's worker thread; the response is closed once its body is read.
        FormBody formBody = new FormBody.Builder().add("url", imgToDetele).build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    private void DongTaiShare() {
        // From Android 6.0 on, asks through the activity for the whole list at once with code 123,
        // and the system prompts only for permissions not yet granted. Below that level, nothing
        // is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.CALL_PHONE", "android.permission.READ_LOGS",
                    "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.SET_DEBUG_APP", "android.permission.SYSTEM_ALERT_WINDOW",
                    "android.permission.GET_ACCOUNTS", "android.permission.WRITE_APN_SETTINGS",
                    "android.permission.CAMERA"};
            ActivityCompat.requestPermissions(getActivity(), permissions, 123);
        }
    }
}
