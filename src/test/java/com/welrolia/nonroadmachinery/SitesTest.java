/*
 * Drives the supervisor's site-ledger screen and a site unit's vehicle-record screens end to end
 * under Robolectric, against the backend that setUp brings up before each test. Each test opens a
 * screen by tapping through a home activity, then follows the started intent with follow, which
 * checks the intent's action first. Lists are read only after list waits for the adapter to reach
 * an exact row count and row lets the layout settle. Entry and exit screens hand their result code
 * back to the records screen through receiveResult, and the records screen then refreshes its list
 * and counters.
 */
package com.welrolia.nonroadmachinery;

import static com.welrolia.nonroadmachinery.TestSupport.text;
import static com.welrolia.nonroadmachinery.TestSupport.type;
import static com.welrolia.nonroadmachinery.TestSupport.waitForToast;
import static com.welrolia.nonroadmachinery.TestSupport.idle;
import static com.welrolia.nonroadmachinery.TestSupport.post;
import static com.welrolia.nonroadmachinery.TestSupport.tap;
import static com.welrolia.nonroadmachinery.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.ui.activity_gd_module.InOutCarActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.SiteParameterActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

/** The supervisor's site ledger and a site unit's vehicle entry records. */
@RunWith(RobolectricTestRunner.class)
public class SitesTest {
    /**
     * Site code written into the login preferences by openUnitRecords and sent by recordEntry, so
     * records posted here are the ones the unit's screens list and count.
     */
    private static final String UNIT_GDBM = "GD131002001";

    @Before
    public void setUp() {
        // Runs before every test; recordsPagingBoundsEmptyRangeAndDateCheck stops the returned
        // backend and makes this same call again in its finally block.
        TestSupport.backend();
    }

    /**
     * Waits until the view shows exactly this string; the string also labels the wait, so a wait
     * that never ends names the text it expected.
     */
    private static void waitForText(Activity activity, int id, String value) {
        waitFor(value, () -> value.equals(text(activity, id)));
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls, String action) {
        // peekNextStartedActivity leaves the intent queued, so TestSupport.follow can still act on
        // it; ledger screens are started with a null action, so openLedger passes null here.
        assertEquals(action, shadowOf(from).peekNextStartedActivity().getAction());
        return TestSupport.follow(from, cls);
    }

    /** The list once it holds the given number of rows. */
    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView rv = activity.findViewById(id);
        // The row count must match exactly, so waiting for 10 rows fails if the adapter is swapped
        // for one with 11; a null adapter counts as not yet loaded.
        waitFor(rows + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Lets the RecyclerView lay out before the lookup; findViewHolderForAdapterPosition
        // returns null for a position not yet laid out, and the next line would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        tap(activity.findViewById(id));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so pickDate(..., 2024, 5, 1) sets month 4 here, and
        // the field then reads "2024-05-01" as ledgerOpensSiteRecordsAndCounts asserts.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the positive button's callback so the chosen date reaches the text field before the
        // caller taps search.
        idle();
    }

    private static SiteParameterActivity openLedger() {
        SuperviseActivity home = Robolectric.buildActivity(SuperviseActivity.class).setup().get();
        tap(home.findViewById(R.id.bt_supervise_gdtz_tz));
        return follow(home, SiteParameterActivity.class, null);
    }

    /** The unit's home screen as its login leaves it, then its vehicle records. */
    private static UnitTZcheckActivity openUnitRecords() {
        // commit writes synchronously, so the value is stored before UnitActivity is built on the
        // next line; the entry screen later shows it as "工地编码：GD131002001".
        RuntimeEnvironment.getApplication().getSharedPreferences("SpUserInfo", 0).edit()
                .putString("UnitGdbm", UNIT_GDBM).commit();
        UnitActivity home = Robolectric.buildActivity(UnitActivity.class).setup().get();
        tap(home.findViewById(R.id.bt_unit_cljl));
        // The unit's own records open with action "gdcljl", while the ledger's detail link opens
        // the same activity with "台账".
        return follow(home, UnitTZcheckActivity.class, "gdcljl");
    }

    private static void recordEntry(String envLabel) {
        // Adds one vehicle entry for the test site directly through the backend, with no exit
        // time, so it counts toward today's entries.
        post("Cd_data_inout/GD/insertOne", "gdbm", UNIT_GDBM, "envLabel", envLabel, "vehicleType", "挖掘机");
    }

    @Test
    public void supervisorBrowsesAndSearchesSiteLedger() {
        SiteParameterActivity ledger = openLedger();
        View first = row(list(ledger, R.id.rv_site_parameter, 3), 0);
        // The seeded ledger fits on one page: three rows, page 1 of 1.
        assertEquals("在建", text(first, R.id.tv_site_parameter_state));
        assertEquals("安次万达广场二期工地", text(first, R.id.tv_site_parameter_name));
        assertEquals("安次区", text(first, R.id.tv_site_parameter_county));
        assertEquals("赵建国", text(first, R.id.tv_site_parameter_gdglr));
        assertEquals("详情", text(first, R.id.tv_site_parameter_operation));
        assertEquals("当前第 1页", text(ledger, R.id.tv_now_page_sp_tz));
        assertEquals("共计 1页", text(ledger, R.id.tv_page_sl_sp_tz));

        // Searching by district narrows the three seeded sites to the single match.
        type(ledger, R.id.et_gdtz_search, "广阳");
        tap(ledger.findViewById(R.id.image_site_parameter_search));
        View found = row(list(ledger, R.id.rv_site_parameter, 1), 0);
        assertEquals("广阳新城学校工地", text(found, R.id.tv_site_parameter_name));
        assertEquals("广阳区", text(found, R.id.tv_site_parameter_county));
    }

    @Test
    public void ledgerOpensSiteRecordsAndCounts() {
        SiteParameterActivity ledger = openLedger();
        // The detail link of the first row opens that site's records in ledger mode.
        tap(row(list(ledger, R.id.rv_site_parameter, 3), 0).findViewById(R.id.tv_site_parameter_operation));
        UnitTZcheckActivity site = follow(ledger, UnitTZcheckActivity.class, "台账");
        // These totals of 3 entries and 2 exits come from the seeded records; today's counters
        // stay at 0 because none of them is dated today.
        waitForText(site, R.id.tv_jcs_gdtz_msg, "3");
        assertEquals("2", text(site, R.id.tv_ccs_gdtz_msg));
        waitForText(site, R.id.tv_today_jcc_num, "今日进场数：0\r\r\r出厂数：0");
        // In ledger mode both the entry and exit buttons are hidden; the unit mode in
        // unitRecordsVehicleEnteringAndLeavingItsSite taps them.
        assertEquals(View.GONE, site.findViewById(R.id.tj_car_into).getVisibility());
        assertEquals(View.GONE, site.findViewById(R.id.tj_car_leave).getVisibility());

        pickDate(site, R.id.star_time_search, 2024, 5, 1);
        pickDate(site, R.id.end_time_search, 2024, 5, 31);
        assertEquals("2024-05-01", text(site, R.id.star_time_search));
        tap(site.findViewById(R.id.llt_car_time_sj));
        // The whole of May 2024 holds the three seeded records, listed newest first.
        RecyclerView rv = list(site, R.id.rv_unit_tzcheck, 3);
        View newest = row(rv, 0);
        assertEquals("挖掘机", text(newest, R.id.tv_unit_tz_check_kind));
        assertEquals("HB90000004", text(newest, R.id.tv_unit_tz_check_stage));
        assertEquals("2024-05-08 09:40:51", text(newest, R.id.tv_unit_tz_check_int_time));
        assertEquals("2024-05-08 17:20:09", text(newest, R.id.tv_unit_tz_check_out_time));
        assertEquals("查看", text(newest, R.id.tv_unit_tz_msg));
        // The second record has no exit time yet, so that cell is empty rather than absent.
        assertEquals("", text(row(rv, 1), R.id.tv_unit_tz_check_out_time));
    }

    @Test
    public void unitPagesAndSearchesItsRecordsByDate() {
        for (int i = 1; i <= 11; i++) {
            // Formats i = 1 as HB70000001 and i = 11 as HB70000011, so eleven entries make two
            // pages of 10 rows and 1 row.
            recordEntry(String.format("HB7000%04d", i));
        }
        UnitTZcheckActivity site = openUnitRecords();
        list(site, R.id.rv_unit_tzcheck, 10);
        waitForText(site, R.id.tv_page_sl_gd_jl, "共计 2页");
        assertEquals("当前第 1页", text(site, R.id.tv_now_page_gd_jl));
        waitForText(site, R.id.tv_today_jcc_num, "今日进场数：11\r\r\r出厂数：0");

        tap(site.findViewById(R.id.tv_page_next_gd_jl));
        // Page 2 holds the oldest entry and page 1 starts with the newest, which shows the list is
        // sorted newest first.
        assertEquals("HB70000001", text(row(list(site, R.id.rv_unit_tzcheck, 1), 0), R.id.tv_unit_tz_check_stage));
        assertEquals("当前第 2页", text(site, R.id.tv_now_page_gd_jl));
        tap(site.findViewById(R.id.tv_page_up_gd_jl));
        assertEquals("HB70000011", text(row(list(site, R.id.rv_unit_tzcheck, 10), 0), R.id.tv_unit_tz_check_stage));

        tap(site.findViewById(R.id.tv_page_next_gd_jl));
        list(site, R.id.rv_unit_tzcheck, 1);
        // Searching today's dates from page 2 starts again at page 1, in pages of 10 rows.
        tap(site.findViewById(R.id.llt_car_time_sj));
        list(site, R.id.rv_unit_tzcheck, 10);
        assertEquals("当前第 1页", text(site, R.id.tv_now_page_gd_jl));
        assertEquals("共计 2页", text(site, R.id.tv_page_sl_gd_jl));
        tap(site.findViewById(R.id.tv_page_next_gd_jl));
        list(site, R.id.rv_unit_tzcheck, 1);
        // From page 2, a range of 2024-05-07 to 2024-05-09 returns the two seeded records in those
        // days, again starting at page 1.
        pickDate(site, R.id.star_time_search, 2024, 5, 7);
        pickDate(site, R.id.end_time_search, 2024, 5, 9);
        tap(site.findViewById(R.id.llt_car_time_sj));
        RecyclerView rv = list(site, R.id.rv_unit_tzcheck, 2);
        assertEquals("HB90000004", text(row(rv, 0), R.id.tv_unit_tz_check_stage));
        assertEquals("HB90000003", text(row(rv, 1), R.id.tv_unit_tz_check_stage));
        assertEquals("当前第 1页", text(site, R.id.tv_now_page_gd_jl));
        assertEquals("共计 1页", text(site, R.id.tv_page_sl_gd_jl));
    }

    @Test
    public void unitRecordsVehicleEnteringAndLeavingItsSite() throws Exception {
        UnitTZcheckActivity site = openUnitRecords();
        waitForText(site, R.id.tv_jcs_gdtz_msg, "3");
        waitForText(site, R.id.tv_ccs_gdtz_msg, "2");
        waitForText(site, R.id.tv_today_jcc_num, "今日进场数：0\r\r\r出厂数：0");

        tap(site.findViewById(R.id.tj_car_into));
        // Captured before follow so the same request can later carry the entry screen's result
        // back into the records screen.
        Intent request = shadowOf(site).peekNextStartedActivity();
        InOutCarActivity entry = follow(site, InOutCarActivity.class, "car_into");
        assertEquals("工地编码：GD131002001", text(entry, R.id.tv_car_into_gdbm));
        type(entry, R.id.et_car_into_hbbsm, "HB12345678");
        ((Spinner) entry.findViewById(R.id.sp_car_into_type)).setSelection(2);
        tap(entry.findViewById(R.id.bt_car_into_commit));
        // A saved entry finishes the screen; a failed one leaves it open, as the third exit
        // attempt below shows.
        waitFor("entry saved", entry::isFinishing);
        assertEquals("车辆进场已记录", ShadowToast.getTextOfLatestToast());

        // Without this hand-back the records screen would not reload; after it, the new row
        // appears, the total rises from 3 to 4 and today's entries to 1.
        shadowOf(site).receiveResult(request, shadowOf(entry).getResultCode(), null);
        View added = row(list(site, R.id.rv_unit_tzcheck, 1), 0);
        assertEquals("装载机", text(added, R.id.tv_unit_tz_check_kind));
        assertEquals("HB12345678", text(added, R.id.tv_unit_tz_check_stage));
        assertEquals("", text(added, R.id.tv_unit_tz_check_out_time));
        waitForText(site, R.id.tv_today_jcc_num, "今日进场数：1\r\r\r出厂数：0");
        waitForText(site, R.id.tv_jcs_gdtz_msg, "4");

        // The exit screen is the same activity opened with "car_leave"; it changes the title and
        // hides the vehicle-type row.
        tap(site.findViewById(R.id.tj_car_leave));
        request = shadowOf(site).peekNextStartedActivity();
        InOutCarActivity exit = follow(site, InOutCarActivity.class, "car_leave");
        assertEquals("车辆出场登记", text(exit, R.id.tv_in_out_car_title));
        assertEquals(View.GONE, exit.findViewById(R.id.llt_car_into_type).getVisibility());
        type(exit, R.id.et_car_into_hbbsm, "HB12345678");
        tap(exit.findViewById(R.id.bt_car_into_commit));
        waitFor("exit saved", exit::isFinishing);
        assertEquals("车辆出场已记录", ShadowToast.getTextOfLatestToast());

        shadowOf(site).receiveResult(request, shadowOf(exit).getResultCode(), null);
        waitForText(site, R.id.tv_ccs_gdtz_msg, "3");
        waitForText(site, R.id.tv_today_jcc_num, "今日进场数：1\r\r\r出厂数：1");
        // The exit fills the out time of the open entry rather than adding a row, so the list
        // still holds one row.
        waitFor("exit time shown", () -> !text(row(list(site, R.id.rv_unit_tzcheck, 1), 0),
                R.id.tv_unit_tz_check_out_time).isEmpty());

        // A second exit for the same label has no open entry left to close, so the save is refused
        // and the screen stays open.
        tap(site.findViewById(R.id.tj_car_leave));
        InOutCarActivity again = follow(site, InOutCarActivity.class, "car_leave");
        type(again, R.id.et_car_into_hbbsm, "HB12345678");
        tap(again.findViewById(R.id.bt_car_into_commit));
        waitForToast("提交失败：该车辆在本工地没有未出场的进场记录");
        assertTrue(!again.isFinishing());
        // Asks the backend directly: the exit total is still 3, so the refused attempt recorded
        // nothing.
        assertEquals(3, new JSONObject(post("Cd_data_inout/GD/inOutCarNumber", "gdbm", UNIT_GDBM))
                .getJSONObject("map").getInt("outCount"));
    }

    @Test
    public void recordShowsVehicleAndItsFiledMachine() throws Exception {
        // Registers a machine and keeps its id; the label used for the vehicle comes from the
        // approval call below, not from this insert.
        String id = new JSONObject(post("Cd_data_jxdjxx/insertOne", "sbsyzdwlxfs", "13700000001", "sbsyzdw", "刘车主",
                "jxlb", "挖掘机", "jxcpggxh", "SY215C", "pfjd", "国三", "rlzl", "柴油", "fdjxh", "6BTAA5.9",
                "jxccbh", "SY2024001")).getJSONObject("map").getString("id");
        // The regulator's approval returns the issued environmental label, which recordEntry then
        // logs at the site, and which leads the detail screen to show "审核状态：通过".
        String hbbsm = new JSONObject(post("Cd_data_jxdjxx/JG/Examine", "id", id, "shr", "张监管",
                "sbsyzdwlxfs", "13700000001")).getJSONObject("map").getString("hbbsm");
        recordEntry(hbbsm);

        UnitTZcheckActivity site = openUnitRecords();
        tap(row(list(site, R.id.rv_unit_tzcheck, 1), 0).findViewById(R.id.tv_unit_tz_msg));
        // The detail screen receives the vehicle's label as the "messageCar" extra and looks up
        // the filed machine from it.
        assertEquals(hbbsm, shadowOf(site).peekNextStartedActivity().getStringExtra("messageCar"));
        InOutCarActivity car = follow(site, InOutCarActivity.class, "clxq");
        assertEquals("环保标识码：" + hbbsm, text(car, R.id.tv_car_xq_hbbsm));
        waitForText(car, R.id.tv_car_xq_jxlb, "机械类别：挖掘机");
        assertEquals("产品型号：SY215C", text(car, R.id.tv_car_xq_jxcpggxh));
        assertEquals("排放阶段：国三", text(car, R.id.tv_car_xq_pfjd));
        assertEquals("机械出厂编号：SY2024001", text(car, R.id.tv_car_xq_jxccbh));
        assertEquals("所有人：刘车主  13700000001", text(car, R.id.tv_car_xq_sbsyzdw));
        assertEquals("审核状态：通过", text(car, R.id.tv_car_xq_shzt));
    }

    @Test
    public void ledgerPagingBoundsAndEmptySearch() {
        SiteParameterActivity ledger = openLedger();
        list(ledger, R.id.rv_site_parameter, 3);
        // Three rows make a single page, so both the previous and the next page are refused.
        tap(ledger.findViewById(R.id.tv_page_up_sp_tz));
        assertEquals("没有上一页！", ShadowToast.getTextOfLatestToast());
        // Going to a page fails both with the page field empty and with "2", which is beyond the
        // one page.
        tap(ledger.findViewById(R.id.tv_goto_page_sp_tz));
        assertEquals("请填写正确的页数", ShadowToast.getTextOfLatestToast());
        tap(ledger.findViewById(R.id.tv_page_next_sp_tz));
        assertEquals("没有下一页！", ShadowToast.getTextOfLatestToast());
        type(ledger, R.id.et_write_page_sp_tz, "2");
        tap(ledger.findViewById(R.id.tv_goto_page_sp_tz));
        assertEquals("请填写正确的页数", ShadowToast.getTextOfLatestToast());

        // An empty search box is refused with a toast, and no request is sent.
        tap(ledger.findViewById(R.id.image_site_parameter_search));
        assertEquals("搜索栏输入内容为空！", ShadowToast.getTextOfLatestToast());

        type(ledger, R.id.et_gdtz_search, "不存在的工地");
        tap(ledger.findViewById(R.id.image_site_parameter_search));
        waitForToast("当前工地没有数据！");
        // A search with no match hides the list and shows the empty-state image; the next matching
        // search restores both.
        assertEquals(View.GONE, ledger.findViewById(R.id.sc_site_gdtz_ui).getVisibility());
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.img_gdtz_null_ui).getVisibility());
        type(ledger, R.id.et_gdtz_search, "三河");
        tap(ledger.findViewById(R.id.image_site_parameter_search));
        assertEquals("停工", text(row(list(ledger, R.id.rv_site_parameter, 1), 0), R.id.tv_site_parameter_state));
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.sc_site_gdtz_ui).getVisibility());
        assertEquals(View.GONE, ledger.findViewById(R.id.img_gdtz_null_ui).getVisibility());
    }

    @Test
    public void recordsPagingBoundsEmptyRangeAndDateCheck() throws Exception {
        UnitTZcheckActivity site = openUnitRecords();
        // The screen's first query returns nothing, while the seeded records are only found by the
        // May 2024 range picked next.
        waitForToast("暂无数据");
        pickDate(site, R.id.star_time_search, 2024, 5, 1);
        pickDate(site, R.id.end_time_search, 2024, 5, 31);
        tap(site.findViewById(R.id.llt_car_time_sj));
        list(site, R.id.rv_unit_tzcheck, 3);
        tap(site.findViewById(R.id.tv_page_up_gd_jl));
        assertEquals("没有上一页！", ShadowToast.getTextOfLatestToast());
        type(site, R.id.et_write_page_gd_jl, "2");
        tap(site.findViewById(R.id.tv_goto_page_gd_jl));
        assertEquals("请填写正确的页数", ShadowToast.getTextOfLatestToast());
        tap(site.findViewById(R.id.tv_page_next_gd_jl));
        assertEquals("没有下一页！", ShadowToast.getTextOfLatestToast());

        pickDate(site, R.id.star_time_search, 2023, 1, 1);
        pickDate(site, R.id.end_time_search, 2023, 1, 2);
        tap(site.findViewById(R.id.llt_car_time_sj));
        waitForToast("暂无数据");
        // A range with no records leaves the adapter null, which is why the waits in list treat a
        // null adapter as not loaded.
        assertNull(((RecyclerView) site.findViewById(R.id.rv_unit_tzcheck)).getAdapter());
        // Stops the backend so the next page request fails; the ServerSocket from cutOffNextReply
        // is closed when the try block ends.
        TestSupport.backend().stop();
        try (ServerSocket cut = SuperviseChartsTest.cutOffNextReply()) {
            type(site, R.id.et_write_page_gd_jl, "1");
            tap(site.findViewById(R.id.tv_goto_page_gd_jl));
            // Both parts must hold: the network error toast is shown and no dialog is left showing
            // after the failure.
            waitFor("the error", () -> "网络出了小差,网络异常或者服务器未响应".equals(ShadowToast.getTextOfLatestToast())
                    && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        } finally {
            TestSupport.backend();
        }

        ((TextView) site.findViewById(R.id.star_time_search)).setText("");
        // With the start date cleared, search stops at a toast before any request is made.
        tap(site.findViewById(R.id.llt_car_time_sj));
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vehicleEntryNeedsLabelAndUnfiledVehicleSaysSo() {
        UnitTZcheckActivity site = openUnitRecords();
        waitForToast("暂无数据");
        tap(site.findViewById(R.id.tj_car_into));
        InOutCarActivity entry = follow(site, InOutCarActivity.class, "car_into");
        // Committing with an empty label is refused on the screen itself, and the screen stays
        // open.
        tap(entry.findViewById(R.id.bt_car_into_commit));
        assertEquals("请填写环保标识码", ShadowToast.getTextOfLatestToast());
        assertTrue(!entry.isFinishing());

        pickDate(site, R.id.star_time_search, 2024, 5, 7);
        pickDate(site, R.id.end_time_search, 2024, 5, 8);
        tap(site.findViewById(R.id.llt_car_time_sj));
        // An end date of 2024-05-08 returns only HB90000003, so the seeded entry made at 09:40 on
        // 05-08 falls outside this range.
        tap(row(list(site, R.id.rv_unit_tzcheck, 1), 0).findViewById(R.id.tv_unit_tz_msg));
        InOutCarActivity car = follow(site, InOutCarActivity.class, "clxq");
        // HB90000003 has no filed machine, so the category field shows this notice and a toast
        // says the same.
        waitForText(car, R.id.tv_car_xq_jxlb, "未查到该环保标识码的备案机械");
        assertEquals("环保标识码：HB90000003", text(car, R.id.tv_car_xq_hbbsm));
        assertEquals("提示：未查询到该环保标识码的备案信息", ShadowToast.getTextOfLatestToast());
    }
}
