/*
 * Parsed reply holding only the text found under the "Msg" key.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {
    @SerializedName("Msg")
    public String message;
}
