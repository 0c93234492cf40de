/*
 * Response that nests a user profile under the result code and description. UserInfoBean holds the
 * picture, name, id, gender, school id, duty, coin count and a list of module entries. Reaching
 * any profile value takes getUserInfo() first, and that returns null until set.
 */
package com.solvador.teachers.bean;

import java.util.List;

public class InitRespInfo {

    private int resultCode;
    private String resultDesc;
    private UserInfoBean userInfo;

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

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean {

        private String userPic;
        private String userName;
        private String userId;
        private int gender;
        private String schoolId;
        private String duty;
        /**
         * Integer, so coin can be null, while the int gender reads 0 until set.
         */
        private Integer coin;
        private List<AppModuleInfoListBean> appModuleInfoList;

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public Integer getCoin() {
            return coin;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }

        public List<AppModuleInfoListBean> getAppModuleInfoList() {
            return appModuleInfoList;
        }

        public void setAppModuleInfoList(List<AppModuleInfoListBean> appModuleInfoList) {
            this.appModuleInfoList = appModuleInfoList;
        }

        /**
         * Declares no fields, so an instance carries no data of its own. WebMessage reuses this
         * type for its module list, so a change here affects both.
         */
        public static class AppModuleInfoListBean {
        }
    }
}
