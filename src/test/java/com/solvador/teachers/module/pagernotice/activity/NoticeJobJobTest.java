/*
 * Exercises NoticeJobActivity, whose page 0 lists open jobs and page 1 finished ones, against the
 * jobs data of the SchoolServer. The tests reply to a comment and check the stored reply, refuse a
 * blank comment, and move a job between the two pages through the row's popup. They also retry a
 * refused load-more and leave the screen while a page is still loading. Results are checked on the
 * server's own JSON objects, which the tests read and edit directly.
 */
package com.solvador.teachers.module.pagernotice.activity;

import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.list;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.logIn;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.page;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.stored;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.texts;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.picture.ViewPagerActivity;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.view.circlefriend.CommentListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Work jobs (NoticeJobActivity, row 0 of the notice tab): open and finished jobs, comments, marking done. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobJobTest {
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

    /**
     * Builds and sets up the activity from an intent that carries no extras.
     */
    private NoticeJobActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeJobActivity.class);
        return Robolectric.buildActivity(NoticeJobActivity.class, intent).setup().get();
    }

    @Test
    public void openJob_replyToAComment_thenOwnerMarksItDone() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        NoticeJobActivity activity = open();
        RecyclerView left = list(page(activity, 0), 1);
        // Counting the adapter's data checks the rows it holds, independent of how many are laid
        // out.
        assertEquals(1, ((BaseQuickAdapter) left.getAdapter()).getData().size());
        View row = left.getChildAt(0);
        // The row's text joins author, chat kind, the more marker, content, date and the first
        // comment, in layout order.
        assertTrue(texts(row), texts(row).contains("王老师 群聊 ··· 本周五前提交下周教案 2018-03-05 评论 李老师 @王老师: 收到"));

        // its picture opens in the image pager
        ViewGroup images = (ViewGroup) row.findViewById(R.id.multiImagView);
        ((ViewGroup) images.getChildAt(0)).getChildAt(0).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("[http://static-files.example/1001/notice/class_photo_2.png]", image.getStringArrayListExtra("image_urls").toString());
        assertEquals(0, image.getIntExtra("image_index", -1));

        // reply to 李老师's comment: the box opens with @李老师
        ((CommentListView) row.findViewById(R.id.commentList)).getChildAt(0).performClick();
        // The comment box and its body belong to the page, not the row, so every row shares them.
        EditText et = (EditText) page(activity, 0).findViewById(R.id.et_content);
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.ll_body).getVisibility());
        // Tapping a comment prefills a mention of its author followed by one space.
        assertEquals("@李老师 ", et.getText().toString());
        et.setText("@李老师 教案已提交");
        page(activity, 0).findViewById(R.id.tv_send).performClick();
        // job is the server's live object, so the new reply shows up in its replyInfos without
        // another fetch.
        final JsonObject job = stored(server, "jobs", 9101);
        waitFor(() -> texts(list(page(activity, 0), 1).getChildAt(0)).contains("王老师 @李老师: 教案已提交"));
        // The new reply sits at index 1, after the existing comment at index 0.
        JsonObject reply = job.getAsJsonArray("replyInfos").get(1).getAsJsonObject();
        assertEquals("教案已提交", reply.get("content").getAsString());
        // The mention is stored as the mentioned teacher's id in targetUserIds, and the content
        // keeps only the text after it.
        assertEquals("T002", reply.getAsJsonArray("targetUserIds").get(0).getAsString());

        // the owner marks it done: it leaves this tab and the finished tab reloads with it
        list(page(activity, 0), 1).getChildAt(0).findViewById(R.id.ll_more).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        View select = pop.findViewById(R.id.tv_pop_select);
        // For the owner of an open job, the popup offers mark-as-done.
        assertEquals("标记为已完成", texts(select));
        select.performClick();
        // Both must hold: the flag flipped on the server and the row gone from the open page's
        // adapter.
        waitFor(() -> job.get("finishedFlag").getAsInt() == 1 && ((BaseQuickAdapter) left.getAdapter()).getData().isEmpty());
        String finished = texts(list(page(activity, 1), 2));
        assertTrue(finished, finished.contains("本周五前提交下周教案") && finished.contains("整理一年级期中成绩"));

        activity.onBackPressed();
        assertEquals(10, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyComment_isRefusedAndNothingIsSent() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        NoticeJobActivity activity = open();
        View row = list(page(activity, 0), 1).getChildAt(0);
        row.findViewById(R.id.iv_release).performClick();
        ((EditText) page(activity, 0).findViewById(R.id.et_content)).setText("   ");
        page(activity, 0).findViewById(R.id.tv_send).performClick();
        // One idle of the main looper is enough for the toast, since nothing goes to the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论内容不能为空...", ShadowToast.getTextOfLatestToast());
        // replyInfos still holds only its original comment.
        assertEquals(1, stored(server, "jobs", 9101).getAsJsonArray("replyInfos").size());
    }

    @Test
    public void refusedLoadMoreIsAskedForTheSamePageAgain() throws Exception {
        logIn(server, "13800000002", "T002", "李老师");
        // Ten copies of job 9102 with new msgIds, plus the original, give this teacher eleven
        // finished jobs.
        for (int i = 0; i < 10; i++) { // eleven finished jobs: two pages of ten
            JsonObject copy = stored(server, "jobs", 9102).deepCopy();
            copy.addProperty("msgId", 9200 + i);
            server.school.getAsJsonArray("jobs").add(copy);
        }
        NoticeJobActivity activity = open();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) page(activity, 1).findViewById(R.id.recycler)).getAdapter();
        // The first page holds ten of the eleven.
        waitFor(() -> adapter.getData().size() == 10);
        // The adapter keeps its ten rows, and once the name is restored the same page has to be
        // asked for again.
        SpData.getInstance().setLoginName("13899999999"); // the server refuses the next page
        activity.mJobRightFrag.onLoadMoreRequested();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        SpData.getInstance().setLoginName("13800000002");
        activity.mJobRightFrag.onLoadMoreRequested(); // scrolled to the end again
        // Eleven rows show that the refused page was requested again, not skipped.
        waitFor(() -> adapter.getData().size() == 11);
    }

    @Test
    public void leavingWhileTheNextPageLoads() throws Exception {
        logIn(server, "13800000002", "T002", "李老师");
        ActivityController<NoticeJobActivity> c = Robolectric.buildActivity(NoticeJobActivity.class).setup();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) page(c.get(), 1).findViewById(R.id.recycler)).getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        c.get().mJobRightFrag.onLoadMoreRequested(); // scrolled to the end, then back at once
        // The screen is torn down while the load-more request is still out.
        c.pause().stop().destroy();
        // Idles the main looper for about a second so the late answer is delivered after destroy;
        // the test passes as long as nothing throws.
        for (int i = 0; i < 50; i++) { // its answer arrives after the screen is gone
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void finishedJob_ownerMarksItNotDone() throws Exception {
        logIn(server, "13800000002", "T002", "李老师");
        NoticeJobActivity activity = open();
        RecyclerView right = list(page(activity, 1), 1);
        View row = right.getChildAt(0);
        assertTrue(texts(row), texts(row).contains("李老师 私聊 ··· 整理一年级期中成绩"));
        row.findViewById(R.id.ll_more).performClick();
        View select = ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_select);
        // For a finished job, the owner's popup offers the reverse action.
        assertEquals("标记为未完成", texts(select));
        select.performClick();
        JsonObject job = stored(server, "jobs", 9102);
        // As with marking done, the server flag and the finished page's adapter must both change.
        waitFor(() -> job.get("finishedFlag").getAsInt() == 0 && ((BaseQuickAdapter) right.getAdapter()).getData().isEmpty());
        // the open tab reloads: the job is back there, next to the one 李老师 received
        String open = texts(list(page(activity, 0), 2));
        // The reloaded open page now lists the reopened job next to the one the teacher received.
        assertTrue(open, open.contains("整理一年级期中成绩") && open.contains("本周五前提交下周教案"));
    }
}
