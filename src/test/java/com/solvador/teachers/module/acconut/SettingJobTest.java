/*
 * Tests SettingActivity against a SchoolServer started for each test, with preferences bound to a
 * seeded teacher. One test follows the change-password entry and then the version check. The other
 * logs out through a confirmation dialog. Logout must clear login data, restart at StartActivity
 * and send finish_main on the application's LocalBroadcastManager.
 */
package com.solvador.teachers.module.acconut;

import static com.solvador.teachers.module.acconut.AccountJobs.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.server.SchoolServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    private SchoolServer server;
    private SpData sp;

    @Before
    public void setUp() throws Exception {
        sp = AccountJobs.boundSp("13800000001", "T001", "王老师");
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changesPasswordAndChecksTheVersion() throws Exception {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.stv_change_pwd).performClick();
        // Opening the change-password screen is a direct start, so the shadow's recorded intent is
        // read at once.
        assertEquals(ChangePwdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        AccountJobs.waitFor(() -> true); // 按钮防抖：空转一次主线程
        a.findViewById(R.id.stv_version_updating).performClick();
        // The version check answers asynchronously; waitToast blocks until the toast appears.
        AccountJobs.waitToast("当前已是最新版");
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsDataAndRestartsAtStart() throws Exception {
        // Collects every action received so the test can check how many finish_main broadcasts
        // were sent.
        final List<String> sent = new ArrayList<String>();
        // Registered before the activity is built so no broadcast can be missed; the filter admits
        // only finish_main.
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, new IntentFilter("finish_main"));
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.stv_logout).performClick();
        AccountJobs.clickDialogButton("确定");
        Intent next = waitStarted(a);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertFalse(sp.getBinddingFlag());
        assertFalse(sp.getAutoLogin());
        // Logout also empties the stored password, not just the flags.
        assertEquals("", sp.getLoginPwd());
        // Exactly one finish_main must arrive; a second broadcast would print as two entries.
        assertEquals("[finish_main]", sent.toString());
    }
}
