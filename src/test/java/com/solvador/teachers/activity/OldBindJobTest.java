/*
 * Tests the bind and unbind flows of the app's older activities against the replacement school
 * server. Each test starts with reset static singletons and a fresh server, logs a seeded teacher
 * in through the old log-in screen and then works BindActivity or UnBindActivity through their
 * views. It waits on the main looper for the server's answers. The first test scans a card number
 * from a generated QR image, then checks that a wrong name is rejected, that the right name stores
 * the teacher's name and class and opens MainActivity, and that unbinding takes the current SMS
 * code. The second checks that binding a teacher with no classes also opens MainActivity.
 */
package com.solvador.teachers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvador.teachers.R;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.MSharePerfence;
import com.solvador.zxing.scanner.ScanActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldBindJobTest {
    /**
     * Holds the server's mutable school JSON, which the tests read for SMS codes and edit to
     * remove a teacher's classes.
     */
    private SchoolServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // Reset before the server starts, so no database helper or message state from an earlier
        // test's application is reused.
        OldJobs.resetStatics();
        server = SchoolServer.start();
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Reset again so the next test also starts clean.
        OldJobs.resetStatics();
    }

    /** What the camera sees: a QR code of the card number. */
    private void cameraSees(String text) throws Exception {
        // The 200x200 BitMatrix is copied pixel by pixel into an opaque bitmap: set modules black,
        // all others white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // Written under ScanActivity.FRAME in the cache dir before ScanActivity is built below,
        // which is then expected to return RESULT_OK with the decoded text.
        FileOutputStream out = new FileOutputStream(new File(ctx.getCacheDir(), ScanActivity.FRAME));
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void bindWithScannedCardThenUnbindWithSmsCode() throws Exception {
        // Teacher 13800000003 logs in and reaches MainActivity but is not yet active, which is
        // what binding changes.
        assertEquals(MainActivity.class.getName(), OldJobs.login("13800000003", "123456").getComponent().getClassName());
        assertFalse(MSharePerfence.getActiveFlag(ctx));

        BindActivity a = Robolectric.buildActivity(BindActivity.class).setup().get();
        // a finger on the scan button where it is drawn
        View scanBt = a.findViewById(R.id.bind_code_bt);
        // A touch at the button's centre in window coordinates, instead of performClick, also
        // exercises hit testing on the way to the button.
        int[] at = new int[2];
        scanBt.getLocationInWindow(at);
        float x = at[0] + scanBt.getWidth() / 2f, y = at[1] + scanBt.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // The click is posted when ACTION_UP is handled, so idling lets it run before the started
        // intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        cameraSees("T003");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // Delivers the scan result to BindActivity as the system would, paired with the intent it
        // started.
        shadowOf(a).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals("T003", ((TextView) a.findViewById(R.id.school_cardcode_tx)).getText().toString());

        ((TextView) a.findViewById(R.id.student_name_tx)).setText("李老师");
        a.findViewById(R.id.bind_bt).performClick();
        // The first name does not match card T003; the toast comes after the server answers on
        // another thread, so the test waits for it.
        OldJobs.waitFor(() -> "校证号与姓名不匹配".equals(OldJobs.lastToast()));
        assertEquals("校证号与姓名不匹配", OldJobs.lastToast());

        ((TextView) a.findViewById(R.id.student_name_tx)).setText("张老师");
        a.findViewById(R.id.bind_bt).performClick();
        // With the matching name the bind succeeds; the stored name and class come from the
        // server's record for the card.
        assertEquals(MainActivity.class.getName(), OldJobs.waitStarted(a).getComponent().getClassName());
        assertTrue(MSharePerfence.getActiveFlag(ctx));
        assertEquals("张老师", MSharePerfence.getTeacherName(ctx));
        assertEquals("二年级1班", MSharePerfence.getTeacherClass(ctx));

        UnBindActivity u = Robolectric.buildActivity(UnBindActivity.class).setup().get();
        ((TextView) u.findViewById(R.id.unbind_phone_et)).setText("13800000003");
        u.findViewById(R.id.unbind_code_tx).performClick();
        // A stored code for this phone shows that the code request reached the server.
        OldJobs.waitFor(() -> server.school.has("smsCodes") && server.school.getAsJsonObject("smsCodes").has("13800000003"));
        ((TextView) u.findViewById(R.id.vertify_code_tx)).setText("1");
        u.findViewById(R.id.unbind_bt).performClick();
        OldJobs.waitFor(() -> "验证码错误".equals(OldJobs.lastToast()));
        assertFalse(u.isFinishing());

        // the first code stays until used: wait for the new one
        String first = server.school.getAsJsonObject("smsCodes").get("13800000003").getAsString();
        u.findViewById(R.id.unbind_code_tx).performClick();
        // The wait ends only once a new code has replaced the stored first one, and that new code
        // is then typed in.
        OldJobs.waitFor(() -> !first.equals(server.school.getAsJsonObject("smsCodes").get("13800000003").getAsString()));
        ((TextView) u.findViewById(R.id.vertify_code_tx))
                .setText(server.school.getAsJsonObject("smsCodes").get("13800000003").getAsString());
        u.findViewById(R.id.unbind_bt).performClick();
        // A correct code finishes UnBindActivity; logging in again then shows the account stays
        // inactive, so the unbinding reached the server and not only the local preferences.
        OldJobs.waitFor(u::isFinishing);
        assertFalse(MSharePerfence.getActiveFlag(ctx));
        assertEquals(MainActivity.class.getName(), OldJobs.login("13800000003", "123456").getComponent().getClassName());
        assertFalse(MSharePerfence.getActiveFlag(ctx));
    }

    @Test
    public void bindToTeacherWithoutClassesOpensMain() throws Exception {
        // Empties this teacher's class list in the server data before log-in, so binding meets a
        // teacher with no classes.
        OldJobs.noClasses(server, "T003");
        OldJobs.login("13800000003", "123456");
        BindActivity a = Robolectric.buildActivity(BindActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.school_cardcode_tx)).setText("T003");
        ((TextView) a.findViewById(R.id.student_name_tx)).setText("张老师");
        a.findViewById(R.id.bind_bt).performClick();
        assertEquals(MainActivity.class.getName(), OldJobs.waitStarted(a).getComponent().getClassName());
        assertEquals("张老师", MSharePerfence.getTeacherName(ctx));
    }
}
