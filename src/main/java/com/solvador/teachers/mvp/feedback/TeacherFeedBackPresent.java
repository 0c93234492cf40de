/*
 * Presenter for teacher feedback detail. It shows progress, then asks the shared
 * TeacherFeedBackModel for details filtered by school, message type and id, read flag and subject,
 * giving itself as the listener. The listener callbacks hide progress and forward the outcome to
 * the view.
 */
package com.solvador.teachers.mvp.feedback;

import com.solvador.teachers.bean.isread.TeacherFeedBackDetailResqInfo;
import com.solvador.teachers.mvp.base.BaseListener;

import java.util.List;

public class TeacherFeedBackPresent implements BaseListener<List<TeacherFeedBackDetailResqInfo.DetailInfosBean>>{
    private TeacherFeedBackView teacherFeedBackView;
    private TeacherFeedBackModel teacherFeedBackModel;

    public TeacherFeedBackPresent(TeacherFeedBackView mView) {
        teacherFeedBackView = mView;
        teacherFeedBackModel = TeacherFeedBackModel.getInstance();
    }
    public void getTeacherFeedBackDetail(String currentUrl, String schoolId,String msgType,Integer msgId,Integer readedFlag, String subjectId){
        teacherFeedBackView.showProgress();
        teacherFeedBackModel.getTeacherFeedBackDetail(currentUrl,schoolId,msgType,msgId,readedFlag,subjectId,this);
    }

    @Override
    public void onSuccess(List<TeacherFeedBackDetailResqInfo.DetailInfosBean> data, int total) {
        // Null and empty results both go to showNoData; only a non-empty list reaches the view's
        // onSuccess, with total passed through as received.
        if(data == null ||data.size() <= 0){
            teacherFeedBackView.hideProgress();
            teacherFeedBackView.showNoData();
        }else {
            teacherFeedBackView.hideProgress();
            teacherFeedBackView.onSuccess(data, total);
        }
    }

    @Override
    public void onSuccessWarn(String msg) {
        teacherFeedBackView.hideProgress();
        teacherFeedBackView.onWarn(msg);
    }

    @Override
    public void onFailure(Throwable t) {
        // The Throwable is dropped here, so the view cannot tell one kind of failure from another.
        teacherFeedBackView.hideProgress();
        teacherFeedBackView.onFailure();
    }
}
