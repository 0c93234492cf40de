/*
 * Mutable request to remove a link to a related user, carrying the phone number, the related
 * user's id and name, a verification code and a system type. It has the same fields as
 * BindReqInfo, except that a verification code takes the place of the invite code.
 */
package com.solvador.teachers.bean;

public class UnBindReqInfo {


    /**
     * phoneNumber : 手机号码
     * relationUserId : 关联id
     * relationUserName : 关联名字
     * systemType : 0
     * vertifyCode : 验证码
     */

    private String phoneNumber;
    private String relationUserId;
    private String relationUserName;
    /**
     * Defaults to 0 when it is never set, because an int cannot be null.
     */
    private int systemType;
    private String vertifyCode;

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

    public String getRelationUserName() {
        return relationUserName;
    }

    public void setRelationUserName(String relationUserName) {
        this.relationUserName = relationUserName;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public String getVertifyCode() {
        return vertifyCode;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }
}
