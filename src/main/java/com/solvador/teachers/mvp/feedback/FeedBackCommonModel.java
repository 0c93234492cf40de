/*
 * Posts a feedback-detail query for one message and grade and reports the outcome to a
 * FeedBackCommonPresent through the named inner class FeedBackDetailCallback. getInstance returns
 * one shared model, and getFeedBackDetail fills the request bean and hands the presenter to a new
 * callback for each call. The callback turns transport errors, unparsable JSON and empty replies
 * into onFailure, and result code 0 into onSuccess with the sinfos list. Any other code goes to
 * onSuccessWarn with the server's description.
 */
package com.solvador.teachers.mvp.feedback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvador.teachers.bean.isread.FeedBackDetailReqInfo;
import com.solvador.teachers.bean.isread.FeedBackDetailResqInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class FeedBackCommonModel {
    private static FeedBackCommonModel instance;

    /**
     * Double-checked creation: the inner null check under the class lock stops a second thread
     * that waited on the lock from creating another instance.
     */
    public static FeedBackCommonModel getInstance() {
        if (instance == null)
            synchronized (FeedBackCommonModel.class) {
                if (instance == null)
                    instance = new FeedBackCommonModel();
            }
        return instance;
    }

    /**
     * Asynchronous, and nothing is returned. Unlike the other models, readedFlag is a String here
     * and is sent exactly as given. systemType is always 3.
     */
    public void getFeedBackDetail(String baseUrl, String schoolId, Integer msgId, String gradeId, String readedFlag, Integer type, final FeedBackCommonPresent feedBackCommonPresent) {
        String url = baseUrl + "/isccloudnotify/v1/msg/getfeedbackdetail";
        FeedBackDetailReqInfo feedBackDetailReqInfo = new FeedBackDetailReqInfo();
        feedBackDetailReqInfo.setSchoolId(schoolId);
        feedBackDetailReqInfo.setMsgId(msgId);
        feedBackDetailReqInfo.setGradeId(gradeId);
        feedBackDetailReqInfo.setReadedFlag(readedFlag);
        feedBackDetailReqInfo.setType(type);
        feedBackDetailReqInfo.setSystemType(3);
        // The bean becomes the JSON body via Gson and is sent with a UTF-8 JSON content type.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(feedBackDetailReqInfo))
                .build()
                .execute(new FeedBackDetailCallback(feedBackCommonPresent));
    }

    /**
     * Each request gets its own callback holding its own presenter, so replies to overlapping
     * requests go back to the presenter that asked.
     */
    private class FeedBackDetailCallback extends StringCallback {
        private FeedBackCommonPresent feedBackCommonPresent;
        public FeedBackDetailCallback(FeedBackCommonPresent feedBackCommonPresent) {
            this.feedBackCommonPresent = feedBackCommonPresent;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            feedBackCommonPresent.onFailure(e);
        }

        @Override
        public void onResponse(String response, int id) {
            Gson gson = new Gson();
            FeedBackDetailResqInfo feedBackDetailResqInfo;
            try {
                feedBackDetailResqInfo = gson.fromJson(response, FeedBackDetailResqInfo.class);
            } catch (JsonSyntaxException e) {
                feedBackCommonPresent.onFailure(e);
                return;
            }
            // An empty body parses to null in Gson, so it is reported as a failure with a fixed
            // message.
            if (feedBackDetailResqInfo == null) {
                feedBackCommonPresent.onFailure(new JsonSyntaxException("返回为空"));
                return;
            }
            // Code 0 passes the sinfos list on, which is null if the reply lacked that field.
            // Other codes are treated as a server warning, not an error.
            if (feedBackDetailResqInfo.getResultCode() == 0) {
                List<FeedBackDetailResqInfo.SinfosBean> sinfos = feedBackDetailResqInfo.getSinfos();
                feedBackCommonPresent.onSuccess(sinfos, 0);
            } else {
                feedBackCommonPresent.onSuccessWarn(feedBackDetailResqInfo.getResultDesc());
            }
        }
    }
}
