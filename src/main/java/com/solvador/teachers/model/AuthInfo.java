/*
 * Holds one opCode and opName pair with no checks on either value; AuthRespInfo carries a list of
 * these.
 */
package com.solvador.teachers.model;

public class AuthInfo {

    private String opCode;
    private String opName;

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }
}
