/*
 * Performs login and the follow-up init request, then fills SpData with the account state the rest
 * of the app reads. Login saves the response and credentials and re-registers push aliases. It
 * reports code 1 when the account is inactive or lacks a server URL. Otherwise it continues into
 * InitData, which calls the school's server and reports code 2 once the user profile is stored.
 * The remaining methods manage push alias registration and fetch storage credentials.
 */
package com.solvador.teachers.mvp.modle;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.InitReqInfo;
import com.solvador.teachers.bean.InitRespInfo;
import com.solvador.teachers.bean.LoginReqInfo;
import com.solvador.teachers.bean.LoginRespInfo;
import com.solvador.teachers.bean.OssTokenRespInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.mvp.presenter.LoginPresent;
import com.solvador.teachers.utils.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * <p>登录model</p>
 */

public class LoginModle {

    /**
     * Lazily created shared instance; getInstance uses double-checked locking.
     */
    private static LoginModle instance;
    /**
     * The store handle is captured once, when the model is built, and all methods read and write
     * through it.
     */
    private SpData mSpData = SpData.getInstance();

    public static LoginModle getInstance() {
        if (instance == null) {
            synchronized (LoginModle.class) {
                if (instance == null) {
                    instance = new LoginModle();
                }
            }
        }
        return instance;
    }

    /**
     * 登录
     *
     * @param userName 账号
     * @param userPwd  密码
     * @param listener 成功/失败回调
     */
    public void Login(final String userName, final String userPwd, final LoginPresent listener) {

        // The user name is sent as the login id, together with the password and system type 3.
        LoginReqInfo loginReqInfo = new LoginReqInfo();
        Log.e("test", "userName==:" + userName);
        loginReqInfo.setUserLoginId(userName);
        loginReqInfo.setPasswd(userPwd);
        loginReqInfo.setSystemType(3);

        // Failures before any reply reach the presenter's onFailure; server replies are handled
        // below.
        OkHttpUtils.postString().url("http://cloud-api.example:18080/isccloud/v1/user/login")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(loginReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("test", "login==:" + response);
                        Gson gson = new Gson();
                        LoginRespInfo respInfo = gson.fromJson(response, LoginRespInfo.class);
                        if (respInfo.getResultCode() == 0) {
                            // The order matters here: the push helpers read the login name from
                            // SpData, so they must run after setLoginName. The alias removed and
                            // the account registered are therefore those of the user who has just
                            // logged in.
                            mSpData.saveLogin(respInfo);
                            mSpData.setLoginName(userName);
                            mSpData.setLoginPwd(userPwd);
                            removeAliPushMsg();
                            initTPushMsg();
                            //已激活且有服务地址时才初始化
                            if (!respInfo.isActiveFlag() || StringUtils.isBlank(respInfo.getServerUrl())) {
                                // For example, with activeFlag false, or with serverUrl blank,
                                // login stops here with code 1. InitData is skipped, so no profile
                                // data is fetched.
                                listener.onSuccess(1);
                            } else {
                                // InitData builds its address from the server URL held in SpData,
                                // not from this response, and passes the response's relation id as
                                // the user id.
                                InitData(respInfo.getRelationId(), listener);
                            }
                        } else {
                            listener.onSuccessWarn(respInfo.getResultDesc());
                        }
                    }
                });

    }

    /**
     * 获取初始化数据
     *
     * @param userId   账号Id
     * @param listener 成功/失败回调
     */
    public void InitData(String userId, final LoginPresent listener) {

        // The init body combines the user id with the school id already stored in SpData.
        InitReqInfo initReqInfo = new InitReqInfo();
        initReqInfo.setSystemType(3);
        initReqInfo.setUserId(userId);
        //把schoolId取出来，加入到init请求参数中
        initReqInfo.setSchoolId(mSpData.getSchoolId());

        OkHttpUtils.postString().url(mSpData.getServerUrl() + "/isccloudconfig/v1/teacher/init")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(initReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error is turned into a warning with a fixed network message,
                        // not onFailure, so the presenter gets no exception here.
                        Log.e("test", "init=e=:" + e.toString());
                        listener.onSuccessWarn("服务连接异常，请检查您的网络设置...");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("test", "init==:" + response);
                        Gson gson = new Gson();
                        InitRespInfo respInfo = gson.fromJson(response, InitRespInfo.class);
                        // Only a 0 result with non-null user info enables auto-login and stores
                        // the profile. A 0 result with no user info is turned into a fixed warning
                        // instead.
                        if (respInfo.getResultCode() == 0) {
                            InitRespInfo.UserInfoBean userInfo = respInfo.getUserInfo();
                            if (userInfo != null) {
                                mSpData.saveAutoLogin(true);
                                mSpData.saveUserPic(userInfo.getUserPic());
                                mSpData.saveTeacherName(userInfo.getUserName());
                                // The relation id from login is overwritten by the user id
                                // returned here, and the same happens to the school id.
                                mSpData.setRelationId(userInfo.getUserId());
                                mSpData.saveGender(userInfo.getGender());
                                mSpData.saveSchoolId(userInfo.getSchoolId());
                                mSpData.saveDuty(userInfo.getDuty());
                                // The module list is serialized back into a JSON string, because
                                // the store holds it as text.
                                mSpData.setModuleInfoList(gson.toJson(userInfo.getAppModuleInfoList()));
                                // The coin value is stored as text: a coin of 12 is saved as "12",
                                // and a missing value as "0".
                                if (userInfo.getCoin() != null) {
                                    mSpData.saveCoin("" + userInfo.getCoin());
                                } else {
                                    mSpData.saveCoin("0");
                                }

                                // Code 2 tells the presenter that both login and init have
                                // finished.
                                listener.onSuccess(2);
                            } else {
                                listener.onSuccessWarn("获取用户信息为空，请联系相关人员");
                            }
                        } else {
                            listener.onSuccessWarn(respInfo.getResultDesc());
                        }
                    }
                });
    }

    //阿里推送注册
    public void initAliPushMsg() {
        // Adds the stored login name as an alias with the cloud push service. Both callbacks
        // ignore the outcome.
        String loginName = mSpData.getLoginName();
        PushServiceFactory.getCloudPushService().addAlias(loginName, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }

    //阿里解绑推送
    private void removeAliPushMsg() {
        // Removes the stored login name's alias from the cloud push service. Failures are ignored.
        String loginName = mSpData.getLoginName();
        PushServiceFactory.getCloudPushService().removeAlias(loginName, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }

    //信鸽推送注册
    private void initTPushMsg() {
        // Registers the device with the XG push manager under the stored login name. The outcome
        // is only logged.
        String loginName = mSpData.getLoginName();
        XGPushManager.registerPush(MyApplication.getContext(), loginName, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "登录 - 注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "登录 - 注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

    }

    /**
     * ossToken获取
     */
    public void getOssToken(String userName) {
        // Requests credentials for the given user name rather than the stored one. Errors and
        // non-zero results leave SpData unchanged.
        OkHttpUtils.get().url("http://cloud-api.example:18080/isccloud/v1/oss/gettoken/" + userName)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int id) {

                Gson gson = new Gson();
                OssTokenRespInfo respInfo = gson.fromJson(response, OssTokenRespInfo.class);
                if (respInfo.getResultCode() == 0) {
                    // The three credential parts are saved separately to SpData, just as
                    // AuthModle.getOssToken does.
                    mSpData.saveOssKeyId(respInfo.getAccessKeyId());
                    mSpData.saveOssKeySecret(respInfo.getAccessKeySecret());
                    mSpData.saveOssToken(respInfo.getSecurityToken());
                }
            }
        });
    }
}
