/*
 * Copies the report screen's title bar and web view from an inflated view tree into the activity's
 * fields, then clears them on unbind; each binding supports one unbind.
 */
package com.solvador.teachers.module.pagerreport.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.TopView;

public class ReportBrowserActivity_ViewBinding<T extends ReportBrowserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportBrowserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent or the view has another type, and
    // quotes this field description in the error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TopView.class);
    target.mReportWebview = Utils.findRequiredViewAsType(source, R.id.report_webview, "field 'mReportWebview'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mReportWebview = null;
  }
}
