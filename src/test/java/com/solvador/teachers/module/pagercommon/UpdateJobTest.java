/*
 * Checks the version check MainActivity makes during startup against the appVersion entry in the
 * SchoolServer's data. A higher code shows an update dialog whose confirm button starts
 * UpdateAppService, which downloads the package and opens it for install. An equal code ends in
 * the already-latest toast, and a code that is not a whole number ends in the failure toast. Every
 * test adjusts appVersion before the activity is built, because the check runs during setup.
 */
package com.solvador.teachers.module.pagercommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.acconut.AccountJobs;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.service.UpdateAppService;
import com.solvador.teachers.utils.update.UpdateManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The version check MainActivity runs on start: a newer version is downloaded and opened for install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        AccountJobs.boundSp("13800000001", "T001", "王老师");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionIsDownloadedAndOpened() throws Exception {
        // The server's version code is raised to 2 before the activity exists, so the startup
        // check already sees the newer version.
        server.school.getAsJsonObject("appVersion").addProperty("code", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait ends only once a dialog is up whose texts include the update title; an earlier
        // dialog would not pass.
        AccountJobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && MainJobTest.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("版本更新"));
        // The dialog body carries the release notes from the server's version entry.
        assertTrue(MainJobTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("2.优化通知列表"));
        AccountJobs.clickDialogButton("更新");
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpdateAppService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://static-files.example/app/teachers.apk", service.getStringExtra("updateurl"));
        // Confirming the update also turns auto-login off in SpData.
        assertFalse(SpData.getInstance().getAutoLogin());

        // Robolectric does not run a started service on its own, so the test builds it from the
        // captured intent and sends one start command by hand.
        UpdateAppService s = Robolectric.buildService(UpdateAppService.class, service).create().startCommand(0, 1).get();
        // The install screen is started from the service, not the activity, so it is read from the
        // application's shadow.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AccountJobs.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Comparing the length checks that the whole download was written, not merely that the
        // file was created.
        assertEquals(8192, new File(s.getExternalFilesDir(null), "teachers.apk").length());
    }

    @Test
    public void sameVersionIsTheLatest() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the check again directly and waits for its toast, so the result does not depend on
        // the startup check's timing.
        UpdateManager.getInstance().up(main, true);
        AccountJobs.waitToast("当前已是最新版");
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nonNumericVersionCodeIsAFailedCheck() throws Exception {
        // "2.0" cannot be read as a whole-number code, so the check fails and shows the same toast
        // as a network failure.
        server.school.getAsJsonObject("appVersion").addProperty("code", "2.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        AccountJobs.waitToast("网络连接超时,更新版本失败!");
        assertEquals("网络连接超时,更新版本失败!", ShadowToast.getTextOfLatestToast());
    }
}
