/*
 * Loads a bitmap from a Uri on a background thread through CropIwaBitmapManager, passing the
 * desired width and height, then reports the outcome to that manager's listener on the UI thread.
 * The bitmap is kept in a field between the two phases.
 */
package com.solvador.teachers.utils.Cropim.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

/**
 * Async ImageLoader.
 */
class LoadImageTask extends AsyncTask<Void, Void, Throwable> {
    private Uri uri;
    private int desiredWidth;
    private int desiredHeight;
    private Context context;
    private Bitmap result;

    public LoadImageTask(Context context, Uri uri, int desiredWidth, int desiredHeight) {
        this.context = context;
        this.uri = uri;
        this.desiredWidth = desiredWidth;
        this.desiredHeight = desiredHeight;
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        Throwable error = null;

        try {
            result = CropIwaBitmapManager.get().loadToMemory(context, uri, desiredWidth, desiredHeight);
            // A null bitmap without an exception becomes an error, so the listener is never left
            // with neither.
            if (result == null) {
                error = new NullPointerException("Failed to load bitmap");
            }
        } catch (Exception e) {
            error = e;
        }

        return error; // If null, no error!
    }

    @Override
    protected void onPostExecute(Throwable error) {
        CropIwaBitmapManager.get().notifyListener(uri, result, error);
    }
}
