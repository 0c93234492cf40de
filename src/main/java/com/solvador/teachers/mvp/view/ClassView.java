/*
 * Screen callbacks for progress, a result object with its type, and failure with or without a
 * message.
 */
package com.solvador.teachers.mvp.view;

public interface ClassView {
    void showProgress();

    void hideProgress();

    void onResponseSuccess(Object investigateResult, int type);

    void onRequestFailure();

    void onRequestFailureT(String string);
}
