/*
 * Robolectric tests of the car owner's filing screens, run against the backend TestSupport
 * provides. setUp registers the owner and writes a small PNG to the cache so the gallery can hand
 * it back. Each test logs in through home(), opens a screen, and waits for toasts, rows or upload
 * marks, because replies arrive asynchronously. Filings a test needs beforehand are posted
 * straight to the backend with file() and returned or approved through its review endpoints; they
 * are read back with filing() or the phone lookup to check what the screens stored. newFiling
 * keeps the flow's controller in flowController, so cameraAcrossRecreation and the late-reply test
 * work only after newFiling or toPhotos has run.
 */
package com.welrolia.nonroadmachinery;

import static com.welrolia.nonroadmachinery.TestSupport.follow;
import static com.welrolia.nonroadmachinery.TestSupport.text;
import static com.welrolia.nonroadmachinery.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.ui.activity.CarHbhmsqActivity;
import com.welrolia.nonroadmachinery.ui.activity.CarJxbadjLcActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * The car owner's screens from the home screen: my filings, a new filing, photos, re-filing a
 * returned filing, and the checks of the filing steps.
 */
@RunWith(RobolectricTestRunner.class)
public class CarOwnerFilingTest {
    /**
     * Shared by the registration in setUp, the login in home() and the owner fields file() adds,
     * so all three refer to the same account.
     */
    private static final String PHONE = "13700000001", PASSWORD = "Abc123!@", NAME = "刘车主";
    /** A 4x4 PNG, the picture the gallery hands back. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGNQaDgARwzEcQAyUhYB52C8wAAAAABJRU5ErkJggg==";
    /**
     * Written in setUp; its file Uri is what the gallery result hands back in upload and in the
     * late-reply test.
     */
    private File picture;
    /** The filing flow that newFiling opened, to end it as the system would. */
    private ActivityController<CarJxbadjLcActivity> flowController;

    @Before
    public void setUp() throws IOException {
        // Provides a running backend; calling it again after a stop gives a working one back,
        // which the finally blocks rely on.
        TestSupport.backend();
        TestSupport.post("Mp_dm_beianyh/register", "name", NAME, "zjh", "130102199001011234",
                "password", PASSWORD, "sjh", PHONE, "js", "1");
        Context app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, so the permission is already held when the photo slots
        // are used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The decoded bytes become the picture file; the same bytes are later written where
            // the camera's output points.
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
    }

    @Test
    public void myFilingsShowEachStateOrTheEmptyView() throws Exception {
        CarOwnerActivity home = home();
        CarHbhmsqActivity empty = myFilings(home);
        // With no filings, the list shows its empty image and hides the scroll view; the wait is
        // needed because the empty answer arrives asynchronously.
        TestSupport.waitFor("empty view", () -> empty.findViewById(R.id.img_car_hbhmsq_null_ui).getVisibility() == View.VISIBLE);
        assertEquals("该用户无环保号码申请！内容为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, empty.findViewById(R.id.scro_car_hbhmsq).getVisibility());

        // Each filing carries a different identifying field (jxccbh, fdjccbh with xshzh, jxhbdm),
        // and the row checks below show each row's title taken from whichever one was given.
        file("jxccbh", "JX-A", "pfjd", "3");
        String returned = file("fdjccbh", "FDJ-B", "xshzh", "XS-B", "pfjd", "4");
        // The second filing is sent back with a reason and the third is approved, so the three
        // rows show the pending, returned and approved icons in filing order.
        TestSupport.post("Cd_data_jxdjxx/JG/Incorrect", "id", returned, "fhctyy", "照片不清晰", "sbsyzdwlxfs", PHONE);
        String passed = file("jxhbdm", "HBDM-C", "pfjd", "D");
        TestSupport.post("Cd_data_jxdjxx/JG/Examine", "id", passed, "shr", "张监管", "sbsyzdwlxfs", PHONE);

        CarHbhmsqActivity list = myFilings(home);
        RecyclerView rows = list.findViewById(R.id.rv_car_hbhmsq);
        waitForRows(rows, 3);
        assertEquals(View.GONE, list.findViewById(R.id.img_car_hbhmsq_null_ui).getVisibility());
        assertRow(row(rows, 0), "JX-A", "3", R.mipmap.daishenhe);
        assertRow(row(rows, 1), "FDJ-B", "4", R.mipmap.tuihui_tb);
        assertRow(row(rows, 2), "HBDM-C", "D", R.mipmap.unclaimed_64);
        // The backend sets shtgsj and bsmlqm on approval, so the row is compared with the stored
        // filing rather than with fixed text.
        String checked = filing(passed).getString("shtgsj");
        assertEquals(checked, text(row(rows, 2), R.id.eco_check_time_text));
        assertEquals(filing(passed).getString("bsmlqm"), text(row(rows, 2), R.id.eco_get_number_text));
        // A pending row shows a fixed text in its address field.
        assertEquals("车辆备案的环保局领取", text(row(rows, 0), R.id.eco_get_address_text));
    }

    @Test
    public void newFilingGoesThroughTheStepsAndShowsAsPending() throws Exception {
        CarOwnerActivity home = home();
        CarJxbadjLcActivity flow = newFiling(home);
        // The owner's name is prefilled from the logged-in account on both of the first two steps.
        assertEquals(NAME, text(flow, R.id.fg_badw_djxx_name));
        type(flow, R.id.et_djxx_PIN, "SY215C-0001");
        TestSupport.tap(flow.findViewById(R.id.bt_next_djxx));
        assertEquals(NAME, text(flow, R.id.fg_jxxx_owner));
        fillMachine(flow);
        // The picker counts months from 0, so the month 4 picked in fillMachine shows as 05.
        assertEquals("2020-05", text(flow, R.id.tv_jx_date_of_production));
        TestSupport.tap(flow.findViewById(R.id.bt_jxxx_next));

        // The ll_fjsc_fg_qy block stays hidden for this owner, so only the other slots are filled.
        assertEquals(View.GONE, flow.findViewById(R.id.ll_fjsc_fg_qy).getVisibility());
        uploadRequiredPhotos(flow);
        // A machine number was typed, so the jxmp slot is filled too; the photo-step test shows
        // the flow refusing to finish without it in that case.
        upload(flow, R.id.img_two_to_one_jxmp, R.id.tv_success_to__one1);
        TestSupport.tap(flow.findViewById(R.id.bt_fjsc_next));
        TestSupport.waitFor("success screen", () -> flow.findViewById(R.id.bt_success_ok) != null);
        assertEquals("备案成功", ShadowToast.getTextOfLatestToast());
        TestSupport.tap(flow.findViewById(R.id.bt_success_ok));
        // Confirming the success screen finishes the whole flow.
        assertTrue(flow.isFinishing());

        // The stored filing shows what the screens sent: the chosen district under its full name,
        // stage 3 for the third-stage item, month 11 picked and stored as 12, and the jxmp photo
        // as a URL on the backend's file path.
        JSONObject stored = new JSONObject(TestSupport.post("Cd_data_jxdjxx/selectBySjh", "sbsyzdwlxfs", PHONE))
                .getJSONObject("map").getJSONArray("data").getJSONObject(0);
        assertEquals("河北省廊坊市安次区", stored.getString("jxdjqx"));
        assertEquals("3", stored.getString("pfjd"));
        assertEquals("2019-12", stored.getString("fdjccrq"));
        assertTrue(stored.getString("jxmpzp").startsWith("http://127.0.0.1:8200/HdFdlApp/files/"));

        CarHbhmsqActivity list = myFilings(home);
        RecyclerView rows = list.findViewById(R.id.rv_car_hbhmsq);
        waitForRows(rows, 1);
        // The new filing is the list's only row: pending, and titled with its machine number.
        assertRow(row(rows, 0), "SY215C-0001", "3", R.mipmap.daishenhe);
    }

    @Test
    public void photoUploadsIntoASlotAndIsDeletedAgain() throws Exception {
        CarJxbadjLcActivity flow = toPhotos(home());
        upload(flow, R.id.img_two_to_one_fdjmp, R.id.tv_success_to__one2);
        // A finished upload leaves the photo's URL in UserInfo under fdjmpNewTP, and the backend
        // serves that URL with status 200.
        String url = prefs().getString("fdjmpNewTP", null);
        assertTrue(url, url.startsWith("http://127.0.0.1:8200/HdFdlApp/files/"));
        assertEquals(200, status(url));
        ImageView slot = flow.findViewById(R.id.img_two_to_one_fdjmp);
        // A drawable not made from a resource reports -1, so this waits until the loaded picture
        // has replaced the upload placeholder.
        TestSupport.waitFor("the picture in the slot", () -> shadowOf(slot.getDrawable()).getCreatedFromResId() == -1);

        // Deleting clears the mark, puts the placeholder back and removes the preference; it also
        // deletes the file, which the backend then answers with 404.
        TestSupport.tap(flow.findViewById(R.id.img_delete_fdjmp));
        TestSupport.waitFor("delete reply", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(flow, R.id.tv_success_to__one2));
        assertEquals(R.mipmap.shangchuan, shadowOf(slot.getDrawable()).getCreatedFromResId());
        assertNull(prefs().getString("fdjmpNewTP", null));
        assertEquals(404, status(url));
        // With the slot empty, the refusal shows right away, without a request.
        TestSupport.tap(flow.findViewById(R.id.img_delete_fdjmp));
        assertEquals("当前位置没有图片", ShadowToast.getTextOfLatestToast());

        // The camera writes its photo at the file that the app's FileProvider address names.
        TestSupport.tap(flow.findViewById(R.id.img_two_to_one_hbxxbq));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button chooses the camera, where upload uses the negative one for the
        // gallery; idling lets the camera intent be started.
        TestSupport.idle();
        Intent camera = shadowOf(flow).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.welrolia.nonroadmachineryLf.simplephoto.fileprovider", output.getAuthority());
        assertTrue(output.getPath(), output.getPath().startsWith("/external/MyCarPhoto/"));
        // Maps the provider path to a file by dropping the leading /external/ and resolving the
        // rest under external storage, where the test writes the camera's picture.
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        // The camera returns no data intent, since its picture is already at the output address.
        shadowOf(flow).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.waitFor("camera upload", () -> "√".equals(text(flow, R.id.tv_success_to__one3)));
        assertEquals(200, status(prefs().getString("hbxxbqNewTP", null)));

        // The system recreates the flow while the camera is open: the new flow has no file for the
        // photo, and each slot reports the failed upload.
        CarJxbadjLcActivity again = cameraAcrossRecreation(flow, R.id.img_fjsc_jcbg);
        // Each wait also requires every shown dialog to be closed, so a failed upload must leave
        // no dialog open.
        TestSupport.waitFor("the failed upload", () -> "失败".equals(text(again, R.id.tv_success_fjsc_01)) && noDialogShowing());
        CarJxbadjLcActivity third = cameraAcrossRecreation(again, R.id.img_two_to_one_hbxxbq);
        TestSupport.waitFor("the failed upload", () -> "失败".equals(text(third, R.id.tv_success_to__one3)) && noDialogShowing());
        // Switches the photo step to the no-nameplate slots, so the last recreation covers that
        // group too.
        TestSupport.tap(third.findViewById(R.id.bt_no_fjsc));
        CarJxbadjLcActivity fourth = cameraAcrossRecreation(third, R.id.img_two_to_two_jszm);
        TestSupport.waitFor("the failed upload", () -> "失败".equals(text(fourth, R.id.tv_success_to_js1)) && noDialogShowing());
    }

    @Test
    public void returnedFilingIsRefiledPrefilledAndUpdated() throws Exception {
        // One URL stands for every old photo, so the prefilled check can compare each preference
        // with a single value.
        String photo = "http://127.0.0.1:8200/HdFdlApp/files/20240101/old.png";
        String id = file("jxccbh", "JX-R1", "jxdjqx", "河北省廊坊市广阳区", "pfjd", "4", "usedistrict", "港口",
                "jxlb", "装载机", "rlzl", "柴油", "jxzzqy", "柳工", "fdjzzqy", "玉柴", "gl", "92", "jxccrq", "2018-03",
                "fdjccrq", "2018-01", "jcbgzp", photo, "jcbgzp2", photo, "jcbgzp3", photo, "grsfzz", photo,
                "grsfzf", photo, "jxbody1zp", photo, "jxbody2zp", photo, "jxbody3zp", photo, "jxmpzp", photo);
        // Sending the filing back with a reason makes it refilable from the list.
        TestSupport.post("Cd_data_jxdjxx/JG/Incorrect", "id", id, "fhctyy", "功率填写有误", "sbsyzdwlxfs", PHONE);

        CarHbhmsqActivity list = myFilings(home());
        RecyclerView rows = list.findViewById(R.id.rv_car_hbhmsq);
        waitForRows(rows, 1);
        CarJxbadjLcActivity flow = refile(list, rows);
        // This action marks the flow as a refile, unlike the normal filing's action checked in
        // newFiling.
        assertEquals("领取码ID", flow.getIntent().getAction());

        // The flow loads the old filing asynchronously, so the fields are polled until the machine
        // number appears.
        TestSupport.waitFor("the filing", () -> "JX-R1".equals(text(flow, R.id.et_djxx_PIN)));
        assertEquals("返回重填的原因：\n功率填写有误", text(flow, R.id.tv_djxx_fhct_yy));
        TestSupport.tap(flow.findViewById(R.id.bt_next_djxx));
        TestSupport.idle();
        // The district spinner selects the item named at the end of the stored jxdjqx text.
        assertEquals("广阳区", ((Spinner) flow.findViewById(R.id.sp_jxxx_qx)).getSelectedItem());
        assertEquals("柳工", text(flow, R.id.jxxx_jxzzqy));
        assertEquals("92", text(flow, R.id.jxxx_fdjedgl));
        type(flow, R.id.jxxx_fdjedgl, "110");
        TestSupport.tap(flow.findViewById(R.id.bt_jxxx_next));
        // Moving on copies the old photo URLs into the preferences, so the photo step can finish
        // without new uploads.
        TestSupport.waitFor("old photos", () -> photo.equals(prefs().getString("jsbTP", null))
                && photo.equals(prefs().getString("jcbgTP", null)));
        TestSupport.tap(flow.findViewById(R.id.bt_fjsc_next));
        TestSupport.waitFor("success screen", () -> flow.findViewById(R.id.bt_success_ok) != null);

        // Refiling updates the same record: it is back to pending, with the new power value and
        // the old district, and the owner still has just one filing.
        JSONObject stored = filing(id);
        assertEquals("待审核", stored.getString("shzt"));
        assertEquals("110", stored.getString("gl"));
        assertEquals("河北省廊坊市广阳区", stored.getString("jxdjqx"));
        assertEquals(1, new JSONObject(TestSupport.post("Cd_data_jxdjxx/selectBySjh", "sbsyzdwlxfs", PHONE))
                .getJSONObject("map").getJSONArray("data").length());

        // Back on my filings, the list asks again and shows the filing as pending.
        TestSupport.tap(flow.findViewById(R.id.bt_success_ok));
        assertTrue(flow.isFinishing());
        // Delivering the flow's result, even a cancel, makes the list ask again; a new adapter
        // instance shows that the reload happened.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        shadowOf(list).receiveResult(flow.getIntent(), Activity.RESULT_CANCELED, null);
        TestSupport.waitFor("the list again", () -> rows.getAdapter() != before);
        // The refiled row keeps its stage 4 and now shows the pending icon.
        assertRow(row(rows, 0), "JX-R1", "4", R.mipmap.daishenhe);
    }

    @Test
    public void codeAndMachineStepsCheckTheirFields() {
        CarJxbadjLcActivity flow = newFiling(home());
        // An engine number without its type-approval number is refused with a toast. Either one
        // alone keeps the flow on the first step, shown by the machine step's button being absent.
        type(flow, R.id.et_djxx_FDJ_number, "FDJ-1");
        TestSupport.tap(flow.findViewById(R.id.bt_next_djxx));
        assertEquals("发动机出厂编码与发动机型式核准号必须同时填写", ShadowToast.getTextOfLatestToast());
        assertNull(flow.findViewById(R.id.bt_jxxx_next));
        type(flow, R.id.et_djxx_FDJ_number, "");
        type(flow, R.id.et_djxx_FDJ_hzh, "XS-1");
        TestSupport.tap(flow.findViewById(R.id.bt_next_djxx));
        assertNull(flow.findViewById(R.id.bt_jxxx_next));
        type(flow, R.id.et_djxx_FDJ_number, "FDJ-1");
        TestSupport.tap(flow.findViewById(R.id.bt_next_djxx));

        // A code was given: the other permanent number is not asked for, the rest is.
        EditText permanent = flow.findViewById(R.id.et_jxxx_over_perpetual_number);
        // Here the field holds a fixed text and cannot take focus, so the user cannot type in it.
        assertEquals("*不用填写", permanent.getText().toString());
        assertFalse(permanent.isFocusable());
        TestSupport.tap(flow.findViewById(R.id.bt_jxxx_next));
        // Nothing was filled, so the machine step refuses with the toast for red required fields.
        assertEquals("红色提示信息必填，仔细核对下拉框信息", ShadowToast.getTextOfLatestToast());

        // No code at all: the other permanent number becomes required.
        TestSupport.tap(flow.findViewById(R.id.bt_jxxx_last));
        type(flow, R.id.et_djxx_FDJ_number, "");
        type(flow, R.id.et_djxx_FDJ_hzh, "");
        TestSupport.tap(flow.findViewById(R.id.bt_next_djxx));
        assertEquals(Color.RED, ((TextView) flow.findViewById(R.id.tv_jxxx_fg_qtyjx)).getCurrentTextColor());
        fillMachine(flow);
        TestSupport.tap(flow.findViewById(R.id.bt_jxxx_next));
        // With everything else filled, the empty permanent-number field gets its own toast; the
        // text it names for machines without one is accepted and kept in qtyjxhMsg.
        assertEquals("红色提示信息必填,请仔细核对下拉框信息,机械找不到永久性号码时填：无", ShadowToast.getTextOfLatestToast());
        type(flow, R.id.et_jxxx_over_perpetual_number, "无");
        TestSupport.tap(flow.findViewById(R.id.bt_jxxx_next));
        assertNotNull(flow.findViewById(R.id.bt_fjsc_next));
        assertEquals("无", prefs().getString("qtyjxhMsg", null));
    }

    @Test
    public void photoStepChecksRequiredPhotosAndTheNameplateForACode() {
        CarJxbadjLcActivity flow = toPhotos(home());
        TestSupport.tap(flow.findViewById(R.id.bt_fjsc_next));
        // With no photos, the step refuses with the nameplate-mode toast.
        assertEquals("标注蓝色标题项的照片必填，有铭牌柴油类型-检测报告3页均必填，3张机身照片不能为空", ShadowToast.getTextOfLatestToast());

        // Without a nameplate: the certificate stands in for the nameplate photos, but a machine
        // number was typed, so a nameplate photo is still asked for.
        TestSupport.tap(flow.findViewById(R.id.bt_no_fjsc));
        // The switch brings in the jxhgz slot that is used below.
        assertNotNull(flow.findViewById(R.id.img_two_to_two_jxhgz));
        upload(flow, R.id.img_two_to_two_jszm, R.id.tv_success_to_js1);
        upload(flow, R.id.img_two_to_two_jsxj45, R.id.tv_success_to_js2);
        upload(flow, R.id.img_two_to_two_jxbm, R.id.tv_success_to_js3);
        uploadReportsAndId(flow);
        TestSupport.tap(flow.findViewById(R.id.bt_fjsc_next));
        // In this mode the reports, ID and jx photos are not enough; the jxhgz slot is also
        // required.
        assertEquals("标注蓝色标题项的照片必填，无铭牌柴油类型-检测报告3页均必填，3张机身照片不能为空", ShadowToast.getTextOfLatestToast());
        upload(flow, R.id.img_two_to_two_jxhgz, R.id.tv_success_to_1);
        TestSupport.tap(flow.findViewById(R.id.bt_fjsc_next));
        // With jxhgz uploaded, the flow still refuses because a machine number was typed, and no
        // success screen appears.
        assertEquals("发动机编号/机械编码填写后，请上传有铭牌模块的图片", ShadowToast.getTextOfLatestToast());
        assertNull(flow.findViewById(R.id.bt_success_ok));
    }

    @Test
    public void oldStyleReturnedFilingShowsItsDistrictAndFailedLookupsReportTheError() throws Exception {
        // An old filing named a district as its usage site.
        String id = file("jxccbh", "JX-OLD", "pfjd", "3", "jxdjqx", "河北省廊坊市安次区", "usedistrict", "固安县");
        TestSupport.post("Cd_data_jxdjxx/JG/Incorrect", "id", id, "fhctyy", "使用地点有误", "sbsyzdwlxfs", PHONE);
        CarOwnerActivity home = home();
        CarHbhmsqActivity list = myFilings(home);
        RecyclerView rows = list.findViewById(R.id.rv_car_hbhmsq);
        waitForRows(rows, 1);
        CarJxbadjLcActivity flow = refile(list, rows);
        TestSupport.waitFor("the filing", () -> "JX-OLD".equals(text(flow, R.id.et_djxx_PIN)));
        TestSupport.tap(flow.findViewById(R.id.bt_next_djxx));
        // After a short idle, the district spinner shows the district taken from jxdjqx, and the
        // site spinner stays on its default item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("安次区", ((Spinner) flow.findViewById(R.id.sp_jxxx_qx)).getSelectedItem());
        assertEquals("请选择", ((Spinner) flow.findViewById(R.id.sp_jxxx_sydd)).getSelectedItem());

        // With the backend down, the refile lookup and the filings list each report their own
        // error and close every dialog, and the list keeps its scroll view hidden.
        TestSupport.backend().stop();
        try {
            refile(list, rows);
            TestSupport.waitFor("the lookup's error", () -> "服务器连接失败".equals(ShadowToast.getTextOfLatestToast()) && noDialogShowing());

            CarHbhmsqActivity empty = myFilings(home);
            TestSupport.waitFor("the list's error", () -> "接口访问失败".equals(ShadowToast.getTextOfLatestToast()) && noDialogShowing());
            assertEquals(View.GONE, empty.findViewById(R.id.scro_car_hbhmsq).getVisibility());
        } finally {
            // Brings the backend back even when an assertion throws.
            TestSupport.backend();
        }
    }

    @Test
    public void failedPhotoDeletesCloseTheirDialogsWithTheError() {
        CarJxbadjLcActivity flow = toPhotos(home());
        // The two slots belong to different groups, and each group reports a failed delete with
        // its own text; the report slot's text carries a prefix.
        upload(flow, R.id.img_fjsc_jcbg, R.id.tv_success_fjsc_01);
        upload(flow, R.id.img_two_to_one_fdjmp, R.id.tv_success_to__one2);
        TestSupport.backend().stop();
        try {
            deleteFails(flow, R.id.img_delete_jcbg_01, "提示：删除失败:服务器连接失败");
            deleteFails(flow, R.id.img_delete_fdjmp, "删除失败:服务器连接失败");
            // The backend comes back for the upload into the no-nameplate group, then stops again
            // for that slot's delete.
            TestSupport.backend();
            TestSupport.tap(flow.findViewById(R.id.bt_no_fjsc));
            upload(flow, R.id.img_two_to_two_jszm, R.id.tv_success_to_js1);
            TestSupport.backend().stop();
            deleteFails(flow, R.id.img_delete_js_two_01, "删除失败:服务器连接失败");
        } finally {
            TestSupport.backend();
        }
    }

    @Test
    public void uploadReplyAfterTheFlowIsGoneIsDropped() throws Exception {
        CarJxbadjLcActivity flow = toPhotos(home());
        // The negative button picks from the gallery; the result is delivered before the flow is
        // destroyed, so the upload is already under way.
        TestSupport.tap(flow.findViewById(R.id.img_two_to_one_jxmp));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        Intent pick = shadowOf(flow).getNextStartedActivityForResult().intent;
        shadowOf(flow).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The system ends the flow while the upload is under way; its reply comes afterwards.
        flowController.pause().stop().destroy();
        // Real time passes so the upload's reply can arrive off the main thread; idling then runs
        // any callbacks it posted.
        Thread.sleep(2000);
        TestSupport.idle();
        // No URL was saved, so the reply that came after the flow ended was not applied.
        assertNull(prefs().getString("jxmpNewTP", null));
    }

    // ------------------------------------------------------------------ steps

    /** Logs in on the login screen and answers the owner's home screen it opens. */
    private CarOwnerActivity home() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.edit_car_owner_name, PHONE);
        type(login, R.id.edit_car_owner_password, PASSWORD);
        TestSupport.tap(login.findViewById(R.id.bt_login_car_owner));
        // peek leaves the started intent queued instead of consuming it.
        TestSupport.waitFor("home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, CarOwnerActivity.class);
    }

    private CarHbhmsqActivity myFilings(CarOwnerActivity home) {
        TestSupport.tap(home.findViewById(R.id.bt_car_owner_wdba));
        return follow(home, CarHbhmsqActivity.class);
    }

    private CarJxbadjLcActivity newFiling(CarOwnerActivity home) {
        TestSupport.tap(home.findViewById(R.id.bt_car_owner_xzba));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CarJxbadjLcActivity.class.getName(), next.getComponent().getClassName());
        // Kept in the field so later steps can recreate or destroy this same flow.
        flowController = Robolectric.buildActivity(CarJxbadjLcActivity.class, next).setup();
        CarJxbadjLcActivity flow = flowController.get();
        // A new filing carries this action, and a refile carries a different one.
        assertEquals("正常备案", flow.getIntent().getAction());
        return flow;
    }

    /** A new filing with a machine number and its machine information, up to the photo step. */
    private CarJxbadjLcActivity toPhotos(CarOwnerActivity home) {
        CarJxbadjLcActivity flow = newFiling(home);
        type(flow, R.id.et_djxx_PIN, "SY215C-0002");
        TestSupport.tap(flow.findViewById(R.id.bt_next_djxx));
        fillMachine(flow);
        TestSupport.tap(flow.findViewById(R.id.bt_jxxx_next));
        assertNotNull(flow.findViewById(R.id.bt_fjsc_next));
        return flow;
    }

    private void fillMachine(Activity flow) {
        select(flow, R.id.sp_jxxx_qx, "安次区");
        select(flow, R.id.sp_jxxx_pfjd, "国Ⅲ");
        select(flow, R.id.sp_jxxx_sydd, "工地");
        select(flow, R.id.sp_jxxx_jxlb, "挖掘机");
        select(flow, R.id.sp_jxxx_rlzl, "柴油");
        type(flow, R.id.jxcpggxh_jxzzqy, "SY215C");
        type(flow, R.id.jxxx_jxzzqy, "三一重工");
        type(flow, R.id.jxxx_fdjxh, "WP6");
        type(flow, R.id.jxxx_fdjzzqy, "潍柴动力");
        type(flow, R.id.jxxx_fdjedgl, "132");
        // Months count from 0, so 4 and 11 are the fifth and twelfth months.
        pickMonth(flow, R.id.img_jxccrq_data, 2020, 4);
        pickMonth(flow, R.id.img_fdjccrq_data, 2019, 11);
    }

    private void uploadReportsAndId(Activity flow) {
        upload(flow, R.id.img_fjsc_jcbg, R.id.tv_success_fjsc_01);
        upload(flow, R.id.img_fjsc_jcbg_2, R.id.tv_success_fjsc_02);
        upload(flow, R.id.img_fjsc_jcbg_3, R.id.tv_success_fjsc_03);
        upload(flow, R.id.img_fjsc_sfz_z, R.id.tv_success_fjsc_05);
        upload(flow, R.id.img_fjsc_sfz_f, R.id.tv_success_fjsc_06);
    }

    private void uploadRequiredPhotos(Activity flow) {
        uploadReportsAndId(flow);
        // Besides the reports and ID photos, the nameplate group requires its three jx slots.
        upload(flow, R.id.img_two_to_one_jxzm, R.id.tv_success_to_one_js01);
        upload(flow, R.id.img_two_to_one_jxxj45, R.id.tv_success_to_one_js02);
        upload(flow, R.id.img_two_to_one_jxbm, R.id.tv_success_to_one_js03);
    }

    /** Taps a photo slot, chooses the gallery, hands back the picture and waits for the upload. */
    private void upload(Activity flow, int slot, int status) {
        TestSupport.tap(flow.findViewById(slot));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the gallery request start; its action must be ACTION_PICK.
        TestSupport.idle();
        Intent pick = shadowOf(flow).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result's data is the picture file's Uri; the slot is done once its status text shows
        // the tick mark.
        shadowOf(flow).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestSupport.waitFor("upload", () -> "√".equals(text(flow, status)));
    }

    /**
     * Opens the camera from a photo slot; the system recreates the flow while the camera is open,
     * and the camera's result reaches the new flow, which is answered.
     */
    private CarJxbadjLcActivity cameraAcrossRecreation(Activity flow, int slot) {
        TestSupport.tap(flow.findViewById(slot));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent camera = shadowOf(flow).getNextStartedActivityForResult().intent;
        // recreate destroys the old flow and returns the controller, whose get() is the new
        // instance that receives the camera result.
        CarJxbadjLcActivity again = flowController.recreate().get();
        TestSupport.idle();
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        return again;
    }

    /** Taps the list's first row, confirms re-filing and answers the flow it opens. */
    private static CarJxbadjLcActivity refile(CarHbhmsqActivity list, RecyclerView rows) {
        // Tapping a row opens a confirmation dialog, and its positive button starts the refile.
        TestSupport.tap(row(rows, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        return follow(list, CarJxbadjLcActivity.class);
    }

    /** Taps a slot's delete icon with the backend unreachable and waits for the error. */
    private static void deleteFails(Activity flow, int delete, String error) {
        TestSupport.tap(flow.findViewById(delete));
        TestSupport.waitFor("the delete's error", () -> error.equals(ShadowToast.getTextOfLatestToast()) && noDialogShowing());
    }

    private static boolean noDialogShowing() {
        // Checks every dialog shown so far, not just the latest, so a dialog left open anywhere
        // fails the wait.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    private static void waitForRows(RecyclerView rows, int count) {
        // The adapter is set asynchronously, so null is tolerated until the exact count is there.
        TestSupport.waitFor(count + " rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
    }

    /** Scrolls the list to a row, as the user would, and answers the row's view. */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        // The idle lets the list lay out the row; without it, findViewHolderForAdapterPosition can
        // return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void select(Activity activity, int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        // The loop does not stop at a match, so the last matching position wins; the assert
        // afterwards catches an item the spinner lacks.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(item, spinner.getSelectedItem());
    }

    private static void pickMonth(Activity activity, int iconId, int year, int month) {
        TestSupport.tap(activity.findViewById(iconId));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The day is fixed at 1, since the fields shown only go down to the month.
        picker.updateDate(year, month, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static void assertRow(View row, String title, String stage, int icon) {
        assertEquals(title, text(row, R.id.eco_pin_text));
        assertEquals(stage, text(row, R.id.eco_out_grade_text));
        ImageView status = row.findViewById(R.id.eco_img_get_status);
        // Compares the icon by the resource it was made from.
        assertEquals(icon, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /** Files a machine for the owner as another screen would, and answers its id. */
    private static String file(String... fields) throws Exception {
        // Appends the owner's phone and name pairs to the caller's key-value pairs; six given
        // entries make an array of ten.
        String[] all = new String[fields.length + 4];
        System.arraycopy(fields, 0, all, 0, fields.length);
        all[fields.length] = "sbsyzdwlxfs";
        all[fields.length + 1] = PHONE;
        all[fields.length + 2] = "sbsyzdw";
        all[fields.length + 3] = NAME;
        // The backend answers the new filing's id in map.id, which the review posts and filing()
        // use.
        return new JSONObject(TestSupport.post("Cd_data_jxdjxx/insertOne", all)).getJSONObject("map").getString("id");
    }

    private static JSONObject filing(String id) throws Exception {
        // A filing is read back from map.data of the selectById reply.
        return new JSONObject(TestSupport.post("Cd_data_jxdjxx/selectById", "id", id)).getJSONObject("map").getJSONObject("data");
    }

    private static int status(String url) throws IOException {
        // Only the response code is read, 200 while a photo is stored and 404 after its delete;
        // the connection is closed either way.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
