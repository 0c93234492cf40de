/*
 * Response listing notification targets. targetInfo wraps a list of PropsBean id and name pairs,
 * so the pairs take two steps to reach, getTargetInfo() and then getProps(), and either step can
 * return null.
 */
package com.solvador.teachers.bean;

import java.util.List;

public class NotifitargetRespInfo {

    private int resultCode;
    private String resultDesc;
    private TargetInfoBean targetInfo;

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

    public TargetInfoBean getTargetInfo() {
        return targetInfo;
    }

    public void setTargetInfo(TargetInfoBean targetInfo) {
        this.targetInfo = targetInfo;
    }

    public static class TargetInfoBean {

        private List<PropsBean> props;

        public List<PropsBean> getProps() {
            return props;
        }

        public void setProps(List<PropsBean> props) {
            this.props = props;
        }

        /**
         * One target as two strings, id and name, kept exactly as set.
         */
        public static class PropsBean {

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
