/*
 * Drives the system-notice screen against a freshly started SchoolServer. It logs a teacher in,
 * fills the local store the way the notice tab does, opens NoticeSystemActivity and checks its two
 * rows. A tap on the leave row must start MyVacateActivity. A tap on the warning row must send one
 * local "safe_early_warning" broadcast carrying the row's day and finish the screen.
 */
package com.solvador.teachers.module.pagernotice.activity;

import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.fillStore;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.logIn;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.solvador.teachers.R;
import com.solvador.teachers.module.vacate.activity.MyVacateActivity;
import com.solvador.teachers.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** System notices and alarms (NoticeSystemActivity, row 4 of the notice tab). */
@RunWith(RobolectricTestRunner.class)
public class NoticeSystemJobTest {
    /**
     * The in-process server the app talks to; setUp starts a new one for each test and tearDown
     * stops it.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void leaveNoticeOpensLeaves_alarmSendsItsDay() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        fillStore();
        final List<String> alarms = new ArrayList<>();
        // The receiver is registered before the activity is built, so a broadcast sent from a row
        // tap is caught; it records only the "dataTime" extra.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                alarms.add(intent.getStringExtra("dataTime"));
            }
        }, new IntentFilter("safe_early_warning"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeSystemActivity.class);
        NoticeSystemActivity activity = Robolectric.buildActivity(NoticeSystemActivity.class, intent).setup().get();

        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recycler);
        // A RecyclerView adds its child rows only after a measure and layout pass; without this
        // getChildCount would be 0.
        NoticeTestSupport.layout(rv);
        assertEquals(2, rv.getChildCount());
        assertTrue(texts(rv.getChildAt(0)), texts(rv.getChildAt(0)).contains("区域危险预警"));
        assertTrue(texts(rv.getChildAt(0)), texts(rv.getChildAt(0)).contains("一年级1班有学生进入危险区域 查看详情"));
        assertTrue(texts(rv.getChildAt(1)), texts(rv.getChildAt(1)).contains("请假"));
        assertTrue(texts(rv.getChildAt(1)), texts(rv.getChildAt(1)).contains("赵小明家长提交了请假申请，请及时审批 查看详情"));

        // Row order matters: child 1 is the leave row and child 0 the warning row, as the text
        // checks above establish.
        rv.getChildAt(1).findViewById(R.id.rl_detail).performClick();
        assertEquals(MyVacateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        rv.getChildAt(0).findViewById(R.id.rl_detail).performClick();
        // Local broadcasts are handed out on the main looper, so it is idled before alarms is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element list prints as "[value]", so this proves exactly one broadcast arrived,
        // carrying that day.
        assertEquals("[2018-03-06]", alarms.toString());
        assertTrue(activity.isFinishing());
    }
}
