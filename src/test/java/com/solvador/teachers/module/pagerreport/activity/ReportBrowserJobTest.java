/*
 * Opens ReportBrowserActivity the way the report tab does for contact selection, against a fresh
 * SchoolServer with teacher T001 bound. The test first confirms that the server's dayReport page
 * carries the contact row, then opens the activity with that url and title. It checks the title,
 * the loaded url and the contact list in the page's HTML, and then that an unnamed bridge message
 * still gets a callback answer. Finally the right title button must finish the activity with
 * result 65.
 */
package com.solvador.teachers.module.pagerreport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.acconut.AccountJobs;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.MyWebView.WebPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contact page ReportFrag opens for selectContact: shown, its bridge answered, "确定" returns 65. */
@RunWith(RobolectricTestRunner.class)
public class ReportBrowserJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        AccountJobs.boundSp("13800000001", "T001", "王老师");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contactPageConfirmReturns65() throws Exception {
        // ReportFrag.selectContact with the dayReport page's row {"url":"contact","title":"选择联系人"}
        String base = SpData.getInstance().getServerUrl() + "/app-teacher/";
        // rowJson extracts the selectContact entry labelled with the title text from the fetched
        // dayReport HTML.
        String row = WebPage.rowJson(WebPage.fetch(base + "dayReport"), "selectContact", "选择联系人");
        assertEquals("{\"url\":\"contact\",\"title\":\"选择联系人\"}", row);
        Intent intent = new Intent().putExtra("url", base + "contact").putExtra("title", "选择联系人");
        ReportBrowserActivity a = Robolectric.buildActivity(ReportBrowserActivity.class, intent).setup().get();

        assertEquals("选择联系人", ((TextView) a.findViewById(R.id.title_center_tv)).getText().toString());
        MyWebView web = (MyWebView) a.findViewById(R.id.report_webview);
        assertEquals(base + "contact", shadowOf(web).getLastLoadedUrl());
        // The contact page lists teacher T002 as an option, which the pick message below refers
        // to.
        assertTrue(WebPage.fetch(base + "contact").contains("value='T002'>李老师"));

        // a message no handler is named for: DefaultHandler answers the page's callback
        WebPage.send(web, "pick", "{\"userId\":\"T002\"}", "cb_1");
        AccountJobs.waitFor(() -> WebPage.lastToPage(web) != null);
        // The reply carries only the responseId, with no data, in the exact call string sent to
        // the page.
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative(\"{\\\"responseId\\\":\\\"cb_1\\\"}\");",
                WebPage.lastToPage(web));

        // The confirm button sets result 65 and finishes, without waiting for a pick.
        a.findViewById(R.id.title_right).performClick();
        assertEquals(65, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
