/*
 * Binds each notice record to one row of the item_system_notice layout. The row's title and icon
 * come from the record's extended type code, and for one alarm code from its secondary code as
 * well. It also shows the formatted time and the content. A detail area is shown only for two
 * codes. Taps on that area go to the listener set through setOnDetialClick, which gets the type
 * code and the record time formatted by DataUtils.formatYmd. With no listener set, taps do
 * nothing.
 */
package com.solvador.teachers.module.pagernotice.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.greendao.enty.NoticeData;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.StringUtils;

import java.util.List;

public class CommonSysAdapter extends BaseQuickAdapter<NoticeData, BaseViewHolder> {

    public CommonSysAdapter(List<NoticeData> data) {
        super(R.layout.item_system_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeData item) {
        String topName = "";
        int topPic = R.mipmap.icon_kaoqin;
        Boolean flag = false;
        String msgType = item.getMsgExtendType();
        String msgExtendTwoType = item.getMsgExtendTwoType();

        if ("03004".equals(msgType)) {
            topName = "考勤";
            topPic = R.mipmap.icon_kaoqin;
            flag = false;
        } else if ("03005".equals(msgType)) {
            topName = "课堂";
            topPic = R.mipmap.icon_ketang;
            flag = false;
        } else if ("03007".equals(msgType)) {
            flag = true;
            topName = "请假";
            topPic = R.mipmap.icon_qingjia;
        } else if ("03006".equals(msgType)) {
            flag = false;
            topName = "作业";
            topPic = R.mipmap.icon_zuoye;
        } else if ("04001".equals(msgType)) {
            flag = false;
            topName = "提醒";
            topPic = R.mipmap.icon_liuyan;
        } else if ("0000004".equals(msgType)) {
            flag = false;
            topPic = R.mipmap.icon_yujing;
            // Under code "0000004" the title depends on the secondary type code. An unmatched
            // secondary code leaves the title empty but still shows icon_yujing.
            if ("05001".equals(msgExtendTwoType)) {
                topName = "教师考勤告警";
            } else if ("05002".equals(msgExtendTwoType)) {
                topName = "学生到校考勤告警";
            } else if ("05003".equals(msgExtendTwoType)) {
                topName = "学生归寝考勤告警";
            } else if ("05004".equals(msgExtendTwoType)) {
                topName = "学生课堂考勤告警";
            } else if ("05005".equals(msgExtendTwoType)) {
                flag = true;
                topName = "区域危险预警";

            }
        }
        helper.setText(R.id.tv_notce_type_name, topName);
        helper.setImageResource(R.id.iv_top, topPic);
        helper.setText(R.id.tv_notce_time, DataUtils.judgeTime(item.getMsgIndbTime()));
        helper.setText(R.id.tv_notice_content, StringUtils.StrNullHr(item.getMsgContent()));
        // Visibility is set on every bind so that a reused row never keeps the previous item's
        // state.
        helper.setVisible(R.id.rl_detail, flag);
        // The listener is replaced on each bind and captures this item, so a reused row reports
        // the current item's code and time.
        helper.getView(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDetialClick != null) {
                    mOnDetialClick.onDetialClick(item.getMsgExtendType(), DataUtils.formatYmd(item.getMsgIndbTime()));
                }
            }
        });
    }

    /**
     * Stays null until setOnDetialClick is called; each tap checks it before calling.
     */
    public OnDetialClick mOnDetialClick;

    public void setOnDetialClick(OnDetialClick onDetialClick) {
        this.mOnDetialClick = onDetialClick;
    }

    public interface OnDetialClick {
        void onDetialClick(String msgExtendType, String time);
    }
}
