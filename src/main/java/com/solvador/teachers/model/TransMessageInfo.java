package com.solvador.teachers.model;

import java.util.List;

public class TransMessageInfo
{
    /**标题*/
    private String subject;

    /**内容*/
    private String content;

    /**发送人姓名*/
    private String senderName;

    /**发送人职务*/
    private String senderDutyName;

    /** 消息类型*/
    private String messageType;

    /**通讯录id*/
    private int targetId;

    private List<String> accessoryUrls;

    private int forceReadFlag;

    /**消息发送时间*/
    private String indbtime;

    /**发送者头像路径*/
    private String senderPic;

    /** 发送者ID */
    private String senderId;

    /** 发送者学校ID */
    private String senderSchoolId;

    /** 群组ID */
    private int groupId;
    
    /**主键ID*/
    private int id;

    public int getId()
        {
        return id;
        }


    public void setId(int id)
        {
        this.id = id;
        }


    public List<String> getAccessoryUrls()
        {
        return accessoryUrls;
        }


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


    public int getForceReadFlag()
        {
        return forceReadFlag;
        }


    public void setForceReadFlag(int forceReadFlag)
        {
        this.forceReadFlag = forceReadFlag;
        }


    public String getIndbtime()
        {
        return indbtime;
        }


    public void setIndbtime(String indbtime)
        {
        this.indbtime = indbtime;
        }


    public String getMessageType()
        {
        return messageType;
        }


    public void setMessageType(String messageType)
        {
        this.messageType = messageType;
        }


    public String getSenderDutyName()
        {
        return senderDutyName;
        }


    public void setSenderDutyName(String senderDutyName)
        {
        this.senderDutyName = senderDutyName;
        }


    public String getSenderName()
        {
        return senderName;
        }


    public void setSenderName(String senderName)
        {
        this.senderName = senderName;
        }


    public String getSubject()
        {
        return subject;
        }


    public void setSubject(String subject)
        {
        this.subject = subject;
        }


    public int getTargetId()
        {
        return targetId;
        }


    public void setTargetId(int targetId)
        {
        this.targetId = targetId;
        }


    public String getSenderPic()
        {
        return senderPic;
        }


    public void setSenderPic(String senderPic)
        {
        this.senderPic = senderPic;
        }


    public String getSenderId()
        {
        return senderId;
        }


    public void setSenderId(String senderId)
        {
        this.senderId = senderId;
        }


    public String getSenderSchoolId()
        {
        return senderSchoolId;
        }


    public void setSenderSchoolId(String senderSchoolId)
        {
        this.senderSchoolId = senderSchoolId;
        }


    public int getGroupId()
        {
        return groupId;
        }


    public void setGroupId(int groupId)
        {
        this.groupId = groupId;
        }

}
