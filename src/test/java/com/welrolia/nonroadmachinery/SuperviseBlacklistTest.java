/*
 * Drives the supervisor's violations list and on-site code check from SuperviseActivity, seeding
 * machines and blacklist entries by posting directly to the backend paths the other screens use.
 * file and approve create a filing and an approved code; openViolations and check open the two
 * screens and return the started activity via follow. The app's requests finish asynchronously, so
 * every read of loaded data goes through TestSupport.waitFor with a label and a condition. The
 * last test stops the backend and answers with SuperviseChartsTest.cutOffNextReply, restarting the
 * backend in finally so later tests find it answering.
 */
package com.welrolia.nonroadmachinery;

import static com.welrolia.nonroadmachinery.TestSupport.follow;
import static com.welrolia.nonroadmachinery.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.ui.activity.BlackListActivity;
import com.welrolia.nonroadmachinery.ui.activity.BlackUserW5Activity;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseWGCXActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The violations list and the on-site check, from the supervisor's home screen. */
@RunWith(RobolectricTestRunner.class)
public class SuperviseBlacklistTest {
    /**
     * Built fresh in setUp before each test, so every tap starts from an unused home screen.
     */
    private SuperviseActivity home;

    @Before
    public void setUp() {
        TestSupport.backend();
        home = Robolectric.buildActivity(SuperviseActivity.class).setup().get();
    }

    /** Files a machine as the owner's screens do and answers its id. */
    static String file(String owner, String phone, String pfjd) throws Exception {
        // The engine and machine serials are made from the phone, so phone 13700000001 gives
        // FDJ-13700000001, which the detail test reads back; the filing's id is taken from the
        // reply's map.
        return new JSONObject(TestSupport.post("Cd_data_jxdjxx/insertOne", "sbsyzdw", owner, "sbsyzdwlxfs", phone,
                "pfjd", pfjd, "fdjccbh", "FDJ-" + phone, "jxccbh", "JX-" + phone)).getJSONObject("map").getString("id");
    }

    /** Approves a filing as the review screen does and answers the environmental code it got. */
    static String approve(String id, String phone) throws Exception {
        // The reviewer name is fixed; the hbbsm returned here is the code the on-site check later
        // searches by.
        return new JSONObject(TestSupport.post("Cd_data_jxdjxx/JG/Examine", "id", id, "shr", "张监管",
                "sbsyzdwlxfs", phone)).getJSONObject("map").getString("hbbsm");
    }

    /**
     * An empty reply leaves no rows to count, so for rows 0 the wait is on the empty-data toast
     * instead; otherwise it waits until the adapter is set and exactly rows children are laid out.
     */
    private SuperviseWGCXActivity openViolations(int rows) {
        TestSupport.tap(home.findViewById(R.id.bt_supervise_wgcx));
        SuperviseWGCXActivity list = follow(home, SuperviseWGCXActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_sup_wgcx);
        TestSupport.waitFor("the violations list", () -> rows == 0
                ? "数组集合为空,没有可以展示的数据".equals(ShadowToast.getTextOfLatestToast())
                : rv.getAdapter() != null && rv.getChildCount() == rows);
        return list;
    }

    /**
     * Types the code, taps the check button, and verifies the intent's action and its messageXCCC
     * extra before following it.
     */
    private BlackListActivity check(String code) {
        ((EditText) home.findViewById(R.id.et_supervise_xccc)).setText(code);
        TestSupport.tap(home.findViewById(R.id.bt_supervise_xccc));
        // peekNextStartedActivity leaves the intent queued, so follow below can still take the
        // same intent.
        Intent next = shadowOf(home).peekNextStartedActivity();
        assertEquals("现场抽查的hbbsm", next.getAction());
        assertEquals(code, next.getStringExtra("messageXCCC"));
        return follow(home, BlackListActivity.class);
    }

    @Test
    public void violationsRowOpensDetailWithReason() throws Exception {
        String id = file("王五", "13700000001", "3");
        // Blacklists the machine with zt 1; the row label depends on zt, as the zt 3 entry in the
        // third test shows.
        TestSupport.post("Cd_data_jxb/JG/insertOne", "jxid", id, "ms", "冒黑烟", "zt", "1");

        // Only one entry exists, so the list settles at exactly one row.
        SuperviseWGCXActivity list = openViolations(1);
        View row = ((RecyclerView) list.findViewById(R.id.rv_sup_wgcx)).getChildAt(0);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_black_list_name)).getText().toString());
        assertEquals("13700000001", ((TextView) row.findViewById(R.id.tv_black_list_phone)).getText().toString());
        TextView state = row.findViewById(R.id.tv_black_list_state);
        assertEquals("黑名单详情 >", state.getText().toString());

        TestSupport.tap(state);
        BlackListActivity detail = follow(list, BlackListActivity.class);
        // The detail loads after the activity starts, so the owner's name appearing marks the
        // reply as handled.
        TestSupport.waitFor("the machine's detail", () -> "王五".equals(text(detail, R.id.tv_black_sbsyz)));
        assertEquals("黑名单详情信息", text(detail, R.id.tv_black_title));
        assertEquals("冒黑烟", text(detail, R.id.tv_hmd_yy));
        assertEquals("FDJ-13700000001", text(detail, R.id.tv_black_fdjccbh));
        // Opened from the list, the detail shows the reason block and hides the action buttons;
        // the on-site check below shows the buttons instead.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lly_hmd_yy).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ly_black_bt).getVisibility());
    }

    @Test
    public void onSiteCheckShowsMachineAndPutsItOnTheBlacklist() throws Exception {
        String id = file("赵六", "13700000002", "4");
        // The check searches by the hbbsm that the approval reply returned.
        String code = approve(id, "13700000002");

        BlackListActivity detail = check(code);
        TestSupport.waitFor("the machine", () -> code.equals(text(detail, R.id.tv_black_jxhbbshm)));
        assertEquals("用户非道路机械信息", text(detail, R.id.tv_black_title));
        assertEquals("赵六", text(detail, R.id.tv_black_sbsyz));
        assertEquals("13700000002", text(detail, R.id.tv_black_sbsyz_phonre));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ly_black_bt).getVisibility());
        // Marking no fault finishes the detail at once and adds nothing, which is why the
        // violations list at the end still holds only the one entry added later.
        TestSupport.tap(detail.findViewById(R.id.bt_black_no_error));
        assertTrue(detail.isFinishing());
        assertEquals("执行成功，继续查询", ShadowToast.getTextOfLatestToast());

        // The lower-cased code still finds the machine, while the screen shows the code as issued,
        // so the wait compares with the original.
        BlackListActivity again = check(code.toLowerCase());
        TestSupport.waitFor("the machine", () -> code.equals(text(again, R.id.tv_black_jxhbbshm)));
        TestSupport.tap(again.findViewById(R.id.bt_black_int));
        // The add screen receives the filing id under the extra key BlackListActivity, with its
        // own action.
        Intent next = shadowOf(again).peekNextStartedActivity();
        assertEquals("ID数据信息", next.getAction());
        assertEquals(id, next.getStringExtra("BlackListActivity"));
        BlackUserW5Activity add = follow(again, BlackUserW5Activity.class);
        ((EditText) add.findViewById(R.id.et_black_user_w5_ms)).setText("无标识作业");
        TestSupport.tap(add.findViewById(R.id.bt_black_user_w5_commit));
        // The commit finishes the add screen only after the entry is stored, so the wait is on
        // isFinishing before the toast is read.
        TestSupport.waitFor("the blacklist entry", add::isFinishing);
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());

        // That entry is the only one on the list, so the single row must be this owner's.
        View row = ((RecyclerView) openViolations(1).findViewById(R.id.rv_sup_wgcx)).getChildAt(0);
        assertEquals("赵六", ((TextView) row.findViewById(R.id.tv_black_list_name)).getText().toString());
        assertEquals("13700000002", ((TextView) row.findViewById(R.id.tv_black_list_phone)).getText().toString());
    }

    @Test
    public void emptyListUnknownCodeMissingReasonAndSmokeRows() throws Exception {
        // Nothing on the blacklist: the list says so and stays empty.
        assertEquals(0, ((RecyclerView) openViolations(0).findViewById(R.id.rv_sup_wgcx)).getChildCount());

        // An unknown code shows the backend's message and the empty view.
        BlackListActivity unknown = check("HB99999999");
        // The empty image turns visible once the error reply is handled, so the toast is read only
        // after this wait.
        TestSupport.waitFor("the error", () -> unknown.findViewById(R.id.img_xccc_black_list_null_ui).getVisibility() == View.VISIBLE);
        assertEquals("信息提示：未查询到该环保标识码的备案信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unknown.findViewById(R.id.sv_black_list_ui).getVisibility());

        // No reason: nothing is stored.
        String id = file("钱七", "13700000003", "2");
        // Builds the add screen directly with the same action and extra the detail screen sends,
        // so the empty-reason rule is tested without a lookup.
        Intent intent = new Intent(home, BlackUserW5Activity.class).setAction("ID数据信息").putExtra("BlackListActivity", id);
        BlackUserW5Activity add = Robolectric.buildActivity(BlackUserW5Activity.class, intent).setup().get();
        TestSupport.tap(add.findViewById(R.id.bt_black_user_w5_commit));
        assertEquals("请填写加入黑名单的原因", ShadowToast.getTextOfLatestToast());
        // The screen stays open after refusing, so the supervisor can still enter a reason.
        assertTrue(!add.isFinishing());

        // A smoke-over-limit entry (zt 3) gets its own label.
        TestSupport.post("Cd_data_jxb/JG/insertOne", "jxid", id, "ms", "烟度超标", "zt", "3");
        // This one zt 3 entry is the only row, so its state label is read from row 0.
        View row = ((RecyclerView) openViolations(1).findViewById(R.id.rv_sup_wgcx)).getChildAt(0);
        assertEquals("烟度超标详情 >", ((TextView) row.findViewById(R.id.tv_black_list_state)).getText().toString());
    }

    @Test
    public void repliesBrokenOffMidBodyShowTheListAndCheckErrors() throws Exception {
        // The backend is stopped first because cutOffNextReply binds a port of its own; finally
        // restarts it even when an assertion fails.
        TestSupport.backend().stop();
        try {
            // Each cut socket answers one request, so the list and the check each get their own,
            // and the try block closes it before the next one binds.
            try (ServerSocket cut = SuperviseChartsTest.cutOffNextReply()) {
                TestSupport.tap(home.findViewById(R.id.bt_supervise_wgcx));
                SuperviseWGCXActivity list = follow(home, SuperviseWGCXActivity.class);
                // The wait also requires that no shown dialog is still showing, so a loading
                // dialog left open after the error fails the test.
                TestSupport.waitFor("the error", () -> "网络异常或者服务器未响应".equals(ShadowToast.getTextOfLatestToast())
                        && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
                assertEquals(View.VISIBLE, list.findViewById(R.id.img_supervise_wgcx_null_ui).getVisibility());
            }
            try (ServerSocket cut = SuperviseChartsTest.cutOffNextReply()) {
                // The check screen reports the same broken reply with a different toast from the
                // list's.
                check("HB00000001");
                TestSupport.waitFor("the error", () -> "网络出了小差~,检查网络".equals(ShadowToast.getTextOfLatestToast())
                        && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            }
        } finally {
            TestSupport.backend();
        }
    }
}
