package com.solvador.teachers.module.acconut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvador.teachers.common.SpData;
import com.solvador.teachers.server.SchoolServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the account screens' job tests. */
public final class AccountJobs {
    private AccountJobs() {
    }

    /** Idles the main looper until cond holds (answers of the server arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Waits at most 10 seconds. On timeout it returns quietly, and the caller's next assertion
        // reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs work posted to the main thread. The sleep gives OkHttp's threads time to
            // post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs whatever was posted as the condition became true, so later asserts
        // see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Intent waitStarted(Activity a) throws InterruptedException {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so each started activity can be taken only
        // once.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The SMS code the server sent to phone, once it is there. */
    public static String smsCode(SchoolServer server, String phone) throws InterruptedException {
        // Both the map and this phone's entry must exist before the code is read.
        waitFor(() -> server.school.has("smsCodes") && server.school.getAsJsonObject("smsCodes").has(phone));
        return server.school.getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    /**
     * SpData outlives one test's application: start from a device that never logged in. So does ButterKnife's
     * static click debounce flag, which stays off when a test ends before its re-enabling post ran.
     */
    public static SpData freshSp() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so it is set with a null instance.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SpData sp = SpData.getInstance();
        sp.clearLoginName();
        sp.clearData();
        return sp;
    }

    /** A device logged in as a bound teacher. */
    public static SpData boundSp(String phone, String relationId, String name) {
        SpData sp = freshSp();
        sp.setLoginName(phone);
        sp.setRelationId(relationId);
        sp.saveTeacherName(name);
        sp.setBindingFlag(true);
        sp.saveAutoLogin(true);
        sp.setServerUrl("http://server.example:18080");
        sp.saveSchoolId("1001");
        return sp;
    }

    public static void setText(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the button with this text in the latest dialog. */
    public static void clickDialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog, or no view whose text matches exactly, this throws NullPointerException.
        find(d.getWindow().getDecorView(), text).performClick();
    }

    private static View find(View v, String text) {
        // Depth-first search: the first view in child order whose whole text equals text wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
