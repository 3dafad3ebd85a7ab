/*
 * Version-check actions that Gson matches by exact string; Gson yields null for any unrecognised
 * value.
 */
package com.cyrotor.centalineclub.network;

import com.google.gson.annotations.SerializedName;

public enum CEnum {
    INSTANCE;

    public enum VersionCheckAction {
        @SerializedName("NoUpdate")
        NoUpdate,
        @SerializedName("CanUpdate")
        CanUpdate,
        @SerializedName("ForceUpdate")
        ForceUpdate;
    }

}
