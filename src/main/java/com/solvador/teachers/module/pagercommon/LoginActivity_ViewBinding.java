/*
 * Binds the login screen's views. The constructor looks up nine views by resource id inside the
 * given root view and stores each one, cast to its expected type, in the matching field of the
 * activity; unbind clears the same fields again. The binding holds the activity as its target
 * until unbind runs, so one binding can be unbound only once.
 */
package com.solvador.teachers.module.pagercommon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
        target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", TextInputLayout.class);
        target.mIvPhoneDelect = Utils.findRequiredViewAsType(source, R.id.iv_phone_delect, "field 'mIvPhoneDelect'", ImageView.class);
        target.mEtUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'mEtUserPassword'", EditText.class);
        target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'mInputPwd'", TextInputLayout.class);
        target.mIvPwdVisible = Utils.findRequiredViewAsType(source, R.id.iv_pwd_visible, "field 'mIvPwdVisible'", ImageView.class);
        target.mTvBtnLogin = Utils.findRequiredViewAsType(source, R.id.tv_btn_login, "field 'mTvBtnLogin'", ShapeTextView.class);
        target.mTvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
        target.mTvRegist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'mTvRegist'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind has already run, so a second call throws instead of quietly
        // doing nothing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtUserPhone = null;
        target.mInputPhone = null;
        target.mIvPhoneDelect = null;
        target.mEtUserPassword = null;
        target.mInputPwd = null;
        target.mIvPwdVisible = null;
        target.mTvBtnLogin = null;
        target.mTvForgetPwd = null;
        target.mTvRegist = null;

        this.target = null;
    }
}
