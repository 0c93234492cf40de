package com.solvador.teachers.module.pagernotice.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.DownloadLaunchRunnable;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.solvador.teachers.R;
import com.solvador.teachers.module.pagernotice.activity.NoticeCommonActivity;
import com.solvador.teachers.module.pagernotice.activity.NoticeTestSupport;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A notice attachment opened from its row: size, download with pause and resume, then the reader opens it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    private static final String HOST = "http://media-storage.example/1001/notice/";
    /**
     * Static, so it is built once and the same binder is rebound for every test in this class.
     */
    private static IBinder service;
    /**
     * Set by open() or openFromNotice(). tearDown destroys it, so every test must open a screen.
     */
    private ActivityController<DownloadActivity> screen;
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // what the notice screens do after the storage permission (CommonNoticeFrag, NoticeClazzActivity)
        FileUtils.init();
        FileUtils.initEnv();
        // the host's part: Android binds FileDownloader's service for the app; like the app's process, the
        // service lives on from one screen run to the next (the library keeps process-wide state)
        Application app = RuntimeEnvironment.getApplication();
        Intent si = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Only the first test builds the service; later tests reuse it.
        if (service == null) {
            service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, si)
                    .create().get().onBind(si);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(si.getComponent(), service);
        // the main looper's queue is emptied between tests, and with it a batch of callbacks the library's
        // message station handed to it: the station would wait for that batch for ever and deliver nothing more
        Field disposing = FileDownloadMessageStation.class.getDeclaredField("disposingList");
        disposing.setAccessible(true);
        ((List<?>) disposing.get(FileDownloadMessageStation.getImpl())).clear();
        // Rebinds after the station is cleared, and waits for the connection so a test can start a
        // download at once.
        FileDownloader.getImpl().bindService();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FileDownloader.getImpl().isServiceConnected();
            }
        });
    }

    @After
    public void tearDown() {
        // leaving the screen (Android destroys a finished one): its onDestroy resets the static download state
        screen.destroy();
        server.stop();
    }

    /**
     * Unlike the shared waitFor, this one does not throw on timeout: the assertion that follows
     * fails instead. The final idle runs whatever is due, even after a timeout.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // FileDownloader hands its callbacks to the main looper a few ms later: let that clock run too
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; ) {
            // idleFor moves the looper clock on by 20 ms so delayed posts run. A plain idle()
            // would run only what is due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean downloaderWorking() {
        // A live download shows DownloadLaunchRunnable on some thread's stack, so scanning every
        // stack tells whether a worker is still running.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(DownloadLaunchRunnable.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The download screen with the extras a notice row gives for a file not yet downloaded. */
    private DownloadActivity open(String name) {
        // The extra keys are spelled as the screen reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class);
        intent.putExtra("fileNmae", name);
        intent.putExtra("fileUrl", HOST + name);
        // State, bytes so far and total are all 0: a file not yet downloaded.
        intent.putExtra("downloadState", 0);
        intent.putExtra("downloadSofar", 0);
        intent.putExtra("downloadTotal", 0);
        screen = Robolectric.buildActivity(DownloadActivity.class, intent).setup();
        return screen.get();
    }

    /** 王老师 taps the file of school notice 9006 (a picture and 课程安排.txt) in the notice tab's school notices. */
    private DownloadActivity openFromNotice() throws Exception {
        NoticeTestSupport.logIn(server, "13800000001", "T001", "王老师");
        NoticeTestSupport.fillStore();
        // The storage permissions are granted before the notice screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCommonActivity.class);
        intent.putExtra("noticeType", 1);
        NoticeCommonActivity notices = Robolectric.buildActivity(NoticeCommonActivity.class, intent).setup().get();
        RecyclerView received = NoticeTestSupport.list(NoticeTestSupport.page(notices, 0), 1);
        // the newest row is notice 9006: its second tile is the file
        ((ViewGroup) ((ViewGroup) received.getChildAt(0).findViewById(R.id.multiImagView)).getChildAt(0)).getChildAt(1)
                .performClick();
        // The download screen is built from the intent the tile started, so it gets the extras a
        // real row gives.
        screen = Robolectric.buildActivity(DownloadActivity.class, shadowOf(notices).getNextStartedActivity()).setup();
        return screen.get();
    }

    private static String text(DownloadActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsWithPauseAndResumeThenOpensTheReader() throws Exception {
        final DownloadActivity a = openFromNotice();
        assertEquals("课程安排.txt", text(a, R.id.tv_filename));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The total reads "0B" until the size check has answered.
                return !"0B".equals(text(a, R.id.tv_file_total));
            }
        });
        // 94 bytes is the size of the fixture file.
        assertEquals("94B", text(a, R.id.tv_file_total));

        final String url = a.getIntent().getStringExtra("fileUrl");
        final String path = new File(FileUtils.DOWNLOAD_FILE_PATH, "课程安排.txt").getPath();
        // the user pauses while the download is under way and the host has not answered yet: here the download's
        // request waits at a proxy that answers nothing until the pause is done
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // A loopback socket on a free port (port 0) with a backlog of 1 that never accepts, so
            // the request hangs at the proxy.
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            a.findViewById(R.id.tv_download_state).performClick();
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_downloadview).getVisibility());
            // The pause must hit a download that has already started.
            waitFor(() -> FileDownloader.getImpl().getStatus(url, path) == FileDownloadStatus.started);
            a.findViewById(R.id.iv_stop).performClick();
            assertEquals("继续下载", text(a, R.id.tv_download_state));
            // Switched back to the server's port before the silent socket closes, so the resumed
            // request reaches the server.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        // the paused task keeps its worker until its request ends; a resume before that would run beside it
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !downloaderWorking();
            }
        });
        // Paused with no file on disk, because nothing was received before the pause.
        assertEquals(FileDownloadStatus.paused, FileDownloader.getImpl().getStatus(url, path));
        assertFalse(new File(path).exists());
        assertEquals("继续下载", text(a, R.id.tv_download_state));
        // The second tap on the same button resumes the download.
        a.findViewById(R.id.tv_download_state).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishes once it has started the reader.
                return a.isFinishing();
            }
        });

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SeeFileActivity.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("filePath"));
        assertEquals(new File(FileUtils.DOWNLOAD_FILE_PATH, "课程安排.txt"), file);
        // Checks the content, not only that the file exists.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("一年级1班课程安排"));
    }

    @Test
    public void aFileOfNoKnownTypeIsDownloadedButNotOpened() throws Exception {
        // A .zip file is downloaded but not opened by the screen.
        final DownloadActivity a = open("照片合集.zip");
        a.findViewById(R.id.tv_download_state).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用其他应用打开".equals(text(a, R.id.tv_download_state));
            }
        });
        assertEquals("下载完成，文件类型不支持打开~", ShadowToast.getTextOfLatestToast());
        // 2048 bytes, the whole fixture file.
        assertEquals(2048, new File(FileUtils.DOWNLOAD_FILE_PATH, "照片合集.zip").length());
        // No reader is started and the screen stays open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aFileTheHostDoesNotHaveFailsTheCheck() throws Exception {
        // The size check runs when the screen opens; a missing file ends in a toast.
        open("不存在.doc");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("文件校验失败，请稍后再试~", ShadowToast.getTextOfLatestToast());
    }
}
