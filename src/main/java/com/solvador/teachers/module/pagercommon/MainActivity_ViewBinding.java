package com.solvador.teachers.module.pagercommon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.solvador.teachers.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mFlHomePortlet = Utils.findRequiredViewAsType(source, R.id.fl_home_portlet, "field 'mFlHomePortlet'", FrameLayout.class);
    target.mTlHomePortlet = Utils.findRequiredViewAsType(source, R.id.tl_home_portlet, "field 'mTlHomePortlet'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlHomePortlet = null;
    target.mTlHomePortlet = null;

    this.target = null;
  }
}
