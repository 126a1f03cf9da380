/*
 * Checks the two chart screens opened from the supervisor home: the emission-stage pie counting
 * the filings held and the two site statistics bar charts, plus how each handles a stopped backend
 * or a reply cut off mid-body. Filings are seeded through SuperviseBlacklistTest.file, and shown
 * reads a chart's first data set back into a label-to-value map so a whole chart can be compared
 * with one assertEquals. cutOffNextReply, also used by the other supervisor tests, binds port 8200
 * on the loopback address; it can only bind after the backend is stopped, and it must be closed
 * before the backend is started again.
 */
package com.welrolia.nonroadmachinery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.welrolia.nonroadmachinery.ui.activity.SuperviseGDTZActivity;
import com.welrolia.nonroadmachinery.ui.activity.SupervisePFJDActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The emission-stage pie and the site statistics bars, from the supervisor's home screen. */
@RunWith(RobolectricTestRunner.class)
public class SuperviseChartsTest {
    private SuperviseActivity home;

    @Before
    public void setUp() {
        TestSupport.backend();
        home = Robolectric.buildActivity(SuperviseActivity.class).setup().get();
    }

    /**
     * Taps a home button and returns the activity that tap started.
     */
    private <T extends Activity> T open(int button, Class<T> cls) {
        TestSupport.tap(home.findViewById(button));
        return TestSupport.follow(home, cls);
    }

    /** What a chart shows: each value under its label. */
    private static Map<String, Float> shown(Chart<?> chart) {
        // Charts get their data only after the asynchronous reply arrives, so reading waits until
        // getData is non-null.
        TestSupport.waitFor("the chart's data", () -> chart.getData() != null);
        Map<String, Float> byLabel = new HashMap<>();
        // Only data set 0 is read; each entry's x index picks its label from the x values, and an
        // entry with xIndex 0 and value 2 under label L puts L → 2.0 into the map. Entries sharing
        // a label would overwrite each other.
        DataSet<? extends Entry> set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            byLabel.put(chart.getData().getXVals().get(e.getXIndex()), e.getVal());
        }
        return byLabel;
    }

    /**
     * On the stopped stand-in's port, answers the next request with a reply whose body breaks off,
     * as when the connection drops mid-reply. Close it before the stand-in starts again.
     */
    static ServerSocket cutOffNextReply() throws IOException {
        ServerSocket port = new ServerSocket(8200, 1, InetAddress.getByName("127.0.0.1"));
        // The thread accepts a single connection, so only the next request gets the broken reply.
        new Thread(() -> {
            try (Socket c = port.accept()) {
                // Content-Length promises 100 bytes but far fewer follow, and they begin a JSON
                // object that never ends, so the body is both short and unparseable.
                c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"success\":".getBytes(StandardCharsets.UTF_8));
                // Half-closing ends the reply at once while the request side stays readable.
                c.shutdownOutput();
                // Reads until the client closes its side, so the socket stays open while the app
                // is still waiting on the reply.
                while (c.getInputStream().read() >= 0) {
                    // the request, until the app gives up on the reply
                }
            } catch (IOException e) {
                // closed before a request came
            }
        }).start();
        // Closing the returned socket makes a pending accept throw, and the thread ends through
        // the catch.
        return port;
    }

    private static void file(String pfjd) throws Exception {
        // Every filing shares one owner and phone; only the stage code varies.
        SuperviseBlacklistTest.file("车主", "13600000000", pfjd);
    }

    @Test
    public void emissionStagePieCountsTheFilingsHeld() throws Exception {
        // Two filings with code 3 and one each with 1 and D give three slices, with counts 2, 1
        // and 1.
        for (String pfjd : new String[]{"3", "1", "3", "D"}) {
            file(pfjd);
        }
        SupervisePFJDActivity pfjd = open(R.id.bt_supervise_pfjd, SupervisePFJDActivity.class);
        PieChart pie = pfjd.findViewById(R.id.pie_chart_supervise_pfjd);
        Map<String, Float> slices = shown(pie);
        assertEquals(3, slices.size());
        // Each label carries its count: two code 3 filings give the stage name followed by
        // "\n：2辆", with value 2.
        assertEquals(2f, slices.get("国Ⅲ\n：2辆"), 0f);
        assertEquals(1f, slices.get("国Ⅰ及以前\n：1辆"), 0f);
        assertEquals(1f, slices.get("纯电动\n：1辆"), 0f);
        // Percent display is on, so the slices are drawn as shares while the data still holds the
        // raw counts read by shown.
        assertTrue(pie.isUsePercentValuesEnabled());
        assertEquals(View.VISIBLE, pie.getVisibility());
        assertEquals("获取数据成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pieLabelsEveryStageAndEmptyShowsEmptyView() throws Exception {
        // Nothing is filed yet, so the screen hides the pie and shows the empty image with a
        // no-data toast.
        SupervisePFJDActivity empty = open(R.id.bt_supervise_pfjd, SupervisePFJDActivity.class);
        TestSupport.waitFor("the empty view", () -> empty.findViewById(R.id.img_car_pfjd_null_ui).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.pie_chart_supervise_pfjd).getVisibility());
        assertEquals("暂无数据！", ShadowToast.getTextOfLatestToast());

        // Each of the eight codes is filed once and code 5 once more, so every stage gets a slice
        // and only the fifth counts 2.
        String[] codes = {"1", "2", "3", "4", "5", "D", "T", "X"};
        for (String code : codes) {
            file(code);
        }
        file("5");
        SupervisePFJDActivity pfjd = open(R.id.bt_supervise_pfjd, SupervisePFJDActivity.class);
        Map<String, Float> slices = shown(pfjd.findViewById(R.id.pie_chart_supervise_pfjd));
        Map<String, Float> expected = new HashMap<>();
        String[] names = {"国Ⅰ及以前", "国Ⅱ", "国Ⅲ", "国Ⅳ", "国Ⅴ", "纯电动", "天然气", "其他"};
        for (int i = 0; i < names.length; i++) {
            // names and codes line up by position, so the expected count for names[i] comes from
            // codes[i].
            float n = "5".equals(codes[i]) ? 2f : 1f;
            expected.put(names[i] + "\n：" + (int) n + "辆", n);
        }
        assertEquals(expected, slices);
    }

    @Test
    public void siteStatisticsBarsCountTheRecordsHeld() {
        // One roller record is added before opening; the other records counted below were already
        // held by the backend, and both charts sum to the same 6 records.
        TestSupport.post("Cd_data_inout/GD/insertOne", "gdbm", "GD131082001", "envLabel", "HB00000077", "vehicleType", "压路机");
        SuperviseGDTZActivity gdtz = open(R.id.bt_supervise_gdtz, SuperviseGDTZActivity.class);

        Map<String, Float> types = new HashMap<>();
        types.put("挖掘机", 2f);
        types.put("装载机", 1f);
        types.put("推土机", 1f);
        types.put("叉车", 1f);
        types.put("压路机", 1f);
        // The kind chart counts records by vehicle type.
        assertEquals(types, shown((BarChart) gdtz.findViewById(R.id.bar_char_supervise_gdtz_kind)));

        Map<String, Float> sites = new HashMap<>();
        sites.put("安次万达广场二期工地", 3f);
        sites.put("广阳新城学校工地", 2f);
        sites.put("三河燕郊物流园工地", 1f);
        // The number chart counts the same records by site name.
        assertEquals(sites, shown((BarChart) gdtz.findViewById(R.id.bar_char_supervise_gdtz_number)));
    }

    @Test
    public void unreachableBackendShowsEachChartsErrorAndClosesItsDialogs() throws Exception {
        // With the backend stopped, finally restarts it even if an assertion fails.
        TestSupport.backend().stop();
        try {
            // The site statistics screen reports the failure with its own toast text, distinct
            // from the pie's.
            open(R.id.bt_supervise_gdtz, SuperviseGDTZActivity.class);
            TestSupport.waitFor("the error", () -> "服务器异常，请重新获取".equals(ShadowToast.getTextOfLatestToast())
                    && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

            SupervisePFJDActivity pfjd = open(R.id.bt_supervise_pfjd, SupervisePFJDActivity.class);
            TestSupport.waitFor("the error", () -> "请确认网络或服务器异常".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            // On failure the pie is left without data.
            assertEquals(null, ((PieChart) pfjd.findViewById(R.id.pie_chart_supervise_pfjd)).getData());

            // A reply that breaks off mid-body shows the same error and closes the dialog.
            try (ServerSocket cut = cutOffNextReply()) {
                // The previous step left the same toast text, so without the reset the wait below
                // would pass at once.
                ShadowToast.reset();
                open(R.id.bt_supervise_pfjd, SupervisePFJDActivity.class);
                TestSupport.waitFor("the error", () -> "请确认网络或服务器异常".equals(ShadowToast.getTextOfLatestToast())
                        && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            }
        } finally {
            TestSupport.backend();
        }
    }
}
