/*
 * Collects the values for a send request as mutable state, one private field per value, with a
 * getter returning it unchanged and a setter overwriting it. No field is required or checked here,
 * so a missing value stays null for Strings and 0 for forceReadFlag and targetType.
 */
package com.solvador.teachers.bean.release;

import java.util.List;

public class SendReqInfo
{
    /** 标题 */
    private String       subject;

    /** body */
    private String       content;

    /** 接收人id */
    private String       rangeId;

    /** 附件地址 */
    private List<String> accessoryUrls;

    /** 消息类型 */
    private String       msgType;

    /** 强制阅读标记 */
    private int          forceReadFlag;

    /** 用户Id */
    private String       userId;

    /** 接收人类型 */
    private int          targetType;

    private String schoolId;

    private String userName;


    /**
     * Returns the held list itself, not a copy, so edits made through it alter this request.
     */
    public List<String> getAccessoryUrls()
        {
        return accessoryUrls;
        }


    /**
     * Typed as List, unlike the ArrayList in TransMessageInfo, so any List implementation is
     * accepted and kept by reference.
     */
    public void setAccessoryUrls(List<String> accessoryUrls)
        {
        this.accessoryUrls = accessoryUrls;
        }


    public String getContent()
        {
        return content;
        }


    public void setContent(String content)
        {
        this.content = content;
        }


    /**
     * An int flag; 0 is both the default and a value a caller may set on purpose.
     */
    public int getForceReadFlag()
        {
        return forceReadFlag;
        }


    public void setForceReadFlag(int forceReadFlag)
        {
        this.forceReadFlag = forceReadFlag;
        }


    public String getMsgType()
        {
        return msgType;
        }


    public void setMsgType(String msgType)
        {
        this.msgType = msgType;
        }


    /**
     * rangeId is a single String, and nothing here splits or parses it.
     */
    public String getRangeId()
        {
        return rangeId;
        }


    public void setRangeId(String rangeId)
        {
        this.rangeId = rangeId;
        }


    public String getSubject()
        {
        return subject;
        }


    public void setSubject(String subject)
        {
        this.subject = subject;
        }


    public String getUserId()
        {
        return userId;
        }


    public void setUserId(String userId)
        {
        this.userId = userId;
        }


    public int getTargetType()
        {
        return targetType;
        }


    public void setTargetType(int targetType)
        {
        this.targetType = targetType;
        }


    public String getSchoolId()
        {
        return schoolId;
        }


    public void setSchoolId(String schoolId)
        {
        this.schoolId = schoolId;
        }


    public String getUserName()
        {
        return userName;
        }


    public void setUserName(String userName)
        {
        this.userName = userName;
        }

}
