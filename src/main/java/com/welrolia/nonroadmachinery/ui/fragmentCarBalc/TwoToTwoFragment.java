/*
 * Collects five photos for one filing form, uploads each to a server and lets the user delete them
 * again. A tap on an image opens a dialog that starts either a camera capture or a gallery pick.
 * The result arrives in onActivityResult and is staged in tempFile, and putPictuerUril uploads it
 * tagged with a slot index from 0 to 4. Worker threads and OkHttp callbacks report back only
 * through handler messages, and handler updates the matching ImageView, tick label, UserBeanOne
 * field and "UserInfo" preference key. The delete buttons read that key, clear the slot and ask
 * the server to remove the stored URL.
 */
package com.welrolia.nonroadmachinery.ui.fragmentCarBalc;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import bean.UserBeanOne;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrolia.nonroadmachinery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * A simple {@link Fragment} subclass.*/
public class TwoToTwoFragment extends Fragment  implements View.OnClickListener {
    /**
     * Full path most recently built by patrUri; every call to patrUri overwrites it.
     */
    private String mPhotoPath;
    /**
     * Slot views by index: img01/tv01 are slot 0, img02/tv02 slot 1, and so on up to img05/tv05
     * for slot 4.
     */
    private ImageView img01, img02, img03, img04, img05;
    private TextView tv01, tv02, tv03, tv04, tv05;
    /**
     * Copies of the bean's five URL fields, refreshed after every successful upload in handler's
     * SUCCESS branch.
     */
    private String jxhgzNew = null;
    private String qtyjxNew = null;
    private String jsz = null;
    private String jsc = null;
    private String jsb = null;
    /**
     * Handler message codes. ERROR_2 carries the slot index in arg1, and SUCCESS carries both the
     * reply JSON in obj and the slot index in arg1.
     */
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private String url_app = null;
    private String userLX = null;
    private String pictuerID = null;
    /**
     * Content type declared for every upload part, whether the file was saved by saveFile or
     * written by the camera app.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * CAMERA_REQUEST_CODE matches no launch in this class; camera captures use request codes 101
     * to 105. Gallery codes 1 to 5 map to slots 0 to 4.
     */
    public static final int CAMERA_REQUEST_CODE = 0; // 相机
    public static final int GALLERY_REQUEST_CODE = 1; // 相册
    public static final int GALLERY_REQUEST_CODE_2 = 2; // 相册_2
    public static final int GALLERY_REQUEST_CODE_3 = 3; // 相册_3
    public static final int GALLERY_REQUEST_CODE_4 = 4; // 相册_4
    public static final int GALLERY_REQUEST_CODE_5 = 5; // 相册_5
    /**
     * Gallery result URI, overwritten by each pick before it is decoded.
     */
    private Uri imageUri;
    private UserBeanOne mUserBeanTwo;
    /**
     * tempFile is the single file that putPictuerUril reads, so it must be assigned just before
     * each upload. newFile_1 to newFile_5 keep each camera slot's target path until the capture
     * returns.
     */
    private File tempFile, newFile_1,newFile_2,newFile_3,newFile_4,newFile_5;
    private ImageView imgHGZ, imgQTYJX, imgJS_TWO_01, imgJS_TWO_02, imgJS_TWO_03;
    /**
     * Server URL of the picture to remove. The delete branch of onClick sets it, and post2 reads
     * it on the worker thread.
     */
    private String imgToDetele = null;
    /**
     * Its value 2 equals GALLERY_REQUEST_CODE_2, but the two are never compared with each other:
     * one is a handler code and the other a request code.
     */
    private static final int SUCCESS_2 = 2;
    private static final int SUCCESS_UI = 44;
    /**
     * One dialog field shared by uploads and deletes; each new operation replaces it, and the next
     * handler message dismisses whichever dialog is current.
     */
    private ProgressDialog progressDialog;
    /**
     * Opened in onActivityCreated; every other method that touches preferences relies on these two
     * fields being set there first.
     */
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;
    private Toast toast = null;
    /**
     * One-element array holding the upload placeholder drawable id.
     */
    final int[] imageSC = {R.mipmap.shangchuan};
    /**
     * Reuses a single Toast so a new message replaces the visible one instead of queuing behind
     * it. Centre gravity is set only when the Toast is first created.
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

    /**
     * Drops the five per-slot URL keys so the next instance of this screen does not show or delete
     * pictures left over from this one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        spEditor.remove("jxhgzNewTP");
        spEditor.remove("qtyjxNewTP");
        spEditor.remove("jszTP");
        spEditor.remove("jscTP");
        spEditor.remove("jsbTP");
        // commit writes synchronously, so the removals are on disk before the fragment is gone.
        spEditor.commit();
    }

    public TwoToTwoFragment() {
        // Required empty public constructor
    }

    /**
     * Views are only inflated here; lookups and listeners wait for onActivityCreated, when
     * getView() is no longer null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two_to_two, container, false);
    }

    /**
     * Sets up the bean, server roots and preferences, loads any previously filed picture URLs, and
     * then binds the views. That order matters because intentID may trigger setImage, whose
     * handler branch reads the *_tp fields read here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps an existing bean if the fragment is re-attached, so its collected URLs survive.
        if (mUserBeanTwo == null) {
            mUserBeanTwo = new UserBeanOne();
        }
        // url_app is the API root used to build the upload and delete endpoints. url_app_tp is the
        // root prefixed to the file name returned by the server.
        url_app = getResources().getString(R.string.url_root);
        url_app_tp = getResources().getString(R.string.url_root_picture);
        sPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = sPreferences.edit();
        // Filing mode chosen elsewhere in the app; intentID compares it with exact strings, and
        // null matches neither branch.
        userLX = sPreferences.getString("userBALX", null);
        // URLs from an earlier filing, defaulting to an empty string. The handler's SUCCESS_UI
        // branch loads each one into a slot and copies it into the per-slot keys.
        jx1_tp = sPreferences.getString("jxbody1zp_FHCT", "");
        jx2_tp = sPreferences.getString("jxbody2zp_FHCT", "");
        jx3_tp = sPreferences.getString("jxbody3zp_FHCT", "");
        other_tp = sPreferences.getString("otherzp_FHCT", "");
        hgz_tp = sPreferences.getString("hgzzp_FHCT", "");
        intentID();
    }

    /**
     * Earlier-filing URLs loaded in onActivityCreated: jx1_tp, jx2_tp and jx3_tp feed slots 2 to
     * 4, other_tp feeds slot 1 and hgz_tp feeds slot 0.
     */
    private String jx1_tp, jx2_tp, jx3_tp, other_tp, hgz_tp;
    private String url_app_tp = null;
    /**
     * Posts SUCCESS_UI from a short-lived thread; the Glide loads and preference writes then run
     * in handleMessage, on the thread that owns handler.
     */
    private void setImage(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                Message message = Message.obtain();
                message.what = SUCCESS_UI;
                handler.sendMessage(message);
            }
        }.start();
    }
    /**
     * Binds the five upload images and five delete buttons to this fragment's onClick. Only the
     * refill mode restores earlier pictures; the other recognised mode starts with empty slots.
     */
    private void intentID() {
        tv01 = getView().findViewById(R.id.tv_success_to_1);
        tv02 = getView().findViewById(R.id.tv_success_to_2);
        tv03 = getView().findViewById(R.id.tv_success_to_js1);
        tv04 = getView().findViewById(R.id.tv_success_to_js2);
        tv05 = getView().findViewById(R.id.tv_success_to_js3);
        imgHGZ = getView().findViewById(R.id.img_delete_jxhgz);
        imgQTYJX = getView().findViewById(R.id.img_delete_qtyjx);
        imgJS_TWO_01 = getView().findViewById(R.id.img_delete_js_two_01);
        imgJS_TWO_02 = getView().findViewById(R.id.img_delete_js_two_02);
        imgJS_TWO_03 = getView().findViewById(R.id.img_delete_js_two_03);
        // Delete buttons: the onClick branches for them clear the slot's preference key and
        // request a server-side delete.
        imgHGZ.setOnClickListener(this);
        imgQTYJX.setOnClickListener(this);
        imgJS_TWO_01.setOnClickListener(this);
        imgJS_TWO_02.setOnClickListener(this);
        imgJS_TWO_03.setOnClickListener(this);
        // Upload targets: each onClick branch for these opens the camera-or-gallery dialog for one
        // slot.
        img01 = getView().findViewById(R.id.img_two_to_two_jxhgz);
        img02 = getView().findViewById(R.id.img_two_to_two_qtyjxhm);
        img03 = getView().findViewById(R.id.img_two_to_two_jszm);
        img04 = getView().findViewById(R.id.img_two_to_two_jsxj45);
        img05 = getView().findViewById(R.id.img_two_to_two_jxbm);
        img01.setOnClickListener(this);
        img02.setOnClickListener(this);
        img03.setOnClickListener(this);
        img04.setOnClickListener(this);
        img05.setOnClickListener(this);
        // Matches the exact stored mode string; any other value, including null, leaves the slots
        // as the layout drew them.
        if ("返回重填备案".equals(userLX)) {
            setImage();
        } else if ("正常备案".equals(userLX)) {
        }
    }

    /**
     * Dispatches by view id. Image taps choose a capture method for one slot, and delete taps
     * remove that slot's picture. Each slot uses a fixed index, preference key and view pair
     * throughout the class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 相机
            case R.id.img_two_to_two_jxhgz:
                // Slot 0. The positive button starts a camera capture with request code 101. The
                // negative button goes through okPut, which checks storage permission first; slots
                // 1 to 4 open their pickers directly.
                AlertDialog.Builder builder01 = new AlertDialog.Builder(getActivity());
                builder01.setTitle("选择上传方式");
                builder01.setPositiveButton("相机", new DialogInterface.OnClickListener() {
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
            // Slot 1: camera request code 102, gallery request code GALLERY_REQUEST_CODE_2.
            case R.id.img_two_to_two_qtyjxhm:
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
            // Slot 2: camera request code 103, gallery request code GALLERY_REQUEST_CODE_3.
            case R.id.img_two_to_two_jszm:
                AlertDialog.Builder builder03 = new AlertDialog.Builder(getActivity());
                builder03.setTitle("选择上传方式");
                builder03.setPositiveButton("相机", new DialogInterface.OnClickListener() {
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
            // Slot 3: camera request code 104, gallery request code GALLERY_REQUEST_CODE_4.
            case R.id.img_two_to_two_jsxj45:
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
                        choosePhoto4();
                    }
                }).create().show();
                break;
            // Slot 4: camera request code 105, gallery request code GALLERY_REQUEST_CODE_5.
            case R.id.img_two_to_two_jxbm:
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
                        choosePhoto5();
                    }
                }).create().show();
                break;

            // Delete for slot 0. An empty or missing key means no picture is recorded, so the
            // method returns before touching the views or the server.
            case R.id.img_delete_jxhgz:
                imgToDetele = sPreferences.getString("jxhgzNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The local key, tick and image are cleared before the server answers, so the slot
                // is empty here whatever the delete result turns out to be.
                spEditor.remove("jxhgzNewTP");
                spEditor.commit();
                tv01.setText("");
                img01.setImageResource(R.mipmap.shangchuan);
                // Runs after imgToDetele is set above, because post2 sends that field as the URL
                // to delete.
                detelePictuerUril();
                break;
            // Same steps as slot 0, using key qtyjxNewTP and views tv02/img02.
            case R.id.img_delete_qtyjx:
                imgToDetele = sPreferences.getString("qtyjxNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                spEditor.remove("qtyjxNewTP");
                spEditor.commit();
                tv02.setText("");
                img02.setImageResource(R.mipmap.shangchuan);
                detelePictuerUril();
                break;
            // Same steps for slot 2 with key jszTP and views tv03/img03.
            case R.id.img_delete_js_two_01:
                imgToDetele = sPreferences.getString("jszTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                spEditor.remove("jszTP");
                spEditor.commit();
                tv03.setText("");
                img03.setImageResource(R.mipmap.shangchuan);
                detelePictuerUril();
                break;
            // Same steps for slot 3 with key jscTP and views tv04/img04.
            case R.id.img_delete_js_two_02:
                imgToDetele = sPreferences.getString("jscTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                spEditor.remove("jscTP");
                spEditor.commit();
                tv04.setText("");
                img04.setImageResource(R.mipmap.shangchuan);
                detelePictuerUril();
                break;
            // Same steps for slot 4 with key jsbTP and views tv05/img05.
            case R.id.img_delete_js_two_03:
                imgToDetele = sPreferences.getString("jsbTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                spEditor.remove("jsbTP");
                spEditor.commit();
                tv05.setText("");
                img05.setImageResource(R.mipmap.shangchuan);
                detelePictuerUril();
                break;
            default:
                break;
        }
    }


    /**
     * 相机
     */

    private void getPicFromCamera() {
        // Asks a camera app to write the full-size picture into newFile_1 rather than return a
        // thumbnail; onActivityResult case 101 then uploads that file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond-stamp name keeps captures distinct; for example, stamp 123 becomes
        // ".../MyCarPhoto/123.jpg".
        String photoPath = patrUri(System.currentTimeMillis() + "");
        newFile_1 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_1));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_1));
        }
        // Request code 101 ties the result to slot 0.
        startActivityForResult(intent, 101);
    }
    /**
     * Same as getPicFromCamera, but it fills newFile_2 and uses request code 102 for slot 1. The
     * methods for slots 2 to 4 follow the same pattern with 103, 104 and 105.
     */
    private void getPicFromCamera02() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = patrUri(System.currentTimeMillis() + "");
        newFile_2 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_2));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_2));
        }
        startActivityForResult(intent, 102);
    }
    private void getPicFromCamera03() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = patrUri(System.currentTimeMillis() + "");
        newFile_3 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_3));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_3));
        }
        startActivityForResult(intent, 103);
    }
    private void getPicFromCamera04() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = patrUri(System.currentTimeMillis() + "");
        newFile_4 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_4));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_4));
        }
        startActivityForResult(intent, 104);
    }
    private void getPicFromCamera05() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = patrUri(System.currentTimeMillis() + "");
        newFile_5 = new File(photoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", newFile_5));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_5));
        }
        startActivityForResult(intent, 105);
    }

    /**
     * 相册_5
     */
    private void choosePhoto5() {
        // Opens a picker over shared images; the chosen item's content URI comes back in the
        // result Intent's data.
        Intent i = new Intent(Intent.ACTION_PICK, null);
        // The type filter asks for PNG images; what the picker actually offers depends on the
        // picker app.
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(i, GALLERY_REQUEST_CODE_5);
    }

    /**
     * 相册_4
     */
    private void choosePhoto4() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(i, GALLERY_REQUEST_CODE_4);
    }
    /**
     * 相册_3
     */
    private void choosePhoto3() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(i, GALLERY_REQUEST_CODE_3);
    }
    /**
     * 相册_2
     */
    private void choosePhoto2() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(i, GALLERY_REQUEST_CODE_2);
    }
    /**
     * 相册_1
     */
    private void choosePhoto() {
        // The slot-0 picker, reached only through okPut.
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(i, GALLERY_REQUEST_CODE);
    }
    /**
     * 答应权限才可以相册_1
     */
    private void okPut() {
        //检测用户是否已经获取了存储权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //没有获取，需要申请
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        } else {
            // Reached only when storage write permission is already held. Otherwise the request is
            // made through the activity with code 0, and this method opens no picker.
            choosePhoto();
        }
    }

    /**
     * Writes bm as a JPEG at quality 100 to filepath, replacing any existing file. A null or
     * failing bitmap leaves an empty file, which callers detect by checking for length 0.
     */
    private File saveFile(Bitmap bm, String filepath) throws IOException {
        File file = new File(filepath);   //准备保存文件的路径
        // Deleting first means the stream below never appends to old content.
        if (file.exists()) {   //如果文件存在,走删除方法
            file.delete();
        }
        File filePic = new File(filepath);
        System.out.println("--------------filePath-----------"+filepath);
        // Opening the stream can throw IOException, for example when storage is unavailable; that
        // propagates to the caller's catch block.
        FileOutputStream fos = new FileOutputStream(filePic);
        try {
            // Exceptions from compress, including a NullPointerException on a null bitmap, are
            // swallowed here; the finally block still flushes and closes the stream.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            //压缩即保存已选中的图片
        } catch (Exception e) {
        } finally {
            try {
                fos.flush();  //通过OutputStream将任何缓冲的写入的数据写在输出流中
                fos.close();  //关闭流
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The File is returned even when nothing was written, which is why callers check its
        // length.
        return filePic;
    }

    /**
     * Identical to saveFile apart from its log tag.
     */
    private File saveFile02(Bitmap bm, String filepath) throws IOException {
        File file = new File(filepath);   //准备保存文件的路径
        if (file.exists()) {   //如果文件存在,走删除方法
            file.delete();
        }
        File filePic = new File(filepath);
        System.out.println("--------------filePath相机-----------"+filepath);
        FileOutputStream fos = new FileOutputStream(filePic);
        try {

            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            //压缩即保存已选中的图片
        } catch (Exception e) {
        } finally {
            try {
                fos.flush();  //通过OutputStream将任何缓冲的写入的数据写在输出流中
                fos.close();  //关闭流
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filePic;
    }

    /**
     * 以传入的名称生成照片的保存路径
     */
    private String patrUri(String name) {
        // Builds "<external storage>/MyCarPhoto/<name>.jpg". For example, name "123xcw01" becomes
        // ".../MyCarPhoto/123xcw01.jpg". The folder is created if it is missing.
        String imgName = name + ".jpg";
        //存放照片的文件夹
        String storePath = Environment.getExternalStorageDirectory().getPath() + "/MyCarPhoto/";
        File savefile = new File(storePath);
        if (!savefile.exists()) {
            savefile.mkdirs();
        }
        // Also stored in mPhotoPath, so the field always holds the latest path built.
        mPhotoPath = storePath + imgName;
        return mPhotoPath;
    }
    // 删除的线程
    private void detelePictuerUril() {
        // The dialog cannot be cancelled, so it stays until a handler branch dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("删除图片");
        progressDialog.setMessage("删除中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            public void run() {
                super.run();
                // Endpoint is the API root plus a fixed path; url_app must already end with a
                // separator.
                String url = url_app + "FileController/upload/deleteFile";
                try {
                    // post2 blocks, so it must run off the main thread. A failed request is sent as
                    // ERROR_1.
                    String json = post2(url);
                    Message msg = Message.obtain();
                    msg.what = SUCCESS_2;
                    msg.obj = json;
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

    /**
     * Upload client; each of the connect, read and write phases may take up to 7 seconds before
     * onFailure fires.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Uploads tempFile as multipart field "file" and reports the result to handler with slot index
     * i in arg1. Callers must assign tempFile just before calling, because the worker thread reads
     * it later.
     */
    private void putPictuerUril(final int i) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("上传图片");
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The thread only builds the request; enqueue makes OkHttp run the call on its own thread,
        // so this thread ends quickly.
        new Thread() {
            public void run() {
                super.run();
                String url = url_app + "FileController/upload/uploadFile";
                try {
                    // Throws if tempFile is null, for example after a camera result whose file was
                    // never assigned; that lands in the catch block below as ERROR_2.
                    RequestBody image = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
                    RequestBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", tempFile.getName(), image)
                            .build();
                    Request request = new Request.Builder().url(url).post(requestBody).build();
                    // Both callbacks run off the main thread, so they hand results to handler
                    // instead of touching views.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failure or timeout: the slot is marked failed, and no reply
                            // text is carried.
                            Message msg = Message.obtain();
                            msg.what = ERROR_2;
                            msg.arg1 = i;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Any HTTP status reaches here; only the JSON "success" field decides
                            // the outcome in handleMessage.
                            String json = response.body().string();
                            Message msg = Message.obtain();
                            msg.what = SUCCESS;
                            msg.obj = json;
                            msg.arg1 = i;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = ERROR_2;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Created with the no-argument constructor, it binds to the Looper of the thread that builds
     * the fragment, so every handleMessage branch can touch views. All worker results funnel
     * through these message codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity has no screen to show.
            if (getActivity() == null) {
                return;
            }
            // Slot index for the SUCCESS branch, taken from arg1.
            int arg1 = 0;
            switch (msg.what) {
                // Parses the upload reply. It needs the string keys "success", "map" and
                // "errorMsg" to be present; a reply without them only logs a JSONException, after
                // the dialog is already dismissed.
                case SUCCESS:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String json = (String) msg.obj;
                    System.out.println("无铭牌上传照片的内容：" + json);
                    arg1 = msg.arg1;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String success = jsonObject.getString("success");
                        String map = jsonObject.getString("map");
                        String er = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:"+er);
                        // Only the exact strings "true" and "false" are handled; any other value
                        // updates nothing.
                        if ("true".equals(success)) {
                            JSONObject jsonObject1 = new JSONObject(map);
                            String filePath = jsonObject1.getString("FilePath");
                            System.out.println("接口返回的图片路径:"+filePath);
                            // Keeps only the last two path segments. For example,
                            // "upload/img/abc/p1.png" splits into four parts and gives
                            // "abc/p1.png", so pictuerID becomes url_app_tp + "/abc/p1.png".
                            // FilePath must contain at least one "/".
                            String[] split = filePath.split("/");
                            int length = split.length;
                            String fileName = split[length-2]+"/"+split[length-1];
                            pictuerID = url_app_tp+"/"+fileName;

                            System.out.println("完整的图片路径:"+pictuerID);
                            Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                            if (mUserBeanTwo != null) {
                                // Each slot saves the URL in three places: the bean field, the
                                // preview loaded by Glide with rounded corners, and the preference
                                // key that the delete buttons read.
                                switch (arg1) {
                                    case 0:
                                        mUserBeanTwo.setJxhgz(pictuerID);
                                        tv01.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(RequestOptions
                                                .bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img01);
                                        spEditor.putString("jxhgzNewTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 1:
                                        mUserBeanTwo.setQtyjx(pictuerID);
                                        tv02.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(RequestOptions
                                                .bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img02);
                                        spEditor.putString("qtyjxNewTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 2:
                                        mUserBeanTwo.setJsz(pictuerID);
                                        tv03.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(RequestOptions
                                                .bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img03);
                                        spEditor.putString("jszTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 3:
                                        mUserBeanTwo.setJsc(pictuerID);
                                        tv04.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(RequestOptions
                                                .bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img04);
                                        spEditor.putString("jscTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 4:
                                        mUserBeanTwo.setJsb(pictuerID);
                                        tv05.setText("√");
                                        Glide.with(getActivity()).load(pictuerID).apply(RequestOptions
                                                .bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan)
                                                .placeholder(R.mipmap.jiazai)).into(img05);
                                        spEditor.putString("jsbTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // These read the bean outside the null check above; it is created in
                            // onActivityCreated, so it is set by the time replies arrive.
                            jxhgzNew = mUserBeanTwo.getJxhgz();
                            qtyjxNew = mUserBeanTwo.getQtyjx();
                            jsz = mUserBeanTwo.getJsz();
                            jsc = mUserBeanTwo.getJsc();
                            jsb = mUserBeanTwo.getJsb();
                        } else if("false".equals(success)){
                            if (mUserBeanTwo != null) {
                                switch (arg1) {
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
                                    default:
                                        break;
                                }
                            }
                            Message message = Message.obtain();
                            message.obj = er;
                            message.what = ERROR_1;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // The text comes from the server's errorMsg, or tells of a failed delete. The
                // empty-string prefix turns null into "null" rather than throwing.
                case ERROR_1:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String errorMsg = (String) msg.obj;
                    showToast("" + errorMsg);
                    break;
                // A network failure or timeout, or an upload that cannot be built, marks the slot
                // "失败". Nothing is written to the bean or preferences, so the slot keeps its
                // earlier value.
                case ERROR_2:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    int index = msg.arg1;

                    if (mUserBeanTwo != null) {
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
                            default:
                                break;
                        }
                    }
                    showToast("上传失败！网络或者图片问题，请重新上传");
                    break;
                // Parses the delete reply. It only shows a toast, since onClick already cleared
                // the local slot before the request went out.
                case SUCCESS_2:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String delete = (String) msg.obj;
                    System.out.println("删除照片的结果："+delete);
                    JSONObject jsonObject_delete = null;
                    try {
                        // All three keys are read before success is checked, so a reply missing
                        // any of them falls into the JSONException catch and shows no toast.
                        jsonObject_delete = new JSONObject(delete);
                        String success = jsonObject_delete.getString("success");
                        System.out.println("success-code:"+success);
                        String map = jsonObject_delete.getString("map");
                        System.out.println("map集合:"+map);
                        String error = jsonObject_delete.getString("errorMsg");
                        if ("true".equals(success)) {
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        } else if("false".equals(success)){
                            Toast.makeText(getActivity(), "删除失败:"+error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Refill mode: loads each earlier-filing URL into its slot. An empty or unloadable
                // URL shows the tupian_null image.
                case SUCCESS_UI:
                    Glide.with(getContext()).load(jx1_tp).apply(RequestOptions
                            .bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null)
                            .placeholder(R.mipmap.jiazai)).into(img03);
                    Glide.with(getContext()).load(jx2_tp).apply(RequestOptions
                            .bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null)
                            .placeholder(R.mipmap.jiazai)).into(img04);
                    Glide.with(getContext()).load(jx3_tp).apply(RequestOptions
                            .bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null)
                            .placeholder(R.mipmap.jiazai)).into(img05);
                    Glide.with(getContext()).load(other_tp).apply(RequestOptions
                            .bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null)
                            .placeholder(R.mipmap.jiazai)).into(img02);
                    Glide.with(getContext()).load(hgz_tp).apply(RequestOptions
                            .bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null)
                            .placeholder(R.mipmap.jiazai)).into(img01);
                    // Copies the earlier URLs into the per-slot keys so the delete buttons find
                    // them. Empty strings stored here still count as "no picture", because the
                    // delete check uses TextUtils.isEmpty.
                    spEditor.putString("qtyjxNewTP", other_tp);
                    spEditor.putString("jxhgzNewTP", hgz_tp);
                    spEditor.putString("jszTP", jx1_tp);
                    spEditor.putString("jscTP", jx2_tp);
                    spEditor.putString("jsbTP", jx3_tp);
                    spEditor.commit();
                    break;

                default:
                    break;
            }

        }
    };


    /**
     * Separate client for deletes with the same 7-second connect, read and write timeouts.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    /**
     * Blocking POST of form field "url" set to imgToDetele, returning the whole reply body as a
     * string. It must run off the main thread, and network failures propagate as IOException.
     */
    String post2(String url) throws Exception {
        RequestBody body = new FormBody.Builder()
                .add("url",imgToDetele)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // Try-with-resources closes the response even if reading the body throws.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Turns a finished capture or pick into an upload for the matching slot. Any result other than
     * RESULT_OK, such as a cancelled capture, uploads nothing. The superclass is always called
     * last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    break;
                case GALLERY_REQUEST_CODE:
                    try {
                        // A null data Intent throws here; the catch block below only logs it, so
                        // nothing is uploaded.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes at a quarter of the width and height. For example, a
                            // 4000x3000 image becomes 1000x750, one sixteenth of the pixels,
                            // before it is re-encoded.
                            options.inSampleSize = 4;
                            Bitmap photo1 = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);
                            // The "xcw01" suffix to "xcw05" keeps gallery copies apart from camera
                            // files written in the same millisecond.
                            tempFile = saveFile(photo1, patrUri(System.currentTimeMillis() + "xcw01"));
                            // An empty file means decoding or saving failed. The slot keeps its
                            // current image and only a toast is shown.
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件1:" + tempFile.getAbsolutePath());
                            // Gallery code 1 maps to slot 0; codes 2 to 5 below map to slots 1 to
                            // 4.
                            putPictuerUril(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_2:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap photo2 = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);
                            Log.i("bit", String.valueOf(photo2));
                            tempFile = saveFile(photo2, patrUri(System.currentTimeMillis() + "xcw02"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件2:" + tempFile.getAbsolutePath());
                            putPictuerUril(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_3:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap photo3 = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);
                            tempFile = saveFile(photo3, patrUri(System.currentTimeMillis() + "xcw03"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件3:" + tempFile.getAbsolutePath());
                            putPictuerUril(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_4:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap photo4 = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);
                            tempFile = saveFile(photo4, patrUri(System.currentTimeMillis() + "xcw04"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件4:" + tempFile.getAbsolutePath());
                            putPictuerUril(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_5:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap photo5 = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);
                            tempFile = saveFile(photo5, patrUri(System.currentTimeMillis() + "xcw05"));
                            if (tempFile == null || tempFile.length() == 0) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件5:" + tempFile.getAbsolutePath());
                            putPictuerUril(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Camera results need no decoding because the camera app wrote straight into the
                // slot's file. This code points tempFile at that file and uploads it as-is.
                case 101:
                    tempFile = newFile_1;
                    putPictuerUril(0);
                    break;
                case 102:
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
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 动态的申请权限
     */
    private void DongTaiShare() {
        // Runtime permission requests exist only from Android M; earlier versions grant the listed
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //多个权限
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS, Manifest.permission.CAMERA};
            // Request code 123 goes through the hosting activity, so the answer arrives in the
            // activity's permission callback.
            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
        }
    }
}
