/*
 * Binds each daily consumption record to one list row: a connecting line under the row, a coloured
 * dot, the service name, the amount split into whole and fractional parts, and the trade time. The
 * dot colour depends on where the record's service name sits in a list supplied through
 * setServiceList, so that list should be set before rows are bound, or the rows refreshed
 * afterwards. The fields selectColorPosition and consumeDotCount pass state from convert to
 * selectPieColor and back for the row being bound.
 */
package com.solvador.teachers.module.consume.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.consume.ConsumeDetailResqInfo;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConsumeDetailSecondAdapter extends BaseQuickAdapter<ConsumeDetailResqInfo.DailyData, BaseViewHolder> {
    /**
     * Ordered service names whose index picks the dot drawable; indexes 0 to 9 each have their own
     * drawable.
     */
    private List<String> serviceList = new ArrayList<>();
    /**
     * Holds a drawable resource id, written by selectPieColor and read right after it in convert.
     */
    private int consumeDotCount;
    private int selectColorPosition;

    public ConsumeDetailSecondAdapter(int layoutResId, @Nullable List<ConsumeDetailResqInfo.DailyData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeDetailResqInfo.DailyData item) {
        List<ConsumeDetailResqInfo.DailyData> data = getData();
        int adapterPosition = helper.getAdapterPosition();
        // The line's width is reset on every bind, so a recycled row always gets the same fixed
        // width.
        View vDownLine = helper.getView(R.id.v_down_line);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vDownLine.getLayoutParams();
        layoutParams.width = UIUtils.getDimens(R.dimen.autolayout_size_8);
        vDownLine.setLayoutParams(layoutParams);
        // Positions 0 to 7 map to line_two through line_nine; position 8 and beyond all share
        // line_ten.
        if (adapterPosition == 0) {
            vDownLine.setBackgroundResource(R.drawable.consume_detail_line_two);
        } else if (adapterPosition == 1) {
            vDownLine.setBackgroundResource(R.drawable.consume_detail_line_three);
        } else if (adapterPosition == 2) {
            vDownLine.setBackgroundResource(R.drawable.consume_detail_line_four);
        } else if (adapterPosition == 3) {
            vDownLine.setBackgroundResource(R.drawable.consume_detail_line_five);
        } else if (adapterPosition == 4) {
            vDownLine.setBackgroundResource(R.drawable.consume_detail_line_six);
        } else if (adapterPosition == 5) {
            vDownLine.setBackgroundResource(R.drawable.consume_detail_line_seven);
        } else if (adapterPosition == 6) {
            vDownLine.setBackgroundResource(R.drawable.consume_detail_line_eight);
        } else if (adapterPosition == 7) {
            vDownLine.setBackgroundResource(R.drawable.consume_detail_line_nine);
        } else {
            vDownLine.setBackgroundResource(R.drawable.consume_detail_line_ten);
        }

        // The line is hidden only when the item is flagged as last and also sits at the final
        // adapter position; a flagged item anywhere else keeps its line.
        if (item.isLastItem()) {
            if (adapterPosition == data.size() - 1) {
                helper.setVisible(R.id.v_down_line, false);
            } else {
                helper.setVisible(R.id.v_down_line, true);
            }
        } else {
            helper.setVisible(R.id.v_down_line, true);
        }

        if (StringUtils.isNotBlank(item.getServiceName())) {
            if (serviceList != null && serviceList.size() > 0) {
                // Reset for each row so a name that matches nothing gets the default dot rather
                // than the previous row's colour.
                selectColorPosition = -1; // 不在服务列表中的用默认点
                // The loop does not stop at the first match, so with duplicates the last index
                // wins; for the list "A;B;A", name "A" gives index 2 and the dot_three drawable.
                for (int i = 0; i < serviceList.size(); i++) {
                    String server = serviceList.get(i);
                    if (server.equals(item.getServiceName())) {
                        selectColorPosition = i;
                    }
                }
                selectPieColor();
                helper.setBackgroundRes(R.id.iv_dot, consumeDotCount);
            } else {
                helper.setBackgroundRes(R.id.iv_dot, R.mipmap.consume_detail_dot);
            }
            // The name is shown whether or not it matched an entry in the service list.
            helper.setText(R.id.tv_consume_type_name, item.getServiceName() + "");
        } else {
            helper.setBackgroundRes(R.id.iv_dot, R.mipmap.consume_detail_dot);
            helper.setText(R.id.tv_consume_type_name,  "----");
        }

        if (item.getAmount()!=null){
            // The formatted amount is split on the dot into two views; for formatted text "12.50"
            // the row shows "¥12." and "50".
            String[] split = DataUtils.format2Dot(2,item.getAmount()).toString().split("\\.");
            helper.setText(R.id.tv_consume_count, "¥"+split[0] + ".");
            helper.setText(R.id.tv_consume_count_second, split[1] + "");
        }else {
            // A null amount is shown as "¥00." and "00".
            helper.setText(R.id.tv_consume_count,  "¥00" + ".");
            helper.setText(R.id.tv_consume_count_second, "00");
        }
        if (StringUtils.isNotBlank(item.getTradeTime())) {
            // The trade time is converted using the pattern "HH:mm:ss"; a blank time falls back to
            // "00:00".
            helper.setText(R.id.tv_consume_time, DataUtils.str2HM(item.getTradeTime(), "HH:mm:ss") + "");
        } else {
            helper.setText(R.id.tv_consume_time,  "00:00");
        }
    }

    /**
     * 设置点dot颜色
     */
    private void selectPieColor() {
        // Index 0 to 9 maps to dot_one through dot_ten; -1 (no match) or any index of 10 or more
        // falls back to consume_detail_dot.
        if (selectColorPosition == 0) {
            consumeDotCount = R.mipmap.consume_dot_one;
        } else if (selectColorPosition == 1) {
            consumeDotCount = R.mipmap.consume_dot_two;
        } else if (selectColorPosition == 2) {
            consumeDotCount = R.mipmap.consume_dot_three;
        } else if (selectColorPosition == 3) {
            consumeDotCount = R.mipmap.consume_dot_four;
        } else if (selectColorPosition == 4) {
            consumeDotCount = R.mipmap.consume_dot_five;
        } else if (selectColorPosition == 5) {
            consumeDotCount = R.mipmap.consume_dot_six;
        } else if (selectColorPosition == 6) {
            consumeDotCount = R.mipmap.consume_dot_seven;
        } else if (selectColorPosition == 7) {
            consumeDotCount = R.mipmap.consume_dot_eight;
        } else if (selectColorPosition == 8) {
            consumeDotCount = R.mipmap.consume_dot_nine;
        } else if (selectColorPosition == 9) {
            consumeDotCount = R.mipmap.consume_dot_ten;
        } else {
            consumeDotCount = R.mipmap.consume_detail_dot;
        }
    }

    /**
     * Replaces the whole list: "Lunch;Snack" yields two entries at indexes 0 and 1, and text
     * without ";" becomes a single entry. Blank input leaves the list empty, so every row then
     * gets the default dot. Entries are not trimmed, and names match only by exact equals.
     */
    public void setServiceList(String stringList) {
        serviceList.clear();
        if (StringUtils.isNotBlank(stringList)) {
            if (stringList.contains(";")) {
                String[] split = stringList.split(";");
                List<String> strings = Arrays.asList(split);
                serviceList.addAll(strings);
            } else {
                serviceList.add(stringList);
            }
        }
    }
}
