package com.solvador.teachers.module.isread.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.isread.TeacherFeedBackDetailResqInfo;

import java.util.List;

/**
 * 已读教师，电话图标打给教师
 */
public class TeacherAdapter extends BaseQuickAdapter<TeacherFeedBackDetailResqInfo.DetailInfosBean, BaseViewHolder> {

    public TeacherAdapter(int layoutResId, List<TeacherFeedBackDetailResqInfo.DetailInfosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherFeedBackDetailResqInfo.DetailInfosBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.addOnClickListener(R.id.iv_phone);
    }
}
