/*
 * Drives the login-side screens under Robolectric against a SchoolServer that is started fresh for
 * each test. It covers the splash screen's choice between login and main, login of a teacher with
 * and without classes, a refused password, password reset by SMS code, and password change. setUp
 * resets OldJobs' statics before starting the server, and tearDown stops the server before
 * resetting them again. Answers arrive asynchronously, so each check first polls with
 * OldJobs.waitFor on a toast, a finishing flag or the server's JSON.
 */
package com.solvador.teachers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.MSharePerfence;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldLoginJobTest {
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
        server.stop();
        OldJobs.resetStatics();
    }

    @Test
    public void splashGoesToLoginThenToMainWhenActive() throws Exception {
        StartActivity s = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The main looper is paused, so its clock is moved 500 ms ahead to run whatever the splash
        // posted for that span before it starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LogInActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // With auto-login and the active flag stored, a second splash must open the main screen
        // instead of login; the first launch ran before either flag was set in this test.
        MSharePerfence.setAutoLoginState(ctx, true);
        MSharePerfence.setActiveFlag(ctx, true);
        s = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOfBoundTeacherStoresProfileAndOpensMain() throws Exception {
        // OldJobs.login returns the Intent of the screen reached after logging in, and the profile
        // fields below are what that login left in preferences.
        Intent next = OldJobs.login("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王老师", MSharePerfence.getTeacherName(ctx));
        assertEquals("班主任", MSharePerfence.getTeacherDuty(ctx));
        assertEquals("语文", MSharePerfence.getTeacherSubject(ctx));
        assertEquals("一年级1班", MSharePerfence.getTeacherClass(ctx));
        // The class id list is read back as one semicolon-joined string, here holding the same id
        // twice.
        assertEquals("111;111", MSharePerfence.getClassIdList(ctx));
        assertEquals("T001", MSharePerfence.getrelationUserId(ctx));
        assertTrue(MSharePerfence.getAutoLoginState(ctx));
    }

    @Test
    public void loginOfTeacherWithoutClassesOpensMain() throws Exception {
        // Even when the server holds no classes for this teacher, login must still reach the main
        // screen and store the profile.
        OldJobs.noClasses(server, "T001");
        assertEquals(MainActivity.class.getName(), OldJobs.login("13800000001", "123456").getComponent().getClassName());
        assertEquals("王老师", MSharePerfence.getTeacherName(ctx));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LogInActivity a = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.login_usrname_et)).setText("13800000001");
        ((TextView) a.findViewById(R.id.login_pwd_et)).setText("654321");
        a.findViewById(R.id.login_btn).performClick();
        // The refusal comes back from the server on another thread, so the toast is polled before
        // the assertions; no screen may start after it.
        OldJobs.waitFor(() -> "密码错误".equals(OldJobs.lastToast()));
        assertEquals("密码错误", OldJobs.lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordResetsWithSmsCode() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd).performClick();
        Intent i = shadowOf(login).getNextStartedActivity();
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class, i).setup().get();
        ((TextView) a.findViewById(R.id.forget_phone_et)).setText("13800000002");
        a.findViewById(R.id.vertify_code_tx).performClick();
        OldJobs.waitFor(() -> server.school.has("smsCodes"));
        // The first code typed is chosen to differ from the one the server recorded for this
        // phone, so the server must refuse it and the screen must stay open.
        String code = server.school.getAsJsonObject("smsCodes").get("13800000002").getAsString();

        ((TextView) a.findViewById(R.id.forget_vertifycode_et)).setText("000000".equals(code) ? "111111" : "000000");
        ((TextView) a.findViewById(R.id.forget_pwd_et)).setText("abcdef");
        ((TextView) a.findViewById(R.id.forget_pwdagain_et)).setText("abcdef");
        a.findViewById(R.id.forget_bt).performClick();
        OldJobs.waitFor(() -> "验证码错误".equals(OldJobs.lastToast()));
        assertFalse(a.isFinishing());

        ((TextView) a.findViewById(R.id.forget_vertifycode_et)).setText(code);
        a.findViewById(R.id.forget_bt).performClick();
        // Finishing the screen marks a successful reset; logging in with the new password then
        // shows that the server stored it.
        OldJobs.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), OldJobs.login("13800000002", "abcdef").getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        // The change screen reads the login name from preferences, so it is stored before the
        // screen is built.
        MSharePerfence.setLoginName(ctx, "13800000001");
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.login_pwd_et)).setText("000000");
        ((TextView) a.findViewById(R.id.new_pwd)).setText("222222");
        ((TextView) a.findViewById(R.id.login_again_pwd)).setText("222222");
        a.findViewById(R.id.bt_change_pwd).performClick();
        // A wrong old password must leave the screen open; only the right one finishes it, after
        // which the new password logs in.
        OldJobs.waitFor(() -> "原密码错误".equals(OldJobs.lastToast()));
        assertFalse(a.isFinishing());

        ((TextView) a.findViewById(R.id.login_pwd_et)).setText("123456");
        a.findViewById(R.id.bt_change_pwd).performClick();
        OldJobs.waitFor(a::isFinishing);
        assertEquals("修改密码成功", OldJobs.lastToast());
        assertEquals(MainActivity.class.getName(), OldJobs.login("13800000001", "222222").getComponent().getClassName());
    }
}
