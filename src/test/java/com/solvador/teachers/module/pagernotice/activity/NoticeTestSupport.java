/*
 * Helpers shared by the notice-reading tests. logIn writes the log-in and binding values into
 * SpData. fillStore runs NoticeFragPresenter.getHisMsg against the server and blocks until its
 * view reports local messages. waitFor is the polling loop behind both fillStore and list; it
 * idles the main looper so answers posted from network threads are delivered. layout gives views a
 * fixed size so RecyclerView rows exist, texts flattens a view tree's visible text for string
 * assertions, and stored looks a message up in the server's JSON by msgId.
 */
package com.solvador.teachers.module.pagernotice.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.google.gson.JsonObject;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.notice.FragNoticeInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.mvp.presenter.NoticeFragPresenter;
import com.solvador.teachers.mvp.view.NoticeFragView;
import com.solvador.teachers.server.SchoolServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** What the notice-reading tests share: the log-in state, the local store as the notice tab fills it, waiting. */
public final class NoticeTestSupport {
    /**
     * Private constructor: the class holds only static helpers.
     */
    private NoticeTestSupport() {
    }

    /** SpData as log-in and bind leave it. */
    public static void logIn(SchoolServer server, String phone, String userId, String name) {
        SpData sp = SpData.getInstance();
        // The server URL is read from the test server's own "school" object, so every request the
        // app makes goes to that server.
        sp.setServerUrl(server.school.getAsJsonObject("school").get("serverUrl").getAsString());
        sp.saveSchoolId("1001");
        sp.setRelationId(userId);
        sp.setLoginName(phone);
        sp.saveTeacherName(name);
        sp.setBindingFlag(true);
    }

    /** The host's part: Android binds FileDownloader's service when a screen asks (all one process here). */
    static void hostDownloadService() {
        // Builds FileDownloadService.SeparateProcessService in this process and registers its
        // binder with the shadow application, so a later bindService for that component receives
        // this binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent si = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, si)
                .create().get().onBind(si);
        shadowOf(app).setComponentNameAndServiceForBindService(si.getComponent(), binder);
    }

    /** Fills the greenDAO store from the server the way the notice tab does (NoticeFragPresenter.getHisMsg). */
    public static void fillStore() throws Exception {
        // A one-element array lets the anonymous view set a flag that this method reads; a plain
        // local boolean cannot be assigned from the inner class.
        final boolean[] done = new boolean[1];
        new NoticeFragPresenter(RuntimeEnvironment.getApplication(), new DbHelper(), new NoticeFragView() {
            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void getLocalMsg(List<FragNoticeInfo> useList) {
                // Only this callback ends the wait; if the request fails, done stays false and
                // waitFor throws "timed out" after 10 seconds.
                done[0] = true;
            }

            @Override
            public void onRequestFailure() {
            }

            @Override
            public void onRequestFailureT(String str) {
            }
        }).getHisMsg();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** Idles the main looper until the condition holds (answers arrive on OkHttp's threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for at most 10000 ms, about 500 passes of idle, check and a 20 ms sleep, then
        // throws an AssertionError.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after idling, so callbacks posted since the last pass are
            // counted.
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the page's list has rows, then returns the list laid out. */
    public static RecyclerView list(final View page, final int rows) throws Exception {
        final RecyclerView rv = (RecyclerView) page.findViewById(R.id.recycler);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Layout runs inside the condition because rows appear only on a layout pass after
                // the adapter has changed.
                layout(rv);
                // At least `rows` children are required; extra rows still pass.
                return rv.getChildCount() >= rows;
            }
        });
        return rv;
    }

    public static View page(AppCompatActivity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static void layout(View v) {
        // A fixed 720 by 4000 exact size gives the list a tall area, so several rows are laid out
        // at once.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
    }

    /** The visible texts of a view, in order, space-separated. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        // trim drops the trailing space that collect adds after each text: TextViews "A" and "B"
        // give "A B".
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE (INVISIBLE or GONE) is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so no double spaces appear.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        // Depth-first: a parent's own text comes before its children's, and children follow index
        // order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static JsonObject stored(SchoolServer server, String list, int msgId) {
        // Linear scan of the named array in the server's JSON; returns the first element whose
        // msgId matches, or null when none does.
        for (JsonElement e : server.school.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("msgId").getAsInt() == msgId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
