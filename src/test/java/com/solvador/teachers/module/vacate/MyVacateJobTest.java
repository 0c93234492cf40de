/*
 * Drives MyVacateActivity against the local SchoolServer at the URL and school id that setUp
 * stores, with each test choosing the teacher through setRelationId. The cases cover the pending
 * list and its approve and refuse buttons, an empty answer, an HTML error page during an approval,
 * and a teacher with nothing pending. idleUntil pumps the main looper until the screen reaches the
 * awaited state. status reads the server's own leaveRequests record, so a test can tell whether an
 * action reached the server and not just the list.
 */
package com.solvador.teachers.module.vacate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.solvador.teachers.BadAnswer;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.vacate.activity.MyVacateActivity;
import com.solvador.teachers.server.SchoolServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 请假审批: the pending leave requests of the teacher; approving one removes it from the list on reload. */
@RunWith(RobolectricTestRunner.class)
public class MyVacateJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        SpData sp = SpData.getInstance();
        // SpData is one shared instance across tests, so the server URL and school id are stored
        // again before each test.
        sp.setServerUrl("http://server.example:18080");
        sp.saveSchoolId("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 200 times, 20 ms apart (about 4 seconds), idling the main looper each round so
     * that posted network results get applied. The final idle runs whatever was posted after the
     * condition turned true. A timeout does not fail here; the assertion that follows does.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the request by recordId in the server's JSON, and returns -1 if no record matches. The
     * tests expect record 501 to go from 1 to 2 on agree and to stay 1 on an error page, and
     * record 502 to become 3 on refuse.
     */
    private int status(int recordId) {
        for (JsonElement e : server.school.getAsJsonArray("leaveRequests")) {
            if (e.getAsJsonObject().get("recordId").getAsInt() == recordId) {
                return e.getAsJsonObject().get("confirmStatus").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void approvingARequestRemovesItFromThePendingList() throws Exception {
        SpData.getInstance().setRelationId("T001");
        MyVacateActivity activity = Robolectric.buildActivity(MyVacateActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // Two bound rows means both of T001's pending requests are on screen.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("赵小明", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("钱小红", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_agree).performClick();
        // Waits on the adapter count, which drops to 1 once the approval succeeds and the list
        // reloads.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(2, status(501));
        assertEquals("钱小红", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(3, status(502));
        assertEquals(View.GONE, list.getVisibility()); // the empty view is shown instead
    }

    @Test
    public void anEmptyAnswerShowsTheErrorView() throws Exception {
        SpData.getInstance().setRelationId("T001");
        // While bad is open, the list request gets the empty body passed here; try-with-resources
        // closes it at the end of the block.
        try (BadAnswer bad = new BadAnswer("")) {
            MyVacateActivity activity = Robolectric.buildActivity(MyVacateActivity.class).setup().get();
            // tv_state_title only exists once the state view is inflated, so the loop waits for it
            // to appear.
            idleUntil(() -> activity.findViewById(R.id.tv_state_title) != null);
            assertEquals("加载失败，点击重试", ((TextView) activity.findViewById(R.id.tv_state_title)).getText().toString());
            // After a failed load, the latest dialog must no longer be showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void anErrorPageForAnApprovalKeepsTheRequest() throws Exception {
        SpData.getInstance().setRelationId("T001");
        MyVacateActivity activity = Robolectric.buildActivity(MyVacateActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        idleUntil(() -> list.getChildCount() == 2);
        try (BadAnswer bad = new BadAnswer("<!DOCTYPE html><html><body>502 Bad Gateway</body></html>")) {
            list.getChildAt(0).findViewById(R.id.tv_agree).performClick();
            // Waits for any toast while the error answer is in force; bad closes only after that.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The record is still 1 on the server, and both rows stay in the list.
        assertEquals(1, status(501));
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noPendingRequestShowsTheEmptyView() throws Exception {
        // T002 is expected to have no pending requests on the server, so the empty state should
        // show.
        SpData.getInstance().setRelationId("T002");
        MyVacateActivity activity = Robolectric.buildActivity(MyVacateActivity.class).setup().get();
        final View list = activity.findViewById(R.id.recycler);
        idleUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("暂无待审批的请假", ((TextView) activity.findViewById(R.id.tv_state_title)).getText().toString());
    }
}
