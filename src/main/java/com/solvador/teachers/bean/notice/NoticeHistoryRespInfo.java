/*
 * Holds a result code, a description and a list of message records, each a flat set of sender,
 * content, target and flag fields with its own list of counting entries. Data reaches callers as
 * outer object, then list, then each TransMessageInfo, then its StatisticFeedBackInfo items. There
 * is no logic: every nested value may be null when not set, and all lists use the concrete
 * ArrayList type, so anything assigned must be an ArrayList.
 */
package com.solvador.teachers.bean.notice;

import java.util.ArrayList;

public class NoticeHistoryRespInfo {

    private int resultCode;
    private String resultDesc;
    /**
     * Declared as ArrayList rather than List, so setters accept only ArrayList instances; null
     * when never set.
     */
    private ArrayList<TransMessageInfo> list;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public ArrayList<TransMessageInfo> getList() {
        return list;
    }

    public void setList(ArrayList<TransMessageInfo> list) {
        this.list = list;
    }

    /**
     * One message record. Most fields are strings or boxed Integers, so any field left unset reads
     * null; nothing here checks that the fields agree with each other.
     */
    public static class TransMessageInfo {

        private Integer id;
        private String messageType;
        private String senderId;
        private String content;
        private String indbtime;
        /**
         * Null or an empty list are both possible; a loop over it needs a null check first.
         */
        private ArrayList<String> accessoryUrls;
        /**
         * Boxed flags: null, 0 and other values are all distinct, and their meaning is decided
         * outside this class.
         */
        private Integer isReadedFlag;
        private Integer forceReadFlag;
        private String subject;
        private String groupId;
        private String senderDutyName;
        private String senderName;
        private String senderPic;
        private String senderSchoolId;
        /**
         * Stored separately from targetObjectId, which is a String; nothing keeps the two in step.
         */
        private Integer targetId;
        private String targetObjectId;
        /**
         * Names kept as plain strings; no link to targetObjectId is held, so order or count need
         * not match any id.
         */
        private ArrayList<String> targetObjectNameList;
        private Integer targetType;
        /**
         * Each element holds a pair of counts for one id; the list may be absent.
         */
        private ArrayList<StatisticFeedBackInfo> feedBackInfoList;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIndbtime() {
            return indbtime;
        }

        public void setIndbtime(String indbtime) {
            this.indbtime = indbtime;
        }

        public ArrayList<String> getAccessoryUrls() {
            return accessoryUrls;
        }

        public void setAccessoryUrls(ArrayList<String> accessoryUrls) {
            this.accessoryUrls = accessoryUrls;
        }

        public Integer getIsReadedFlag() {
            return isReadedFlag;
        }

        public void setIsReadedFlag(Integer isReadedFlag) {
            this.isReadedFlag = isReadedFlag;
        }

        public Integer getForceReadFlag() {
            return forceReadFlag;
        }

        public void setForceReadFlag(Integer forceReadFlag) {
            this.forceReadFlag = forceReadFlag;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getSenderDutyName() {
            return senderDutyName;
        }

        public void setSenderDutyName(String senderDutyName) {
            this.senderDutyName = senderDutyName;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderPic() {
            return senderPic;
        }

        public void setSenderPic(String senderPic) {
            this.senderPic = senderPic;
        }

        public String getSenderSchoolId() {
            return senderSchoolId;
        }

        public void setSenderSchoolId(String senderSchoolId) {
            this.senderSchoolId = senderSchoolId;
        }

        public Integer getTargetId() {
            return targetId;
        }

        public void setTargetId(Integer targetId) {
            this.targetId = targetId;
        }

        public String getTargetObjectId() {
            return targetObjectId;
        }

        public void setTargetObjectId(String targetObjectId) {
            this.targetObjectId = targetObjectId;
        }

        public ArrayList<String> getTargetObjectNameList() {
            return targetObjectNameList;
        }

        public void setTargetObjectNameList(ArrayList<String> targetObjectNameList) {
            this.targetObjectNameList = targetObjectNameList;
        }

        public Integer getTargetType() {
            return targetType;
        }

        public void setTargetType(Integer targetType) {
            this.targetType = targetType;
        }

        public ArrayList<StatisticFeedBackInfo> getFeedBackInfoList() {
            return feedBackInfoList;
        }

        public void setFeedBackInfoList(ArrayList<StatisticFeedBackInfo> feedBackInfoList) {
            this.feedBackInfoList = feedBackInfoList;
        }
    }

    /**
     * Pairs a count with a total for one id and type. It does not compute anything itself.
     */
    public static class StatisticFeedBackInfo {

        private String id;
        /**
         * Both counts are boxed and independent; nothing enforces feedBackCount <= totalCount. A
         * caller showing a share, such as 3 of 10, must first check for null and for a total of 0
         * before dividing.
         */
        private Integer feedBackCount;
        private Integer totalCount;
        private Integer type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getFeedBackCount() {
            return feedBackCount;
        }

        public void setFeedBackCount(Integer feedBackCount) {
            this.feedBackCount = feedBackCount;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
