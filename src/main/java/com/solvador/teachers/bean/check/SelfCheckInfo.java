/*
 * Holds one day's attendance for a user: the date, an overall status code, and the list of
 * individual check records for that day. The nested CheckInfoList describes each record. The outer
 * getter returns the stored list itself, which is null until set, so callers must handle both a
 * null list and an empty one.
 */
package com.solvador.teachers.bean.check;

import java.util.List;

public class SelfCheckInfo {


    /**
     * signDate : 日期
     * status : 签到状态 0 :"迟到",1: "未签到", 2: "正常",3:"请假/外出"
     */

    private String signDate;
    /**
     * A boxed Integer, so a missing status is null rather than any of the codes listed above.
     */
    private Integer status;


    /**
     * checkInfoList : [{"checkType":0,"onTimeFlag":0,"rangeName":"签到范围名字","signTime":"签到时间"}]
     */

    private List<CheckInfoList> checkInfoList;

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<CheckInfoList> getCheckInfoList() {
        return checkInfoList;
    }

    public void setCheckInfoList(List<CheckInfoList> checkInfoList) {
        this.checkInfoList = checkInfoList;
    }

    /**
     * One check record; its Integer fields may be null, and its time and range fields are plain
     * text with no parsing.
     */
    public static class CheckInfoList {
        /**
         * checkType : 0
         * onTimeFlag : 0
         * rangeName : 签到范围名字
         * signTime : 签到时间
         */

        private Integer checkType;
        private Integer onTimeFlag;
        private String rangeName;
        private String signTime;

        public Integer getCheckType() {
            return checkType;
        }

        public void setCheckType(Integer checkType) {
            this.checkType = checkType;
        }

        public Integer getOnTimeFlag() {
            return onTimeFlag;
        }

        public void setOnTimeFlag(Integer onTimeFlag) {
            this.onTimeFlag = onTimeFlag;
        }

        public String getRangeName() {
            return rangeName;
        }

        public void setRangeName(String rangeName) {
            this.rangeName = rangeName;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }
    }
}
