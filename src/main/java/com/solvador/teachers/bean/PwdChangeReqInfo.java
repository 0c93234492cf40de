/*
 * Password change request: phone number, old and new password, and system type.
 */
package com.solvador.teachers.bean;

public class PwdChangeReqInfo {

    private String phoneNum;
    private String oldPasswd;
    private String newPasswd;
    /**
     * A primitive int, 0 until set, while the three string fields start as null.
     */
    private int systemType;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getOldPasswd() {
        return oldPasswd;
    }

    public void setOldPasswd(String oldPasswd) {
        this.oldPasswd = oldPasswd;
    }

    public String getNewPasswd() {
        return newPasswd;
    }

    public void setNewPasswd(String newPasswd) {
        this.newPasswd = newPasswd;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }
}
