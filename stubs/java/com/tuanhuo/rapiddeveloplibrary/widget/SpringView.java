// Stand-in for com.tuanhuo.rapiddeveloplibrary.widget.SpringView (pull-down-to-refresh container).
package com.tuanhuo.rapiddeveloplibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;

/**
 * 下拉刷新容器：包着一个内容视图，内容到顶后下拉超过头部高度松手、或调用 callFresh()，
 * 显示"正在刷新"并调用 OnFreshListener.onRefresh()，随后收起头部。
 */
public class SpringView extends LinearLayout {
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int REFRESH_SHOW_MS = 800;

    private OnFreshListener mListener;
    private DefaultHeader mHeader;
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private float mDownY;
    private boolean mDragging;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeader(DefaultHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void callFresh() {
        if (mHeader != null) {
            setHeaderHeight(mHeaderHeight);
        }
        fresh();
    }

    private void fresh() {
        if (mListener != null) {
            mListener.onRefresh();
        }
        if (mHeader == null) {
            return;
        }
        mHeader.setText(DefaultHeader.REFRESHING);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setHeaderHeight(0);
                mHeader.setText(DefaultHeader.PULL);
            }
        }, REFRESH_SHOW_MS);
    }

    private void setHeaderHeight(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeader) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHeader == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                boolean atTop = content == null || !ViewCompat.canScrollVertically(content, -1);
                if (atTop && ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader == null) {
            return super.onTouchEvent(ev);
        }
        int pulled = (int) Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(pulled);
                mHeader.setText(pulled >= mHeaderHeight ? DefaultHeader.RELEASE : DefaultHeader.PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mHeaderHeight) {
                    setHeaderHeight(mHeaderHeight);
                    fresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
