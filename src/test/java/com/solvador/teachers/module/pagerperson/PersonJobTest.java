/*
 * Checks the person tab that MainActivity hosts, using a fresh SchoolServer per test and a teacher
 * set up in SpData. personTab clicks the fourth tab of the CommonTabLayout and returns the view of
 * the fragment tagged mPersonFragment; the tests read text from that view and click its rows. One
 * test follows a bound teacher's profile line, coin count and invite row, then the activity each
 * row opens and the two signals that drive the invite row's visibility. The other shows that a
 * teacher with only a login name meets a dialog leading to BindActivity instead of the row's
 * screen.
 */
package com.solvador.teachers.module.pagerperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.acconut.AccountJobs;
import com.solvador.teachers.module.acconut.BindActivity;
import com.solvador.teachers.module.acconut.MyAccountActivity;
import com.solvador.teachers.module.acconut.SettingActivity;
import com.solvador.teachers.module.consume.activity.MyConsumeActivity;
import com.solvador.teachers.module.pagercommon.MainActivity;
import com.solvador.teachers.module.pagercommon.MainJobTest;
import com.solvador.teachers.module.pagerperson.activity.EnterInviteCodectivity;
import com.solvador.teachers.module.pagerperson.activity.MyInvitationActivity;
import com.solvador.teachers.module.pagerperson.fragment.PersonFragment;
import com.solvador.teachers.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "我的" tab inside MainActivity: profile, coin, invite row, its rows. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks tab index 3 and then looks up the fragment by its tag; a missing fragment would make
     * getView fail with a NullPointerException.
     */
    static View personTab(MainActivity main) {
        ((CommonTabLayout) main.findViewById(R.id.tl_home_portlet)).getChildAt(3).performClick();
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("mPersonFragment");
        return f.getView();
    }

    /** A ButterKnife click: its debounce is released by the main looper. */
    private static void click(View tab, int id) throws InterruptedException {
        tab.findViewById(id).performClick();
        AccountJobs.waitFor(() -> true);
    }

    /**
     * Removes the next started activity from the shadow's queue and returns its class name; if
     * nothing was started it throws a NullPointerException.
     */
    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileCoinInviteRowAndRows() throws Exception {
        SpData sp = AccountJobs.boundSp("13800000001", "T001", "王老师");
        // Duties are stored comma-separated; the tab is expected to show them separated by two
        // spaces instead.
        sp.saveDuty("班主任,语文老师");
        // The coin is saved locally as 0, yet 20 is expected below, so the shown count cannot come
        // from this saved value.
        sp.saveCoin("0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = personTab(main);
        // Polls until both the coin text and the visible invite row appear, since each can arrive
        // at a different time.
        AccountJobs.waitFor(() -> MainJobTest.texts(tab).contains("20学币")
                && tab.findViewById(R.id.rl_invite).getVisibility() == View.VISIBLE);
        String texts = MainJobTest.texts(tab);
        assertTrue(texts, texts.contains("20学币"));
        assertTrue(texts.contains("老师|王老师|班主任  语文老师"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_invite).getVisibility());

        // Discards any activity started during setup, so each next() below sees only the row just
        // clicked.
        shadowOf(main).getNextStartedActivity();
        click(tab, R.id.stv_head);
        assertEquals(MyAccountActivity.class.getName(), next(main));
        click(tab, R.id.stv_consume);
        assertEquals(MyConsumeActivity.class.getName(), next(main));
        click(tab, R.id.stv_ask);
        assertEquals(MyInvitationActivity.class.getName(), next(main));
        click(tab, R.id.stv_setting);
        assertEquals(SettingActivity.class.getName(), next(main));
        click(tab, R.id.stv_fill_in);
        assertEquals(EnterInviteCodectivity.class.getName(), next(main));

        // the invite code entered (result 10, showFlag 0) or an unbind's broadcast hides the row
        main.getSupportFragmentManager().findFragmentByTag("mPersonFragment")
                .onActivityResult(1, 10, new Intent().putExtra("showFlag", 1));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_invite).getVisibility());
        // The broadcast with showFlag 0 hides the row; delivery is asynchronous, hence the wait
        // that follows.
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent(PersonFragment.ACTION_CLOSE_INVICE).putExtra("showFlag", 0));
        AccountJobs.waitFor(() -> tab.findViewById(R.id.rl_invite).getVisibility() == View.GONE);
        assertEquals(View.GONE, tab.findViewById(R.id.rl_invite).getVisibility());
    }

    @Test
    public void unboundTeacherGetsTheBindDialogForItsRows() throws Exception {
        // Only the login name is set, with no teacher bound, which is the state the bind dialog is
        // meant for.
        SpData sp = AccountJobs.freshSp();
        sp.setLoginName("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity shows a dialog at start in this state; cancelling it lets the tab be used.
        AccountJobs.clickDialogButton(main.getString(R.string.dialog_cancel));
        View tab = personTab(main);
        // Dashes stand in for the missing profile values.
        assertTrue(MainJobTest.texts(tab).contains("--|--|"));
        shadowOf(main).getNextStartedActivity();
        click(tab, R.id.stv_permit_leave);
        // The row click starts nothing itself; it only shows the dialog whose confirm button leads
        // to binding.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        AccountJobs.clickDialogButton(main.getString(R.string.dialog_confirm));
        assertEquals(BindActivity.class.getName(), next(main));
    }
}
