/*
 * Mutable record of one user's arrival: arrival time text, an on-time flag, a seat sequence, the
 * user's id and name, and a local click state. Its accessors store and return values unchanged,
 * with no parsing of the time text.
 */
package com.solvador.teachers.bean;

public class CheckInfo {

    /**
     * arrTime : 19:08:49
     * onTimeFlag : 1
     * seatSeq : 5
     * userName : 学生2
     */

    private String arrTime;
    /**
     * A boxed Integer, so this field and seatSeq stay null when absent, and unboxing a null into
     * int throws NullPointerException.
     */
    private Integer onTimeFlag;
    private Integer seatSeq;
    private String userId;
    private String userName;
    /**
     * Not among the sample keys above; a primitive that starts as false and is read through
     * isClick().
     */
    private boolean isClick;

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public Integer getOnTimeFlag() {
        return onTimeFlag;
    }

    public void setOnTimeFlag(Integer onTimeFlag) {
        this.onTimeFlag = onTimeFlag;
    }

    public Integer getSeatSeq() {
        return seatSeq;
    }

    public void setSeatSeq(Integer seatSeq) {
        this.seatSeq = seatSeq;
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

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
