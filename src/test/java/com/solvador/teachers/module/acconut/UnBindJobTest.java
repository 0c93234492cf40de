/*
 * Tests UnBindActivity against a SchoolServer started for each test, with preferences bound to a
 * seeded teacher. It requests an SMS code for the login phone, tries a wrong code, then the right
 * one. Success must restart MainActivity on a cleared task and empty the local relation id while
 * keeping the login name. It must also remove the relation id from the server user.
 */
package com.solvador.teachers.module.acconut;

import static com.solvador.teachers.module.acconut.AccountJobs.setText;
import static com.solvador.teachers.module.acconut.AccountJobs.smsCode;
import static com.solvador.teachers.module.acconut.AccountJobs.waitStarted;
import static com.solvador.teachers.module.acconut.AccountJobs.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.MainActivity;
import com.solvador.teachers.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnBindJobTest {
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

    @Test
    public void unbindsWithTheSmsCodeAndClearsTheBinding() throws Exception {
        UnBindActivity a = Robolectric.buildActivity(UnBindActivity.class).setup().get();
        // No phone is typed; the code goes to the stored login phone, which smsCode then reads
        // back.
        a.findViewById(R.id.tv_send_verify_code).performClick();
        String code = smsCode(server, "13800000001");

        // Picks a code that cannot equal the real one: "000000", or "111111" when the real code is
        // "000000".
        setText(a, R.id.et_verify_code, "000000".equals(code) ? "111111" : "000000");
        a.findViewById(R.id.stv_confirm).performClick();
        waitToast("验证码错误");
        // A rejected code leaves the local binding in place.
        assertTrue(sp.getBinddingFlag());

        setText(a, R.id.et_verify_code, code);
        AccountJobs.waitFor(() -> true); // 按钮防抖：空转一次主线程
        a.findViewById(R.id.stv_confirm).performClick();
        Intent next = waitStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Flags are compared exactly: new task plus clear-top, nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sp.getBinddingFlag());
        assertEquals("", sp.getRelationId());
        // Unbinding keeps the account logged in; only the binding is dropped.
        assertEquals("13800000001", sp.getLoginName());
        // The first server user must lose its relation id as well.
        JsonObject user = server.school.getAsJsonArray("users").get(0).getAsJsonObject();
        assertFalse(user.has("relationId"));
    }
}
