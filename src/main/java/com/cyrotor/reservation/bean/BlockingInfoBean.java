/*
 * Holds a blocked flag and an unblock-day string, each read and written through its own plain
 * getter and setter, with no checks or defaults beyond Java's.
 */
package com.cyrotor.reservation.bean;

public class BlockingInfoBean {

    private boolean BlockStatus;
    private String UnBlockDay;

    public boolean isBlockStatus() {
        return BlockStatus;
    }

    public void setBlockStatus(boolean BlockStatus) {
        this.BlockStatus = BlockStatus;
    }

    public String getUnBlockDay() {
        return UnBlockDay;
    }

    public void setUnBlockDay(String UnBlockDay) {
        this.UnBlockDay = UnBlockDay;
    }
}
