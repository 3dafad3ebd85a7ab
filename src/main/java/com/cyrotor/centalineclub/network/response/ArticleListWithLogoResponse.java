/*
 * Gson fills a logo string and two Article lists, one under "RegList" and one under "SectionList";
 * the getters and setters read and write those same public fields.
 */
package com.cyrotor.centalineclub.network.response;

import com.cyrotor.centalineclub.model.Article;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleListWithLogoResponse {
    @SerializedName("Logo")
    public String logo;

    /**
     * A key absent from the JSON leaves its list null rather than empty, so callers check before
     * iterating.
     */
    @SerializedName("RegList")
    public List<Article> regList;

    @SerializedName("SectionList")
    public List<Article> sectionList;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<Article> getRegList() {
        return regList;
    }

    public void setRegList(List<Article> regList) {
        this.regList = regList;
    }

    public List<Article> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<Article> sectionList) {
        this.sectionList = sectionList;
    }
}
