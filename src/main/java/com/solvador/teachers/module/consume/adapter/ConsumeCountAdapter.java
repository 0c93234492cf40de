/*
 * Binds each row of a consumption ranking list built on BaseQuickAdapter. convert fills a rank
 * badge from the holder's position, then the service name, then an amount split into a whole part
 * and a fraction. The fraction shares a text view with the transaction count. Ranks 1 to 3 get
 * image badges with white text, and every other rank gets a white background and the common text
 * colour.
 */
package com.solvador.teachers.module.consume.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.consume.TopConsumptions;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;

import java.util.List;

public class ConsumeCountAdapter extends BaseQuickAdapter<TopConsumptions, BaseViewHolder> {


    public ConsumeCountAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopConsumptions item) {
        TextView tvRanking = helper.getView(R.id.tv_ranking);
        // getPosition is the holder's position in the list as RecyclerView reports it, so the
        // number shown follows row order, not any rank field on the item.
        int position = helper.getPosition();
        if (position==1){
            tvRanking.setBackgroundResource(R.mipmap.consume_ranking_first);
            tvRanking.setText("" + position);
            tvRanking.setTextColor(UIUtils.getColor(R.color.white));
        }else if (position==2){
            tvRanking.setBackgroundResource(R.mipmap.consume_ranking_second);
            tvRanking.setText("" + position);
            tvRanking.setTextColor(UIUtils.getColor(R.color.white));
        }else if (position==3){
            tvRanking.setBackgroundResource(R.mipmap.consume_ranking_third);
            tvRanking.setText("" + position);
            tvRanking.setTextColor(UIUtils.getColor(R.color.white));
        }else {
            tvRanking.setBackgroundResource(R.color.white);
            tvRanking.setText("" + position);
            tvRanking.setTextColor(UIUtils.getColor(R.color.common_text_color_3));
        }

        // A blank or null service name clears the text view, so a recycled row never keeps the
        // previous row's name.
        if (StringUtils.isNotBlank(item.getServiceName())){
            helper.setText(R.id.tv_consume_name, item.getServiceName() + "");
        }else {
            helper.setText(R.id.tv_consume_name, "");
        }
        // A null or non-positive amount falls through to the placeholders "¥00." and "00", and a
        // null or non-positive counter shows 0 transactions in either branch.
        if (item.getAmount() != null && item.getAmount() > 0.0f) {
            if (item.getCounter()!=null && item.getCounter()>0){
                // The formatted amount must contain a dot, since split[1] is read. If it formats
                // as "12.50", the row shows "¥12." and then "50(3笔)" for a counter of 3.
                String[] split = DataUtils.format2Dot(2, item.getAmount()).toString().split("\\.");
                helper.setText(R.id.tv_money_sum, "¥" + split[0] + ".");
                helper.setText(R.id.tv_counter, split[1] + "(" + item.getCounter() + "笔)");
            }else {
                String[] split = DataUtils.format2Dot(2, item.getAmount()).toString().split("\\.");
                helper.setText(R.id.tv_money_sum, "¥" + split[0] + ".");
                helper.setText(R.id.tv_counter, split[1] + "(" + 0 + "笔)");
            }
        } else {
            if (item.getCounter() != null && item.getCounter() > 0) {
                helper.setText(R.id.tv_money_sum, "¥00" + ".");
                helper.setText(R.id.tv_counter,  "00(" + item.getCounter() + "笔)");
            }else {
                helper.setText(R.id.tv_money_sum, "¥00" + ".");
                helper.setText(R.id.tv_counter, "00(" + 0 + "笔)");
            }

        }
    }

}
