/*
 * Response envelope for a monthly consumption summary, in which a result code and a description
 * wrap a data object. The nested ConsumeOfMothData carries the monthly totals and average,
 * identifiers, a trade date, and lists of category shares, daily amounts, service names and top
 * items. DailyConsumptions and TopConsumptions from this package fill two of those lists. The data
 * field is null until it is set, so it must be checked before use.
 */
package com.solvador.teachers.bean.consume;

import java.util.List;

public class ConsumeOfMothResqInfo {

    /**
     * data : {}
     * resultCode : 100000
     * resultDesc : 成功
     */

    private ConsumeOfMothData data;
    /**
     * A primitive int, so a missing code reads as 0; the sample shows a success value, but no code
     * here compares against it.
     */
    private int resultCode;
    private String resultDesc;

    public ConsumeOfMothData getData() {
        return data;
    }

    public void setData(ConsumeOfMothData data) {
        this.data = data;
    }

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

    /**
     * The monthly summary body; every field is boxed or a reference, so any of them may be null
     * when it is not set.
     */
    public static class ConsumeOfMothData {
        /**
         * consumptionClassifications : [{"amount":20,"lableName":"餐饮","rate":0.285714}]
         * curMonthAverage : 10
         * curMonthConsumption : 20
         * dailyConsumptions : [{"amount":20,"consumeDate":"2020-01-23"}]
         * lastMonthConsumption : 8
         * schoolId : 2019122901
         * tradeDate : 2020-03-01
         * userCode : 123456
         * userName : aaa
         */

        private Float curMonthAverage;
        /**
         * The totals are single-precision Floats, so a decimal amount is stored only
         * approximately, and unboxing a null into float throws NullPointerException.
         */
        private Float curMonthConsumption;
        private Float lastMonthConsumption;
        private String schoolId;
        /**
         * The date is kept as text, and nothing here parses or validates its format.
         */
        private String tradeDate;
        private String userCode;
        private String userName;
        /**
         * The lists are held by reference exactly as they are passed to their setters, and no copy
         * is made.
         */
        private List<ConsumptionClassifications> consumptionClassifications;
        private List<DailyConsumptions> dailyConsumptions;
        /**
         * Holds service names; like topConsumptions below, this field is not among the sample keys
         * above.
         */
        private List<String> serviceList;
        //添加top数据
        private List<TopConsumptions> topConsumptions;

        public Float getCurMonthAverage() {
            return curMonthAverage;
        }

        public void setCurMonthAverage(Float curMonthAverage) {
            this.curMonthAverage = curMonthAverage;
        }

        public Float getCurMonthConsumption() {
            return curMonthConsumption;
        }

        public void setCurMonthConsumption(Float curMonthConsumption) {
            this.curMonthConsumption = curMonthConsumption;
        }

        public Float getLastMonthConsumption() {
            return lastMonthConsumption;
        }

        public void setLastMonthConsumption(Float lastMonthConsumption) {
            this.lastMonthConsumption = lastMonthConsumption;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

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

        public List<ConsumptionClassifications> getConsumptionClassifications() {
            return consumptionClassifications;
        }

        public void setConsumptionClassifications(List<ConsumptionClassifications> consumptionClassifications) {
            this.consumptionClassifications = consumptionClassifications;
        }

        public List<DailyConsumptions> getDailyConsumptions() {
            return dailyConsumptions;
        }

        public void setDailyConsumptions(List<DailyConsumptions> dailyConsumptions) {
            this.dailyConsumptions = dailyConsumptions;
        }

        /**
         * Returns the stored list itself, so a caller's changes to it reach this object.
         */
        public List<String> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<String> serviceList) {
            this.serviceList = serviceList;
        }

        public List<TopConsumptions> getTopConsumptions() {
            return topConsumptions;
        }

        public void setTopConsumptions(List<TopConsumptions> topConsumptions) {
            this.topConsumptions = topConsumptions;
        }
    }
}
