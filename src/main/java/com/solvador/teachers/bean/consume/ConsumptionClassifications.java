/*
 * Pairs a service name with a nullable Float amount, with no result code or list around it.
 */
package com.solvador.teachers.bean.consume;

public class ConsumptionClassifications {

    private Float amount;
    private String serviceName;

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
