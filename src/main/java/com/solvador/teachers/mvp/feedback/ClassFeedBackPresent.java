/*
 * Presenter for class feedback detail. getClassFeedBackDetail shows progress and passes the
 * school, class, message and read-flag filters to the shared ClassFeedBackModel, giving itself as
 * the listener. Each of the three listener callbacks hides progress first, then routes the outcome
 * to the view.
 */
package com.solvador.teachers.mvp.feedback;

import com.solvador.teachers.bean.isread.ClassFeedBackDetailResqInfo;
import com.solvador.teachers.mvp.base.BaseListener;

import java.util.List;

public class ClassFeedBackPresent implements BaseListener<List<ClassFeedBackDetailResqInfo.DetailInfosBean>>{
    private ClassFeedBackView classFeedBackView;
    private ClassFeedBackModel classFeedBackModel;

    public ClassFeedBackPresent(ClassFeedBackView mView) {
        classFeedBackView = mView;
        classFeedBackModel = ClassFeedBackModel.getInstance();
    }

    public void getClassFeedBackDetail(String baseUrl,String schoolId, String classId,Integer msgId,Integer readedFlag){
        classFeedBackView.showProgress();
        classFeedBackModel.getClassFeedBackDetail(baseUrl,schoolId,classId,msgId,readedFlag,this);
    }

    @Override
    public void onSuccess(List<ClassFeedBackDetailResqInfo.DetailInfosBean> data, int total) {
        // Null and empty lists both end in showNoData, so the view's onSuccess only ever receives
        // at least one item.
        if(data == null ||data.size() <= 0){
            classFeedBackView.hideProgress();
            classFeedBackView.showNoData();

        }else {
            classFeedBackView.hideProgress();
            classFeedBackView.onSuccess(data, total);
        }
    }

    @Override
    public void onSuccessWarn(String msg) {
        classFeedBackView.hideProgress();
        classFeedBackView.onWarn(msg);
    }

    @Override
    public void onFailure(Throwable t) {
        // The Throwable is not passed on; the view only learns that the request failed.
        classFeedBackView.hideProgress();
        classFeedBackView.onFailure();
    }
}
