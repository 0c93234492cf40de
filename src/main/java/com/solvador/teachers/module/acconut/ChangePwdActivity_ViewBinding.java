/*
 * Connects the password-change screen's layout to its activity. The constructor finds the title
 * bar, the confirm button, three password fields and three icon views in the given root view and
 * stores them on the target. Clicks on the confirm button and the three icons all go to the
 * target's one onClick method. unbind reverses this work and may run only once, after the
 * constructor; a second call throws.
 */
package com.solvador.teachers.module.acconut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  /**
   * Held so that unbind can reach the bound fields. It is set to null at the end of unbind, and
   * that is how a repeat call is detected.
   */
  protected T target;

  /**
   * This field and the next three keep each clickable view, so its listener can still be removed
   * in unbind after the target's own fields have been cleared.
   */
  private View view2131689728;

  private View view2131689735;

  private View view2131689737;

  private View view2131689739;

  @UiThread
  public ChangePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TopView.class);
    view = Utils.findRequiredView(source, R.id.stv_confirm, "field 'mStvConfirm' and method 'onClick'");
    target.mStvConfirm = Utils.castView(view, R.id.stv_confirm, "field 'mStvConfirm'", ShapeTextView.class);
    view2131689728 = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps on confirm
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etAgainNewPwd = Utils.findRequiredViewAsType(source, R.id.et_again_new_pwd, "field 'etAgainNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_old_pwd, "field 'ivOldPwd' and method 'onClick'");
    target.ivOldPwd = Utils.castView(view, R.id.iv_old_pwd, "field 'ivOldPwd'", ImageView.class);
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_pwd, "field 'ivNewPwd' and method 'onClick'");
    target.ivNewPwd = Utils.castView(view, R.id.iv_new_pwd, "field 'ivNewPwd'", ImageView.class);
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_again_new_pwd, "field 'ivAgainNewPwd' and method 'onClick'");
    target.ivAgainNewPwd = Utils.castView(view, R.id.iv_again_new_pwd, "field 'ivAgainNewPwd'", ImageView.class);
    view2131689739 = view;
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
    // Copied to a local first, so the fields can be cleared through it while this.target itself is
    // reset only at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.mStvConfirm = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etAgainNewPwd = null;
    target.ivOldPwd = null;
    target.ivNewPwd = null;
    target.ivAgainNewPwd = null;

    view2131689728.setOnClickListener(null);
    view2131689728 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;

    this.target = null;
  }
}
