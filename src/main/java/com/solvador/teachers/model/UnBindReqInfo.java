/*
 * Bundles a relation user's id and name, a phone number, systemType and vertifyCode as mutable
 * fields with plain getters and setters. Values are stored exactly as passed, with no format or
 * length check, so empty or null strings pass through.
 */
package com.solvador.teachers.model;

public class UnBindReqInfo
{
    /** 关系用户id */
    private String relationUserId;

    /** 关系用户名称 */
    private String relationUserName;

    /** 家长电话号码 */
    private String phoneNumber;

    /** 系统类型 */
    private int    systemType;

    /** 验证码 */
    private String vertifyCode;


    public String getPhoneNumber()
        {
        return phoneNumber;
        }


    public void setPhoneNumber(String phoneNumber)
        {
        this.phoneNumber = phoneNumber;
        }


    public String getRelationUserId()
        {
        return relationUserId;
        }


    public void setRelationUserId(String relationUserId)
        {
        this.relationUserId = relationUserId;
        }


    public String getRelationUserName()
        {
        return relationUserName;
        }


    public void setRelationUserName(String relationUserName)
        {
        this.relationUserName = relationUserName;
        }


    /**
     * Returns 0 when never set, since the int field has no other default.
     */
    public int getSystemType()
        {
        return systemType;
        }


    public void setSystemType(int systemType)
        {
        this.systemType = systemType;
        }


    public String getVertifyCode()
        {
        return vertifyCode;
        }


    public void setVertifyCode(String vertifyCode)
        {
        this.vertifyCode = vertifyCode;
        }

}
