/*
 * Drives MainActivity under Robolectric against a SchoolServer started for each test, switching to
 * the report and real-time tabs and sending bridge calls into their MyWebView pages with
 * WebPage.send. Each test then checks what the app answers back to the page, which activity it
 * starts, or which dialog or toast it shows. setUp starts the server, binds an account through
 * AccountJobs.boundSp and only then builds the activity, so the activity is created with that
 * account already bound. tearDown stops the server after every test.
 */
package com.solvador.teachers.module.pagercommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.flyco.tablayout.CommonTabLayout;
import com.solvador.teachers.R;
import com.solvador.teachers.module.acconut.AccountJobs;
import com.solvador.teachers.module.picture.ScreenShotActivity;
import com.solvador.teachers.module.pagerrealtime.activity.RealTimeBrowserActivity;
import com.solvador.teachers.module.pagerreport.activity.ReportBrowserActivity;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.MyWebView.WebPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The report and real-time tabs inside MainActivity: their pages and the page's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class TabsJobTest {
    private SchoolServer server;
    private MainActivity main;
    /**
     * Every loaded page URL and every URL extra on a started activity is compared against this
     * prefix, so it has to match the address the app is configured to reach.
     */
    private final String base = "http://server.example:18080/app-teacher/";

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        AccountJobs.boundSp("13800000001", "T001", "王老师");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the tab strip's child at index, then looks up the tab's fragment by its tag and
     * returns the web view with webId from that fragment's view. The click comes first because the
     * lookup reads the fragment manager afterwards; an unknown tag leaves f null and fails on
     * getView.
     */
    private MyWebView tab(int index, String tag, int webId) {
        ((CommonTabLayout) main.findViewById(R.id.tl_home_portlet)).getChildAt(index).performClick();
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return (MyWebView) f.getView().findViewById(webId);
    }

    /**
     * Depth-first search that returns the first ListView in v or its descendants, in child order,
     * or null when there is none. For a view that is not a ViewGroup the loop condition fails at
     * once, so leaves end the recursion.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void reportPageKnowsTheTeacherAndOpensContactsAndAttendance() throws Exception {
        MyWebView web = tab(1, "mReportFrag", R.id.report_webview);
        // The page is loaded with a query string appended, so only the prefix is compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(base + "dayReport?"));
        // Holds the page's own source; the arguments for the later bridge calls are taken from it
        // with WebPage.rowJson, so they match what the page itself offers.
        String html = WebPage.fetch(base + "dayReport");

        WebPage.send(web, "getUserInfo", "", "cb_1");
        // The reply is written back into the page asynchronously, so the test polls until the web
        // view has received something before reading it.
        AccountJobs.waitFor(() -> WebPage.lastToPage(web) != null);
        String answer = WebPage.lastToPage(web);
        // The answer must echo the callback id so the page can pair it with its call, and must
        // carry the bound teacher's name and id; the full answer is the failure message.
        assertTrue(answer, answer.contains("cb_1") && answer.contains("王老师") && answer.contains("T001"));

        WebPage.send(web, "selectContact", WebPage.rowJson(html, "selectContact", "选择联系人"), "cb_2");
        // Peeking leaves the intent queued for getNextStartedActivity on the next line, which
        // removes it, so the following wait only sees the next start.
        AccountJobs.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportBrowserActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(base + "contact", contact.getStringExtra("url"));

        WebPage.send(web, "dayAttendance", WebPage.rowJson(html, "dayAttendance", "一年级2班 考勤"), "cb_3");
        AccountJobs.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent attendance = shadowOf(main).getNextStartedActivity();
        assertEquals(RealTimeBrowserActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals(base + "attendance?classesId=112", attendance.getStringExtra("url"));
        // The expected title has no space, unlike the row label the call was sent with.
        assertEquals("一年级2班考勤", attendance.getStringExtra("title"));
    }

    @Test
    public void realTimePageCallsATeacherAndTakesAScreenshot() throws Exception {
        MyWebView web = tab(2, "mRealTimeFrag", R.id.real_webview);
        // As with the report tab, only the URL prefix is fixed; the query part varies.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(base + "constant?"));
        String html = WebPage.fetch(base + "constant");

        WebPage.send(web, "dialUp", WebPage.rowJson(html, "dialUp", "李老师"), "cb_1");
        AccountJobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The phone choices are the first ListView inside the latest dialog's decor view.
        ListView phones = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // One row means exactly one number is offered for the called teacher.
        assertEquals(1, phones.getCount());
        // The call permission is granted just before the tap, and the call intent is read straight
        // after it with no wait.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phones.performItemClick(phones.getChildAt(0), 0, 0);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        // An empty phone array ends in the no-phone toast instead of a choice dialog.
        WebPage.send(web, "dialUp", "{\"name\":\"赵老师\",\"phone\":[]}", "cb_2");
        AccountJobs.waitToast("暂无电话~");
        assertEquals("暂无电话~", ShadowToast.getTextOfLatestToast());

        // An empty JSON object is enough for this call to start the screenshot screen.
        WebPage.send(web, "workReport", "{}", "cb_3");
        AccountJobs.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ScreenShotActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
