/*
 * Joins an intent block under "centaPushData" and an alert block under "alert"; the "data" key
 * holds another NotificationResponse, so the same shape can nest inside itself.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse {

    @SerializedName("centaPushData")
    public NotificationIntentResponse intentResponse;

    @SerializedName("alert")
    public NotificationAlertResponse alertResponse;

    @SerializedName("data")
    public NotificationResponse data;

    /**
     * Prints only the intent and alert blocks; any nested "data" object is left out.
     */
    @Override
    public String toString() {
        return "NotificationResponse{" +
                "intentResponse=" + intentResponse +
                ", alertResponse=" + alertResponse +
                '}';
    }
}
