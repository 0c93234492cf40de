/*
 * Loads a teacher's permissions from the per-school server whose address was saved in SpData,
 * keyed by the stored school id and relation id. getAuthInfo fetches the list of message types,
 * and getAuthTarget fetches the target data for one type. Both report to an AuthPresent.
 * getAuthTarget is given its loop position and the loop size, so only the last position reports
 * failure. getOssToken fetches storage credentials for the stored login name and saves them to
 * SpData.
 */
package com.solvador.teachers.mvp.modle;

import com.google.gson.Gson;
import com.solvador.teachers.bean.AuthRespInfo;
import com.solvador.teachers.bean.NotifitargetRespInfo;
import com.solvador.teachers.bean.NotifyTargetReqInfo;
import com.solvador.teachers.bean.OssTokenRespInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.mvp.presenter.AuthPresent;
import com.solvador.teachers.utils.LogUtil;
import com.solvador.teachers.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * <p>权限获取model层  -- 获取教师权限字段、权限菜单栏(tag)</p>
 */
public class AuthModle {

    /**
     * Lazily created shared instance; getInstance uses the same double-checked locking as the
     * other models.
     */
    private static AuthModle instance;

    public static AuthModle getInstance() {
        if (instance == null) {
            synchronized (AuthModle.class) {
                if (instance == null) {
                    instance = new AuthModle();
                }
            }
        }
        return instance;
    }

    /**
     * 教师权限字段获取
     *
     * @param present p层回调
     */
    public void getAuthInfo(final AuthPresent present) {

        //从sp中取出URL
        if (StringUtils.isNotBlank(SpData.getInstance().getServerUrl())) {

            // This request runs only when a server URL is stored; without one, onFail is called
            // immediately with no request. The school id and relation id travel as query
            // parameters.
            OkHttpUtils.get().url(SpData.getInstance().getServerUrl() + "/isccloudconfig/v1/teacher/getnotifytypes")
                    .addParams("schoolId", SpData.getInstance().getSchoolId())
                    .addParams("userCode", SpData.getInstance().getRelationId())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A transport error is reported as onFail, with no exception passed.
                    present.onFail();
                }

                @Override
                public void onResponse(String response, int i) {
                    LogUtil.e("auth==", response);
                    Gson gson = new Gson();
                    // A resultCode of 0 hands the message type list to onSuccessAuthInfo, along
                    // with the Gson instance used for parsing. Any other code gives onFail.
                    AuthRespInfo respInfo = gson.fromJson(response, AuthRespInfo.class);
                    if (respInfo.getResultCode() == 0) {
                        List<String> authInfos = respInfo.getMessageTypeList();
                        present.onSuccessAuthInfo(authInfos, gson);
                    } else {
                        present.onFail();
                    }
                }
            });
        } else {
            present.onFail();
        }
    }

    /**
     * 教师权限获取
     *
     * @param msgType  调用接口参数类型
     * @param size     权限获取集合长度
     * @param position 当前循环的位置
     * @param present  p层回调
     */
    public void getAuthTarget(final String msgType, final int size, final int position, final AuthPresent present) {

        // The body names one message type and identifies the teacher by the bound job number and
        // the school id.
        NotifyTargetReqInfo reqInfo = new NotifyTargetReqInfo();
        reqInfo.setMsgType(msgType);
        //已绑定账号的工号
        reqInfo.setUserId(SpData.getInstance().getRelationId());
        reqInfo.setSchoolId(SpData.getInstance().getSchoolId());

        // The loop position is used as the request id, so the id seen in onResponse equals the
        // position. Several of these calls can be in flight at once, and their replies may arrive
        // in any order.
        OkHttpUtils.postString().id(position).url(SpData.getInstance().getServerUrl() + "/isccloudconfig/v1/teacher/getnotifitarget")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(reqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is reported only for the last position. For example, with size
                        // 3, errors at positions 0 and 1 stay silent and only position 2 calls
                        // onFail.
                        if (position == size - 1) {
                            present.onFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        NotifitargetRespInfo respInfo = gson.fromJson(response, NotifitargetRespInfo.class);
                        if (respInfo.getResultCode() == 0) {
                            if (respInfo.getTargetInfo() != null) {
                                respInfo.getTargetInfo().getProps();
                                // The raw response text is passed on together with the message
                                // type, the Gson instance and the request id. This lets the
                                // presenter match the reply to its call.
                                present.onSuccesssAuthTag(response, msgType, gson, id);
                            } else {
                                // A success code with no target info is treated like an error, and
                                // is likewise reported only at the last position.
                                if (position == size - 1) {
                                    present.onFail();
                                }
                            }
                        } else {
                            if (position == size - 1) {
                                present.onFail();
                            }
                        }
                    }
                });
    }

    /**
     * ossToken获取
     */
    public void getOssToken() {
        // The login name stored in SpData is appended to the path. Errors are ignored, and a
        // non-zero result leaves the stored credentials untouched.
        OkHttpUtils.get().url("http://cloud-api.example:18080/isccloud/v1/oss/gettoken/" + SpData.getInstance().getLoginName())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response, int id) {

                Gson gson = new Gson();
                OssTokenRespInfo respInfo = gson.fromJson(response, OssTokenRespInfo.class);
                if (respInfo.getResultCode() == 0) {
                    // The access key id, secret and security token are saved separately to SpData,
                    // for later reads by other code.
                    SpData.getInstance().saveOssKeyId(respInfo.getAccessKeyId());
                    SpData.getInstance().saveOssKeySecret(respInfo.getAccessKeySecret());
                    SpData.getInstance().saveOssToken(respInfo.getSecurityToken());
                }
            }
        });
    }

}
