/*
 * Assigns PhotoVpActivity's annotated fields from views found in the given root, and routes clicks
 * on the save button and the back area to the activity's onClick; unbind reverses all of this.
 * Each view is looked up by id and checked against its expected type, so a missing view or a wrong
 * type fails at bind time with a message that names the field.
 */
package com.solvador.teachers.module.pagernotice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.HackyViewPager;

public class PhotoVpActivity_ViewBinding<T extends PhotoVpActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131689848;

  private View view2131689846;

  @UiThread
  public PhotoVpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mImgViewpager = Utils.findRequiredViewAsType(source, R.id.img_viewpager, "field 'mImgViewpager'", HackyViewPager.class);
    target.mTvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'mTvPhotoNum'", TextView.class);
    target.mImgRelativeLayout = Utils.findRequiredViewAsType(source, R.id.img_relativeLayout, "field 'mImgRelativeLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_image, "field 'mBtImage' and method 'onClick'");
    target.mBtImage = Utils.castView(view, R.id.bt_image, "field 'mBtImage'", Button.class);
    view2131689848 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding one to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    view2131689846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgViewpager = null;
    target.mTvPhotoNum = null;
    target.mImgRelativeLayout = null;
    target.mBtImage = null;
    target.mLlBack = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    view2131689848.setOnClickListener(null);
    view2131689848 = null;
    view2131689846.setOnClickListener(null);
    view2131689846 = null;

    this.target = null;
  }
}
