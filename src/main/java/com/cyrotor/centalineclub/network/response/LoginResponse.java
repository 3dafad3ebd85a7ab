/*
 * Gson-mapped login reply holding member identity and names, several status flags, contact details
 * and a list of KeyValueObj properties, all as public fields. Each boolean flag defaults to false
 * when its key is absent, so a missing flag reads the same as a false one. toString prints every
 * annotated field for logging.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.KeyValueObj;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    @SerializedName("MemberNo")
    public String memberNo;

    @SerializedName("DisplayName")
    public String displayName;

    @SerializedName("WebDisplayName")
    public String webDisplayName;

    @SerializedName("NameTC")
    public String nameTC;

    @SerializedName("NameEN")
    public String nameEN;

    @SerializedName("IsGolden")
    public boolean isGolden;

    @SerializedName("IsIdentified")
    public boolean isIdentified;

    @SerializedName("HasAddress")
    public boolean hasAddress;

    @SerializedName("HasEmail")
    public boolean hasEmail;

    @SerializedName("HasPhone")
    public boolean hasPhone;

    @SerializedName("RequireChangePassword")
    public boolean requireChangePassword;

    @SerializedName("MemberEmail")
    public String memberEmail;

    /**
     * Each property is a KeyValueObj; toString prints "null" when this list is absent, and
     * otherwise the list's own toString.
     */
    @SerializedName("MemberProperty")
    public List<KeyValueObj> memberProperty;

    @SerializedName("ApprovedMember")
    public boolean approvedMember;

    @SerializedName("IsNeedAddInfo")
    public boolean isNeedAddInfo;

    /**
     * The phone number and its prefix arrive as separate strings and are never combined here.
     */
    @SerializedName("Phone")
    public String phone;

    @SerializedName("PhonePrefix")
    public String phonePrefix;

    @SerializedName("PlaceOfIssue")
    public String placeOfIssue;

    @SerializedName("ApprovedEmail")
    public boolean approvedEmail;

    @SerializedName("Title")
    public String title;

    public boolean isSelected;

    @Override
    public String toString() {
        return "LoginResponse{" +
                "memberNo='" + memberNo + '\'' +
                ", displayName='" + displayName + '\'' +
                ", webDisplayName='" + webDisplayName + '\'' +
                ", nameTC='" + nameTC + '\'' +
                ", nameEN='" + nameEN + '\'' +
                ", isGolden=" + isGolden +
                ", isIdentified=" + isIdentified +
                ", hasAddress=" + hasAddress +
                ", hasEmail=" + hasEmail +
                ", hasPhone=" + hasPhone +
                ", requireChangePassword=" + requireChangePassword +
                ", memberEmail=" + memberEmail +
                ", memberProperty=" + (memberProperty == null ? "null" : memberProperty.toString()) +
                ", approvedMember=" + approvedMember +
                ", isNeedAddInfo=" + isNeedAddInfo +
                ", phone=" + phone +
                ", phonePrefix=" + phonePrefix +
                ", placeOfIssue=" + placeOfIssue +
                ", approvedEmail=" + approvedEmail +
                ", title=" + title +
                '}';
    }
}
