/*
 * Holds a result flag, a message, a list of remark strings and an UpdateMemberInfo object, each
 * left at null or false when its key is missing from the JSON.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.UpdateMemberInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUpdatePersonalInfoResponse {

    @SerializedName("Result")
    public boolean result;

    @SerializedName("Message")
    public String message;

    @SerializedName("Remark")
    public List<String > remark;

    @SerializedName("UpdateMemberInfo")
    public UpdateMemberInfo updateMemberInfo;
}
