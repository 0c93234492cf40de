/*
 * Renders one row that holds two attendance entries from a CheckBean. checkText formats each half
 * into a sign-in or sign-out line followed by the range name.
 */
package com.solvador.teachers.module.check.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.check.CheckBean;

import java.util.List;

/**
 * 一行两条签到记录
 */
public class CheckAdapter extends BaseQuickAdapter<CheckBean, BaseViewHolder> {

    public CheckAdapter(int layoutResId, List<CheckBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckBean item) {
        helper.setText(R.id.tv_check_one, checkText(item.getCheckTypeOne(), item.getOnTimeFlagOne(), item.getRangeNameOne(), item.getSignTimeOne()));
        helper.setText(R.id.tv_check_two, checkText(item.getCheckTypeTwo(), item.getOnTimeFlagTwo(), item.getRangeNameTwo(), item.getSignTimeTwo()));
    }

    /**
     * A null checkType leaves that half blank. Type 0 means sign-in. onTimeFlag 1 gives the normal
     * label; otherwise a sign-in reads late and any other type reads left early. A signTime shaped
     * like yyyy-MM-dd HH:mm:ss keeps only HH:mm:ss after index 11, and shorter values are shown
     * whole.
     */
    private String checkText(Integer checkType, Integer onTimeFlag, String rangeName, String signTime) {
        if (checkType == null) {
            return "";
        }
        String state = onTimeFlag != null && onTimeFlag == 1 ? "正常" : (checkType == 0 ? "迟到" : "早退");
        String time = signTime != null && signTime.length() > 11 ? signTime.substring(11) : signTime;
        return (checkType == 0 ? "签到 " : "签退 ") + time + " " + state + "\n" + rangeName;
    }
}
