/*
 * Tests MyCheckTwoActivity, the attendance list, against a SchoolServer started for each test,
 * with server URL and school id stored before the activity loads. The relation id set in each test
 * picks whose records are shown. One teacher has two days of sign-ins with a late one first. The
 * other has none, which must show the empty state and hide the list.
 */
package com.solvador.teachers.module.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.check.activity.MyCheckTwoActivity;
import com.solvador.teachers.server.SchoolServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的考勤: the teacher's sign-ins by day, newest first, a late day marked 迟到. */
@RunWith(RobolectricTestRunner.class)
public class MyCheckTwoJobTest {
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
     * Polls at most 200 rounds, idling the main looper and sleeping 20 ms each, so roughly four
     * seconds. It never fails on its own, leaving the assertions after it to report a timeout. The
     * final idle runs callbacks posted just as the condition became true.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signInsByDay() throws Exception {
        SpData.getInstance().setRelationId("T001");
        MyCheckTwoActivity activity = Robolectric.buildActivity(MyCheckTwoActivity.class).setup().get();
        final RecyclerView days = (RecyclerView) activity.findViewById(R.id.recycler);
        // Two child rows mean both days have been loaded and laid out.
        idleUntil(() -> days.getChildCount() == 2);

        assertEquals("2018-03-06", text(days.getChildAt(0), R.id.tv_sign_date));
        assertEquals("迟到", text(days.getChildAt(0), R.id.tv_status));
        // Each check cell joins time and status on one line and the place on the next.
        assertEquals("签到 08:12:03 迟到\n教学楼", text(days.getChildAt(0), R.id.tv_check_one));
        assertEquals("签退 17:31:22 正常\n学校大门", text(days.getChildAt(0), R.id.tv_check_two));
        assertEquals("正常", text(days.getChildAt(1), R.id.tv_status));
    }

    @Test
    public void noSignInShowsTheEmptyView() throws Exception {
        SpData.getInstance().setRelationId("T002");
        MyCheckTwoActivity activity = Robolectric.buildActivity(MyCheckTwoActivity.class).setup().get();
        // The empty view may not exist yet, so the lookup must tolerate null; its title is then
        // read through the decor view.
        idleUntil(() -> activity.findViewById(R.id.tv_state_title) != null
                && "暂无考勤记录".equals(text(activity.getWindow().getDecorView(), R.id.tv_state_title)));
        assertEquals("暂无考勤记录", text(activity.getWindow().getDecorView(), R.id.tv_state_title));
        assertEquals(View.GONE, activity.findViewById(R.id.recycler).getVisibility());
    }
}
