package com.solvador.teachers.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solvador.teachers.R;
import com.solvador.teachers.dbhelper.DBHelper;
import com.solvador.teachers.model.ReceiveMsg;
import com.solvador.teachers.server.SchoolServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the older version's job tests. */
final class OldJobs {
    private OldJobs() {
    }

    /** Idles the main looper until cond holds (answers of the server arrive from OkHttp's threads). */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Gives up after 10 s without throwing, so the caller's next assertion reports what did
        // not happen.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs what was posted to the main thread; the sleep gives OkHttp's threads
            // time to deliver.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after cond holds, so work posted along with the answer, such as a toast or
        // a started screen, runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the text of the custom toast layout; null until some toast has been shown.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    static Intent waitStarted(Activity a) throws InterruptedException {
        // peek leaves the intent queued, so the get below returns the same one.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Logs in through the old log-in screen; returns the screen it opens. */
    static Intent login(String phone, String pwd) throws InterruptedException {
        LogInActivity a = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.login_usrname_et)).setText(phone);
        ((TextView) a.findViewById(R.id.login_pwd_et)).setText(pwd);
        a.findViewById(R.id.login_btn).performClick();
        return waitStarted(a);
    }

    /** A teacher of the school with no class (nor subject) yet. */
    static void noClasses(SchoolServer server, String teacherId) {
        // Every teacher entry with this userId is changed; an id with no match leaves the data as
        // it was.
        for (JsonElement t : server.school.getAsJsonArray("teachers")) {
            if (teacherId.equals(t.getAsJsonObject().get("userId").getAsString())) {
                t.getAsJsonObject().add("classesIds", new JsonArray());
            }
        }
    }

    /** The app's static singletons outlive one test's application. */
    static void resetStatics() throws Exception {
        // The private static field is cleared by reflection; renaming it makes every test fail in
        // setUp.
        Field f = DBHelper.class.getDeclaredField("mDatabaseHelper");
        f.setAccessible(true);
        f.set(null, null);
        ReceiveMsg.setReceiveMsg(null);
        ReceiveMsg.setReceivemsgType(null);
    }
}
