/*
 * Plain data holder for one stored message. It carries a nullable Long key, the owning user and
 * group, message content and type codes, read and confirm flags, sender details, a target, and
 * feedback counters. Values enter through the 28-argument constructor or through the no-argument
 * constructor plus setters. Every getter returns the field exactly as stored, with no defaults or
 * checks.
 */
package com.solvador.teachers.greendao.enty;

/**
 * 数据库存储各种消息
 */
public class NoticeData {

    /**
     * Boxed, so it can be null until a key is assigned; this class never sets one itself.
     */
    private Long id;
    private String  userId;
    private String  groupId; //班组id
    private String  subject; //标题
    /**
     * msgId is an Integer, while sendId and feedBackId are Strings. Callers comparing ids must use
     * the matching type and equals rather than ==, because boxed Integers outside the small cached
     * range are distinct objects even when equal.
     */
    private Integer msgId;
    private String  msgContent; //信息内容
    /**
     * This and the two extend-type fields are free-form Strings; the class does not restrict them
     * to any set of codes.
     */
    private String  msgType;
    private String  msgExtendType;
    private String  msgExtendTwoType;
    /**
     * Time is kept as text, so sorting messages by it only works if every stored value uses the
     * same fixed-width format.
     */
    private String  msgIndbTime;    //信息发送时间
    private String  msgPhoto;
    /**
     * This confirmation flag and the read flag below are independent fields, and setting one never
     * changes the other. Neither is checked against the 0/1 values in the comments.
     */
    private Integer msgReadFlag; //是否确认过（0,未确认	     1已确认）
    private Integer msgUserFlag; //信息已读(0未读；1已读)   （用于记录用户是否已读）
    private Integer msgForceFlag; //是否强制阅读(0:不强制 1:强制)
    private String  sendId;  //发送人
    private String  sendName;//发送人姓名
    private String  sendPic;//发送人头像
    private String  sendSchool;//发送人学校
    private String  sendDuty;//发送人职务
    /**
     * The target id is an Integer, while the target object id next to it is a String. The two
     * cannot be compared directly.
     */
    private Integer targeId;//目标id
    private String  targeObjectId;//目标对象id
    private String  targeObjectName;//目标对象名称
    private Integer targeType;//目标类型
    private String  feedBackId;//反馈任务编号
    private String  feedBackName;//反馈任务名称
    /**
     * Total and read counts are stored separately and never reconciled. Nothing keeps the read
     * count at or below the total, and either may be null. A ratio such as 3 of 10 must therefore
     * be computed by the caller with null and zero checks.
     */
    private Integer feedBackTotalCount;//反馈总数量
    private Integer feedBackReadCount;//反馈已读数量
    /**
     * The five documented codes are not enforced: any Integer, including 0 or null, is stored and
     * returned unchanged.
     */
    private Integer feedBackType;//反馈类型(1:需要所有人回复  2:发送人回复  3:同身份回复  4:同部门回复  5:群内回复)

    /**
     * Parameters follow the field declaration order exactly. Long runs of adjacent String and
     * Integer parameters mean a misplaced argument compiles without error and lands in the wrong
     * field.
     */
    public NoticeData(Long id, String userId, String groupId, String subject, Integer msgId, String msgContent,
            String msgType, String msgExtendType, String msgExtendTwoType, String msgIndbTime, String msgPhoto,
            Integer msgReadFlag, Integer msgUserFlag, Integer msgForceFlag, String sendId, String sendName,
            String sendPic, String sendSchool, String sendDuty, Integer targeId, String targeObjectId,
            String targeObjectName, Integer targeType, String feedBackId, String feedBackName,
            Integer feedBackTotalCount, Integer feedBackReadCount, Integer feedBackType) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.subject = subject;
        this.msgId = msgId;
        this.msgContent = msgContent;
        this.msgType = msgType;
        this.msgExtendType = msgExtendType;
        this.msgExtendTwoType = msgExtendTwoType;
        this.msgIndbTime = msgIndbTime;
        this.msgPhoto = msgPhoto;
        this.msgReadFlag = msgReadFlag;
        this.msgUserFlag = msgUserFlag;
        this.msgForceFlag = msgForceFlag;
        this.sendId = sendId;
        this.sendName = sendName;
        this.sendPic = sendPic;
        this.sendSchool = sendSchool;
        this.sendDuty = sendDuty;
        this.targeId = targeId;
        this.targeObjectId = targeObjectId;
        this.targeObjectName = targeObjectName;
        this.targeType = targeType;
        this.feedBackId = feedBackId;
        this.feedBackName = feedBackName;
        this.feedBackTotalCount = feedBackTotalCount;
        this.feedBackReadCount = feedBackReadCount;
        this.feedBackType = feedBackType;
    }

    /**
     * Leaves all 28 fields null, so every Integer getter can return null until its setter runs.
     */
    public NoticeData() {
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

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgExtendType() {
        return this.msgExtendType;
    }

    public void setMsgExtendType(String msgExtendType) {
        this.msgExtendType = msgExtendType;
    }

    public String getMsgExtendTwoType() {
        return this.msgExtendTwoType;
    }

    public void setMsgExtendTwoType(String msgExtendTwoType) {
        this.msgExtendTwoType = msgExtendTwoType;
    }

    public String getMsgIndbTime() {
        return this.msgIndbTime;
    }

    public void setMsgIndbTime(String msgIndbTime) {
        this.msgIndbTime = msgIndbTime;
    }

    public String getMsgPhoto() {
        return this.msgPhoto;
    }

    public void setMsgPhoto(String msgPhoto) {
        this.msgPhoto = msgPhoto;
    }

    public Integer getMsgReadFlag() {
        return this.msgReadFlag;
    }

    public void setMsgReadFlag(Integer msgReadFlag) {
        this.msgReadFlag = msgReadFlag;
    }

    public Integer getMsgUserFlag() {
        return this.msgUserFlag;
    }

    public void setMsgUserFlag(Integer msgUserFlag) {
        this.msgUserFlag = msgUserFlag;
    }

    public Integer getMsgForceFlag() {
        return this.msgForceFlag;
    }

    public void setMsgForceFlag(Integer msgForceFlag) {
        this.msgForceFlag = msgForceFlag;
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

    public String getSendPic() {
        return this.sendPic;
    }

    public void setSendPic(String sendPic) {
        this.sendPic = sendPic;
    }

    public String getSendSchool() {
        return this.sendSchool;
    }

    public void setSendSchool(String sendSchool) {
        this.sendSchool = sendSchool;
    }

    public String getSendDuty() {
        return this.sendDuty;
    }

    public void setSendDuty(String sendDuty) {
        this.sendDuty = sendDuty;
    }

    public Integer getTargeId() {
        return this.targeId;
    }

    public void setTargeId(Integer targeId) {
        this.targeId = targeId;
    }

    public String getTargeObjectId() {
        return this.targeObjectId;
    }

    public void setTargeObjectId(String targeObjectId) {
        this.targeObjectId = targeObjectId;
    }

    public String getTargeObjectName() {
        return this.targeObjectName;
    }

    public void setTargeObjectName(String targeObjectName) {
        this.targeObjectName = targeObjectName;
    }

    public Integer getTargeType() {
        return this.targeType;
    }

    public void setTargeType(Integer targeType) {
        this.targeType = targeType;
    }

    public String getFeedBackId() {
        return this.feedBackId;
    }

    public void setFeedBackId(String feedBackId) {
        this.feedBackId = feedBackId;
    }

    public String getFeedBackName() {
        return this.feedBackName;
    }

    public void setFeedBackName(String feedBackName) {
        this.feedBackName = feedBackName;
    }

    /**
     * Boxed return: assigning it to an int, as in int total = getFeedBackTotalCount(), throws
     * NullPointerException when the field was never set.
     */
    public Integer getFeedBackTotalCount() {
        return this.feedBackTotalCount;
    }

    public void setFeedBackTotalCount(Integer feedBackTotalCount) {
        this.feedBackTotalCount = feedBackTotalCount;
    }

    public Integer getFeedBackReadCount() {
        return this.feedBackReadCount;
    }

    public void setFeedBackReadCount(Integer feedBackReadCount) {
        this.feedBackReadCount = feedBackReadCount;
    }

    public Integer getFeedBackType() {
        return this.feedBackType;
    }

    public void setFeedBackType(Integer feedBackType) {
        this.feedBackType = feedBackType;
    }



}
