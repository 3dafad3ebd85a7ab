package com.cyrotor.reservation.bean;

/**
 * Outcome of a cancel or edit request.
 */
public class ResultBean {

    private boolean Result;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }
}
