/*
 * Fetches a class's feedback details for one message from the notify service and reports the
 * outcome to a ClassFeedBackPresent. getInstance hands out one shared model, and
 * getClassFeedBackDetail builds a JSON request, posts it asynchronously, and parses the reply in
 * an anonymous callback. Each reply leads to one presenter call: onFailure for transport errors,
 * bad JSON or an empty body; onSuccess with the detail list when the result code is 0;
 * onSuccessWarn with the server's description otherwise.
 */
package com.solvador.teachers.mvp.feedback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvador.teachers.bean.isread.ClassFeedBackDetailReqInfo;
import com.solvador.teachers.bean.isread.ClassFeedBackDetailResqInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ClassFeedBackModel {
    private static ClassFeedBackModel instance;

    /**
     * Checks for null without locking, then checks again under the class lock, so a thread that
     * waited on the lock does not build a second instance.
     */
    public static ClassFeedBackModel getInstance() {
        if (instance == null)
            synchronized (ClassFeedBackModel.class) {
                if (instance == null)
                    instance = new ClassFeedBackModel();
            }
        return instance;
    }

    /**
     * Returns at once, and the result arrives later through the presenter. The service path is
     * appended straight to baseUrl, so a baseUrl ending in a slash gives a double slash.
     */
    public void getClassFeedBackDetail(String baseUrl, String schoolId, String classId, Integer msgId, Integer readedFlag, final ClassFeedBackPresent classFeedBackPresent) {
        String url = baseUrl + "/isccloudnotify/v1/msg/getclassesfeedbackdetail";
        ClassFeedBackDetailReqInfo cfbdReqInfo = new ClassFeedBackDetailReqInfo();
        cfbdReqInfo.setClassesId(classId);
        cfbdReqInfo.setMsgId(msgId);
        cfbdReqInfo.setReadedFlag(readedFlag);
        cfbdReqInfo.setSchoolId(schoolId);
        // systemType is always sent as 3, while the other four fields come from the arguments.
        cfbdReqInfo.setSystemType(3);

        OkHttpUtils.postString().url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(cfbdReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        classFeedBackPresent.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        ClassFeedBackDetailResqInfo classFeedBackDetailResqInfo;
                        try {
                            // A body that is not valid JSON for the response type throws here and
                            // goes to the presenter as a failure.
                            classFeedBackDetailResqInfo = gson.fromJson(response, ClassFeedBackDetailResqInfo.class);
                        } catch (JsonSyntaxException e) {
                            classFeedBackPresent.onFailure(e);
                            return;
                        }
                        // Gson returns null for an empty body, so that case becomes a failure with
                        // a fixed message rather than a null dereference below.
                        if (classFeedBackDetailResqInfo == null) {
                            classFeedBackPresent.onFailure(new JsonSyntaxException("返回为空"));
                            return;
                        }
                        // Only code 0 counts as success. Any other code is passed on as warning
                        // text, not as a failure.
                        if (classFeedBackDetailResqInfo.getResultCode() == 0) {
                            List<ClassFeedBackDetailResqInfo.DetailInfosBean> detailInfos = classFeedBackDetailResqInfo.getDetailInfos();
                            classFeedBackPresent.onSuccess(detailInfos, 0);
                        } else {
                            classFeedBackPresent.onSuccessWarn(classFeedBackDetailResqInfo.getResultDesc());
                        }
                    }
                });
    }
}
