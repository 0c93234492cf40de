/*
 * One assemble type node with a code, a name and a list of assemble items, each a code and name
 * pair. ContactsResqInfo uses it as the middle level under a grade.
 */
package com.solvador.teachers.bean.release;

import java.util.List;

public class NotifyAssembleTypeInfoListBean {

    private String typeCode;
    private String typeName;
    /**
     * Null when never set; a caller iterating grade → type → item must check each level for null.
     */
    private List<NotifyAssembleInfoListBean> notifyAssembleInfoList;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<NotifyAssembleInfoListBean> getNotifyAssembleInfoList() {
        return notifyAssembleInfoList;
    }

    public void setNotifyAssembleInfoList(List<NotifyAssembleInfoListBean> notifyAssembleInfoList) {
        this.notifyAssembleInfoList = notifyAssembleInfoList;
    }

    /**
     * Leaf of the tree: just a code and name, with no link back to its type.
     */
    public static class NotifyAssembleInfoListBean {

        private String assembleCode;
        private String assembleName;

        public String getAssembleCode() {
            return assembleCode;
        }

        public void setAssembleCode(String assembleCode) {
            this.assembleCode = assembleCode;
        }

        public String getAssembleName() {
            return assembleName;
        }

        public void setAssembleName(String assembleName) {
            this.assembleName = assembleName;
        }
    }
}
