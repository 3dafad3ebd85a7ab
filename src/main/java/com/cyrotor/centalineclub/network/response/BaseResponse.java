/*
 * Minimal parsed reply: a "Message" text and a "Result" success flag, false when the key is
 * absent.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("Message")
    public String message;

    @SerializedName("Result")
    public boolean result;
}
