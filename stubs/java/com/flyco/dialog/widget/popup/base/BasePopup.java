// Stand-in for FlycoDialog widget.popup.base.BasePopup (not served): a popup placed at an anchor view, with show/dismiss animations.
package com.flyco.dialog.widget.popup.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BasePopup<T extends BasePopup<T>> extends Dialog {
    protected Context mContext;
    private View mContentView;
    private View mAnchorView;
    private float mOffsetX;
    private float mOffsetY;
    private int mGravity = Gravity.BOTTOM;
    private boolean mAlignCenter;
    private boolean mDimEnabled = true;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mDismissing;

    public BasePopup(Context context) {
        super(context);
        mContext = context;
    }

    /** The popup's own view, made once. */
    public abstract View onCreatePopupView();

    /** Called each time before the popup shows (e.g. to set its listeners). */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T anchorView(View anchorView) {
        mAnchorView = anchorView;
        return (T) this;
    }

    /** Offsets in dp. */
    @SuppressWarnings("unchecked")
    public T offset(float x, float y) {
        mOffsetX = x;
        mOffsetY = y;
        return (T) this;
    }

    /** Gravity.BOTTOM: below the anchor; Gravity.TOP: above it. */
    @SuppressWarnings("unchecked")
    public T gravity(int gravity) {
        mGravity = gravity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T alignCenter(boolean alignCenter) {
        mAlignCenter = alignCenter;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContentView = onCreatePopupView();
        setContentView(mContentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        place();
        mContentView.setTranslationY(0);
        mContentView.setAlpha(1);
        if (mShowAnim != null) {
            mShowAnim.playOn(mContentView, null);
        }
    }

    private void place() {
        Window w = getWindow();
        if (mDimEnabled) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mAnchorView != null) {
            float dp = mContext.getResources().getDisplayMetrics().density;
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = mContentView.getMeasuredWidth();
            int[] loc = new int[2];
            mAnchorView.getLocationOnScreen(loc);
            int x = mAlignCenter ? loc[0] + (mAnchorView.getWidth() - width) / 2 : loc[0];
            x = Math.max(0, Math.min(x + (int) (mOffsetX * dp), screenWidth - width));
            int y = mGravity == Gravity.TOP ? loc[1] - mContentView.getMeasuredHeight()
                    : loc[1] + mAnchorView.getHeight();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.x = x;
            lp.y = y + (int) (mOffsetY * dp);
        }
        w.setAttributes(lp);
    }

    /** With a dismiss animation, the popup closes when it has played. */
    @Override
    public void dismiss() {
        if (mDismissing) {
            return;
        }
        if (mDismissAnim != null && isShowing()) {
            mDismissing = true;
            mDismissAnim.playOn(mContentView, new Runnable() {
                @Override
                public void run() {
                    mDismissing = false;
                    BasePopup.super.dismiss();
                }
            });
        } else {
            super.dismiss();
        }
    }
}
