/*
 * Binds the settings screen. The constructor looks up the top bar and three SuperTextView rows for
 * changing the password, checking for a new version and logging out, and stores them on the
 * activity. Clicks on all three rows go to the activity's one onClick method. unbind undoes this
 * exactly once.
 */
package com.solvador.teachers.module.acconut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.supertextview.SuperTextView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * These three view fields keep the clickable rows themselves, so unbind can detach their
   * listeners separately from the activity's fields.
   */
  private View view2131689748;

  private View view2131689749;

  private View view2131689750;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // topView is the only view bound without a click handler. Any id missing from the layout makes
    // its lookup throw here, not later when the view is used.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", TopView.class);
    view = Utils.findRequiredView(source, R.id.stv_change_pwd, "field 'stvChangePwd' and method 'onClick'");
    target.stvChangePwd = Utils.castView(view, R.id.stv_change_pwd, "field 'stvChangePwd'", SuperTextView.class);
    view2131689748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_version_updating, "field 'stvVersionUpdating' and method 'onClick'");
    target.stvVersionUpdating = Utils.castView(view, R.id.stv_version_updating, "field 'stvVersionUpdating'", SuperTextView.class);
    view2131689749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_logout, "field 'stvLogout' and method 'onClick'");
    target.stvLogout = Utils.castView(view, R.id.stv_logout, "field 'stvLogout'", SuperTextView.class);
    view2131689750 = view;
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
    // A null target means unbind already ran. Throwing here stops the listener removals below from
    // running on views that are already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topView = null;
    target.stvChangePwd = null;
    target.stvVersionUpdating = null;
    target.stvLogout = null;

    view2131689748.setOnClickListener(null);
    view2131689748 = null;
    view2131689749.setOnClickListener(null);
    view2131689749 = null;
    view2131689750.setOnClickListener(null);
    view2131689750 = null;

    this.target = null;
  }
}
