/*
 * A ViewPager whose finger paging can be switched off with setCanScroll, while page changes made
 * from code are left untouched.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主界面的 ViewPager，可设置是否允许手指滑动.
 */
public class LazyViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager swipes normally until setCanScroll(false) is called.
     */
    private boolean mCanScroll = true;

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the super call is skipped and false is returned, so the pager
        // never intercepts and child views still get their touches.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
