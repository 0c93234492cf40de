/*
 * Shows an adapter's items as one horizontally scrolling row. setAdapter registers an observer, so
 * each data change calls fillViews, which removes every child from the inner LinearLayout and asks
 * the adapter for fresh views without recycling any. Clicks on a child are forwarded to the item
 * click listener with that child's position and adapter id. setSelection scrolls so that the child
 * at a position starts at the left edge.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：按适配器生成一行子项，可横向滑动，点击回调 OnItemClickListener
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * The single direct child that a HorizontalScrollView allows; every item view is added in here
     * instead.
     */
    private final LinearLayout mContainer;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the previous adapter stops its data changes from rebuilding this row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        fillViews();
    }

    private void fillViews() {
        mContainer.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // A null convertView means every rebuild inflates new item views.
            final View child = mAdapter.getView(i, null, mContainer);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The parent argument is null because no AdapterView exists here, so
                        // listeners must not rely on it.
                        mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                    }
                }
            });
            mContainer.addView(child);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** 滑到第 position 项 */
    public void setSelection(int position) {
        // Child indexes match adapter positions because fillViews adds one child per item in
        // order; an index out of range returns null and nothing scrolls.
        View child = mContainer.getChildAt(position);
        if (child != null) {
            smoothScrollTo(child.getLeft(), 0);
        }
    }
}
