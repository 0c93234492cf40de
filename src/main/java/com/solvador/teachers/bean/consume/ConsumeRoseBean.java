/*
 * Pairs a label name with a boxed Integer tag, which is null until set.
 */
package com.solvador.teachers.bean.consume;

public class ConsumeRoseBean {

    /**
     * lableName : 次数
     * tag : 20
     */

    private String lableName;
    private Integer tag;

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }
}
