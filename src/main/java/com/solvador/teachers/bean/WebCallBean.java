/*
 * Holds a name and a list of phone entries. Each PhoneBean pairs a number with a phoneUserName and
 * a relationType.
 */
package com.solvador.teachers.bean;

import java.util.List;

public class WebCallBean {

    private String name;
    private List<PhoneBean> phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PhoneBean> getPhone() {
        return phone;
    }

    public void setPhone(List<PhoneBean> phone) {
        this.phone = phone;
    }

    public static class PhoneBean {

        /**
         * A boxed Integer: null means no relation type was set, which differs from any numeric
         * value.
         */
        private Integer relationType;
        private String phoneNum;
        private String phoneUserName;

        public Integer getRelationType() {
            return relationType;
        }

        public void setRelationType(Integer relationType) {
            this.relationType = relationType;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getPhoneUserName() {
            return phoneUserName;
        }

        public void setPhoneUserName(String phoneUserName) {
            this.phoneUserName = phoneUserName;
        }
    }
}
