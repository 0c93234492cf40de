/*
 * Tests ForgetPwdActivity, which resets a password with an SMS code, against a SchoolServer
 * started for each test and fresh preferences. The happy path asks for a code for a registered
 * phone and reads the code back from the server through smsCode. It types that code and a matching
 * password pair, then checks the stored hash. The second test covers local phone validation and an
 * unknown phone, which must raise a dialog and, once confirmed, open registration without any code
 * being issued.
 */
package com.solvador.teachers.module.acconut;

import static com.solvador.teachers.module.acconut.AccountJobs.setText;
import static com.solvador.teachers.module.acconut.AccountJobs.smsCode;
import static com.solvador.teachers.module.acconut.AccountJobs.waitFor;
import static com.solvador.teachers.module.acconut.AccountJobs.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.flyco.dialog.widget.NormalDialog;
import com.solvador.teachers.R;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // Clears stored preferences so no login state from another test carries over.
        AccountJobs.freshSp();
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordIsResetWithTheSmsCode() throws Exception {
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        setText(a, R.id.et_user_phone, "13800000002");
        a.findViewById(R.id.tv_verfiy_code).performClick();
        // smsCode reads the code the server issued for this phone, so the test never has to know
        // it in advance.
        String code = smsCode(server, "13800000002");

        setText(a, R.id.et_verfiy_code, code);
        setText(a, R.id.et_user_password, "abcdef");
        setText(a, R.id.et_user_password_again, "abcdeg");
        a.findViewById(R.id.tv_btn_forget).performClick();
        // Mismatched passwords are rejected locally before any request.
        assertEquals("密码不一致！", ShadowToast.getTextOfLatestToast());

        setText(a, R.id.et_user_password_again, "abcdef");
        a.findViewById(R.id.tv_btn_forget).performClick();
        waitFor(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The user is found by phone rather than by index; if none matches, passwd stays null and
        // the assertion below fails.
        String passwd = null;
        for (com.google.gson.JsonElement u : server.school.getAsJsonArray("users")) {
            if ("13800000002".equals(u.getAsJsonObject().get("phone").getAsString())) {
                passwd = u.getAsJsonObject().get("passwd").getAsString();
            }
        }
        assertEquals(StringUtils.md5("abcdef"), passwd);
    }

    @Test
    public void unregisteredPhoneIsSentToRegister() throws Exception {
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // A seven-digit number fails the format check before any request is sent.
        setText(a, R.id.et_user_phone, "1380000");
        a.findViewById(R.id.tv_verfiy_code).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        setText(a, R.id.et_user_phone, "13800000009");
        a.findViewById(R.id.tv_verfiy_code).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        // The server has no SMS code entry at all, so nothing was sent for the unknown phone.
        assertFalse(server.school.has("smsCodes"));
        // Confirming the dialog must open registration and finish this screen.
        AccountJobs.clickDialogButton("确定");
        assertEquals(RegisteActivity.class.getName(), waitStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
