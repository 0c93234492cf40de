/*
 * One day's consumption amount for a user code, plus an expand state kept with the data.
 */
package com.solvador.teachers.bean.consume;

public class DailyConsumptions {
    /**
     * amount : 20
     * consumeDate : 2020-01-23
     */

    private Float amount;
    private String consumeDate;
    /**
     * Neither userCode nor expandTag is among the sample keys above.
     */
    private String userCode;
    //是否展开
    private Integer expandTag;

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getConsumeDate() {
        return consumeDate;
    }

    public void setConsumeDate(String consumeDate) {
        this.consumeDate = consumeDate;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * A boxed value, so an item that is never marked returns null, not 0.
     */
    public Integer getExpandTag() {
        return expandTag;
    }

    public void setExpandTag(Integer expandTag) {
        this.expandTag = expandTag;
    }

}
