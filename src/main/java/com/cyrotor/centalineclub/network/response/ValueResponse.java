/*
 * Gson model whose single string field maps to the JSON key "Value".
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class ValueResponse {
    @SerializedName("Value")
    public String value;
}
