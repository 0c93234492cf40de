/*
 * Binds four views from the given root into fields of the target activity when constructed, and
 * sets those fields and the stored target back to null in unbind.
 */
package com.solvador.teachers.module.pagerperson.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;
import com.solvador.teachers.view.verificationcode.VerificationCodeView;

public class EnterInviteCodectivity_ViewBinding<T extends EnterInviteCodectivity> implements Unbinder {
  protected T target;

  @UiThread
  public EnterInviteCodectivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is used in that error.
    target.tvInviteType = Utils.findRequiredViewAsType(source, R.id.tv_invite_type, "field 'tvInviteType'", TextView.class);
    target.viewVerificationCode = Utils.findRequiredViewAsType(source, R.id.view_verification_code, "field 'viewVerificationCode'", VerificationCodeView.class);
    target.stvSubmit = Utils.findRequiredViewAsType(source, R.id.stv_submit, "field 'stvSubmit'", ShapeTextView.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", TopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInviteType = null;
    target.viewVerificationCode = null;
    target.stvSubmit = null;
    target.topview = null;

    this.target = null;
  }
}
