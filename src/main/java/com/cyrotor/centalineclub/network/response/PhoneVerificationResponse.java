/*
 * Gson model for a phone verification reply: a result flag and message, plus a multiple-match flag
 * with the matching members as LoginResponse entries.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneVerificationResponse {

    @SerializedName("IsMultiple")
    public boolean isMultiple;

    @SerializedName("Result")
    public boolean result;

    @SerializedName("MemberListResponse")
    public List<LoginResponse> memberList;

    @SerializedName("Message")
    public String message;

}
