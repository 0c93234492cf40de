/*
 * Flow layout of contact chips that either toggles selection or reports taps. Each child added
 * through addView gets a click listener. In click-delete mode, a tap is reported through
 * OnClickItem. Otherwise the tap flips that child's checked state and reports the new state
 * through OnClickItemState. Selection lives in each child's CheckedTextView, so every child must
 * contain check_tv and iv_select.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import com.solvador.teachers.R;

/**
 * 联系人流式布局：子项为 item_flow_check_type；可删除时点击回调 OnClickItem，否则点击切换选中并回调 OnClickItemState
 */
public class FlowStyleLayout extends FlowLayout {
    private boolean mClickDel = false;
    private OnClickItem mOnClickItem;
    private OnClickItemState mOnClickItemState;

    public interface OnClickItem {
        void onClickItem(int position);
    }

    public interface OnClickItemState {
        void onClickItemState(int position, Boolean stateFlag);
    }

    public FlowStyleLayout(Context context) {
        super(context);
        setShowHiddenFlag(false);
    }

    public FlowStyleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowHiddenFlag(false);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at tap time, so it stays correct after earlier children
                // are removed.
                int position = indexOfChild(v);
                if (mClickDel) {
                    if (mOnClickItem != null) {
                        mOnClickItem.onClickItem(position);
                    }
                } else {
                    // The new state is the inverse of what the child's check_tv shows now.
                    boolean state = !isSelect(position);
                    setSelectPosition(position, state);
                    if (mOnClickItemState != null) {
                        mOnClickItemState.onClickItemState(position, state);
                    }
                }
            }
        });
    }

    private boolean isSelect(int position) {
        return ((CheckedTextView) getChildAt(position).findViewById(R.id.check_tv)).isChecked();
    }

    public void setSelectPosition(int position, boolean select) {
        View child = getChildAt(position);
        // An out-of-range position is ignored.
        if (child == null) {
            return;
        }
        ((CheckedTextView) child.findViewById(R.id.check_tv)).setChecked(select);
        // In click-delete mode only the checked state changes; the tick icon is left as it is.
        if (!mClickDel) {
            child.findViewById(R.id.iv_select).setVisibility(select ? VISIBLE : GONE);
        }
    }

    /**
     * Marks each current child as selected through setSelectPosition, which also shows its tick
     * icon outside click-delete mode.
     */
    @Override
    public void setAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            setSelectPosition(i, true);
        }
    }

    public void setClearSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            setSelectPosition(i, false);
        }
    }

    /**
     * Read again at each tap, so switching modes takes effect on the next tap without re-adding
     * children.
     */
    public void setClickDel(boolean clickDel) {
        mClickDel = clickDel;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        mOnClickItem = onClickItem;
    }

    public void setOnClickItemState(OnClickItemState onClickItemState) {
        mOnClickItemState = onClickItemState;
    }
}
