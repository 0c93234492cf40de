/*
 * Drives MainActivity under Robolectric, with a SchoolServer started for each test and SpData set
 * up through AccountJobs as a bound or an unbound teacher. Tabs are fragments looked up by tag in
 * the support FragmentManager. Switching is checked through each fragment's hidden flag and the
 * CommonTabLayout's current tab. LocalBroadcastManager broadcasts drive the alarm and finish
 * paths, and each WebView's last evaluated JavaScript is read from its shadow. The notice list is
 * tested both inside MainActivity against server rows and on its own, in a bare RecyclerView
 * hosting NoticeAdapter, where badges are counted per row while scrolling.
 */
package com.solvador.teachers.module.pagercommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.notice.FragNoticeInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.acconut.AccountJobs;
import com.solvador.teachers.module.acconut.BindActivity;
import com.solvador.teachers.module.pagernotice.activity.NoticeJobActivity;
import com.solvador.teachers.module.pagernotice.adapter.NoticeAdapter;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.view.badgeview.QBadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The main screen: four tabs, the bind prompt, its broadcasts, back; the notice tab's rows from the server. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Unlike the visibility-aware helper used by other tests, this one takes every TextView, even
     * hidden or empty ones, depth-first, and ends each text with a bar. For example, TextViews
     * with the texts a and an empty string give "a||".
     */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Returns null for a tag MainActivity never used, and the caller's next call then throws a
     * NullPointerException.
     */
    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void tabsSwitchAlarmsOpenRealTimeOrReportFinishAndBack() throws Exception {
        AccountJobs.boundSp("13800000001", "T001", "王老师");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        CommonTabLayout tabs = (CommonTabLayout) main.findViewById(R.id.tl_home_portlet);
        // The tab strip holds four children.
        assertEquals(4, tabs.getChildCount());
        assertFalse(tab(main, "mNewNoticeFrag").isHidden());
        // The last tab is clicked, and the test waits for the switch before checking that the
        // notice tab was hidden.
        tabs.getChildAt(3).performClick();
        AccountJobs.waitFor(() -> !tab(main, "mPersonFragment").isHidden());
        assertTrue(tab(main, "mNewNoticeFrag").isHidden());

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(main);
        WebView realtime = (WebView) tab(main, "mRealTimeFrag").getView().findViewById(R.id.real_webview);
        // sendBroadcastSync delivers on this thread before it returns, so the JavaScript check can
        // follow at once. A warning dated today goes to the real-time WebView and selects
        // TAB_ACHIEVEMENT.
        lbm.sendBroadcastSync(new Intent(MainActivity.SAFE_EARLY_WARN).putExtra("dataTime", DataUtils.getFormatYmd()));
        assertTrue(shadowOf(realtime).getLastEvaluatedJavascript().contains("alarm"));
        AccountJobs.waitFor(() -> !tab(main, "mRealTimeFrag").isHidden());
        assertEquals(MainActivity.TAB_ACHIEVEMENT, tabs.getCurrentTab());

        WebView report = (WebView) tab(main, "mReportFrag").getView().findViewById(R.id.report_webview);
        // A warning with an earlier date goes to the report WebView and selects TAB_CLASS instead.
        lbm.sendBroadcastSync(new Intent(MainActivity.SAFE_EARLY_WARN).putExtra("dataTime", "2018-03-01"));
        assertTrue(shadowOf(report).getLastEvaluatedJavascript().contains("2018-03-01"));
        AccountJobs.waitFor(() -> !tab(main, "mReportFrag").isHidden());
        assertEquals(MainActivity.TAB_CLASS, tabs.getCurrentTab());

        main.onBackPressed();
        // Back does not finish the screen; it starts the home screen through a CATEGORY_HOME
        // Intent.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // This broadcast is sent asynchronously, which is why the test then waits for isFinishing.
        lbm.sendBroadcast(new Intent(MainActivity.FINISH_MAIN));
        AccountJobs.waitFor(main::isFinishing);
        assertTrue(main.isFinishing());
    }

    @Test
    public void unboundTeacherIsAskedToBind() throws Exception {
        // A fresh SpData with only a login name set is treated as unbound, so the bind prompt
        // appears as soon as the screen is set up.
        SpData sp = AccountJobs.freshSp();
        sp.setLoginName("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.unbinding_tip)));
        // Confirming the prompt opens BindActivity.
        AccountJobs.clickDialogButton(main.getString(R.string.dialog_confirm));
        assertEquals(BindActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeTabListsServerNoticesAndOpensRows() throws Exception {
        AccountJobs.boundSp("13800000001", "T001", "王老师");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment notice = tab(main, "mNewNoticeFrag");
        RecyclerView list = (RecyclerView) notice.getView().findViewById(R.id.recycler);
        // The wait ends once one server row has rendered. The list then holds five rows, one of
        // which shows the no-message text.
        AccountJobs.waitFor(() -> texts(list).contains("明天带美术用品"));
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(texts(list), texts(list).contains("本周五前提交下周教案"));
        assertTrue(texts(list).contains(main.getString(R.string.message_none)));

        // a new class notice on the server; the work row comes back with result 10 and the tab reloads
        com.google.gson.JsonObject n = server.school.getAsJsonArray("notices").get(2).getAsJsonObject().deepCopy();
        n.addProperty("msgId", 9101);
        n.addProperty("content", "下周一升旗仪式");
        n.addProperty("indbtime", "2018-03-09 09:00:00");
        server.school.getAsJsonArray("notices").add(n);
        // Clicking row 0 opens NoticeJobActivity.
        list.getChildAt(0).performClick();
        Intent job = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeJobActivity.class.getName(), job.getComponent().getClassName());
        // onActivityResult is called on the fragment directly with request code 1 and result 10,
        // which stands in for the notice screen returning.
        notice.onActivityResult(1, 10, new Intent());
        AccountJobs.waitFor(() -> texts(list).contains("下周一升旗仪式"));
        assertTrue(texts(list).contains("下周一升旗仪式"));
    }

    @Test
    public void noticeRowsKeepTheirOwnBadgesWhenScrolledOnAShortScreen() {
        // Every unread count is set, so no row's badge depends on an earlier test's values.
        SpData sp = AccountJobs.boundSp("13800000001", "T001", "王老师");
        sp.saveDotJob(3); // only the work notices row has unread ones
        sp.saveDotSg(0);
        sp.saveDotClazz(0);
        sp.saveDotIndivi(0);
        sp.saveDotSys(0);
        // A plain Activity hosts the list so the adapter is tested apart from MainActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new NoticeAdapter(host, Arrays.asList(new FragNoticeInfo(), new FragNoticeInfo(),
                new FragNoticeInfo(), new FragNoticeInfo(), new FragNoticeInfo())));
        host.setContentView(list);
        // The list is only 60 px tall and scrolls 30 px per step for 40 steps, 1200 px in all, so
        // rows are recycled many times. At each step every attached row must show one visible
        // badge when it is adapter position 0, and none otherwise.
        for (int step = 0; step < 40; step++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 60);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                assertEquals(list.getChildAdapterPosition(row) == 0 ? 1 : 0, visibleBadges(row));
            }
            list.scrollBy(0, 30);
        }
    }

    /**
     * Counts visible QBadgeView nodes in the subtree. Only each badge's own visibility is checked;
     * a hidden parent does not stop a child badge from being counted.
     */
    private static int visibleBadges(View v) {
        int n = v instanceof QBadgeView && v.getVisibility() == View.VISIBLE ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += visibleBadges(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    @Test
    public void noticeTabOfAnUnknownLoginRestartsTheApp() throws Exception {
        // A login the server does not know makes MainActivity finish, start StartActivity and
        // clear the binding flag.
        AccountJobs.boundSp("13899999999", "T009", "某老师");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountJobs.waitFor(main::isFinishing);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SpData.getInstance().getBinddingFlag());
    }
}
