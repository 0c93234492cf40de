/*
 * Request body with system type, user id and school id; systemType is a primitive, so it reads 0
 * until set.
 */
package com.solvador.teachers.bean;

public class InitReqInfo {

    private int systemType;
    private String userId;
    private String schoolId;

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
