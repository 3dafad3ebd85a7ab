/*
 * Has no @SerializedName annotations, so Gson matches the JSON keys to these capitalised field
 * names exactly.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.network.CEnum;

public class VersionCheckResponse {
    public CEnum.VersionCheckAction VersionCheckAction;
    public String AppStoreAppId;
    public String CurrVersionDesc;
}
