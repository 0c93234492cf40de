/*
 * Assigns the eight annotated ShareDialog fields from views found by ID under source;
 * findRequiredViewAsType fails if any view is missing or has the wrong type. The image fields are
 * bound even though ShareDialog attaches no listeners to them. unbind clears every field and then
 * target, so calling it twice throws IllegalStateException.
 */
package com.solvador.teachers.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ShareDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
    target.mIvQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'mIvQq'", ImageView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.ivWeixinFriend = Utils.findRequiredViewAsType(source, R.id.iv_weixin_friend, "field 'ivWeixinFriend'", ImageView.class);
    target.llWeixinFriend = Utils.findRequiredViewAsType(source, R.id.ll_weixin_friend, "field 'llWeixinFriend'", LinearLayout.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvWeixin = null;
    target.mIvQq = null;
    target.mTvCancel = null;
    target.mRl = null;
    target.llWeixin = null;
    target.ivWeixinFriend = null;
    target.llWeixinFriend = null;
    target.llQq = null;

    // Clearing target last lets the null check above reject any later call.
    this.target = null;
  }
}
