/*
 * Response listing leave records. Each LeaveInfoBean holds a record id, user name, commit, start
 * and end times, a float duration, a confirm status and leaveMarks text.
 */
package com.solvador.teachers.bean;

import java.util.List;

public class WaitApprovedResqInfo {

    private int resultCode;
    private String resultDesc;
    private List<LeaveInfoBean> leaveInfoList;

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

    public List<LeaveInfoBean> getLeaveInfoList() {
        return leaveInfoList;
    }

    public void setLeaveInfoList(List<LeaveInfoBean> leaveInfoList) {
        this.leaveInfoList = leaveInfoList;
    }

    public static class LeaveInfoBean {
        /**
         * Has a getter but no setter, so code outside this class can only read it; it stays null
         * unless filled by reflection.
         */
        private Integer recordId;

        private String userName;
        private String commitTime;
        private String startTime;
        private String endTime;
        /**
         * A float, so fractions such as 1.5 can be held.
         */
        private float duration;
        /**
         * A primitive int, 0 until set, whereas ApprovedReqInfo keeps confirmStatus as a nullable
         * Integer.
         */
        private int confirmStatus;
        private String leaveMarks;

        public Integer getRecordId() {
            return recordId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCommitTime() {
            return commitTime;
        }

        public void setCommitTime(String commitTime) {
            this.commitTime = commitTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public float getDuration() {
            return duration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public int getConfirmStatus() {
            return confirmStatus;
        }

        public void setConfirmStatus(int confirmStatus) {
            this.confirmStatus = confirmStatus;
        }

        public String getLeaveMarks() {
            return leaveMarks;
        }

        public void setLeaveMarks(String leaveMarks) {
            this.leaveMarks = leaveMarks;
        }
    }
}
