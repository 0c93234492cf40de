/*
 * Binds the report fragment's top bar, web view, floating button and progress bar from an inflated
 * layout, and routes the button's clicks to the fragment's click handler. The constructor looks up
 * each view by id and writes it into the target's fields, failing if a view is absent. unbind
 * reverses this and detaches the button's listener. A second unbind throws.
 */
package com.solvador.teachers.module.pagerreport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.TopView;

public class ReportFrag_ViewBinding<T extends ReportFrag> implements Unbinder {
    protected T target;

    private View fabView;

    @UiThread
    public ReportFrag_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
        target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.report_webview, "field 'bridgeWebView'", MyWebView.class);
        // One lookup serves both the imageButton field and the click wiring, and the view is kept
        // in fabView so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.fab, "field 'imageButton' and method 'onViewClicked'");
        target.imageButton = Utils.castView(view, R.id.fab, "field 'imageButton'", ImageButton.class);
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mProressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran on this instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTopview = null;
        target.bridgeWebView = null;
        target.imageButton = null;
        target.mProressbar = null;

        // The anonymous listener captures target, so clearing it drops that reference to the
        // fragment.
        fabView.setOnClickListener(null);
        fabView = null;

        this.target = null;
    }
}
