/*
 * Parsed reply pairing the "Message" and "Result" fields with a MemberInfo object; the object
 * stays null if its key is absent.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.MemberInfo;
import com.google.gson.annotations.SerializedName;

public class GetMemberInfoResponse {

    @SerializedName("Message")
    public String message;

    @SerializedName("MemberInfo")
    public MemberInfo memberInfo;

    @SerializedName("Result")
    public boolean result;
}
