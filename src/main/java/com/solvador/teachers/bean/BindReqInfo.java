/*
 * Mutable holder for a bind request: an invite code, a phone number, the related user's id and
 * name, and a system type. Each field has a plain getter and setter with no checks, so any value,
 * including null or empty strings, is kept exactly as given.
 */
package com.solvador.teachers.bean;

public class BindReqInfo {

    /**
     * inviteCode : string
     * phoneNumber : string
     * relationUserId : string
     * relationUserName : string
     * systemType : 0
     */

    private String inviteCode;
    private String phoneNumber;
    private String relationUserId;
    private String relationUserName;
    /**
     * A primitive int, so a system type that is never set reads as 0 rather than null.
     */
    private int systemType;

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
}
