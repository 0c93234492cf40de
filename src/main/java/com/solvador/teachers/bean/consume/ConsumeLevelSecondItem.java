package com.solvador.teachers.bean.consume;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ConsumeLevelSecondItem implements  MultiItemEntity{

    private  List<ConsumeDetailResqInfo.DailyData> dataBeanList=new ArrayList<>();

    @Override
    public int getItemType() {
        return 1;
    }

    public List<ConsumeDetailResqInfo.DailyData> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<ConsumeDetailResqInfo.DailyData> dataBeanList) {

        this.dataBeanList = dataBeanList;
    }
}
