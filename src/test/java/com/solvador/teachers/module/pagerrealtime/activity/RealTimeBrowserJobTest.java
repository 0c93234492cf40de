/*
 * Drives RealTimeBrowserActivity's web view through the bridge helpers in WebPage, against a fresh
 * SchoolServer per test with teacher T001 bound. setUp takes the dayAttendance row for a class
 * from the server's dayReport page, checks its url and title, and opens the activity with those
 * extras, so every test starts on the class attendance page. The tests send dialUp and
 * dayAttendance messages as the page would, then check the phone dialog, the call intent, and the
 * in-place load with its title. They also check how back moves through the history they push onto
 * the shadow WebView. A last test checks TopView on its own.
 */
package com.solvador.teachers.module.pagerrealtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solvador.teachers.R;
import com.solvador.teachers.bean.isread.SheetDialogBean;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.acconut.AccountJobs;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.MyWebView.WebPage;
import com.solvador.teachers.view.TopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The attendance page opened by the tabs' dayAttendance: a student's phones to call, a student's page in place. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeBrowserJobTest {
    private SchoolServer server;
    /**
     * Server address plus /app-teacher/; every page url in this class is built on it.
     */
    private String base;
    private RealTimeBrowserActivity a;
    private MyWebView web;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        AccountJobs.boundSp("13800000001", "T001", "王老师");
        // ReportFrag/RealTimeFrag.dayAttendance with the page's row of 一年级1班
        base = SpData.getInstance().getServerUrl() + "/app-teacher/";
        // rowJson picks, from the fetched dayReport HTML, the JSON of the dayAttendance entry
        // labelled with the given text.
        String row = WebPage.rowJson(WebPage.fetch(base + "dayReport"), "dayAttendance", "一年级1班 考勤");
        assertEquals("{\"url\":\"attendance?classesId=111\",\"title\":\"一年级1班考勤\"}", row);
        Intent intent = new Intent().putExtra("url", base + "attendance?classesId=111").putExtra("title", "一年级1班考勤");
        a = Robolectric.buildActivity(RealTimeBrowserActivity.class, intent).setup().get();
        // The activity's web view, which every test sends bridge messages to and reads loads from.
        web = (MyWebView) a.findViewById(R.id.realtime_webview);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dialUpShowsPhonesAndCallsTheChosenOne() throws Exception {
        assertEquals(base + "attendance?classesId=111", shadowOf(web).getLastLoadedUrl());
        String html = WebPage.fetch(base + "attendance?classesId=111");
        // Sends the dialUp payload of one student's row as the page would, with cb_1 as the
        // callback id.
        WebPage.send(web, "dialUp", WebPage.rowJson(html, "dialUp", "赵小明"), "cb_1");
        AccountJobs.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // The phone choices are the rows of a ListView found inside the dialog.
        ListView list = findList();
        assertEquals(2, list.getCount());
        assertEquals("父亲", ((SheetDialogBean) list.getItemAtPosition(0)).getSheetName());
        // Two choices: a guardian first, then the class teacher with a role prefix.
        assertEquals("班主任 : 王老师", ((SheetDialogBean) list.getItemAtPosition(1)).getSheetName());

        // CALL_PHONE is granted before the click; the next started activity is then expected to be
        // the call itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Position 0 is the guardian's entry, so the call goes to that number.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void emptyPhoneListToasts() throws Exception {
        // An empty phone array shows a toast instead of a dialog.
        WebPage.send(web, "dialUp", "{\"phone\":[]}", "cb_1");
        AccountJobs.waitToast("暂无电话~");
        assertEquals("暂无电话~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayAttendanceOpensInPlaceAndBackRestoresTitle() throws Exception {
        // The shadow keeps history only as pushed by the test, so each page that counts as loaded
        // is pushed by hand.
        shadowOf(web).pushEntryToHistory(base + "attendance?classesId=111"); // the WebView keeps each loaded page
        String html = WebPage.fetch(base + "attendance?classesId=111");
        WebPage.send(web, "dayAttendance", WebPage.rowJson(html, "dayAttendance", "钱小红 考勤"), "cb_1");
        // The student's page is expected to load in this same web view, with the student id added
        // to the class url.
        AccountJobs.waitFor(() -> (base + "attendance?classesId=111&studentId=S002").equals(shadowOf(web).getLastLoadedUrl()));
        // Pushed after the load so that back has an entry to leave.
        shadowOf(web).pushEntryToHistory(base + "attendance?classesId=111&studentId=S002");
        TextView title = (TextView) a.findViewById(R.id.title_center_tv);
        assertEquals("钱小红考勤", title.getText().toString());
        assertTrue(WebPage.fetch(base + "attendance?classesId=111&studentId=S002").contains(">钱小红<"));

        // With history behind it, the left button goes back one page and restores the class title
        // instead of finishing.
        a.findViewById(R.id.title_left).performClick();
        assertEquals("一年级1班考勤", title.getText().toString());
        assertEquals(base + "attendance?classesId=111", web.getUrl());
        assertFalse(a.isFinishing());
    }

    @Test
    public void backAfterAnOrdinaryLinkAndOtherKeysKeepThePage() throws Exception {
        shadowOf(web).pushEntryToHistory(base + "attendance?classesId=111");
        shadowOf(web).pushEntryToHistory(base + "attendance?classesId=111&studentId=S002"); // a link in the page
        shadowOf(web).pushEntryToHistory(base + "attendance?classesId=111&studentId=S001");
        // A key other than back is ignored and leaves the activity open.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(a.isFinishing());
        // History holds three pages; the back key and then the left button step back twice, from
        // S001 via S002 to the class page.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.findViewById(R.id.title_left).performClick();
        assertEquals(base + "attendance?classesId=111", web.getUrl());
        assertEquals("一年级1班考勤", ((TextView) a.findViewById(R.id.title_center_tv)).getText().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void titleBarBuiltInCodeShowsItsTitleAndAnswersItsBackButton() {
        // TopView is built directly, outside any layout.
        TopView top = new TopView(a);
        top.setTitleCenterTv("考勤");
        // A one-element array lets the lambda record the click, since a captured local must be
        // effectively final.
        final boolean[] left = {false};
        top.setOnClickLeft(() -> left[0] = true);
        top.findViewById(R.id.title_left).performClick();
        assertEquals("考勤", ((TextView) top.findViewById(R.id.title_center_tv)).getText().toString());
        assertTrue(left[0]);
    }

    private ListView findList() {
        // Searches the latest dialog's decor view; this fails with a NullPointerException if no
        // dialog has been shown.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Depth-first search returning the first ListView found, or null if the tree has none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = find(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
