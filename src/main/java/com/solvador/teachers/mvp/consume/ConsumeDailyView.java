/*
 * Screen side of the daily consumption flow; ConsumeDailyPresent hides progress before calling any
 * result method.
 */
package com.solvador.teachers.mvp.consume;

import com.solvador.teachers.bean.consume.ConsumeDetailResqInfo;

import java.util.List;

public interface ConsumeDailyView {
    void showProgress();

    void hideProgress();

    void onRequestFailure();

    void onResponseSuccess(List<ConsumeDetailResqInfo.DailyData> dataList, int aIntPage);

    void onResponseFailure(String msg);

    void showNoData();
}
