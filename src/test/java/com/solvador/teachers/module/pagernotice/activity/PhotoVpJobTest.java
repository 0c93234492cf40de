/*
 * Opens PhotoVpActivity with a "notice_url" list of photo paths served by the test server, then
 * checks the page counter and what the save button reports. A save is judged only by the toast
 * text the screen shows, which saveShown waits for. Each test starts its own server and marks
 * external storage as mounted first.
 */
package com.solvador.teachers.module.pagernotice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.server.SchoolServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older photo pager (notice_url): pages through a notice's photos and saves one to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoVpJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        // Reports external storage as mounted, so the screen's save to the gallery has storage to
        // write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PhotoVpActivity open(String... urls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoVpActivity.class);
        // The varargs paths are copied into an ArrayList because putStringArrayListExtra takes
        // one.
        intent.putStringArrayListExtra("notice_url", new ArrayList<>(Arrays.asList(urls)));
        return Robolectric.buildActivity(PhotoVpActivity.class, intent).setup().get();
    }

    private static String saveShown(PhotoVpActivity a) throws Exception {
        // Resetting first means a toast from an earlier step cannot be taken as this save's
        // answer.
        ShadowToast.reset();
        a.findViewById(R.id.bt_image).performClick();
        // Waits up to 10 seconds for a toast, idling the main looper every 20 ms; if none appears,
        // the caller's assertion fails.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pagesAndSavesThePhoto() throws Exception {
        PhotoVpActivity a = open("1001/notice/class_photo_1.png", "1001/notice/class_photo_2.png");
        TextView num = (TextView) a.findViewById(R.id.tv_photo_num);
        // The counter is "current/total", counted from 1: page index 0 of 2 shows "1/2".
        assertEquals("1/2", num.getText().toString());
        a.mImgViewpager.setCurrentItem(1);
        // The main looper is idled so the page-change handling updates the counter before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", num.getText().toString());
        assertEquals("保存成功", saveShown(a));
    }

    @Test
    public void aPhotoTheHostDoesNotHaveIsNotSaved() throws Exception {
        // The server has no such photo, so the save must report failure.
        PhotoVpActivity a = open("1001/notice/no_such_photo.png");
        assertEquals("保存失败", saveShown(a));
    }
}
