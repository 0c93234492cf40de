/*
 * A transparent, title-less activity that asks the system for screen capture permission as soon as
 * it starts and hands the grant to Shotter. onCreate calls requestScreenShot, which starts the
 * media projection capture intent for a result. In onActivityResult, an OK with data runs Shotter
 * and, when it finishes, returns SCREENSHOT_RESULT_CODE with the same grant intent, while a cancel
 * or the back key returns NO_SCREENSHOT_RESULT_CODE. onDestroy always broadcasts ACTION_VISABLE
 * locally, whatever the outcome. The static shotActivity is a separate path that saves another
 * activity's decor view as a JPEG without any permission request.
 */
package com.solvador.teachers.module.picture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.module.pagerreport.ReportFrag;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.ScreenShot.Shotter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotActivity extends Activity {
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    public static final String ACTION_VISABLE = "action_visable";

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Transparent background and zero dim keep this activity from covering or darkening the
        // screen that is about to be captured.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0);
        requestScreenShot();
    }

    @SuppressLint("WrongConstant")
    public void requestScreenShot() {
        // Below Lollipop no request is made, so no result is set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // "media_projection" is the value of Context.MEDIA_PROJECTION_SERVICE; the literal is
            // why WrongConstant is suppressed.
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService("media_projection");
            Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
            captureIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The user's answer arrives in onActivityResult under REQUEST_MEDIA_PROJECTION.
            startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);
        }
    }

    /**
     * Returns true once the JPEG is written and false on any IOException; every call overwrites
     * the same avatar.jpg under FileUtils.IMAGE_CACHE_PATH.
     */
    public static boolean shotActivity(Activity context) {
        // 获取屏幕
        View dView = context.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        // The cached bitmap is copied at the view's measured size before the cache is disabled and
        // destroyed, since destroyDrawingCache releases the cached bitmap.
        Bitmap bmp = Bitmap.createBitmap(dView.getDrawingCache(), 0, 0, dView
                .getMeasuredWidth(), dView.getMeasuredHeight());
        dView.setDrawingCacheEnabled(false);
        dView.destroyDrawingCache();
        boolean flag = true;
        try {
            FileOutputStream fos;
            File file = new File(FileUtils.IMAGE_CACHE_PATH, "/avatar.jpg");
            // Parent directories are created first, so the first call works on a fresh install.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);

            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("log", "requestCode==:" + requestCode);
        Log.e("log", "resultCode==:" + resultCode);

        switch (requestCode) {
            case REQUEST_MEDIA_PROJECTION:
                if (resultCode == RESULT_OK && data != null) {
                    Shotter shotter = new Shotter(this, data);
                    shotter.startScreenShot(new Shotter.OnShotListener() {
                        @Override
                        public void onFinish() {
                            // The system's grant intent is passed back unchanged as the result
                            // data.
                            setResult(ReportFrag.SCREENSHOT_RESULT_CODE, data);
                            finish();
                        }
                    });
                }else {
                    // Only a cancel finishes here; any other code, or an OK with null data, leaves
                    // the activity open.
                    if (resultCode==RESULT_CANCELED){
                        setResult(ReportFrag.NO_SCREENSHOT_RESULT_CODE);
                        finish();
                    }
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        setResult(ReportFrag.NO_SCREENSHOT_RESULT_CODE);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //发送广播，表明取消截屏
        Intent intent = new Intent(ACTION_VISABLE);
        // Sent from onDestroy, so receivers get it after a capture, a cancel and a back press
        // alike.
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intent);

    }
}
