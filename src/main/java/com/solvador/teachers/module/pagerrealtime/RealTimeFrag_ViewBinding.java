/*
 * Copies three views from a source view into fields of a RealTimeFrag and later clears them. The
 * constructor looks each view up by id and type; unbind nulls those fields and the stored target,
 * so it works only once per binding.
 */
package com.solvador.teachers.module.pagerrealtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.TopView;

public class RealTimeFrag_ViewBinding<T extends RealTimeFrag> implements Unbinder {
  protected T target;

  @UiThread
  public RealTimeFrag_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error raised when source lacks the id or holds another
    // view type.
    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.real_webview, "field 'bridgeWebView'", MyWebView.class);
    target.mProressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopview = null;
    target.bridgeWebView = null;
    target.mProressbar = null;

    this.target = null;
  }
}
