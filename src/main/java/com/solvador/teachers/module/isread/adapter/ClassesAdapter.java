package com.solvador.teachers.module.isread.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.isread.ClassesBean;

import java.util.List;

/**
 * 年级内各班级已读/未读人数
 */
public class ClassesAdapter extends BaseQuickAdapter<ClassesBean, BaseViewHolder> {

    public ClassesAdapter(int layoutResId, List<ClassesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassesBean item) {
        helper.setText(R.id.tv_class_name, item.getClassName());
        helper.setText(R.id.tv_person_count, item.getPersonCount() + "人");
    }
}
