/*
 * One comment: its text, send time, author id and name, and a toReplyUser string.
 */
package com.solvador.teachers.bean.circlefirend;

public class CommentItem extends BaseBean {

    private String content;
    private String sendTime;
    private String userId;
    private String userName;
    /**
     * Null until set, so display code must handle a comment with no value here.
     */
    private String toReplyUser;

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

    public String getToReplyUser() {
        return toReplyUser;
    }

    public void setToReplyUser(String toReplyUser) {
        this.toReplyUser = toReplyUser;
    }
}
