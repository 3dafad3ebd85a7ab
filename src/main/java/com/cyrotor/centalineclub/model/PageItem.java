/*
 * Gson holder mapping the JSON keys Category and PageUrl onto two public Strings.
 */
package com.cyrotor.centalineclub.model;

import com.google.gson.annotations.SerializedName;

public class PageItem {
    @SerializedName("Category")
    public String category;
    @SerializedName("PageUrl")
    public String pageUrl;
}
