/*
 * Gson wrapper that reads the "PageList" array into a list of PageItem objects.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.PageItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsletterDetailsResponse {
    @SerializedName("PageList")
    public List<PageItem> pageList;
}
