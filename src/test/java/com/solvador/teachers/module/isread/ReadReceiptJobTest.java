/*
 * Drives the read-receipt screens under Robolectric against a SchoolServer that is started before
 * each test and stopped after it, with SpData preset to a server address, a school id and a
 * relation id. Each test builds an activity from a hand-made Intent. It waits for the server's
 * answer to render into a ViewPager page or a fragment, then compares the page's flattened visible
 * text and the Intent the activity starts next. The helpers work together: page picks a pager
 * fragment's view, row lays out its RecyclerView and returns a child, waitForText idles the main
 * looper until a substring shows, and texts flattens visible TextViews. Phone calls are checked by
 * granting CALL_PHONE, clicking a row's phone icon and picking the first entry of the dialog's
 * ListView.
 */
package com.solvador.teachers.module.isread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvador.teachers.BadAnswer;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.isread.activity.ClassLookDetailActivity;
import com.solvador.teachers.module.isread.activity.ClassLookDetailTwoActivity;
import com.solvador.teachers.module.isread.activity.ClassesLookActivity;
import com.solvador.teachers.module.isread.activity.MessageLookActivity;
import com.solvador.teachers.module.isread.activity.TeacherLookActivity;
import com.solvador.teachers.server.SchoolServer;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Who has read a sent notice: the isread screens opened with CommonNoticeAdapter's extras, against the server. */
@RunWith(RobolectricTestRunner.class)
public class ReadReceiptJobTest {
    /**
     * Held so that tearDown can stop the same server that setUp started for this test.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        // These values go into the SpData singleton before any activity is built, so they are in
        // place when the screens send their first requests.
        SpData.getInstance().setServerUrl("http://server.example:18080");
        SpData.getInstance().saveSchoolId("1001");
        SpData.getInstance().setRelationId("T001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gradesOfASchoolNotice_readAndUnreadCounts_openClassesOfAGrade() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageLookActivity.class);
        intent.putExtra("msgId", 9001);
        intent.putExtra("type", 2);
        AppCompatActivity activity = Robolectric.buildActivity(MessageLookActivity.class, intent).setup().get();
        // Page 0 holds the read counts and page 1 the unread ones. waitForText returns once any
        // count has rendered, so the assertion compares the whole page, including the trailing
        // hint text.
        String read = waitForText(page(activity, 0), "人");
        String unread = waitForText(page(activity, 1), "人");
        assertEquals("一年级 2人 二年级 1人 点击年级可查看各班级的阅读情况", read);
        assertEquals("一年级 1人", unread);

        // Child 1 of the laid-out list is the second grade's row. The started Intent carries that
        // grade's id, the same msgId, and a MSG_TYPE of 1, although this screen was opened with
        // type 2.
        row(page(activity, 0), 1).performClick();
        // The shadow only records the Intent and pops it here; no ClassesLookActivity is actually
        // created.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassesLookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra(ClassesLookActivity.GRADE_ID));
        assertEquals(9001, next.getIntExtra(ClassesLookActivity.MSG_ID, 0));
        assertEquals(1, next.getIntExtra(ClassesLookActivity.MSG_TYPE, 0));
    }

    @Test
    public void classesOfAGrade_readCounts_openStudentsOfAClass() {
        AppCompatActivity activity = Robolectric.buildActivity(ClassesLookActivity.class, classesIntent(9001, "11", "一年级")).setup().get();
        // Both pages show the filter line with the grade name and then one count per class; the
        // read page lists two classes and the unread page lists one.
        assertEquals("筛选： 一年级 一年级1班 1人 一年级2班 1人", waitForText(page(activity, 0), "人"));
        assertEquals("筛选： 一年级 一年级1班 1人", waitForText(page(activity, 1), "人"));

        row(page(activity, 1), 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The default of true makes a missing extra fail as well, not only an explicit true. This
        // row came from the unread page.
        assertFalse(next.getBooleanExtra("is_read", true));
        // The detail screen is built from the exact Intent that was captured, so it gets the same
        // extras the click produced.
        AppCompatActivity detail = Robolectric.buildActivity(ClassLookDetailActivity.class, next).setup().get();
        // Opening with is_read false lands the pager on page 1, the unread list.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("未读人数1人 钱小红", waitForText(page(detail, 1), "钱"));
        // Page 0 is read after page 1 to show that both pages loaded, not just the one that was
        // shown.
        assertEquals("已读人数1人 赵小明", waitForText(page(detail, 0), "赵"));
    }

    @Test
    public void gradeNobodyRead_showsEmptyView() {
        AppCompatActivity activity = Robolectric.buildActivity(ClassesLookActivity.class, classesIntent(9002, "12", "二年级")).setup().get();
        // Nobody in this grade has read notice 9002, so the read page falls back to its empty view
        // while the unread page still lists a class.
        assertEquals("暂无已读人员", waitForText(page(activity, 0), "暂无"));
        assertEquals("筛选： 二年级 二年级1班 1人", waitForText(page(activity, 1), "人"));
    }

    @Test
    public void studentsOfAClassNotice_callAParent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassLookDetailTwoActivity.class);
        intent.putExtra("topName", "一年级1班");
        intent.putExtra("msgId", 9003);
        intent.putExtra("classId", "111");
        AppCompatActivity activity = Robolectric.buildActivity(ClassLookDetailTwoActivity.class, intent).setup().get();
        assertEquals("已读人数1人 钱小红", waitForText(page(activity, 0), "钱"));
        assertEquals("未读人数1人 赵小明", waitForText(page(activity, 1), "赵"));
        // This passes when the loading dialog was dismissed after the data arrived, and also when
        // no dialog was ever shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading != null && loading.isShowing());

        // The grant is made before the click, so it is already in place when the phone icon's
        // handler runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(page(activity, 0), 1).findViewById(R.id.iv_phone).performClick();
        // The first sheet entry pairs the relation with the phone number, and the call Intent's
        // data is that number as a tel: URI.
        assertEquals("tel:13900000002", callFromSheet(activity, "母亲 13900000002"));
    }

    @Test
    public void teachersWhoReadATeacherNotice_callOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherLookActivity.class);
        intent.putExtra("msgId", 9004);
        intent.putExtra("msgType", "03001");
        intent.putExtra("subject", "");
        AppCompatActivity activity = Robolectric.buildActivity(TeacherLookActivity.class, intent).setup().get();
        // TeacherLookActivity has no pager, so its single list is the view of the first fragment
        // in the support FragmentManager.
        View list = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("已读人数1人 李老师", waitForText(list, "李"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 1).findViewById(R.id.iv_phone).performClick();
        assertEquals("tel:13800000002", callFromSheet(activity, "李老师 13800000002"));
    }

    @Test
    public void anEmptyAnswerShowsTheErrorView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherLookActivity.class);
        intent.putExtra("msgId", 9004);
        intent.putExtra("msgType", "03001");
        intent.putExtra("subject", "");
        // The screen is built only while the BadAnswer is open. try-with-resources closes it
        // before tearDown stops the server.
        try (BadAnswer bad = new BadAnswer("")) {
            AppCompatActivity activity = Robolectric.buildActivity(TeacherLookActivity.class, intent).setup().get();
            View list = activity.getSupportFragmentManager().getFragments().get(0).getView();
            assertEquals("加载失败，点击重试", waitForText(list, "加载失败"));
        }
    }

    @Test
    public void anErrorPageForTheGradesShowsTheErrorView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageLookActivity.class);
        intent.putExtra("msgId", 9001);
        intent.putExtra("type", 2);
        // An HTML error page in place of the expected body must put both pages into their retry
        // view.
        try (BadAnswer bad = new BadAnswer("<!DOCTYPE html><html><body>502 Bad Gateway</body></html>")) {
            AppCompatActivity activity = Robolectric.buildActivity(MessageLookActivity.class, intent).setup().get();
            assertEquals("加载失败，点击重试", waitForText(page(activity, 0), "加载失败"));
            assertEquals("加载失败，点击重试", waitForText(page(activity, 1), "加载失败"));
        }
    }

    /**
     * Builds the Intent with ClassesLookActivity's own key constants; MSG_TYPE is always 1 here.
     */
    private static Intent classesIntent(int msgId, String gradeId, String gradeName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassesLookActivity.class);
        intent.putExtra(ClassesLookActivity.MSG_ID, msgId);
        intent.putExtra(ClassesLookActivity.GRADE_ID, gradeId);
        intent.putExtra(ClassesLookActivity.GRADE_NAME, gradeName);
        intent.putExtra(ClassesLookActivity.MSG_TYPE, 1);
        return intent;
    }

    /** Picks the row of the parent-phone action sheet and returns the number the call goes to. */
    private static String callFromSheet(Activity activity, String rowText) {
        // The latest dialog must be the sheet opened by the phone-icon click. If no dialog was
        // shown at all, the next line throws a NullPointerException.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView list = findList(sheet.getWindow().getDecorView());
        // The first entry is built straight from the adapter, so the check does not depend on the
        // dialog window having been laid out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(rowText, texts(first));
        // Position 0 and id 0 go to the list's OnItemClickListener, the same as a tap on the first
        // row.
        list.performItemClick(first, 0, 0);
        // The call Intent is recorded on the activity, not on the dialog, so it is read from the
        // activity's shadow.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getData().toString();
    }

    /**
     * A depth-first search that returns the first ListView in child order, or null when the tree
     * has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static View page(AppCompatActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // This relies on getItem returning the fragment instance the pager already attached,
        // because getView is non-null only once that fragment's view exists.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * The RecyclerView is laid out first so that it attaches rows. getChildAt counts only attached
     * children, so index is a visible row, and it returns null when fewer rows are attached.
     */
    private static View row(View page, int index) {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rv_list);
        layout(rv);
        return rv.getChildAt(index);
    }

    /** Idles the main looper until the page shows text containing part (server answers arrive on OkHttp's thread). */
    private static String waitForText(View page, String part) {
        // There is a 10-second wall-clock deadline. On timeout the last text read is returned, so
        // the caller's assertEquals shows what was on screen instead of failing here.
        long end = System.currentTimeMillis() + 10000;
        String text = "";
        while (System.currentTimeMillis() < end) {
            // Running the main looper's queued messages lets answers posted from the network
            // thread update the views before they are measured and read.
            shadowOf(Looper.getMainLooper()).idle();
            layout(page);
            text = texts(page);
            if (text.contains(part)) {
                return text;
            }
            try {
                // A short real sleep gives the network thread time to deliver before the next
                // pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return text;
    }

    private static void layout(View v) {
        // A fixed 1080 by 1920 exact size makes every run attach the same number of rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The non-empty texts of the visible TextViews under v (not the pull-to-refresh header), space-separated. */
    private static String texts(View v) {
        // Hidden or GONE views and the refresh header add nothing, so an invisible empty or error
        // view never leaks into the text. For example, visible TextViews with the texts A, an
        // empty string and B yield "A B".
        if (v.getVisibility() != View.VISIBLE || v instanceof DefaultHeader) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? " " : "").append(t);
                }
            }
        }
        return sb.toString();
    }
}
