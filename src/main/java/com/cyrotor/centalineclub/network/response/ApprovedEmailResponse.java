/*
 * Parsed reply carrying an email-approval flag alongside the same "Message" and "Result" pair that
 * BaseResponse holds.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class ApprovedEmailResponse {
    @SerializedName("ApprovedEmail")
    public boolean approvedEmail;
    @SerializedName("Message")
    public String message;

    @SerializedName("Result")
    public boolean result;
}
