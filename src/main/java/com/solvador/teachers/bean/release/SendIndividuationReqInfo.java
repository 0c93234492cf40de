/*
 * Builds the request body for publishing a personalised notice. Every setter returns this, so a
 * request can be filled in one chained expression, for example new
 * SendIndividuationReqInfo().setSubject(s).setTargetType(3).setRangeIdList(ids). rangeIdList has
 * to be read together with targetType, which tells whether its ids are grade ids or class ids.
 */
package com.solvador.teachers.bean.release;

import java.util.List;

/**
 * 个性化通告发布Bean
 */

public class SendIndividuationReqInfo {

    /**图片路径集合*/
    private List<String> accessoryUrls;

    /**通告内容*/
    private String content;

    /**职责码*/
    private String duty;

    /**消息类型*/
    private String msgType;

    /**是否已读*/
    private int forceReadFlag;

    /**标题*/
    private String subject;

    /**目标类型  2年级   3班级*/
    private int targetType;

    /**目标id集合*/
    private List<String> rangeIdList;

    /**用户id*/
    private String userId;

    /**学校id*/
    private String schoolId;

    /**用户名*/
    private String userName;

    public List<String> getAccessoryUrls() {
        return accessoryUrls;
    }

    /**
     * Stores the caller's list itself, not a copy, so adding or removing URLs on that list
     * afterwards changes this request too.
     */
    public SendIndividuationReqInfo setAccessoryUrls(List<String> accessoryUrls) {
        this.accessoryUrls = accessoryUrls;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SendIndividuationReqInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDuty() {
        return duty;
    }

    public SendIndividuationReqInfo setDuty(String duty) {
        this.duty = duty;
        return this;
    }

    public String getMsgType() {
        return msgType;
    }

    public SendIndividuationReqInfo setMsgType(String msgType) {
        this.msgType = msgType;
        return this;
    }

    public int getForceReadFlag() {
        return forceReadFlag;
    }

    /**
     * This field is an int, so an unset flag reads as 0 rather than null and cannot be told apart
     * from an explicit 0.
     */
    public SendIndividuationReqInfo setForceReadFlag(int forceReadFlag) {
        this.forceReadFlag = forceReadFlag;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public SendIndividuationReqInfo setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public int getTargetType() {
        return targetType;
    }

    /**
     * This is also an int that defaults to 0, a value outside the two target kinds that the field
     * comment names.
     */
    public SendIndividuationReqInfo setTargetType(int targetType) {
        this.targetType = targetType;
        return this;
    }

    public List<String> getRangeIdList() {
        return rangeIdList;
    }

    /**
     * Keeps the list reference as given, like setAccessoryUrls, and a null list stays null in the
     * request.
     */
    public SendIndividuationReqInfo setRangeIdList(List<String> rangeIdList) {
        this.rangeIdList = rangeIdList;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SendIndividuationReqInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public SendIndividuationReqInfo setSchoolId(String schoolId) {
        this.schoolId = schoolId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public SendIndividuationReqInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
