/*
 * Gson model for the member promotion form's option lists, each bound to a capitalised JSON key. A
 * missing list stays null. isSubmitted is a primitive, so it stays false when the key is absent.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.KeyValueObj;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoteMemberOptionResponse {

    @SerializedName("Salutations")
    public List<KeyValueObj> salutations;

    @SerializedName("InTheNames")
    public List<KeyValueObj> inTheNames;

    @SerializedName("MarketSectors")
    public List<KeyValueObj> marketSectors;

    @SerializedName("PropertySectors")
    public List<KeyValueObj> propertySectors;

    @SerializedName("TransactionTypes")
    public List<KeyValueObj> transactionTypes;

    @SerializedName("PriceTypes")
    public List<KeyValueObj> priceTypes;

    @SerializedName("IsSubmitted")
    public boolean isSubmitted;

}
