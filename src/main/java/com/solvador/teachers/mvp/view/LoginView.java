/*
 * Screen callbacks for progress, success reported only as a type code, and failure with or without
 * a message.
 */
package com.solvador.teachers.mvp.view;

public interface LoginView {
    void showProgress();

    void hideProgress();

    void onResponseSuccess(int type);

    void onRequestFailure();

    void onRequestFailureT(String str);
}
