package com.solvador.teachers.model;

public class BindRespInfo
{
    /** 返回描述 */
    private String resultDesc;

    /** 服务器地址 */
    private String serverUrl;

    private int resultCode;


    public String getResultDesc()
        {
        return resultDesc;
        }


    public void setResultDesc(String resultDesc)
        {
        this.resultDesc = resultDesc;
        }


    public String getServerUrl()
        {
        return serverUrl;
        }


    public void setServerUrl(String serverUrl)
        {
        this.serverUrl = serverUrl;
        }


    public int getResultCode()
        {
        return resultCode;
        }


    public void setResultCode(int resultCode)
        {
        this.resultCode = resultCode;
        }


}
