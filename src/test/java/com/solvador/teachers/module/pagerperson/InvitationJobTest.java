/*
 * Exercises MyInvitationActivity and EnterInviteCodectivity under Robolectric against a fresh
 * SchoolServer per test, each teacher first bound through AccountJobs.boundSp. The tests read the
 * shown text, the latest dialog and toast, and the server's in-memory school JSON to check both
 * what the screens displayed and what they sent. To cover broken replies, answerAll installs a
 * BadAnswer that gives every request one fixed body. tearDown closes that BadAnswer after stopping
 * the server. The waits go through AccountJobs.waitFor and waitToast, and a waitFor(() -> true) is
 * used to let queued main-looper work settle after a click.
 */
package com.solvador.teachers.module.pagerperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvador.teachers.BadAnswer;
import com.solvador.teachers.R;
import com.solvador.teachers.module.acconut.AccountJobs;
import com.solvador.teachers.module.pagerperson.activity.EnterInviteCodectivity;
import com.solvador.teachers.module.pagerperson.activity.MyInvitationActivity;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.view.ShareDialog;
import com.solvador.teachers.view.verificationcode.VerificationCodeView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My invitations (code, counts, a new code, the share picture) and entering someone's invite code. */
@RunWith(RobolectricTestRunner.class)
public class InvitationJobTest {
    private SchoolServer server;
    /**
     * Set only by answerAll and null otherwise, which is why tearDown checks it before closing.
     */
    private BadAnswer other;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        if (other != null) {
            other.close();
        }
    }

    /** From now on the JVM's proxy answers every request 200 with body (an empty body, an error page). */
    private void answerAll(String body) throws Exception {
        // Overwrites any earlier BadAnswer without closing it, so a test that switches bodies
        // closes the previous one first.
        other = new BadAnswer(body);
    }

    /**
     * Reads a TextView's current text by id; an id that is not a TextView fails the cast.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void codeAndCountsShownAndSharedAsPicture() throws Exception {
        // T002 is the teacher whose existing code, invite counts and validity span are asserted
        // below.
        AccountJobs.boundSp("13800000002", "T002", "李老师");
        MyInvitationActivity a = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        // The code text starts empty, so a non-empty value means the server's answer has been
        // shown.
        AccountJobs.waitFor(() -> text(a, R.id.tv_invite_code).length() > 0);
        assertEquals("654321", text(a, R.id.tv_invite_code));
        assertEquals("已邀请教师1名，家长2名", text(a, R.id.tv_invite_type));
        assertEquals("有效期03月01日~12月31日", text(a, R.id.tv_duration));

        a.findViewById(R.id.stv_invite_teacher).performClick();
        // The condition is already true; the call only gives the click's queued work a chance to
        // run before the dialog is read.
        AccountJobs.waitFor(() -> true);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // The share picture must have been written as a non-empty file under DOWNLOAD_PIC_PATH.
        File[] pics = new File(com.solvador.teachers.utils.FileUtils.DOWNLOAD_PIC_PATH).listFiles();
        assertTrue(pics.length >= 1 && pics[0].length() > 0);
    }

    @Test
    public void teacherWithoutCodeGetsANewOne() throws Exception {
        AccountJobs.boundSp("13800000001", "T001", "王老师");
        MyInvitationActivity a = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        // T001 starts with no invited teachers, and the wait ensures the first load has been
        // shown.
        AccountJobs.waitFor(() -> text(a, R.id.tv_invite_type).contains("教师0名"));
        a.findViewById(R.id.stv_invite_teacher).performClick();
        AccountJobs.waitFor(() -> true);
        // Without a code the invite button opens no share dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        // This button asks the server for a new code, which then appears in tv_invite_code.
        a.findViewById(R.id.stv_grow).performClick();
        AccountJobs.waitFor(() -> text(a, R.id.tv_invite_code).length() > 0);
        AccountJobs.waitFor(() -> true);
        String code = text(a, R.id.tv_invite_code);
        assertTrue(code.matches("\\d{6}"));
        // The server stored the new code as the second entry (index 1) of its invitations array,
        // and the screen shows that same code.
        assertEquals(code, server.school.getAsJsonArray("invitations").get(1).getAsJsonObject().get("code").getAsString());
    }

    @Test
    public void emptyAnswersToastInsteadOfCrashing() throws Exception {
        AccountJobs.boundSp("13800000001", "T001", "王老师");
        MyInvitationActivity a = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        AccountJobs.waitFor(() -> text(a, R.id.tv_invite_type).contains("教师0名"));
        // Installed after the first load has finished, so only the new-code request meets the
        // empty body.
        answerAll("");
        a.findViewById(R.id.stv_grow).performClick();
        AccountJobs.waitToast(a.getString(R.string.http_over_time));
        // The failed request leaves the code text empty.
        assertEquals("", text(a, R.id.tv_invite_code));
        // A second activity is opened while every answer is still empty: its own load adds the
        // second toast, and it must stay open rather than finish.
        MyInvitationActivity b = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        AccountJobs.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(b.isFinishing());
    }

    /**
     * Puts the whole string into the code view's first EditText, which is how these tests enter a
     * code.
     */
    private static void type(EnterInviteCodectivity a, String code) {
        VerificationCodeView v = (VerificationCodeView) a.findViewById(R.id.view_verification_code);
        ((EditText) v.getChildAt(0)).setText(code);
    }

    @Test
    public void enteringAnotherTeachersCodeHidesTheInviteRow() throws Exception {
        AccountJobs.boundSp("13800000001", "T001", "王老师");
        EnterInviteCodectivity a = Robolectric.buildActivity(EnterInviteCodectivity.class).setup().get();
        // Five digits: the submit sends nothing, so no dialog appears.
        type(a, "65432");
        a.findViewById(R.id.stv_submit).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        type(a, "654321");
        a.findViewById(R.id.stv_submit).performClick();
        // A six-digit code that belongs to another teacher is accepted, and a success dialog
        // follows the toast.
        AccountJobs.waitToast("提交成功！");
        Dialog ok = ShadowDialog.getLatestDialog();
        assertTrue(ok.isShowing());
        // Closing the dialog finishes the activity with result 10 and showFlag 0, which tells the
        // person tab to hide its invite row.
        ok.findViewById(R.id.iv_close).performClick();
        assertTrue(a.isFinishing());
        assertEquals(10, shadowOf(a).getResultCode());
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("showFlag", 1));
        // The server recorded the code on the first entry of its users array.
        assertEquals("654321", server.school.getAsJsonArray("users").get(0).getAsJsonObject().get("inviteCode").getAsString());
    }

    @Test
    public void ownCodeIsRefused() throws Exception {
        AccountJobs.boundSp("13800000002", "T002", "李老师");
        EnterInviteCodectivity a = Robolectric.buildActivity(EnterInviteCodectivity.class).setup().get();
        // T002 enters its own code, which is the code shown for it in the invitation test above.
        type(a, "654321");
        a.findViewById(R.id.stv_submit).performClick();
        AccountJobs.waitToast("不能填写自己的邀请码");
        assertEquals("不能填写自己的邀请码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyOrPageAnswerToastsAndStays() throws Exception {
        AccountJobs.boundSp("13800000001", "T001", "王老师");
        EnterInviteCodectivity a = Robolectric.buildActivity(EnterInviteCodectivity.class).setup().get();
        // The code is typed before answerAll, so only the submit's request gets the broken answer.
        type(a, "654321");
        answerAll("");
        a.findViewById(R.id.stv_submit).performClick();
        AccountJobs.waitToast(a.getString(R.string.http_over_time));
        // The first BadAnswer is closed before the HTML body replaces it.
        other.close();
        answerAll("<!DOCTYPE html><html><body>502 Bad Gateway</body></html>");
        a.findViewById(R.id.stv_submit).performClick();
        // The second failure adds a second toast with the same timeout text, so an HTML error page
        // is handled like an empty body.
        AccountJobs.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(a.getString(R.string.http_over_time), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
