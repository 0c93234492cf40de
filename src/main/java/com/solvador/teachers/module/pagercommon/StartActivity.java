/*
 * Runs the splash screen. initView opens the local database and starts a delay timer, and when a
 * server address, school id and relation id are all stored it posts an init request; the reply
 * refreshes the stored profile and then triggers an auth request. When the timer finishes, the
 * callback set in initListener starts a background service and routes to an exit, the upgrade
 * screen, the guide, login, or the home screen after push setup. oldDb and onDestroy share the
 * database handle.
 */
package com.solvador.teachers.module.pagercommon;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.InitReqInfo;
import com.solvador.teachers.bean.InitRespInfo;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.hooligan.GrayService;
import com.solvador.teachers.mvp.presenter.AuthPresent;
import com.solvador.teachers.mvp.view.AuthView;
import com.solvador.teachers.utils.DelayTimer;
import com.solvador.teachers.utils.MyDatabaseUtil;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 欢迎页
 */
public class StartActivity extends SimpleActivity implements AuthView {

    //退出应用
    public static final String FINISH_PAGER = "finish_pager";
    private DelayTimer mTimer;
    private Context mContext;
    private SpData spData;
    private MyDatabaseUtil myDatabaseUtil;
    private SQLiteDatabase db;
    private AuthPresent mAuthPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        mContext = this;
        spData = SpData.getInstance();
        myDatabaseUtil = new MyDatabaseUtil(mContext);
        // Opens or creates a private database file in app storage; the handle stays open until
        // oldDb or onDestroy closes it.
        db = mContext.openOrCreateDatabase("sigma_teacher", mContext.MODE_PRIVATE, null);
        //关闭信鸽推送调试日志
        XGPushConfig.enableDebug(this, false);
        mTimer = new DelayTimer(1500, 500);
        mTimer.start();
        // The presenter is created before initData runs, because the init callbacks call getAuth
        // on it.
        mAuthPresent = new AuthPresent(this);

        //获取学校参数
        if (StringUtils.isNotBlank(spData.getServerUrl()) && StringUtils.isNotBlank(spData.getSchoolId()) && StringUtils.isNotBlank(spData.getRelationId())) {
            //启动网络请求，从服务器获取数据
            initData(spData.getRelationId());
        }
    }

    @Override
    protected void initListener() {
        // mTimer is created in initView, so this relies on initView running before initListener.
        mTimer.setOnClickFinish(new DelayTimer.OnClickFinish() {
            @Override
            public void onClickFinish() {
                //开启Service
                Intent grayIntent = new Intent(MyApplication.getInstance(), GrayService.class);
                startService(grayIntent);
                // Checked in this order: no network, then a database that oldDb flags, then first
                // login, then missing auto-login or binding; each route except the upgrade screen
                // finishes this activity.
                if (!NetUtils.isNetWorkAvaliable(mContext)) {
                    //弹出Toast后，并自动关闭当前页面
                    showToast(R.string.http_error2);
                    finish();
                } else if (oldDb()) {
                    //升级
                    startActivity(UpDataActivity.class);
                } else {
                    // First login wins over the other flags, so a user marked as first login sees
                    // the guide even when auto-login and binding are both set.
                    if (mSpData.getFirstLoginState()) {
                        Intent intent = new Intent(mContext, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (!mSpData.getAutoLogin() || !mSpData.getBinddingFlag()) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        //删除阿里旧推送
                        removeAliPushMsg();
                        //腾讯推送初始化
                        initTPushMsg();
                        // Alias removal and push registration report only to their own callbacks,
                        // which do not affect this navigation.
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    //删除阿里推送别名
    private void removeAliPushMsg(){
        // The stored login name is the alias removed; both callbacks ignore the result.
        String alias = SpData.getInstance().getLoginName();
        PushServiceFactory.getCloudPushService().removeAlias
                (alias, new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {

                    }
                });
    }

    //初始化腾讯推送
    private void initTPushMsg() {
        // Registers this device with the stored login name as the push account; success and
        // failure are only logged.
        String account = SpData.getInstance().getLoginName();//绑定的手机号
        XGPushManager.registerPush(MyApplication.getContext(), account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "StartActivity - 注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "StartActivity - 注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    @Override
    public void authScess() {
        Log.e("hcz", "获取用户权限成功.......");
    }

    /**
     * 初始化
     *
     * @param userId
     */
    public void initData(String userId) {
        InitReqInfo initReqInfo = new InitReqInfo();
        // The system type is sent as the fixed value 3, and the user id is the stored relation id
        // that initView passes in.
        initReqInfo.setSystemType(3);
        initReqInfo.setUserId(userId);
        initReqInfo.setSchoolId(spData.getSchoolId());

        OkHttpUtils.postString()
                .url(spData.getServerUrl() + "/isccloudconfig/v1/teacher/init")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(initReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A failed request still triggers the auth request when a login name is
                        // stored, so auth does not depend on init succeeding.
                        if (StringUtils.isNotBlank(spData.getLoginName())) {
                            mAuthPresent.getAuth();
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        final InitRespInfo respInfo = gson.fromJson(response, InitRespInfo.class);
                        // The profile is stored only for result code 0, but every reply ends in
                        // the same login-name check before getAuth.
                        if (respInfo.getResultCode() == 0) {
                            Log.e("hcz", "初始化接口调用..........");
                            InitRespInfo.UserInfoBean userInfo = respInfo.getUserInfo();
                            if (userInfo != null) {
                                spData.saveAutoLogin(true);
                                spData.saveUserPic(userInfo.getUserPic());
                                spData.saveTeacherName(userInfo.getUserName());
                                spData.setRelationId(userInfo.getUserId());
                                spData.saveGender(userInfo.getGender());
                                spData.saveSchoolId(userInfo.getSchoolId());
                                spData.saveDuty(userInfo.getDuty());
                                // A null coin is stored as "0"; otherwise the number is stored as
                                // text, so 12 becomes "12".
                                if (userInfo.getCoin() != null) {
                                    spData.saveCoin(userInfo.getCoin() + "");
                                } else {
                                    spData.saveCoin("0");
                                }
                                spData.setModuleInfoList(gson.toJson(userInfo.getAppModuleInfoList()));
                            } else {
                                // A successful reply without user info keeps the old stored
                                // profile and only shows a toast.
                                showToast("获取用户信息为空，请联系相关人员");
                            }
                            if (StringUtils.isNotBlank(spData.getLoginName())) {
                                mAuthPresent.getAuth();
                            }
                        } else {
                            if (StringUtils.isNotBlank(spData.getLoginName())) {
                                mAuthPresent.getAuth();
                            }
                        }
                    }
                });
    }

    /**
     * Returns the stored flag for the current relation id when the history_msg table exists.
     * Otherwise it closes the handle, deletes the database and returns false, so a missing table
     * sends the user down the normal routes rather than to the upgrade screen.
     */
    private Boolean oldDb() {
        Boolean aBoolean = false;
        //判断history_msg表是否存在，不存在则删除数据库
        if (myDatabaseUtil.tabIsExist("history_msg")) {
            aBoolean = myDatabaseUtil.querDbFlag(SpData.getInstance().getRelationId());
        } else {
            db.close();
            myDatabaseUtil.deleteDatabase(mContext);
            // Nulling the handle stops onDestroy from closing it a second time.
            db = null;
        }
        return aBoolean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database is closed here only if oldDb has not already deleted it and cleared the
        // handle.
        mTimer.cancel();
        if (db != null) {
            db.close();
        }
    }
}
