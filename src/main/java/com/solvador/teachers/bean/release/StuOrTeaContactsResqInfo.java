/*
 * Holds a result code, a description and a list of receivers, each a user code, a name and a seat
 * sequence kept as a string. Only the nested receiver type is Serializable.
 */
package com.solvador.teachers.bean.release;

import java.io.Serializable;
import java.util.List;

public class StuOrTeaContactsResqInfo {

    private int resultCode;
    private String resultDesc;
    /**
     * Null when never set; the list order is whatever was assigned.
     */
    private List<NotifyReceiverInfosBean> notifyReceiverInfos;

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

    public List<NotifyReceiverInfosBean> getNotifyReceiverInfos() {
        return notifyReceiverInfos;
    }

    public void setNotifyReceiverInfos(List<NotifyReceiverInfosBean> notifyReceiverInfos) {
        this.notifyReceiverInfos = notifyReceiverInfos;
    }

    /**
     * Serializable so single receivers can be passed in an Intent or Bundle without the outer
     * object.
     */
    public static class NotifyReceiverInfosBean implements Serializable {

        private String userCode;
        private String userName;
        /**
         * A String, so sorting by it is lexical: "10" sorts before "9" unless it is converted to a
         * number first.
         */
        private String seatSeq;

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

        public String getSeatSeq() {
            return seatSeq;
        }

        public void setSeatSeq(String seatSeq) {
            this.seatSeq = seatSeq;
        }
    }
}
