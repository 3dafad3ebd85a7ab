/*
 * Gson model whose single field maps to the lowercase JSON key "result".
 */
package com.cyrotor.centalineclub.network.response;

import com.google.gson.annotations.SerializedName;

public class ResultResponse {
    @SerializedName("result")
    public String result;
}
