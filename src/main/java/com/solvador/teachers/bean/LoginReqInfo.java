/*
 * Login request: a login id, a password and the system type, held as plain fields.
 */
package com.solvador.teachers.bean;

public class LoginReqInfo {

    private String userLoginId;
    private String passwd;
    /**
     * A primitive int, so it is 0 until set.
     */
    private int systemType;

    public String getUserLoginId() {
        return userLoginId;
    }

    public void setUserLoginId(String userLoginId) {
        this.userLoginId = userLoginId;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }
}
