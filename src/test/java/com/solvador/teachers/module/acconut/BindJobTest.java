/*
 * Drives BindActivity end to end under Robolectric against a SchoolServer started for each test,
 * checking both ways an account is bound to a job number: with an invite code, and by job number
 * plus name alone. Each test starts from fresh preferences holding only a login name. It presses
 * the confirm button through the AccountJobs helpers, then reads back both the local SpData and
 * the server's JSON school document. A successful bind must toast, open LoginActivity, finish the
 * bind screen and write the relation id on both sides.
 */
package com.solvador.teachers.module.acconut;

import static com.solvador.teachers.module.acconut.AccountJobs.setText;
import static com.solvador.teachers.module.acconut.AccountJobs.waitFor;
import static com.solvador.teachers.module.acconut.AccountJobs.waitStarted;
import static com.solvador.teachers.module.acconut.AccountJobs.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.LoginActivity;
import com.solvador.teachers.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindJobTest {
    private SchoolServer server;
    private SpData sp;

    @Before
    public void setUp() throws Exception {
        // freshSp clears stored preferences so no binding from another test leaks in, and the
        // login name says which account the bind is for.
        sp = AccountJobs.freshSp();
        sp.setLoginName("13800000003");
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Index 2 selects the third entry of the server's users array, the one whose fields the tests
     * compare before and after a bind.
     */
    private JsonObject user() {
        return server.school.getAsJsonArray("users").get(2).getAsJsonObject();
    }

    /**
     * Shared success check for both tests. The bind must toast and start LoginActivity. It must
     * finish itself and set the binding flag. It must store relation id, server URL and school
     * name locally, and the server user must now carry the same relation id.
     */
    private void assertBoundAndBackToLogin(BindActivity a) throws Exception {
        waitToast("绑定成功");
        assertEquals(LoginActivity.class.getName(), waitStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(sp.getBinddingFlag());
        assertEquals("T003", sp.getRelationId());
        assertEquals("http://server.example:18080", sp.getServerUrl());
        assertEquals("实验小学", sp.getSchoolName());
        assertEquals("T003", user().get("relationId").getAsString());
    }

    @Test
    public void bindsWithAnInviteCode() throws Exception {
        BindActivity a = Robolectric.buildActivity(BindActivity.class).setup().get();
        View invite = a.findViewById(R.id.rl_invite);
        // The invite row appears only after an asynchronous answer, so the test waits for it
        // before filling the form.
        waitFor(() -> invite.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, invite.getVisibility());

        setText(a, R.id.et_job_num, "T003");
        setText(a, R.id.et_name, "张老师");
        setText(a, R.id.et_invite, "111111");
        // A wrong code must be rejected with a toast and leave the server user without a relation
        // id.
        a.findViewById(R.id.stv_confirm).performClick();
        waitToast("邀请码无效");
        assertFalse(user().has("relationId"));

        setText(a, R.id.et_invite, "654321");
        a.findViewById(R.id.stv_confirm).performClick();
        assertBoundAndBackToLogin(a);
        // Besides the relation id, the server records the accepted invite code on the user and
        // adds the login phone to the first invitation's teacher list.
        assertEquals("654321", user().get("inviteCode").getAsString());
        assertTrue(server.school.getAsJsonArray("invitations").get(0).getAsJsonObject()
                .getAsJsonArray("teachers").toString().contains("13800000003"));
    }

    @Test
    public void bindsWithoutAnInviteCodeWhenJobNumberAndNameMatch() throws Exception {
        BindActivity a = Robolectric.buildActivity(BindActivity.class).setup().get();
        assertNull(a.findViewById(R.id.school_cardcode_tx)); // no dead form of the older version
        a.findViewById(R.id.stv_confirm).performClick();
        // An empty form is rejected locally with a prompt for the job number, so the toast is read
        // at once without waiting.
        assertEquals("请输入工号", ShadowToast.getTextOfLatestToast());

        setText(a, R.id.et_job_num, "T003");
        setText(a, R.id.et_name, "李老师");
        waitFor(() -> true); // 按钮防抖：空转一次主线程
        a.findViewById(R.id.stv_confirm).performClick();
        // A name that does not match the job number is refused and the local binding flag stays
        // false.
        waitToast("工号与姓名不匹配");
        assertFalse(sp.getBinddingFlag());

        setText(a, R.id.et_name, "张老师");
        a.findViewById(R.id.stv_confirm).performClick();
        assertBoundAndBackToLogin(a);
        // Binding by job number and name leaves no invite code on the server user.
        assertFalse(user().has("inviteCode"));
    }
}
