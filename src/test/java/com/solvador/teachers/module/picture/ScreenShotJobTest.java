/*
 * Covers ScreenShotActivity and CropActivity under Robolectric's native graphics on a fixed
 * 360x640 dp mdpi screen, where one dp equals one pixel, so pixel sizes in the test match the
 * drawn sizes. The first test refuses the screen-capture consent the activity asks for at start,
 * then checks result code 21 and the ACTION_VISABLE local broadcast. The second test writes a
 * capture with ScreenShotActivity.shotActivity and opens CropActivity on that file with a
 * CropIwaResultReceiver registered. It then drags a crop box, confirms, and checks the receiver's
 * uri, result code 33 and the saved bitmap's size. No server is involved.
 */
package com.solvador.teachers.module.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.utils.Cropim.image.CropIwaResultReceiver;
import com.solvador.teachers.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The report tab's screenshot: the capture consent, then the crop that hands the picture on (result 33). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScreenShotJobTest {

    @Test
    public void refusedCaptureConsentReturns21AndShowsTheButtonAgain() {
        // Records every action the local receiver gets; LocalBroadcastManager delivers through the
        // main looper, so the list fills only once that looper idles.
        final List<String> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        }, new IntentFilter(ScreenShotActivity.ACTION_VISABLE));
        ActivityController<ScreenShotActivity> c = Robolectric.buildActivity(ScreenShotActivity.class).setup();
        ShadowActivity sa = shadowOf(c.get());
        // The first activity started for a result is the consent request, identified by its
        // request code.
        ShadowActivity.IntentForResult consent = sa.getNextStartedActivityForResult();
        assertEquals(ScreenShotActivity.REQUEST_MEDIA_PROJECTION, consent.requestCode);

        // Answering RESULT_CANCELED makes the activity finish with result 21.
        sa.receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertTrue(c.get().isFinishing());
        assertEquals(21, sa.getResultCode());
        c.destroy();
        // Idling the main looper delivers any pending local broadcast before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("action_visable", got.get(0));
    }

    @Test
    public void cropKeepsThePickedAreaAndTellsTheReportTab() throws Exception {
        // the capture the report tab makes before it opens the crop (IMAGE_CACHE_PATH/avatar.jpg)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both FileUtils calls set up the storage paths before shotActivity writes into
        // IMAGE_CACHE_PATH.
        FileUtils.init();
        FileUtils.initEnv();
        // A plain activity serves as the screen to capture; it is measured and laid out at 360x640
        // px so there is something to draw.
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        View root = shown.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        // shotActivity reports success with true.
        assertTrue(ScreenShotActivity.shotActivity(shown));
        File avatar = new File(FileUtils.IMAGE_CACHE_PATH, "avatar.jpg");

        final List<Uri> cropped = new ArrayList<>();
        CropIwaResultReceiver receiver = new CropIwaResultReceiver();
        receiver.setListener(new CropIwaResultReceiver.Listener() {
            @Override
            public void onCropSuccess(Uri croppedUri) {
                cropped.add(croppedUri);
            }

            @Override
            public void onCropFailed(Throwable e) {
                // Any crop failure fails the test with the cause attached.
                throw new AssertionError(e);
            }
        });
        // Registered before the crop starts, so the result broadcast is not missed.
        receiver.register(RuntimeEnvironment.getApplication());

        Uri uri = Uri.fromFile(avatar);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                CropActivity.callingIntent(RuntimeEnvironment.getApplication(), uri)).setup().get();
        // 完成 stands out from the title bar it is drawn on
        assertNotEquals(((ColorDrawable) crop.findViewById(R.id.title_bg).getBackground()).getColor(),
                ((TextView) crop.findViewById(R.id.title_right_tv)).getCurrentTextColor());
        View image = crop.findViewById(R.id.iv_crop);
        // The picture loads asynchronously: the loop idles the main looper every 20 ms for up to 5
        // s until the image view has a drawable.
        for (long end = System.currentTimeMillis() + 5000; ((android.widget.ImageView) image).getDrawable() == null
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Lays the image view out at 360x640 px so that touch coordinates fall inside it.
        image.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 360, 640);
        long t = SystemClock.uptimeMillis();
        // A drag from (10, 20) to (110, 220) spans 100 by 200 px, the size the saved bitmap must
        // have below.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 110, 220, 0));
        crop.findViewById(R.id.title_right).performClick();
        // Idling delivers the crop result to the receiver before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The cropped uri equals the input uri, so the crop overwrote avatar.jpg, and decoding
        // that file reads the cropped picture.
        assertEquals(uri, cropped.get(0));
        assertEquals(33, shadowOf(crop).getResultCode());
        Bitmap result = BitmapFactory.decodeStream(new FileInputStream(avatar));
        assertNotNull(result);
        assertEquals(100, result.getWidth());
        assertEquals(200, result.getHeight());
    }
}
