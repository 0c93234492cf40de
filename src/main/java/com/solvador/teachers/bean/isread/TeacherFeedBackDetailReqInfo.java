/*
 * Carries the fields of one request: a message type string, a numeric message id, a read flag, a
 * school id and a system type. Every numeric field is a boxed Integer, so an unset field stays
 * null instead of 0.
 */
package com.solvador.teachers.bean.isread;

public class TeacherFeedBackDetailReqInfo {

    private String msgType;
    private Integer msgId;
    /**
     * Boxed, so null and 0 are distinct values; what each flag value selects is decided outside
     * this class.
     */
    private Integer readedFlag;
    private String schoolId;
    private Integer systemType;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public Integer getReadedFlag() {
        return readedFlag;
    }

    public void setReadedFlag(Integer readedFlag) {
        this.readedFlag = readedFlag;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getSystemType() {
        return systemType;
    }

    public void setSystemType(Integer systemType) {
        this.systemType = systemType;
    }
}
