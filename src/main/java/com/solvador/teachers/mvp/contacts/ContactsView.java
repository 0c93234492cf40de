/*
 * Callbacks a contacts screen implements; the presenter calls hideProgress before each of
 * showNoData, onSuccess, onWarn and onFailure.
 */
package com.solvador.teachers.mvp.contacts;

import com.solvador.teachers.bean.release.ContactsResqInfo;

import java.util.List;

public interface ContactsView {
    void showProgress();
    void hideProgress();
    void showNoData();
    void onSuccess(List<ContactsResqInfo.NotifyGradeInfosBean> bean,int total);
    void onWarn(String msg);
    void onFailure();
}
