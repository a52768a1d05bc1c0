package com.dalvitro.android.bean;

import java.io.Serializable;

/**
 * One row of the service's lists, filled by Parser: an operation, a recording, or a stream (whose
 * URL is kept as operator).
 */
public class OperationBean implements Serializable {
    private String operationId;
    private String name;
    private String operator;
    private String startDate;
    private boolean past;

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public boolean isPast() {
        return past;
    }

    public void setPast(boolean past) {
        this.past = past;
    }
}
