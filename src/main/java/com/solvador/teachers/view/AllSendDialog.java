/*
 * Shows a dialog listing the given names in a two-column grid. The constructor inflates the
 * layout, binds the RecyclerView, and stores the list and context. It then builds the adapter,
 * which reads the stored list, so that order matters.
 */
package com.solvador.teachers.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AllSendDialog extends Dialog {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    List<String> nameList = new ArrayList<>();
    MyAdapter mAdapter;
    private Unbinder mUnbinder;

    Context mContext;

    public AllSendDialog(Context context, List<String> list) {
        super(context);
        setContentView(R.layout.view_send_dialog);
        mUnbinder = ButterKnife.bind(this);
        // Must happen before initView, because the adapter reads nameList when it is constructed.
        nameList = list;
        mContext = context;
        initView();
    }

    private void initView() {

        mRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));


        // Tells RecyclerView its size does not depend on item count, which avoids full relayouts
        // when items change.
        mRecycler.setHasFixedSize(true);
        mAdapter = new MyAdapter();
        mAdapter.openLoadAnimation(819);

        mRecycler.setAdapter(mAdapter);
    }


    public class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter() {
            // Uses the caller's list as the data, so each string becomes one grid cell.
            super(R.layout.item_grade, nameList);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, StringUtils.StrNullHr(item));
        }
    }


}
