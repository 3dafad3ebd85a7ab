/*
 * Gson wrapper around the region list, with getters only. The list is null when AreaCodeList is
 * absent, and each bean field is null when its key is missing.
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Phone regions: display names, phone code ("+852", or "Other") and the regex a local number must match.
 */
public class AreaCodeResponse {
    @SerializedName("AreaCodeList")
    private List<AreaCodeListBean> areaCodeList;

    public List<AreaCodeListBean> getAreaCodeList() {
        return areaCodeList;
    }

    /**
     * One region; getRegex returns a pattern string that callers compile.
     */
    public static class AreaCodeListBean {
        @SerializedName("NameTC")
        private String nameTC;
        @SerializedName("NameEN")
        private String nameEN;
        @SerializedName("PhoneCode")
        private String phoneCode;
        @SerializedName("Regex")
        private String regex;

        public String getNameTC() {
            return nameTC;
        }

        public String getNameEN() {
            return nameEN;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public String getRegex() {
            return regex;
        }
    }
}
