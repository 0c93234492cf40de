/*
 * Lays out children left to right and wraps to a new line when the next child plus its margins
 * would overflow the padded width; it can collapse to the first two lines. onMeasure and onLayout
 * run the same line-breaking walk. Measuring sums the heights of the lines that will show and
 * reports through OnShowHint whether there are more lines than that. Layout sets the children of
 * later lines to GONE. Each added child toggles on click when it is Checkable. The selection is
 * read back by child index, which getFlowSelect maps onto the setKeyValue list, so the two must be
 * in the same order.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.solvador.teachers.bean.release.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子项按行排列，可点选（子项为 Checkable），收起时只显示前两行
 */
public class FlowLayout extends ViewGroup {
    /**
     * Lines kept when collapsed; the same constant decides whether OnShowHint reports overflow.
     */
    private static final int MAX_HIDDEN_LINES = 2;
    private List<KeyValue> mKeyValues = new ArrayList<>();
    private boolean mClickNone = false;
    /**
     * Starts true, so a new layout shows only the first two lines until setShowHiddenFlag(false).
     */
    private boolean mShowHiddenFlag = true;
    private OnShowHint mOnShowHint;

    public interface OnShowHint {
        void onShowHint(Boolean showHint);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(final View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mClickNone && v instanceof Checkable) {
                    ((Checkable) v).toggle();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // No width is counted as used, so each child may take up to the full padded width, as
            // if alone on its line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || lineWidth + cw > width) {
                lines++;
                if (!mShowHiddenFlag || lines - 1 <= MAX_HIDDEN_LINES) {//加上前一行(第lines-1行)的高度
                    height += lineHeight;
                }
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last line is added here because the loop only adds a line's height when the next one
        // opens; with no children, lineHeight is 0 and the height stays 0.
        if (!mShowHiddenFlag || lines <= MAX_HIDDEN_LINES) {
            height += lineHeight;
        }
        if (mOnShowHint != null) {
            // Fires on every measure pass, possibly with the same value again, and reports more
            // than two lines even when the flag is off.
            mOnShowHint.onShowHint(lines > MAX_HIDDEN_LINES);
        }
        // Width always takes the spec's size, even under WRAP_CONTENT; height is the summed lines
        // plus padding, limited by resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), lineHeight = 0, lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Uses the same break test as onMeasure, so the lines shown match the measured height.
            if (lines == 0 || x + cw > width) {
                lines++;
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            boolean shown = !mShowHiddenFlag || lines <= MAX_HIDDEN_LINES;
            // Going GONE does not change line breaking: onMeasure and this loop still count every
            // child at its measured size, so the same children come back when the flag is cleared.
            child.setVisibility(shown ? VISIBLE : GONE);
            int left = getPaddingLeft() + x + lp.leftMargin;
            child.layout(left, y + lp.topMargin, left + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public void setKeyValue(List<KeyValue> keyValues) {
        // Keeps the given list itself; its order must match the child order for getFlowSelect.
        mKeyValues = keyValues;
    }

    /** 选中子项对应的数据 */
    public List<KeyValue> getFlowSelect() {
        List<KeyValue> list = new ArrayList<>();
        for (Integer i : getSelect()) {
            // Selected indexes beyond the data list are skipped instead of throwing.
            if (i < mKeyValues.size()) {
                list.add(mKeyValues.get(i));
            }
        }
        return list;
    }

    public List<Integer> getSelect() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable && ((Checkable) child).isChecked()) {
                list.add(i);
            }
        }
        return list;
    }

    public void setSelect(List<Integer> select) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(select.contains(i));
            }
        }
    }

    public void setAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(true);
            }
        }
    }

    /** true 时子项不可点选 */
    public void setClickNone(boolean clickNone) {
        mClickNone = clickNone;
    }

    /** true 时只显示前两行 */
    public void setShowHiddenFlag(boolean showHiddenFlag) {
        // requestLayout reruns measure and layout so the height and the hidden lines follow the
        // new flag; setClickNone needs no relayout because it only affects later clicks.
        mShowHiddenFlag = showHiddenFlag;
        requestLayout();
    }

    public void setOnShowHint(OnShowHint onShowHint) {
        mOnShowHint = onShowHint;
    }
}
