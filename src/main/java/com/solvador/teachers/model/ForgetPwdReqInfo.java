/*
 * Bundles a phone number, a new password, systemType and vertifyCode as mutable fields with plain
 * getters and setters. Values are stored as given, with no format check, and the password is kept
 * as an ordinary String.
 */
package com.solvador.teachers.model;

public class ForgetPwdReqInfo
{
    /** 手机号 */
    private String phoneNum;

    /** 新密码 */
    private String newPasswd;

    /** 系统类型 */
    private int    systemType;

    /** 验证码 */
    private String vertifyCode;


    public String getPhoneNum()
        {
        return phoneNum;
        }


    public void setPhoneNum(String phoneNum)
        {
        this.phoneNum = phoneNum;
        }


    public String getNewPasswd()
        {
        return newPasswd;
        }


    public void setNewPasswd(String newPasswd)
        {
        this.newPasswd = newPasswd;
        }


    public String getVertifyCode()
        {
        return vertifyCode;
        }


    public void setVertifyCode(String vertifyCode)
        {
        this.vertifyCode = vertifyCode;
        }


    /**
     * Reads 0 until setSystemType is called.
     */
    public int getSystemType()
        {
        return systemType;
        }


    public void setSystemType(int systemType)
        {
        this.systemType = systemType;
        }
    
}
