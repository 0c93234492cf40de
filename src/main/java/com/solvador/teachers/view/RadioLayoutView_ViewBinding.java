/*
 * Binds a RadioLayoutView to its layout: five option rows (an icon, a label and a clickable
 * container each) plus a background container, all looked up under a source view. Clicks on any of
 * the five containers go to the target's single onViewClicked method. The constructor does every
 * lookup and attaches every listener at once. unbind reverses this by clearing the target's
 * fields, detaching the five listeners and dropping the target, and it can succeed only once per
 * binding.
 */
package com.solvador.teachers.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;

public class RadioLayoutView_ViewBinding<T extends RadioLayoutView> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The five container views are kept here, apart from the target's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View llOneView;

  private View llTwoView;

  private View llThreeView;

  private View llFourView;

  private View llFiveView;

  @UiThread
  public RadioLayoutView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    // The container is found as a plain View first so that the same reference can be cast into the
    // target field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onViewClicked'");
    target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    llOneView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap produces a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the one handler shared by all five rows can tell which
        // row was tapped.
        target.onViewClicked(p0);
      }
    });
    target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onViewClicked'");
    target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    llTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mIvThree'", ImageView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onViewClicked'");
    target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    llThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'mIvFour'", ImageView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_four, "field 'mLlFour' and method 'onViewClicked'");
    target.mLlFour = Utils.castView(view, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
    llFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'mIvFive'", ImageView.class);
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_five, "field 'mLlFive' and method 'onViewClicked'");
    target.mLlFive = Utils.castView(view, R.id.ll_five, "field 'mLlFive'", LinearLayout.class);
    llFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The background gets no listener, so it needs no stored view.
    target.mRadioviewBg = Utils.findRequiredViewAsType(source, R.id.radioview_bg, "field 'mRadioviewBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws instead of failing on the already-nulled views.
    final T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the target from keeping the views alive after unbinding.
    target.mIvOne = null;
    target.mTvOne = null;
    target.mLlOne = null;
    target.mIvTwo = null;
    target.mTvTwo = null;
    target.mLlTwo = null;
    target.mIvThree = null;
    target.mTvThree = null;
    target.mLlThree = null;
    target.mIvFour = null;
    target.mTvFour = null;
    target.mLlFour = null;
    target.mIvFive = null;
    target.mTvFive = null;
    target.mLlFive = null;
    target.mRadioviewBg = null;

    // Listeners are detached through the stored views because the target's fields were cleared
    // above.
    llOneView.setOnClickListener(null);
    llOneView = null;
    llTwoView.setOnClickListener(null);
    llTwoView = null;
    llThreeView.setOnClickListener(null);
    llThreeView = null;
    llFourView.setOnClickListener(null);
    llFourView = null;
    llFiveView.setOnClickListener(null);
    llFiveView = null;

    // Cleared last, so the state check above reports any later call.
    this.target = null;
  }
}
