/*
 * Screen callbacks for class feedback detail; showProgress comes at request start, and
 * hideProgress precedes each outcome callback from ClassFeedBackPresent.
 */
package com.solvador.teachers.mvp.feedback;

import com.solvador.teachers.bean.isread.ClassFeedBackDetailResqInfo;

import java.util.List;

public interface ClassFeedBackView {
    void showProgress();
    void hideProgress();
    void showNoData();
    void onSuccess(List<ClassFeedBackDetailResqInfo.DetailInfosBean> bean, int total);
    void onWarn(String msg);
    void onFailure();
}
