/*
 * Loads a teacher's job-message history and then the ordinary message history from the
 * notification server, and hands both lists to the presenter in one onSuccess call. getJobFinish
 * must run first. On success, on a nonzero result code and on a network error alike, it chains
 * into getHisMsg, passing either the job list or null. Only getHisMsg talks to the presenter: it
 * reports success, a server warning or a failure. Both requests read the login name, school id and
 * server URL from the SpData singleton when they run, and may narrow the query with a startTime
 * taken from the DbHelper's stored time moved back one day.
 */
package com.solvador.teachers.mvp.modle;

import android.util.Log;

import com.google.gson.Gson;
import com.solvador.teachers.bean.notice.NoticeHistoryRespInfo;
import com.solvador.teachers.bean.notice.NoticeJobHisRespInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.mvp.base.BaseModel;
import com.solvador.teachers.mvp.presenter.NoticeFragPresenter;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class NoticeFragModle extends BaseModel {
    /**
     * Captured once in the constructor; its getters are read again on every request, so changes to
     * the stored login or server URL apply to the next call.
     */
    SpData mSpData;
    NoticeFragPresenter presenter;

    public NoticeFragModle(NoticeFragPresenter presenter) {
        this.presenter = presenter;
        mSpData = SpData.getInstance();
    }

    /**
     * 获取普通消息历史记录
     */

    public void getHisMsg(final ArrayList<NoticeJobHisRespInfo.JobMessageInfo> jobFinish, final DbHelper dbhelper) {
        // A blank result means nothing is stored locally, so the else branch sends no startTime
        // and the server applies no lower time bound.
        String startTime = dbhelper.getNowDbTime();
        HashMap<String, String> mParamMap = new HashMap<>();
        if (!StringUtils.isBlank(startTime)) {
            long atime = DataUtils.String2Long(startTime);
            // Moves the start back by 86,400,000 ms (one day), so records near the stored time are
            // fetched again. For example, a parsed value of 1,000,000,000,000 becomes
            // 999,913,600,000 before it is formatted back to a string.
            atime = atime - 24 * 60 * 60 * 1000;
            startTime = DataUtils.formatTotalTime(atime);
            mParamMap.put("userLoginId", mSpData.getLoginName());
            mParamMap.put("systemType", "3");
            mParamMap.put("schoolId", mSpData.getSchoolId());
            mParamMap.put("startTime", startTime);
            mParamMap.put("page", "1");
            mParamMap.put("page-size", "0");
        } else {
            mParamMap.put("userLoginId", mSpData.getLoginName());
            mParamMap.put("systemType", "3");
            mParamMap.put("schoolId", mSpData.getSchoolId());
            mParamMap.put("page", "1");
            mParamMap.put("page-size", "0");
        }
        OkHttpUtils.get()
                .params(mParamMap)
                .url(mSpData.getServerUrl() + "/isccloudnotify/v1/msg/gethismsg")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("hismsg", "e==:" + e);
                        presenter.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        Log.e("hismsg", "hismsg==:" + response);
                        NoticeHistoryRespInfo historyRespInfo = gson.fromJson(response, NoticeHistoryRespInfo.class);
                        // Only resultCode 0 counts as success. jobFinish may be null here when the
                        // job request failed or returned a nonzero code, so the presenter must
                        // accept a null first list.
                        if (historyRespInfo.getResultCode() == 0) {
                            presenter.onSuccess(jobFinish, historyRespInfo.getList());
                        } else {
                            // The server's own resultDesc is passed on as the warning text.
                            presenter.onSuccessWarn(historyRespInfo.getResultDesc());
                        }
                    }
                });

    }

    /**
     * 获取作业消息历史记录
     */

    public void getJobFinish(final DbHelper dbhelper) {
        // Same parameter building as getHisMsg, but the reference time comes from getNowJobDbTime
        // with argument 0.
        String startTime = dbhelper.getNowJobDbTime(0);
        HashMap<String, String> mParamMap = new HashMap<>();
        if (!StringUtils.isBlank(startTime)) {
            long atime = DataUtils.String2Long(startTime);
            atime = atime - 24 * 60 * 60 * 1000;
            startTime = DataUtils.formatTotalTime(atime);
            mParamMap.put("userLoginId", mSpData.getLoginName());
            mParamMap.put("systemType", "3");
            mParamMap.put("schoolId", mSpData.getSchoolId());
            mParamMap.put("startTime", startTime);
            mParamMap.put("page", "1");
            mParamMap.put("page-size", "0");
        } else {
            mParamMap.put("userLoginId", mSpData.getLoginName());
            mParamMap.put("systemType", "3");
            mParamMap.put("schoolId", mSpData.getSchoolId());
            mParamMap.put("page", "1");
            mParamMap.put("page-size", "0");
        }
        OkHttpUtils.get()
                .params(mParamMap)
                .url(mSpData.getServerUrl() + "/isccloudnotify/v1/msg/gethisjobmsg")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("jobhismsg", "e=11=:" + e);
                        // A failed job request does not stop the chain: ordinary messages still
                        // load, with no job list.
                        getHisMsg(null, dbhelper);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();

                        Log.e("jobhismsg", "jobhismsg=11=:" + response);
                        NoticeJobHisRespInfo historyRespInfo = gson.fromJson(response, NoticeJobHisRespInfo.class);
                        if (historyRespInfo.getResultCode() == 0) {
                            // Chains the second request while the job list is held, so both lists
                            // reach the presenter together.
                            getHisMsg(historyRespInfo.getList(), dbhelper);
                        } else {
                            getHisMsg(null, dbhelper);
                        }
                    }
                });
    }
}
