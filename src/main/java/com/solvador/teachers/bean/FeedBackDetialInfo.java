/*
 * Wraps a list of per-item feedback counts, each with an id, a total and the two counts named in
 * its sample. The outer getter returns the stored list itself, so a caller that changes it changes
 * this object, and the list is null until it is set.
 */
package com.solvador.teachers.bean;

import java.util.List;

public class FeedBackDetialInfo {


    private List<FeedBackCount> countList;

    public List<FeedBackCount> getCountList() {
        return countList;
    }

    public void setCountList(List<FeedBackCount> countList) {
        this.countList = countList;
    }

    /**
     * The counts are boxed Integers, so any of them may be null, and nothing here ties totalCount
     * to the other two counts.
     */
    public static class FeedBackCount {
        /**
         * noSeeCount : 3
         * toSeeCount : 0
         */

        private Integer noSeeCount;
        private Integer toSeeCount;
        private String id;
        private Integer totalCount;

        public Integer getToSeeCount() {
            return toSeeCount;
        }

        public void setToSeeCount(Integer toSeeCount) {
            this.toSeeCount = toSeeCount;
        }

        public Integer getNoSeeCount() {
            return noSeeCount;
        }

        public void setNoSeeCount(Integer noSeeCount) {
            this.noSeeCount = noSeeCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }
    }
}
