/*
 * Downloads the app package from the URL in the "updateurl" extra and then opens the system
 * installer on it. onStartCommand hands the download to a new thread because OkHttp's execute()
 * blocks. The result is posted back to the main looper through mHandler, which launches the
 * installer or shows a failure toast. Only after that is this start id stopped. Every download
 * writes the same file name in the app's external files directory, so a later download overwrites
 * an earlier one.
 */
package com.solvador.teachers.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包("updateurl")，完成后打开安装界面
 */
public class UpdateAppService extends Service {

    /**
     * Bound to the main looper so the toast and startActivity after a download run on the UI
     * thread, not on the download thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra ends this start at once, with nothing downloaded.
        final String url = intent == null ? null : intent.getStringExtra("updateurl");
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk != null) {
                            install(apk);
                        } else {
                            Toast.makeText(UpdateAppService.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                        // stopSelf(startId) rather than stopSelf(): if another start arrived in
                        // the meantime, its id is newer and the service keeps running for it.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url) {
        File apk = new File(getExternalFilesDir(null), "teachers.apk");
        Response response = null;
        FileOutputStream out = null;
        try {
            // execute() waits for the server's answer on this thread; a non-2xx status returns
            // null, which the caller turns into the failure toast.
            response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            InputStream in = response.body().byteStream();
            out = new FileOutputStream(apk);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream; copying in 8 KB chunks keeps memory use flat
            // however large the package is.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            response.close();
            return apk;
        } catch (Exception e) {
            Log.e("UpdateAppService", "download: " + e);
            //中途出错也关闭文件和连接
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            if (response != null) {
                response.close();
            }
            return null;
        }
    }

    private void install(File apk) {
        // The authority is the package name plus ".fileProvider" and must match a FileProvider
        // declared for this app whose paths include the external files directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because a Service has no activity task to launch into; the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
