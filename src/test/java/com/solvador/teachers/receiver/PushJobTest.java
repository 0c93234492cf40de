/*
 * Sends push broadcasts to the app (MessageReceiver.ACTION_RECEIVE with a title, a summary and a
 * JSON string as EXTRA_MAP) and watches what follows. The first case signs in as T001, opens
 * MainActivity and waits for the notice tab to load. It then adds a notice on the server and
 * pushes. It expects the list to show the new notice and one local ACTION_MSG broadcast carrying
 * its content and sender. The second case pushes the same message twice and expects one local
 * broadcast. In both cases the local receiver is registered before any push, so nothing sent
 * earlier is missed.
 */
package com.solvador.teachers.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.gson.JsonObject;
import com.solvador.teachers.R;
import com.solvador.teachers.module.acconut.AccountJobs;
import com.solvador.teachers.module.pagercommon.MainActivity;
import com.solvador.teachers.module.pagercommon.MainJobTest;
import com.solvador.teachers.server.SchoolServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push notification refreshes the notice tab from the server; a force-read one is handed to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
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
     * setPackage addresses the broadcast to the app's own package; the JSON goes in EXTRA_MAP as
     * one string.
     */
    private static void push(String extraJson) {
        Intent push = new Intent(MessageReceiver.ACTION_RECEIVE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "新通知")
                .putExtra(MessageReceiver.EXTRA_SUMMARY, "您有一条新通知")
                .putExtra(MessageReceiver.EXTRA_MAP, extraJson);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
    }

    @Test
    public void notificationRefreshesNoticeTabAndForcedOneReachesMain() throws Exception {
        // Signs in as T001 before the screen is built, so the notice tab loads T001's notices.
        AccountJobs.boundSp("13800000001", "T001", "王老师");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("mNewNoticeFrag")
                .getView().findViewById(R.id.recycler);
        // Waiting for a seeded notice first means the later check measures the refresh caused by
        // the push, not the first load.
        AccountJobs.waitFor(() -> MainJobTest.texts(list).contains("明天带美术用品"));

        final List<Intent> forced = new ArrayList<>();
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                forced.add(intent);
            }
        }, new IntentFilter(MyMessageReceiver.ACTION_MSG));

        // deepCopy leaves the third seeded notice (index 2) untouched; the copy gets msgId 9102
        // and new content and is appended, so only a fresh fetch from the server can show it.
        JsonObject n = server.school.getAsJsonArray("notices").get(2).getAsJsonObject().deepCopy();
        n.addProperty("msgId", 9102);
        n.addProperty("content", "今天下午大扫除");
        n.addProperty("indbtime", "2018-03-10 09:00:00");
        server.school.getAsJsonArray("notices").add(n);
        // With messageType 03003 and forceReadFlag "0", the test expects both a list refresh and a
        // hand-on to the main screen.
        push("{\"messageType\":\"03003\",\"forceReadFlag\":\"0\",\"_ALIYUN_NOTIFICATION_ID_\":\"7\","
                + "\"content\":\"今天下午大扫除\",\"senderId\":\"T001\"}");
        AccountJobs.waitFor(() -> MainJobTest.texts(list).contains("今天下午大扫除"));
        assertTrue(MainJobTest.texts(list).contains("今天下午大扫除"));
        // Exactly one ACTION_MSG broadcast is expected for the one push.
        assertEquals(1, forced.size());
        assertEquals("今天下午大扫除", forced.get(0).getStringExtra(MyMessageReceiver.RECEIVER_MSG));
        assertEquals("T001", forced.get(0).getStringExtra(MyMessageReceiver.RECEIVER_SEND_ID));
    }

    @Test
    public void repeatedNotificationIsHandedOnOnce() {
        final List<Intent> forced = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                forced.add(intent);
            }
        }, new IntentFilter(MyMessageReceiver.ACTION_MSG));
        // Carries messageId "m9"; pushing the same string twice must still yield a single
        // ACTION_MSG broadcast.
        String msg = "{\"messageId\":\"m9\",\"messageType\":\"03003\",\"forceReadFlag\":\"0\","
                + "\"_ALIYUN_NOTIFICATION_ID_\":\"8\",\"content\":\"今天下午大扫除\",\"senderId\":\"T001\"}";
        push(msg);
        push(msg);
        // Idling delivers any queued local broadcasts before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, forced.size());
    }
}
