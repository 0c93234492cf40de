/*
 * View binder that finds the top bar and the contact flow in the source view and assigns them to
 * the activity's fields, failing when either is missing. unbind clears both fields and the target,
 * so a later call finds no target.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.RelevanceFlow;
import com.solvador.teachers.view.TopView;

public class ReleaseContactActivity_ViewBinding<T extends ReleaseContactActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ReleaseContactActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
        target.mRelevanceFlow = Utils.findRequiredViewAsType(source, R.id.relevance_flow, "field 'mRelevanceFlow'", RelevanceFlow.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopview = null;
        target.mRelevanceFlow = null;

        this.target = null;
    }
}
