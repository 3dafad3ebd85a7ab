/*
 * Gson-mapped member profile with a golden flag, member number, email, two approval flags, title,
 * display name, nameTC, nameEN, phone prefix, phone and place of issue. When the JSON omits a key,
 * a boolean field defaults to false and a string field to null.
 */
package com.cyrotor.centalineclub.model;

import com.google.gson.annotations.SerializedName;

public class MemberInfo {
    @SerializedName("IsGolden")
    public boolean isGolden;

    @SerializedName("MemberNo")
    public String memberNo;

    @SerializedName("MemberEmail")
    public String memberEmail;

    @SerializedName("ApprovedEmail")
    public boolean approvedEmail;

    @SerializedName("ApprovedMember")
    public boolean approvedMember;

    @SerializedName("Title")
    public String title;

    @SerializedName("DisplayName")
    public String displayName;

    @SerializedName("NameTC")
    public String nameTC;

    @SerializedName("NameEN")
    public String nameEN;

    @SerializedName("PhonePrefix")
    public String phonePrefix;

    @SerializedName("Phone")
    public String phone;

    @SerializedName("PlaceOfIssue")
    public String placeOfIssue;
}
