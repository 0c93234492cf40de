/*
 * Holds one outer row of a nested list: a grade's name and id, with the read or unread head count
 * shown for that grade.
 */
package com.solvador.teachers.bean.isread;

/**
 * recyclerview 嵌套recyclerView的 外层结构体
 */

public class MessageBean {

    /**
     * 年级名称
     */
    private String gradeName;

    /**
     * 已读或者未读总人数
     */
    private Integer personCount;

    /**
     * 年级ID
     */
    private String gradeId;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * This is a boxed Integer, so it is null until set, and unboxing it for display before then
     * throws NullPointerException.
     */
    public Integer getPersonCount() {
        return personCount;
    }

    public void setPersonCount(Integer personCount) {
        this.personCount = personCount;
    }



    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }
}
