/*
 * Tests MyConsumeActivity, which hosts a month summary fragment with a pie chart and ranked list,
 * and a day fragment whose rows open one day's payments. A SchoolServer started for each test
 * supplies consumption records for the relation id each test sets. With a BadAnswer open in
 * try-with-resources, carrying an HTML error page or an empty body, the screens must toast a
 * network error, keep or show their no-data state and close the loading dialog. Data arrive
 * asynchronously, so each test waits with idleUntil before asserting.
 */
package com.solvador.teachers.module.consume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonParser;
import com.solvador.teachers.BadAnswer;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.consume.activity.MyConsumeActivity;
import com.solvador.teachers.module.consume.fragment.ConsumeCountFragment;
import com.solvador.teachers.module.consume.fragment.ConsumeDetailFragment;
import com.solvador.teachers.server.SchoolServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的消费 as PersonFragment opens it: the month's pie and top list, the days, one day's payments. */
@RunWith(RobolectricTestRunner.class)
public class MyConsumeJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        SpData sp = SpData.getInstance();
        sp.setServerUrl("http://server.example:18080");
        sp.saveSchoolId("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Same polling as elsewhere: at most 200 rounds of idle plus a 20 ms sleep, then one last
     * idle, returning silently on timeout.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the root view of the first attached fragment of the given type, and fails with the
     * type's simple name when none is attached.
     */
    private static View fragmentView(MyConsumeActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void monthPieTopListAndOneDaysPayments() throws Exception {
        SpData.getInstance().setRelationId("T001");
        MyConsumeActivity activity = Robolectric.buildActivity(MyConsumeActivity.class).setup().get();
        final RecyclerView countList = (RecyclerView) fragmentView(activity, ConsumeCountFragment.class).findViewById(R.id.rv_list);
        final PieChart chart = (PieChart) countList.findViewById(R.id.piechart);
        // The pie and the list rows fill in separately, so the wait needs both.
        idleUntil(() -> chart.getData() != null && countList.getChildCount() > 1);

        // 早餐 6.5, 午餐 15+12, 超市 23.8, 热水 2: four slices, the top list biggest first
        assertEquals(4, chart.getData().getDataSet().getEntryCount());
        // Entry 1 is lunch, the sum of its two payments: 15 + 12 = 27.
        assertEquals(27f, chart.getData().getDataSet().getEntryForIndex(1).getValue(), 0.01f);
        // Four services give five items: the pie is found inside this list, and the biggest
        // service sits at position 1, after it.
        assertEquals(5, countList.getAdapter().getItemCount());
        assertEquals("午餐", text(countList.getChildAt(1), R.id.tv_consume_name));
        // The amount is split across two views, "¥27." in one and "00(2笔)" in the next, so the
        // expected strings break at the decimal point.
        assertEquals("¥27.", text(countList.getChildAt(1), R.id.tv_money_sum));
        assertEquals("00(2笔)", text(countList.getChildAt(1), R.id.tv_counter));

        View detail = fragmentView(activity, ConsumeDetailFragment.class);
        final RecyclerView days = (RecyclerView) detail.findViewById(R.id.rv_list);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals("¥14.", text(days.getChildAt(0), R.id.tv_consume_count)); // newest day first
        // Day 1 holds breakfast, supermarket and one lunch: 6.5 + 23.8 + 15 = 45.3, shown as
        // "¥45." before the decimals; the other day has 12 + 2 = 14.
        assertEquals("¥45.", text(days.getChildAt(1), R.id.tv_consume_count));

        days.getChildAt(1).performClick(); // 1st of the month: 早餐, 午餐, 超市
        // Opening a day inserts one row for its payments, so the count goes from 2 to 3 and the
        // new row sits at position 2, below the clicked day.
        idleUntil(() -> days.getAdapter().getItemCount() == 3);
        RecyclerView items = (RecyclerView) days.getChildAt(2).findViewById(R.id.rv_list_level);
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("早餐", text(items.getChildAt(0), R.id.tv_consume_type_name));
        assertEquals("07:32", text(items.getChildAt(0), R.id.tv_consume_time));
    }

    @Test
    public void aMonthOfSixteenServicesShowsEverySlice() throws Exception {
        // Twelve one-yuan payments on day 3, each under its own service name, join the four seeded
        // services, so the pie must hold sixteen entries.
        for (int i = 0; i < 12; i++) {
            server.school.getAsJsonArray("consumptions").add(JsonParser.parseString(
                    "{userCode: 'T001', serviceName: '窗口" + i + "', amount: 1, day: 3, time: '12:00:00'}"));
        }
        SpData.getInstance().setRelationId("T001");
        MyConsumeActivity activity = Robolectric.buildActivity(MyConsumeActivity.class).setup().get();
        final PieChart chart = (PieChart) fragmentView(activity, ConsumeCountFragment.class).findViewById(R.id.piechart);
        idleUntil(() -> chart.getData() != null);
        assertEquals(16, chart.getData().getDataSet().getEntryCount());
    }

    @Test
    public void anErrorPageForTheMonthShowsTheNoDataViews() throws Exception {
        SpData.getInstance().setRelationId("T001");
        // An HTML page where JSON is expected must end in the network error toast, the month's
        // no-data view and a closed loading dialog.
        try (BadAnswer bad = new BadAnswer("<!DOCTYPE html><html><body>502 Bad Gateway</body></html>")) {
            MyConsumeActivity activity = Robolectric.buildActivity(MyConsumeActivity.class).setup().get();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, fragmentView(activity, ConsumeCountFragment.class).findViewById(R.id.ll_no_data).getVisibility());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void anEmptyAnswerForADayKeepsItClosed() throws Exception {
        SpData.getInstance().setRelationId("T001");
        MyConsumeActivity activity = Robolectric.buildActivity(MyConsumeActivity.class).setup().get();
        final RecyclerView days = (RecyclerView) fragmentView(activity, ConsumeDetailFragment.class).findViewById(R.id.rv_list);
        idleUntil(() -> days.getChildCount() == 2);
        // The BadAnswer spans only the day request; the month data were loaded before it.
        try (BadAnswer bad = new BadAnswer("")) {
            days.getChildAt(1).performClick();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The failed day adds no payments row, so the count stays at 2.
        assertEquals(2, days.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noPaymentsShowsTheNoDataViews() throws Exception {
        // This relation id has no payments, so both fragments must show their no-data views and
        // the pie must get no data.
        SpData.getInstance().setRelationId("T002");
        MyConsumeActivity activity = Robolectric.buildActivity(MyConsumeActivity.class).setup().get();
        final View count = fragmentView(activity, ConsumeCountFragment.class);
        final View detail = fragmentView(activity, ConsumeDetailFragment.class);
        idleUntil(() -> count.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, count.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_no_data).getVisibility());
        assertTrue(((PieChart) count.findViewById(R.id.piechart)).getData() == null);
    }
}
