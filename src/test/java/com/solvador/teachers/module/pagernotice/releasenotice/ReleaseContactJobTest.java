/*
 * Tests the recipient pickers against a started server, with a teacher logged in before each test.
 * The first test drives ReleaseContactActivity by hand. It checks the empty screen, catches the
 * start of ReleaseAllContactActivity and feeds back a result of two teachers. It then removes one
 * with a tap and reads the result sent back on back-press, along with the history SpData keeps for
 * the next screen. The other two tests open ReleaseAllContactActivity for objectType 1 and 2, wait
 * for the list to load, and choose through a row tap with the title's right button or through the
 * grade picker. Views are compared as flattened text from ReleaseTestSupport.texts.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.logIn;
import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.texts;
import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvador.teachers.R;
import com.solvador.teachers.bean.release.KeyValue;
import com.solvador.teachers.bean.release.StuOrTeaContactsResqInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.server.SchoolServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Choosing recipients: ReleaseContactActivity (selected + history) and ReleaseAllContactActivity (browse the school). */
@RunWith(RobolectricTestRunner.class)
public class ReleaseContactJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        // Every test runs as the same logged-in teacher.
        logIn(server, "13800000001", "T001", "王老师");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedContactsReturnToTheNoticeAndBecomeHistory() {
        // The "resultCode" extra of 2 is what the screen later sets as its result code, as checked
        // after back-press; the empty "selseData" list means nothing is preselected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseContactActivity.class)
                .putExtra("resultCode", 2).putExtra("objectType", 2).putExtra("selseData", new ArrayList<KeyValue>());
        ReleaseContactActivity contact = Robolectric.buildActivity(ReleaseContactActivity.class, intent).setup().get();
        // With nothing selected and no history yet, both sections show their empty placeholders.
        assertEquals("已选联系人 暂无已选联系人 历史联系人 全选 暂无历史联系人 所有联系人",
                texts(contact.findViewById(R.id.relevance_flow)));

        contact.findViewById(R.id.tv_all_contact).performClick();
        // The screen starts the all-contacts picker for a result and passes its objectType on.
        ShadowActivity.IntentForResult all = shadowOf(contact).getNextStartedActivityForResult();
        assertEquals(ReleaseAllContactActivity.class.getName(), all.intent.getComponent().getClassName());
        assertEquals(2, all.intent.getIntExtra("objectType", 0));
        ArrayList<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean> picked = new ArrayList<>();
        picked.add(receiver("T002", "李老师"));
        picked.add(receiver("T003", "张老师"));
        // receiveResult delivers RESULT_OK and the "selectData" list to the screen, using the
        // request code of the captured intent.
        shadowOf(contact).receiveResult(all.intent, Activity.RESULT_OK, new Intent().putExtra("selectData", picked));

        // a picked one is taken off by a tap on it
        ViewGroup top = (ViewGroup) contact.findViewById(R.id.fl_top);
        assertEquals("李老师 张老师", texts(top));
        // A tap on the first chip removes 李老师.
        top.getChildAt(0).performClick();
        assertEquals("张老师", texts(top));

        contact.onBackPressed();
        // After back-press, the result holds only T003, as a KeyValue keyed by the user code.
        assertEquals(2, shadowOf(contact).getResultCode());
        List<KeyValue> back = (List<KeyValue>) shadowOf(contact).getResultIntent().getSerializableExtra("selseData");
        assertEquals(1, back.size());
        assertEquals("T003", back.get(0).getKey());
        // both picked teachers are remembered as history contacts for the next time
        String history = SpData.getInstance().getHistoryContracListT();
        // History keeps both codes, including T002, which was removed from the selection.
        assertEquals(true, history.contains("T002") && history.contains("T003"));
        ReleaseContactActivity again = Robolectric.buildActivity(ReleaseContactActivity.class, intent).setup().get();
        // A new screen lists the history in reverse of the picking order: T002 then T003 were
        // picked, and T003 comes first.
        assertEquals("张老师 李老师", texts(again.findViewById(R.id.fl_bottom)));
    }

    @Test
    public void parentsAreBrowsedByGradeTypeAndClass() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseAllContactActivity.class)
                .putExtra("objectType", 1).putStringArrayListExtra("selseKey", new ArrayList<String>())
                .putExtra("selseKeyValue", new ArrayList<KeyValue>());
        final ReleaseAllContactActivity activity = Robolectric.buildActivity(ReleaseAllContactActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // Waits until exactly two rows are laid out, since rows lays out the list on every poll.
        waitFor(rows(list, 2));
        assertEquals("一年级 行政班 一年级1班", texts(activity.findViewById(R.id.ll_stu)));
        assertEquals("小明 赵小明 小红 钱小红", texts(list));

        // The second row is picked, then the title's right button confirms it; the result must
        // hold only that row's user, S002.
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean> chosen = (List<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean>)
                shadowOf(activity).getResultIntent().getSerializableExtra("selectData");
        assertEquals(1, chosen.size());
        assertEquals("S002", chosen.get(0).getUserCode());
    }

    @Test
    public void teachersAreBrowsedByGradeAndSubject() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseAllContactActivity.class)
                .putExtra("objectType", 2).putStringArrayListExtra("selseKey", new ArrayList<String>())
                .putExtra("selseKeyValue", new ArrayList<KeyValue>());
        final ReleaseAllContactActivity activity = Robolectric.buildActivity(ReleaseAllContactActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        waitFor(rows(list, 2));
        assertEquals("老师 王老师 老师 李老师", texts(list));

        // grade picker: 二年级 -> its teachers
        activity.findViewById(R.id.ll_tea_grade).performClick();
        // The picker's options are the first ListView found depth-first in the window; position 1
        // is chosen and tv_sure confirms it.
        ListView options = (ListView) find(activity.getWindow().getDecorView(), ListView.class);
        options.performItemClick(null, 1, 1);
        find(activity.getWindow().getDecorView(), R.id.tv_sure).performClick();
        // Two rows alone cannot prove a reload, because the old list also had two; the wait also
        // needs 张老师 to appear.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return rows(list, 2).call() && texts(list).contains("张老师");
            }
        });
        assertEquals("老师 李老师 老师 张老师", texts(list));
        // The header now shows the chosen grade and "全部" for the subject.
        assertEquals("二年级 全部", texts(activity.findViewById(R.id.ll_tea)));
    }

    private static StuOrTeaContactsResqInfo.NotifyReceiverInfosBean receiver(String code, String name) {
        // A bean with only the user code and name set, as the picker's result carries them.
        StuOrTeaContactsResqInfo.NotifyReceiverInfosBean b = new StuOrTeaContactsResqInfo.NotifyReceiverInfosBean();
        b.setUserCode(code);
        b.setUserName(name);
        return b;
    }

    private static Callable<Boolean> rows(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call measures and lays out the list at 360 by 640 so its rows exist, then
                // requires exactly n children, not at least n.
                list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 360, 640);
                return list.getChildCount() == n;
            }
        };
    }

    private static View find(View v, Object what) {
        // `what` is either a Class, matched by type, or an Integer, matched by view id; a parent
        // is checked before its children.
        if (what instanceof Class ? ((Class<?>) what).isInstance(v) : v.getId() == (Integer) what) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        // The first match in depth-first order is returned, or null when nothing in the tree
        // matches.
        return null;
    }
}
