/*
 * Presenter that sends a leave confirmation through the shared ApprovedModle instance and reports
 * the outcome to a CommonView. Progress is shown before the call and hidden in every callback
 * before the result is passed on.
 */
package com.solvador.teachers.mvp.vacate;

import com.solvador.teachers.mvp.base.BaseListener;
import com.solvador.teachers.mvp.view.CommonView;

public class ApprovedPresent implements BaseListener {
    private ApprovedModle approvedModle;
    private CommonView commonView;

    public ApprovedPresent(CommonView commonView){
        this.commonView = commonView;
        approvedModle = ApprovedModle.getInstance();
    }

    public void permitLeave(String url,Integer confirmStatus,Integer recordId){
        commonView.showProgress();
        approvedModle.permitLeave(url,confirmStatus,recordId,this);
    }

    /**
     * The response object is dropped, so the view learns only the type code.
     */
    @Override
    public void onSuccess(Object object, int type) {
        commonView.hideProgress();
        commonView.onResponseSuccess(type);
    }

    @Override
    public void onFailure(Throwable t) {
        commonView.hideProgress();
        commonView.onRequestFailure();
    }

    /**
     * A warning reply reaches the view as a response failure carrying the server message, not as a
     * request failure.
     */
    @Override
    public void onSuccessWarn(String message) {
        commonView.hideProgress();
        commonView.onResponseFailure(message);
    }
}
