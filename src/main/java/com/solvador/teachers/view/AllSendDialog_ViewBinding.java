/*
 * Binds the dialog's mRecycler field to the RecyclerView with id recycler inside the source view,
 * and clears the field on unbind. The constructor throws if that view is missing or has the wrong
 * type.
 */
package com.solvador.teachers.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;

public class AllSendDialog_ViewBinding<T extends AllSendDialog> implements Unbinder {
  protected T target;

  @UiThread
  public AllSendDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;

    this.target = null;
  }
}
