/*
 * Gson result with public fields: the article list, null if absent, and a remark string.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.Article;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleListResponse {

    @SerializedName("ArticleList")
    public List<Article> articleList;

    @SerializedName("Remark")
    public String remark;
}
