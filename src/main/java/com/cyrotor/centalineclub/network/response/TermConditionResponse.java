/*
 * Gson result holding terms text, a website and a phone string; getters only, each null when its
 * key is missing.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class TermConditionResponse {

    @SerializedName("Terms")
    private String terms;

    @SerializedName("Website")
    private String website;

    @SerializedName("Phone")
    private String phone;

    public String getTerms() {
        return terms;
    }

    public String getWebsite() {
        return website;
    }

    public String getPhone() {
        return phone;
    }
}
