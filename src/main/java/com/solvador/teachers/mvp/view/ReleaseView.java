/*
 * Callbacks a view implements to show and hide progress, receive an OSS client or its failure
 * text, and get upload results.
 */
package com.solvador.teachers.mvp.view;

import com.alibaba.sdk.android.oss.OSS;

public interface ReleaseView {
    void showProgress();

    void hideProgress();

    void ossSucess(OSS oss);

    void ossFail(String str);

    void uplodeScess(String dialogContent, Boolean someFailed);

    void uplodeFail();
}
