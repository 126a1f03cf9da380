/*
 * Runs a screen of eight photo slots: for each slot the user picks camera or gallery, the image
 * file is uploaded as a multipart POST, and the server's reply fills that slot's ImageView, its
 * label, a UserBeanTwo field and a SharedPreferences key. Uploads and deletes run off the main
 * thread and report back through one Handler keyed by message codes, with msg.arg1 carrying the
 * slot index 0–7 that ties a reply to img01–img08 and tv01–tv08. The "*TP" preference keys record
 * which URL each slot currently shows: uploads and the preload write them, the delete icons read
 * and remove them before posting a delete request, and onDestroy clears the eight of them.
 * onActivityCreated has to run before anything else, since it sets the preferences, the two base
 * URLs and the views that later steps use.
 */
package com.welrolia.nonroadmachinery.ui.fragmentCarBalc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import bean.UserBeanTwo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrolia.nonroadmachinery.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import myp.zm.simplenativephotolib.SimpleNativePhotoHelper;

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

public class TwoToOneFragment extends Fragment implements View.OnClickListener {
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;
    /**
     * Message code for the preload that shows the eight saved *_FHCT URLs in the slots; it differs
     * from the other codes (2, 11, 12, 13) handled by the same Handler.
     */
    private static final int SUCCESS_UI = 44;//点击修改查询进入图片

    /**
     * Read from the "userBALX" preference in onActivityCreated; intentID posts the preload only
     * when it equals "返回重填备案", so a null or any other value leaves every slot on its layout image.
     */
    private String userLX = null;

    /**
     * Base for the camera request codes: the eight camera launches use 0+101 to 0+108, i.e.
     * 101–108, which cannot collide with the gallery codes 1–8. The same value 0 is also the
     * permission request code in okPut.
     */
    public static final int CAMERA_REQUEST_CODE = 0;// 判断 用来启动拍照
    /**
     * Gallery request codes 1–8 map to slot indices 0–7 in onActivityResult; for example
     * GALLERY_REQUEST_CODE_3 (value 3) uploads with index 2 and so fills img03 and tv03.
     */
    public static final int GALLERY_REQUEST_CODE = 1;// 判断 用来启动相册
    public static final int GALLERY_REQUEST_CODE_2 = 2;// 判断 用来启动相册
    public static final int GALLERY_REQUEST_CODE_3 = 3;// 判断 用来启动相册
    public static final int GALLERY_REQUEST_CODE_4 = 4;// 判断 用来启动相册
    public static final int GALLERY_REQUEST_CODE_5 = 5;// 判断 用来启动相册
    public static final int GALLERY_REQUEST_CODE_6 = 6;// 判断 用来启动相册
    public static final int GALLERY_REQUEST_CODE_7 = 7;// 判断 用来启动相册
    public static final int GALLERY_REQUEST_CODE_8 = 8;// 判断 用来启动相册

    /**
     * Status labels tv01–tv08 for slots 0–7: set to "√" on an accepted upload, to "" on a rejected
     * upload or a delete, and to "失败" when the upload request itself fails.
     */
    private TextView tv01;
    private TextView tv02;
    private TextView tv03;
    private TextView tv04;
    private TextView tv05;
    private TextView tv06;
    private TextView tv07;
    private TextView tv08;
    //临时的图片
    private File tempFile;
    //路径
    private String mPhotoPath;

    /**
     * URI from the latest gallery pick; overwritten on each gallery result and read only within
     * that same result case.
     */
    private Uri imageUri;//图片路径
    /**
     * Camera output files, one per slot, given a timestamp path just before the camera starts; the
     * camera result case for the slot's request code uploads this file and never reads the
     * returned Intent.
     */
    private File newFile_1;//照相的图片路径
    private File newFile_2;//照相的图片路径
    private File newFile_3;//照相的图片路径
    private File newFile_4;//照相的图片路径
    private File newFile_5;//照相的图片路径
    private File newFile_6;//照相的图片路径
    private File newFile_7;//照相的图片路径
    private File newFile_8;//照相的图片路径
    /**
     * Tappable slot images: img01–img08 correspond to upload indices 0–7, and each opens the
     * camera/gallery chooser in onClick.
     */
    private ImageView img01, img02, img03, img04, img05, img06, img07, img08;//放上传/拍照里面的信息
    /**
     * Delete icons, one per slot; onClick maps each to its slot's *TP key and views, e.g. imgJXMP
     * to jxmpNewTP, tv01 and img01, and imgJS_ONE_03 to jsbTP, tv08 and img08.
     */
    private ImageView imgJXMP, imgFDJMP, imgHBXXBQ, imgJXHBDM, imgXSHZH, imgJS_ONE_01, imgJS_ONE_02, imgJS_ONE_03;
    /**
     * Base from R.string.url_root; the upload and delete endpoint paths are appended to it with no
     * separator, so any "/" they need must already end this string.
     */
    private String url_app = null;//接口链接
    /**
     * Base from R.string.url_root_picture; the last two segments of an uploaded file's FilePath
     * are appended to it to form the URL that is displayed and stored for the slot.
     */
    private String url_app_tp = null;//图片下載鏈接

    /**
     * Full URL of the most recently uploaded image, rebuilt in the SUCCESS branch before being
     * copied into the bean, the slot's ImageView and the slot's *TP key.
     */
    private String pictuerID;//图片地址
    //进度条
    private ProgressDialog progressDialog;
    /**
     * Created in onActivityCreated if still null; the SUCCESS branch stores each uploaded URL
     * through the setter for that slot and then reads the eight getters back for logging.
     */
    private UserBeanTwo mUserBeanOne;//上传图片预览
    // 照片
    private String jxmp_tp;
    /**
     * jxmp_tp and the seven fields around it hold the URLs read from the *_FHCT preferences
     * (default ""); only the SUCCESS_UI preload uses them, displaying each and copying it into the
     * matching *TP key.
     */
    private String fdjmp_tp;
    private String hbxxbq_tp;
    private String hbdm_tp;
    private String fdjxshzh_tp;
    private String jx1_tp;
    private String jx2_tp;
    private String jx3_tp;

    /**
     * Snapshot of the bean's eight URLs, refreshed after every accepted upload and printed to
     * standard output.
     */
    private String jxmpNew;
    private String fdjmpNew;
    private String hbxxbqNew;
    private String jxhbdmzpNew;
    private String fdjxshzNew;
    private String jsz;
    private String jsc;
    private String jsb;
    //要删除的图片路径
    private String imgToDetele = null;
    private static final String TAG = "TwoToOneFragment";
    /**
     * Message codes for the Handler: ERROR_1 shows msg.obj as a toast, ERROR_2 marks the slot in
     * msg.arg1 as failed, SUCCESS parses an upload reply and SUCCESS_2 parses a delete reply.
     */
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int SUCCESS = 11;//上传成功
    private static final int SUCCESS_2 = 2;//删除返回
    //上传图片转换成entry类型
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    //更新ui
    private Handler handler = new Handler() {
        // The Handler is built with the no-argument constructor in a field initializer, so it
        // binds to the Looper of the thread that constructs the fragment; background threads and
        // OkHttp callback threads hand their results here, which keeps every view change in one
        // place. The branch is chosen by msg.what, and the SUCCESS and ERROR_2 branches also read
        // the slot index from msg.arg1.
        @Override
        //处理消息的方法
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity has no screen to show.
            if (getActivity() == null) {
                return;
            }
            // Delete reply. progressDialog is non-null here because only detelePictuerUril sends
            // SUCCESS_2, and it creates and shows the dialog before starting its thread.
            if (msg.what == SUCCESS_2) {//删除图片方法的解析
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String json = (String) msg.obj;
                System.out.println("删除照片：" + json);
                try {
                    //类型解析
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException when "success", "map" or "errorMsg" is
                    // absent, which skips the toast and only prints the trace; a JSON boolean true
                    // comes back as the string "true", so either form matches. A value that is
                    // neither "true" nor "false" shows nothing.
                    String success = jsonObject.getString("success");
                    System.out.println("success-code:" + success);
                    String map_ = jsonObject.getString("map");
                    System.out.println("map集合:" + map_);
                    String errorMsg_ = jsonObject.getString("errorMsg");
                    if ("true".equals(success)) {
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    } else if ("false".equals(success)) {
                        Toast.makeText(getActivity(), "删除失败:" + errorMsg_, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == SUCCESS_UI) {
                //Glide从网络地址中加载图片
                //设置图片圆角角度
                Glide.with(getContext()).load(jx1_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).
                        error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img06);
                // Slot assignment of the preload: jx1_tp went to img06 just above, then jx2_tp
                // goes to img07, jx3_tp to img08, jxmp_tp to img01, fdjmp_tp to img02, hbdm_tp to
                // img04, hbxxbq_tp to img03 and fdjxshzh_tp to img05. Unlike the upload branch the
                // error drawable here is tupian_null, and this branch never touches
                // progressDialog, which may still be null at this point.
                Glide.with(getContext()).load(jx2_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).
                        error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img07);

                Glide.with(getContext()).load(jx3_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).
                        error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img08);

                Glide.with(getContext()).load(jxmp_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).
                        error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img01);

                Glide.with(getContext()).load(fdjmp_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).
                        error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img02);

                Glide.with(getContext()).load(hbdm_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).
                        error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img04);

                Glide.with(getContext()).load(hbxxbq_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).
                        error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img03);

                Glide.with(getContext()).load(fdjxshzh_tp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).
                        error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img05);
                //存储数据
                spEditor.putString("jszTP", jx1_tp);
                // Copying the preloaded URLs into the *TP keys (jszTP was written just above) is
                // what lets a delete icon find an image for a slot that was not uploaded during
                // this visit; commit writes synchronously on the Handler's thread.
                spEditor.putString("jscTP", jx2_tp);
                spEditor.putString("jsbTP", jx3_tp);
                spEditor.putString("jxmpNewTP", jxmp_tp);
                spEditor.putString("fdjmpNewTP", fdjmp_tp);
                spEditor.putString("hbxxbqNewTP", hbxxbq_tp);
                spEditor.putString("jxhbdmzpNewTP", hbdm_tp);
                spEditor.putString("fdjxshzNewTP", fdjxshzh_tp);
                spEditor.commit();

            } else if (msg.what == SUCCESS) {//上传图片方法的解析
                // Upload reply from putPictuerUril's onResponse, with msg.arg1 as the slot index
                // 0–7. Any HTTP response arrives here, whatever its status code, so acceptance is
                // decided only by the "success" field; a body that is not JSON throws
                // JSONException, which is only printed and leaves the slot as it was apart from
                // the dismissed dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                //拿到json串
                String json = (String) msg.obj;
                System.out.println("有铭牌上传照片的内容：" + json);
                //上传标志标识
                int index = msg.arg1;
                try {
                    //类型解析
                    JSONObject jsonObject = new JSONObject(json);
                    String success = jsonObject.getString("success");
                    String map_ = jsonObject.getString("map");
                    String errorMsg_ = jsonObject.getString("errorMsg");
                    System.out.println("错误提示er:" + errorMsg_);
                    if ("true".equals(success)) {
                        //照片解析
                        JSONObject jsonObject1 = new JSONObject(map_);
                        // The "map" value is read as a string and parsed again as its own JSON
                        // object, which must contain "FilePath".
                        String fileUrl = jsonObject1.getString("FilePath");
                        //获取接口返回的图片路径
                        System.out.println("接口返回的图片路径:" + fileUrl);
                        //这里去照片名字
                        String[] split = fileUrl.split("/");
                        //取路径最后两段
                        String na = "/" + split[split.length - 2] + "/" + split[split.length - 1];
                        // Only the last two path segments are kept and appended to url_app_tp, so
                        // FilePath needs at least one "/": for example "upload/images/a.png"
                        // splits into [upload, images, a.png], na becomes "/images/a.png", and
                        // pictuerID becomes url_app_tp + "/images/a.png".
                        pictuerID = url_app_tp + na;
                        System.out.println("完整的图片路径:" + pictuerID);
                        if (mUserBeanOne != null) {
                            // Each case updates the same four things for its slot: the bean
                            // setter, the "√" label, the ImageView through Glide, and the slot's
                            // *TP key, which a later delete of that slot sends to the server.
                            // Index 0 maps to jxmpNewTP and img01, index 7 to jsbTP and img08; an
                            // index outside 0–7 changes none of them.
                            switch (index) {
                                case 0:
                                    mUserBeanOne.setJxmp(pictuerID);
                                    tv01.setText("√");
                                    Glide.with(getActivity()).load(pictuerID).
                                            apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).
                                                    placeholder(R.mipmap.jiazai)).into(img01);
                                    spEditor.putString("jxmpNewTP", pictuerID);
                                    spEditor.commit();
                                    break;
                                case 1:
                                    mUserBeanOne.setFdjmp(pictuerID);
                                    tv02.setText("√");
                                    Glide.with(getActivity()).load(pictuerID)
                                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).
                                                    placeholder(R.mipmap.jiazai)).into(img02);
                                    spEditor.putString("fdjmpNewTP", pictuerID);
                                    spEditor.commit();
                                    break;
                                case 2:
                                    mUserBeanOne.setHbxxbq(pictuerID);
                                    tv03.setText("√");
                                    Glide.with(getActivity()).load(pictuerID)
                                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).
                                                    placeholder(R.mipmap.jiazai)).into(img03);
                                    spEditor.putString("hbxxbqNewTP", pictuerID);
                                    spEditor.commit();
                                    break;
                                case 3:
                                    mUserBeanOne.setJxhbdm(pictuerID);
                                    tv04.setText("√");
                                    Glide.with(getActivity()).load(pictuerID)
                                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).
                                                    placeholder(R.mipmap.jiazai)).into(img04);
                                    spEditor.putString("jxhbdmzpNewTP", pictuerID);
                                    spEditor.commit();
                                    break;
                                case 4:
                                    mUserBeanOne.setFdjxshz(pictuerID);
                                    tv05.setText("√");
                                    Glide.with(getActivity()).load(pictuerID)
                                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).
                                                    placeholder(R.mipmap.jiazai)).into(img05);
                                    spEditor.putString("fdjxshzNewTP", pictuerID);
                                    spEditor.commit();
                                    break;
                                case 5:
                                    mUserBeanOne.setJsz(pictuerID);
                                    tv06.setText("√");
                                    Glide.with(getActivity()).load(pictuerID)
                                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).
                                                    placeholder(R.mipmap.jiazai)).into(img06);
                                    spEditor.putString("jszTP", pictuerID);
                                    spEditor.commit();
                                    break;
                                case 6:
                                    mUserBeanOne.setJsc(pictuerID);
                                    tv07.setText("√");
                                    Glide.with(getActivity()).load(pictuerID)
                                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).
                                                    placeholder(R.mipmap.jiazai)).into(img07);
                                    spEditor.putString("jscTP", pictuerID);
                                    spEditor.commit();
                                    break;
                                case 7:
                                    mUserBeanOne.setJsb(pictuerID);
                                    tv08.setText("√");
                                    Glide.with(getActivity()).load(pictuerID)
                                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.shangchuan).
                                                    placeholder(R.mipmap.jiazai)).into(img08);
                                    spEditor.putString("jsbTP", pictuerID);
                                    spEditor.commit();
                                    break;
                                default:
                                    break;
                            }

                        }
                        // Read back after the slot's setter has run, so the logged snapshot
                        // already includes the URL just stored.
                        jxmpNew = mUserBeanOne.getJxmp();
                        fdjmpNew = mUserBeanOne.getFdjmp();
                        hbxxbqNew = mUserBeanOne.getHbxxbq();
                        jxhbdmzpNew = mUserBeanOne.getJxhbdm();
                        fdjxshzNew = mUserBeanOne.getFdjxshz();
                        jsz = mUserBeanOne.getJsz();
                        jsc = mUserBeanOne.getJsc();
                        jsb = mUserBeanOne.getJsb();
                        System.out.println("得到图片:\n第一张" + jxmpNew + "\n第二张" + fdjmpNew + "\n第三张" + hbxxbqNew + "\n第四张" + jxhbdmzpNew + "\n第五张" + fdjxshzNew + "\n第六张" + jsz + "\n第七张" + jsc + "\n第八张" + jsb);
                    } else if ("false".equals(success)) {
                        // A rejected upload sets the slot's ImageView to shanchuan_shibai and
                        // clears its label, but leaves the bean and the *TP key unchanged, so a
                        // URL from an earlier accepted upload in that slot can still be deleted.
                        if (mUserBeanOne != null) {
                            switch (index) {
                                case 0:
                                    img01.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv01.setText("");
                                    break;
                                case 1:
                                    img02.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv02.setText("");
                                    break;
                                case 2:
                                    img03.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv03.setText("");
                                    break;
                                case 3:
                                    img04.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv04.setText("");
                                    break;
                                case 4:
                                    img05.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv05.setText("");
                                    break;
                                case 5:
                                    img06.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv06.setText("");
                                    break;
                                case 6:
                                    img07.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv07.setText("");
                                    break;
                                case 7:
                                    img08.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv08.setText("");
                                    break;
                            }
                        }
                        //显示错误信息
                        Message message = Message.obtain();
                        // The server's errorMsg is posted back to this same Handler as ERROR_1 and
                        // shown from there; the dialog was dismissed above, and the ERROR_1 branch
                        // checks isShowing before dismissing again.
                        message.obj = errorMsg_;
                        message.what = ERROR_1;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == ERROR_1) {
                // ERROR_1 comes from a rejected upload or from a delete that hit an IOException;
                // both paths created progressDialog first, so it is non-null here. showToast
                // reuses a single Toast, so this message replaces the text of one still on screen.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String errorMsg = (String) msg.obj;
                showToast("" + errorMsg);
            } else if (msg.what == ERROR_2) {//请求失败的情况
                // The upload request failed before any reply: onFailure puts e.toString() in
                // msg.obj, while the catch in putPictuerUril sends no obj, in which case errorMsg
                // is null and prints as "null". The slot's label shows "失败".
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String errorMsg = (String) msg.obj;
                System.out.println("失败报错:" + errorMsg);
                //上传标志标识
                int index = msg.arg1;
                if (mUserBeanOne != null) {
                    switch (index) {
                        case 0:
                            img01.setImageResource(R.mipmap.shanchuan_shibai);
                            tv01.setText("失败");
                            break;
                        case 1:
                            img02.setImageResource(R.mipmap.shanchuan_shibai);
                            tv02.setText("失败");
                            break;
                        case 2:
                            img03.setImageResource(R.mipmap.shanchuan_shibai);
                            tv03.setText("失败");
                            break;
                        case 3:
                            img04.setImageResource(R.mipmap.shanchuan_shibai);
                            tv04.setText("失败");
                            break;
                        case 4:
                            img05.setImageResource(R.mipmap.shanchuan_shibai);
                            tv05.setText("失败");
                            break;
                        case 5:
                            img06.setImageResource(R.mipmap.shanchuan_shibai);
                            tv06.setText("失败");
                            break;
                        case 6:
                            img07.setImageResource(R.mipmap.shanchuan_shibai);
                            tv07.setText("失败");
                            break;
                        case 7:
                            img08.setImageResource(R.mipmap.shanchuan_shibai);
                            tv08.setText("失败");
                            break;
                    }
                }
                // The toast text is fixed; the exception detail goes only to standard output
                // above.
                showToast("上传失败！网络或者图片问题，请重新上传");
            }
        }
    };

    private Toast toast = null;

    /**
     * Keeps one Toast for the fragment: the first call creates it and centers it, later calls
     * change its text and show the same object again. Gravity is applied only when it is created.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }


    }

    private SimpleNativePhotoHelper simpleNativePhotoHelper = null;

    /**
     * Only inflates the layout; views are looked up later in intentID, which onActivityCreated
     * calls once getView() returns this view. attachToRoot is false because the fragment manager
     * adds the returned view to container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate(R.layout.fragment_two_to_one, container, false);
    }

    //OkHttpClient全局变量
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    //OkHttpClient全局变量
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    FileInputStream is;

    /**
     * Removing the eight *TP keys means the next instance starts with no deletable URLs until an
     * upload or the preload writes them again. spEditor is first assigned in onActivityCreated, so
     * this depends on that method having run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        spEditor.remove("jxmpNewTP");
        spEditor.remove("fdjmpNewTP");
        spEditor.remove("hbxxbqNewTP");
        spEditor.remove("jxhbdmzpNewTP");
        spEditor.remove("fdjxshzNewTP");
        spEditor.remove("jszTP");
        spEditor.remove("jscTP");
        spEditor.remove("jsbTP");
        spEditor.commit();
    }

    /**
     * Order matters here: the bean, the two base URLs and the preferences must be set before
     * intentID, because intentID may post SUCCESS_UI, whose branch writes through spEditor and
     * loads the *_tp fields read below. Each *_FHCT key defaults to "", so an absent key gives an
     * empty URL, not null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mUserBeanOne == null) {
            mUserBeanOne = new UserBeanTwo();
        }
        // 访问地址
        url_app = getResources().getString(R.string.url_root);
        url_app_tp = getResources().getString(R.string.url_root_picture);

        //得到数据

        sPreferences = getActivity().getSharedPreferences("UserInfo", getActivity().MODE_PRIVATE);
        spEditor = sPreferences.edit();
        userLX = sPreferences.getString("userBALX", null);
        jx1_tp = sPreferences.getString("jxbody1zp_FHCT", "");
        jx2_tp = sPreferences.getString("jxbody2zp_FHCT", "");
        jx3_tp = sPreferences.getString("jxbody3zp_FHCT", "");
        jxmp_tp = sPreferences.getString("jxmpzp_FHCT", "");
        fdjmp_tp = sPreferences.getString("fdjmpzp_FHCT", "");
        hbdm_tp = sPreferences.getString("hbdmzp_FHCT", "");
        hbxxbq_tp = sPreferences.getString("hbxxbqzp_FHCT", "");
        fdjxshzh_tp = sPreferences.getString("fdjxshzhzp_FHCT", "");
        Log.d(TAG, jxmp_tp + fdjmp_tp + hbdm_tp + hbxxbq_tp + fdjxshzh_tp);

        intentID();
    }

    /**
     * The new thread only sends SUCCESS_UI, so the preload itself runs on the Handler's thread as
     * a separate message after intentID has returned and the views are bound.
     */
    private void setImage() {
        //更新UI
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
     * Binds the eight labels, the eight delete icons and the eight slot images, and registers this
     * fragment as click listener for the sixteen clickable views. Only the "返回重填备案" user type
     * triggers the preload; the "正常备案" branch is empty and so behaves like any other value.
     */
    private void intentID() {
        tv01 = getView().findViewById(R.id.tv_success_to__one1);
        tv02 = getView().findViewById(R.id.tv_success_to__one2);
        tv03 = getView().findViewById(R.id.tv_success_to__one3);
        tv04 = getView().findViewById(R.id.tv_success_to__one4);
        tv05 = getView().findViewById(R.id.tv_success_to__one5);
        tv06 = getView().findViewById(R.id.tv_success_to_one_js01);
        tv07 = getView().findViewById(R.id.tv_success_to_one_js02);
        tv08 = getView().findViewById(R.id.tv_success_to_one_js03);
        imgJXMP = getView().findViewById(R.id.img_delete_jxmp);
        imgFDJMP = getView().findViewById(R.id.img_delete_fdjmp);
        imgHBXXBQ = getView().findViewById(R.id.img_delete_hbxxbq);
        imgJXHBDM = getView().findViewById(R.id.img_delete_jxhbdm);
        imgXSHZH = getView().findViewById(R.id.img_delete_one05);
        imgJS_ONE_01 = getView().findViewById(R.id.img_delete_one_js01);
        imgJS_ONE_02 = getView().findViewById(R.id.img_delete_one_js02);
        imgJS_ONE_03 = getView().findViewById(R.id.img_delete_one_js03);
        imgJXMP.setOnClickListener(this);
        imgFDJMP.setOnClickListener(this);
        imgHBXXBQ.setOnClickListener(this);
        imgJXHBDM.setOnClickListener(this);
        imgXSHZH.setOnClickListener(this);
        imgJS_ONE_01.setOnClickListener(this);
        imgJS_ONE_02.setOnClickListener(this);
        imgJS_ONE_03.setOnClickListener(this);
        img01 = getView().findViewById(R.id.img_two_to_one_jxmp);
        img02 = getView().findViewById(R.id.img_two_to_one_fdjmp);
        img03 = getView().findViewById(R.id.img_two_to_one_hbxxbq);
        img04 = getView().findViewById(R.id.img_two_to_one_jxhbdmzp);
        img05 = getView().findViewById(R.id.img_two_to_one_fdjxshzh);
        img06 = getView().findViewById(R.id.img_two_to_one_jxzm);
        img07 = getView().findViewById(R.id.img_two_to_one_jxxj45);
        img08 = getView().findViewById(R.id.img_two_to_one_jxbm);

        img01.setOnClickListener(this);
        img02.setOnClickListener(this);
        img03.setOnClickListener(this);
        img04.setOnClickListener(this);
        img05.setOnClickListener(this);
        img06.setOnClickListener(this);
        img07.setOnClickListener(this);
        img08.setOnClickListener(this);
        if ("返回重填备案".equals(userLX)) {
            setImage();
        } else if ("正常备案".equals(userLX)) {

        }
    }

    /**
     * Only forwards to super; nothing here reacts to a grant, so after the storage permission
     * requested in okPut is granted, the gallery opens on the next tap of slot 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Two groups of ids: the eight delete icons and the eight slot images. A delete case reads the
     * slot's *TP key and, if it holds a URL, removes the key, resets the label and ImageView to
     * the upload state and starts the delete request; the local removal happens before the server
     * answers, so the slot stays empty locally even if the delete then fails.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete_jxhbdm:
                // imgToDetele is the field post2 later sends as the "url" form value, so it has to
                // be set before detelePictuerUril starts its thread.
                imgToDetele = sPreferences.getString("jxhbdmzpNewTP", "");
                // TextUtils.isEmpty covers both an absent key (default "") and an empty stored
                // value.
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jxhbdmzpNewTP");
                    spEditor.commit();
                    tv04.setText("");
                    img04.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_jxmp:
                imgToDetele = sPreferences.getString("jxmpNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jxmpNewTP");
                    spEditor.commit();
                    tv01.setText("");
                    img01.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_fdjmp:
                imgToDetele = sPreferences.getString("fdjmpNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("fdjmpNewTP");
                    spEditor.commit();
                    tv02.setText("");
                    img02.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_hbxxbq:
                imgToDetele = sPreferences.getString("hbxxbqNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("hbxxbqNewTP");
                    spEditor.commit();
                    tv03.setText("");
                    img03.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_one05:
                imgToDetele = sPreferences.getString("fdjxshzNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("fdjxshzNewTP");
                    spEditor.commit();
                    tv05.setText("");
                    img05.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_one_js01:
                imgToDetele = sPreferences.getString("jszTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jszTP");
                    spEditor.commit();
                    tv06.setText("");
                    img06.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_one_js02:
                imgToDetele = sPreferences.getString("jscTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jscTP");
                    spEditor.commit();
                    tv07.setText("");
                    img07.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_one_js03:
                imgToDetele = sPreferences.getString("jsbTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.remove("jsbTP");
                    spEditor.commit();
                    tv08.setText("");
                    img08.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;

            // Each slot image case opens a two-button chooser: the positive "相机" button starts
            // that slot's camera method and the negative "相册" button its gallery method. Slot 0
            // alone goes through okPut, which checks the storage permission before choosePhoto;
            // the other seven call choosePhoto2 to choosePhoto8 directly.
            case R.id.img_two_to_one_jxmp:
                //选择上传方式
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
                        okPut();
                    }
                }).create().show();
                break;
            case R.id.img_two_to_one_fdjmp:
                //选择上传方式
                AlertDialog.Builder builder02 = new AlertDialog.Builder(getActivity());
                builder02.setTitle("选择上传方式");
                builder02.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera02();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto2();
                    }
                }).create().show();
                break;
            case R.id.img_two_to_one_hbxxbq:
                //选择上传方式
                AlertDialog.Builder builderHB = new AlertDialog.Builder(getActivity());
                builderHB.setTitle("选择上传方式");
                builderHB.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera03();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto3();
                    }
                }).create().show();
                break;
            case R.id.img_two_to_one_jxhbdmzp:
                //选择上传方式
                AlertDialog.Builder builderJXHBDM = new AlertDialog.Builder(getActivity());
                builderJXHBDM.setTitle("选择上传方式");
                builderJXHBDM.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera04();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto4();
                    }
                }).create().show();
                break;
            case R.id.img_two_to_one_fdjxshzh:
                //选择上传方式
                AlertDialog.Builder builderFDJXSHZH = new AlertDialog.Builder(getActivity());
                builderFDJXSHZH.setTitle("选择上传方式");
                builderFDJXSHZH.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera05();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto5();
                    }
                }).create().show();
                break;
            case R.id.img_two_to_one_jxzm:
                //选择上传方式
                AlertDialog.Builder builderJSZ = new AlertDialog.Builder(getActivity());
                builderJSZ.setTitle("选择上传方式");
                builderJSZ.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera06();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto6();
                    }
                }).create().show();
                break;
            case R.id.img_two_to_one_jxxj45:
                //选择上传方式
                AlertDialog.Builder builderJSC = new AlertDialog.Builder(getActivity());
                builderJSC.setTitle("选择上传方式");
                builderJSC.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera07();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto7();
                    }
                }).create().show();
                break;
            case R.id.img_two_to_one_jxbm:
                //选择上传方式
                AlertDialog.Builder builderJSB = new AlertDialog.Builder(getActivity());
                builderJSB.setTitle("选择上传方式");
                builderJSB.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPicFromCamera08();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choosePhoto8();
                    }
                }).create().show();
                break;

            default:
                break;
        }

    }

    /*拍照方法1-铭牌*/
    private void getPicFromCamera() {
        //调用拍照意图
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = patrUri(System.currentTimeMillis() + "");
        //创建照片的存储路径
        newFile_1 = new File(fileName);
        //适配SDK24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this.getContext(), "com.welrolia.nonroadmachineryLf" + ".simplephoto.fileprovider",
                            newFile_1));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_1));
        }
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE + 101);
    }

    /*拍照方法2-发动机*/
    private void getPicFromCamera02() {
        //调用拍照意图
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same steps as getPicFromCamera for slot 1: the output goes to newFile_2, and request
        // code 102 maps back to upload index 1.
        String fileName = patrUri(System.currentTimeMillis() + "");
        //创建照片的存储路径
        newFile_2 = new File(fileName);
        //适配SDK24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this.getContext(), "com.welrolia.nonroadmachineryLf" + ".simplephoto.fileprovider",
                            newFile_2));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_2));
        }
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE + 102);
    }

    /*拍照方法3-环保信息*/
    private void getPicFromCamera03() {
        //调用拍照意图
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same steps for slot 2: output in newFile_3, request code 103, upload index 2.
        String fileName = patrUri(System.currentTimeMillis() + "");
        //创建照片的存储路径
        newFile_3 = new File(fileName);
        //适配SDK24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this.getContext(), "com.welrolia.nonroadmachineryLf" + ".simplephoto.fileprovider",
                            newFile_3));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_3));
        }
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE + 103);
    }

    /*拍照方法4-环保代码*/
    private void getPicFromCamera04() {
        //调用拍照意图
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same steps for slot 3: output in newFile_4, request code 104, upload index 3.
        String fileName = patrUri(System.currentTimeMillis() + "");
        //创建照片的存储路径
        newFile_4 = new File(fileName);
        //适配SDK24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this.getContext(), "com.welrolia.nonroadmachineryLf" + ".simplephoto.fileprovider",
                            newFile_4));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_4));
        }
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE + 104);
    }

    /*拍照方法5*/
    private void getPicFromCamera05() {
        //调用拍照意图
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same steps for slot 4: output in newFile_5, request code 105, upload index 4.
        String fileName = patrUri(System.currentTimeMillis() + "");
        //创建照片的存储路径
        newFile_5 = new File(fileName);
        //适配SDK24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this.getContext(), "com.welrolia.nonroadmachineryLf" + ".simplephoto.fileprovider",
                            newFile_5));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_5));
        }
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE + 105);
    }

    /*拍照方法6*/
    private void getPicFromCamera06() {
        //调用拍照意图
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same steps for slot 5: output in newFile_6, request code 106, upload index 5.
        String fileName = patrUri(System.currentTimeMillis() + "");
        //创建照片的存储路径
        newFile_6 = new File(fileName);
        //适配SDK24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this.getContext(), "com.welrolia.nonroadmachineryLf" + ".simplephoto.fileprovider",
                            newFile_6));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_6));
        }
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE + 106);
    }

    /*拍照方法7*/
    private void getPicFromCamera07() {
        //调用拍照意图
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same steps for slot 6: output in newFile_7, request code 107, upload index 6.
        String fileName = patrUri(System.currentTimeMillis() + "");
        //创建照片的存储路径
        newFile_7 = new File(fileName);
        //适配SDK24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this.getContext(), "com.welrolia.nonroadmachineryLf" + ".simplephoto.fileprovider",
                            newFile_7));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_7));
        }
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE + 107);
    }

    /*拍照方法8*/
    private void getPicFromCamera08() {
        //调用拍照意图
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same steps for slot 7: output in newFile_8, request code 108, upload index 7.
        String fileName = patrUri(System.currentTimeMillis() + "");
        //创建照片的存储路径
        newFile_8 = new File(fileName);
        //适配SDK24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this.getContext(), "com.welrolia.nonroadmachineryLf" + ".simplephoto.fileprovider",
                            newFile_8));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_8));
        }
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE + 108);
    }

    /*8.图片创建地址*/
    private void choosePhoto8() {
        // Picks an image from external media with request code 8, which onActivityResult handles
        // as slot index 7. setDataAndType sets the URI and the type in one call, since setting the
        // data alone clears any type.
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/png");
        startActivityForResult(picture, GALLERY_REQUEST_CODE_8);
    }

    /*7.图片创建地址*/
    private void choosePhoto7() {
        // Gallery pick with request code 7, handled as slot index 6.
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/png");
        startActivityForResult(picture, GALLERY_REQUEST_CODE_7);
    }

    /*6.图片创建地址*/
    private void choosePhoto6() {
        // Gallery pick with request code 6, handled as slot index 5.
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/png");
        startActivityForResult(picture, GALLERY_REQUEST_CODE_6);
    }

    /*5.图片创建地址*/
    private void choosePhoto5() {
        // Gallery pick with request code 5, handled as slot index 4.
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/png");
        startActivityForResult(picture, GALLERY_REQUEST_CODE_5);
    }

    /*4.图片创建地址code=4*/
    private void choosePhoto4() {
        // Gallery pick with request code 4, handled as slot index 3.
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/png");
        startActivityForResult(picture, GALLERY_REQUEST_CODE_4);
    }

    /*3.图片创建地址code=3*/
    private void choosePhoto3() {
        // Gallery pick with request code 3, handled as slot index 2.
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/png");
        startActivityForResult(picture, GALLERY_REQUEST_CODE_3);
    }

    /*2.图片创建地址code=2*/
    private void choosePhoto2() {
        // Gallery pick with request code 2, handled as slot index 1.
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/png");
        startActivityForResult(picture, GALLERY_REQUEST_CODE_2);
    }

    /*1.图片创建地址*/
    private void choosePhoto() {
        // Gallery pick for slot 0 with request code 1; it is reached only through okPut once the
        // storage permission is held.
        Intent picture = new Intent(Intent.ACTION_PICK, null);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/png");
        startActivityForResult(picture, GALLERY_REQUEST_CODE);
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE before the slot 0 gallery pick; when it is not granted, the
     * method only requests it with code CAMERA_REQUEST_CODE (0), so no pick starts on that tap.
     */
    private void okPut() {

        int readEP = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readEP != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_REQUEST_CODE);
        } else {
            choosePhoto();
        }

    }

    /*压缩1*/
    private File saveFile(Bitmap croppedImage, String path) throws IOException {
        // Writes the bitmap as JPEG at quality 100 to path, deleting any existing file first. If
        // compress throws, for example because decodeStream returned a null bitmap, the exception
        // is swallowed and an empty file is returned; callers detect that through
        // tempFile.length() == 0. The stream is flushed and closed in finally either way.
        File fi = new File(path);
        if (fi.exists()) {
            fi.delete();
        }
        File file = new File(path);
        System.out.println("--------------filePath文件路径：" + path);
        FileOutputStream fOut = new FileOutputStream(file);
        try {
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {

        } finally {
            try {
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /*压缩2-相机*/
    private File saveFile02(Bitmap croppedImage, String path) throws IOException {
        // Same steps as saveFile with a different log line; the gallery cases in onActivityResult
        // call saveFile.
        File fi = new File(path);
        if (fi.exists()) {
            fi.delete();
        }
        File file = new File(path);
        System.out.println("--------------filePath相机" + "-----------" + path);
        FileOutputStream fOut = new FileOutputStream(file);
        try {
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {

        } finally {
            try {
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 生成图片路径
     */
    private String patrUri(String path) {
        // Builds "<external storage root>/MyCarPhoto/<path>.jpg" and creates the folder when
        // absent, also leaving the result in mPhotoPath. Example: a path of "<millis>xc03" gives
        // ".../MyCarPhoto/<millis>xc03.jpg".
        path = path + ".jpg";
        String appDir = Environment.getExternalStorageDirectory().getPath() + "/MyCarPhoto/";
        File fi = new File(appDir);
        if (!fi.exists()) {
            fi.mkdirs();
        }
        mPhotoPath = appDir + path;
        return mPhotoPath;
    }

    /**
     * 回调拿值code值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled camera or gallery leaves the slot untouched,
        // although a cancelled camera has already reassigned its newFile field. Gallery cases
        // decode with inSampleSize 4, so each side is a quarter of the source (4000×3000 becomes
        // 1000×750, one sixteenth of the pixels), re-save it as JPEG under a name suffixed "xc01"
        // to "xc08" and upload that copy; camera cases upload the camera's own file as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                /*图片地址*/
                case GALLERY_REQUEST_CODE:
                    try {
                        // A null data Intent raises a NullPointerException that the catch below
                        // turns into the "上传失败！" toast; a null URI skips the upload with no
                        // message.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeStream(this
                                            .getActivity().getContentResolver()
                                            .openInputStream(imageUri),
                                    null, opts);
                            //压缩图片数据
                            tempFile = saveFile(bitmap, patrUri(System.currentTimeMillis() + "xc01"));
                            // An empty file means decoding or compressing failed inside saveFile;
                            // returning here also skips the super call at the end of the method.
                            if ((tempFile == null) || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件1:" + tempFile.getAbsolutePath());
                            //上传图片
                            putPictuerUril(0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;

                // Slot 1: the same steps as the slot 0 case apart from the bitmap log line, the
                // "xc02" file suffix and upload index 1.
                case GALLERY_REQUEST_CODE_2:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeStream(this
                                            .getActivity().getContentResolver()
                                            .openInputStream(imageUri),
                                    null, opts);
                            Log.i("bit", String.valueOf(bitmap));
                            //压缩图片数据
                            tempFile = saveFile(bitmap, patrUri(System.currentTimeMillis() + "xc02"));
                            if ((tempFile == null) || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件2:" + tempFile.getAbsolutePath());
                            //上传图片
                            putPictuerUril(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;

                // Slot 2: same steps with suffix "xc03" and upload index 2.
                case GALLERY_REQUEST_CODE_3:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeStream(this
                                            .getActivity().getContentResolver()
                                            .openInputStream(imageUri),
                                    null, opts);
                            //压缩图片数据
                            tempFile = saveFile(bitmap, patrUri(System.currentTimeMillis() + "xc03"));
                            if ((tempFile == null) || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件3:" + tempFile.getAbsolutePath());
                            //上传图片
                            putPictuerUril(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;

                // Slot 3: same steps with suffix "xc04" and upload index 3.
                case GALLERY_REQUEST_CODE_4:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeStream(this
                                            .getActivity()
                                            .getContentResolver()
                                            .openInputStream(imageUri),
                                    null, opts);
                            //压缩图片数据
                            tempFile = saveFile(bitmap, patrUri(System.currentTimeMillis() + "xc04"));
                            if ((tempFile == null) || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件4:" + tempFile.getAbsolutePath());
                            //上传图片
                            putPictuerUril(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;

                // Slot 4: same steps with suffix "xc05" and upload index 4.
                case GALLERY_REQUEST_CODE_5:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeStream(this
                                            .getActivity().getContentResolver()
                                            .openInputStream(imageUri),
                                    null, opts);
                            //压缩图片数据
                            tempFile = saveFile(bitmap, patrUri(System.currentTimeMillis() + "xc05"));
                            if ((tempFile == null) || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件5:" + tempFile.getAbsolutePath());
                            //上传图片
                            putPictuerUril(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;

                // Slot 5: same steps with suffix "xc06" and upload index 5.
                case GALLERY_REQUEST_CODE_6:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeStream(this
                                            .getActivity().getContentResolver()
                                            .openInputStream(imageUri),
                                    null, opts);
                            //压缩图片数据
                            tempFile = saveFile(bitmap, patrUri(System.currentTimeMillis() + "xc06"));
                            if ((tempFile == null) || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件6:" + tempFile.getAbsolutePath());
                            //上传图片
                            putPictuerUril(5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;

                // Slot 6: same steps with suffix "xc07" and upload index 6.
                case GALLERY_REQUEST_CODE_7:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeStream(this
                                            .getActivity().getContentResolver()
                                            .openInputStream(imageUri),
                                    null, opts);
                            //压缩图片数据
                            tempFile = saveFile(bitmap, patrUri(System.currentTimeMillis() + "xc07"));
                            if ((tempFile == null) || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件7:" + tempFile.getAbsolutePath());
                            //上传图片
                            putPictuerUril(6);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;

                // Slot 7: same steps with suffix "xc08" and upload index 7.
                case GALLERY_REQUEST_CODE_8:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = 4;
                            Bitmap bitmap = BitmapFactory.decodeStream(this
                                            .getActivity().getContentResolver()
                                            .openInputStream(imageUri),
                                    null, opts);
                            //压缩图片数据
                            tempFile = saveFile(bitmap, patrUri(System.currentTimeMillis() + "xc08"));
                            if ((tempFile == null) || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件8:" + tempFile.getAbsolutePath());
                            //上传图片
                            putPictuerUril(7);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                //相机
                case CAMERA_REQUEST_CODE + 101:
                    // Camera results read back the file that the matching getPicFromCamera method
                    // stored: request code 101 uses newFile_1 and index 0, and 102–108 follow the
                    // same pattern for indices 1–7, with no decoding or resizing.
                    tempFile = newFile_1;
                    //上传图片
                    putPictuerUril(0);
                    break;
                case CAMERA_REQUEST_CODE + 102:
                    tempFile = newFile_2;
                    //上传图片
                    putPictuerUril(1);
                    break;
                case CAMERA_REQUEST_CODE + 103:
                    tempFile = newFile_3;
                    //上传图片
                    putPictuerUril(2);
                    break;
                case CAMERA_REQUEST_CODE + 104:
                    tempFile = newFile_4;
                    //上传图片
                    putPictuerUril(3);
                    break;

                case CAMERA_REQUEST_CODE + 105:
                    tempFile = newFile_5;
                    //上传图片
                    putPictuerUril(4);
                    break;

                case CAMERA_REQUEST_CODE + 106:
                    tempFile = newFile_6;
                    //上传图片
                    putPictuerUril(5);
                    break;

                case CAMERA_REQUEST_CODE + 107:
                    tempFile = newFile_7;
                    //上传图片
                    putPictuerUril(6);
                    break;

                case CAMERA_REQUEST_CODE + 108:
                    tempFile = newFile_8;
                    //上传图片
                    putPictuerUril(7);
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //Post请求异步
    private void detelePictuerUril() {
        // A new non-cancelable ProgressDialog replaces the field on each call; the SUCCESS_2 or
        // ERROR_1 branch dismisses it. The request runs on a plain thread because post2 blocks in
        // execute() until the server answers or a 7-second timeout passes.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("删除图片");
        progressDialog.setMessage("删除中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        //单独的线程
        new Thread() {
            @Override
            public void run() {
                super.run();
                //接收json数据
                String json;
                //接口地址
                String url_zp_put = url_app + "FileController/upload/deleteFile";
                try {
                    json = post2(url_zp_put);
                    Message message = Message.obtain();
                    message.obj = json;
                    message.what = SUCCESS_2;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // obtainMessage(ERROR_1, text) sets what and obj in one step, the same fields
                    // the other senders fill by hand.
                    handler.obtainMessage(ERROR_1, "删除失败:服务器连接失败").sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //上传照片
    private void putPictuerUril(final int index) {
        //提示
        progressDialog = new ProgressDialog(getActivity());
        // Shows a non-cancelable dialog, then a thread builds a multipart body with tempFile under
        // form field "file" and enqueues it on client, which has 7-second connect, read and write
        // timeouts. The thread ends right after enqueue; the reply comes back on an OkHttp thread
        // and goes to the Handler with the slot index in arg1, so index must be 0–7 to match a
        // switch case there.
        progressDialog.setTitle("上传图片");
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        //单独的线程
        new Thread() {
            @Override
            public void run() {
                super.run();
                //接口地址
                String url_zp_put = url_app + "FileController/upload/uploadFile";
                try {
                    // tempFile is read when this thread runs, not when putPictuerUril was called;
                    // onActivityResult sets it immediately before each call.
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
                    RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).
                            addFormDataPart("file", tempFile.getName(), fileBody).build();
                    //Form表单形式参数
                    Request request = new Request.Builder().url(url_zp_put).post(requestBody).build();
                    //请求加入调度
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            String errorMsg = e.toString();
                            Message message = Message.obtain();
                            message.obj = errorMsg;
                            message.what = ERROR_2;
                            message.arg1 = index;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The raw body goes to the SUCCESS branch whatever the HTTP status;
                            // parsing and the accept/reject decision happen on the Handler's
                            // thread.
                            String json = response.body().string();
                            Message message = Message.obtain();
                            message.obj = json;
                            //成功
                            message.what = SUCCESS;
                            message.arg1 = index;
                            handler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached if building or enqueuing the request throws, for example on an
                    // unparseable URL; ERROR_2 is sent with no obj.
                    Message message = Message.obtain();
                    message.what = ERROR_2;
                    message.arg1 = index;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    //Post请求
    String post(String url) throws Exception {
        //表单提交
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
        // Synchronous form of the upload: the same multipart body as putPictuerUril, executed on
        // the calling thread and returning the body text. execute() blocks, so Android forbids
        // calling this on the main thread; try-with-resources closes the Response.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).
                addFormDataPart("file", tempFile.getName(), fileBody).build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        //请求加入调度
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //删除图片Post请求
    String post2(String url) throws Exception {
        //删除图片传的变量-url
        RequestBody requestBody = new FormBody.Builder().add("url", imgToDetele).build();
        // Sends the stored image URL as the single form field "url" on client2; imgToDetele is
        // non-empty because onClick only calls detelePictuerUril after checking it.
        Request request = new Request.Builder().url(url).post(requestBody).build();
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /*动态权限*/
    private void DongTaiShare() {
        // 如果API大于6.0, 采用动态授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 版本判断
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,
                    Manifest.permission.CAMERA};
            // On API 23 and above, asks for the listed permissions in one request with code 123;
            // the activity is passed, so the result goes to its callback. Below API 23 the method
            // does nothing.
            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
        }
    }
}
