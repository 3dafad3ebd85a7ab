/*
 * Wrapper whose newsletterList field is filled from the JSON key "EBooks" as EBookFolder items.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.EBookFolder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsletterResponse {
    @SerializedName("EBooks")
    public List<EBookFolder> newsletterList;
}
