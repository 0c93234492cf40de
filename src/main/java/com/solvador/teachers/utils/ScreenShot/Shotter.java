/*
 * Captures one screen frame to a JPEG file. The constructor turns the Intent from a granted
 * screen-capture request into a MediaProjection. startScreenShot mirrors the screen into a
 * screen-sized ImageReader through a virtual display. The first frame is copied into a bitmap and
 * the projection is stopped. The cropped bitmap is then saved as avatar.jpg under the image cache
 * path, and the listener is told. Because the projection stops after that frame, each instance
 * takes only one shot.
 */
package com.solvador.teachers.utils.ScreenShot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 录屏截图：用用户授权得到的 MediaProjection 把屏幕投到 ImageReader，取一帧存为 IMAGE_CACHE_PATH/avatar.jpg
 */
@TargetApi(21)
public class Shotter {

    private final Activity mActivity;
    private final MediaProjection mMediaProjection;
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;
    private OnShotListener mOnShotListener;

    /**
     * data must be the result Intent of an accepted capture request; the result code is always
     * passed as RESULT_OK.
     */
    public Shotter(Activity activity, Intent data) {
        mActivity = activity;
        MediaProjectionManager manager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mMediaProjection = manager.getMediaProjection(Activity.RESULT_OK, data);
    }

    public void startScreenShot(OnShotListener onShotListener) {
        mOnShotListener = onShotListener;
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;
        // Only one image is held at a time, and acquireLatestImage takes the newest one.
        mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                int pixelStride = plane.getPixelStride();
                // Rows may be padded past width pixels. Example: width 1080, 4-byte pixels and a
                // row stride of 4352 give 32 padding bytes. The bitmap is then 1088 wide and is
                // cropped back to 1080 before saving.
                int rowPadding = plane.getRowStride() - pixelStride * width;
                Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                image.close();
                // Runs before saving, so no further frames reach this callback.
                release();
                save(Bitmap.createBitmap(bitmap, 0, 0, width, height));
                if (mOnShotListener != null) {
                    mOnShotListener.onFinish();
                }
            }
        }, new Handler());
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-shot", width, height, dm.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
    }

    private void release() {
        mImageReader.setOnImageAvailableListener(null, null);
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        mMediaProjection.stop();
    }

    private void save(Bitmap bitmap) {
        // Sets up the cache path if it has not been initialised yet.
        if (StringUtils.isBlank(FileUtils.IMAGE_CACHE_PATH)) {
            FileUtils.init();
            FileUtils.initEnv();
        }
        try {
            File file = new File(FileUtils.IMAGE_CACHE_PATH, "avatar.jpg");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface OnShotListener {
        void onFinish();
    }
}
