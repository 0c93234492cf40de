/*
 * Requests the leave requests waiting for approval for one school and user, and passes them to a
 * WaitApprovedPresent given with each call. A single shared instance is created lazily through
 * double-checked locking. The server reply is parsed with Gson: resultCode 0 delivers the leave
 * list, any other code delivers the server's resultDesc as a warning, and a network error delivers
 * the exception. getDemoData builds a fixed list of sample leave entries in memory, with no
 * network access.
 */
package com.solvador.teachers.mvp.modle;

import com.google.gson.Gson;
import com.solvador.teachers.bean.WaitApprovedResqInfo;
import com.solvador.teachers.mvp.presenter.WaitApprovedPresent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WaitApprovedModel {
    private static WaitApprovedModel instance = null;
    private Object demoData;

    /**
     * The outer null check skips the lock once the instance exists. The inner check runs under the
     * class lock, so two threads that both saw null create only one instance.
     */
    public static WaitApprovedModel getInstance() {
        if (instance == null) {
            synchronized (WaitApprovedModel.class) {
                if (instance == null) {
                    instance = new WaitApprovedModel();
                }
            }
        }

        return instance;
    }

    /**
     * serverUrl is used as a prefix for the endpoint path; schoolId and userId are sent as query
     * parameters. Results arrive asynchronously on the callback, not as a return value.
     */
    public void getWaitApproved(String serverUrl, String schoolId, String userId, final WaitApprovedPresent present) {
        OkHttpUtils
                .get()
                .url(serverUrl + "/isccloudcheck/v1/pendingapproval")
                .addParams("schoolId", schoolId)
                .addParams("userId", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        present.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        WaitApprovedResqInfo waitApprovedResqInfo = gson.fromJson(response, WaitApprovedResqInfo.class);
                        // Only resultCode 0 is treated as success; the leave list is passed on as
                        // parsed and may be null if the reply has no such field.
                        if (waitApprovedResqInfo.getResultCode() == 0) {
                            //假条审核列表
                            List<WaitApprovedResqInfo.LeaveInfoBean> leaveInfoList = waitApprovedResqInfo.getLeaveInfoList();
                            present.onSuccess(leaveInfoList, 0);
                        } else {
                            present.onSuccessWarn(waitApprovedResqInfo.getResultDesc());
                        }
                    }
                });
    }



    /**
     * Returns nine entries in three groups of three, indexed 0 to 8. The index is appended to the
     * name and to the last seconds digit of each time, so i = 4 gives "张三4" and times ending in
     * ":04". Indices 0 to 2 get status 1 and duration 3; indices 3 to 5 get status 2, duration 0.5
     * and an end time on the start day; indices 6 to 8 get status 3 and duration 5.
     */
    public List<WaitApprovedResqInfo.LeaveInfoBean> getDemoData() {
        List<WaitApprovedResqInfo.LeaveInfoBean> leaveInfoList = new ArrayList<>();
        leaveInfoList.clear();
        for (int i = 0; i < 3; i++) {
            WaitApprovedResqInfo.LeaveInfoBean leaveBean = new WaitApprovedResqInfo.LeaveInfoBean();
            leaveBean.setUserName("张三" + i);
            leaveBean.setCommitTime("2017-8-23 15:58:0" + i);
            leaveBean.setStartTime("2017-8-24 15:58:0" + i);
            leaveBean.setEndTime("2017-8-26 15:58:0" + i);
            leaveBean.setDuration(3);
            leaveBean.setConfirmStatus(1);
            leaveBean.setLeaveMarks(i+"请假模拟未审批内容!未审批!未审批!未审批!未审批!未审批!未审批!未审批!未审批!未审批!未审批!未审批!未审批!未审批!未审批!");
            leaveInfoList.add(leaveBean);
        }
        for (int i = 3; i < 6; i++) {
            WaitApprovedResqInfo.LeaveInfoBean leaveBean = new WaitApprovedResqInfo.LeaveInfoBean();
            leaveBean.setUserName("张三" + i);
            leaveBean.setCommitTime("2017-8-23 15:58:0" + i);
            leaveBean.setStartTime("2017-8-24 15:58:0" + i);
            leaveBean.setEndTime("2017-8-24 18:00:0" + i);
            leaveBean.setDuration((float) 0.5);
            leaveBean.setConfirmStatus(2);
            leaveBean.setLeaveMarks(i+"请假模拟已通过内容!已通过!已通过!已通过!已通过!已通过!已通过!已通过!已通过!已通过!已通过!已通过!已通过!已通过!已通过!");
            leaveInfoList.add(leaveBean);
        }
        for (int i = 6; i < 9; i++) {
            WaitApprovedResqInfo.LeaveInfoBean leaveBean = new WaitApprovedResqInfo.LeaveInfoBean();
            leaveBean.setUserName("张三" + i);
            leaveBean.setCommitTime("2017-8-23 15:58:0" + i);
            leaveBean.setStartTime("2017-8-24 15:58:0" + i);
            leaveBean.setEndTime("2017-8-28 15:58:0" + i);
            leaveBean.setDuration(5);
            leaveBean.setConfirmStatus(3);
            leaveBean.setLeaveMarks(i+"请假模拟未通过内容!未通过!未通过!未通过!未通过!未通过!未通过!未通过!未通过!未通过!未通过!未通过!未通过!未通过!");
            leaveInfoList.add(leaveBean);
        }
        return leaveInfoList;
    }
}
