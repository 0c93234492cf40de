/*
 * Lets a user reset a forgotten password: they enter a phone number, request a verification code,
 * type the new password twice and submit. initView sets up the input fields and creates the
 * countdown timer and the AccountPresent presenter, and initListener then wires the clicks, so
 * initListener relies on initView having created mTimer first. onClick checks the inputs and calls
 * the presenter, which reports back through the CommonView callbacks. The integer flag passed to
 * onResponseSuccess decides what happens next. The verfityFlag field and the timer together
 * control whether the send-code button accepts clicks and what it shows.
 */
package com.solvador.teachers.module.acconut;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.mvp.presenter.AccountPresent;
import com.solvador.teachers.mvp.view.CommonView;
import com.solvador.teachers.utils.KeyboardUtils;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.TimeTimer;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.RippleAdjuster;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

/**
 * desc   :忘记密码
 */
public class ForgetPwdActivity extends SimpleActivity implements CommonView, View.OnClickListener {

    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.iv_phone_delect)
    ImageView mIvPhoneDelect;
    @BindView(R.id.et_verfiy_code)
    EditText mEtVerfiyCode;
    @BindView(R.id.tv_verfiy_code)
    TextView mTvVerfiyCode;
    @BindView(R.id.et_user_password)
    EditText mEtUserPassword;
    @BindView(R.id.iv_pwd_visible)
    ImageView mIvPwdVisible;
    @BindView(R.id.et_user_password_again)
    EditText mEtUserPasswordAgain;
    @BindView(R.id.iv_pwd_visible_again)
    ImageView mIvPwdVisibleAgain;
    @BindView(R.id.tv_btn_forget)
    ShapeTextView mTvBtnForget;
    private String TAG = "ForgetActivity";
    /**
     * Holds the phone number last read by a click; the VPFLAG_CODE_ERROR branch of
     * onResponseSuccess re-requests the code for this stored value.
     */
    private String LoginUserPhone;
    private String LoginVerfiCode;
    private String LoginPwd;
    private String LoginAginPwd;

    /**
     * Value the countdown timer is built with; each tick shows the current count in the send-code
     * button as seconds.
     */
    private int TimeCount = 120;
    /**
     * While false, clicks on the send-code button are ignored; it is cleared when a countdown
     * starts and set again when the count reaches 0 or noClicTvVerfiy runs.
     */
    private Boolean verfityFlag = true;
    /**
     * True means the password is currently masked, so the first tap on the eye icon reveals it.
     */
    private boolean pwdVisible = true;
    private boolean pwdAginVisible = true;
    private TimeTimer mTimer;
    private AccountPresent accountPresent;

    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    protected void initView() {
        initTop();
        //波纹
        mTvBtnForget.setAdjuster(new RippleAdjuster(getResources().getColor(R.color.colorPrimaryLight)));
        //输入初始化
        mEtUserPhone.addTextChangedListener(new MyTextWatcher(mEtUserPhone));
        setCursorToEnd(mEtUserPhone);
        // setMaxEms caps the phone field at 11 characters, which is also the length at which
        // MyTextWatcher moves focus on to the code field.
        setMaxEms(11, mEtUserPhone);
        //输入密码
        mEtUserPassword.addTextChangedListener(new MyTextWatcher(mEtUserPassword));
        setCursorToEnd(mEtUserPassword);
        // The 12-character cap matches the length at which the watcher moves focus from the
        // password to the confirmation field.
        setMaxEms(12, mEtUserPassword);
        //再次输入密码
        mEtUserPasswordAgain.addTextChangedListener(new MyTextWatcher(mEtUserPasswordAgain));
        setCursorToEnd(mEtUserPasswordAgain);
        setMaxEms(12, mEtUserPasswordAgain);
        //获取证码
        mEtVerfiyCode.addTextChangedListener(new MyTextWatcher(mEtVerfiyCode));
        setCursorToEnd(mEtVerfiyCode);
        // The 8-character cap matches the length at which the watcher moves focus from the code
        // field to the password field.
        setMaxEms(8, mEtVerfiyCode);

        mTimer = new TimeTimer(TimeCount);
        accountPresent = new AccountPresent(this);
    }

    private void initTop() {
        mTopview.setTitleCenterTv(R.string.forget_pwd);//中间标题
        mTopview.setTitleBg(R.color.white);//背景
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);
    }


    @Override
    protected void initListener() {
        mIvPhoneDelect.setOnClickListener(this);
        mIvPwdVisible.setOnClickListener(this);
        mIvPwdVisibleAgain.setOnClickListener(this);
        mTvBtnForget.setOnClickListener(this);
        mTvVerfiyCode.setOnClickListener(this);
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        // Receives each countdown tick. At 0 it restores the button's clickable look and sets
        // verfityFlag again, and above 0 it shows the remaining count. noClicTvVerfiy applies the
        // same styling, so the two must be changed together.
        mTimer.setOnClickNext(new TimeTimer.OnClickFinish() {
            @Override
            public void onClickFinish(int mNumCount) {
                if (mNumCount == 0) {
                    mTvVerfiyCode.setBackgroundResource(R.drawable.slide_blue_bg);
                    mTvVerfiyCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mTvVerfiyCode.setText("重新发送");
                    verfityFlag = true;
                } else {
                    mTvVerfiyCode.setText("重新发送(" + mNumCount + "秒)");
                }
                Log.e(TAG, "numCount==:" + mNumCount);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_delect:
                //电话手机号清空
                mEtUserPhone.setText("");
                break;
            case R.id.tv_verfiy_code:
                // During a countdown verfityFlag is false, so repeated taps send no new request.
                if (verfityFlag) {
                    //判断手机号合法性
                    LoginUserPhone = mEtUserPhone.getText().toString();
                    // Checks run in order (network, empty, format), and only the first failure is
                    // reported.
                    if (!NetUtils.isNetWorkAvaliable()) {
                        showToast(R.string.http_no_network);
                    } else if (TextUtils.isEmpty(LoginUserPhone)) {
                        showToast(R.string.longin_phone_empty);
                    } else if (!StringUtils.isMobileNO(LoginUserPhone)) {
                        showToast(R.string.longin_phone_formot_error);
                    } else {
                        //调用验证手机是否注册接口
                        accountPresent.verifyPhonePresent(LoginUserPhone);
                        //获取验证码，开始倒计时
                        clicTvVerfiy();
                    }
                }
                break;
            case R.id.iv_pwd_visible:
                if (pwdVisible) {
                    //密码显示明文
                    mEtUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    // Moves the cursor back to the end of the text after switching between plain
                    // and masked display.
                    mEtUserPassword.setSelection(mEtUserPassword.length());
                    pwdVisible = false;
                    mIvPwdVisible.setBackgroundResource(R.mipmap.login_pwd_hide);
                } else {
                    mEtUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                    mEtUserPassword.setSelection(mEtUserPassword.length());
                    pwdVisible = true;
                    mIvPwdVisible.setBackgroundResource(R.mipmap.login_pwd_show);
                }
                break;
            case R.id.iv_pwd_visible_again:
                //密码显示明文
                if (pwdAginVisible) {
                    mEtUserPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    mEtUserPasswordAgain.setSelection(mEtUserPasswordAgain.length());
                    pwdAginVisible = false;
                    mIvPwdVisibleAgain.setBackgroundResource(R.mipmap.login_pwd_hide);
                } else {
                    mEtUserPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                    mEtUserPasswordAgain.setSelection(mEtUserPasswordAgain.length());
                    pwdAginVisible = true;
                    mIvPwdVisibleAgain.setBackgroundResource(R.mipmap.login_pwd_show);
                }
                break;
            case R.id.tv_btn_forget:
                LoginVerfiCode = mEtVerfiyCode.getText().toString();
                LoginAginPwd = mEtUserPasswordAgain.getText().toString();
                LoginPwd = mEtUserPassword.getText().toString();
                LoginUserPhone = mEtUserPhone.getText().toString();
                // Each check shows a toast and stops at the first failure. For example, a valid
                // phone number with an empty code reports regist_verfity_empty and never reaches
                // the password checks.
                if (!NetUtils.isNetWorkAvaliable()) {
                    showToast(R.string.http_no_network);
                } else if (TextUtils.isEmpty(LoginUserPhone)) {
                    showToast(R.string.longin_phone_empty);
                } else if (!StringUtils.isMobileNO(LoginUserPhone)) {
                    showToast(R.string.longin_phone_formot_error);
                } else if (TextUtils.isEmpty(LoginVerfiCode)) {
                    showToast(R.string.regist_verfity_empty);
                } else if (!StringUtils.isVerfityNo(LoginVerfiCode)) {
                    showToast("验证码格式不正确！");
                } else if (TextUtils.isEmpty(LoginPwd)) {
                    showToast(R.string.longin_pwd_empty);
                } else if (!StringUtils.isPwdNo(LoginPwd)) {
                    showToast("密码格式不正确");
                } else if (TextUtils.isEmpty(LoginAginPwd)) {
                    showToast("请再次输入密码！");
                } else if (!LoginPwd.equals(LoginAginPwd)) {
                    showToast("密码不一致！");
                } else {
                    //调用接口重置密码
                    //密码md5加密
                    String mdPwd = StringUtils.md5(LoginPwd);
                    accountPresent.forgetPwdPresent(LoginUserPhone, LoginVerfiCode, mdPwd);
                }

                break;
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
        showToast(R.string.http_over_time);
    }

    //密码重置
    public static final int MODIFY_PWD_SUCCESS = 0;
    //验证码发送成功
    public static final int VPFLAG_CODE_SUCCESS = 1;
    //验证码发送失败
    public static final int VPFLAG_CODE_ERROR = 2;
    //手机号码未注册
    public static final int VPFLAG_PHONE_ERROR = 3;
    //验证码失败后的延时时间
    public static final int VERFITY_CODE_ERROR_DELAY = 50;
    //验证码失败
    public static final int VERFITY_CODE_ERROR = 4;

    /**
     * Dispatches on the result codes declared above. Flag 1 shows the dialog from showNormalDialog
     * and resets the button, flag 2 asks for the code again for LoginUserPhone, flags 3 and 4
     * reset the button, and flag 0 stops the timer and closes the screen after a toast. Any other
     * value does nothing.
     */
    @Override
    public void onResponseSuccess(int flag) {
        if (flag == VPFLAG_CODE_SUCCESS) {
            //弹框提示未注册
            showNormalDialog();
            noClicTvVerfiy();
        } else if (flag == VPFLAG_CODE_ERROR) {
            //如果验证码没发送成功，则重新发一次
            accountPresent.getVerifyCode(LoginUserPhone);
        } else if (flag == VPFLAG_PHONE_ERROR) {
            //提示手机号码未注册
            showToast(R.string.forget_pwd_phone_error);
            noClicTvVerfiy();
        } else if (flag == MODIFY_PWD_SUCCESS) {
            //密码重置成功，关闭界面
            mTimer.cancel();
            showToast(R.string.modifypwd_success);
            finish();
        } else if (flag == VERFITY_CODE_ERROR) {
            //验证码错误，重新发送按钮恢复之前状态
            noClicTvVerfiy();
        }
    }

    /**
     * Stops any running countdown and puts the send-code button back into its clickable state, so
     * the user can request a code again.
     */
    private void noClicTvVerfiy() {
        mTimer.cancel();
        mTvVerfiyCode.setBackgroundResource(R.drawable.slide_blue_bg);
        mTvVerfiyCode.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvVerfiyCode.setText("重新发送");
        verfityFlag = true;
    }

    /**
     * Clears verfityFlag before the countdown starts, so a tap arriving during the countdown is
     * ignored. cancel runs before start, so a countdown already running is stopped before the new
     * one begins.
     */
    private void clicTvVerfiy() {
        verfityFlag = false;
        mTimer.cancel();
        //开始倒计时
        mTimer.start();
        // Greys the button out while counting down; the zero-tick callback or noClicTvVerfiy
        // restores the blue style.
        mTvVerfiyCode.setBackgroundResource(R.drawable.slide_gear_bg);
        mTvVerfiyCode.setTextColor(getResources().getColor(R.color.colorFontHint));
    }

    /**
     * A message equal to the active_string resource clears the stored data in mSpData and opens
     * StartActivity with NEW_TASK and CLEAR_TOP. It then sends the local "finish_main" broadcast
     * and closes this screen. Any other message is simply shown as a toast.
     */
    @Override
    public void onResponseFailure(String message) {
        if (getResources().getString(R.string.active_string).equals(message)) {
            mSpData.clearData();
            Intent intent = new Intent(mContext, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Intent intentFinish = new Intent("finish_main");
            // Sent through LocalBroadcastManager, so only receivers registered in this app's
            // process for "finish_main" get it.
            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
            finish();
        } else {
            showToast(message);
        }
    }

    /**
     * Builds a one-button dialog with the not_registed text. Pressing the button opens
     * RegisteActivity, finishes this screen and dismisses the dialog.
     */
    private void showNormalDialog() {
        final NormalDialog normalDialog = new NormalDialog(mContext);
        normalDialog.title("温馨提示:")
                .titleTextSize(16f)
                .titleTextColor(UIUtils.getColor(R.color.dialog_btn_color_nomal))
                .content(UIUtils.getString(R.string.not_registed))
                .contentGravity(Gravity.CENTER)
                .contentTextSize(14f)
                .contentTextColor(UIUtils.getColor(R.color.grey_text))
                .btnNum(1)
                .btnText("确定")
                .btnTextSize(16f)
                .btnTextColor(UIUtils.getColor(R.color.dialog_btn_color_nomal))
                .cornerRadius(10)
                .show();
        normalDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(RegisteActivity.class);
                finish();
                normalDialog.dismiss();
            }
        });
    }

    /**
     * Puts the cursor after any text already in the field; for an empty field this is position 0.
     */
    public void setCursorToEnd(EditText text) {
        String content = text.getText().toString();
        text.setSelection(content.length());
    }

    /**
     * Despite the parameter name, this limits the number of characters through
     * InputFilter.LengthFilter. setFilters replaces any filters the field already had.
     */
    public void setMaxEms(int maxems, EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxems)});
    }


    /**
     * Each of the four input fields gets its own instance and reacts according to the id of the
     * view it was created with.
     */
    private class MyTextWatcher implements TextWatcher {
        private TextView view;

        /**
         * Rejects any view that is not a TextView with a ClassCastException; every caller here
         * passes an EditText.
         */
        public MyTextWatcher(View view) {
            if (!(view instanceof TextView))
                throw new ClassCastException("view must be an instance Of TextView");
            this.view = (TextView) view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the phone clear icon on any change, even one that empties the field.
            // afterTextChanged runs after this and hides the icon again when the length is 0.
            switch (view.getId()) {
                case R.id.et_user_phone:
                    mIvPhoneDelect.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reacts only to exact lengths, so a field auto-advances only when it reaches its cap.
            // Typing the eleventh digit of the phone number moves focus to the code field, but
            // pasting past 11 is cut back to 11 by the length filter and then also triggers the
            // move.
            if (editable.length() == 0) {
                //如果用户清空了，隐藏清除图标并保持焦点
                switch (view.getId()) {
                    case R.id.et_user_phone:
                        mIvPhoneDelect.setVisibility(View.GONE);
                        KeyboardUtils.onActive(mEtUserPhone);
                        break;
                    case R.id.et_verfiy_code:
                        KeyboardUtils.onActive(mEtVerfiyCode);
                        break;
                    case R.id.et_user_password:
                        KeyboardUtils.onActive(mEtUserPassword);
                        break;
                    case R.id.et_user_password_again:
                        KeyboardUtils.onActive(mEtUserPasswordAgain);
                        break;
                }
            } else if (editable.length() == 8) {
                //验证码达到8位
                switch (view.getId()) {
                    case R.id.et_verfiy_code:
                        KeyboardUtils.onActive(mEtUserPassword);
                        break;
                }
            } else if (editable.length() == 11) {
                //手机号达到11位
                switch (view.getId()) {
                    case R.id.et_user_phone:
                        KeyboardUtils.onActive(mEtVerfiyCode);
                        break;
                }
            } else if (editable.length() == 12) {
                //密码达到12位
                switch (view.getId()) {
                    case R.id.et_user_password:
                        KeyboardUtils.onActive(mEtUserPasswordAgain);
                        break;
                }
            }
        }
    }


    /**
     * Stops the countdown so its tick callback no longer updates this screen's views after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
    }
}
