/*
 * Binds the invitation screen's views into the activity: a title bar, the invite type, code and
 * rules texts, a test image, a duration text, and three ShapeTextView buttons. Clicks on all three
 * buttons go to onViewClicked along with the clicked view, which is the only thing that separates
 * the three sources there. unbind clears the fields and listeners once.
 */
package com.solvador.teachers.module.pagerperson.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

public class MyInvitationActivity_ViewBinding<T extends MyInvitationActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three keeps a clickable button, so its listener can be removed after the
   * matching target field has been nulled.
   */
  private View stvGrowView;
  private View stvInviteTeacherView;
  private View stvInviteParentsView;

  @UiThread
  public MyInvitationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup; each value is copied into its own field before the next
    // lookup overwrites it.
    View view;
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", TopView.class);
    target.tvInviteType = Utils.findRequiredViewAsType(source, R.id.tv_invite_type, "field 'tvInviteType'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_grow, "field 'stvGrow' and method 'onViewClicked'");
    target.stvGrow = Utils.castView(view, R.id.stv_grow, "field 'stvGrow'", ShapeTextView.class);
    stvGrowView = view;
    // Debouncing stops a burst of taps on one button from calling onViewClicked several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_invite_teacher, "field 'stvInviteTeacher' and method 'onViewClicked'");
    target.stvInviteTeacher = Utils.castView(view, R.id.stv_invite_teacher, "field 'stvInviteTeacher'", ShapeTextView.class);
    stvInviteTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvInviteRules = Utils.findRequiredViewAsType(source, R.id.tv_invite_rules, "field 'tvInviteRules'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_invite_parents, "field 'stvInviteParents' and method 'onViewClicked'");
    target.stvInviteParents = Utils.castView(view, R.id.stv_invite_parents, "field 'stvInviteParents'", ShapeTextView.class);
    stvInviteParentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ivTest and tvDuration are bound as plain views with no click handling.
    target.ivTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'ivTest'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since every field below was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topview = null;
    target.tvInviteType = null;
    target.tvInviteCode = null;
    target.stvGrow = null;
    target.stvInviteTeacher = null;
    target.tvInviteRules = null;
    target.stvInviteParents = null;
    target.ivTest = null;
    target.tvDuration = null;

    stvGrowView.setOnClickListener(null);
    stvGrowView = null;
    stvInviteTeacherView.setOnClickListener(null);
    stvInviteTeacherView = null;
    stvInviteParentsView.setOnClickListener(null);
    stvInviteParentsView = null;

    // Cleared last, so the guard above detects any later call.
    this.target = null;
  }
}
