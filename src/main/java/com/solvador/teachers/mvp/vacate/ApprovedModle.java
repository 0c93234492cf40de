/*
 * Sends a teacher's decision on a leave request to the server and reports the outcome to an
 * ApprovedPresent. getInstance lazily creates one shared instance, and permitLeave posts a JSON
 * request body holding the decision status, the record id, a fixed system type of 3 and the
 * current time. The reply is parsed into CommonRespInfo. Transport errors and unreadable or empty
 * replies go to onFailure, result code 0 goes to onSuccess with no data, and any other code goes
 * to onSuccessWarn with the server's description.
 */
package com.solvador.teachers.mvp.vacate;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvador.teachers.bean.ApprovedReqInfo;
import com.solvador.teachers.bean.CommonRespInfo;
import com.solvador.teachers.utils.DataUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class ApprovedModle {
    private static ApprovedModle instance;
    /**
     * The inner null check runs again under the class lock, so a thread that waited on the lock
     * reuses the instance made by the first thread.
     */
    public static ApprovedModle getInstance() {
        if (instance == null) {
            synchronized (ApprovedModle.class) {
                if (instance == null) {
                    instance = new ApprovedModle();
                }
            }
        }
        return instance;
    }


    public void permitLeave(String url, Integer confirmStatus, Integer recordId, final ApprovedPresent present) {
        // The confirm time is the local time at the moment of the call, in 24-hour form with
        // seconds.
        String nowTime = DataUtils.getNowTime("yyyy-MM-dd HH:mm:ss");
        ApprovedReqInfo approvedReqInfo = new ApprovedReqInfo();
        approvedReqInfo.setConfirmStatus(confirmStatus);
        approvedReqInfo.setRecordId(recordId);
        approvedReqInfo.setSystemType(3);
        approvedReqInfo.setConfirmTime(nowTime);
        OkHttpUtils
                .postString()
                .url(url + "/isccloudcheck/v1/auditleaveinfo")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(approvedReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        present.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CommonRespInfo respInfo;
                        try {
                            respInfo = gson.fromJson(response, CommonRespInfo.class);
                        } catch (JsonSyntaxException e) {
                            present.onFailure(e);
                            return;
                        }
                        // Gson returns null instead of throwing when the body is empty, so that
                        // case is reported as a failure of its own.
                        if (respInfo == null) {
                            present.onFailure(new JsonSyntaxException("返回为空"));
                            return;
                        }
                        // A non-zero code is a refusal from the server, so it reaches the
                        // presenter as a warning with text rather than as an exception.
                        if (respInfo.getResultCode()==0) {
                            present.onSuccess(null,0);
                        }else{
                            present.onSuccessWarn(respInfo.getResultDesc());
                        }
                    }
                });
    }
}
