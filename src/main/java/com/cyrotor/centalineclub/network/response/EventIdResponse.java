/*
 * Gson-mapped reply with an expiry flag, its message and a data string, plus a toString for
 * logging.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class EventIdResponse {
    /**
     * A missing "IsExpired" key leaves this false, so an absent flag reads as not expired.
     */
    @SerializedName("IsExpired")
    public boolean isExpired;

    @SerializedName("ExpiredMsg")
    public String expiredMsg;

    @SerializedName("Data")
    public String data;

    @Override
    public String toString() {
        return "EventIdResponse{" +
                "isExpired='" + isExpired + '\'' +
                ", expiredMsg='" + expiredMsg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
