package com.solvador.teachers.bean.consume;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ConsumeLevelFirstItem extends AbstractExpandableItem<ConsumeLevelSecondItem> implements MultiItemEntity{
    public DailyConsumptions    dailyConsumptions;
    public ConsumeLevelFirstItem(DailyConsumptions dailyConsumptions){
        this.dailyConsumptions = dailyConsumptions;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

}
