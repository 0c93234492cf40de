/*
 * Drives ReleaseActivity under Robolectric against a local SchoolServer. Each test logs a teacher
 * in through ReleaseTestSupport, builds the activity, chooses recipients and content by clicking
 * its views, and presses release. It then waits for the result dialog or toast and checks what the
 * server kept under "notices" or "jobs". Recipients for jobs and individual notices come back
 * through a faked ReleaseContactActivity result (chooseRecipients). Album photos come back through
 * a faked MultiImageSelectorActivity result carrying JPEGs that photo writes to the cache dir.
 * Some tests put a local HttpServer or a BadAnswer block in the way of the requests to see how
 * failed sends are reported.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.logIn;
import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.stored;
import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.strings;
import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.texts;
import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.release.KeyValue;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.oss.UpPicToOss;
import com.solvador.teachers.BadAnswer;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.solvador.teachers.view.FlowLayout;
import com.solvador.teachers.view.RadioLayoutView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publishing from ReleaseActivity as NewNoticeFrag's "+" opens it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReleaseJobTest {
    /**
     * Started fresh for every test; the tests read its stored records through
     * ReleaseTestSupport.stored.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        // Storage is mounted and the permissions granted before any activity is built, so the
        // picture and camera paths never see them missing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void classNoticeWithTwoAlbumPhotosGoesToTwoClasses() throws Exception {
        // T002's class notify range gives the two class chips asserted next.
        logIn(server, "13800000002", "T002", "李老师");
        final ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        FlowLayout classes = (FlowLayout) activity.findViewById(R.id.fl_send_object);
        // texts joins the chip labels in view order, so this also fixes which chip is which: child
        // 0 is 一年级2班 (range 112) and child 1 is 二年级1班 (range 121), as the rangeId checks below
        // confirm.
        assertEquals("一年级2班 二年级1班", texts(classes));
        classes.getChildAt(0).performClick();
        classes.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("周三下午大扫除");
        // the title is drawn dark on the white bar; the text box takes the screen's width (360dp less the 12dp paddings)
        assertEquals(activity.getResources().getColor(R.color.colorFontMain),
                ((TextView) activity.findViewById(R.id.title_center_tv)).getCurrentTextColor());
        // At mdpi one dp is one pixel: 360 - 2 × 12 = 336.
        assertEquals(336, activity.findViewById(R.id.et_multipart_input).getWidth());

        // "+" -> 相册 -> the album returns two pictures
        final ViewGroup pictures = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.list_user_chose_pictures)).getChildAt(0);
        // The grid's first cell is the add button; it opens a sheet dialog.
        pictures.getChildAt(0).performClick();
        // find walks the latest dialog's view tree and returns the first ListView in it.
        ListView sheet = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Position 1 of the sheet is the album entry, which must start the image selector for a
        // result.
        sheet.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        Intent picked = new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(photo("a.jpg", Color.RED), photo("b.jpg", Color.BLUE))));
        // The result is delivered straight to the activity as if the selector had answered with
        // the two file paths under "select_result".
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, picked);
        // The pictures load asynchronously; three children are the two photos plus the add cell.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pictures.getChildCount() == 3;
            }
        });

        // Both chips are selected, so one request per class is expected.
        activity.findViewById(R.id.tv_btn_release).performClick();
        // Blocks until a dialog whose text contains 发布 is showing, which covers both success and
        // failure lines.
        waitFor(dialogShown());
        // one request per class, sent at the same time: the answers, and so the classes listed, come in either order
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, Arrays.asList("温馨提示 1.[一年级2班] [二年级1班] 发布成功 确定",
                "温馨提示 1.[二年级1班] [一年级2班] 发布成功 确定").contains(shown));

        List<JsonObject> notices = stored(server, "notices");
        // The last two stored notices are this test's two sends. They can arrive in either order,
        // so the swap below leaves first as range 112 and second as 121.
        JsonObject first = notices.get(notices.size() - 2), second = notices.get(notices.size() - 1);
        if ("121".equals(first.get("rangeId").getAsString())) {
            JsonObject swap = first;
            first = second;
            second = swap;
        }
        assertEquals("112", first.get("rangeId").getAsString());
        assertEquals("121", second.get("rangeId").getAsString());
        assertEquals("周三下午大扫除", second.get("content").getAsString());
        // targetType 1 for a class notice; the individual notice below stores 2.
        assertEquals(1, second.get("targetType").getAsInt());
        List<String> urls = strings(second.getAsJsonArray("accessoryUrls"));
        assertEquals(2, urls.size());
        // Both URLs must answer, and every body must be a JPEG.
        for (String url : urls) {
            // uploaded through OSS and served back from the host the notice names
            byte[] jpeg = get(url);
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the stored bytes are an encoded
            // picture and not an error page.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
    }

    @Test
    public void jobToTheChosenTeachers() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        // Five type labels in this order; the built-in-code test below compares its four against
        // them.
        assertEquals("校级通知 年级通知 班级通知 个性通知 工作通知", texts(activity.findViewById(R.id.radio_type)));
        // ll_five is the fifth entry, 工作通知, which sends a job rather than a notice.
        activity.findViewById(R.id.ll_five).performClick();
        // For a job the contact screen is opened with resultCode 2; chooseRecipients asserts that
        // before answering.
        chooseRecipients(activity, 2, kv("T002", "李老师"), kv("T003", "张老师"));
        // The chosen teachers replace the class chips in the same flow layout.
        assertEquals("李老师 张老师", texts(activity.findViewById(R.id.fl_send_object)));
        ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("周五前交教案");

        activity.findViewById(R.id.tv_btn_release).performClick();
        waitFor(dialogShown());
        assertEquals("温馨提示 发布成功 确定", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        List<JsonObject> jobs = stored(server, "jobs");
        JsonObject job = jobs.get(jobs.size() - 1);
        assertEquals("T001", job.get("userId").getAsString());
        // Each recipient is stored as "key:value", for example T002 and 李老师 become "T002:李老师".
        assertEquals(Arrays.asList("T002:李老师", "T003:张老师"), strings(job.getAsJsonArray("rangeList")));
        // The sent content is the typed text followed by " @name" for each recipient in choice
        // order; trim drops whitespace at the ends.
        assertEquals("周五前交教案 @李老师 @张老师", job.get("content").getAsString().trim());
        assertEquals(1, job.get("isPublicFlag").getAsInt());

        // the result dialog's button closes the screen for NewNoticeFrag to reload
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The activity finishes with result code 10 once 确定 is clicked in the result dialog.
        assertEquals(10, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void individualNoticeToAChosenTeacher() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        // ll_four is 个性通知; its contact screen uses resultCode 1.
        activity.findViewById(R.id.ll_four).performClick();
        chooseRecipients(activity, 1, kv("T003", "张老师"));
        ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("请来一下办公室");

        activity.findViewById(R.id.tv_btn_release).performClick();
        waitFor(dialogShown());

        List<JsonObject> notices = stored(server, "notices");
        JsonObject n = notices.get(notices.size() - 1);
        // Individual notices go to "notices", unlike jobs, and list only the chosen keys in
        // rangeIdList, not "key:value" pairs.
        assertEquals("030031", n.get("messageType").getAsString());
        assertEquals(Arrays.asList("T003"), strings(n.getAsJsonArray("rangeIdList")));
        assertEquals(2, n.get("targetType").getAsInt());
        assertEquals("请来一下办公室", n.get("content").getAsString());
    }

    @Test
    public void noRecipientOrNoContentIsRefusedAndTheRetryGoesOnlyToTheNewChoice() throws Exception {
        logIn(server, "13800000002", "T002", "李老师");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        // Counted before any press so the refused attempts can be shown to add nothing.
        int before = stored(server, "notices").size();
        ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("明天春游");
        activity.findViewById(R.id.tv_btn_release).performClick();
        // No chip is selected yet, so the press is refused with a toast before any request.
        assertEquals("请选择发送对象", ShadowToast.getTextOfLatestToast());

        FlowLayout classes = (FlowLayout) activity.findViewById(R.id.fl_send_object);
        classes.getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("");
        activity.findViewById(R.id.tv_btn_release).performClick();
        // A recipient now exists but the content is empty, so the second check refuses it.
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, stored(server, "notices").size());

        // the teacher picks the other class instead and sends
        classes.getChildAt(0).performClick();
        classes.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("明天春游");
        activity.findViewById(R.id.tv_btn_release).performClick();
        waitFor(dialogShown());
        assertEquals("温馨提示 1.[二年级1班] 发布成功 确定", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals(before + 1, stored(server, "notices").size());
        // Exactly one new notice, at index before, and it carries range 121, so the deselected
        // class was not sent.
        assertEquals("121", stored(server, "notices").get(before).get("rangeId").getAsString());
    }

    @Test
    public void aNameAlreadyUploadedIsListedOnce() {
        final List<String> uploaded = new ArrayList<>();
        // UpPicToOss is used on its own here, without the activity; only the success list from the
        // callback is kept.
        UpPicToOss up = new UpPicToOss();
        up.setOnClickOss(new UpPicToOss.OnClickOss() {
            @Override
            public void onClickConfirm(Boolean flag, List<String> scess, List<Integer> falie) {
                uploaded.addAll(scess);
            }
        });
        // The first list holds the names to send and the second a name already uploaded; a.jpg is
        // in both yet must appear once in the result, in the first list's order.
        up.OssUpPic(Arrays.asList("a.jpg", "shareb.jpg"), Arrays.asList("a.jpg"));
        assertEquals(Arrays.asList("a.jpg", "shareb.jpg"), uploaded);
    }

    @Test
    public void refusedJobAndIndividualNoticeAreReportedAsFailed() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        // Each pair is the view to click and the resultCode its contact screen expects: {job, 2}
        // and {individual notice, 1}.
        for (int[] kind : new int[][]{{R.id.ll_five, 2}, {R.id.ll_four, 1}}) {
            ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
            activity.findViewById(kind[0]).performClick();
            // T099 is an id the server refuses, so both sends fail.
            chooseRecipients(activity, kind[1], kv("T099", "调走的老师")); // no longer at the school
            ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("周五前交教案");
            // Cleared so a toast from the previous loop round cannot satisfy the wait.
            ShadowToast.reset();
            activity.findViewById(R.id.tv_btn_release).performClick();
            // The wait ends only on the failure toast; no result dialog is expected.
            waitFor(() -> "上传失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aClassWhoseSendIsCutOffIsListedAsFailed() throws Exception {
        logIn(server, "13800000002", "T002", "李老师");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        FlowLayout classes = (FlowLayout) activity.findViewById(R.id.fl_send_object);
        classes.getChildAt(0).performClick();
        classes.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("周三下午大扫除");
        // the network cuts off the send to 二年级1班 (range 121); the one to 一年级2班 goes through
        HttpServer net = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        net.createContext("/", ex -> {
            // The body is read whole. A send naming range 121 gets no response headers and its
            // exchange is just closed, so that request fails; any other gets a 200 with resultCode
            // 0.
            if (!new String(ex.getRequestBody().readAllBytes(), "UTF-8").contains("\"rangeId\":\"121\"")) {
                byte[] ok = "{\"resultCode\":0}".getBytes("UTF-8");
                ex.sendResponseHeaders(200, ok.length);
                ex.getResponseBody().write(ok);
            }
            ex.close();
        });
        net.start();
        // Points the http.proxyPort property at this local server's port.
        System.setProperty("http.proxyPort", String.valueOf(net.getAddress().getPort()));
        // Pooled connections are dropped so the next requests open new ones instead of reusing
        // ones made before the property changed.
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
        try {
            activity.findViewById(R.id.tv_btn_release).performClick();
            waitFor(dialogShown());
            // The successful class is listed first and the cut-off one second, each marked with
            // its own outcome.
            assertEquals("温馨提示 1.[一年级2班] 发布成功2.[二年级1班] 发布失败 确定",
                    texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        } finally {
            net.stop(0);
            OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
        }
    }

    @Test
    public void anEmptyTokenAnswerIsReportedAsANetworkError() throws Exception {
        logIn(server, "13800000002", "T002", "李老师");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        ((FlowLayout) activity.findViewById(R.id.fl_send_object)).getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("周三下午大扫除");
        final ViewGroup pictures = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.list_user_chose_pictures)).getChildAt(0);
        pictures.getChildAt(0).performClick();
        ((ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(null, 1, 1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo("a.jpg", Color.RED)))));
        // One photo plus the add cell.
        waitFor(() -> pictures.getChildCount() == 2);
        // The release runs inside a BadAnswer built with an empty string and closed right after;
        // an empty answer here must end in the http_error toast.
        try (BadAnswer blank = new BadAnswer("")) {
            activity.findViewById(R.id.tv_btn_release).performClick();
            waitFor(() -> activity.getString(R.string.http_error).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void anEmptySendAnswerIsReportedAsFailed() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        activity.findViewById(R.id.ll_five).performClick();
        chooseRecipients(activity, 2, kv("T002", "李老师"));
        ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("周五前交教案");
        // With an empty answer to the job send, the failure toast is expected instead of a dialog.
        try (BadAnswer blank = new BadAnswer("")) {
            activity.findViewById(R.id.tv_btn_release).performClick();
            waitFor(() -> "上传失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void collapsedRecipientsShowTheirFirstTwoLinesWhole() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        activity.findViewById(R.id.ll_five).performClick();
        // Thirty recipients are far more than two rows can hold.
        KeyValue[] many = new KeyValue[30];
        for (int i = 0; i < many.length; i++) {
            many[i] = kv("T" + (100 + i), "老师" + i);
        }
        chooseRecipients(activity, 2, many);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce is released
        FlowLayout list = (FlowLayout) activity.findViewById(R.id.fl_send_object);
        // Exact width and a height spec of 0, which is UNSPECIFIED, so the measured height is what
        // the layout itself chooses.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), 0);
        View row = list.getChildAt(0);
        // A row's full height is the first chip's measured height plus its top and bottom margins.
        int rowHeight = row.getMeasuredHeight() + ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin
                + ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).bottomMargin;
        // Collapsed, the list is exactly two whole rows tall: no partial third row and no cut
        // second one.
        assertEquals(2 * rowHeight, list.getMeasuredHeight());
    }

    @Test
    public void typeRowBuiltInCodeShowsItsTypes() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        RadioLayoutView row = new RadioLayoutView(activity);
        // With the second flag false the grade entry 年级通知 is left out of the five labels seen in
        // the activity.
        row.setTvType(true, false, true);
        assertEquals("校级通知 班级通知 个性通知 工作通知", texts(row));
    }

    /** The recipient row opens ReleaseContactActivity; it answers with the resultCode it was given and selseData. */
    private static void chooseRecipients(ReleaseActivity activity, int resultCode, KeyValue... chosen) {
        // Tapping the recipient row must start ReleaseContactActivity for a result.
        activity.findViewById(R.id.rl_send_object).performClick();
        ShadowActivity.IntentForResult contact = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReleaseContactActivity.class.getName(), contact.intent.getComponent().getClassName());
        assertEquals(resultCode, contact.intent.getIntExtra("resultCode", 0));
        // objectType is 2 for both the job and the individual-notice kinds used here.
        assertEquals(2, contact.intent.getIntExtra("objectType", 0));
        // The answer carries the chosen KeyValues as a list under "selseData".
        Intent data = new Intent().putExtra("selseData", new ArrayList<>(Arrays.asList(chosen)));
        // The result code returned equals the one requested, as the contact screen would send
        // back.
        shadowOf(activity).receiveResult(contact.intent, resultCode, data);
    }

    /**
     * Key is the teacher id and value the display name; the job record stores them joined as
     * "key:value".
     */
    private static KeyValue kv(String key, String value) {
        KeyValue kv = new KeyValue();
        kv.setKey(key);
        kv.setValue(value);
        return kv;
    }

    /**
     * The condition holds only once the latest dialog exists, is showing, and contains 发布, which
     * appears in both 发布成功 and 发布失败.
     */
    private static Callable<Boolean> dialogShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("发布");
            }
        };
    }

    /**
     * Writes a 64×48 bitmap of one colour as a quality-90 JPEG into the app cache dir and returns
     * its absolute path, the form "select_result" carries. A reused name overwrites the earlier
     * file.
     */
    private static String photo(String name, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bm = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    private static byte[] get(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // getInputStream throws for an error status, so a URL the server cannot serve fails the
        // test here.
        try (java.io.InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Depth-first, parent before children. what is either a Class, matched with isInstance, or a
     * String, matched against a TextView's text. The first match is returned and null when none is
     * found.
     */
    private static View find(View v, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(v)
                : v instanceof android.widget.TextView && what.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
