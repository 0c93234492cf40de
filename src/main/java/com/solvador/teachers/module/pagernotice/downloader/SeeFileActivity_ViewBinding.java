/*
 * Fills the three view fields of SeeFileActivity by looking up their ids in a given root view, and
 * nulls them again on unbind. Each lookup is required, so a missing id or a view of the wrong type
 * fails at bind time. The field name string is used in that failure message.
 */
package com.solvador.teachers.module.pagernotice.downloader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.MyFileView;
import com.solvador.teachers.view.TopView;

public class SeeFileActivity_ViewBinding<T extends SeeFileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SeeFileActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
    target.mSuperFileview = Utils.findRequiredViewAsType(source, R.id.super_fileview, "field 'mSuperFileview'", MyFileView.class);
    target.mRlSuper = Utils.findRequiredViewAsType(source, R.id.rl_super, "field 'mRlSuper'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: it clears target, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopview = null;
    target.mSuperFileview = null;
    target.mRlSuper = null;

    this.target = null;
  }
}
