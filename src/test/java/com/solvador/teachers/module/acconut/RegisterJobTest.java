/*
 * Tests RegisteActivity with a SchoolServer started for each test and fresh preferences. The first
 * test requests an SMS code, registers with it, then logs in with the new account on a fresh
 * LoginActivity. It relies on registration storing the login name, which the login screen then
 * shows prefilled. A phone that already has an account must instead raise a dialog that leads to
 * login, with no code issued.
 */
package com.solvador.teachers.module.acconut;

import static com.solvador.teachers.module.acconut.AccountJobs.setText;
import static com.solvador.teachers.module.acconut.AccountJobs.smsCode;
import static com.solvador.teachers.module.acconut.AccountJobs.waitFor;
import static com.solvador.teachers.module.acconut.AccountJobs.waitStarted;
import static com.solvador.teachers.module.acconut.AccountJobs.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.LoginActivity;
import com.solvador.teachers.module.pagercommon.MainActivity;
import com.solvador.teachers.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    private SchoolServer server;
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

    @Test
    public void newAccountRegistersWithTheSmsCodeAndLogsIn() throws Exception {
        RegisteActivity a = Robolectric.buildActivity(RegisteActivity.class).setup().get();
        setText(a, R.id.et_user_phone, "13800000009");
        a.findViewById(R.id.tv_verfiy_code).performClick();
        String code = smsCode(server, "13800000009");
        // The loading dialog shown during the code request must be closed once the code has
        // arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 加载框已关闭

        setText(a, R.id.et_user_password, "abc123");
        setText(a, R.id.et_user_password_again, "abc123");
        // Picks a code that cannot equal the real one: "000000", or "111111" when the real code is
        // "000000".
        setText(a, R.id.et_verfiy_code, "000000".equals(code) ? "111111" : "000000");
        a.findViewById(R.id.tv_btn_regist).performClick();
        waitToast("验证码错误");
        // A wrong code keeps the registration screen open.
        assertFalse(a.isFinishing());

        setText(a, R.id.et_verfiy_code, code);
        a.findViewById(R.id.tv_btn_regist).performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registration stores the phone as the login name, which the login screen below must show.
        assertEquals("13800000009", sp.getLoginName());

        // LoginActivity is built only after registration, so its setup reads the login name just
        // stored.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000009", ((TextView) login.findViewById(R.id.et_user_phone)).getText().toString());
        setText(login, R.id.et_user_password, "abc123");
        login.findViewById(R.id.tv_btn_login).performClick();
        // Logging in with the new password reaches MainActivity, showing the server kept the new
        // account.
        assertEquals(MainActivity.class.getName(), waitStarted(login).getComponent().getClassName());
    }

    @Test
    public void registeredPhoneIsSentToLogIn() throws Exception {
        RegisteActivity a = Robolectric.buildActivity(RegisteActivity.class).setup().get();
        setText(a, R.id.et_user_phone, "13800000001");
        a.findViewById(R.id.tv_verfiy_code).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        // No code was sent for a phone that already has an account.
        assertFalse(server.school.has("smsCodes"));
        AccountJobs.clickDialogButton("确定");
        assertEquals(LoginActivity.class.getName(), waitStarted(a).getComponent().getClassName());
    }
}
