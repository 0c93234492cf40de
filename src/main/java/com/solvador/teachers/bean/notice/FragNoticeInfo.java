/*
 * Pairs a notice's text with its time as two strings. The fields have package access, so classes
 * in this package can read them without the getters.
 */
package com.solvador.teachers.bean.notice;

public class FragNoticeInfo {
    String noticeInfo;
    String noticeTime;

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(String noticeInfo) {
        this.noticeInfo = noticeInfo;
    }
}
