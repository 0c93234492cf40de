/*
 * Wraps the account endpoints: password change, phone check, verification code, register, password
 * reset, bind, unbind and logout. Each method builds a request bean or path, sends it
 * asynchronously with OkHttpUtils and returns at once. The response is parsed with Gson and
 * reported through the caller's BaseListener. A resultCode of 0 counts as success; other codes are
 * passed on as warnings with the server's text. Binding, registration, the phone check and logout
 * also write to the shared SpData store, which the other model classes read later.
 */
package com.solvador.teachers.mvp.modle;

import android.util.Log;

import com.google.gson.Gson;
import com.solvador.teachers.bean.BindReqInfo;
import com.solvador.teachers.bean.BindRespInfo;
import com.solvador.teachers.bean.CommonRespInfo;
import com.solvador.teachers.bean.ForgetPwdReqInfo;
import com.solvador.teachers.bean.PwdChangeReqInfo;
import com.solvador.teachers.bean.RegistReqInfo;
import com.solvador.teachers.bean.UnBindReqInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.mvp.base.BaseListener;
import com.solvador.teachers.mvp.base.BaseModel;
import com.solvador.teachers.utils.SignCheckUtil;
import com.solvador.teachers.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * <p>账户model层(改密、注册、解绑、绑定等)</p>
 */
public class AccountModel extends BaseModel {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static AccountModel instance;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, makes two threads racing on the first call create only one model.
     */
    public static AccountModel getInstance() {
        if (instance == null) {
            synchronized (AccountModel.class) {
                if (instance == null) {
                    instance = new AccountModel();
                }
            }
        }
        return instance;
    }

    /**
     * 修改密码
     *
     * @param oldUserPwd 旧密码
     * @param newUserPwd 新密码
     * @param phoneNum   手机号
     * @param listener   成功/失败回调
     */
    public void changePwd(String oldUserPwd, String newUserPwd, String phoneNum, final BaseListener listener) {
        // Every JSON body built in this class sets the system type to 3, and this one is no
        // exception.
        PwdChangeReqInfo pwdReqInfo = new PwdChangeReqInfo();
        pwdReqInfo.setSystemType(3);
        pwdReqInfo.setPhoneNum(phoneNum);
        pwdReqInfo.setNewPasswd(newUserPwd);
        pwdReqInfo.setOldPasswd(oldUserPwd);

        // The bean is serialized by Gson into a JSON body. The callback runs later, so the method
        // returns before the server answers.
        OkHttpUtils.postString().url("http://cloud-api.example:18080/isccloud/v1/user/modifypasswd")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(pwdReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport-level errors reach the listener as onFailure with the
                        // exception itself.
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // A resultCode of 0 gives onSuccess(null, 0). Any other code counts as a
                        // server-side refusal and goes to onSuccessWarn with the server's
                        // description.
                        CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
                        if (respInfo.getResultCode() == 0) {
                            listener.onSuccess(null, 0);
                        } else {
                            listener.onSuccessWarn(respInfo.getResultDesc());
                        }
                    }
                });
    }

    /**
     * 解绑账号
     *
     * @param vertifyCode      验证码
     * @param phoneNum         手机号
     * @param relationUserId   关联用户id
     * @param relationUserName 关联用户名称
     * @param listener         成功/失败回调
     */
    public void unBindAccountNumber(String vertifyCode, String phoneNum, String relationUserId, String relationUserName, final BaseListener listener) {

        // The verification code, phone number and relation user id and name together identify the
        // binding to remove.
        UnBindReqInfo unBindReqInfo = new UnBindReqInfo();
        unBindReqInfo.setVertifyCode(vertifyCode);
        unBindReqInfo.setPhoneNumber(phoneNum);
        unBindReqInfo.setRelationUserId(relationUserId);
        unBindReqInfo.setRelationUserName(relationUserName);
        unBindReqInfo.setSystemType(3);

        OkHttpUtils.postString().url("http://cloud-api.example:18080/isccloud/v1/user/unbind")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(unBindReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
                        // The outcome mapping is the same as for changePwd: 0 gives
                        // onSuccess(null, 0), and anything else gives a warning with the server's
                        // description.
                        if (respInfo.getResultCode() == 0) {
                            listener.onSuccess(null, 0);
                        } else {
                            listener.onSuccessWarn(respInfo.getResultDesc());
                        }
                    }
                });
    }

    /**
     * 绑定账号
     *
     * @param loginName   登陆账号
     * @param jobNum      工号
     * @param teacherName 教师名称
     * @param inviteCode  邀请码
     * @param listener    成功/失败回调
     */
    public void bindAccountNumber(String loginName, final String jobNum, String teacherName, String inviteCode, final BaseListener listener) {

        // The login name is placed in the phoneNumber field, and the job number becomes the
        // relation user id.
        BindReqInfo bindReqInfo = new BindReqInfo();
        bindReqInfo.setPhoneNumber(loginName);
        bindReqInfo.setRelationUserId(jobNum);
        bindReqInfo.setRelationUserName(teacherName);
        bindReqInfo.setSystemType(3);
        // A blank invite code is never copied into the bean, so that field keeps the bean's
        // default.
        if (!StringUtils.isBlank(inviteCode)) {
            bindReqInfo.setInviteCode(inviteCode);
        }

        // Unlike the other account calls, this one uses the v2 path, and its reply is parsed as
        // BindRespInfo rather than CommonRespInfo.
        OkHttpUtils.postString().url("http://cloud-api.example:18080/isccloud/v2/user/bind")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(bindReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // BindRespInfo carries the per-school server URL and the school id, name
                        // and type, as well as the result code.
                        BindRespInfo respInfo = gson.fromJson(response, BindRespInfo.class);
                        if (respInfo.getResultCode() == 0) {
                            // All of this is persisted before onSuccess fires, so the listener
                            // already sees the new state. jobNum becomes the relation id that
                            // AuthModle later sends as userCode and userId. The server URL is
                            // stored after StringUtils.UrlWipe, and AuthModle and
                            // LoginModle.InitData append their paths to that stored value.
                            SpData.getInstance().setRelationId(jobNum);
                            SpData.getInstance().setBindingFlag(true);
                            SpData.getInstance().setServerUrl(StringUtils.UrlWipe(respInfo.getServerUrl()));
                            SpData.getInstance().saveSchoolId(respInfo.getSchoolId());
                            SpData.getInstance().saveSchoolName(respInfo.getSchoolName());
                            SpData.getInstance().saveSchoolType(respInfo.getSchoolType());
                            listener.onSuccess(null, 0);
                        } else {
                            listener.onSuccessWarn(respInfo.getResultDesc());
                        }
                    }
                });

    }

    /**
     * 校验手机号
     *
     * @param phone    手机号
     * @param listener 成功/失败回调
     */
    public void verifyPhone(final String phone, final BaseListener listener) {
        // The phone number is appended directly to the request path, with no request body.
        OkHttpUtils.get().url("http://cloud-api.example:18080/isccloud/v1/user/validphone/" + phone)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport error the listener receives code 3 first and then onFailure, in
                // that order.
                Log.e("phone", "onError: " + e.toString());
                listener.onSuccess(null, 3);
                listener.onFailure(e);
            }

            @Override
            public void onResponse(String response, int id) {

                Gson gson = new Gson();
                CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
                // Result codes map to listener codes: 0 gives 1, and -1 stores the phone as the
                // login name and then gives 2. Any other code, for example 5, gives 3 followed by
                // a warning with the server's text.
                if (respInfo.getResultCode() == 0) {
                    listener.onSuccess(null, 1);
                } else if (respInfo.getResultCode() == -1) {
                    SpData.getInstance().setLoginName(phone);
                    listener.onSuccess(null, 2);
                } else {
                    listener.onSuccess(null, 3);
                    listener.onSuccessWarn(respInfo.getResultDesc());
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phone    手机号
     * @param listener 成功/失败回调
     */
    public void getVerifyCode(String phone, final BaseListener listener) {
        // The millisecond timestamp and the phone are signed together by SignCheckUtil with a
        // fixed key string. The server receives the same timestamp in a header, alongside the
        // signature.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignCheckUtil.sign("SIGN_SECRET_PLACEHOLDER", timestamp, phone);
        //请求头: a为签名，b为时间戳
        OkHttpUtils.get().url("http://cloud-api.example:18080/isccloud/v1/user/vertifycode/" + phone)
                .addHeader("a", sign)
                .addHeader("b", timestamp)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error produces code 4 and then onFailure.
                        listener.onSuccess(null, 4);
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
                        // Only non-zero results reach the listener: code 50 plus a fixed message
                        // asking the user to wait two minutes. A resultCode of 0 triggers no
                        // listener call at all.
                        if (respInfo.getResultCode() != 0) {
                            listener.onSuccess(null, 50);
                            listener.onSuccessWarn("由于重复提交时间间隔太短，请在2分钟后再提交验证码请求。");
                        }
                    }
                });
    }

    /**
     * 注册
     *
     * @param pwd      密码
     * @param phone    手机号
     * @param code     验证码
     * @param listener 成功/失败回调
     */
    public void register(String pwd, final String phone, String code, final BaseListener listener) {
        // The registration body carries the password, phone, verification code and system type.
        RegistReqInfo registReqInfo = new RegistReqInfo();
        registReqInfo.setPasswd(pwd);
        registReqInfo.setPhoneNumber(phone);
        registReqInfo.setSystemType(3);
        registReqInfo.setVertifyCode(code);

        OkHttpUtils.postString().url("http://cloud-api.example:18080/isccloud/v1/user/regist")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(registReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
                        // On success the phone is saved as the login name and the listener
                        // receives code 5, not the 0 used by the other calls.
                        if (respInfo.getResultCode() == 0) {
                            SpData.getInstance().setLoginName(phone);
                            listener.onSuccess(null, 5);
                        } else {
                            listener.onSuccessWarn(respInfo.getResultDesc());
                        }
                    }
                });
    }

    /**
     * 忘记密码
     *
     * @param phoneNum   手机号
     * @param verifyCode 验证码
     * @param mdPwd      新密码
     * @param listener   成功/失败回调
     */
    public void forgetPwd(String phoneNum, String verifyCode, String mdPwd, final BaseListener listener) {
        // The reset body carries a verification code in place of the old password that changePwd
        // sends.
        ForgetPwdReqInfo forgetPwdReqInfo = new ForgetPwdReqInfo();
        forgetPwdReqInfo.setPhoneNum(phoneNum);
        forgetPwdReqInfo.setSystemType(3);
        forgetPwdReqInfo.setVertifyCode(verifyCode);
        forgetPwdReqInfo.setNewPasswd(mdPwd);

        // Success and failure are handled as in changePwd.
        OkHttpUtils.postString().url("http://cloud-api.example:18080/isccloud/v1/user/resetpasswd")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(forgetPwdReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
                        if (respInfo.getResultCode() == 0) {
                            listener.onSuccess(null, 0);
                        } else {
                            listener.onSuccessWarn(respInfo.getResultDesc());
                        }
                    }
                });
    }

    /**
     * 登出
     *
     * @param listener 成功/失败回调
     */
    public void logout(final BaseListener listener) {
        // Any HTTP response, whatever its body, clears all SpData and reports onSuccess(null, 0)
        // without parsing. Only transport errors reach onFailure.
        OkHttpUtils.get().url("http://cloud-api.example:18080/isccloud/logout").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(String s, int id) {
                SpData.getInstance().clearData();
                // Data is cleared before the listener is told, so the listener already finds the
                // store empty.
                listener.onSuccess(null, 0);
            }
        });
    }
}
