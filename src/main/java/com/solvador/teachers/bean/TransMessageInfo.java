/*
 * Carries one message record as mutable state: each private field has a getter that returns it
 * unchanged and a setter that overwrites it. The nested StatisticFeedBackInfo groups counts that
 * attach to the record through feedBackInfo. Nothing here validates, copies or derives values, so
 * the list and the nested object are shared by reference with whoever set them. Unset int fields
 * read as 0 and reference fields as null, including accessoryUrls and feedBackInfo.
 */
package com.solvador.teachers.bean;

import java.util.ArrayList;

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

    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type; null means
     * no list was set, not an empty one.
     */
    private ArrayList<String> accessoryUrls;

    /**
     * Kept as an int with no meaning given here beyond the stored number, and 0 is both the
     * default and a value a caller may set.
     */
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

    /**
     * An int flag with no checks; a fresh instance reads 0 until setIsReadedFlag is called.
     */
    private int isReadedFlag;

    private int targetType;

    /**
     * Null until setFeedBackInfo is called, so readers must check it before calling its getters.
     */
    private StatisticFeedBackInfo feedBackInfo;

    public int getId()
        {
        return id;
        }


    public void setId(int id)
        {
        this.id = id;
        }


    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * record.
     */
    public ArrayList<String> getAccessoryUrls()
        {
        return accessoryUrls;
        }


    /**
     * Keeps the caller's list reference, so later changes made by the caller show up here.
     */
    public void setAccessoryUrls(ArrayList<String> accessoryUrls)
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


    public int getIsReadedFlag()
        {
        return isReadedFlag;
        }


    public void setIsReadedFlag(int isReadedFlag)
        {
        this.isReadedFlag = isReadedFlag;
        }


    public int getTargetType()
        {
        return targetType;
        }


    public void setTargetType(int targetType)
        {
        this.targetType = targetType;
        }


    public StatisticFeedBackInfo getFeedBackInfo()
        {
        return feedBackInfo;
        }


    public void setFeedBackInfo(StatisticFeedBackInfo feedBackInfo)
        {
        this.feedBackInfo = feedBackInfo;
        }

    /**
     * A static nested class, so it can be created without an outer TransMessageInfo instance. It
     * stores feedBackCount and totalCount as given, with no check that one stays within the other.
     */
    public static class StatisticFeedBackInfo
    {
        private int feedBackCount;

        /**
         * Unlike the outer id, which is an int, this id is a String.
         */
        private String id;

        private String name;

        private int totalCount;

        private int type;

        /**
         * Nothing ties this to totalCount, so a value above it is stored as is.
         */
        public int getFeedBackCount()
        {
            return feedBackCount;
        }

        public void setFeedBackCount(int feedBackCount)
        {
            this.feedBackCount = feedBackCount;
        }

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public int getTotalCount()
        {
            return totalCount;
        }

        public void setTotalCount(int totalCount)
        {
            this.totalCount = totalCount;
        }

        public int getType()
        {
            return type;
        }

        public void setType(int type)
        {
            this.type = type;
        }
    }

}
