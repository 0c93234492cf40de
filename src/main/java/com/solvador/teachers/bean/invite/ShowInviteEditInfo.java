/*
 * Carries a result code and description plus a single boolean that callers read to decide whether
 * something is shown.
 */
package com.solvador.teachers.bean.invite;

public class ShowInviteEditInfo {

    private int resultCode;
    private String resultDesc;
    /**
     * A primitive boolean, so it reads false when never set, never null.
     */
    private boolean showFlag;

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

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
}
