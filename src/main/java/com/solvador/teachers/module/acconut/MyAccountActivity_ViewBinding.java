/*
 * Wires MyAccountActivity's views and its confirm-button click, and undoes both. The constructor
 * looks up every bound field by id in source and assigns it to target. The confirm view also gets
 * a click listener that forwards to target.onClick. unbind nulls all those fields, detaches that
 * listener and drops target, and may run only once after construction.
 */
package com.solvador.teachers.module.acconut;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.SuperTextViewDrawable;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View stvConfirmView;

  @UiThread
  public MyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, so the
    // layout and the field types must stay in step.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", TopView.class);
    target.stvHead = Utils.findRequiredViewAsType(source, R.id.stv_head, "field 'stvHead'", ShapeTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvJobNum = Utils.findRequiredViewAsType(source, R.id.tv_job_num, "field 'tvJobNum'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    View view;
    // The confirm view is fetched once and reused both as the field value and as the click source.
    // castView throws if it is not a SuperTextViewDrawable.
    view = Utils.findRequiredView(source, R.id.stv_confirm, "field 'stvConfirm' and method 'onClick'");
    target.stvConfirm = Utils.castView(view, R.id.stv_confirm, "field 'stvConfirm'", SuperTextViewDrawable.class);
    stvConfirmView = view;
    // DebouncingOnClickListener passes a click to doClick only when no earlier click is still
    // pending. A quick double tap therefore opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener holds target, which is why unbind must clear it.
        target.onClick(clickedView);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
    target.rlJobNum = Utils.findRequiredViewAsType(source, R.id.rl_job_num, "field 'rlJobNum'", RelativeLayout.class);
    target.rlPhoneNum = Utils.findRequiredViewAsType(source, R.id.rl_phone_num, "field 'rlPhoneNum'", RelativeLayout.class);
    target.rlSchool = Utils.findRequiredViewAsType(source, R.id.rl_school, "field 'rlSchool'", RelativeLayout.class);
    target.rlGrade = Utils.findRequiredViewAsType(source, R.id.rl_grade, "field 'rlGrade'", RelativeLayout.class);
    target.rlSubject = Utils.findRequiredViewAsType(source, R.id.rl_subject, "field 'rlSubject'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topView = null;
    target.stvHead = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvJobNum = null;
    target.tvPhoneNum = null;
    target.tvSchool = null;
    target.tvGrade = null;
    target.tvSubject = null;
    target.stvConfirm = null;
    target.rlHead = null;
    target.rlName = null;
    target.rlGender = null;
    target.rlJobNum = null;
    target.rlPhoneNum = null;
    target.rlSchool = null;
    target.rlGrade = null;
    target.rlSubject = null;

    // Removing the listener releases its reference to target, so the view no longer routes clicks
    // to a finished activity.
    stvConfirmView.setOnClickListener(null);
    stvConfirmView = null;

    this.target = null;
  }
}
