/*
 * Binds the browser activity's web view and top bar fields to views found under a given root view,
 * and clears them again on unbind. The constructor must run before unbind, and a second unbind
 * throws because the target reference is nulled.
 */
package com.solvador.teachers.module.pagerrealtime.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.TopView;

public class RealTimeBrowserActivity_ViewBinding<T extends RealTimeBrowserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealTimeBrowserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType fails if the id is absent or the view has another
    // class, and the quoted field name goes into that error message.
    target.realtimeWebview = Utils.findRequiredViewAsType(source, R.id.realtime_webview, "field 'realtimeWebview'", MyWebView.class);
    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.realtimeWebview = null;
    target.mTopview = null;

    this.target = null;
  }
}
