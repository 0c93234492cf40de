/*
 * Request body for confirming a record: record id, confirm status and time, and system type, held
 * in plain fields with accessors.
 */
package com.solvador.teachers.bean;

public class ApprovedReqInfo {

    /**
     * A boxed Integer, so an unset status stays null rather than 0, unlike the int systemType.
     */
    private Integer confirmStatus;
    private Integer recordId;
    private int systemType;
    private String confirmTime;

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }
}
