/*
 * Loads a list of pending leave entries: loadWaitApproved shows progress and asks
 * WaitApprovedModel's instance for entries by server URL, school id and user id, with this
 * presenter as listener. The result is routed three ways: a non-empty list goes to the view's
 * onSuccess, a null or empty list to showNoData, and failures and warnings to onFailure and
 * onWarn. Each path first hides progress.
 */
package com.solvador.teachers.mvp.presenter;

import com.solvador.teachers.bean.WaitApprovedResqInfo;
import com.solvador.teachers.mvp.base.BaseListener;
import com.solvador.teachers.mvp.modle.WaitApprovedModel;
import com.solvador.teachers.mvp.view.WaitApprovedView;

import java.util.List;

public class WaitApprovedPresent implements BaseListener<List<WaitApprovedResqInfo.LeaveInfoBean>> {
    private WaitApprovedModel waitApprovedModel;
    private WaitApprovedView waitApprovedView;
    public WaitApprovedPresent(WaitApprovedView waitApprovedView){
        this.waitApprovedView=waitApprovedView;
        waitApprovedModel=WaitApprovedModel.getInstance();
    }

    /**
     * 请求数据
     */
    public void loadWaitApproved(String serverUrl, String schoolId, String userId) {
        waitApprovedView.showProgress();
        waitApprovedModel.getWaitApproved(serverUrl,schoolId,userId,this);
    }

    /**
     * 请求成功,无过滤
     */
    @Override
    public void onSuccess(List<WaitApprovedResqInfo.LeaveInfoBean> data, int method) {
        // A null list is treated like an empty one and shows the no-data state instead of reaching
        // onSuccess.
        if(data!=null&&data.size()>0){
            waitApprovedView.hideProgress();
            waitApprovedView.onSuccess(data, method);
        }else {
            waitApprovedView.hideProgress();
            waitApprovedView.showNoData();
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(Throwable e) {
        waitApprovedView.hideProgress();
        waitApprovedView.onFailure();
    }

    @Override
    public void onSuccessWarn(String str) {
        waitApprovedView.hideProgress();
        // The warning text is passed on unchanged, separate from the Throwable path, which gives
        // the view no error detail.
        waitApprovedView.onWarn(str);
    }
}
