/*
 * Callback for image downloads: success passes a Bitmap or a File, failure passes no details.
 */
package com.solvador.teachers.utils.DownloadImg;

import android.graphics.Bitmap;

import java.io.File;

/**
 * @类描述：下载图片的回调
 */

public interface ImageDownLoadCallBack {
    /**
     * 下载成功
     */
    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadSuccess(File file);

    /**
     * 下载失败
     */
    void onDownLoadFailed();
}
