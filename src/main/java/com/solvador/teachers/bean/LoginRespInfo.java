/*
 * Holds the fields of a login result as plain mutable state. Each setter stores its argument in
 * one private field, and the matching getter hands it back unchanged, with no validation,
 * conversion or links between fields. Until set, the String fields are null, resultCode and
 * schoolType are 0 and activeFlag is false, so a reader cannot tell an unset int from a real 0.
 */
package com.solvador.teachers.bean;

public class LoginRespInfo
{
    /** 描述 */
    private String  resultDesc;

    /** 服务器地址 */
    private String  serverUrl;

    /** 返回类型 */
    private int     resultCode;

    /** 激活标识 */
    private boolean activeFlag;

    private String  relationId;

    private String  schoolId;

    private String  schoolName;

    private int     schoolType;


    /**
     * Uses the is-prefix for the boolean, so JavaBeans tools see the property as activeFlag.
     */
    public boolean isActiveFlag()
        {
        return activeFlag;
        }


    public void setActiveFlag(boolean activeFlag)
        {
        this.activeFlag = activeFlag;
        }


    public String getResultDesc()
        {
        return resultDesc;
        }


    public void setResultDesc(String resultDesc)
        {
        this.resultDesc = resultDesc;
        }


    public String getServerUrl()
        {
        return serverUrl;
        }


    public void setServerUrl(String serverUrl)
        {
        this.serverUrl = serverUrl;
        }


    /**
     * Returns 0 when never set, and no range of codes is checked here.
     */
    public int getResultCode()
        {
        return resultCode;
        }


    public void setResultCode(int resultCode)
        {
        this.resultCode = resultCode;
        }


    public String getRelationId()
        {
        return relationId;
        }


    public void setRelationId(String relationId)
        {
        this.relationId = relationId;
        }


    public String getSchoolId()
        {
        return schoolId;
        }


    public void setSchoolId(String schoolId)
        {
        this.schoolId = schoolId;
        }


    public String getSchoolName()
        {
        return schoolName;
        }


    public void setSchoolName(String schoolName)
        {
        this.schoolName = schoolName;
        }


    public int getSchoolType()
        {
        return schoolType;
        }


    public void setSchoolType(int schoolType)
        {
        this.schoolType = schoolType;
        }

}
