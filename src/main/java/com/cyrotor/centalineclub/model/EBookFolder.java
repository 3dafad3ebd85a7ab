/*
 * Gson-mapped pair of an e-book Article and a folder string, made Parcelable so it can be passed
 * between Android components. Only eBook goes into the parcel, through Article's own Parcelable
 * code, so folder is null after unparcelling.
 */
package com.cyrotor.centalineclub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EBookFolder implements Parcelable {
    @SerializedName("EBook")
    public Article eBook;

    @SerializedName("Folder")
    public String folder;

    protected EBookFolder(Parcel in) {
        eBook = in.readParcelable(Article.class.getClassLoader());
    }

    public static final Creator<EBookFolder> CREATOR = new Creator<EBookFolder>() {
        @Override
        public EBookFolder createFromParcel(Parcel in) {
            return new EBookFolder(in);
        }

        @Override
        public EBookFolder[] newArray(int size) {
            return new EBookFolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(eBook, flags);
    }
}
