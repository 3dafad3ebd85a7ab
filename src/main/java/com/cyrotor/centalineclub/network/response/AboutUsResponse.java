/*
 * Holds a parsed payload whose "BasicInfo" and "Target" keys both decode into the same BasicInfo
 * type.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.BasicInfo;
import com.google.gson.annotations.SerializedName;

public class AboutUsResponse {
    @SerializedName("BasicInfo")
    public BasicInfo basicInfo;
    @SerializedName("Target")
    public BasicInfo target;
}
