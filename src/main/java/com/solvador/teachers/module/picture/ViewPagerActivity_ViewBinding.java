/*
 * Binds the pager, top bar and save button into the picture activity's fields with no click
 * handling, and clears them again in unbind.
 */
package com.solvador.teachers.module.picture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;

public class ViewPagerActivity_ViewBinding<T extends ViewPagerActivity> implements Unbinder {
  protected T target;

  /**
   * No anonymous listener captures target here, so the parameter does not need to be final.
   */
  @UiThread
  public ViewPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPager = null;
    target.mTopview = null;
    target.mBtnSave = null;

    this.target = null;
  }
}
