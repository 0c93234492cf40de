/*
 * Response with a result code and description plus three credential strings: access key id, access
 * key secret and security token.
 */
package com.solvador.teachers.bean;

public class OssTokenRespInfo {

    private int resultCode;
    private String resultDesc;
    /**
     * The three credential fields are separate strings, each null until set, so check each one
     * before use.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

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

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
