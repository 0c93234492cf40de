/*
 * Looks up arrow_view in the given source view and assigns it to the activity's mArrowView,
 * failing if that view is missing.
 */
package com.solvador.teachers.module.pagercommon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.ArrowDownloadButton;

public class UpDataActivity_ViewBinding<T extends UpDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mArrowView = Utils.findRequiredViewAsType(source, R.id.arrow_view, "field 'mArrowView'", ArrowDownloadButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears the view field and the target reference, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mArrowView = null;

    this.target = null;
  }
}
