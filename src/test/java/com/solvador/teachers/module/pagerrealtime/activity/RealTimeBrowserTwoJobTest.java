/*
 * Opens RealTimeBrowserTwoActivity against a fresh SchoolServer with teacher T001 bound, passing
 * the page url and title as extras. The single test checks the shown title and the loaded url,
 * then sends a getUserInfo bridge message. It waits for the web view to answer the page with the
 * callback id, then confirms that the left title button finishes the activity.
 */
package com.solvador.teachers.module.pagerrealtime.activity;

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

/** The plain browser (nothing starts it): shows the page with its title, answers the page, back closes. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeBrowserTwoJobTest {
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
    public void showsPageAndCloses() throws Exception {
        String url = SpData.getInstance().getServerUrl() + "/app-teacher/attendance?classesId=112";
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "一年级2班考勤");
        RealTimeBrowserTwoActivity a = Robolectric.buildActivity(RealTimeBrowserTwoActivity.class, intent).setup().get();

        assertEquals("一年级2班考勤", ((TextView) a.findViewById(R.id.title_center_tv)).getText().toString());
        MyWebView web = (MyWebView) a.findViewById(R.id.realtime_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The message carries empty data; whatever the answer holds, it must include the callback
        // id cb_1.
        WebPage.send(web, "getUserInfo", "", "cb_1");
        // The answer is delivered asynchronously, so the test waits until something has been sent
        // to the page.
        AccountJobs.waitFor(() -> WebPage.lastToPage(web) != null);
        assertTrue(WebPage.lastToPage(web).contains("cb_1"));

        // No history was pushed here, so the left button closes the activity.
        a.findViewById(R.id.title_left).performClick();
        assertTrue(a.isFinishing());
    }
}
