/*
 * Action block of a notification: a log id, an action key string and a nested ActionData carrying
 * an event id, with toString methods where the outer one includes the inner one.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class NotificationIntentResponse {

    @SerializedName("logId")
    public long logId;

    @SerializedName("actionKey")
    public String actionKey;

    @SerializedName("actionData")
    public ActionData actionData;

    /**
     * Only the "eventId" key is read here; a missing key leaves it 0.
     */
    public class ActionData {
        @SerializedName("eventId")
        public long eventId;

        @Override
        public String toString() {
            return "ActionData{" +
                    "eventId=" + eventId +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "NotificationIntentResponse{" +
                "logId=" + logId +
                ", actionKey='" + actionKey + '\'' +
                ", actionData=" + actionData +
                '}';
    }
}
