/*
 * Plain data holder for one job notice row: a nullable Long key plus message, sender and status
 * fields. Values are set either through the all-field constructor or through the no-argument
 * constructor followed by setters, and every getter returns the field exactly as stored.
 */
package com.solvador.teachers.greendao.enty;

public class JobNoticeData {


    /**
     * Boxed, so it can stay null until a key is assigned; nothing in this class generates one.
     */
    private Long id;
    private String userId;   //用户id

    private Integer msgId;   //信息id

    private String msgContent; //信息内容

    private String msgPhoto; //信息图片

    private String sendId; //发送信息的教师id

    private String sendName;  //发送信息的教师姓名

    private String sendSchoolId; //发送信息教师的学校id
    private String sendDuty; //职务

    /**
     * Kept as a String, so any parsing or time ordering of notices is left to callers.
     */
    private String sendTime; //信息发送时间

    /**
     * Stored as given: the 0/1 meaning in the comment is not checked here, so null or any other
     * Integer is kept.
     */
    private Integer finishedFlag;  //任务完成状态（0完成，1未完成）

    /**
     * Same as the finished flag: no range check, and a value of null survives into the getter.
     */
    private Integer isPublicFlag; //信息公开状态（0公开，1不公开）

    private String replyInfo; //回复的信息

    /**
     * Takes every field in declaration order. Several neighbouring parameters share the type
     * String or Integer, so swapping two of them, for example sendId and sendName, still compiles
     * and silently stores values in the wrong fields.
     */
    public JobNoticeData(Long id, String userId, Integer msgId, String msgContent, String msgPhoto,
            String sendId, String sendName, String sendSchoolId, String sendDuty, String sendTime, Integer finishedFlag,
            Integer isPublicFlag, String replyInfo) {
        this.id = id;
        this.userId = userId;
        this.msgId = msgId;
        this.msgContent = msgContent;
        this.msgPhoto = msgPhoto;
        this.sendId = sendId;
        this.sendName = sendName;
        this.sendSchoolId = sendSchoolId;
        this.sendDuty = sendDuty;
        this.sendTime = sendTime;
        this.finishedFlag = finishedFlag;
        this.isPublicFlag = isPublicFlag;
        this.replyInfo = replyInfo;
    }

    /**
     * Leaves every field null, including the Integer flags. Unboxing one of those flags into an
     * int, as in int f = getFinishedFlag(), then throws NullPointerException.
     */
    public JobNoticeData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getMsgId() {
        return this.msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgPhoto() {
        return this.msgPhoto;
    }

    public void setMsgPhoto(String msgPhoto) {
        this.msgPhoto = msgPhoto;
    }

    public String getSendId() {
        return this.sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return this.sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendSchoolId() {
        return this.sendSchoolId;
    }

    public void setSendSchoolId(String sendSchoolId) {
        this.sendSchoolId = sendSchoolId;
    }

    public String getSendDuty() {
        return this.sendDuty;
    }

    public void setSendDuty(String sendDuty) {
        this.sendDuty = sendDuty;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getFinishedFlag() {
        return this.finishedFlag;
    }

    public void setFinishedFlag(Integer finishedFlag) {
        this.finishedFlag = finishedFlag;
    }

    public Integer getIsPublicFlag() {
        return this.isPublicFlag;
    }

    public void setIsPublicFlag(Integer isPublicFlag) {
        this.isPublicFlag = isPublicFlag;
    }

    public String getReplyInfo() {
        return this.replyInfo;
    }

    public void setReplyInfo(String replyInfo) {
        this.replyInfo = replyInfo;
    }


}
