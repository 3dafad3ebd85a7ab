/*
 * Parcelable wrapper around one Article that Gson maps from the "Article" key. Parcelling goes
 * through Article's own Parcelable code. Reading uses Article's class loader so the nested
 * object's class can be found when the parcel is unpacked.
 */
package com.cyrotor.centalineclub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleWithNode implements Parcelable {
    public static final Creator<ArticleWithNode> CREATOR = new Creator<ArticleWithNode>() {
        @Override
        public ArticleWithNode createFromParcel(Parcel in) {
            return new ArticleWithNode(in);
        }

        @Override
        public ArticleWithNode[] newArray(int size) {
            return new ArticleWithNode[size];
        }
    };

    @SerializedName("Article")
    public Article article;

    protected ArticleWithNode(Parcel in) {
        article = in.readParcelable(Article.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(article, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
