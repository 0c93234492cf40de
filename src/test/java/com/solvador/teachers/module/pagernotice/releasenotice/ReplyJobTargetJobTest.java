/*
 * Drives ReplyJobTargetActivity under Robolectric against a SchoolServer that is started before
 * each test and stopped after it, opening the activity with the same three extras the job screen
 * sends. The first test logs in teacher T002, waits for two recipient rows, narrows them through
 * the search box, clears the filter, picks a row and reads the selection back as a serializable
 * list under selectData. The second test logs in a teacher who is not a recipient of job 9102 and
 * expects a toast and an empty list. Every wait goes through ReleaseTestSupport.waitFor, given
 * callables that lay the list out before counting its rows.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.logIn;
import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.texts;
import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.solvador.teachers.R;
import com.solvador.teachers.bean.release.ReplyJobTargetRespInfo;
import com.solvador.teachers.server.SchoolServer;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking whom a reply to a job goes to, as JobLeftFrag opens ReplyJobTargetActivity (resultCode 10, jobMsgId, isPublicFlag). */
@RunWith(RobolectricTestRunner.class)
public class ReplyJobTargetJobTest {
    /**
     * One server per test, created in setUp and stopped in tearDown; logIn and the activity's
     * requests both go to it.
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
    public void recipientPicksFromTheSenderAndTheOtherRecipients() throws Exception {
        logIn(server, "13800000002", "T002", "李老师");
        // setup() runs create, start and resume, so the activity has already sent its request for
        // job 9101 (isPublicFlag "1") before the wait below.
        final ReplyJobTargetActivity activity = Robolectric.buildActivity(ReplyJobTargetActivity.class, intent("9101", "1")).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // Rows appear only after the answer arrives, so the wait polls until exactly two are
        // attached.
        waitFor(rows(list, 2));
        // The four words are the two rows' texts in list order, a role word followed by a name for
        // each row.
        assertEquals("老师 王老师 老师 张老师", texts(list));

        // the search box narrows the list; the cross clears it
        ((EditText) activity.findViewById(R.id.et_search)).setText("张");
        // The search text keeps only the row containing it, so the count drops from two to one.
        waitFor(rows(list, 1));
        activity.findViewById(R.id.iv_delete).performClick();
        // The cleared filter must bring both rows back before a row can be picked by index.
        waitFor(rows(list, 2));

        // Index 1 is the second attached row, the one whose user code T003 is asserted below.
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.title_right).performClick();
        // The asserted code equals the resultCode extra that intent() passes in.
        assertEquals(10, shadowOf(activity).getResultCode());
        // The unchecked cast holds as long as the activity puts a list of ReplyJobTarget under
        // selectData.
        List<ReplyJobTargetRespInfo.ReplyJobTarget> chosen = (List<ReplyJobTargetRespInfo.ReplyJobTarget>)
                shadowOf(activity).getResultIntent().getSerializableExtra("selectData");
        assertEquals(1, chosen.size());
        assertEquals("T003", chosen.get(0).getUserCode());
    }

    @Test
    public void aTeacherOutsideTheJobIsToldSo() throws Exception {
        logIn(server, "13800000004", "T003", "张老师");
        ReplyJobTargetActivity activity = Robolectric.buildActivity(ReplyJobTargetActivity.class, intent("9102", "0")).setup().get();
        // Polls until any toast has been shown; its text is checked on the next line.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("您不是该作业的发布对象", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler)).getChildCount());
    }

    /**
     * Builds the launch intent with resultCode 10, the job id and the public flag, all the
     * activity reads from it here.
     */
    private static Intent intent(String jobMsgId, String isPublicFlag) {
        return new Intent(RuntimeEnvironment.getApplication(), ReplyJobTargetActivity.class)
                .putExtra("resultCode", 10).putExtra("jobMsgId", jobMsgId).putExtra("isPublicFlag", isPublicFlag);
    }

    /**
     * RecyclerView attaches row views only during layout, so each poll measures the list at
     * exactly 360x640 px and lays it out before comparing the child count with n.
     */
    private static Callable<Boolean> rows(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 360, 640);
                return list.getChildCount() == n;
            }
        };
    }
}
