/*
 * Covers NoticeCommonActivity and its CommonNoticeAdapter, using the SchoolServer and a local
 * store filled by NoticeTestSupport. Received notices appear on page 0 and sent ones on page 1,
 * and an unread received notice is reported read to the server. Pictures open ViewPagerActivity,
 * files open DownloadActivity, and sent rows open a read view picked by the notice's target. The
 * list also has to survive the activity being recreated. The server tests log in, fill the store
 * and then open the activity; one test builds the adapter alone on a blank Activity to reach a
 * notice with no target name.
 */
package com.solvador.teachers.module.pagernotice.activity;

import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.fillStore;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.layout;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.list;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.logIn;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.page;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.stored;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.texts;
import static com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.solvador.teachers.R;
import com.solvador.teachers.greendao.enty.NoticeData;
import com.solvador.teachers.module.isread.activity.ClassLookDetailTwoActivity;
import com.solvador.teachers.module.pagernotice.adapter.CommonNoticeAdapter;
import com.solvador.teachers.module.pagernotice.fragment.CommonNoticeFrag;
import com.solvador.teachers.module.isread.activity.TeacherLookActivity;
import com.solvador.teachers.module.pagernotice.downloader.DownloadActivity;
import com.solvador.teachers.module.pagernotice.releasenotice.ReleaseActivity;
import com.solvador.teachers.module.picture.ViewPagerActivity;
import com.solvador.teachers.mvp.presenter.ReleasePresent;
import com.solvador.teachers.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** School and grade notices received and sent (NoticeCommonActivity, row 1 of the notice tab: noticeType 1; individual ones: 3). */
@RunWith(RobolectricTestRunner.class)
public class NoticeCommonJobTest {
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
    public void received_unreadOneIsMarkedRead_sentShowsReadCounts() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        fillStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommonActivity.class);
        intent.putExtra("noticeType", 1);
        NoticeCommonActivity activity = Robolectric.buildActivity(NoticeCommonActivity.class, intent).setup().get();

        RecyclerView received = list(page(activity, 0), 2);
        // The school notice comes first and the grade notice second; each check passes the row's
        // text as its failure message.
        assertTrue(texts(received.getChildAt(0)), texts(received.getChildAt(0)).contains("学校 来自： 李老师 数学老师 全校教师周五体检"));
        assertTrue(texts(received.getChildAt(1)), texts(received.getChildAt(1)).contains("年级 来自： 李老师 数学老师 一年级教师周三下午教研"));
        // the unread one is reported read; the read one is not posted again
        final JsonArray readBy = stored(server, "notices", 9006).getAsJsonArray("readBy");
        // readBy is the server's live array, so polling its size sees the post as soon as it
        // arrives.
        waitFor(() -> readBy.size() == 1);
        assertEquals("T001", readBy.get(0).getAsString());

        // its picture opens in the image pager
        ViewGroup images = (ViewGroup) received.getChildAt(0).findViewById(R.id.multiImagView);
        ((ViewGroup) images.getChildAt(0)).getChildAt(0).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), image.getComponent().getClassName());
        ArrayList<String> urls = image.getStringArrayListExtra("image_urls");
        assertEquals("[http://media-storage.example/1001/notice/class_photo_1.png]", urls.toString());
        // Index 0 makes the pager open on the tapped picture.
        assertEquals(0, image.getIntExtra("image_index", -1));

        // sent: to whom, how many read; the teachers' one opens who read it
        RecyclerView sent = list(page(activity, 1), 2);
        // The teachers' notice is read by 1 of 2 and is listed first.
        assertTrue(texts(sent.getChildAt(0)), texts(sent.getChildAt(0)).contains("学校 发给： 实验小学 已读 1/2 教师 教师周一例会"));
        // The parents' notice is read by 3 of 4 and is listed second.
        assertTrue(texts(sent.getChildAt(1)), texts(sent.getChildAt(1)).contains("学校 发给： 实验小学 已读 3/4 家长 周五下午开家长会"));
        sent.getChildAt(0).findViewById(R.id.ll_look).performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherLookActivity.class.getName(), look.getComponent().getClassName());
        // A teachers' notice opens TeacherLookActivity, while class notices open
        // ClassLookDetailTwoActivity.
        assertEquals(9004, look.getIntExtra("msgId", 0));

        activity.onBackPressed();
        assertEquals(10, shadowOf(activity).getResultCode());
    }

    @Test
    public void rebuiltScreenStillListsItsNotices() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        fillStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommonActivity.class).putExtra("noticeType", 1);
        ActivityController<NoticeCommonActivity> c = Robolectric.buildActivity(NoticeCommonActivity.class, intent).setup();
        // recreate destroys the activity and builds it again, and its fragments come back from
        // saved state, so the rows must be rebuilt without a fresh setup.
        c.recreate(); // e.g. turned to landscape
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonNoticeFrag) { // the received page, as the system restored it
                String shown = texts(list(f.getView(), 2));
                assertTrue(shown, shown.contains("全校教师周五体检"));
                // Returns on the first CommonNoticeFrag found; getting past the loop means none
                // was restored.
                return;
            }
        }
        throw new AssertionError("no notice page");
    }

    @Test
    public void sentNoticeWithoutTargetNamesOpensItsClassReadView() throws Exception {
        // The notice is built by hand, with no server or login, so that its look button takes the
        // class read view path with feedback id 112.
        NoticeData n = new NoticeData();
        n.setMsgId(1);
        n.setMsgType("03003");
        n.setTargeType(1);
        n.setFeedBackType(0);
        n.setFeedBackId("112");
        n.setTargeObjectName(""); // the server named no target
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        // The adapter is given the single notice directly and hosted in a bare RecyclerView.
        rv.setAdapter(new CommonNoticeAdapter(Arrays.asList(n), true));
        host.setContentView(rv);
        // Without layout the recycler has no child row to click.
        layout(rv);
        rv.getChildAt(0).findViewById(R.id.ll_look).performClick();
        Intent look = shadowOf(host).getNextStartedActivity();
        assertEquals(ClassLookDetailTwoActivity.class.getName(), look.getComponent().getClassName());
        // An empty target name reaches the read view as "--" in its title extra.
        assertEquals("--", look.getStringExtra("topName"));
    }

    @Test
    public void receivedAttachmentOpensTheDownloadScreenForThatFile() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        fillStore();
        // Mounted storage and both storage permissions are set before the activity is built, so
        // tapping the file tile goes on to the download screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommonActivity.class);
        intent.putExtra("noticeType", 1);
        NoticeCommonActivity activity = Robolectric.buildActivity(NoticeCommonActivity.class, intent).setup().get();

        // notice 9006 holds a picture and 课程安排.txt: the second tile is the file, not yet downloaded
        RecyclerView received = list(page(activity, 0), 2);
        ViewGroup tiles = (ViewGroup) received.getChildAt(0).findViewById(R.id.multiImagView);
        ((ViewGroup) tiles.getChildAt(0)).getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), open.getComponent().getClassName());
        // The file name travels under the extra key fileNmae, spelled as the app reads it.
        assertEquals("课程安排.txt", open.getStringExtra("fileNmae"));
        assertEquals("http://media-storage.example/1001/notice/课程安排.txt", open.getStringExtra("fileUrl"));
        assertEquals(0, open.getIntExtra("downloadState", -1));
    }

    @Test
    public void sentIndividualNotice_namesListEveryRecipient_photoOpensAtTheUrlItWasPublishedWith() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        // published from ReleaseActivity once its photo is on OSS: ReleaseModel names it on static-files.example
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        // Publishes straight through the presenter with two recipient ids, one photo and the
        // notice text; the wait for a dialog marks the publish as over before the store is filled.
        new ReleasePresent(release).UploadIndividuationPic(Arrays.asList("T002", "T003"),
                Arrays.asList("class_photo_1.png"), "周四交成绩单", 0, "030031", 2);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        fillStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommonActivity.class);
        intent.putExtra("noticeType", 3);
        NoticeCommonActivity activity = Robolectric.buildActivity(NoticeCommonActivity.class, intent).setup().get();

        // With noticeType 3, the sent page holds only the individual notice just published.
        RecyclerView sent = list(page(activity, 1), 1);
        sent.getChildAt(0).findViewById(R.id.tv_name).performClick();
        View names = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The names dialog is laid out before its texts are read.
        layout(names);
        // The dialog lists the recipients' names separated by a space, in the order their ids were
        // given.
        assertEquals("李老师 张老师", texts(names));

        ViewGroup images = (ViewGroup) sent.getChildAt(0).findViewById(R.id.multiImagView);
        ((ViewGroup) images.getChildAt(0)).getChildAt(0).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        // The photo opens at the host the publish step used, not the media host of the notices
        // seeded on the server.
        assertEquals("[http://static-files.example/1001/notice/class_photo_1.png]",
                image.getStringArrayListExtra("image_urls").toString());
    }
}
