/*
 * Screen callbacks for showing progress and for receiving a list of FeedBackCount entries or a
 * failure to get them.
 */
package com.solvador.teachers.mvp.view;

import com.solvador.teachers.bean.FeedBackDetialInfo;

import java.util.List;

public interface NoticeDetialView {

    void getFeedBackCount(List<FeedBackDetialInfo.FeedBackCount> feedBackCounts);

    void onFailCount();

    void showProgress();
}
