/*
 * Drives the notice-release screen against a fresh SchoolServer for each test. A teacher logs in,
 * and MainActivity is built and awaited until the class rights are stored, since the release
 * screen's choices depend on them. The test then fills in the content, picks the type, class and
 * target through popups and a spinner, publishes, and reads the new notice from the server's JSON.
 * The other tests check the prompt when a type change clears the range, and the toast when a user
 * without rights opens the type list.
 */
package com.solvador.teachers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvador.teachers.R;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.MSharePerfence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldReleaseJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        OldJobs.resetStatics();
        server = SchoolServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        OldJobs.resetStatics();
    }

    /**
     * Clicks the text view that opens a popup, takes the application's latest PopupWindow, whose
     * content must be a ListView, and clicks the item at position, passing the position as its id
     * and no view.
     */
    private static void choose(TextView spinner, int position) {
        spinner.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) pop.getContentView();
        list.performItemClick(null, position, position);
    }

    @Test
    public void publishesClassNoticeToTeachers() throws Exception {
        OldJobs.login("13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        OldJobs.waitFor(() -> !MSharePerfence.getClassAuthInfo(m).isEmpty());

        ReleaseActivity r = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        ((TextView) r.findViewById(R.id.message_content_et)).setText("下午三点开教研会");
        r.findViewById(R.id.release_bt).performClick();
        // Releasing before a type is chosen only toasts the type prompt.
        assertEquals("请选择通知类型", OldJobs.lastToast());

        // Type item 2 is the class notice, and range item 0 is the teacher's first class.
        choose((TextView) r.findViewById(R.id.type_spinner_tx), 2);
        assertEquals("班级通知", ((TextView) r.findViewById(R.id.type_spinner_tx)).getText().toString());
        choose((TextView) r.findViewById(R.id.target_class_tx), 0);
        assertEquals("一年级1班", ((TextView) r.findViewById(R.id.target_class_tx)).getText().toString());
        Spinner object = (Spinner) r.findViewById(R.id.target_object_spinner);
        // Selects the target entry equal to the teacher label; if several entries matched, the
        // last one would win.
        for (int i = 0; i < object.getCount(); i++) {
            if ("老师".equals(object.getItemAtPosition(i))) {
                object.setSelection(i);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The counter shows the typed length over the limit: the content has 8 characters, so it
        // reads 8/400.
        assertEquals("8/400", ((TextView) r.findViewById(R.id.release_num_tx)).getText().toString());

        r.findViewById(R.id.release_bt).performClick();
        OldJobs.waitFor(r::isFinishing);
        assertTrue(r.isFinishing());
        // The published notice is the last entry of the server's notices array, with the chosen
        // class id as its range and target type 2.
        JsonArray notices = server.school.getAsJsonArray("notices");
        JsonObject last = notices.get(notices.size() - 1).getAsJsonObject();
        assertEquals("下午三点开教研会", last.get("content").getAsString());
        assertEquals("111", last.get("rangeId").getAsString());
        assertEquals(2, last.get("targetType").getAsInt());
        assertEquals("03003", last.get("messageType").getAsString());
    }

    @Test
    public void anotherTypeAsksForItsRangeAgain() throws Exception {
        OldJobs.login("13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        OldJobs.waitFor(() -> !MSharePerfence.getGradeAuthInfo(m).isEmpty() && !MSharePerfence.getClassAuthInfo(m).isEmpty());
        ReleaseActivity r = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        ((TextView) r.findViewById(R.id.message_content_et)).setText("下午三点开教研会");
        choose((TextView) r.findViewById(R.id.type_spinner_tx), 2);
        choose((TextView) r.findViewById(R.id.target_class_tx), 0);
        // Choosing another type resets the range label to its prompt, so releasing now fails on
        // the missing target.
        choose((TextView) r.findViewById(R.id.type_spinner_tx), 1);
        assertEquals("请选择通知范围", ((TextView) r.findViewById(R.id.target_class_tx)).getText().toString());
        r.findViewById(R.id.release_bt).performClick();
        assertEquals("请选择通知对象", OldJobs.lastToast());
    }

    @Test
    public void typeListIsEmptyWithoutRights() throws Exception {
        // With no login nothing grants rights, so opening the type list toasts a no-rights message
        // and keeps the screen open.
        ReleaseActivity r = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        r.findViewById(R.id.type_spinner_tx).performClick();
        assertTrue(OldJobs.lastToast().startsWith("您还没有权限"));
        assertFalse(r.isFinishing());
    }
}
