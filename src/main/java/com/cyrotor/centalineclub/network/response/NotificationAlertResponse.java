/*
 * Alert block nested under NotificationResponse's "alert" key: title, body and image link, read
 * from lower-case camelCase keys, unlike the PascalCase keys of the other replies.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class NotificationAlertResponse {

    @SerializedName("title")
    public String title;

    @SerializedName("body")
    public String body;

    @SerializedName("imageUrl")
    public String imageUrl;

    @Override
    public String toString() {
        return "NotificationResponse{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
