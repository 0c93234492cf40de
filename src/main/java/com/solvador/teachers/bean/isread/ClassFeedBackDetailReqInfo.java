/*
 * Carries a class-level read-status query: which class, which message, whether the read or unread
 * list is wanted, plus the school and system type. The numeric fields are boxed Integers, so each
 * stays null until it is set.
 */
package com.solvador.teachers.bean.isread;

/**
 * 班级已读请求BEAN
 */

public class ClassFeedBackDetailReqInfo {

    /**
     * 班级ID
     */
    private String classesId;

    /**
     * 消息ID
     */
    private Integer msgId;

    /**
     * 是否交作业，1UN   2READ
     */
    private Integer readedFlag;

    /**
     * 学校
     */
    private String schoolId;

    /**
     * 系统类型
     */
    private Integer systemType;

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns null if setReadedFlag was never called, and assigning that null to an int throws
     * NullPointerException.
     */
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
