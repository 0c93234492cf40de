/*
 * Child row under a ConsumeLevelFirstItem that carries a list of DailyData records, which the
 * adapter shows as TYPE_LEVEL_1 entries.
 */
package com.solvador.teachers.bean.consume;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvador.teachers.module.consume.adapter.ConsumeDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConsumeLevelSecondItem implements  MultiItemEntity{

    /**
     * Starts as an empty list, so the getter returns a non-null list until the setter is given
     * null.
     */
    private  List<ConsumeDetailResqInfo.DailyData> dataBeanList=new ArrayList<>();

    @Override
    public int getItemType() {
        return ConsumeDetailAdapter.TYPE_LEVEL_1;
    }

    public List<ConsumeDetailResqInfo.DailyData> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<ConsumeDetailResqInfo.DailyData> dataBeanList) {

        this.dataBeanList = dataBeanList;
    }
}
