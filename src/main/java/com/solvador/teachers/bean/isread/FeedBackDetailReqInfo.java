/*
 * Carries a grade-level read-status query. It mirrors ClassFeedBackDetailReqInfo, with a grade id
 * in place of the class id, and adds a notice type whose 1 to 4 coding matches the one given for
 * DBConstant.COLUMN_FEEDBACK_TYPE.
 */
package com.solvador.teachers.bean.isread;

/**
 * 年级已读请求BEAN
 */

public class FeedBackDetailReqInfo {

    /**
     * 年级ID
     */
    private String gradeId;

    /**
     * 消息ID
     */
    private Integer msgId;

    /**
     * 是否交作业，1UN   2READ
     */
    private String readedFlag;

    /**
     * 学校
     */
    private String schoolId;

    /**
     * 系统类型
     */
    private Integer systemType;

    /**
     * 类型 1紧急  2提醒  3信息  4邮件
     */
    private Integer type;

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    /**
     * readedFlag is a String here but an Integer in ClassFeedBackDetailReqInfo, so a value moved
     * between the two requests must be converted.
     */
    public String getReadedFlag() {
        return readedFlag;
    }

    public void setReadedFlag(String readedFlag) {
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
