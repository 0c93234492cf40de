/*
 * Says where a comment goes: the post's position in the list, the comment's position inside it,
 * PUBLIC or REPLY, the message id, a public flag and a list of sendUser id and name pairs.
 */
package com.solvador.teachers.bean.circlefirend;

import java.util.List;

public class CommentConfig {

    public enum Type {
        PUBLIC, REPLY
    }

    /**
     * Both positions are ints that default to 0, which is also the first valid index, so an unset
     * position looks the same as the first item.
     */
    private int circlePosition;
    private int commentPosition;
    /**
     * Null until set; neither PUBLIC nor REPLY is assumed by default.
     */
    private Type commentType;
    private String msgId;
    private Integer isPublicFlag;
    private List<sendUser> sendUsers;

    public int getCirclePosition() {
        return circlePosition;
    }

    public void setCirclePosition(int circlePosition) {
        this.circlePosition = circlePosition;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    public Type getCommentType() {
        return commentType;
    }

    public void setCommentType(Type commentType) {
        this.commentType = commentType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getIsPublicFlag() {
        return isPublicFlag;
    }

    public void setIsPublicFlag(Integer isPublicFlag) {
        this.isPublicFlag = isPublicFlag;
    }

    public List<sendUser> getSendUsers() {
        return sendUsers;
    }

    public void setSendUsers(List<sendUser> sendUsers) {
        this.sendUsers = sendUsers;
    }

    /**
     * The class name is lower-case as declared, and its field is spelled userID, unlike userId in
     * CommentItem.
     */
    public static class sendUser {

        private String userID;
        private String userName;

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
