/*
 * Mutable request that holds a phone number, a new password, a verification code and a system type
 * for a password reset. Values are kept exactly as given, with no trimming or checks.
 */
package com.solvador.teachers.bean;

public class ForgetPwdReqInfo {


    /**
     * newPasswd : 新密码
     * phoneNum : 手机号
     * systemType : 1
     * vertifyCode : 验证码
     */

    private String newPasswd;
    private String phoneNum;
    /**
     * A primitive int that defaults to 0 when it is not set.
     */
    private int systemType;
    private String vertifyCode;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNewPasswd() {
        return newPasswd;
    }

    public void setNewPasswd(String newPasswd) {
        this.newPasswd = newPasswd;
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
