/*
 * Writes three files into FileUtils.DOWNLOAD_FILE_PATH before each test and opens them with the
 * extras a notice row passes ("fileNmae", "filePath"). SeeFileActivity shows a text file's
 * contents or a no-preview line for a document. SeeVideoActivity hands the path to its
 * JZVideoPlayer. The share dialog either toasts that an app is missing or sends the file through a
 * FileProvider URI. In setUp, the cache clear and the folder setup come before the files are
 * written.
 */
package com.solvador.teachers.module.pagernotice.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.solvador.teachers.R;
import com.solvador.teachers.utils.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Downloaded attachments opened from the notice rows (fileNmae, filePath): read, play and share them. */
@RunWith(RobolectricTestRunner.class)
public class SeeFileJobTest {

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it read for an earlier test's application (its folders are gone)
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection opens it; the static map is emptied in place so the
        // provider reads its roots again.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These two must run before put, which writes into DOWNLOAD_FILE_PATH.
        FileUtils.init();
        FileUtils.initEnv();
        // as the downloader leaves them in the download folder
        put("课程安排.txt", "周一：语文、数学、美术".getBytes(StandardCharsets.UTF_8));
        put("家长会须知.doc", "家长会须知".getBytes(StandardCharsets.UTF_8));
        // 4096 zero bytes are enough: the video test checks only the player's URL and state, not
        // the content.
        put("运动会.mp4", new byte[4096]);
    }

    /**
     * Files.write creates the file or overwrites one left by an earlier test.
     */
    private static void put(String name, byte[] bytes) throws Exception {
        Files.write(new File(FileUtils.DOWNLOAD_FILE_PATH, name).toPath(), bytes);
    }

    private static Intent extras(Class<?> screen, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("fileNmae", name);
        // filePath is the full path inside the download folder, and fileNmae is the bare name the
        // title shows.
        intent.putExtra("filePath", new File(FileUtils.DOWNLOAD_FILE_PATH, name).getPath());
        return intent;
    }

    private static String shown(SeeFileActivity a) {
        // The viewer's first child under super_fileview is a container whose first child is the
        // TextView holding the shown text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) a.findViewById(R.id.super_fileview)).getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }

    @Test
    public void readsATextFileAndTellsWhenADocumentCannotBeShown() {
        SeeFileActivity txt = Robolectric.buildActivity(SeeFileActivity.class,
                extras(SeeFileActivity.class, "课程安排.txt")).setup().get();
        assertEquals("周一：语文、数学、美术", shown(txt));
        assertEquals("课程安排.txt", ((TextView) txt.findViewById(R.id.title_center_tv)).getText().toString());

        SeeFileActivity doc = Robolectric.buildActivity(SeeFileActivity.class,
                extras(SeeFileActivity.class, "家长会须知.doc")).setup().get();
        // The size in the message is the byte count: "家长会须知" is 5 characters of 3 UTF-8 bytes
        // each, which gives 15B.
        assertTrue(shown(doc).startsWith("家长会须知.doc（15B）\n暂不支持预览"));
    }

    @Test
    public void playsTheDownloadedVideo() {
        SeeVideoActivity a = Robolectric.buildActivity(SeeVideoActivity.class,
                extras(SeeVideoActivity.class, "运动会.mp4")).setup().get();
        JZVideoPlayer player = (JZVideoPlayer) a.findViewById(R.id.my_video);
        assertEquals(new File(FileUtils.DOWNLOAD_FILE_PATH, "运动会.mp4").getPath(), player.getCurrentUrl());
        // The player is already preparing right after setup, so playback of the file starts at
        // once.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
    }

    @Test
    public void sharesToAnInstalledAppAndSaysWhichIsMissing() {
        // Only the QQ package is installed, so the WeChat choice must fail with a toast and the QQ
        // choice must succeed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        SeeFileActivity a = Robolectric.buildActivity(SeeFileActivity.class,
                extras(SeeFileActivity.class, "课程安排.txt")).setup().get();

        a.findViewById(R.id.title_right).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.ll_weixin).performClick();
        assertEquals("您还没有安装微信客户端~", ShadowToast.getTextOfLatestToast());

        // The share button is tapped again before the QQ choice is made.
        a.findViewById(R.id.title_right).performClick();
        share.findViewById(R.id.ll_qq).performClick();
        // Lets any work queued by the tap run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getComponent().getPackageName());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI under the app's FileProvider authority, not as a
        // plain file path.
        assertEquals("com.solvador.teachers.fileProvider", stream.getAuthority());
        // Sending also dismisses the dialog.
        assertTrue(!share.isShowing());
    }
}
