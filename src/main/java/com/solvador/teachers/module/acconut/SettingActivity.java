/*
 * Shows the account settings screen with three rows: change password, check for updates and log
 * out. Clicks reach onClick through the ButterKnife bindings. Log out first asks for confirmation
 * in a dialog, then sends the logout request through AccountPresent, which answers through the
 * CommonView callbacks. A success with the LOGOUT flag, a response failure and a request failure
 * all end in the same local logout. That logout removes the push aliases, clears stored login
 * data, opens the start screen and closes this one.
 */
package com.solvador.teachers.module.acconut;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.mvp.presenter.AccountPresent;
import com.solvador.teachers.mvp.view.CommonView;
import com.solvador.teachers.utils.AppConfig;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.utils.update.UpdateManager;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.supertextview.SuperTextView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class SettingActivity extends SimpleActivity implements CommonView {  //设置活动界面

    @BindView(R.id.top_view)
    TopView topView;  //标题布局
    @BindView(R.id.stv_change_pwd)
    SuperTextView stvChangePwd;  //修改密码
    @BindView(R.id.stv_version_updating)
    SuperTextView stvVersionUpdating;  //版本更新
    @BindView(R.id.stv_logout)
    SuperTextView stvLogout;  //退出登录

    private Context mContext;  //上下文
    /**
     * Login name read once in initView and used as the alias removed from the Alibaba Cloud push
     * service at logout.
     */
    private String phoneNumber;  //手机号码
    private AccountPresent accountPresent; //交互类
    /**
     * Set to 1 only when the dialog's confirm button is pressed, just before the logout request is
     * sent.
     */
    private int loadingTag = 0;   //加载标识
    /**
     * Flag value that onResponseSuccess compares against; a success with any other flag does
     * nothing here.
     */
    public static final int LOGOUT = 0;   //退出标识

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mContext = this;
        phoneNumber = mSpData.getLoginName();

        topView.setTitleCenterTv(UIUtils.getString(R.string.mine_setting));  //设置标题栏
        topView.setTitleRightIvVisble(false);  //不显示右边的控件
        // Shows the app's version name with a "V" prefix on the right side of the update row.
        stvVersionUpdating.setRightString("V"+ AppConfig.getVersionName(mContext));//当前版本号
        topView.setOnClickLeft(new TopView.OnClickLeft() {    //左边点击事件
            @Override
            public void onClickLeft() {
               finish();
               // Passes 0 as the enter animation and the platform fade-out as the exit animation
               // when leaving this screen.
               overridePendingTransition(0, android.R.anim.fade_out);
            }
        });

        // The presenter gets this activity as its CommonView, so its results arrive in the
        // callback methods below.
        accountPresent = new AccountPresent(this);
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.stv_change_pwd, R.id.stv_version_updating, R.id.stv_logout})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.stv_change_pwd:
                startActivity(ChangePwdActivity.class);
                break;
            case R.id.stv_version_updating:
                UpdateManager updateManager = UpdateManager.getInstance();
                // The update check is handed to the shared UpdateManager instance, with this
                // activity as context.
                updateManager.up(SettingActivity.this,true);
                break;
            case R.id.stv_logout:
                showLogoutDialog();
                break;
        }
    }

    //展示退出登录对话框
    private void showLogoutDialog(){
        // Declared final so that the button listeners below can dismiss this same dialog instance.
        final NormalDialog normalLogoutDialog = new NormalDialog(mContext);
        normalLogoutDialog.isTitleShow(true)
                .title("温馨提示")
                .titleTextSize(18)
                .titleTextColor(UIUtils.getColor(R.color.common_blue_text_color))
                .cornerRadius(10)
                .content("您确定要退出么?")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(UIUtils.getColor(R.color.common_black_text_color))
                .contentTextSize(18)
                .style(1)
                .btnText("确定", "取消")
                .btnTextSize(18, 18)
                .btnTextColor(UIUtils.getColor(R.color.common_black_text_color),
                        UIUtils.getColor(R.color.common_grey_text_color))
                .dividerColor(UIUtils.getColor(R.color.common_line_color))
                .show();

        // The first listener belongs to the "确定" button and starts logout; the second belongs to
        // "取消" and only closes the dialog.
        normalLogoutDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        loadingTag = 1;
                        if(loadingTag == 1){
                            // The request's result arrives later through onResponseSuccess or a
                            // failure callback, while the dialog closes right away.
                            accountPresent.logoutPresent();//退出登录时调用
                            normalLogoutDialog.dismiss();
                        }

                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        normalLogoutDialog.dismiss();
                    }
                });
        // Only the two buttons close the dialog; a tap outside it is ignored.
        normalLogoutDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showProgress() {
        showLoging();
    }

    @Override
    public void hideProgress() {
        disLoding();
    }


    @Override
    public void onRequestFailure() {
        logout();    //请求失败时同样退出登录
    }


    @Override
    public void onResponseSuccess(int flag) {
         if(flag == LOGOUT){
             logout();
         }
    }

    @Override
    public void onResponseFailure(String message) {
        // A server-side error also leads to a local logout, so confirming signs the user out on
        // this device whatever the server replies.
        logout();
    }

    /**
     * Shows a toast, detaches both push services, wipes stored data, returns to the start screen
     * and closes this activity.
     */
    private void logout(){
        showToast("退出成功");
        //清除推送的别名
        removeAliPushMsg();
        //解除腾讯推送
        removeTPushMsg();
        //清除SP数据
        SpData.getInstance().clearData();
        //跳转到登录页面
        Intent intent = new Intent(mContext, StartActivity.class);
        // CLEAR_TOP closes any activities above an existing StartActivity in the task instead of
        // stacking a new one, and NEW_TASK lets the launch start a task if needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        //发送广播-finish掉首页
        Intent intentFinish = new Intent("finish_main");
        // Sent through LocalBroadcastManager on the application context, so only receivers inside
        // this app that are registered for "finish_main" get it.
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
        finish();
    }

    //去除推送阿里云的别名
    private void removeAliPushMsg() {
        // Both callback bodies are empty, so a failed alias removal neither stops nor changes the
        // logout.
        PushServiceFactory.getCloudPushService().removeAlias(phoneNumber, new CommonCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }

    //去除推送腾讯别名
    private void removeTPushMsg() {
        // Calls registerPush with the account "*" and only logs the device token or the error
        // code; the result has no effect on the logout.
        XGPushManager.registerPush(mContext, "*", new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush","退出应用 - 解绑成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush","退出应用 - 解绑失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

}
