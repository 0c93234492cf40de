/*
 * Callbacks ApprovedPresent uses: progress, success as a type code, and failure with or without a
 * message.
 */
package com.solvador.teachers.mvp.view;

public interface CommonView {
    void showProgress();

    void hideProgress();

    void onResponseSuccess(int type);

    void onRequestFailure();

    void onResponseFailure(String str);
}
