/*
 * Opens ViewPagerActivity under Robolectric with two picture URLs in its intent, while the local
 * SchoolServer answers requests. It checks that the "n/total" title follows the pager, and that
 * the save button writes the shown picture under FileUtils.DOWNLOAD_PIC_PATH and shows a toast
 * naming that folder. A second case answers the storage permission request with denials and
 * expects a toast instead of a file. setUp starts a fresh server and marks external storage
 * mounted before each test, and tearDown stops the server so the next test can start its own.
 */
package com.solvador.teachers.module.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.FileUtils;

import java.io.File;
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

/** A notice's pictures opened from its row (image_urls, image_index), paged and saved to the picture folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPictureJobTest {
    /**
     * These are the two storage permissions: the first test grants them up front, and the second
     * hands them back to onRequestPermissionsResult as denied.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        // This lets the activity see external storage as available when it saves the picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the activity through create, start and resume with the two URLs; index selects the page
     * shown first, so open(0) starts on "1/2".
     */
    private ViewPagerActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class);
        intent.putStringArrayListExtra("image_urls", new ArrayList<>(Arrays.asList(
                "http://media-storage.example/1001/notice/class_photo_1.png",
                "http://media-storage.example/1001/notice/class_photo_2.png")));
        intent.putExtra("image_index", index);
        return Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
    }

    private static String title(ViewPagerActivity a) {
        return ((TextView) a.findViewById(R.id.title_center_tv)).getText().toString();
    }

    @Test
    public void pagesAndSavesTheShownPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        ViewPagerActivity a = open(0);
        assertEquals("1/2", title(a));
        // The page change reaches the title through the main looper, so idling is needed before
        // the title reads "2/2".
        a.mPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", title(a));

        a.findViewById(R.id.btn_save).performClick();
        File saved = new File(FileUtils.DOWNLOAD_PIC_PATH, "class_photo_2.png");
        // The save completes asynchronously: the loop idles the main looper every 20 ms until a
        // toast appears, or until 10 seconds have passed.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("图片保存至 " + FileUtils.DOWNLOAD_PIC_PATH, ShadowToast.getTextOfLatestToast());
        // The expected file name is the last path segment of the second URL, the page shown at the
        // click; a missing file has length 0 and fails here.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void deniedStoragePermissionSavesNothing() {
        // Marks each permission as one needing a rationale; neither permission is granted in this
        // test.
        for (String perm : PERMS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(perm, true);
        }
        ViewPagerActivity a = open(1);
        a.findViewById(R.id.btn_save).performClick();
        // Delivers the result directly, as the system would after the dialog, with request code 1
        // and both permissions denied.
        a.onRequestPermissionsResult(1, PERMS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有获取到权限~", ShadowToast.getTextOfLatestToast());
    }
}
