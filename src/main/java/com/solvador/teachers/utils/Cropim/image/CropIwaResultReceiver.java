/*
 * Carries crop results inside the app as local broadcasts. onCropCompleted and onCropFailed send
 * the same action and differ only in which extra they carry. A receiver set up with register
 * passes each broadcast to its listener until unregister is called.
 */
package com.solvador.teachers.utils.Cropim.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 裁剪结果的广播：裁剪界面完成后发出，截图的界面收到后继续
 */
public class CropIwaResultReceiver extends BroadcastReceiver {

    /**
     * Success and failure share this action, so one filter receives both.
     */
    private static final String ACTION_CROP_COMPLETED = "cropIwa_action_crop_completed";
    private static final String EXTRA_ERROR = "extra_error";
    private static final String EXTRA_URI = "extra_uri";

    private Listener listener;

    public static void onCropCompleted(Context context, Uri croppedImageUri) {
        Intent intent = new Intent(ACTION_CROP_COMPLETED);
        intent.putExtra(EXTRA_URI, croppedImageUri);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void onCropFailed(Context context, Throwable e) {
        Intent intent = new Intent(ACTION_CROP_COMPLETED);
        intent.putExtra(EXTRA_ERROR, e);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setListener, or after it is set to null, are dropped.
        if (listener == null) {
            return;
        }
        // Failure is told apart by the error extra being present; a success broadcast carries only
        // the Uri.
        if (intent.hasExtra(EXTRA_ERROR)) {
            listener.onCropFailed((Throwable) intent.getSerializableExtra(EXTRA_ERROR));
        } else {
            listener.onCropSuccess((Uri) intent.getParcelableExtra(EXTRA_URI));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION_CROP_COMPLETED));
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    public interface Listener {
        void onCropSuccess(Uri croppedUri);

        void onCropFailed(Throwable e);
    }
}
