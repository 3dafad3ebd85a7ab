/*
 * Wraps the "Addresses" array as a list of Address objects, which stays null if the key is absent.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.Address;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubAddressResponse {
    @SerializedName("Addresses")
    public List<Address> addresses;
}
