/*
 * Connects UnBindActivity's annotated fields and its click handler to the views in its layout. The
 * constructor finds each required view by id and assigns it to the target's field. The send-code
 * and confirm views also get a debouncing click listener that forwards to target.onClick, and they
 * are kept so that unbind can detach those listeners. unbind clears all five fields and both
 * listeners and may be called only once.
 */
package com.solvador.teachers.module.acconut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

public class UnBindActivity_ViewBinding<T extends UnBindActivity> implements Unbinder {
  protected T target;

  /**
   * The send-code view, kept only so that unbind can remove its listener.
   */
  private View view2131689900;

  /**
   * The confirm view, kept for the same reason.
   */
  private View view2131689728;

  @UiThread
  public UnBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the layout lacks that id.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_verify_code, "field 'tvSendVerifyCode' and method 'onClick'");
    target.tvSendVerifyCode = Utils.castView(view, R.id.tv_send_verify_code, "field 'tvSendVerifyCode'", TextView.class);
    view2131689900 = view;
    // A debouncing listener drops clicks that follow one too closely, then calls the activity's
    // single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopView.class);
    view = Utils.findRequiredView(source, R.id.stv_confirm, "field 'mStvConfirm' and method 'onClick'");
    target.mStvConfirm = Utils.castView(view, R.id.stv_confirm, "field 'mStvConfirm'", ShapeTextView.class);
    view2131689728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target null and throws instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhoneNum = null;
    target.tvSendVerifyCode = null;
    target.etVerifyCode = null;
    target.mTitleView = null;
    target.mStvConfirm = null;

    view2131689900.setOnClickListener(null);
    view2131689900 = null;
    view2131689728.setOnClickListener(null);
    view2131689728 = null;

    // Clearing the target last marks this binding as released for the check above.
    this.target = null;
  }
}
