/*
 * Supplies the list adapter's load-more footer with this app's layout and the ids of its loading
 * and no-more-data views, which must exist in view_load_more.
 */
package com.solvador.teachers.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.solvador.teachers.R;

/**
 * 列表底部：加载中 / 没有更多
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
