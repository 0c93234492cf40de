/*
 * Combines an int resultCode, a resultDesc text and a list of AuthInfo entries. The setters store
 * what they are given, so the list object is shared with whoever passed it in.
 */
package com.solvador.teachers.model;

import java.util.List;

public class AuthRespInfo {

    private int resultCode;
    private String resultDesc;
    private List<AuthInfo> authInfos;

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

    public List<AuthInfo> getAuthInfos() {
        return authInfos;
    }

    public void setAuthInfos(List<AuthInfo> authInfos) {
        this.authInfos = authInfos;
    }
}
