/*
 * Carries the server's clock reading as one unparsed string, null until set; parsing is left to
 * callers.
 */
package com.cyrotor.reservation.bean;

/**
 * The server's current time, "yyyy-MM-ddTHH:mm:ss".
 */
public class ServerTimeBean {

    private String ServerTime;

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }
}
