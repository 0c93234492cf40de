/*
 * Decodes an image file at reduced size and writes bitmaps out as JPEG files. getThumbnail reads
 * only the dimensions first, picks a power-of-two sample size, then decodes again through the same
 * helper.
 */
package com.solvador.teachers.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩：按最大宽高取缩略图，存为 jpg
 */
public class BimpUtils {

    public static Bitmap getThumbnail(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        // Doubles the sample while either side, halved once more, would still reach its limit.
        // Example: 4000x3000 with limits 1000x1000 goes 1, 2, 4 and stops, decoding at 1000x750.
        // Both limits must be above zero, or the condition never turns false.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    /**
     * Returns null when the file cannot be opened; the stream is closed in every case.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path, int quality) {
        // A null bitmap writes nothing.
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        // Missing parent folders are created before the file is opened.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
