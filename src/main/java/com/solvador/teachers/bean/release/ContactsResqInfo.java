/*
 * Holds a result code, a description and a list of grade entries. Each grade nests two separate
 * lists: assemble types, which in turn hold assemble items from NotifyAssembleTypeInfoListBean,
 * and subjects from NotifySubjectInfoListBean. A caller walks grade first, then either branch; any
 * list along the way may be null.
 */
package com.solvador.teachers.bean.release;

import java.util.List;

public class ContactsResqInfo {

    private int resultCode;
    private String resultDesc;
    private List<NotifyGradeInfosBean> notifyGradeInfos;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public List<NotifyGradeInfosBean> getNotifyGradeInfos() {
        return notifyGradeInfos;
    }

    public void setNotifyGradeInfos(List<NotifyGradeInfosBean> notifyGradeInfos) {
        this.notifyGradeInfos = notifyGradeInfos;
    }

    /**
     * One grade node with a code, a name and two independent child lists that share no ids or
     * ordering.
     */
    public static class NotifyGradeInfosBean {

        private String gradeCode;
        private String gradeName;
        /**
         * Second level of one branch: each element groups its own list of assemble items, giving a
         * grade → type → item path.
         */
        private List<NotifyAssembleTypeInfoListBean> notifyAssembleTypeInfoList;
        /**
         * Flat branch: each subject is a code and name pair with no further nesting.
         */
        private List<NotifySubjectInfoListBean> notifySubjectInfoList;

        public String getGradeCode() {
            return gradeCode;
        }

        public void setGradeCode(String gradeCode) {
            this.gradeCode = gradeCode;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public List<NotifyAssembleTypeInfoListBean> getNotifyAssembleTypeInfoList() {
            return notifyAssembleTypeInfoList;
        }

        public void setNotifyAssembleTypeInfoList(List<NotifyAssembleTypeInfoListBean> notifyAssembleTypeInfoList) {
            this.notifyAssembleTypeInfoList = notifyAssembleTypeInfoList;
        }

        public List<NotifySubjectInfoListBean> getNotifySubjectInfoList() {
            return notifySubjectInfoList;
        }

        public void setNotifySubjectInfoList(List<NotifySubjectInfoListBean> notifySubjectInfoList) {
            this.notifySubjectInfoList = notifySubjectInfoList;
        }
    }
}
