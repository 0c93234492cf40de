/*
 * Butter Knife binding for BindActivity. The constructor looks up each annotated view in the
 * source view and assigns it to the target's fields, then wires the confirm view's clicks to
 * target.onClick. unbind reverses this and may run only once; a second call throws
 * IllegalStateException.
 */
package com.solvador.teachers.module.acconut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

public class BindActivity_ViewBinding<T extends BindActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View view2131689728;

  @UiThread
  public BindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or has another view type.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.etJobNum = Utils.findRequiredViewAsType(source, R.id.et_job_num, "field 'etJobNum'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopView.class);
    view2131689728 = Utils.findRequiredView(source, R.id.stv_confirm, "field 'mStvConfirm' and method 'onClick'");
    target.mStvConfirm = Utils.castView(view2131689728, R.id.stv_confirm, "field 'mStvConfirm'", ShapeTextView.class);
    // The debouncing listener ignores a click arriving before the previous one has been reset on
    // the main thread, so a quick double tap gives one onClick.
    view2131689728.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
       target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'etInvite'", EditText.class);
        target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhoneNum = null;
    target.etJobNum = null;
    target.etName = null;
    target.mTitleView = null;
    target.mStvConfirm = null;
        target.etInvite = null;
        target.rlInvite = null;
    
    // The listener is cleared before the reference is dropped, so the view no longer holds the
    // target through the anonymous listener.
    view2131689728.setOnClickListener(null);
    view2131689728 = null;

    this.target = null;
  }
}
