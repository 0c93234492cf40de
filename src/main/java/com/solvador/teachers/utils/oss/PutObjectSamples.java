/*
 * Uploads one local file to a fixed bucket and object key through an OSS client, asynchronously.
 * The outcome is only logged and nothing reaches the caller, so the caller cannot tell when or
 * whether the upload finished.
 */
package com.solvador.teachers.utils.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 把本地文件异步上传到 OSS 的 bucket/key
 */
public class PutObjectSamples {
    private OSS oss;
    private String testBucket;
    private String testObject;
    private String uploadFilePath;

    public PutObjectSamples(OSS client, String testBucket, String testObject, String uploadFilePath) {
        this.oss = client;
        this.testBucket = testBucket;
        this.testObject = testObject;
        this.uploadFilePath = uploadFilePath;
    }

    public void asyncPutObjectFromLocalFile() {
        // The request uses the bucket, object key and local file path given to the constructor.
        PutObjectRequest put = new PutObjectRequest(testBucket, testObject, uploadFilePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess " + request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Logs the client exception when there is one, otherwise the service exception.
                Log.e("PutObject", "UploadFailure " + request.getObjectKey(), clientExcepion != null ? clientExcepion : serviceException);
            }
        });
    }
}
