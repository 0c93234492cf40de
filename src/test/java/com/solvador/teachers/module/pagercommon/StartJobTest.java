/*
 * Runs StartActivity under Robolectric from different SpData states, each test with its own
 * SchoolServer, and follows the screen it opens next: GuideActivity, LoginActivity, MainActivity
 * or UpDataActivity. started advances the main looper's clock in 100 ms steps so delayed posts
 * fire, then returns the next started Intent. One test logs in first so that a later start
 * refreshes the teacher from the server. Another fills the legacy DBHelper database and checks
 * that UpDataActivity copies those rows into the DbHelper store.
 */
package com.solvador.teachers.module.pagercommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.solvador.teachers.R;
import com.solvador.teachers.bean.TransMessageInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.dbhelper.DBHelper;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.hooligan.GrayService;
import com.solvador.teachers.module.acconut.AccountJobs;
import com.solvador.teachers.server.SchoolServer;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starting the app from the launcher: guide, log-in, legacy messages, main screen, no network. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets time pass (the splash delay, the upgrade's progress) until from starts a screen. */
    static Intent started(Activity from, int seconds) throws InterruptedException {
        // seconds times 10 steps of 100 ms each; for example, 3 seconds allows up to 30 steps, or
        // 3 s of looper time. peek does not consume the Intent, so the loop stops once one
        // appears, and getNextStartedActivity then takes it.
        for (int i = 0; i < seconds * 10 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A short real sleep gives background threads time to post their results.
            Thread.sleep(10);
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        // The failure message names the activity that never moved on.
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        return next;
    }

    @Test
    public void freshInstallShowsGuideThenLogin() throws Exception {
        SpData sp = AccountJobs.freshSp();
        // Marking the first login makes the splash go to the guide instead of log-in.
        sp.firstLoginState(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent guide = started(start, 3);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // The same start also launches GrayService.
        assertEquals(GrayService.class.getName(), shadowOf(start).getNextStartedService().getComponent().getClassName());

        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        g.findViewById(R.id.tv_guide_start).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertTrue(g.isFinishing());
    }

    @Test
    public void noNetworkToastsAndCloses() throws Exception {
        AccountJobs.freshSp();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash is expected to show the error toast and finish
        // without opening any screen. The loop gives it up to 3 s of looper time.
        shadowOf(cm).setActiveNetworkInfo(null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int i = 0; i < 30 && !start.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(start.isFinishing());
        assertEquals(start.getString(R.string.http_error2), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void teacherLoggedInThroughLoginStartsWithInitIntoMain() throws Exception {
        AccountJobs.freshSp();
        // Logging in through LoginActivity first leaves SpData holding a bound teacher, so the
        // later StartActivity takes its init path.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AccountJobs.setText(login, R.id.et_user_phone, "13800000001");
        AccountJobs.setText(login, R.id.et_user_password, "123456");
        login.findViewById(R.id.tv_btn_login).performClick();
        AccountJobs.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // the teacher's name changes on the server: the next start's init stores it
        server.school.getAsJsonArray("teachers").get(0).getAsJsonObject().addProperty("userName", "王老师二");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent main = started(start, 3);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("王老师二", SpData.getInstance().getTeacherName());
    }

    @Test
    public void legacyMessagesAreMovedIntoTheStoreThenLogin() throws Exception {
        SpData sp = AccountJobs.freshSp();
        // This marks a returning user with relation T001 and a zero unread count, so the count
        // asserted below comes only from the moved messages.
        sp.firstLoginState(false);
        sp.setRelationId("T001");
        sp.saveDotSg(0);
        DBHelper legacy = DBHelper.getDatabaseHelper(RuntimeEnvironment.getApplication());
        for (int id = 7001; id <= 7002; id++) {
            TransMessageInfo info = new TransMessageInfo();
            info.setTargetId(id);
            info.setContent("旧消息" + id);
            info.setMessageType("03001");
            info.setIndbtime("2017-12-0" + (id - 7000) + " 09:00:00");
            info.setAccessoryUrls(new ArrayList<String>());
            // The rows are stored under the same relation id that SpData holds, so the upgrade
            // treats them as this teacher's messages.
            legacy.insertDrawHistoryList(info, "13800000001", "T001");
        }
        // The legacy database is closed before StartActivity runs, so the upgrade step reads it
        // through its own handle.
        legacy.close();

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent up = started(start, 3);
        assertEquals(UpDataActivity.class.getName(), up.getComponent().getClassName());
        UpDataActivity upData = Robolectric.buildActivity(UpDataActivity.class, up).setup().get();
        // Setting up UpDataActivity has already copied the messages, so the second one can be read
        // from the new store straight away.
        assertEquals("旧消息7002", new DbHelper().getNotice(7002).getMsgContent());
        // The unread count went from 0 to 2, one for each moved message.
        assertEquals(2, sp.getDotSg());
        // The wait is longer here because the upgrade's progress runs before log-in opens.
        Intent next = started(upData, 12);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
