/*
 * Response listing consumption records: a result code, a description and a list of DailyData
 * entries. Each entry has a service name, amount, trade time and lastItem flag.
 */
package com.solvador.teachers.bean.consume;

import java.util.List;

public class ConsumeDetailResqInfo {

    private int resultCode;
    private String resultDesc;
    private List<DailyData> data;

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

    public List<DailyData> getData() {
        return data;
    }

    public void setData(List<DailyData> data) {
        this.data = data;
    }

    public static class DailyData {

        private String serviceName;
        /**
         * A boxed Float, null until set; unboxing a null amount into a float throws
         * NullPointerException.
         */
        private Float amount;
        private String tradeTime;
        /**
         * A plain boolean, false until setLastItem(true).
         */
        private boolean lastItem;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public Float getAmount() {
            return amount;
        }

        public void setAmount(Float amount) {
            this.amount = amount;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public boolean isLastItem() {
            return lastItem;
        }

        public void setLastItem(boolean lastItem) {
            this.lastItem = lastItem;
        }
    }
}
