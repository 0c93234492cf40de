/*
 * Pairs a method name with a map of named parameters whose values are untyped Objects.
 */
package com.solvador.teachers.bean;

import java.util.Map;

public class BaseWebMessage {

    private String method;
    private Map<String, Object> params;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
