/*
 * Callbacks through which VacatePresent reports the leave list, an empty result, a warning or a
 * failure to a screen.
 */
package com.solvador.teachers.mvp.vacate;

import com.solvador.teachers.bean.vacate.VacateListResqInfo;

import java.util.List;

public interface VacateView {
    void showProgress();

    void hideProgress();

    void showNoData();


    void onWarn(String message);

    void onFailure();

    void onSuccess(List<VacateListResqInfo.LeaveInfoBean> object, int total);
}
