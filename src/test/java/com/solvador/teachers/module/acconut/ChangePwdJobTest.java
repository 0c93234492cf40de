/*
 * Tests ChangePwdActivity against a SchoolServer started for each test, with preferences bound to
 * a seeded teacher. The fill helper builds a fresh activity for each call, types the old password,
 * the new one and its repeat, and presses confirm. Local checks (length, mismatch) toast at once,
 * while the server's checks answer asynchronously and need a wait. A session the server no longer
 * accepts must clear local login data and restart at StartActivity.
 */
package com.solvador.teachers.module.acconut;

import static com.solvador.teachers.module.acconut.AccountJobs.setText;
import static com.solvador.teachers.module.acconut.AccountJobs.waitFor;
import static com.solvador.teachers.module.acconut.AccountJobs.waitStarted;
import static com.solvador.teachers.module.acconut.AccountJobs.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdJobTest {
    private SchoolServer server;
    private SpData sp;

    @Before
    public void setUp() throws Exception {
        sp = AccountJobs.boundSp("13800000001", "T001", "王老师");
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the activity after the click so callers can wait on its toast or its finishing
     * state.
     */
    private ChangePwdActivity fill(String old, String pwd, String again) {
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        setText(a, R.id.et_old_pwd, old);
        setText(a, R.id.et_new_pwd, pwd);
        setText(a, R.id.et_again_new_pwd, again);
        a.findViewById(R.id.stv_confirm).performClick();
        return a;
    }

    @Test
    public void passwordIsChangedWhenTheOldOneIsRight() throws Exception {
        // Three characters fail the six-character minimum before any request, so the toast is read
        // synchronously.
        fill("123456", "abc", "abc");
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        fill("123456", "abcdef", "abcdeg");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ChangePwdActivity a = fill("000000", "abcdef", "abcdef");
        // A wrong old password is refused by the server and keeps the screen open.
        waitToast("原密码错误");
        assertFalse(a.isFinishing());

        a = fill("123456", "abcdef", "abcdef");
        waitFor(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the MD5 of the new password on the first user, so the test compares
        // against StringUtils.md5 rather than plain text.
        assertEquals(StringUtils.md5("abcdef"),
                server.school.getAsJsonArray("users").get(0).getAsJsonObject().get("passwd").getAsString());
    }

    /** 会话失效（resultDesc 为 active_string）：清除数据，回到启动页 */
    @Test
    public void expiredSessionRestartsAtStart() throws Exception {
        // Changing only the stored login name, while the binding stays in place, is what leads to
        // the expired-session answer this test expects.
        sp.setLoginName("13811112222");
        ChangePwdActivity a = fill("123456", "abcdef", "abcdef");
        Intent next = waitStarted(a);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // Flags are compared exactly, so the restart must carry the new-task and clear-top flags
        // and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(a.isFinishing());
        // Both the binding flag and auto login must be cleared by the restart.
        assertFalse(sp.getBinddingFlag());
        assertFalse(sp.getAutoLogin());
    }
}
