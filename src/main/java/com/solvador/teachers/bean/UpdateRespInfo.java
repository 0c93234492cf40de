/*
 * Response about a version: the result code and description plus a nested VersionInfo with code,
 * url, marks text and a force flag.
 */
package com.solvador.teachers.bean;

public class UpdateRespInfo {

    private int resultCode;
    private String resultDesc;
    private VersionInfo versionInfo;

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

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public static class VersionInfo {

        /**
         * The code is a string, so plain string order is not numeric order: "10" sorts before "9".
         * Comparing versions needs parsing first.
         */
        private String code;
        private String url;
        private String marks;
        /**
         * A primitive int, 0 until set.
         */
        private int forceFlag;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMarks() {
            return marks;
        }

        public void setMarks(String marks) {
            this.marks = marks;
        }

        public int getForceFlag() {
            return forceFlag;
        }

        public void setForceFlag(int forceFlag) {
            this.forceFlag = forceFlag;
        }
    }
}
