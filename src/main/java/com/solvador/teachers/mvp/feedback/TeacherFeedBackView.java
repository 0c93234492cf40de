/*
 * Callbacks for the teacher feedback detail screen; TeacherFeedBackPresent calls hideProgress
 * before each of showNoData, onSuccess, onWarn and onFailure.
 */
package com.solvador.teachers.mvp.feedback;

import com.solvador.teachers.bean.isread.TeacherFeedBackDetailResqInfo;

import java.util.List;

public interface TeacherFeedBackView {
    void showProgress();
    void hideProgress();
    void showNoData();
    void onSuccess(List<TeacherFeedBackDetailResqInfo.DetailInfosBean> bean,int total);
    void onWarn(String msg);
    void onFailure();
}
