/*
 * A FrameLayout that covers its own content with a loading, empty or error panel. Every show
 * method goes through showState, which inflates the panel on first use, hides every other child
 * and fills in the panel's spinner, image, title and text. dismiss hides the panel and shows the
 * other children again. The panel is itself a child of this layout, so setContentVisible must skip
 * it.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvador.teachers.R;

/**
 * 内容外层：加载中 / 空数据 / 出错 三种状态盖在内容上
 */
public class ProgressActivity extends FrameLayout {

    private View mStateView;
    private ProgressBar mPbLoading;
    private ImageView mIvState;
    private TextView mTvTitle;
    private TextView mTvContent;

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showState(boolean loading, Drawable drawable, String title, String content, OnClickListener retry) {
        if (mStateView == null) {
            // Inflated lazily, with this view supplying the layout params but without attaching,
            // then added once as the last child.
            mStateView = LayoutInflater.from(getContext()).inflate(R.layout.progress_state, this, false);
            mPbLoading = (ProgressBar) mStateView.findViewById(R.id.pb_state_loading);
            mIvState = (ImageView) mStateView.findViewById(R.id.iv_state);
            mTvTitle = (TextView) mStateView.findViewById(R.id.tv_state_title);
            mTvContent = (TextView) mStateView.findViewById(R.id.tv_state_content);
            addView(mStateView);
        }
        setContentVisible(false);
        mStateView.setVisibility(VISIBLE);
        mPbLoading.setVisibility(loading ? VISIBLE : GONE);
        mIvState.setVisibility(drawable == null ? GONE : VISIBLE);
        mIvState.setImageDrawable(drawable);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mStateView.setOnClickListener(retry);
        // setOnClickListener marks the view clickable even when given null, so clickability is
        // reset here to match whether a retry listener exists.
        mStateView.setClickable(retry != null);
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mStateView) {
                // Content children become GONE rather than INVISIBLE, so they take no space while
                // a state panel is up.
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    public void showLoading() {
        // Spinner only, with no image, an empty title and text, and no retry.
        showState(true, null, "", "", null);
    }

    public void showEmpty() {
        showEmpty(null, getContext().getString(R.string.progress_empty), "");
    }

    public void showEmpty(Drawable drawable, String title, String content) {
        showState(false, drawable, title, content, null);
    }

    public void showError(OnClickListener retryListener) {
        // The error panel shows the progress_error string and runs retryListener when tapped.
        showState(false, null, getContext().getString(R.string.progress_error), "", retryListener);
    }

    /** 显示内容 */
    public void dismiss() {
        if (mStateView != null) {
            mStateView.setVisibility(GONE);
        }
        // Every child other than the panel becomes VISIBLE, whatever visibility it had before a
        // state was shown.
        setContentVisible(true);
    }
}
