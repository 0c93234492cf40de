/*
 * Carries one nested RangInfo instead of a list, with resultCode and resultDesc at the top level.
 * RangInfo in turn holds a list of propInfo id and name pairs. Reading the entries means calling
 * getRangInfo and then getProps, and either step yields null until its setter has been called.
 */
package com.solvador.teachers.model;

import java.util.List;

public class NotifitargetRespInfo {

    private int resultCode;
    private String resultDesc;
    private RangInfo rangInfo;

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

    public RangInfo getRangInfo() {
        return rangInfo;
    }

    public void setRangInfo(RangInfo rangInfo) {
        this.rangInfo = rangInfo;
    }

    public static class RangInfo {

        private List<propInfo> props;

        public List<propInfo> getProps() {
            return props;
        }

        public void setProps(List<propInfo> props) {
            this.props = props;
        }

        /**
         * This nested, lower-cased type is separate from the top-level PropInfo model and has only
         * an id and a name.
         */
        public static class propInfo {

            private String id;
            private String name;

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
        }
    }
}
