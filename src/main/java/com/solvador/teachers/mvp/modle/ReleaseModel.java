/*
 * Publishes notices and assignments to a school notification service. Each Upload method copies
 * the caller's lists into shared fields, turns attachment names into full URLs under the school's
 * notice path, and serialises a request bean with Gson. It posts that bean as JSON, then reports
 * the outcome to the ReleasePresent passed in. UploadPic sends one request per selected range and
 * gathers every reply into one summary, while the job and individuation methods send a single
 * request carrying the whole range list. UploadOss puts a cached local file into object storage
 * under the same school notice path the URLs point to, and all callers share one instance along
 * with its list fields and failure flag.
 */
package com.solvador.teachers.mvp.modle;

import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.CommonRespInfo;
import com.solvador.teachers.bean.release.SendIndividuationReqInfo;
import com.solvador.teachers.bean.release.SendJobReqInfo;
import com.solvador.teachers.bean.release.SendReqInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.mvp.presenter.ReleasePresent;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.utils.oss.PutObjectSamples;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Callers reach the single shared instance through getInstance rather than constructing it.
 */
public class ReleaseModel {
    private static ReleaseModel instance = null;
    /**
     * Working copies of the caller's lists, cleared and refilled at the start of each Upload
     * method; UploadPic's callbacks read selectName by request id after the method itself has
     * returned.
     */
    List<String> selectId = new ArrayList<>();
    List<String> urlList = new ArrayList<>();
    List<String> selectName = new ArrayList<>();
    /**
     * Set when any range in the current UploadPic batch fails; reset at the start of every Upload
     * method and handed to the presenter alongside the message.
     */
    private boolean flag = false;

    /**
     * Creates the instance lazily, checking a second time under the class lock so two threads
     * arriving together build only one.
     */
    public static ReleaseModel getInstance() {
        if (instance == null) {
            synchronized (ReleaseModel.class) {
                if (instance == null) {
                    instance = new ReleaseModel();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the same notice separately to each selected range and, once every range has answered,
     * passes one combined success/failure message to the presenter.
     */
    public void UploadPic(final List<String> selectIdList, final List<String> urlListList, final List<String> selectNameList, final String content, int forceFlag, final String msgType,
                          int objectType, final ReleasePresent present) {
        flag = false;
        selectId.clear();
        selectId.addAll(selectIdList);
        urlList.clear();
        urlList.addAll(urlListList);
        selectName.clear();
        selectName.addAll(selectNameList);
        Log.e("objectType", "objectType==" + objectType);
        // The success list starts with the marker "1." and the failure list with a newline and
        // "2."; the length check further down treats trimmed success text longer than these two
        // characters as proof that a name was appended.
        final StringBuilder buildScess = new StringBuilder();
        buildScess.append("1.");
        final StringBuilder buildFail = new StringBuilder();
        buildFail.append("\n").append("2.");
        // A one-element array lets the anonymous callbacks increment a counter that the enclosing
        // method must declare final.
        final int[] answered = {0}; //各班的回答先后不定，全部回来后再提示
        List<String> okhttpUrlList = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            String url = urlList.get(i);
            if (url.contains("http://")) {
                okhttpUrlList.add(url);
            } else {
                okhttpUrlList.add("http://static-files.example/" + SpData.getInstance().getSchoolId() + "/notice/" + url);

            }
        }
        Log.e("url", "====" + okhttpUrlList.toString());
        // One request per selected range; each carries the same attachments, content and flags but
        // its own range id.
        for (int i = 0; i < selectId.size(); i++) {
            SendReqInfo sendReqInfo = new SendReqInfo();
            sendReqInfo.setAccessoryUrls(okhttpUrlList);
            sendReqInfo.setContent(content);
            sendReqInfo.setForceReadFlag(forceFlag);
            sendReqInfo.setMsgType(msgType);
            sendReqInfo.setRangeId(selectId.get(i));
            sendReqInfo.setSubject("");
            Log.e("objectType", "objectType111111==" + objectType);
            sendReqInfo.setTargetType(objectType);
            sendReqInfo.setUserId(SpData.getInstance().getRelationId());
            sendReqInfo.setSchoolId(SpData.getInstance().getSchoolId());
            sendReqInfo.setUserName(SpData.getInstance().getTeacherName());
            OkHttpUtils
                    .postString()
                    .id(i)
                    .url(SpData.getInstance().getServerUrl() + "/isccloudnotify/v1/notification/send")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(new Gson().toJson(sendReqInfo))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onResponse(null, id); //网络出错：该班记为发布失败，一并汇总
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            // Gson returns null for a null body, so the network-error path also
                            // lands in the failure branch.
                            CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
                            if (respInfo != null && respInfo.getResultCode() == 0) {
                                buildScess.append("[").append(selectName.get(id)).append("] ");
                            } else {
                                flag = true;
                                buildFail.append("[").append(selectName.get(id)).append("] ");
                            }
                            // Only the reply that brings the count to selectName.size() builds the
                            // dialog, so the presenter is called once per batch and not at all
                            // when no range was selected; selectName must match selectId in length
                            // and order.
                            if (++answered[0] == selectName.size()) {
                                String diologContent;
                                if (flag) {
                                    // Example: A succeeds and B fails, giving "1.[A] " plus the
                                    // success text, followed directly by "2.[B] " plus the failure
                                    // text, with the leading newline trimmed off. If every range
                                    // failed, the success text is skipped and only "1." precedes
                                    // the failure list.
                                    if (buildScess.toString().trim().length() > 2) {
                                        buildScess.append(UIUtils.getResources().getString(R.string.release_success));
                                    }
                                    buildFail.append(UIUtils.getResources().getString(R.string.release_no_success));
                                    diologContent = buildScess.toString().trim() + buildFail.toString().trim();
                                } else {
                                    buildScess.append(UIUtils.getResources().getString(R.string.release_success));
                                    diologContent = buildScess.toString().trim();
                                }
                                present.uploadScess(diologContent, flag);
                            }
                        }
                    });
        }
    }

    /**
     * Sends one job request carrying the whole range list, with no per-range summary; selectName
     * is left untouched here.
     */
    public void UploadJobPic(List<String> rangeList, final List<String> urlListList, final String content, int publicFlag, int finishedFlag, final ReleasePresent present) {
        flag = false;
        selectId.clear();
        selectId.addAll(rangeList);
        urlList.clear();
        urlList.addAll(urlListList);
        List<String> okhttpUrlList = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            String url = urlList.get(i);
            if (url.contains("http://")) {
                okhttpUrlList.add(url);
            } else {
                okhttpUrlList.add("http://static-files.example/" + SpData.getInstance().getSchoolId() + "/notice/" + url);
            }
        }
        Log.e("url", "====" + okhttpUrlList.toString());
        SendJobReqInfo sendReqInfo = new SendJobReqInfo();
        sendReqInfo.setAccessoryUrls(okhttpUrlList);
        sendReqInfo.setContent(content);
        sendReqInfo.setPublicFlag(publicFlag);
        sendReqInfo.setFinishedFlag(finishedFlag);
        sendReqInfo.setRangeList(rangeList);
        sendReqInfo.setUserId(SpData.getInstance().getRelationId());
        sendReqInfo.setSchoolId(SpData.getInstance().getSchoolId());
        sendReqInfo.setUserName(SpData.getInstance().getTeacherName());
        // A network error and a non-zero result code both end in uploadFail; only result code 0
        // reaches uploadScess, with the plain success text.
        OkHttpUtils
                .postString()
                .url(SpData.getInstance().getServerUrl() + "/isccloudnotify/v1/notification/jobsend")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(sendReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        present.uploadFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
                        if (respInfo != null && respInfo.getResultCode() == 0) {
                            String diologContent = UIUtils.getResources().getString(R.string.release_success);
                            // flag was reset at the start of this method and nothing in this
                            // method sets it.
                            present.uploadScess(diologContent, flag);
                        } else {
                            present.uploadFail();
                        }
                    }
                });
    }

    /**
     * Handles attachments the same way as UploadPic, but makes a single request to the
     * special-send endpoint with all ranges in one list, so one reply decides the outcome.
     */
    public void UploadIndividuationPic(List<String> rangeList, List<String> urlListList, String content, int forceFlag, String msgType,
                                       int objectType, final ReleasePresent present) {
        flag = false;
        selectId.clear();
        selectId.addAll(rangeList);
        urlList.clear();
        urlList.addAll(urlListList);
        Log.e("objectType", "objectType==" + objectType);
        List<String> okhttpUrlList = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            String url = urlList.get(i);
            if (url.contains("http://")) {
                okhttpUrlList.add(url);
            } else {
                okhttpUrlList.add("http://static-files.example/" + SpData.getInstance().getSchoolId() + "/notice/" + url);
            }
        }
        Log.e("url", "====" + okhttpUrlList.toString());
        SendIndividuationReqInfo sendReqInfo = new SendIndividuationReqInfo();
        sendReqInfo.setAccessoryUrls(okhttpUrlList);
        sendReqInfo.setContent(content);
        sendReqInfo.setForceReadFlag(forceFlag);
        sendReqInfo.setMsgType(msgType);
        sendReqInfo.setRangeIdList(rangeList);
        sendReqInfo.setSubject("");
        Log.e("objectType", "objectType111111==" + objectType);
        sendReqInfo.setTargetType(objectType);
        sendReqInfo.setUserId(SpData.getInstance().getRelationId());
        sendReqInfo.setSchoolId(SpData.getInstance().getSchoolId());
        sendReqInfo.setUserName(SpData.getInstance().getTeacherName());
        OkHttpUtils
                .postString()
                .url(SpData.getInstance().getServerUrl() + "/isccloudnotify/v1/notification/specialsend")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(sendReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        present.uploadFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // A null body or parse result, or any non-zero code, falls to uploadFail.
                        CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
                        if (respInfo != null && respInfo.getResultCode() == 0) {
                            if (respInfo.getResultCode() == 0) {
                                String diologContent = UIUtils.getResources().getString(R.string.release_success);
                                present.uploadScess(diologContent, flag);
                            }
                        } else {
                            present.uploadFail();
                        }
                    }
                });
    }

    /**
     * Builds the object key schoolId/notice/name and the local path from the image cache directory
     * plus the same name, so the file must already be cached under that name.
     */
    public void UploadOss(OSS oss, String ossUrl) {
        String uploadObject = SpData.getInstance().getSchoolId() + "/notice/" + ossUrl;
        String uploadFilePath = FileUtils.IMAGE_CACHE_PATH + ossUrl;
        Log.e("ossurl", "==" + uploadObject);
        Log.e("ossurl", "==" + uploadFilePath);
        // The bucket name is fixed here; the put starts asynchronously and this method returns
        // without waiting or telling any presenter.
        PutObjectSamples putObjectSamples = new PutObjectSamples(oss, "sigma-static", uploadObject, uploadFilePath);
        putObjectSamples.asyncPutObjectFromLocalFile();
    }
}
