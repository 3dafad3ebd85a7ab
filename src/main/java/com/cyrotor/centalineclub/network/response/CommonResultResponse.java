package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Result of unsubscribing an e-mail from the general announcements.
 */
public class CommonResultResponse {
    @SerializedName("Result")
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
