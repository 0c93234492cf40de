/*
 * Drives the app through its launch flow under Robolectric and records each screen. It starts the
 * replacement school server, builds the launcher activity, then follows whatever activity the
 * current one starts, tapping through the guide and log-in screens on the way. show idles the main
 * looper, prints the visible texts and draws the window into a numbered PNG. next waits up to 15
 * seconds of looper time for the next started activity. After the first chain ends, the app is
 * launched again, and the server is stopped however the test ends.
 */
package com.solvador.teachers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.server.SchoolServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host's part only. Starts the replacement server, launches the manifest's
 * launcher activity, idles, and for each screen it reaches prints its name and texts and writes
 * target/screens/NN_Name.png. A user's taps are the guide's "立即体验" and a log-in as the seeded teacher
 * 13800000001 / 123456; then the app is launched a second time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
    /**
     * Counts screens across both launches, so file numbers keep rising and no screen overwrites
     * another within a run.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        SchoolServer server = SchoolServer.start();
        try {
            // setup() runs create, start and resume, so the activity is resumed before show idles
            // and captures it.
            Activity screen = show(Robolectric.buildActivity(StartActivity.class, launcher()).setup().get());
            while (screen != null) {
                // Screens are recognised by simple class name; any other screen is only recorded,
                // with no input.
                if (screen.getClass().getSimpleName().equals("GuideActivity")) {
                    screen.findViewById(R.id.tv_guide_start).performClick();
                } else if (screen.getClass().getSimpleName().equals("LoginActivity")) {
                    ((TextView) screen.findViewById(R.id.et_user_phone)).setText("13800000001");
                    ((TextView) screen.findViewById(R.id.et_user_password)).setText("123456");
                    screen.findViewById(R.id.tv_btn_login).performClick();
                }
                // The loop ends when a screen starts nothing within the wait, which marks the end
                // of the flow.
                screen = next(screen);
            }
            System.out.println("== second launch");
            screen = show(Robolectric.buildActivity(StartActivity.class, launcher()).setup().get());
            while (screen != null) {
                screen = next(screen);
            }
        } finally {
            server.stop();
        }
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** The screen the app starts from this one (time passing, server answers arriving), or null. */
    private Activity next(Activity from) throws Exception {
        // idleFor advances the looper's clock so delayed posts such as a splash timer run, and the
        // short real sleep gives OkHttp's threads time to deliver server answers; the loop stops
        // as soon as an activity has been started.
        for (int i = 0; i < 150 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Unlike the peek above, getNextStartedActivity consumes the intent, so the same start is
        // never followed twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent with no component also ends the chain.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return show(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get());
    }

    private Activity show(Activity a) throws Exception {
        // Idles 25 times with real pauses so responses posted from background threads are handled
        // before the screen is captured.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View decor = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("== screen " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
        System.out.println("   texts: " + texts);
        // Measured and laid out explicitly at 360x640 pixels, which is the w360dp-h640dp mdpi
        // screen, so every picture has the same fixed size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 640);
        Bitmap bmp = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The screens.dir property overrides the folder; %02d keeps the files in order, e.g.
        // 03_LoginActivity.png.
        File out = new File(System.getProperty("screens.dir", "target/screens"), String.format("%02d_%s.png", ++shots, a.getClass().getSimpleName()));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("   picture: " + out.getPath());
        return a;
    }

    private static void collect(View v, List<String> texts) {
        // Returning here skips the whole subtree, so texts inside hidden or gone containers are
        // not printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
