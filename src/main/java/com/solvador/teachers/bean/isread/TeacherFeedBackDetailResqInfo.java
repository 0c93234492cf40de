package com.solvador.teachers.bean.isread;

import java.util.List;

public class TeacherFeedBackDetailResqInfo {

    private int resultCode;
    private String resultDesc;
    private List<DetailInfosBean> detailInfos;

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

    public List<DetailInfosBean> getDetailInfos() {
        return detailInfos;
    }

    public void setDetailInfos(List<DetailInfosBean> detailInfos) {
        this.detailInfos = detailInfos;
    }

    public static class DetailInfosBean {

        private String name;
        private List<PhoneListBean> phoneList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<PhoneListBean> getPhoneList() {
            return phoneList;
        }

        public void setPhoneList(List<PhoneListBean> phoneList) {
            this.phoneList = phoneList;
        }

        public static class PhoneListBean {

            private String phoneNum;

            public String getPhoneNum() {
                return phoneNum;
            }

            public void setPhoneNum(String phoneNum) {
                this.phoneNum = phoneNum;
            }
        }
    }
}
