/*
 * Wraps the "ArticleList" array of ArticleWithNode items; the getter and setter touch the same
 * public field, which stays null when the key is missing.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.ArticleWithNode;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleListWithNodeResponse {

    @SerializedName("ArticleList")
    public List<ArticleWithNode> articleList;

    public List<ArticleWithNode> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleWithNode> articleList) {
        this.articleList = articleList;
    }
}
