// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** 多种条目的适配器：每种 itemType 一个布局；可展开条目的子条目由 expand / collapse 插入或移出 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // An itemType never registered with addItemType maps to layout id 0 here; the library
        // returns its own not-found constant instead.
        return mLayouts.get(viewType);
    }

    /** position 为适配器位置（含头部），返回插入的子条目数 */
    public int expand(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        AbstractExpandableItem<T> item = expandableAt(index);
        if (item == null) {
            return 0;
        }
        List<T> subItems = item.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            item.setExpanded(false);
            return 0;
        }
        int count = 0;
        if (!item.isExpanded()) {
            mData.addAll(index + 1, subItems);
            count = subItems.size();
            item.setExpanded(true);
        }
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    public int collapse(int position, boolean animate) {
        return collapse(position, animate, true);
    }

    /** position 为适配器位置（含头部），返回移出的子条目数 */
    public int collapse(int position, boolean animate, boolean notify) {
        int index = position - getHeaderLayoutCount();
        AbstractExpandableItem<T> item = expandableAt(index);
        if (item == null) {
            return 0;
        }
        int count = removeSubItems(item);
        item.setExpanded(false);
        if (notify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeRemoved(position + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    private int removeSubItems(AbstractExpandableItem<T> item) {
        if (!item.isExpanded() || item.getSubItems() == null) {
            return 0;
        }
        int count = 0;
        for (T sub : item.getSubItems()) {
            int subIndex = mData.indexOf(sub);
            if (subIndex < 0) {
                continue;
            }
            AbstractExpandableItem<T> subExpandable = expandableAt(subIndex);
            if (subExpandable != null) {
                count += removeSubItems(subExpandable);
                subExpandable.setExpanded(false);
            }
            mData.remove(subIndex);
            count++;
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private AbstractExpandableItem<T> expandableAt(int index) {
        if (index < 0 || index >= mData.size() || !(mData.get(index) instanceof AbstractExpandableItem)) {
            return null;
        }
        return (AbstractExpandableItem<T>) mData.get(index);
    }
}
