/*
 * Top-level row of a two-level expandable list: it wraps one DailyConsumptions value, collects
 * ConsumeLevelSecondItem children through its base class, and reports type TYPE_LEVEL_0 and depth
 * 0 to the adapter.
 */
package com.solvador.teachers.bean.consume;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvador.teachers.module.consume.adapter.ConsumeDetailAdapter;

public class ConsumeLevelFirstItem extends AbstractExpandableItem<ConsumeLevelSecondItem> implements MultiItemEntity{
    /**
     * Public and assigned only in the constructor, so it holds whatever was passed, null included.
     */
    public DailyConsumptions    dailyConsumptions;
    public ConsumeLevelFirstItem(DailyConsumptions dailyConsumptions){
        this.dailyConsumptions = dailyConsumptions;
    }

    @Override
    public int getItemType() {
        return ConsumeDetailAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

}
