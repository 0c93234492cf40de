/*
 * Binds the password-recovery screen's views into a ForgetPwdActivity and clears them again. The
 * constructor looks up each view by id in source and assigns it to the matching field on target.
 * unbind later nulls those same fields and drops target, so the two must run once each, in that
 * order.
 */
package com.solvador.teachers.module.acconut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. A layout change that drops or retypes one of these views therefore fails here
    // at bind time, not later when the field is used.
    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
    target.mEtUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    target.mIvPhoneDelect = Utils.findRequiredViewAsType(source, R.id.iv_phone_delect, "field 'mIvPhoneDelect'", ImageView.class);
    target.mEtVerfiyCode = Utils.findRequiredViewAsType(source, R.id.et_verfiy_code, "field 'mEtVerfiyCode'", EditText.class);
    target.mTvVerfiyCode = Utils.findRequiredViewAsType(source, R.id.tv_verfiy_code, "field 'mTvVerfiyCode'", TextView.class);
    target.mEtUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'mEtUserPassword'", EditText.class);
    target.mIvPwdVisible = Utils.findRequiredViewAsType(source, R.id.iv_pwd_visible, "field 'mIvPwdVisible'", ImageView.class);
    target.mEtUserPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_user_password_again, "field 'mEtUserPasswordAgain'", EditText.class);
    target.mIvPwdVisibleAgain = Utils.findRequiredViewAsType(source, R.id.iv_pwd_visible_again, "field 'mIvPwdVisibleAgain'", ImageView.class);
    target.mTvBtnForget = Utils.findRequiredViewAsType(source, R.id.tv_btn_forget, "field 'mTvBtnForget'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopview = null;
    target.mEtUserPhone = null;
    target.mIvPhoneDelect = null;
    target.mEtVerfiyCode = null;
    target.mTvVerfiyCode = null;
    target.mEtUserPassword = null;
    target.mIvPwdVisible = null;
    target.mEtUserPasswordAgain = null;
    target.mIvPwdVisibleAgain = null;
    target.mTvBtnForget = null;

    this.target = null;
  }
}
