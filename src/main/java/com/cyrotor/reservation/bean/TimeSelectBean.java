package com.cyrotor.reservation.bean;

/**
 * One time slot of the booking form: its "HH:mm-HH:mm" label, whether it is full and whether it
 * is chosen.
 */
public class TimeSelectBean {

    private String time;
    private boolean full;
    private boolean checked;

    public TimeSelectBean(String time, boolean full) {
        this.time = time;
        this.full = full;
    }

    public String getTime() {
        return time;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
