/*
 * Fetches the leave requests waiting for approval for one school and user, and passes them to a
 * VacatePresent. getVacateList sends a GET request with schoolId and userId as query parameters
 * and hands the reply to VacateListCallBack, which holds the presenter. The callback sends
 * transport errors and bad or empty JSON to onFailure, result code 0 to onSuccess with the leave
 * list, and any other code to onSuccessWarn.
 */
package com.solvador.teachers.mvp.vacate;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvador.teachers.bean.vacate.VacateListResqInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class VacateModel {
    private static VacateModel instance;

    public static VacateModel getInstance() {
        if (instance == null) {

            synchronized (VacateModel.class) {
                if (instance == null) {
                    instance = new VacateModel();
                }
            }
        }
        return instance;
    }

    public void getVacateList(String url, String schoolId, String userId, VacatePresent vacatePresent) {
        OkHttpUtils.get().url(url + "/isccloudcheck/v1/pendingapproval")
                .addParams("schoolId", schoolId)
                .addParams("userId", userId)
                .build()
                .execute(new VacateListCallBack(vacatePresent));

    }


    /**
     * This is an inner class and not a static one, so each callback also keeps a reference to the
     * model that created it.
     */
    private class VacateListCallBack extends StringCallback {
        private VacatePresent vacatePresent;

        public VacateListCallBack(VacatePresent vacatePresent) {
            this.vacatePresent = vacatePresent;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            vacatePresent.onFailure(e);
        }

        @Override
        public void onResponse(String response, int id) {
            Gson gson = new Gson();
            VacateListResqInfo vacateListResqInfo;
            try {
                vacateListResqInfo = gson.fromJson(response, VacateListResqInfo.class);
            } catch (JsonSyntaxException e) {
                vacatePresent.onFailure(e);
                return;
            }
            // An empty response body makes Gson return null, and that is reported as a failure.
            if (vacateListResqInfo == null) {
                vacatePresent.onFailure(new JsonSyntaxException("返回为空"));
                return;
            }
            if (vacateListResqInfo.getResultCode()==0) {
                // The list is passed on as parsed. If the reply has no such field, Gson leaves it
                // null.
                List<VacateListResqInfo.LeaveInfoBean> list = vacateListResqInfo.getLeaveInfoList();
                vacatePresent.onSuccess(list,0);
            }else{
                vacatePresent.onSuccessWarn(vacateListResqInfo.getResultDesc());
            }
        }
    }
}
