/*
 * Connects an InviteSucessDialog to its layout. The constructor looks up the award type, award
 * value and close views in source and stores them in the dialog's fields, and unbind clears those
 * fields again. unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.solvador.teachers.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;

public class InviteSucessDialog_ViewBinding<T extends InviteSucessDialog> implements Unbinder {
  protected T target;

  @UiThread
  public InviteSucessDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and names the quoted field in the message.
    target.tvAwardType = Utils.findRequiredViewAsType(source, R.id.tv_award_type, "field 'tvAwardType'", TextView.class);
    target.tvAwardValue = Utils.findRequiredViewAsType(source, R.id.tv_award_value, "field 'tvAwardValue'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAwardType = null;
    target.tvAwardValue = null;
    target.ivClose = null;

    this.target = null;
  }
}
