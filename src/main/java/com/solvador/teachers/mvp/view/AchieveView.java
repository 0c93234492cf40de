/*
 * Screen callbacks for progress, a typed response object, and failure with or without a message.
 */
package com.solvador.teachers.mvp.view;

public interface AchieveView {

    void showProgress();

    void hideProgress();

    void onResponseSuccess(Object object, int type);

    void onRequestFailure();

    void onRequestFailureT(String str);
}
