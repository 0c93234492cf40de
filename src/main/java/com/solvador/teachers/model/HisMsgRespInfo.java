/*
 * Has the same resultCode and resultDesc pair as AuthRespInfo, but its list holds TransMessageInfo
 * items. getList returns the stored list itself, so changes a caller makes to it show up here too.
 */
package com.solvador.teachers.model;

import com.solvador.teachers.bean.TransMessageInfo;

import java.util.List;

public class HisMsgRespInfo {

    private int resultCode;
    private String resultDesc;
    private List<TransMessageInfo> list;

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

    public List<TransMessageInfo> getList() {
        return list;
    }

    public void setList(List<TransMessageInfo> list) {
        this.list = list;
    }
}
