/*
 * Mutable request body that names a message and its audience: class and grade ids, a school id, a
 * user id and a system type. Setters assign without checks, and every String field stays null
 * until it is set.
 */
package com.solvador.teachers.bean;

public class FeedbBackReqInfo {

    /**
     * classesId : 班级id列表
     * gradeId : 年级id列表
     * msgId : 消息id
     * schoolId : string
     * systemType : 0
     * userId : string
     */

    private String classesId;
    private String gradeId;
    private String msgId;
    private String schoolId;
    /**
     * A primitive int, so it reads as 0 when it is never set.
     */
    private int systemType;
    private String userId;

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
