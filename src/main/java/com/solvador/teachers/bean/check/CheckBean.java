/*
 * Flat holder for two check records side by side, one set of fields ending in One and the other
 * ending in Two. Each set has the same four parts as SelfCheckInfo.CheckInfoList: check type,
 * on-time flag, range name and sign time. One list entry's values can therefore be copied into
 * either slot.
 */
package com.solvador.teachers.bean.check;

public class CheckBean {
    /**
     * These Integer fields stay null when a slot is unused, and unboxing them into int throws
     * NullPointerException.
     */
    private Integer checkTypeOne;
    private Integer onTimeFlagOne;
    private String rangeNameOne;
    private String signTimeOne;
    /**
     * This is the second slot, and nothing links it to the first, so either slot may be filled on
     * its own.
     */
    private Integer checkTypeTwo;
    private Integer onTimeFlagTwo;
    private String rangeNameTwo;
    private String signTimeTwo;

    public Integer getCheckTypeOne() {
        return checkTypeOne;
    }

    public void setCheckTypeOne(Integer checkTypeOne) {
        this.checkTypeOne = checkTypeOne;
    }

    public Integer getOnTimeFlagOne() {
        return onTimeFlagOne;
    }

    public void setOnTimeFlagOne(Integer onTimeFlagOne) {
        this.onTimeFlagOne = onTimeFlagOne;
    }

    public String getRangeNameOne() {
        return rangeNameOne;
    }

    public void setRangeNameOne(String rangeNameOne) {
        this.rangeNameOne = rangeNameOne;
    }

    public String getSignTimeOne() {
        return signTimeOne;
    }

    public void setSignTimeOne(String signTimeOne) {
        this.signTimeOne = signTimeOne;
    }

    public Integer getCheckTypeTwo() {
        return checkTypeTwo;
    }

    public void setCheckTypeTwo(Integer checkTypeTwo) {
        this.checkTypeTwo = checkTypeTwo;
    }

    public Integer getOnTimeFlagTwo() {
        return onTimeFlagTwo;
    }

    public void setOnTimeFlagTwo(Integer onTimeFlagTwo) {
        this.onTimeFlagTwo = onTimeFlagTwo;
    }

    public String getRangeNameTwo() {
        return rangeNameTwo;
    }

    public void setRangeNameTwo(String rangeNameTwo) {
        this.rangeNameTwo = rangeNameTwo;
    }

    public String getSignTimeTwo() {
        return signTimeTwo;
    }

    public void setSignTimeTwo(String signTimeTwo) {
        this.signTimeTwo = signTimeTwo;
    }
}
