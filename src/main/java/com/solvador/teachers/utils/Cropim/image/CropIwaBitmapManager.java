/*
 * Loads images chosen for cropping. load remembers one listener per Uri and starts a LoadImageTask
 * with the application context. notifyListener hands a result or an error to the listener stored
 * for that Uri and forgets it. loadToMemory decodes a Uri at a reduced power-of-two size.
 */
package com.solvador.teachers.utils.Cropim.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台读入要裁剪的图片（LoadImageTask），读完通知等待的界面
 */
public class CropIwaBitmapManager {

    private static final CropIwaBitmapManager INSTANCE = new CropIwaBitmapManager();

    /**
     * Keyed by Uri, so a second load of the same Uri replaces the earlier listener.
     */
    private final Map<Uri, BitmapLoadListener> listeners = new HashMap<>();

    public static CropIwaBitmapManager get() {
        return INSTANCE;
    }

    public void load(Context context, Uri uri, int width, int height, BitmapLoadListener listener) {
        listeners.put(uri, listener);
        new LoadImageTask(context.getApplicationContext(), uri, width, height).execute();
    }

    public Bitmap loadToMemory(Context context, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        options.inSampleSize = 1;
        // Doubles the sample only while both sides would still reach the target, so the result
        // stays at least width by height whenever the source is. Example: 4000x3000 to 1000x1000
        // stops at sample 2, giving 2000x1500.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    public void notifyListener(Uri uri, Bitmap bitmap, Throwable error) {
        // Removing the entry means each listener is called at most once; a Uri with no listener is
        // ignored.
        BitmapLoadListener listener = listeners.remove(uri);
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onLoadFailed(error);
        } else {
            listener.onBitmapLoaded(uri, bitmap);
        }
    }

    public interface BitmapLoadListener {
        void onBitmapLoaded(Uri uri, Bitmap bitmap);

        void onLoadFailed(Throwable e);
    }
}
