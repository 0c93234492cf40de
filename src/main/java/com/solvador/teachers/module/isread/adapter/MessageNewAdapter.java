package com.solvador.teachers.module.isread.adapter;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.isread.MessageBean;

import java.util.List;

/**
 * 年级已读/未读人数，人数条以 maxPoint 为满格
 */
public class MessageNewAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    private int mMaxPoint = 100;

    public MessageNewAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);
    }

    public void setMaxPoint(int maxPoint) {
        mMaxPoint = maxPoint;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.tv_grade_name, item.getGradeName());
        helper.setText(R.id.tv_person_count, item.getPersonCount() + "人");
        ProgressBar pbPerson = helper.getView(R.id.pb_person);
        pbPerson.setMax(mMaxPoint);
        pbPerson.setProgress(item.getPersonCount());
    }
}
