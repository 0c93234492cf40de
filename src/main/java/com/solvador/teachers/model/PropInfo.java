/*
 * Describes one class assignment as six strings: class id and name, grade id and name, a subject
 * name and a type. UserInfo keeps a list of these. Every field is stored as given with no
 * validation, so a name need not match its id.
 */
package com.solvador.teachers.model;

public class PropInfo {

    private String classesId;
    private String classesName;
    private String gradeId;
    private String gradeName;
    private String subjectName;
    /**
     * Kept as free text; nothing in this class limits which values it may take.
     */
    private String type;

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public String getClassesName() {
        return classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
