/*
 * Holds a numeric result code, a description and one nested invite-code configuration. The nested
 * configuration keeps the code and its start and end dates as plain strings, with no parsing or
 * checks.
 */
package com.solvador.teachers.bean.invite;

public class NewInviteCode {

    private int resultCode;
    private String resultDesc;
    /**
     * Null until set, so callers must check it before reading the code or dates.
     */
    private CodeCfgBean codeCfg;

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

    public CodeCfgBean getCodeCfg() {
        return codeCfg;
    }

    public void setCodeCfg(CodeCfgBean codeCfg) {
        this.codeCfg = codeCfg;
    }

    /**
     * Dates are stored exactly as given; nothing here parses them or checks that endDate is later
     * than startDate.
     */
    public static class CodeCfgBean {

        private String code;
        private String startDate;
        private String endDate;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
