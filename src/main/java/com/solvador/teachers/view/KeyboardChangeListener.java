/*
 * Detects the soft keyboard by watching the height of the activity's content view on every global
 * layout. The first nonzero height is taken as the full height. Each later change is reported as
 * shown, with the difference as the keyboard height, when the height is below that full height,
 * and as hidden otherwise.
 */
package com.solvador.teachers.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：内容区高度变小即键盘弹出
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mContentView;
    private int mOriginHeight;
    private int mPreHeight;
    private KeyBoardListener mKeyBoardListener;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        int currHeight = mContentView.getHeight();
        // Height is 0 before the first layout pass; skipping it keeps 0 from being stored as the
        // full height.
        if (currHeight == 0) {
            return;
        }
        if (mPreHeight == 0) {
            mPreHeight = currHeight;
            mOriginHeight = currHeight;
            return;
        }
        if (mPreHeight != currHeight) {
            mPreHeight = currHeight;
            // Example: a full height of 1800 px and a current height of 1100 px report shown with
            // height 700; a return to 1800 reports hidden with height 0.
            boolean isShow = currHeight < mOriginHeight;
            if (mKeyBoardListener != null) {
                mKeyBoardListener.onKeyboardChange(isShow, isShow ? mOriginHeight - currHeight : 0);
            }
        }
    }
}
