/*
 * Fills the title bar and video view fields of SeeVideoActivity from the ids in a root view, and
 * nulls them on unbind. The lookups are required, so a missing or wrongly typed view fails when
 * binding. A second unbind throws because target is cleared.
 */
package com.solvador.teachers.module.pagernotice.downloader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.MyVideoView;
import com.solvador.teachers.view.TopView;

public class SeeVideoActivity_ViewBinding<T extends SeeVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SeeVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
    target.mMyVideo = Utils.findRequiredViewAsType(source, R.id.my_video, "field 'mMyVideo'", MyVideoView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopview = null;
    target.mMyVideo = null;

    this.target = null;
  }
}
