/*
 * Screen callbacks for progress, a list of FragNoticeInfo delivered through getLocalMsg, and
 * failure with or without a message.
 */
package com.solvador.teachers.mvp.view;

import com.solvador.teachers.bean.notice.FragNoticeInfo;

import java.util.List;

public interface NoticeFragView {
    void showProgress();

    void hideProgress();

    void getLocalMsg(List<FragNoticeInfo> useList);

    void onRequestFailure();

    void onRequestFailureT(String str);
}
