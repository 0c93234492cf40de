/*
 * Fetches one day's consumption details for a user and reports the outcome to a
 * ConsumeDailyPresent. A GET goes to serverUrl plus the CONSUME_DAILY_URL path, with schoolId,
 * userCode and consumeDate as query parameters, and Gson parses the body into
 * ConsumeDetailResqInfo. Network errors, unparsable JSON and an empty body go to onFailure; result
 * code 0 goes to onSuccess with the data, and any other code goes to onSuccessWarn with the
 * server's description.
 */
package com.solvador.teachers.mvp.consume;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvador.teachers.bean.consume.ConsumeDetailResqInfo;
import com.solvador.teachers.common.Constant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ConsumeDailyModel {
    private static ConsumeDailyModel instance;

    /**
     * Creates the single shared instance on first call; the second check inside the lock stops a
     * thread that waited there from building another one.
     */
    public static ConsumeDailyModel getInstance() {
        if (instance == null) {
            synchronized (ConsumeDailyModel.class) {
                if (instance == null) {
                    instance = new ConsumeDailyModel();
                }
            }
        }
        return instance;
    }

    /**
     * 某一天的消费明细
     */
    public void getConsumeDailyData(String serverUrl, String schoolId, String userCode, String consumeDate, final ConsumeDailyPresent present) {
        OkHttpUtils.get().url(serverUrl + Constant.CONSUME_DAILY_URL)
                .addParams("schoolId", schoolId)
                .addParams("userCode", userCode)
                .addParams("consumeDate", consumeDate)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        present.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ConsumeDetailResqInfo resqInfo;
                        try {
                            resqInfo = new Gson().fromJson(response, ConsumeDetailResqInfo.class);
                        } catch (JsonSyntaxException e) {
                            present.onFailure(e);
                            return;
                        }
                        // Gson returns null rather than throwing for an empty body, so this check
                        // turns that case into a failure.
                        if (resqInfo == null) {
                            present.onFailure(new JsonSyntaxException("返回为空"));
                            return;
                        }
                        if (resqInfo.getResultCode() == 0) {
                            present.onSuccess(resqInfo.getData(), 0);
                        } else {
                            present.onSuccessWarn(resqInfo.getResultDesc());
                        }
                    }
                });
    }
}
