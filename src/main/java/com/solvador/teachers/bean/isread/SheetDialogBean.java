/*
 * Pairs a name with a phone number as two plain strings, both null until set, with no validation
 * or formatting applied to either.
 */
package com.solvador.teachers.bean.isread;

public class SheetDialogBean {
    private String sheetName;
    private String sheetPhone;

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public String getSheetPhone() {
        return sheetPhone;
    }

    public void setSheetPhone(String sheetPhone) {
        this.sheetPhone = sheetPhone;
    }
}
