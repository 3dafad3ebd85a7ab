/*
 * Gson-mapped container of form data: KeyValueObj option lists, accepted items as plain strings,
 * one terms-and-conditions entry and an embedded MemberInfoResponse. Any JSON key the response
 * omits leaves its field null.
 */
package com.cyrotor.centalineclub.model;

import com.cyrotor.centalineclub.network.response.MemberInfoResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddMemberInfoForm {
    @SerializedName("Salutations")
    public List<KeyValueObj> salutations;
    @SerializedName("Districts")
    public List<KeyValueObj> districts;
    @SerializedName("TermsAndConditions")
    public KeyValueObj termsAndConditions;
    @SerializedName("MemberTypes")
    public List<KeyValueObj> memberTypes;
    @SerializedName("Accepts")
    public List<String> accepts;
    @SerializedName("Issueses")
    public List<KeyValueObj> issueses;
    @SerializedName("MemberInfoResponse")
    public MemberInfoResponse memberInfoResponse;
    @SerializedName("CompanyStaffs")
    public List<KeyValueObj> companyStaffs;
}
