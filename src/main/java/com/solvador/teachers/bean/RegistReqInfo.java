/*
 * Registration request: phone number, password, a vertifyCode string and the system type.
 */
package com.solvador.teachers.bean;

public class RegistReqInfo {

    private String phoneNumber;
    private String passwd;
    /**
     * The field name fixes the accessor names getVertifyCode and setVertifyCode, so renaming it
     * renames them too.
     */
    private String vertifyCode;
    private int systemType;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getVertifyCode() {
        return vertifyCode;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }
}
