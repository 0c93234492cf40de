/*
 * Uploads a batch of local image files to an OSS bucket one at a time, then reports which names
 * ended up stored and which positions failed. upOss must run first to supply the activity and
 * client. OssUpPic resets the shared lists and starts a chain at index 0. Each step either skips a
 * name already stored or starts an async put whose callback hops back to the UI thread to record
 * the outcome and advance. When the index reaches the list size, the listener receives the flag,
 * the stored names and the failed indexes.
 */
package com.solvador.teachers.utils.oss;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.utils.FileUtil;
import com.solvador.teachers.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class UpPicToOss {
    private OSS oss;
    private String testBucket;
    private String ossFilePaht;
    private String uploadFilePath;
    /**
     * Stays true only if no upload in the current batch failed; OssUpPic sets it back to true.
     */
    Boolean picFlag = true;
    /**
     * Indexes into ossUrlList of uploads that failed, in the order they were tried.
     */
    private List<Integer> ossFaile = new ArrayList<>();
    /**
     * Names counted as stored, seeded from the caller's list and extended as uploads succeed or
     * are skipped.
     */
    private List<String> ossScess = new ArrayList<>();
    /**
     * Names for the current batch; the indexes in ossFaile refer to positions in this list.
     */
    private List<String> ossUrlList = new ArrayList<>();

    Activity activity;
    public OnClickOss mOnClickOss;

    /**
     * Needed before OssUpPic, because UpLoadPic uses both oss and activity; the bucket name is
     * fixed here.
     */
    public void upOss(Activity activity, OSS oss) {
        this.activity = activity;
        this.oss = oss;
        testBucket = "sigma-static";
    }

    /**
     * 上传图片
     *
     * @param picUrllist 图片url集合
     * @param ossScesss  url成功集合
     */
    public void OssUpPic(List<String> picUrllist, List<String> ossScesss) {
        // All state is instance-wide, so leftovers from an earlier batch are cleared before the
        // caller's lists are copied in.
        picFlag = true;
        ossUrlList.clear();
        ossScess.clear();
        ossFaile.clear();
        ossUrlList.addAll(picUrllist);
        ossScess.addAll(ossScesss);
        // With an empty picUrllist, UpLoadPic(0) reaches the end check at once and reports true
        // with only the seeded names.
        UpLoadPic(0);
    }

    /**
     * Moves to count + 1 either directly or from the upload callback, so uploads run strictly one
     * after another. Example: names [a, b, c] with a already stored, b succeeding and c failing
     * gives false, [a, b], [2].
     */
    private void UpLoadPic(int count) {
        if (count == ossUrlList.size()) {
            if (mOnClickOss != null) {
                mOnClickOss.onClickConfirm(picFlag, ossScess, ossFaile);
            }
            return;
        }
        //去重复校验
        if (ossScess.contains(ossUrlList.get(count)) || ossUrlList.get(count).startsWith("share")) {
            if (!ossScess.contains(ossUrlList.get(count))) {
                ossScess.add(ossUrlList.get(count));
            }
            UpLoadPic(count + 1);
            return;
        }
        // The remote key is the school id, then "/notice/", then the name; the local source is the
        // image cache path plus the same name.
        ossFilePaht = SpData.getInstance().getSchoolId() + "/notice/" + ossUrlList.get(count);
        uploadFilePath = FileUtils.IMAGE_CACHE_PATH + ossUrlList.get(count);
        PutObjectRequest put = new PutObjectRequest(testBucket, ossFilePaht, uploadFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("UpPicToOss", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("UpPicToOss", "UploadSuccess");
                Log.e("UpPicToOss", result.getETag());
                Log.e("UpPicToOss", result.getRequestId());
                //上传完成后删除本地存储路径的图片
                FileUtil.delFile1(uploadFilePath);
                // Recording the result and starting the next step happen on the UI thread, so the
                // lists and the final listener call are touched there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ossScess.add(ossUrlList.get(count));
                        UpLoadPic(count + 1);
                    }
                });
            }
            @Override
            public void onFailure(PutObjectRequest reques, ClientException clientExcepion, ServiceException serviceException) {
                //当失败时 进行日志打印
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("UpPicToOss", serviceException.getErrorCode());
                    Log.e("UpPicToOssId", serviceException.getRequestId());
                    Log.e("UpPicToOss", serviceException.getHostId());
                    Log.e("UpPicToOss", serviceException.getRawMessage());
                }
                // A failure still advances, so one bad file does not stop the rest of the batch.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        picFlag = false;
                        ossFaile.add(count);
                        UpLoadPic(count + 1);
                    }
                });
            }
        });
    }

    public void setOnClickOss(OnClickOss onClickOss) {
        mOnClickOss = onClickOss;
    }

    /**
     * flag is false if any upload failed, scess lists the stored names with the seeded ones first,
     * and falie lists the failed positions in the submitted list.
     */
    public interface OnClickOss {
        void onClickConfirm(Boolean flag, List<String> scess, List<Integer> falie);
    }

}
