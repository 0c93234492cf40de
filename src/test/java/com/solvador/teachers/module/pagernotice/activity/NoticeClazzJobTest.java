/*
 * Opens NoticeClazzActivity with noticeType 2 for a logged-in teacher after NoticeTestSupport has
 * filled the local store. It checks that the class notice's read count is fetched from the server
 * again, not taken from the store, that the read view opens with the notice's id, class id and
 * class name, and that going back sets result code 10. The server is started for each test, and
 * the download service is hosted before each one.
 */
package com.solvador.teachers.module.pagernotice.activity;

import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.fillStore;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.logIn;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.stored;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.texts;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvador.teachers.R;
import com.solvador.teachers.module.isread.activity.ClassLookDetailTwoActivity;
import com.solvador.teachers.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Class notices I sent (NoticeClazzActivity, row 2 of the notice tab). */
@RunWith(RobolectricTestRunner.class)
public class NoticeClazzJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        NoticeTestSupport.hostDownloadService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sentClassNotice_readCountRefreshedFromServer_opensWhoRead() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        fillStore();
        // a parent reads it after the store was filled: the screen's refresh shows it
        stored(server, "notices", 9003).getAsJsonArray("readBy").add("S001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeClazzActivity.class);
        intent.putExtra("noticeType", 2);
        NoticeClazzActivity activity = Robolectric.buildActivity(NoticeClazzActivity.class, intent).setup().get();

        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recycler);
        // The recycler is laid out on every poll, because rows only appear after layout; the wait
        // ends once the single row shows 2/2, a count that includes the reader added above.
        waitFor(() -> {
            NoticeTestSupport.layout(rv);
            return rv.getChildCount() == 1 && texts(rv.getChildAt(0)).contains("2/2");
        });
        // The joined texts of the whole list must contain the row's labels in this order: kind,
        // target, read count, audience and content.
        assertTrue(texts(rv), texts(rv).contains("班级 发给： 一年级1班 已读 2/2 家长 明天带美术用品"));

        // The row's look button opens the read view for this class notice.
        rv.getChildAt(0).findViewById(R.id.ll_look).performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassLookDetailTwoActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(9003, look.getIntExtra("msgId", 0));
        assertEquals("111", look.getStringExtra("classId"));
        assertEquals("一年级1班", look.getStringExtra("topName"));

        activity.onBackPressed();
        // The result code is read after onBackPressed, because it is set when the screen is left.
        assertEquals(10, shadowOf(activity).getResultCode());
    }
}
