package com.solvador.teachers.module.pagernotice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.ProgressActivity;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;

public class JobRightFrag_ViewBinding<T extends JobRightFrag> implements Unbinder {
  protected T target;

  @UiThread
  public JobRightFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressActivity.class);
    target.mSpringview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'mSpringview'", SpringView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.mProgress = null;
    target.mSpringview = null;

    this.target = null;
  }
}
