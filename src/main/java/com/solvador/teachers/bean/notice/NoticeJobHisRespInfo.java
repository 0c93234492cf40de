/*
 * Holds a result code, a description and a list of job messages, each carrying its own list of
 * replies. The data nests outer object, then JobMessageInfo, then JobMsgReplyInfo, and
 * GetItemReplyJobInfo reuses the reply type as its element. Outer and attachment lists are typed
 * as ArrayList, while the reply and name lists use List. There is no validation, so any field may
 * be null.
 */
package com.solvador.teachers.bean.notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeJobHisRespInfo {

    private int resultCode;
    private String resultDesc;
    /**
     * Concrete ArrayList type; a setter call with another List implementation does not compile.
     */
    private ArrayList<JobMessageInfo> list;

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

    public ArrayList<JobMessageInfo> getList() {
        return list;
    }

    public void setList(ArrayList<JobMessageInfo> list) {
        this.list = list;
    }

    /**
     * One job message with sender, content, send time, attachments and its replies. The send time
     * stays a string and is never parsed here.
     */
    public static class JobMessageInfo {

        private Integer id;
        /**
         * Boxed, so null is possible and distinct from 0.
         */
        private Integer isPublicFlag;
        private String schoolId;
        private String userId;
        private String userName;
        private String content;
        private String sendTime;
        /**
         * Typed as List, unlike accessoryUrls, so any List implementation is accepted; null when
         * there are no replies set.
         */
        private List<JobMsgReplyInfo> replyInfos;
        private ArrayList<String> accessoryUrls;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getIsPublicFlag() {
            return isPublicFlag;
        }

        public void setIsPublicFlag(Integer isPublicFlag) {
            this.isPublicFlag = isPublicFlag;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public List<JobMsgReplyInfo> getReplyInfos() {
            return replyInfos;
        }

        public void setReplyInfos(List<JobMsgReplyInfo> replyInfos) {
            this.replyInfos = replyInfos;
        }

        public ArrayList<String> getAccessoryUrls() {
            return accessoryUrls;
        }

        public void setAccessoryUrls(ArrayList<String> accessoryUrls) {
            this.accessoryUrls = accessoryUrls;
        }
    }

    /**
     * One reply entry, also used as the element of GetItemReplyJobInfo's list, so field changes
     * affect both holders.
     */
    public static class JobMsgReplyInfo {

        private String content;
        private String sendTime;
        private String userId;
        private String userName;
        /**
         * Plain names with no ids; a caller cannot map them back to users from this object alone.
         */
        private List<String> targetUserNames;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public List<String> getTargetUserNames() {
            return targetUserNames;
        }

        public void setTargetUserNames(List<String> targetUserNames) {
            this.targetUserNames = targetUserNames;
        }
    }
}
