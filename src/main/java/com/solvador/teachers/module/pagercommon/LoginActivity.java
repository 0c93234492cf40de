package com.solvador.teachers.module.pagercommon;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.acconut.ForgetPwdActivity;
import com.solvador.teachers.module.acconut.RegisteActivity;
import com.solvador.teachers.mvp.presenter.AuthPresent;
import com.solvador.teachers.mvp.presenter.LoginPresent;
import com.solvador.teachers.mvp.view.AuthView;
import com.solvador.teachers.mvp.view.LoginView;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.view.shapetextview.RippleAdjuster;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

/**
 * 登录
 */
public class LoginActivity extends SimpleActivity implements LoginView, AuthView, View.OnClickListener {

    EditText mEtUserPhone;
    TextInputLayout mInputPhone;
    ImageView mIvPhoneDelect;
    EditText mEtUserPassword;
    TextInputLayout mInputPwd;
    ImageView mIvPwdVisible;
    ShapeTextView mTvBtnLogin;
    TextView mTvForgetPwd;
    TextView mTvRegist;

    private boolean pwdVisible = true;
    private LoginPresent mLoginPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initView() {
        mTvBtnLogin.setAdjuster(new RippleAdjuster(getResources().getColor(R.color.colorPrimaryLight)));
        mLoginPresent = new LoginPresent(this);
    }

    @Override
    protected void initListener() {
        mIvPhoneDelect.setOnClickListener(this);
        mIvPwdVisible.setOnClickListener(this);
        mTvBtnLogin.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mTvRegist.setOnClickListener(this);
        mEtUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mIvPhoneDelect.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回填已保存的手机号
        String loginName = mSpData.getLoginName();
        if (StringUtils.isNotBlank(loginName)) {
            mEtUserPhone.setText(loginName);
            mEtUserPhone.setSelection(loginName.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_delect:
                mEtUserPhone.setText("");
                break;
            case R.id.iv_pwd_visible:
                if (pwdVisible) {
                    mEtUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    pwdVisible = false;
                    mIvPwdVisible.setBackgroundResource(R.mipmap.login_pwd_hide);
                } else {
                    mEtUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                    pwdVisible = true;
                    mIvPwdVisible.setBackgroundResource(R.mipmap.login_pwd_show);
                }
                mEtUserPassword.setSelection(mEtUserPassword.length());
                break;
            case R.id.tv_btn_login:
                String phone = mEtUserPhone.getText().toString().trim();
                String pwd = mEtUserPassword.getText().toString();
                if (!NetUtils.isNetWorkAvaliable()) {
                    showToast(R.string.http_no_network);
                } else if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.longin_phone_empty);
                } else if (!StringUtils.isMobileNO(phone)) {
                    showToast(R.string.longin_phone_formot_error);
                } else if (TextUtils.isEmpty(pwd)) {
                    showToast(R.string.longin_pwd_empty);
                } else {
                    //密码md5加密
                    mLoginPresent.Login(phone, StringUtils.md5(pwd));
                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.tv_regist:
                startActivity(RegisteActivity.class);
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

    /**
     * @param type 1 未激活(未绑定)，2 初始化完成
     */
    @Override
    public void onResponseSuccess(int type) {
        if (type == 2) {
            //保存教师的通知权限
            new AuthPresent(this).getAuth();
        }
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onRequestFailure() {
        showToast(R.string.http_over_time);
    }

    @Override
    public void onRequestFailureT(String str) {
        showToast(str);
    }

    @Override
    public void authScess() {
    }
}
