/*
 * Screen callbacks for progress, a list of WaitApprovedResqInfo.LeaveInfoBean entries, an empty
 * result, a warning message or a failure.
 */
package com.solvador.teachers.mvp.view;

import com.solvador.teachers.bean.WaitApprovedResqInfo;

import java.util.List;

public interface WaitApprovedView {
    void showProgress();

    void hideProgress();

    void showNoData();


    void onWarn(String message);

    void onFailure();

    void onSuccess(List<WaitApprovedResqInfo.LeaveInfoBean> object, int total);
}
