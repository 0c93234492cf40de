/*
 * Exercises the main screen, the push receiver and the web screen under Robolectric, with a fresh
 * SchoolServer for each test. Most tests log in through OldJobs.login, build MainActivity and wait
 * until its class message line has text, which shows that the first fetches have answered. They
 * then check the rights and messages stored in MSharePerfence, the message tab's JPush tags, the
 * bottom tabs, rotation, logout, and pull-to-refresh with no network or with a refused account.
 * The push tests call MyReceive.onReceive directly with built intents and read what the
 * application started.
 */
package com.solvador.teachers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvador.teachers.R;
import com.solvador.teachers.fragment.MessageFragment;
import com.solvador.teachers.reciever.MyReceive;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.MSharePerfence;
import com.solvador.teachers.view.LazyViewPager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OldMainJobTest {
    private SchoolServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        OldJobs.resetStatics();
        server = SchoolServer.start();
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // answers still on their way land in this test, not as the next one's toasts
        OldJobs.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The server is stopped only after OkHttp's dispatcher reports no running calls, so no
        // call is cut off by a closed server.
        server.stop();
        OldJobs.resetStatics();
    }

    /**
     * Reads the text of the TextView with this id under root; a view of any other type would throw
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The JPush tags the message tab sets: the teacher's classes, grades and school. */
    private static Set<String> pushTags(MainActivity m) {
        // Scans the activity's fragments for the first MessageFragment and reads its private
        // tagSet field by reflection; if there is no such fragment, the AssertionError fails the
        // test.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return ReflectionHelpers.getField(f, "tagSet");
            }
        }
        throw new AssertionError("no message tab");
    }

    /** A finger pulls the message list down from its top and lets go. */
    private static PullToRefreshScrollView pull(MainActivity m) {
        PullToRefreshScrollView p = (PullToRefreshScrollView) m.findViewById(R.id.fragment_scrollview);
        // One uptime value serves as both the down time and the event time of every event, and the
        // finger goes down at y 10, near the top of the list.
        long t = SystemClock.uptimeMillis();
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The moves run from y 30 to 590 in steps of 20, which is 29 events, so the finger is
        // about 580 px below where it went down before it lifts at 600.
        for (int y = 30; y <= 600; y += 20) {
            p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        return p;
    }

    @Test
    public void mainFetchesRightsAndMessagesAndSwitchesTabs() throws Exception {
        OldJobs.login("13800000001", "123456");
        MSharePerfence.setForceReaderFlag(ctx, true);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rights and messages come from separate server calls, so the test waits for both the
        // stored class rights and the class message line.
        OldJobs.waitFor(() -> !MSharePerfence.getClassAuthInfo(m).isEmpty() && text(m.getWindow().getDecorView(), R.id.tv_clazz_msg).length() > 0);
        assertTrue(MSharePerfence.getAuthInfos(m).contains("03001"));
        assertTrue(MSharePerfence.getClassAuthInfo(m).contains("一年级1班"));
        assertTrue(MSharePerfence.getGradeAuthInfo(m).contains("一年级"));

        // 消息：学校、班级各一条最新，红点
        assertTrue(text(m.getWindow().getDecorView(), R.id.tv_school_msg).length() > 0);
        assertTrue(text(m.getWindow().getDecorView(), R.id.tv_clazz_msg).length() > 0);
        // The school dot is visible while the school message is unread; the click below opens its
        // detail and must hide the dot.
        assertEquals(View.VISIBLE, m.findViewById(R.id.school_dot).getVisibility());
        assertTrue(pushTags(m).containsAll(Arrays.asList("111", "11", "1001")));

        m.findViewById(R.id.ll_message_school).performClick();
        Intent detail = shadowOf(m).getNextStartedActivity();
        // The detail Intent carries the school message type, and the list that the detail screen
        // builds from it must hold at least two entries.
        assertEquals("03001", detail.getStringExtra("messageType"));
        assertEquals(View.GONE, m.findViewById(R.id.school_dot).getVisibility());
        NoticeDetialActivity d = Robolectric.buildActivity(NoticeDetialActivity.class, detail).setup().get();
        ListView list = (ListView) d.findViewById(R.id.lv_notice_detial);
        assertTrue(list.getAdapter().getCount() >= 2);

        // 底部菜单切换
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        LazyViewPager pager = (LazyViewPager) m.findViewById(R.id.pager);
        // The honor tab image selects page 1 at once; the my-page image selects page 3, and the
        // looper is idled so that page's views have their text before the checks.
        m.findViewById(R.id.main_honorholl_img).performClick();
        assertEquals(1, pager.getCurrentItem());
        m.findViewById(R.id.main_my_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("王老师", text(m.getWindow().getDecorView(), R.id.teacher_name));
        // The duty view shows a label in front of the stored duty.
        assertEquals("职务：班主任", text(m.getWindow().getDecorView(), R.id.teacher_duty));

        // the box shows the stored flag (set on before this run) and a tap turns it off
        assertTrue(((CheckBox) m.findViewById(R.id.cb_read_force)).isChecked());
        m.findViewById(R.id.cb_read_force).performClick();
        // One tap unchecks the box and must write false to the stored flag straight away.
        assertFalse(MSharePerfence.getForceReaderFlag(ctx));

        m.findViewById(R.id.ll_exit).performClick();
        // Exit must open login and clear auto-login; the start is polled because it may come after
        // posted work.
        assertEquals(LogInActivity.class.getName(), OldJobs.waitStarted(m).getComponent().getClassName());
        assertFalse(MSharePerfence.getAutoLoginState(ctx));
    }

    @Test
    public void tabsComeBackAfterRotation() throws Exception {
        OldJobs.login("13800000001", "123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((LazyViewPager) c.get().findViewById(R.id.pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity as a rotation would, and the new instance
        // must fill the class line and the teacher name again.
        c.recreate();
        OldJobs.waitFor(() -> text(c.get().getWindow().getDecorView(), R.id.tv_clazz_msg).length() > 0);
        assertEquals("王老师", text(c.get().getWindow().getDecorView(), R.id.teacher_name));
    }

    @Test
    public void logoutEndsAfterTheScreenIsLeft() throws Exception {
        OldJobs.login("13800000001", "123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((LazyViewPager) c.get().findViewById(R.id.pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        c.get().findViewById(R.id.ll_exit).performClick();
        // The screen is paused, stopped and destroyed right after the exit click, and auto-login
        // must still end up cleared.
        c.pause().stop().destroy();
        OldJobs.waitFor(() -> !MSharePerfence.getAutoLoginState(ctx));
        assertFalse(MSharePerfence.getAutoLoginState(ctx));
    }

    @Test
    public void pullWithoutNetworkEndsTheRefresh() throws Exception {
        OldJobs.login("13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        OldJobs.waitFor(() -> text(m.getWindow().getDecorView(), R.id.tv_clazz_msg).length() > 0);
        // A null active network makes the connectivity check report no network, so the pull must
        // show the no-network toast and stop refreshing.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PullToRefreshScrollView p = pull(m);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未开启网络,请开启网络", OldJobs.lastToast());
        assertFalse(p.isRefreshing());
    }

    @Test
    public void refusedPullEndsTheRefresh() throws Exception {
        OldJobs.login("13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        OldJobs.waitFor(() -> text(m.getWindow().getDecorView(), R.id.tv_clazz_msg).length() > 0);
        // Replacing the stored login name with one the server has no account for makes the pull's
        // request refused; the refusal must both toast and end the refresh.
        MSharePerfence.setLoginName(ctx, "13811112222");
        PullToRefreshScrollView p = pull(m);
        OldJobs.waitFor(() -> "请先登录".equals(OldJobs.lastToast()));
        assertFalse(p.isRefreshing());
    }

    @Test
    public void refusedPullAfterTheScreenIsLeftStillAsksToLogIn() throws Exception {
        OldJobs.login("13800000001", "123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        OldJobs.waitFor(() -> text(c.get().getWindow().getDecorView(), R.id.tv_clazz_msg).length() > 0);
        MSharePerfence.setLoginName(ctx, "13811112222");
        pull(c.get());
        // The screen is destroyed before the refused answer arrives, and the login prompt toast
        // must still appear.
        c.pause().stop().destroy();
        OldJobs.waitFor(() -> "请先登录".equals(OldJobs.lastToast()));
        assertEquals("请先登录", OldJobs.lastToast());
    }

    @Test
    public void unboundAccountIsAskedToBind() throws Exception {
        // This account has no binding, so the main screen opens a dialog at once, and its confirm
        // button must lead to the bind screen.
        OldJobs.login("13800000003", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有绑定账号，是否去绑定", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.dialog_button_confirm).performClick();
        assertEquals(BindActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyOfUnknownAccountAsksToLogIn() throws Exception {
        OldJobs.login("13800000001", "123456");
        // With an unknown stored login name, the main screen must send the user to login with the
        // same prompt toast.
        MSharePerfence.setLoginName(ctx, "13811112222");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LogInActivity.class.getName(), OldJobs.waitStarted(m).getComponent().getClassName());
        assertEquals("请先登录", OldJobs.lastToast());
    }

    @Test
    public void openedPushShowsDialogOnMainAndLeadsToDetail() throws Exception {
        OldJobs.login("13800000002", "123456"); // 数学老师 of 一年级2班 and 二年级1班
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_ALERT, "明天放假");
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"forceReadFlag\":\"0\",\"messageType\":\"03003\"}");
        // Opening the notification must make the receiver start the main screen with
        // FLAG_ACTIVITY_CLEAR_TOP, which is checked by masking the flags.
        new MyReceive().onReceive(ctx, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtras(extras));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Built from that Intent, the main screen sets tags for both of this teacher's classes and
        // grades and shows the push alert in a dialog; confirming opens the detail for the pushed
        // message type.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertTrue(pushTags(m).containsAll(Arrays.asList("112", "121", "11", "12")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("明天放假", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.dialog_button_confirm).performClick();
        assertEquals("03003", shadowOf(m).getNextStartedActivity().getStringExtra("messageType"));
    }

    @Test
    public void receivedPushThatIsNotForceReadStartsNothing() {
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_ALERT, "通知");
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"forceReadFlag\":\"0\",\"messageType\":\"03003\"}");
        // A notification that is received but not opened, with forceReadFlag "0", must start no
        // activity.
        new MyReceive().onReceive(ctx, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtras(extras));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pushWithoutFlagIsNotForced() {
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_ALERT, "通知");
        // A notification received with no forceReadFlag key, and then with no extra JSON at all,
        // starts nothing; opening the one without extras still starts a screen.
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"messageType\":\"03003\"}");
        new MyReceive().onReceive(ctx, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtras(extras));
        extras.remove(JPushInterface.EXTRA_EXTRA);
        new MyReceive().onReceive(ctx, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtras(extras));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        new MyReceive().onReceive(ctx, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtras(extras));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backKeyGoesBackAPageFirst() {
        BroseActivity b = Robolectric.buildActivity(BroseActivity.class).setup().get();
        WebView web = (WebView) b.findViewById(R.id.broseweb);
        // Two history entries are pushed so that the WebView can go back, and a back key press
        // sent as down then up must load the first page and leave the activity running.
        shadowOf(web).pushEntryToHistory("http://app.example/a.html"); // two pages visited
        shadowOf(web).pushEntryToHistory("http://app.example/b.html");
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("http://app.example/a.html", web.getUrl());
        assertFalse(b.isFinishing());
    }

    @Test
    public void webPageTitleFollowsExtra() {
        BroseActivity b = Robolectric.buildActivity(BroseActivity.class,
                new Intent(ctx, BroseActivity.class).putExtra("brosetitle", "用户协议")).setup().get();
        assertEquals("用户协议", text(b.getWindow().getDecorView(), R.id.top_title_tx));
        assertNotNull(b.findViewById(R.id.broseweb));
    }
}
