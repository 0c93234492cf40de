/*
 * Unbinds the signed-in teacher account after confirming it with an SMS verification code.
 * Pressing send starts a 120-second countdown that keeps the button disabled, clears the code
 * field and requests a code over HTTP with signed headers. Pressing confirm checks the code and
 * the network. It then passes the code, the phone number and the stored relation id and teacher
 * name to AccountPresent.unBindAccountNumber. The presenter answers through the CommonView
 * methods: success clears push aliases and unbind-related data and returns to the main screen,
 * while a failure matching the active_string resource clears all stored data and returns to the
 * start screen.
 */
package com.solvador.teachers.module.acconut;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.CommonRespInfo;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.MainActivity;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.mvp.presenter.AccountPresent;
import com.solvador.teachers.mvp.view.CommonView;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.SignCheckUtil;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.RippleAdjuster;
import com.solvador.teachers.view.shapetextview.ShapeTextView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 解绑账号界面
 */
public class UnBindActivity extends SimpleActivity implements CommonView {


    @BindView(R.id.title_view)
    TopView mTitleView;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_send_verify_code)
    TextView tvSendVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.stv_confirm)
    ShapeTextView mStvConfirm;

    private Context mContext;   //上下文
    /**
     * Created in initView, then cancelled and set to null in onDestroy; onClick skips sending a
     * code while it is null.
     */
    private TimeCount timecount;  //计时状态
    private String phoneNum; //手机号码
    /**
     * This field and the two relation fields below are filled fresh on each confirm click, not at
     * startup.
     */
    private String vertifyCode; //验证码
    private String relationUserId; //关联的用户id
    private String relationUserName;  //关联的用户昵称
    private AccountPresent accountPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbind;
    }

    @Override
    protected void initView() {
        mContext = this;
        // The login name is the phone number shown on screen and used for the code request, the
        // unbind call and the alias removal.
        phoneNum = mSpData.getLoginName();
        //初始化view
        mTitleView.setTitleBg(R.color.white);
        mTitleView.setTitleCenterTv(UIUtils.getString(R.string.unbind_accound));
        mTitleView.setTitleCenterTvColor(R.color.colorFontMain);
        mTitleView.setTitleLeftIv(R.mipmap.icon_left_back);
        mTitleView.setTitleRightVisble(false);
        mStvConfirm.setAdjuster(new RippleAdjuster(getResources().getColor(R.color.colorPrimaryLight)));
        // A blank login name only leaves the phone field empty; the code request still uses
        // phoneNum as it is.
        if(StringUtils.isNotBlank(phoneNum)){
            tvPhoneNum.setText(phoneNum);
        }else{
            tvPhoneNum.setText("");
        }
        //初始化验证码时间
        timecount = new TimeCount(120 * 1000, 1000);//构造TimeCount对象,总共的时间,每隔多少时间更新一次时间
        accountPresent = new AccountPresent(this);
    }

    @Override
    protected void initListener() {
        mTitleView.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
    }

    @OnClick({R.id.stv_confirm, R.id.tv_send_verify_code})
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.stv_confirm:  //确定
                //检查验证码是否为空
                if(StringUtils.isBlank(etVerifyCode.getText().toString().trim())){
                    showToast(R.string.verfycode);
                    return;
                }
                //检查网络是否打开
                if(!NetUtils.isNetWorkAvaliable(mContext)){
                    showToast(R.string.http_error2);
                    return;
                }
                // The trimmed text is what gets sent, so spaces typed around the code are dropped.
                vertifyCode = etVerifyCode.getText().toString().trim();
                relationUserId = SpData.getInstance().getRelationId();
                relationUserName = SpData.getInstance().getTeacherName();
                // The result comes back asynchronously through showProgress/hideProgress and the
                // response and request callbacks below.
                accountPresent.unBindAccountNumber(vertifyCode,phoneNum,relationUserId,relationUserName);
                break;
            case R.id.tv_send_verify_code:  //发送验证码
                //检查网络是否打开
                if(!NetUtils.isNetWorkAvaliable(mContext)){
                    showToast(R.string.http_error2);
                    return;
                }
                // The countdown starts before the request is sent, so the button stays disabled
                // even if the request then fails.
                if(timecount!=null){
                    timecount.start();
                    // Clears any previously typed code so that the user enters the new one.
                    etVerifyCode.setText("");
                    tvSendVerifyCode.setClickable(false);
                    tvSendVerifyCode.setTextColor(mContext.getResources().getColor(R.color.common_grey_text_color));
                    // The same millisecond timestamp is both signed and sent, so the server
                    // receives the exact value used in the signature.
                    String time = String.valueOf(System.currentTimeMillis());
                    // The signature is built from the app key, the timestamp and the phone number;
                    // header "a" carries the signature and header "b" the timestamp.
                    String sign = SignCheckUtil.sign("YOUR_APP_KEY", time, phoneNum);
                    OkHttpUtils
                            .get()
                            .url("http://api.example:18080/isccloud/v1/user/vertifycode/" + phoneNum)
                            .addHeader("a", sign)
                            .addHeader("b", time)
                            .build()
                            .execute(new GetVertifyCodeCallback());
                }
                break;
        }
    }

    //计时器
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            // After the full period the button becomes clickable again and shows the resend
            // prompt.
            tvSendVerifyCode.setText(getResources().getString(R.string.send_verfycode_again));
            tvSendVerifyCode.setClickable(true);
            tvSendVerifyCode.setTextColor(mContext.getResources().getColor(R.color.common_blue_text_color));
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            tvSendVerifyCode.setClickable(false);//防止重复点击
            // Integer division drops the fraction: with 119500 ms left, 119500 / 1000 = 119, which
            // shows as "119秒".
            tvSendVerifyCode.setText(millisUntilFinished / 1000 +"秒");
            tvSendVerifyCode.setTextColor(mContext.getResources().getColor(R.color.common_grey_text_color));
        }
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
        // A request failure only shows a timeout message, and the user stays on this screen to try
        // again.
        showToast(R.string.http_over_time);
    }

    @Override
    public void onResponseSuccess(int flag) {
         // The flag is not checked, so any success is treated as a completed unbind.
         showToast(R.string.unbind_success);
         //清除推送的别名
         removeAliPushMsg();
         //解除腾讯推送
         removeTPushMsg();
         //清除邀请UI
         Intent inviteIntent = new Intent("action_clost_invice");
         // Receivers of the "action_clost_invice" broadcast get showFlag set to 0.
         inviteIntent.putExtra("showFlag",0);
         LocalBroadcastManager.getInstance(mContext).sendBroadcast(inviteIntent);
         //清除SP数据
         SpData.getInstance().clearUnBindData();
         //跳转到首页
         Intent mainIntent = new Intent(mContext,MainActivity.class);
         // Unlike the failure path below, success goes to MainActivity, and only clearUnBindData
         // was called rather than clearData.
         mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(mainIntent);
         finish();
    }

    //去除推送阿里云的别名
    private void removeAliPushMsg() {
        PushServiceFactory.getCloudPushService().removeAlias(phoneNum, new CommonCallback() {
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
        // Calls registerPush with the account "*" and then unregisters the device from the Tencent
        // push service; both outcomes are only logged.
        XGPushManager.registerPush(mContext, "*", new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush","解绑 - 解绑成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush","解绑 - 解绑失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
        //注销腾讯推送
        XGPushManager.unregisterPush(mContext,new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush","解绑 - 反注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush","解绑 - 反注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    @Override
    public void onResponseFailure(String message) {
        // Only a message equal to the active_string resource ends the session, by clearing all
        // stored data, opening the start screen and sending "finish_main"; any other message is
        // just shown as a toast.
        if(getResources().getString(R.string.active_string).equals(message)){
            showToast(message);
            //清除SP数据
            SpData.getInstance().clearData();
            //跳转到登录页面
            Intent intent = new Intent(mContext, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            //发送广播-finish掉首页
            Intent intentFinish = new Intent("finish_main");
            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
            finish();
        }else{
            showToast(message);
        }
    }

    //获取验证码的回调
    private class GetVertifyCodeCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            showToast(R.string.http_over_time);
        }

        @Override
        public void onResponse(String response, int id) {
            Gson gson = new Gson();
            // Parses the reply into CommonRespInfo; a result code of 0 shows nothing.
            CommonRespInfo commonRespInfo = gson.fromJson(response,CommonRespInfo.class);
            int resultCode = commonRespInfo.getResultCode();
            // Any non-zero code is reported as a request made too soon, whatever its actual value.
            if(0!=resultCode){
                showToast("由于重复提交时间间隔太短，请在2分钟后再提交验证码请求。");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from changing the button after the screen is gone, and
        // setting the field to null makes later send clicks skip the request.
        timecount.cancel();
        timecount = null;
    }
}
