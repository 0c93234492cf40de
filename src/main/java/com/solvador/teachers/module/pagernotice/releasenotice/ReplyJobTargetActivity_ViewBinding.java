/*
 * Binds the reply-target screen. The constructor puts the top bar, search field, delete icon,
 * list, and the no-data container with its text and image into the activity's fields. Only the
 * delete icon gets a click handler, and it calls the activity's onClick. unbind clears all of
 * those fields and that one listener.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;

public class ReplyJobTargetActivity_ViewBinding<T extends ReplyJobTargetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity's ivDelete field, so the listener can still be removed after that
   * field is set to null.
   */
  private View viewIvDelete;

  @UiThread
  public ReplyJobTargetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The lookup message names both the field and the method, so a missing id reports what depends
    // on it.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivNoDataBg = Utils.findRequiredViewAsType(source, R.id.iv_no_data_bg, "field 'ivNoDataBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise run into the already cleared
    // viewIvDelete.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopview = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.mRecycler = null;
    target.llNoData = null;
    target.tvContent = null;
    target.ivNoDataBg = null;

    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;

    this.target = null;
  }
}
