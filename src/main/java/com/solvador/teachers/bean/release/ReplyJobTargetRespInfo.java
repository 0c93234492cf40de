/*
 * Holds a result code, a description and a list of reply targets. Each target is a user code and
 * name plus a selection flag that a list UI can toggle in place.
 */
package com.solvador.teachers.bean.release;

import java.io.Serializable;
import java.util.List;

public class ReplyJobTargetRespInfo {

    private int resultCode;
    private String resultDesc;
    /**
     * Null when never set; an empty list and a missing one are distinct.
     */
    private List<ReplyJobTarget> replyJobTargetInfos;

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

    public List<ReplyJobTarget> getReplyJobTargetInfos() {
        return replyJobTargetInfos;
    }

    public void setReplyJobTargetInfos(List<ReplyJobTarget> replyJobTargetInfos) {
        this.replyJobTargetInfos = replyJobTargetInfos;
    }

    /**
     * Implements Serializable while the outer class does not, so single targets or lists of them
     * can go into a Bundle or Intent on their own.
     */
    public static class ReplyJobTarget implements Serializable {

        private String userCode;
        private String userName;
        /**
         * Primitive boolean, so it starts false; it is mutable state on the object and not a
         * server-side value.
         */
        private boolean selected;

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
