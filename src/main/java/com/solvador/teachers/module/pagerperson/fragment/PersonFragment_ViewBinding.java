/*
 * Binds the person page fragment's views and routes their clicks. Ten views are stored on the
 * fragment. Seven clickable views all send clicks to the fragment's one onClick method: three of
 * them are also stored on the fragment, and four are found only to receive a listener. unbind must
 * run once, after the constructor. It nulls the ten fragment fields, detaches all seven listeners,
 * and then drops the target.
 */
package com.solvador.teachers.module.pagerperson.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;
import com.solvador.teachers.view.supertextview.SuperTextView;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;

public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  protected T target;

  /**
   * These seven fields are the only references the binding keeps to the four views that have no
   * fragment field, so unbind depends on them to remove those listeners.
   */
  private View stvHeadView;
  private View stvFillInView;
  private View stvCheckView;
  private View stvConsumeView;
  private View stvPermitLeaveView;
  private View stvSettingView;
  private View stvAskView;

  @UiThread
  public PersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.stv_head, "field 'stvHead' and method 'onClick'");
    target.stvHead = Utils.castView(view, R.id.stv_head, "field 'stvHead'", ShapeTextView.class);
    stvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", TopView.class);
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    // stvShop is bound without a listener, so taps on it never reach onClick through this binding.
    target.stvShop = Utils.findRequiredViewAsType(source, R.id.stv_shop, "field 'stvShop'", SuperTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_ask, "field 'stvAsk' and method 'onClick'");
    target.stvAsk = Utils.castView(view, R.id.stv_ask, "field 'stvAsk'", SuperTextView.class);
    stvAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.stv_fill_in, "field 'stvFillIn' and method 'onClick'");
    target.stvFillIn = Utils.castView(view, R.id.stv_fill_in, "field 'stvFillIn'", ShapeTextView.class);
    stvFillInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The message mentions only the method because no field is assigned here. The lookup still
    // throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.stv_check, "method 'onClick'");
    stvCheckView = view;
    // Every listener passes the clicked view through unchanged, and that view is all onClick
    // receives to tell the seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_consume, "method 'onClick'");
    stvConsumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_permit_leave, "method 'onClick'");
    stvPermitLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_setting, "method 'onClick'");
    stvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the ten fields set in the constructor are nulled; the four listener-only views never
    // had fragment fields.
    target.ivSex = null;
    target.stvHead = null;
    target.topview = null;
    target.springview = null;
    target.stvShop = null;
    target.tvName = null;
    target.tvContent = null;
    target.stvAsk = null;
    target.rlInvite = null;
    target.stvFillIn = null;

    // Each listener removal is independent of the others, so their order here does not need to
    // match the binding order.
    stvHeadView.setOnClickListener(null);
    stvHeadView = null;
    stvFillInView.setOnClickListener(null);
    stvFillInView = null;
    stvCheckView.setOnClickListener(null);
    stvCheckView = null;
    stvConsumeView.setOnClickListener(null);
    stvConsumeView = null;
    stvPermitLeaveView.setOnClickListener(null);
    stvPermitLeaveView = null;
    stvSettingView.setOnClickListener(null);
    stvSettingView = null;
    stvAskView.setOnClickListener(null);
    stvAskView = null;

    // Setting this to null is what makes a second unbind throw.
    this.target = null;
  }
}
