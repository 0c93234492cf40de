/*
 * Static helpers shared by both publish test classes. logIn fills SpData with a logged-in teacher
 * and fetches each notify range from the test server's getnotifitarget endpoint. waitFor polls the
 * main looper, so answers posted to it from OkHttp threads get delivered. stored and strings read
 * what the server kept, and texts flattens a view tree's visible texts for one-string assertions.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.server.SchoolServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the publish tests share: the teacher's log-in state, waiting for the server's answer, reading screens. */
final class ReleaseTestSupport {
    /**
     * Only static helpers; never instantiated.
     */
    private ReleaseTestSupport() {
    }

    /** SpData as log-in and bind leave it, with the notify ranges AuthPresent stores from getnotifitarget. */
    static void logIn(SchoolServer server, String phone, String userId, String name) throws Exception {
        // The server URL is read from the server's own school record, so the app talks to this
        // test's instance.
        String serverUrl = server.school.getAsJsonObject("school").get("serverUrl").getAsString();
        SpData sp = SpData.getInstance();
        sp.setServerUrl(serverUrl);
        sp.saveSchoolId("1001");
        sp.setRelationId(userId);
        sp.setLoginName(phone);
        sp.saveTeacherName(name);
        // Codes 03001, 03002 and 03003 fetch the school, grade and class ranges; each raw response
        // body is saved unchanged.
        sp.saveAuthSchool(notifyTarget(serverUrl, userId, "03001"));
        sp.saveAuthGrade(notifyTarget(serverUrl, userId, "03002"));
        sp.saveAuthClass(notifyTarget(serverUrl, userId, "03003"));
    }

    private static String notifyTarget(String serverUrl, String userId, String msgType) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "/isccloudconfig/v1/teacher/getnotifitarget").openConnection();
        // A JSON POST with msgType, userId and the fixed school id 1001 used above.
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"msgType\":\"" + msgType + "\",\"userId\":\"" + userId + "\",\"schoolId\":\"1001\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Idles the main looper until the condition holds (answers arrive on OkHttp's threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. Each round idles the main looper first, so callbacks posted to it
        // run before the condition is checked, then sleeps 20 ms. The AssertionError is thrown
        // once the deadline passes.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static List<JsonObject> stored(SchoolServer server, String list) {
        List<JsonObject> out = new ArrayList<>();
        // A list the server never created reads as empty, so a count taken before any send is 0
        // rather than an error.
        if (server.school.has(list)) {
            for (JsonElement e : server.school.getAsJsonArray(list)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            // Gson's getAsString throws for an element that is not a primitive or single-element
            // array.
            out.add(e.getAsString());
        }
        return out;
    }

    /** The visible texts under a view, in order, joined by spaces. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        // trim drops the space left after the last text.
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden or gone view is skipped together with everything under it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a TextView, so typed content counts as well; empty texts add nothing, so no
        // double spaces appear.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
