/*
 * Groups a user name and a school id with a list of PropInfo class assignments. The list reference
 * is stored and returned as is, and it stays null until setProps is called.
 */
package com.solvador.teachers.model;

import java.util.List;

public class UserInfo {

    private String userName;
    private String schoolId;
    private List<PropInfo> props;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public List<PropInfo> getProps() {
        return props;
    }

    public void setProps(List<PropInfo> props) {
        this.props = props;
    }
}
