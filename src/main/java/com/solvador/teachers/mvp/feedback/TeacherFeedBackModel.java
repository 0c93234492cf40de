/*
 * Requests the teacher-side feedback details for one message and passes the outcome to a
 * TeacherFeedBackPresent. getInstance returns a single shared model. getTeacherFeedBackDetail
 * fills a request bean, posts it as JSON and parses the reply in an anonymous callback. Transport
 * errors, unparsable JSON and an empty body reach onFailure, result code 0 delivers the detail
 * list through onSuccess, and any other code sends the server's description to onSuccessWarn.
 */
package com.solvador.teachers.mvp.feedback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvador.teachers.bean.isread.TeacherFeedBackDetailReqInfo;
import com.solvador.teachers.bean.isread.TeacherFeedBackDetailResqInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class TeacherFeedBackModel {
    private static TeacherFeedBackModel instance;

    /**
     * The lock is taken only while the instance is still null, and the second check inside it
     * keeps creation to one instance.
     */
    public static TeacherFeedBackModel getInstance() {
        if (instance == null)
            synchronized (TeacherFeedBackModel.class) {
                if (instance == null)
                    instance = new TeacherFeedBackModel();
            }
        return instance;
    }

    /**
     * Returns immediately, and the presenter receives the result later. The endpoint path is
     * appended directly to currentUrl.
     */
    public void getTeacherFeedBackDetail(String currentUrl, String schoolId,String msgType,Integer msgId,Integer readedFlag, String subjectId,final TeacherFeedBackPresent teacherFeedBackPresent) {
        String url = currentUrl + "/isccloudnotify/v1/msg/getfeedbackdetailbymsgid";
        TeacherFeedBackDetailReqInfo tfbdResqInfo = new TeacherFeedBackDetailReqInfo();
        tfbdResqInfo.setSchoolId(schoolId);
        tfbdResqInfo.setMsgType(msgType);
        tfbdResqInfo.setMsgId(msgId);
        tfbdResqInfo.setReadedFlag(readedFlag);
        // The request carries school, message type, message id and read flag from the arguments,
        // plus a systemType that is always 3.
        tfbdResqInfo.setSystemType(3);
        OkHttpUtils.postString().url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(tfbdResqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        teacherFeedBackPresent.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        TeacherFeedBackDetailResqInfo tfbdResqInfo;
                        try {
                            // Malformed JSON throws JsonSyntaxException, which is reported as a
                            // failure instead of propagating.
                            tfbdResqInfo = gson.fromJson(response, TeacherFeedBackDetailResqInfo.class);
                        } catch (JsonSyntaxException e) {
                            teacherFeedBackPresent.onFailure(e);
                            return;
                        }
                        // Gson yields null for an empty body, which would otherwise fail on
                        // getResultCode below.
                        if (tfbdResqInfo == null) {
                            teacherFeedBackPresent.onFailure(new JsonSyntaxException("返回为空"));
                            return;
                        }
                        // Only result code 0 hands over the detail list. Other codes become a
                        // warning carrying the server's description.
                        if (tfbdResqInfo.getResultCode() == 0) {
                            List<TeacherFeedBackDetailResqInfo.DetailInfosBean> detailInfos = tfbdResqInfo.getDetailInfos();
                            teacherFeedBackPresent.onSuccess(detailInfos, 0);
                        } else {
                            teacherFeedBackPresent.onSuccessWarn(tfbdResqInfo.getResultDesc());
                        }
                    }
                });
    }
}
