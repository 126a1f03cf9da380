/*
 * Walks the supervisor's review work from a real supervisor-tab login: the district's
 * pending-filings queue with paging and search, a filing's review screen with approve and return,
 * and the enforcement records list. Filings are posted as the owner's screens would post them, and
 * outcomes are checked on screen and through ownersFiling, which reads a filing back through the
 * owner's own list. The first supervisor login sees the Anci district queue and 13 records; the
 * second sees no pending filings and only one enforcer's 11 records. The tall screen qualifier
 * matters because rows reads only the children the RecyclerView lays out, so a shorter screen
 * would show fewer than a page of 10.
 */
package com.welrolia.nonroadmachinery;

import static com.welrolia.nonroadmachinery.TestSupport.follow;
import static com.welrolia.nonroadmachinery.TestSupport.text;
import static com.welrolia.nonroadmachinery.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.ui.activity.DJBAlistActivity;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseBASHActivity;
import com.welrolia.nonroadmachinery.ui.activity.ZfRecordListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The supervisor's filing review queue, search, approval, return and enforcement records, on a tall
 * screen that shows a whole page of rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class SuperviseFilingsTest {
    /**
     * The district the first supervisor's queue shows; filings elsewhere stay out of it, as the
     * paging test's extra district filing shows.
     */
    private static final String ANCI = "河北省廊坊市安次区";

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    // ---- steps

    /** A car owner's filing, sent as the owner's filing flow sends it; answers its id. */
    private static String file(String owner, String phone, String fdjccbh, String area) throws Exception {
        // jxccbh and jxhbdm are derived from fdjccbh, so "FDJ-8" gives "JXFDJ-8" and "HBDMFDJ-8";
        // the stage code 3 appears on the review screen as its written name.
        String reply = TestSupport.post("Cd_data_jxdjxx/insertOne", "jxdjqx", area, "sbsyzdw", owner,
                "sbsyzdwlxfs", phone, "badjlrry", owner, "badjlrrysjh", phone, "fdjccbh", fdjccbh, "jxccbh", "JX" + fdjccbh,
                "jxlb", "挖掘机", "pfjd", "3", "rlzl", "柴油", "gl", "90", "jxhbdm", "HBDM" + fdjccbh, "jxbody1zp", "null");
        return new JSONObject(reply).getJSONObject("map").getString("id");
    }

    /** The owner's filing as the owner's "my filings" list receives it. */
    private static JSONObject ownersFiling(String phone, String id) throws Exception {
        // One phone can hold several filings, so the entry with this id is picked out, and the
        // test fails if it is absent.
        JSONArray list = new JSONObject(TestSupport.post("Cd_data_jxdjxx/selectBySjh", "sbsyzdwlxfs", phone))
                .getJSONObject("map").getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            if (id.equals(list.getJSONObject(i).getString("id"))) return list.getJSONObject(i);
        }
        throw new AssertionError("no filing " + id);
    }

    /** Logs in on the supervisor tab of the login screen; answers the supervisor's home screen. */
    private static SuperviseActivity home(String phone) {
        // The phone entered decides what the home screen shows, as the tests with the two logins
        // show.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        TestSupport.tap(login.findViewById(R.id.rb_login_supervise));
        ((EditText) login.findViewById(R.id.edit_supervise_name)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_supervise_passWord)).setText("Abc123!@");
        TestSupport.tap(login.findViewById(R.id.bt_login_supervise));
        // Login replies asynchronously, so the wait is for the next started activity.
        TestSupport.waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Builds the home screen from the login's own intent so it receives whatever login passed
        // along.
        return Robolectric.buildActivity(SuperviseActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }


    /** Follows the activity the screen started last. */
    /** Waits for the screen's next toast and answers it. */
    private static String toastAfter(Runnable action) {
        // Resetting first means only a toast from this action can end the wait, even one with the
        // same text as before.
        ShadowToast.reset();
        action.run();
        TestSupport.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows on screen, each as its cells joined with "|". */
    private static List<String> rows(Activity a, int listId, int... cellIds) {
        // Idling the main looper lets pending layout and adapter posts run before children are
        // read. With no cellIds each row is an empty string, which review uses only for this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = a.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int cell : cellIds) {
                // The bar goes only between cells: cells "A" and "B" give "A|B".
                row.append(row.length() == 0 ? "" : "|").append(((TextView) list.getChildAt(i).findViewById(cell)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static List<String> queue(Activity a) {
        // Each queue row reads as owner name and review state.
        return rows(a, R.id.rv_sup_bash, R.id.tv_bash_userMan, R.id.tv_bash_SHState);
    }

    /** Waits until the page label shows this page. */
    private static void page(Activity a, int pageId, String label) {
        // Paging reloads asynchronously, so the wait is on the page label rather than the rows.
        TestSupport.waitFor(label, () -> label.equals(text(a, pageId)));
    }

    private static SuperviseBASHActivity openQueue(SuperviseActivity home) {
        TestSupport.tap(home.findViewById(R.id.bt_supervise_bash));
        SuperviseBASHActivity queue = follow(home, SuperviseBASHActivity.class);
        // The adapter is set once the first page arrives.
        TestSupport.waitFor("the queue", () -> ((RecyclerView) queue.findViewById(R.id.rv_sup_bash)).getAdapter() != null);
        return queue;
    }

    /** Opens a filing of the queue from its state cell; answers the loaded review screen. */
    private static DJBAlistActivity review(SuperviseBASHActivity queue, int row) {
        // Called without cells only to let the list lay out before a row is tapped.
        rows(queue, R.id.rv_sup_bash);
        RecyclerView list = queue.findViewById(R.id.rv_sup_bash);
        TestSupport.tap(list.getChildAt(row).findViewById(R.id.tv_bash_SHState));
        Intent next = shadowOf(queue).peekNextStartedActivity();
        assertEquals("备案审核详情", next.getAction());
        DJBAlistActivity detail = follow(queue, DJBAlistActivity.class);
        // The detail loads after the screen opens, so a non-empty owner name marks the filing as
        // shown.
        TestSupport.waitFor("the filing", () -> !text(detail, R.id.tv_djba_name).isEmpty());
        return detail;
    }

    // ---- tests

    @Test
    public void reviewQueuePagesThroughTheDistrictsPendingFilings() throws Exception {
        // Format pads i to four digits so each phone is distinct; 11 Anci filings at 10 per page
        // give two pages, and the other district's filing appears on neither.
        for (int i = 1; i <= 11; i++) file("车主" + i, "1390000" + String.format("%04d", i), "FDJ" + i, ANCI);
        file("广阳车主", "13911110000", "FDJ99", "河北省廊坊市广阳区");
        SuperviseBASHActivity queue = openQueue(home("13800000001"));

        assertEquals("当前第 1页", text(queue, R.id.tv_now_page_ba_sh));
        assertEquals("共计 2页", text(queue, R.id.tv_page_sl_ba_sh));
        List<String> first = queue(queue);
        assertEquals(10, first.size());
        // The first filing made is the first row.
        assertEquals("车主1|待审核 >", first.get(0));

        TestSupport.tap(queue.findViewById(R.id.tv_page_next_ba_sh));
        page(queue, R.id.tv_now_page_ba_sh, "当前第 2页");
        // Page two holds only the eleventh filing.
        assertEquals(List.of("车主11|待审核 >"), queue(queue));

        TestSupport.tap(queue.findViewById(R.id.tv_page_up_ba_sh));
        page(queue, R.id.tv_now_page_ba_sh, "当前第 1页");
        assertEquals(first, queue(queue));

        // Typing a page number and tapping go jumps straight to it.
        type(queue, R.id.et_write_page_ba_sh, "2");
        TestSupport.tap(queue.findViewById(R.id.tv_goto_page_ba_sh));
        page(queue, R.id.tv_now_page_ba_sh, "当前第 2页");
        assertEquals(List.of("车主11|待审核 >"), queue(queue));
    }

    @Test
    public void searchFindsFilingsByTheSearchText() throws Exception {
        file("赵六", "13900000001", "FDJ-A1", ANCI);
        file("赵六", "13900000001", "FDJ-B2", "河北省廊坊市广阳区");
        file("钱七", "13900000002", "FDJ-C3", ANCI);
        SuperviseActivity home = home("13800000001");

        type(home, R.id.et_supervise_xxcc, "赵六");
        TestSupport.tap(home.findViewById(R.id.bt_supervise_xxcc));
        Intent next = shadowOf(home).peekNextStartedActivity();
        assertEquals("信息抽查车主姓名/VIN", next.getAction());
        assertEquals("赵六", next.getStringExtra("messageXXCC"));
        SuperviseBASHActivity search = follow(home, SuperviseBASHActivity.class);
        TestSupport.waitFor("the hits", () -> ((RecyclerView) search.findViewById(R.id.rv_sup_bash)).getAdapter() != null);
        assertEquals("当前用户列表详情", text(search, R.id.tv_bash_title_name));
        // Both of the owner's filings match although one lies in another district, so this search
        // is not limited to the district queue.
        assertEquals(List.of("赵六|待审核 >", "赵六|待审核 >"), queue(search));

        // The lower-case "fdj-c3" matches serial FDJ-C3, and the hits replace the earlier ones
        // instead of adding to them.
        type(search, R.id.et_supervise_msg_search_ba_list, "fdj-c3");
        TestSupport.tap(search.findViewById(R.id.image_search_ba_list));
        TestSupport.waitFor("the new hits", () -> queue(search).size() == 1);
        assertEquals(List.of("钱七|待审核 >"), queue(search));
    }

    @Test
    public void approvingAFilingMakesItPassedForTheOwner() throws Exception {
        String id = file("孙八", "13900000008", "FDJ-8", ANCI);
        file("周九", "13900000009", "FDJ-9", ANCI);
        SuperviseBASHActivity queue = openQueue(home("13800000001"));
        DJBAlistActivity detail = review(queue, 0);
        assertEquals("孙八", text(detail, R.id.tv_djba_name));
        assertEquals("FDJ-8", text(detail, R.id.tv_djba_fdjccbh));
        assertEquals("国三", text(detail, R.id.tv_djba_pfjd));

        // Approving swaps the approve button for a second one carrying the success text.
        assertEquals("提交成功", toastAfter(() -> TestSupport.tap(detail.findViewById(R.id.bt_djbalist_ok))));
        assertEquals("提交成功", text(detail, R.id.bt_djbalist_ok_2));
        assertEquals(View.GONE, detail.findViewById(R.id.bt_djbalist_ok).getVisibility());

        // The owner's view now holds the state, the reviewer, an approval time and an HB code, the
        // code the on-site check searches by.
        JSONObject filing = ownersFiling("13900000008", id);
        assertEquals("通过", filing.getString("shzt"));
        assertEquals("张监管", filing.getString("shr"));
        assertTrue(filing.getString("shtgsj").length() > 0);
        assertTrue(filing.getString("hbbsm").startsWith("HB"));

        // Back in the queue, it reloads without the approved filing.
        shadowOf(queue).receiveResult(shadowOf(queue).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor("the reloaded queue", () -> queue(queue).size() == 1);
        assertEquals(List.of("周九|待审核 >"), queue(queue));
    }

    @Test
    public void returningAFilingSendsTheReasonAndItemsToTheOwner() throws Exception {
        String id = file("吴十", "13900000010", "FDJ-10", ANCI);
        SuperviseActivity home = home("13800000001");
        DJBAlistActivity detail = review(openQueue(home), 0);

        // Two boxes are ticked, sh_cb_jxhbdm and sh_cb_fdjedgl.
        type(detail, R.id.et_djba_fhct_yy, "环保代码与铭牌不符");
        ((CheckBox) detail.findViewById(R.id.sh_cb_jxhbdm)).setChecked(true);
        ((CheckBox) detail.findViewById(R.id.sh_cb_fdjedgl)).setChecked(true);
        assertEquals("提交成功", toastAfter(() -> TestSupport.tap(detail.findViewById(R.id.bt_djbalist_back_error))));
        assertEquals("提交成功", text(detail, R.id.bt_djbalist_back_error_2));

        JSONObject filing = ownersFiling("13900000010", id);
        assertEquals("退回重填", filing.getString("shzt"));
        assertEquals("环保代码与铭牌不符", filing.getString("fhctyy"));
        // The stored list names fields, so the fdjedgl box is sent as field gl: the two boxes give
        // "[jxhbdm, gl]".
        assertEquals("[jxhbdm, gl]", filing.getString("updateDataArr"));

        // The search finds it returned, and its review screen shows the reason again.
        type(home, R.id.et_supervise_xxcc, "FDJ-10");
        TestSupport.tap(home.findViewById(R.id.bt_supervise_xxcc));
        SuperviseBASHActivity search = follow(home, SuperviseBASHActivity.class);
        TestSupport.waitFor("the hit", () -> queue(search).size() == 1);
        assertEquals("吴十|退回重填 >", queue(search).get(0));
        assertEquals("环保代码与铭牌不符", text(review(search, 0), R.id.et_djba_fhct_yy));
    }

    @Test
    public void enforcementRecordsPageAllForLevelTwoAndOwnForLevelThree() {
        ZfRecordListActivity all = openRecords(home("13800000001"));
        // Rows read as enforcer, code, place and time, newest first; 13 records give 10 on page
        // one and 3 on page two.
        assertEquals("共计 2页", text(all, R.id.tv_page_sl));
        List<String> first = records(all);
        assertEquals(10, first.size());
        assertEquals("张监管|HB90000004|河北省廊坊市安次区|2024-05-09 16:45:00", first.get(0));
        assertEquals("王巡查|HB90000003|河北省廊坊市安次区|2024-05-07 10:05:00", first.get(2));
        TestSupport.tap(all.findViewById(R.id.tv_page_next));
        page(all, R.id.tv_now_page, "当前第 2页");
        assertEquals(3, records(all).size());
        // Selects the home item on the records list before the second login builds its own home.
        all.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        ZfRecordListActivity own = openRecords(home("13800000002"));
        assertEquals("共计 2页", text(own, R.id.tv_page_sl));
        // The second login has 11 records, all from one enforcer: 10 on page one, 1 on page two.
        List<String> mine = records(own);
        assertEquals(10, mine.size());
        for (String row : mine) assertTrue(row, row.startsWith("李执法|"));
        type(own, R.id.et_write_page, "2");
        TestSupport.tap(own.findViewById(R.id.tv_goto_page));
        page(own, R.id.tv_now_page, "当前第 2页");
        assertEquals(List.of("李执法|HB90000005|河北省廊坊市广阳区|2024-04-15 10:00:00"), records(own));
    }

    private static ZfRecordListActivity openRecords(SuperviseActivity home) {
        TestSupport.tap(home.findViewById(R.id.bt_supervise_zfjl));
        ZfRecordListActivity records = follow(home, ZfRecordListActivity.class);
        TestSupport.waitFor("the records", () -> ((RecyclerView) records.findViewById(R.id.record_msg_recycler)).getAdapter() != null);
        return records;
    }

    private static List<String> records(Activity a) {
        return rows(a, R.id.record_msg_recycler, R.id.tv_zfr, R.id.tv_hbbsm, R.id.tv_dd, R.id.tv_scsj);
    }

    // ---- rules and error paths

    @Test
    public void pagingRefusesPagesOutsideTheQueue() throws Exception {
        // Eleven Anci filings again give two pages of 10 and 1.
        for (int i = 1; i <= 11; i++) file("车主" + i, "1390000" + String.format("%04d", i), "FDJ" + i, ANCI);
        SuperviseBASHActivity queue = openQueue(home("13800000001"));

        // Page one has no previous page and page two no next, each refused with a toast and no
        // reload.
        assertEquals("没有上一页！", toastAfter(() -> TestSupport.tap(queue.findViewById(R.id.tv_page_up_ba_sh))));
        TestSupport.tap(queue.findViewById(R.id.tv_page_next_ba_sh));
        page(queue, R.id.tv_now_page_ba_sh, "当前第 2页");
        assertEquals("没有下一页！", toastAfter(() -> TestSupport.tap(queue.findViewById(R.id.tv_page_next_ba_sh))));

        // A page above the count, an empty field, 0, and a number beyond int's range (over
        // 2147483647) are all refused with the same toast, and the screen stays on page two with
        // its row unchanged.
        type(queue, R.id.et_write_page_ba_sh, "3");
        assertEquals("请填写正确的页数", toastAfter(() -> TestSupport.tap(queue.findViewById(R.id.tv_goto_page_ba_sh))));
        type(queue, R.id.et_write_page_ba_sh, "");
        assertEquals("请填写正确的页数", toastAfter(() -> TestSupport.tap(queue.findViewById(R.id.tv_goto_page_ba_sh))));
        type(queue, R.id.et_write_page_ba_sh, "0");
        assertEquals("请填写正确的页数", toastAfter(() -> TestSupport.tap(queue.findViewById(R.id.tv_goto_page_ba_sh))));
        type(queue, R.id.et_write_page_ba_sh, "99999999999");
        assertEquals("请填写正确的页数", toastAfter(() -> TestSupport.tap(queue.findViewById(R.id.tv_goto_page_ba_sh))));
        assertEquals("当前第 2页", text(queue, R.id.tv_now_page_ba_sh));
        assertEquals(List.of("车主11|待审核 >"), queue(queue));

        // A district without pending filings shows the empty picture.
        queue.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The second supervisor's district has no pending filings.
        SuperviseActivity other = home("13800000002");
        TestSupport.tap(other.findViewById(R.id.bt_supervise_bash));
        SuperviseBASHActivity empty = follow(other, SuperviseBASHActivity.class);
        TestSupport.waitFor("the empty picture", () -> empty.findViewById(R.id.img_supervise_bash_null_ui).getVisibility() == View.VISIBLE);
        assertEquals("当前区域没有数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrUnmatchedSearchesShowNoFilings() throws Exception {
        file("郑一", "13900000011", "FDJ-11", ANCI);
        SuperviseActivity home = home("13800000001");
        // An empty search from home is refused without starting any screen.
        assertEquals("输入内容不符合查询条件", toastAfter(() -> TestSupport.tap(home.findViewById(R.id.bt_supervise_xxcc))));
        assertNull(shadowOf(home).getNextStartedActivity());

        SuperviseBASHActivity queue = openQueue(home);
        assertEquals("输入内容不符合查询条件", toastAfter(() -> TestSupport.tap(queue.findViewById(R.id.image_search_ba_list))));
        type(queue, R.id.et_supervise_msg_search_ba_list, "无此车主");
        // A search with no match hides the list's scroll view and shows the no-data toast.
        assertEquals("当前区域没有数据", toastAfter(() -> TestSupport.tap(queue.findViewById(R.id.image_search_ba_list))));
        assertEquals(View.GONE, queue.findViewById(R.id.sv_supervise_bash_ui).getVisibility());

        // A later search with hits shows the list again.
        type(queue, R.id.et_supervise_msg_search_ba_list, "郑一");
        // A matching search afterwards brings the list back and hides the empty image.
        TestSupport.tap(queue.findViewById(R.id.image_search_ba_list));
        TestSupport.waitFor("the list again", () -> queue.findViewById(R.id.sv_supervise_bash_ui).getVisibility() == View.VISIBLE);
        assertEquals(List.of("郑一|待审核 >"), queue(queue));
        assertEquals(View.GONE, queue.findViewById(R.id.img_supervise_bash_null_ui).getVisibility());
    }

    @Test
    public void aReturnNeedsAReasonAndATickedItem() throws Exception {
        String id = file("王二", "13900000012", "FDJ-12", ANCI);
        DJBAlistActivity detail = review(openQueue(home("13800000001")), 0);
        View back = detail.findViewById(R.id.bt_djbalist_back_error);

        ((CheckBox) detail.findViewById(R.id.sh_cb_rlzl)).setChecked(true);
        type(detail, R.id.et_djba_fhct_yy, "   ");
        assertEquals("请填写退回重填原因!", toastAfter(() -> TestSupport.tap(back)));

        ((CheckBox) detail.findViewById(R.id.sh_cb_rlzl)).setChecked(false);
        type(detail, R.id.et_djba_fhct_yy, "燃料种类有误");
        assertEquals("请选择至少一个需退回的条目", toastAfter(() -> TestSupport.tap(back)));

        assertEquals(View.VISIBLE, back.getVisibility());
        // Neither refusal reached the backend: the button is still shown and the owner still sees
        // the filing pending.
        assertEquals("待审核", ownersFiling("13900000012", id).getString("shzt"));
    }

    @Test
    public void unreachableBackendShowsTheReviewErrorsAndARetrySendsTheItemsTickedNow() throws Exception {
        String id = file("冯三", "13900000013", "FDJ-13", ANCI);
        SuperviseBASHActivity queue = openQueue(home("13800000001"));
        rows(queue, R.id.rv_sup_bash);
        // The row is tapped while the backend still runs, and the backend is stopped before follow
        // builds the review screen, so the screen's own load is the request that fails.
        TestSupport.tap(((RecyclerView) queue.findViewById(R.id.rv_sup_bash)).getChildAt(0).findViewById(R.id.tv_bash_SHState));
        TestSupport.backend().stop();
        try {
            DJBAlistActivity detail = follow(queue, DJBAlistActivity.class);
            // Without loaded detail, approve and return each fail with the same toast and close
            // their dialogs.
            TestSupport.waitForToast("接口访问失败");
            View back = detail.findViewById(R.id.bt_djbalist_back_error);

            // Without the filing's detail, approving and returning report the failure and close their dialogs.
            assertEquals("接口访问失败", toastAfter(() -> TestSupport.tap(detail.findViewById(R.id.bt_djbalist_ok))));
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            type(detail, R.id.et_djba_fhct_yy, "铭牌不清");
            ((CheckBox) detail.findViewById(R.id.sh_cb_jxhbdm)).setChecked(true);
            assertEquals("接口访问失败", toastAfter(() -> TestSupport.tap(back)));
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

            // Once the backend answers again (the same filing made anew), a retry sends only the items ticked now.
            TestSupport.backend();
            // Recreating the filing returns the same id, so the retry goes to the filing the open
            // screen already holds.
            assertEquals(id, file("冯三", "13900000013", "FDJ-13", ANCI));
            ((CheckBox) detail.findViewById(R.id.sh_cb_jxhbdm)).setChecked(false);
            ((CheckBox) detail.findViewById(R.id.sh_cb_fdjedgl)).setChecked(true);
            assertEquals("提交成功", toastAfter(() -> TestSupport.tap(back)));
            // Only the box ticked at the retry is sent: "[gl]", without the jxhbdm ticked during
            // the failed attempt.
            assertEquals("[gl]", ownersFiling("13900000013", id).getString("updateDataArr"));
        } finally {
            TestSupport.backend();
        }
    }

    @Test
    public void repliesBrokenOffMidBodyShowTheQueueAndRecordsErrors() throws Exception {
        // Login happens before the stop, since it needs a reply from the backend.
        SuperviseActivity home = home("13800000001");
        TestSupport.backend().stop();
        try {
            // The queue shows its network toast and the empty image when the reply breaks off.
            try (ServerSocket cut = SuperviseChartsTest.cutOffNextReply()) {
                TestSupport.tap(home.findViewById(R.id.bt_supervise_bash));
                SuperviseBASHActivity queue = follow(home, SuperviseBASHActivity.class);
                TestSupport.waitFor("the error", () -> "请确认网络或服务器异常".equals(ShadowToast.getTextOfLatestToast())
                        && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
                assertEquals(View.VISIBLE, queue.findViewById(R.id.img_supervise_bash_null_ui).getVisibility());
            }
            try (ServerSocket cut = SuperviseChartsTest.cutOffNextReply()) {
                // The records screen reports the same broken reply with its own toast text.
                TestSupport.tap(home.findViewById(R.id.bt_supervise_zfjl));
                follow(home, ZfRecordListActivity.class);
                TestSupport.waitFor("the error", () -> "网络异常~".equals(ShadowToast.getTextOfLatestToast())
                        && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            }
        } finally {
            TestSupport.backend();
        }
    }
}
