/*
 * Binds the registration screen's views into fields of a RegisteActivity, or a subclass of it, and
 * later clears them, following ButterKnife's Unbinder contract. The constructor looks up each view
 * by resource id under the source view, casts it to the field's type and stores it on the target.
 * unbind then nulls those same fields and drops the target. The constructor must run first, and
 * unbind succeeds only once per instance.
 */
package com.solvador.teachers.module.acconut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

/**
 * The type parameter lets a subclass of RegisteActivity be bound through this class while keeping
 * its own type for target.
 */
public class RegisteActivity_ViewBinding<T extends RegisteActivity> implements Unbinder {
  /**
   * Held so that unbind can reach the same fields; null after unbind, which marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public RegisteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view has another class;
    // the quoted text names the field in that error.
    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", TextInputLayout.class);
    target.mIvPhoneDelect = Utils.findRequiredViewAsType(source, R.id.iv_phone_delect, "field 'mIvPhoneDelect'", ImageView.class);
    target.mRlUserMobile = Utils.findRequiredViewAsType(source, R.id.rl_user_mobile, "field 'mRlUserMobile'", RelativeLayout.class);
    target.mEtVerfiyCode = Utils.findRequiredViewAsType(source, R.id.et_verfiy_code, "field 'mEtVerfiyCode'", EditText.class);
    target.mInputVerfiyCode = Utils.findRequiredViewAsType(source, R.id.input_verfiy_code, "field 'mInputVerfiyCode'", TextInputLayout.class);
    target.mTvVerfiyCode = Utils.findRequiredViewAsType(source, R.id.tv_verfiy_code, "field 'mTvVerfiyCode'", TextView.class);
    target.mRlVerfiyCode = Utils.findRequiredViewAsType(source, R.id.rl_verfiy_code, "field 'mRlVerfiyCode'", RelativeLayout.class);
    target.mEtUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'mEtUserPassword'", EditText.class);
    target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'mInputPwd'", TextInputLayout.class);
    target.mIvPwdVisible = Utils.findRequiredViewAsType(source, R.id.iv_pwd_visible, "field 'mIvPwdVisible'", ImageView.class);
    target.mRlUserPwd = Utils.findRequiredViewAsType(source, R.id.rl_user_pwd, "field 'mRlUserPwd'", RelativeLayout.class);
    target.mEtUserPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_user_password_again, "field 'mEtUserPasswordAgain'", EditText.class);
    target.mInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.input_pwd_again, "field 'mInputPwdAgain'", TextInputLayout.class);
    target.mIvPwdVisibleAgain = Utils.findRequiredViewAsType(source, R.id.iv_pwd_visible_again, "field 'mIvPwdVisibleAgain'", ImageView.class);
    target.mRlUserPwdAgain = Utils.findRequiredViewAsType(source, R.id.rl_user_pwd_again, "field 'mRlUserPwdAgain'", RelativeLayout.class);
    target.mTvBtnRegist = Utils.findRequiredViewAsType(source, R.id.tv_btn_regist, "field 'mTvBtnRegist'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so a binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These assignments must mirror the constructor's list, since a field bound there but not
    // nulled here keeps its view referenced after unbinding.
    target.mTopview = null;
    target.mEtUserPhone = null;
    target.mInputPhone = null;
    target.mIvPhoneDelect = null;
    target.mRlUserMobile = null;
    target.mEtVerfiyCode = null;
    target.mInputVerfiyCode = null;
    target.mTvVerfiyCode = null;
    target.mRlVerfiyCode = null;
    target.mEtUserPassword = null;
    target.mInputPwd = null;
    target.mIvPwdVisible = null;
    target.mRlUserPwd = null;
    target.mEtUserPasswordAgain = null;
    target.mInputPwdAgain = null;
    target.mIvPwdVisibleAgain = null;
    target.mRlUserPwdAgain = null;
    target.mTvBtnRegist = null;

    // Cleared last, after every field is nulled, so the null check above rejects any later call.
    this.target = null;
  }
}
