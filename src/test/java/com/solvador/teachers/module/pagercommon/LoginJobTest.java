/*
 * Exercises LoginActivity under Robolectric, with SpData reset through AccountJobs.freshSp and
 * then a SchoolServer started for each test. login builds a new activity, fills in the phone and
 * password and clicks the login button. The tests then check the latest toast, the next started
 * Intent and the values the login flow stored in SpData. Results that depend on the server are
 * awaited with AccountJobs.waitToast, waitStarted and waitFor. The last test feeds an empty
 * permission result straight into onRequestPermissionsResult and checks that neither callback
 * runs.
 */
package com.solvador.teachers.module.pagercommon;

import static com.solvador.teachers.module.acconut.AccountJobs.setText;
import static com.solvador.teachers.module.acconut.AccountJobs.waitFor;
import static com.solvador.teachers.module.acconut.AccountJobs.waitStarted;
import static com.solvador.teachers.module.acconut.AccountJobs.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.module.acconut.AccountJobs;
import com.solvador.teachers.module.acconut.ForgetPwdActivity;
import com.solvador.teachers.module.acconut.RegisteActivity;
import com.solvador.teachers.server.SchoolServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private SchoolServer server;
    /**
     * Holds the SpData returned by freshSp; the assertions read back what the login flow wrote
     * into it.
     */
    private SpData sp;

    @Before
    public void setUp() throws Exception {
        sp = AccountJobs.freshSp();
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A fresh activity is built for each attempt, so no field text or state carries over from an
     * earlier try. It is returned so the test can query its shadow.
     */
    private LoginActivity login(String phone, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(a, R.id.et_user_phone, phone);
        setText(a, R.id.et_user_password, pwd);
        a.findViewById(R.id.tv_btn_login).performClick();
        return a;
    }

    @Test
    public void emptyOrMalformedPhoneIsRefused() {
        // The three refusals are checked one after another from the latest toast, without waiting
        // for the server. Only the last activity is checked for a started screen.
        LoginActivity a = login("", "123456");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused for its format, not for being empty.
        a = login("1380000", "123456");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        a = login("13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefusedRightOneInitsAndOpensMain() throws Exception {
        LoginActivity a = login("13800000001", "654321");
        // The wrong password is refused by the server, so the test waits for the toast instead of
        // reading it straight away.
        waitToast("密码错误");
        assertNull(shadowOf(a).getNextStartedActivity());

        a = login("13800000001", "123456");
        // The right password opens MainActivity, and LoginActivity finishes itself.
        Intent next = waitStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(sp.getAutoLogin());
        assertTrue(sp.getBinddingFlag());
        assertEquals("王老师", sp.getTeacherName());
        assertEquals("T001", sp.getRelationId());
        assertEquals("http://server.example:18080", sp.getServerUrl());
        // The stored password is compared as a fixed 32-hex-digit string, not the typed text.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", sp.getLoginPwd());
        // 登录后保存教师的通知权限
        waitFor(() -> sp.getAuthClass() != null);
        // The permission lists are only read after the waitFor above, because they arrive
        // separately from the login answer.
        assertTrue(sp.getAuthList().contains("03003"));
        assertTrue(sp.getAuthClass().contains("一年级1班"));
    }

    @Test
    public void unboundAccountOpensMainWithoutInit() throws Exception {
        // A login that is not bound to a teacher still opens MainActivity, but the binding flag
        // and auto-login stay off; only the login name is kept.
        LoginActivity a = login("13800000003", "123456");
        assertEquals(MainActivity.class.getName(), waitStarted(a).getComponent().getClassName());
        assertFalse(sp.getBinddingFlag());
        assertFalse(sp.getAutoLogin());
        assertEquals("13800000003", sp.getLoginName());
    }

    @Test
    public void linksOpenForgetAndRegister() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.tv_forget_pwd).performClick();
        // Each click's Intent is popped right after it, so the second assertion sees only the
        // register screen.
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_regist).performClick();
        assertEquals(RegisteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPermissionRequestGrantsNothing() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final List<String> told = new ArrayList<>();
        // The listener records every callback, so any call to onGranted or onDenied would make the
        // list non-empty.
        a.requestPermissions(1, new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
            @Override
            public void onGranted(int requestCode, Boolean granted, List<String> permissionList) {
                told.add("granted " + granted);
            }

            @Override
            public void onDenied(int requestCode, List<String> permissions) {
                told.add("denied");
            }
        });
        // Empty permission and result arrays are what a cancelled request delivers.
        a.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(told.isEmpty());
    }
}
