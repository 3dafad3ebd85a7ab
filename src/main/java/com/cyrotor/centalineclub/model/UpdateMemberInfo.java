/*
 * Gson holder for capitalized JSON keys; the three int fields default to 0 and, unlike unset
 * Strings, are always written when serialized.
 */
package com.cyrotor.centalineclub.model;

import com.google.gson.annotations.SerializedName;

public class UpdateMemberInfo {
    @SerializedName("Email")
    public String email;
    @SerializedName("PhonePrefix")
    public String phonePrefix;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("Newsletter")
    public int newsletter;
    @SerializedName("ActivityInfo")
    public int activityInfo;
    @SerializedName("DirectSelling")
    public int directSelling;
}
