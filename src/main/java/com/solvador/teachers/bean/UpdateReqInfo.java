/*
 * Request that carries only a system type, an int that defaults to 0.
 */
package com.solvador.teachers.bean;

public class UpdateReqInfo {


    /**
     * systemType : 0
     */


    private int systemType;

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }
}
