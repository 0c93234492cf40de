/*
 * Binds eight child views of a layout into a JobLeftFrag's fields and later releases them. The
 * constructor looks up each view by resource id within source, casts it to the field's type and
 * keeps the target; unbind nulls those fields and the kept target. unbind works once per binding,
 * since a second call throws.
 */
package com.solvador.teachers.module.pagernotice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.ProgressActivity;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;

public class JobLeftFrag_ViewBinding<T extends JobLeftFrag> implements Unbinder {
  protected T target;

  @UiThread
  public JobLeftFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required; the quoted text names the field in the error raised when the id is
    // absent or the view has another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", RelativeLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mLlBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'mLlBody'", LinearLayout.class);
    target.mTvSendUser = Utils.findRequiredViewAsType(source, R.id.tv_send_user, "field 'mTvSendUser'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mSpringview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'mSpringview'", SpringView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressActivity.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeat calls fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.mLlLayout = null;
    target.mEtContent = null;
    target.mLlBody = null;
    target.mTvSendUser = null;
    target.mTvSend = null;
    target.mSpringview = null;
    target.mProgress = null;

    // Dropping the reference releases the fragment and arms the check above.
    this.target = null;
  }
}
