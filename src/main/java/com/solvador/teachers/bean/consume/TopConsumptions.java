/*
 * One top-ranked service entry with a service name, a use count and a total amount, each null
 * until set.
 */
package com.solvador.teachers.bean.consume;

public class TopConsumptions {



    /**
     * amount : 6
     * counter : 1
     * serviceName : 热水
     */

    private Float amount;
    /**
     * A boxed Integer, so unboxing an unset counter into int throws NullPointerException.
     */
    private Integer counter;
    private String serviceName;

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public Integer getCounter() {
        return counter;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
