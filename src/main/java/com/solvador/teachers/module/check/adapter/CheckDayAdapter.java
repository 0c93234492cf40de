/*
 * Binds one day's attendance row: the date, a status label, and a nested list. In that list the
 * day's check records are packed two per row into CheckBean objects and drawn by CheckAdapter.
 */
package com.solvador.teachers.module.check.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.check.CheckBean;
import com.solvador.teachers.bean.check.SelfCheckInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 每天的签到：日期、状态，签到记录两条一行
 */
public class CheckDayAdapter extends BaseQuickAdapter<SelfCheckInfo, BaseViewHolder> {
    /**
     * Indexed directly by status: 0 is late, 1 is not signed in, 2 is normal, 3 is leave or out.
     * Any other value, or null, shows an empty label.
     */
    private static final String[] STATUS = {"迟到", "未签到", "正常", "请假/外出"};

    public CheckDayAdapter(int layoutResId, List<SelfCheckInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfCheckInfo item) {
        helper.setText(R.id.tv_sign_date, item.getSignDate());
        Integer status = item.getStatus();
        helper.setText(R.id.tv_status, status != null && status >= 0 && status < STATUS.length ? STATUS[status] : "");

        List<CheckBean> checkBeans = new ArrayList<>();
        List<SelfCheckInfo.CheckInfoList> infoList = item.getCheckInfoList();
        if (infoList != null) {
            // Steps by two and puts records i and i+1 into one bean. With three records, rows
            // start at 0 and 2, and the second row gets only its first half.
            for (int i = 0; i < infoList.size(); i += 2) {
                CheckBean checkBean = new CheckBean();
                SelfCheckInfo.CheckInfoList one = infoList.get(i);
                checkBean.setCheckTypeOne(one.getCheckType());
                checkBean.setOnTimeFlagOne(one.getOnTimeFlag());
                checkBean.setRangeNameOne(one.getRangeName());
                checkBean.setSignTimeOne(one.getSignTime());
                if (i + 1 < infoList.size()) {
                    SelfCheckInfo.CheckInfoList two = infoList.get(i + 1);
                    checkBean.setCheckTypeTwo(two.getCheckType());
                    checkBean.setOnTimeFlagTwo(two.getOnTimeFlag());
                    checkBean.setRangeNameTwo(two.getRangeName());
                    checkBean.setSignTimeTwo(two.getSignTime());
                }
                checkBeans.add(checkBean);
            }
        }
        // A fresh layout manager and adapter are set on every bind, because a recycled row would
        // otherwise keep the previous day's records.
        RecyclerView rvCheck = helper.getView(R.id.rv_check);
        rvCheck.setLayoutManager(new LinearLayoutManager(mContext));
        rvCheck.setAdapter(new CheckAdapter(R.layout.item_check, checkBeans));
    }
}
