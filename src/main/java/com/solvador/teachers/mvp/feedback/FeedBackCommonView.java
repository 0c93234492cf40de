/*
 * View side of the common feedback detail screen; each outcome callback from FeedBackCommonPresent
 * follows a hideProgress call.
 */
package com.solvador.teachers.mvp.feedback;

import com.solvador.teachers.bean.isread.FeedBackDetailResqInfo;

import java.util.List;

public interface FeedBackCommonView {
    void showProgress();
    void hideProgress();
    void showNoData();
    void onSuccess(List<FeedBackDetailResqInfo.SinfosBean> bean, int total);
    void onWarn(String msg);
    void onFailure();
}
