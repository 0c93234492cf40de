package com.solvador.teachers.module.isread.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.isread.ClassFeedBackDetailResqInfo;

import java.util.List;

/**
 * 班级已读/未读学生，电话图标打给家长
 */
public class StudentAdapter extends BaseQuickAdapter<ClassFeedBackDetailResqInfo.DetailInfosBean, BaseViewHolder> {

    public StudentAdapter(int layoutResId, List<ClassFeedBackDetailResqInfo.DetailInfosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassFeedBackDetailResqInfo.DetailInfosBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.addOnClickListener(R.id.iv_phone);
    }
}
