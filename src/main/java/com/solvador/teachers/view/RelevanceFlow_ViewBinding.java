/*
 * Looks up each of the six views by ID under source and assigns it to the matching RelevanceFlow
 * field; findRequiredViewAsType fails if a view is missing or has the wrong type. ButterKnife.bind
 * in the RelevanceFlow constructor reaches this class. unbind nulls the same fields and then drops
 * target.
 */
package com.solvador.teachers.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

public class RelevanceFlow_ViewBinding<T extends RelevanceFlow> implements Unbinder {
  protected T target;

  @UiThread
  public RelevanceFlow_ViewBinding(T target, View source) {
    // Kept so that unbind can clear the same fields later.
    this.target = target;

    target.mTvNoneTop = Utils.findRequiredViewAsType(source, R.id.tv_none_top, "field 'mTvNoneTop'", TextView.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FlowStyleLayout.class);
    target.mTvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'mTvAllSelect'", ShapeTextView.class);
    target.mTvAllContact = Utils.findRequiredViewAsType(source, R.id.tv_all_contact, "field 'mTvAllContact'", ShapeTextView.class);
    target.mTvNoneBottom = Utils.findRequiredViewAsType(source, R.id.tv_none_bottom, "field 'mTvNoneBottom'", TextView.class);
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FlowStyleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNoneTop = null;
    target.mFlTop = null;
    target.mTvAllSelect = null;
    target.mTvAllContact = null;
    target.mTvNoneBottom = null;
    target.mFlBottom = null;

    this.target = null;
  }
}
