/*
 * Looks up fourteen views in the source hierarchy by resource id and stores each one in a field of
 * the target ReleaseActivity, then sets those same fields back to null in unbind. The constructor
 * must run on the UI thread after the layout holding these ids has been inflated. No listeners are
 * attached here, so unbinding only drops references. unbind works once, because it clears target
 * and a second call then throws.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.solvador.teachers.R;
import com.solvador.teachers.view.FlowLayout;
import com.solvador.teachers.view.InputAndPhotosView;
import com.solvador.teachers.view.RadioLayoutView;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

public class ReleaseActivity_ViewBinding<T extends ReleaseActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the same activity it filled in, and set to null there so that a later
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public ReleaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not of
    // the given class, so a layout that drops or retypes one of these ids fails here and not later
    // as a null.
    target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
    target.mRadioType = Utils.findRequiredViewAsType(source, R.id.radio_type, "field 'mRadioType'", RadioLayoutView.class);
    target.mTvObject = Utils.findRequiredViewAsType(source, R.id.tv_object, "field 'mTvObject'", TextView.class);
    target.mIvObject = Utils.findRequiredViewAsType(source, R.id.iv_object, "field 'mIvObject'", ImageView.class);
    target.mRlNoticeObject = Utils.findRequiredViewAsType(source, R.id.rl_notice_object, "field 'mRlNoticeObject'", RelativeLayout.class);
    target.mIvSendObject = Utils.findRequiredViewAsType(source, R.id.iv_send_object, "field 'mIvSendObject'", ImageView.class);
    target.mFlSendObject = Utils.findRequiredViewAsType(source, R.id.fl_send_object, "field 'mFlSendObject'", FlowLayout.class);
    target.mTvSendShowHidden = Utils.findRequiredViewAsType(source, R.id.tv_send_show_hidden, "field 'mTvSendShowHidden'", TextView.class);
    target.mInputAndPhoto = Utils.findRequiredViewAsType(source, R.id.input_and_photo, "field 'mInputAndPhoto'", InputAndPhotosView.class);
    target.mTvBtnRelease = Utils.findRequiredViewAsType(source, R.id.tv_btn_release, "field 'mTvBtnRelease'", ShapeTextView.class);
    target.mTvNoSend = Utils.findRequiredViewAsType(source, R.id.tv_no_send, "field 'mTvNoSend'", TextView.class);
    target.mRlSendObject = Utils.findRequiredViewAsType(source, R.id.rl_send_object, "field 'mRlSendObject'", RelativeLayout.class);
    target.mSwitchbutton = Utils.findRequiredViewAsType(source, R.id.switchbutton, "field 'mSwitchbutton'", SwitchButton.class);
    target.mRlWorkPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_work_privacy, "field 'mRlWorkPrivacy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws at this point, before it touches any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity drop its views of the old layout. Nothing needs
    // detaching, since this class sets no listeners.
    target.mTopview = null;
    target.mRadioType = null;
    target.mTvObject = null;
    target.mIvObject = null;
    target.mRlNoticeObject = null;
    target.mIvSendObject = null;
    target.mFlSendObject = null;
    target.mTvSendShowHidden = null;
    target.mInputAndPhoto = null;
    target.mTvBtnRelease = null;
    target.mTvNoSend = null;
    target.mRlSendObject = null;
    target.mSwitchbutton = null;
    target.mRlWorkPrivacy = null;

    // Cleared last, after every field, which is what makes a repeat call hit the check above.
    this.target = null;
  }
}
