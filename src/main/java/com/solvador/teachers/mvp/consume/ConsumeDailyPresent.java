/*
 * Presenter for the daily consumption list. A request first shows the progress view, then asks the
 * shared model to fetch data with this object as the callback. Each of the three callbacks hides
 * progress and then routes to one view method.
 */
package com.solvador.teachers.mvp.consume;

import com.solvador.teachers.bean.consume.ConsumeDetailResqInfo;
import com.solvador.teachers.mvp.base.BaseListener;

import java.util.List;

public class ConsumeDailyPresent implements BaseListener<List<ConsumeDetailResqInfo.DailyData>> {
    private ConsumeDailyView consumeDailyView;
    private ConsumeDailyModel consumeDailyModel;

    public ConsumeDailyPresent(ConsumeDailyView mView) {
        consumeDailyView = mView;
        consumeDailyModel = ConsumeDailyModel.getInstance();
    }

    public void getConsumeDailyData(String serverUrl, String schoolId, String userCode, String consumeDate) {
        consumeDailyView.showProgress();
        consumeDailyModel.getConsumeDailyData(serverUrl, schoolId, userCode, consumeDate, this);
    }

    @Override
    public void onSuccess(List<ConsumeDetailResqInfo.DailyData> data, int total) {
        consumeDailyView.hideProgress();
        // A null or empty list counts as no data, not as a success.
        if (data == null || data.size() <= 0) {
            consumeDailyView.showNoData();
        } else {
            consumeDailyView.onResponseSuccess(data, total);
        }
    }

    @Override
    public void onSuccessWarn(String msg) {
        consumeDailyView.hideProgress();
        // A warning from the model is shown through the view's failure-message path.
        consumeDailyView.onResponseFailure(msg);
    }

    @Override
    public void onFailure(Throwable t) {
        consumeDailyView.hideProgress();
        // The throwable is not passed on; the view only learns that the request failed.
        consumeDailyView.onRequestFailure();
    }
}
