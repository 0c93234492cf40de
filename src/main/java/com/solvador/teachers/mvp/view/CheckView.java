/*
 * Screen callbacks for progress, a list of CheckInfo with a type, an empty result, and failure
 * with or without a message.
 */
package com.solvador.teachers.mvp.view;

import com.solvador.teachers.bean.CheckInfo;

import java.util.List;

public interface CheckView {
    void showProgress();

    void hideProgress();

    void onResponseSuccess(List<CheckInfo> list, int type);

    void onRequestFailure();

    void onRequestFailureT(String str);

    void showNoData();
}
