/*
 * Opens ReleaseActivity with something already attached and checks that it is sent. One test
 * forwards a received notice by taking the intent from CommonNoticeAdapter's forward button. The
 * other passes a screenshot path with type 5. Each then picks a recipient, releases, waits for the
 * result dialog and reads the record the SchoolServer kept. Per test the server is started fresh,
 * storage is mounted and read/write permissions are granted before any activity is built.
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.release.KeyValue;
import com.solvador.teachers.greendao.enty.NoticeData;
import com.solvador.teachers.module.pagernotice.adapter.CommonNoticeAdapter;
import com.solvador.teachers.server.SchoolServer;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.view.FlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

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

/** ReleaseActivity opened with something to send: a received notice forwarded, a report tab's screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReleaseSharedJobTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forwardedNoticeGoesToAClassWithItsTextAndPhotos() throws Exception {
        logIn(server, "13800000002", "T002", "李老师");
        FileUtils.IMAGE_CACHE_PATH = null; // as after start-up: only the download, camera and album paths call init()
        // the forward button of a received notice with two photos (CommonNoticeAdapter)
        NoticeData n = new NoticeData();
        // A semicolon-separated list of relative paths; the trailing semicolon must not yield a
        // third picture, as the (2/6) and two-URL checks below show.
        n.setMsgType("0000004");
        n.setMsgExtendType("03001");
        n.setMsgContent("全校教师周五体检");
        n.setMsgPhoto("1001/notice/class_photo_1.png;1001/notice/class_photo_2.png;");
        // A plain Activity hosts the list so the real adapter can bind a row and handle its
        // forward button.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(list);
        rv.setLayoutManager(new LinearLayoutManager(list));
        rv.setAdapter(new CommonNoticeAdapter(Arrays.asList(n), false));
        list.setContentView(rv);
        // Measured and laid out at the screen's 360×640 so row 0 exists as a child to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 360, 640);
        rv.getChildAt(0).findViewById(R.id.iv_release).performClick();
        // The started intent is captured, not launched, and then used to build ReleaseActivity
        // with the adapter's real extras.
        Intent forward = shadowOf(list).getNextStartedActivity();

        final ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class, forward).setup().get();
        assertEquals("全校教师周五体检", ((EditText) activity.findViewById(R.id.et_multipart_input)).getText().toString());
        final ViewGroup pictures = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.list_user_chose_pictures)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pictures.getChildCount() == 3;
            }
        });
        // The picture counter reads 2 of 6 once both photos are shown.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("(2/6)"));
        // The prefilled text is 8 characters long, so the counter reads 8/1200.
        assertEquals("8/1200", ((TextView) activity.findViewById(R.id.tv_multipart_number)).getText().toString());
        // IMAGE_CACHE_PATH was nulled above; for new File to work it must have been set again
        // while the forward was handled, and it holds just the two fetched photos.
        assertEquals(2, new File(FileUtils.IMAGE_CACHE_PATH).list().length); // the two photos fetched for showing

        ((FlowLayout) activity.findViewById(R.id.fl_send_object)).getChildAt(0).performClick();
        activity.findViewById(R.id.tv_btn_release).performClick();
        waitFor(dialogShown());
        assertEquals("温馨提示 1.[一年级2班] 发布成功 确定", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        List<JsonObject> notices = stored(server, "notices");
        JsonObject sent = notices.get(notices.size() - 1);
        assertEquals("112", sent.get("rangeId").getAsString());
        assertEquals("全校教师周五体检", sent.get("content").getAsString());
        // The relative photo paths are sent as full URLs on the media host, in their original
        // order.
        assertEquals(Arrays.asList("http://media-storage.example/1001/notice/class_photo_1.png",
                "http://media-storage.example/1001/notice/class_photo_2.png"), strings(sent.getAsJsonArray("accessoryUrls")));
    }

    @Test
    public void reportScreenshotIsSentAsAJobWithThePicture() throws Exception {
        logIn(server, "13800000001", "T001", "王老师");
        // the report tab's capture, cropped, where ScreenShotActivity/CropActivity leave it
        FileUtils.init();
        FileUtils.initEnv();
        Bitmap shot = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.IMAGE_CACHE_PATH, "avatar.jpg"))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class)
                .putExtra("shot_url", FileUtils.IMAGE_CACHE_PATH + "/avatar.jpg").putExtra("type", 5);
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class, intent).setup().get();
        final ViewGroup pictures = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.list_user_chose_pictures)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One screenshot plus the add cell.
                return pictures.getChildCount() == 2;
            }
        });
        // type 5 opens it as a job (工作通知: the public switch shows), with the picture
        assertTrue(texts(activity.getWindow().getDecorView()).contains("公开 0/1200 (1/6)"));

        activity.findViewById(R.id.rl_send_object).performClick();
        ShadowActivity.IntentForResult contact = shadowOf(activity).getNextStartedActivityForResult();
        // 2 is the job's resultCode, the same one the job tests use.
        assertEquals(2, contact.intent.getIntExtra("resultCode", 0));
        KeyValue kv = new KeyValue();
        kv.setKey("T002");
        kv.setValue("李老师");
        shadowOf(activity).receiveResult(contact.intent, 2, new Intent().putExtra("selseData", new ArrayList<>(Arrays.asList(kv))));
        ((EditText) activity.findViewById(R.id.et_multipart_input)).setText("看一下今天的考勤");
        activity.findViewById(R.id.tv_btn_release).performClick();
        waitFor(dialogShown());
        assertEquals("温馨提示 发布成功 确定", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        List<JsonObject> jobs = stored(server, "jobs");
        JsonObject job = jobs.get(jobs.size() - 1);
        assertEquals(Arrays.asList("T002:李老师"), strings(job.getAsJsonArray("rangeList")));
        List<String> urls = strings(job.getAsJsonArray("accessoryUrls"));
        assertEquals(1, urls.size());
        // uploaded through OSS and served back: the screenshot itself
        try (InputStream in = new URL(urls.get(0)).openStream()) {
            // Decoding the uploaded copy at 90×160 shows the screenshot went up at its own size.
            Bitmap back = BitmapFactory.decodeStream(in);
            assertEquals(90, back.getWidth());
            assertEquals(160, back.getHeight());
        }
    }

    /**
     * Same condition as ReleaseJobTest's: the latest dialog is showing and contains 发布.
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
}
