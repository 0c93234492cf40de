/*
 * Presenter that loads the leave list for a school and user through the shared VacateModel
 * instance and routes the result to a VacateView. Progress is shown before the request and hidden
 * in each callback before the view is told the outcome.
 */
package com.solvador.teachers.mvp.vacate;

import com.solvador.teachers.bean.vacate.VacateListResqInfo;
import com.solvador.teachers.mvp.base.BaseListener;

import java.util.List;

public class VacatePresent implements BaseListener<List<VacateListResqInfo.LeaveInfoBean>> {
    private VacateModel vacateModel;
    private VacateView vacateView;

    public VacatePresent(VacateView mView) {
        vacateView = mView;
        vacateModel = VacateModel.getInstance();
    }

    public void getVacatePresent(String url, String schoolId, String userId) {
        vacateView.showProgress();
        vacateModel.getVacateList(url, schoolId, userId, this);
    }

    @Override
    public void onSuccess(List<VacateListResqInfo.LeaveInfoBean> object, int type) {
        // A null or empty list is treated as no data, so the view's onSuccess only ever receives a
        // non-empty list.
        if (object != null && object.size() > 0) {
            vacateView.hideProgress();
            vacateView.onSuccess(object,type);
        } else {
            vacateView.hideProgress();
            vacateView.showNoData();
        }

    }

    @Override
    public void onSuccessWarn(String message) {
        vacateView.hideProgress();
        vacateView.onWarn(message);
    }

    @Override
    public void onFailure(Throwable t) {
        vacateView.hideProgress();
        vacateView.onFailure();
    }


}
