/*
 * Connects each annotated TopView field to the child view with the matching id inside a source
 * view, and later releases those references. The constructor performs every lookup at once, and
 * unbind reverses them and marks the binding as spent.
 */
package com.solvador.teachers.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;

public class TopView_ViewBinding<T extends TopView> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  protected T target;

  @UiThread
  public TopView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so the layout must contain all ten ids.
    target.mTitleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'mTitleRightTv'", TextView.class);
    target.mTitleLeftIv = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'mTitleLeftIv'", ImageView.class);
    target.mTitleLeftTv = Utils.findRequiredViewAsType(source, R.id.title_left_tv, "field 'mTitleLeftTv'", TextView.class);
    target.mTitleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'mTitleLeft'", LinearLayout.class);
    target.mTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'mTitleCenterTv'", TextView.class);
    target.mTitleCenterIv = Utils.findRequiredViewAsType(source, R.id.title_center_iv, "field 'mTitleCenterIv'", ImageView.class);
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'mTitleCenter'", LinearLayout.class);
    target.mTitleRightIv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'mTitleRightIv'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'mTitleRight'", LinearLayout.class);
    target.mTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'mTitleBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleRightTv = null;
    target.mTitleLeftIv = null;
    target.mTitleLeftTv = null;
    target.mTitleLeft = null;
    target.mTitleCenterTv = null;
    target.mTitleCenterIv = null;
    target.mTitleCenter = null;
    target.mTitleRightIv = null;
    target.mTitleRight = null;
    target.mTitleBg = null;

    // Dropping the target reference makes the binding single-use, so it cannot clear the view's
    // fields again.
    this.target = null;
  }
}
