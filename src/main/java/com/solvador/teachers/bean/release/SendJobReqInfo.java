/*
 * Builds the request body for publishing homework. Its setters return this for chaining, as in
 * SendIndividuationReqInfo, but it has no subject, message type or target type. rangeList holds
 * the receiver ids directly, and two int flags mark visibility and the one-tap hand-in option.
 */
package com.solvador.teachers.bean.release;

import java.util.List;

/**
 * 作业通告发布请求Bean
 */

public class SendJobReqInfo {

    /**
     * 作业图片路径集合
     */
    private List<String> accessoryUrls;

    /**
     * 作业内容
     */
    private String content;

    /**
     * 职责码
     */
    private String duty;

    /**
     * 公有属性（0.私密，1.公开）
     */
    private int publicFlag;

    /**
     * 一键交作业属性（0交，1已交）
     */
    private int finishedFlag;

    /**
     * 接受者id集合
     */
    private List<String> rangeList;

    /**
     * 老师id
     */
    private String userId;

    /**
     * 学校id
     */
    private String schoolId;

    /**
     * 用户名
     */
    private String userName;

    public List<String> getAccessoryUrls() {
        return accessoryUrls;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in this request,
     * and the same holds for setRangeList.
     */
    public SendJobReqInfo setAccessoryUrls(List<String> accessoryUrls) {
        this.accessoryUrls = accessoryUrls;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SendJobReqInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDuty() {
        return duty;
    }

    public SendJobReqInfo setDuty(String duty) {
        this.duty = duty;
        return this;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    /**
     * An unset flag reads as 0, which the field comment gives as private.
     */
    public SendJobReqInfo setPublicFlag(int publicFlag) {
        this.publicFlag = publicFlag;
        return this;
    }

    public int getFinishedFlag() {
        return finishedFlag;
    }

    /**
     * Constant.JOB_FINISH (1) and Constant.JOB_UN_FINISH (0) use the same 0/1 coding. They are
     * Integer, so passing one here unboxes it, and passing a null throws NullPointerException.
     */
    public SendJobReqInfo setFinishedFlag(int finishedFlag) {
        this.finishedFlag = finishedFlag;
        return this;
    }

    public List<String> getRangeList() {
        return rangeList;
    }

    public SendJobReqInfo setRangeList(List<String> rangeList) {
        this.rangeList = rangeList;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SendJobReqInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public SendJobReqInfo setSchoolId(String schoolId) {
        this.schoolId = schoolId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public SendJobReqInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

}
