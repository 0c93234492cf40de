/*
 * Response with a result code, a description and a coin count. The count is a nullable Integer,
 * the same type UserInfoBean uses for coin.
 */
package com.solvador.teachers.bean.invite;

public class GetLearnNumInfo {

    private int resultCode;
    private String resultDesc;
    private Integer coin;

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

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }
}
