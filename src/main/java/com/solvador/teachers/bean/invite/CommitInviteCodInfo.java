/*
 * Carries the five string fields of an invite-code binding request: the code, a phone number, the
 * other party's user id, a school id and a system type. Each field is null until its setter runs,
 * and no setter checks format or emptiness.
 */
package com.solvador.teachers.bean.invite;

/**
 * 绑定list请求的bean
 */

public class CommitInviteCodInfo {

    /**
     * 绑定码
     */
    private String inviteCode;

    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 对方id
     */
    private String relationUserId;

    /**
     * 学校id
     */
    private String schoolId;

    /**
     * 系统类型
     */
    private String systemType;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSystemType() {
        return systemType;
    }

    /**
     * Takes a String, whereas Constant.SYSTEMTYPE is an int, so that value has to be converted,
     * for example with String.valueOf, before it is set here.
     */
    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
