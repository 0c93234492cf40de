/*
 * Holds a result code, a description and a list of entries, each pairing an id and a name with a
 * person count. The list and each count may be null when never set, and callers must allow for
 * that.
 */
package com.solvador.teachers.bean.isread;

import java.util.List;

public class FeedBackDetailResqInfo {

    private int resultCode;
    private String resultDesc;
    /**
     * Null when never set; an empty list and a missing list are different states to callers.
     */
    private List<SinfosBean> sinfos;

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

    public List<SinfosBean> getSinfos() {
        return sinfos;
    }

    public void setSinfos(List<SinfosBean> sinfos) {
        this.sinfos = sinfos;
    }

    public static class SinfosBean {

        private String id;
        private String name;
        /**
         * Boxed Integer, so it can be null; check it before doing arithmetic on it.
         */
        private Integer personCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getPersonCount() {
            return personCount;
        }

        public void setPersonCount(Integer personCount) {
            this.personCount = personCount;
        }
    }
}
