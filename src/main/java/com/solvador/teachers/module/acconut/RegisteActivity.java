/*
 * Drives a phone-number registration screen: the user enters a phone number, requests a
 * verification code, types a password twice and submits. Taps go through onClick, which checks
 * input in a fixed order and hands valid data to AccountPresent. Results come back through the
 * CommonView callbacks as integer flags that drive the resend-button state and the final finish.
 * The resend button is locked by verfityFlag and unlocked by noClicTvVerfiy, and the TimeTimer
 * ticks update its label in between. A nested TextWatcher moves focus to the next field once a
 * field reaches its length cap.
 */
package com.solvador.teachers.module.acconut;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.pagercommon.LoginActivity;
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
 * Acts as its own click listener for the icons and buttons, and as the CommonView that
 * AccountPresent reports back to.
 */
public class RegisteActivity extends SimpleActivity implements View.OnClickListener, CommonView {
    private String TAG="ForgetActivity";

    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.et_user_phone)
    EditText mEtUserPhone;
    @BindView(R.id.input_phone)
    TextInputLayout mInputPhone;
    @BindView(R.id.iv_phone_delect)
    ImageView mIvPhoneDelect;
    @BindView(R.id.rl_user_mobile)
    RelativeLayout mRlUserMobile;
    @BindView(R.id.et_verfiy_code)
    EditText mEtVerfiyCode;
    @BindView(R.id.input_verfiy_code)
    TextInputLayout mInputVerfiyCode;
    @BindView(R.id.tv_verfiy_code)
    TextView mTvVerfiyCode;
    @BindView(R.id.rl_verfiy_code)
    RelativeLayout mRlVerfiyCode;
    @BindView(R.id.et_user_password)
    EditText mEtUserPassword;
    @BindView(R.id.input_pwd)
    TextInputLayout mInputPwd;
    @BindView(R.id.iv_pwd_visible)
    ImageView mIvPwdVisible;
    @BindView(R.id.rl_user_pwd)
    RelativeLayout mRlUserPwd;
    @BindView(R.id.et_user_password_again)
    EditText mEtUserPasswordAgain;
    @BindView(R.id.input_pwd_again)
    TextInputLayout mInputPwdAgain;
    @BindView(R.id.iv_pwd_visible_again)
    ImageView mIvPwdVisibleAgain;
    @BindView(R.id.rl_user_pwd_again)
    RelativeLayout mRlUserPwdAgain;
    @BindView(R.id.tv_btn_regist)
    ShapeTextView mTvBtnRegist;
    /**
     * Count handed to TimeTimer when the timer is built in initView; changing it later has no
     * effect on the existing timer.
     */
    private int TimeCount = 120;
    /**
     * When false, taps on the resend button do nothing; it goes false in clicTvVerfiy and back to
     * true only in noClicTvVerfiy.
     */
    private Boolean verfityFlag = true;
    private AccountPresent accountPresent;

    /**
     * Snapshots of the input fields, taken on each tap; LoginUserPhone is also read later in
     * onResponseSuccess, so it must be set before any request is sent.
     */
    private String LoginUserPhone, LoginVerfiCode, LoginPwd, LoginAginPwd;

    /**
     * True means the field is currently masked, so the next tap on its eye icon shows the text.
     */
    private boolean pwdVisible = true, pwdAginVisible = true;
    private TimeTimer mTimer;
    /**
     * Flag value that onResponseSuccess treats as a completed registration; the other flags are
     * the literals 1 to 4.
     */
    public static final int REGIST_ONSUCCESS = 5;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {
        initTop();

        mTvBtnRegist.setAdjuster(new RippleAdjuster(getResources().getColor(R.color.colorPrimaryLight)));

        mEtUserPhone.addTextChangedListener(new MyTextWatcher(mEtUserPhone));
        setCursorToEnd(mEtUserPhone);
        // setMaxEms installs a character-count filter, so the phone field accepts at most 11
        // characters; MyTextWatcher relies on these same caps (11, 12, 8) to move focus.
        setMaxEms(11, mEtUserPhone);

        mEtUserPassword.addTextChangedListener(new MyTextWatcher(mEtUserPassword));
        setCursorToEnd(mEtUserPassword);
        setMaxEms(12, mEtUserPassword);

        mEtUserPasswordAgain.addTextChangedListener(new MyTextWatcher(mEtUserPasswordAgain));
        setCursorToEnd(mEtUserPasswordAgain);
        setMaxEms(12, mEtUserPasswordAgain);

        mEtVerfiyCode.addTextChangedListener(new MyTextWatcher(mEtVerfiyCode));
        setCursorToEnd(mEtVerfiyCode);
        setMaxEms(8, mEtVerfiyCode);

        // Built once per activity; clicTvVerfiy and noClicTvVerfiy cancel and restart this one
        // instance instead of creating new ones.
        mTimer = new TimeTimer(TimeCount);

        accountPresent = new AccountPresent(this);
    }


    private void initTop() {
        mTopview.setTitleCenterTv(R.string.regist_top);
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);
    }


    @Override
    protected void initListener() {
        mIvPhoneDelect.setOnClickListener(this);
        mIvPwdVisible.setOnClickListener(this);
        mIvPwdVisibleAgain.setOnClickListener(this);
        mTvBtnRegist.setOnClickListener(this);
        mTvVerfiyCode.setOnClickListener(this);
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        // Tick callback: a count of 0 restores the resend button, and any other count is written
        // into its label, e.g. 37 shows the resend text with "(37秒)".
        mTimer.setOnClickNext(new TimeTimer.OnClickFinish() {
            @Override
            public void onClickFinish(int numCount) {
                if (numCount == 0) {
                    noClicTvVerfiy();
                } else {
                    mTvVerfiyCode.setText("重新发送(" + numCount + "秒)");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_delect:
                mEtUserPhone.setText("");
                break;
            case R.id.tv_verfiy_code:
                // While a countdown runs, verfityFlag is false and the tap is ignored, which
                // prevents duplicate code requests.
                if (verfityFlag) {
                    LoginUserPhone = mEtUserPhone.getText().toString();
                    if (!NetUtils.isNetWorkAvaliable()) {
                        showToast(R.string.http_no_network);
                    } else if (TextUtils.isEmpty(LoginUserPhone)) {
                        showToast(R.string.longin_phone_empty);
                    } else if (!StringUtils.isMobileNO(LoginUserPhone)) {
                        showToast(R.string.longin_phone_formot_error);
                    } else {
                        accountPresent.verifyPhonePresent(LoginUserPhone);
                        // The button is locked and the timer started right after the request is
                        // sent, without waiting for a reply; flags 2, 3 and 4 in onResponseSuccess
                        // unlock it again.
                        clicTvVerfiy();
                    }
                }
                break;
            case R.id.iv_pwd_visible:
                // Unmasking uses HideReturnsTransformationMethod and swaps the icon; a second tap
                // restores PasswordTransformationMethod.
                if (pwdVisible) {
                    mEtUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the transformation is
                    // switched.
                    mEtUserPassword.setSelection(mEtUserPassword.length());
                    pwdVisible = false;
                    mIvPwdVisible.setBackgroundResource(R.mipmap.login_pwd_hide);
                } else {
                    mEtUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtUserPassword.setSelection(mEtUserPassword.length());
                    pwdVisible = true;
                    mIvPwdVisible.setBackgroundResource(R.mipmap.login_pwd_show);
                }
                break;
            case R.id.iv_pwd_visible_again:
                if (pwdAginVisible) {
                    mEtUserPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtUserPasswordAgain.setSelection(mEtUserPasswordAgain.length());
                    pwdAginVisible = false;
                    mIvPwdVisibleAgain.setBackgroundResource(R.mipmap.login_pwd_hide);
                } else {
                    mEtUserPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtUserPasswordAgain.setSelection(mEtUserPasswordAgain.length());
                    pwdAginVisible = true;
                    mIvPwdVisibleAgain.setBackgroundResource(R.mipmap.login_pwd_show);
                }
                break;
            case R.id.tv_btn_regist:
                LoginVerfiCode = mEtVerfiyCode.getText().toString();
                LoginAginPwd = mEtUserPasswordAgain.getText().toString();
                LoginPwd = mEtUserPassword.getText().toString();
                LoginUserPhone = mEtUserPhone.getText().toString();
                // Checks run in this order and only the first failure shows a toast, e.g. a valid
                // phone and code with passwords "abc123" and "abc124" pass every check until the
                // equality test and show the mismatch message.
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
                    // Only the MD5 digest of the password is passed to the presenter; the phone
                    // and code go as typed.
                    String mdPwd = StringUtils.md5(LoginPwd);
                    accountPresent.RegisterPresent(mdPwd, LoginUserPhone, LoginVerfiCode);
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

    /**
     * Flag 1 means the phone check passed, so the code is requested next; 2 shows the
     * already-registered dialog; 3 reports a phone error; 4 only unlocks the button;
     * REGIST_ONSUCCESS ends the screen.
     */
    @Override
    public void onResponseSuccess(int flag) {
        if (flag == 1) {
            // Uses the LoginUserPhone stored when the resend button was tapped.
            accountPresent.getVerifyCode(LoginUserPhone);
        } else if (flag == 2) {
            showNormalDialog();
            noClicTvVerfiy();
        } else if (flag == 3) {
            showToast(R.string.forget_pwd_phone_error);
            noClicTvVerfiy();
        } else if (flag == REGIST_ONSUCCESS) {
            // Stops the countdown before finishing so no further ticks touch this screen's views.
            mTimer.cancel();
            showToast(R.string.regist_success);
            // Saves the registered phone as the login name in mSpData before the activity closes.
            mSpData.setLoginName(LoginUserPhone);
            finish();
        } else if (flag == 4) {
            noClicTvVerfiy();
        }
    }



    /**
     * Puts the resend button back in its clickable state: cancels the timer, restores the colours
     * and label, and sets verfityFlag back to true.
     */
    private void noClicTvVerfiy(){
        mTimer.cancel();
        mTvVerfiyCode.setBackgroundResource(R.drawable.slide_blue_bg);
        mTvVerfiyCode.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvVerfiyCode.setText("重新发送");
        verfityFlag = true;
    }

    /**
     * Locks the resend button. cancel comes before start so a timer that is still running restarts
     * from the full count instead of overlapping.
     */
    private void clicTvVerfiy(){
        verfityFlag = false;
        mTimer.cancel();
        mTimer.start();
        mTvVerfiyCode.setBackgroundResource(R.drawable.slide_gear_bg);
        mTvVerfiyCode.setTextColor(getResources().getColor(R.color.colorFontHint));
    }


    @Override
    public void onResponseFailure(String message) {
        // A message equal to the active_string resource clears stored data and restarts the app
        // from StartActivity; any other message is shown as a toast.
        if(getResources().getString(R.string.active_string).equals(message)){
            mSpData.clearData();
            Intent intent = new Intent(mContext, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空之前的
            startActivity(intent);

            // Local broadcast with action "finish_main", sent so that any receiver registered for
            // it can close itself.
            Intent intentFinish = new Intent("finish_main");
            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
            finish();
        }else{
            showToast(message);
        }
    }


    /**
     * Single-button notice that the number is already registered; its button opens LoginActivity
     * and closes this screen.
     */
    private void showNormalDialog() {
        final NormalDialog normalDialog = new NormalDialog(mContext);
        normalDialog.title("温馨提示:").titleTextSize(16f)
                .titleTextColor(UIUtils.getColor(R.color.dialog_btn_color_nomal))
                .content(UIUtils.getString(R.string.has_registed))
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16f)
                .contentTextColor(UIUtils.getColor(R.color.grey_text))
                .btnNum(1).btnText("确定")
                .btnTextSize(16f)
                .btnTextColor(UIUtils.getColor(R.color.dialog_btn_color_nomal))
                .cornerRadius(10)
                .show();
        // Listener is attached after show(); it finishes this activity and then dismisses the
        // dialog.
        normalDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(LoginActivity.class);
                finish();
                normalDialog.dismiss();
            }
        });
    }

    /**
     * Moves the selection to the end of whatever text the field holds when called; for an empty
     * field that is position 0.
     */
    public void setCursorToEnd(EditText text){
        String content = text.getText().toString();
        text.setSelection(content.length());
    }

    /**
     * Replaces any existing input filters on the field with one LengthFilter, so at most maxems
     * characters can be entered.
     */
    public void setMaxEms(int maxems, EditText editText){
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxems)});
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared timer when the activity is destroyed so its callback stops updating
        // the resend button.
        mTimer.cancel();
    }

    /**
     * One instance per EditText; it keys its behaviour on the view id given to the constructor.
     */
    private class MyTextWatcher implements TextWatcher{
        private TextView view;
        public MyTextWatcher(View view){
            if(view instanceof TextView){
                this.view = (TextView) view;
            }else{
                // The constructor rejects any view that is not a TextView, so getId is always
                // available in the callbacks.
                throw new ClassCastException("view must be an instance Of TextView");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change to the phone field shows the delete icon; afterTextChanged runs after
            // this and hides it again if the field became empty.
            switch (view.getId()){
                case R.id.et_user_phone:
                    mIvPhoneDelect.setVisibility(View.VISIBLE);
                    break;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides the phone delete icon (for the phone field) and passes that
            // same field to KeyboardUtils.onActive.
            if( s.length() == 0){
                switch (view.getId()){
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
            }else if(s.length() == 8){
                switch (view.getId()){
                    case R.id.et_verfiy_code:
                        KeyboardUtils.onActive(mEtUserPassword);
                        break;

                }
            }else if(s.length() == 11){
                switch (view.getId()){
                    case R.id.et_user_phone:
                        KeyboardUtils.onActive(mEtVerfiyCode);
                        break;
                }
            }else if(s.length() == 12){
                switch (view.getId()){
                    case R.id.et_user_password:
                        KeyboardUtils.onActive(mEtUserPasswordAgain);
                        break;
                }
            }
        }
    }


}
