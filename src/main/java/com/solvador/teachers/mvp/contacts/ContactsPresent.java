/*
 * Presenter that links a ContactsView to the shared ContactsModel. A request first shows progress,
 * then calls the model with this presenter as its listener, and each listener callback hides
 * progress before telling the view the outcome.
 */
package com.solvador.teachers.mvp.contacts;

import com.solvador.teachers.bean.release.ContactsResqInfo;
import com.solvador.teachers.mvp.base.BaseListener;

import java.util.List;

public class ContactsPresent implements BaseListener<List<ContactsResqInfo.NotifyGradeInfosBean>> {
    private ContactsView contactsView;
    private ContactsModel contactsModel;
    public ContactsPresent(ContactsView mView) {
        contactsView = mView;
        contactsModel = ContactsModel.getInstance();
    }

    public void getNotifyGradeInfos(String baseUrl, String schoolId, String userCode, Integer targetType) {
        // Progress is shown before the request starts, so each callback below hides it again.
        contactsView.showProgress();
        contactsModel.getNotifyGradeInfos(baseUrl, schoolId, userCode, targetType, this);

    }

    @Override
    public void onSuccess(List<ContactsResqInfo.NotifyGradeInfosBean> data, int total) {
        // A null or empty list goes to showNoData instead of onSuccess, so the view never receives
        // an empty list.
        if (data == null || data.size() <= 0) {
            contactsView.hideProgress();
            contactsView.showNoData();
        } else {
            contactsView.hideProgress();
            contactsView.onSuccess(data, total);
        }
    }

    @Override
    public void onSuccessWarn(String msg) {
        contactsView.hideProgress();
        contactsView.onWarn(msg);
    }

    @Override
    public void onFailure(Throwable t) {
        contactsView.hideProgress();
        contactsView.onFailure();
    }
}
