/*
 * Binds the three views of the vacate list screen onto fields of MyVacateActivity and clears them
 * again. The constructor finds each view by id inside the given root. unbind drops the references
 * and may run only once per binding.
 */
package com.solvador.teachers.module.vacate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.ProgressActivity;
import com.solvador.teachers.view.TopView;

public class MyVacateActivity_ViewBinding<T extends MyVacateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyVacateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // message names the field.
    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopview = null;
    target.mRecycler = null;
    target.mProgress = null;

    this.target = null;
  }
}
