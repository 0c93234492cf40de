/*
 * Presenter that asks the shared FeedBackCommonModel for feedback detail filtered by school,
 * message id, grade, read flag and type. It shows progress first and passes itself as the
 * listener. The listener methods hide progress and then report data, no data, a warning message or
 * failure to the view.
 */
package com.solvador.teachers.mvp.feedback;

import com.solvador.teachers.bean.isread.FeedBackDetailResqInfo;
import com.solvador.teachers.mvp.base.BaseListener;

import java.util.List;

public class FeedBackCommonPresent implements BaseListener<List<FeedBackDetailResqInfo.SinfosBean>>{
    private FeedBackCommonView feedBackCommonView;
    private FeedBackCommonModel feedBackCommonModel;

    public FeedBackCommonPresent(FeedBackCommonView mView) {
        feedBackCommonView = mView;
        feedBackCommonModel = FeedBackCommonModel.getInstance();
    }

    /**
     * readedFlag is a String here, unlike the Integer flag in the class and teacher feedback
     * presenters.
     */
    public void getFeedBackDetail(String baseUrl,String schoolId, Integer msgId,String gradeId, String readedFlag,Integer type){
        feedBackCommonView.showProgress();
        feedBackCommonModel.getFeedBackDetail(baseUrl,schoolId,msgId,gradeId,readedFlag,type,this);
    }

    @Override
    public void onSuccess(List<FeedBackDetailResqInfo.SinfosBean> data, int total) {
        // An empty list is treated the same as null and shown as no data.
        if(data == null ||data.size() <= 0){
            feedBackCommonView.hideProgress();
            feedBackCommonView.showNoData();
        }else {
            feedBackCommonView.hideProgress();
            feedBackCommonView.onSuccess(data, total);
        }
    }

    @Override
    public void onSuccessWarn(String msg) {
        feedBackCommonView.hideProgress();
        feedBackCommonView.onWarn(msg);
    }

    @Override
    public void onFailure(Throwable t) {
        feedBackCommonView.hideProgress();
        feedBackCommonView.onFailure();
    }
}
