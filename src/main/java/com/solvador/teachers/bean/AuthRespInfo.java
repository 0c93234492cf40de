/*
 * Response with a result code, a description and a list of message type strings.
 */
package com.solvador.teachers.bean;

import java.util.List;

public class AuthRespInfo {

    private int resultCode;
    private String resultDesc;
    /**
     * Null until set, so check it before iterating.
     */
    private List<String> messageTypeList;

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

    public List<String> getMessageTypeList() {
        return messageTypeList;
    }

    public void setMessageTypeList(List<String> messageTypeList) {
        this.messageTypeList = messageTypeList;
    }
}
