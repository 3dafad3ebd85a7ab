/*
 * Gson-mapped holder for a count payload: two counts kept as text plus a limit flag, with
 * accessors and a toString for logging.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class AccessCountResponse {

    /**
     * Both counts arrive as strings, so callers must parse them before comparing them as numbers.
     */
    @SerializedName("OnlineCount")
    private String onlineCount;
    @SerializedName("AllowCount")
    private String allowCount;
    /**
     * This key starts lower-case, unlike the other two; Gson matches it exactly, and a missing key
     * leaves the flag false.
     */
    @SerializedName("isLimit")
    private boolean isLimit;

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getAllowCount() {
        return allowCount;
    }

    public void setAllowCount(String allowCount) {
        this.allowCount = allowCount;
    }

    public boolean isLimit() {
        return isLimit;
    }

    public void setLimit(boolean limit) {
        isLimit = limit;
    }

    @Override
    public String toString() {
        return "AccessCountResponse{" +
                "onlineCount='" + onlineCount + '\'' +
                ", allowCount='" + allowCount + '\'' +
                ", isLimit=" + isLimit +
                '}';
    }
}
