/*
 * Bundle of school id, user code, user name and a module list. The list reuses
 * InitRespInfo.UserInfoBean.AppModuleInfoListBean, so both types share one module shape.
 */
package com.solvador.teachers.bean;

import java.util.List;

public class WebMessage {

    private String schoolId;
    private String userCode;
    private String userName;
    private List<InitRespInfo.UserInfoBean.AppModuleInfoListBean> moduleList;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<InitRespInfo.UserInfoBean.AppModuleInfoListBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<InitRespInfo.UserInfoBean.AppModuleInfoListBean> moduleList) {
        this.moduleList = moduleList;
    }
}
