/*
 * Request body of three strings, message type, user id and school id, each null until set.
 */
package com.solvador.teachers.bean;

public class NotifyTargetReqInfo {

    private String msgType;
    private String userId;
    private String schoolId;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
