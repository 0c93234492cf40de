/*
 * Drives a two-level expandable list of consumption records. Level-0 rows show one day's date,
 * total, and a connector line with an arrow. Level-1 rows each host a nested RecyclerView that
 * lists that day's records through ConsumeDetailSecondAdapter. Clicking a day row reports the
 * item, its expanded flag and its position to the registered OnItemExpandClick, then flips the
 * day's expandTag and restyles the line and arrow in place. The service string from setServiceList
 * is handed to each nested adapter when its row binds, so it only reaches rows bound after it is
 * set.
 */
package com.solvador.teachers.module.consume.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.consume.ConsumeDetailResqInfo;
import com.solvador.teachers.bean.consume.ConsumeLevelFirstItem;
import com.solvador.teachers.bean.consume.ConsumeLevelSecondItem;
import com.solvador.teachers.bean.consume.DailyConsumptions;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;

import java.util.List;

public class ConsumeDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Used only to build the nested rows' LinearLayoutManager.
     */
    private Context mContext;

    /**
     * Each item's getItemType must return one of these two values. The constructor maps them to
     * their layouts, and convert casts level 0 to ConsumeLevelFirstItem and level 1 to
     * ConsumeLevelSecondItem.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public OnItemExpandClick mOnItemClickExpand;

    private String serviceStr;

    public ConsumeDetailAdapter(Context mContext, List<MultiItemEntity> data) {
        super(data);
        this.mContext = mContext;
        addItemType(TYPE_LEVEL_0, R.layout.item_consume_level_first);
        addItemType(TYPE_LEVEL_1, R.layout.item_consume_level_second);
    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                List<MultiItemEntity> data = getData();
                int adapterPosition = holder.getAdapterPosition();
                View viewLine = holder.getView(R.id.v_down_grey_line);
                ImageView ivArrows = holder.getView(R.id.iv_arrows);
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
                final ConsumeLevelFirstItem levelFirstItem = (ConsumeLevelFirstItem) item;
                final DailyConsumptions dailyConsumptions = levelFirstItem.dailyConsumptions;
                // A blank date shows "----" instead of being parsed.
                if (StringUtils.isNotBlank(dailyConsumptions.getConsumeDate())) {
                    holder.setText(R.id.tv_level_first_date, "" + DataUtils.str2YMD(dailyConsumptions.getConsumeDate(), "yyyy-MM-dd", 2));
                } else {
                    holder.setText(R.id.tv_level_first_date, "----");
                }
                // The total is split at the dot, as in the ranking list: the whole part goes in
                // one view with "¥" and a trailing dot, and the fraction goes in the next. A null
                // amount shows "¥00." and "00".
                if (dailyConsumptions.getAmount()!=null){
                    String temp = DataUtils.format2Dot(2, dailyConsumptions.getAmount()).toString();
                    String[] split = temp.split("\\.");
                    holder.setText(R.id.tv_consume_count, "¥" +  split[0] + ".");
                    holder.setText(R.id.tv_consume_count_dot,  split[1] + "");
                }else {
                    holder.setText(R.id.tv_consume_count, "¥00" + ".");
                    holder.setText(R.id.tv_consume_count_dot,  "00");
                }
                // By default the connector line is hidden on the last row of the whole data list;
                // the expandTag branches below override this.
                if (adapterPosition==data.size()-1){
                    holder.setVisible(R.id.v_down_grey_line,false);
                }else {
                    holder.setVisible(R.id.v_down_grey_line,true);
                }
                // expandTag is unboxed in the comparisons, so it must not be null. A value of 0
                // draws a wide line_one connector with the up arrow and keeps the line even on the
                // last row. A value of 1 draws a thin grey line with the down arrow and hides it
                // on the last row. Any other value leaves the width and drawables as the recycled
                // view had them.
                final Integer integer = dailyConsumptions.getExpandTag();
                if (integer==0){
                    if (adapterPosition==data.size()-1){
                        holder.setVisible(R.id.v_down_grey_line,true);
                    }
                    layoutParams.width= UIUtils.getDimens(R.dimen.autolayout_size_8);
                    viewLine.setLayoutParams(layoutParams);
                    viewLine.setBackgroundResource(R.drawable.consume_detail_line_one);
                    ivArrows.setBackgroundResource(R.mipmap.sigma_up_collapse);
                }else if (integer==1){
                    if (adapterPosition==data.size()-1){
                        holder.setVisible(R.id.v_down_grey_line,false);
                    }
                    layoutParams.width= UIUtils.getDimens(R.dimen.autolayout_size_2);
                    viewLine.setLayoutParams(layoutParams);
                    viewLine.setBackgroundResource(R.drawable.consume_detail_line_grey);
                    ivArrows.setBackgroundResource(R.mipmap.sigma_down_expandable);
                }
                // Nothing happens on click unless a listener is set. The toggle branches on the
                // tag captured at bind time, not the current one, and it edits the same
                // layoutParams object the view already holds.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos is read at click time, so it reflects the row's position then, and
                        // the expanded flag is the item's state before this click's restyle.
                        int pos = holder.getPosition();
                        boolean expanded = levelFirstItem.isExpanded();
                        if (mOnItemClickExpand != null) {
                            mOnItemClickExpand.onItemClickExpand(levelFirstItem, expanded, pos);
                            if (integer==0){
                                layoutParams.width= UIUtils.getDimens(R.dimen.autolayout_size_2);
                                viewLine.setLayoutParams(layoutParams);
                                viewLine.setBackgroundResource(R.drawable.consume_detail_line_grey);
                                dailyConsumptions.setExpandTag(1);
                                ivArrows.setBackgroundResource(R.mipmap.sigma_down_expandable);
                            }else if (integer==1){
                                layoutParams.width=UIUtils.getDimens(R.dimen.autolayout_size_8);
                                viewLine.setLayoutParams(layoutParams);
                                viewLine.setBackgroundResource(R.drawable.consume_detail_line_one);
                                dailyConsumptions.setExpandTag(0);
                                ivArrows.setBackgroundResource(R.mipmap.sigma_up_collapse);
                            }
                        }
                    }
                });

                break;
            case TYPE_LEVEL_1:
                ConsumeLevelSecondItem levelSecondItem = (ConsumeLevelSecondItem) item;
                List<ConsumeDetailResqInfo.DailyData> dataBeanList = levelSecondItem.getDataBeanList();
                RecyclerView recyclerView = holder.getView(R.id.rv_list_level);
                // A new layout manager and child adapter are made on every bind, so a recycled
                // holder never shows another day's records.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setHasFixedSize(true);

                //交易记录列表的二级列表
                ConsumeDetailSecondAdapter consumeDetailSecondAdapter = new ConsumeDetailSecondAdapter(R.layout.item_consume_level_second_child, dataBeanList);
                recyclerView.setAdapter(consumeDetailSecondAdapter);
                // The child adapter receives whatever serviceStr holds at this bind, which may
                // still be null if setServiceList has not been called.
                consumeDetailSecondAdapter.setServiceList(serviceStr);

                break;
        }
    }


    /**
     * Without a listener, clicks on day rows neither notify anyone nor flip expandTag.
     */
    public void setOnItemExpandClick(OnItemExpandClick onClick) {
        mOnItemClickExpand = onClick;
    }

    public interface OnItemExpandClick {
        void onItemClickExpand(ConsumeLevelFirstItem data, boolean isExpanded, int pos);
    }

    /**
     * Only stores the value; rows already bound keep the string their child adapter was given
     * until they are bound again.
     */
    public void setServiceList(String stringList) {
        this.serviceStr=stringList;
    }
}
