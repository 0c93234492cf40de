/*
 * Plain holder pairing a class id and name with a person count, all set and read through
 * accessors.
 */
package com.solvador.teachers.bean.isread;

/**
 * 班级已读/未读人数
 */
public class ClassesBean {

    private String classId;
    private String className;
    /**
     * Boxed Integer, so it is null when never set; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer personCount;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getPersonCount() {
        return personCount;
    }

    public void setPersonCount(Integer personCount) {
        this.personCount = personCount;
    }
}
