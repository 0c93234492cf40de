/*
 * Downloads an image from a URL, saves it as a JPEG in a "sigmaImage" folder under a pictures
 * directory, adds it to the system gallery and reports the outcome through the callback. run
 * fetches the bitmap with Glide at full size and waits for it, so it is meant to run on a worker
 * thread. It then hands the bitmap to saveImageToGallery, which stores the written file in
 * currentFile. The finally block reads that shared field to choose between the success and failure
 * callback.
 */
package com.solvador.teachers.utils.DownloadImg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.solvador.teachers.application.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @类描述：多线程下载图片
 */

public class DownLoadImageService implements Runnable {
    /**
     * May be rewritten inside run when it has no scheme, so the stored value changes after the
     * first run.
     */
    private String url;
    private ImageDownLoadCallBack callBack;
    private Context context;
    /**
     * Set by saveImageToGallery before the file is written; run's finally checks that this file
     * exists to decide success.
     */
    private File currentFile;

    /**
     * @param url 图片url
     * @param callBack 回调
     */
    public DownLoadImageService(Context context,String url, ImageDownLoadCallBack callBack) {
        this.url =  url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        Bitmap bitmap= null;
        try {
            // The check looks for the scheme anywhere in the string, so a relative path such as
            // "img/a.png" gets the fixed base address put in front of it.
            if (!url.contains("http://") && !url.contains("https://")){
                url = "http://static.example/" + url;
            }
            // SIZE_ORIGINAL asks for no downscaling; get() blocks until the bitmap is decoded or
            // throws, and the exception is caught below.
            bitmap = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            Log.e("bitmagp","=="+bitmap);
            if(null!=bitmap)
                saveImageToGallery(context,bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Success needs both a decoded bitmap and a file on disk; write errors inside
            // saveImageToGallery are only logged, so this existence check is what turns them into
            // onDownLoadFailed.
            if(null!=bitmap&&currentFile.exists()){
                callBack.onDownLoadSuccess(bitmap);
            }else{
                callBack.onDownLoadFailed();
            }
        }
    }

    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 第一步：把bitmap图片保存到SD卡的相册中
        String storePath = null;
        // When storage is not mounted, storePath stays null, and a File with a null parent uses
        // the child name alone.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            storePath = getLogSavePath();
        }
        String filePath = storePath;
        String fangName = "sigmaImage";
        File appDir = new File(filePath, fangName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name comes from the current time in milliseconds, so each save normally gets a new
        // file.
        String fileName = System.currentTimeMillis() + ".jpg";
        currentFile = new File(appDir, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(currentFile);
            // Quality 100 is the highest JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(null!=fileOutputStream){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 第二步：把图片插入到系统图库
        try {
            // Copies the saved file into the media store under the title "sigmaImage"; if this
            // fails it is only logged.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    currentFile.getAbsolutePath(), fangName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 第三步，扫描该文件，广播更新
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                currentFile.getPath()))));

    }

    /**
     * 得到图片保存的文件夹路径
     */
    public String getLogSavePath() {
        String logPath;
        // From KITKAT on, the app's own pictures directory is used. getExternalFilesDir can return
        // null, and the NullPointerException from getPath then falls back to the public Pictures
        // directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                logPath = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + File.separator;
            } catch (NullPointerException e) {
                logPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator;
            }
        } else {
            logPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator;
        }
        return logPath;
    }
}
