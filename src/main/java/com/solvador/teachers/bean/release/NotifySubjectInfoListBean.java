/*
 * Leaf holder with a subject code and name, used as one element of a grade's subject list.
 */
package com.solvador.teachers.bean.release;

public class NotifySubjectInfoListBean {

    private String subjectCode;
    private String subjectName;

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
