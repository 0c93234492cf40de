/*
 * Carries the fields for posting one reply: the numeric message id, school and user ids, the user
 * name, text content and a list of specific users. Nothing here checks that any field is set.
 */
package com.solvador.teachers.bean.notice;

import java.util.List;

public class ReplyJobInfo {

    /**
     * Boxed Integer, so a request built without setting it carries null rather than 0.
     */
    private Integer msgId;
    private String schoolId;
    private String userId;
    private String userName;
    private String content;
    /**
     * Null when never set; an empty list is a distinct value.
     */
    private List<String> specialUserList;

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getSpecialUserList() {
        return specialUserList;
    }

    public void setSpecialUserList(List<String> specialUserList) {
        this.specialUserList = specialUserList;
    }
}
