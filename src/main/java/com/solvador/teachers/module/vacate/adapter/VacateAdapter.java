/*
 * Fills each row of the pending leave-request list from one LeaveInfoBean. It registers the agree
 * and refuse buttons as child click targets, so the host handles those taps through the adapter's
 * child-click listener and not here.
 */
package com.solvador.teachers.module.vacate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.vacate.VacateListResqInfo;

import java.util.List;

/**
 * 待审批的请假条
 */
public class VacateAdapter extends BaseQuickAdapter<VacateListResqInfo.LeaveInfoBean, BaseViewHolder> {

    public VacateAdapter(int layoutResId, List<VacateListResqInfo.LeaveInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VacateListResqInfo.LeaveInfoBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_commit_time, "提交时间：" + item.getCommitTime());
        // Builds "start 至 end（N天）"; with a duration of 2 the row ends in "（2天）".
        helper.setText(R.id.tv_time, item.getStartTime() + " 至 " + item.getEndTime() + "（" + item.getDuration() + "天）");
        helper.setText(R.id.tv_marks, "请假事由：" + item.getLeaveMarks());
        helper.addOnClickListener(R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_refuse);
    }
}
