/*
 * Adds a registration ID and a lucky-draw-page flag to the fields inherited from BaseResponse.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends BaseResponse {

    @SerializedName("RegID")
    public String regId;

    @SerializedName("ShowLuckyDrawPage")
    public boolean showLuckyDrawPage;
}
