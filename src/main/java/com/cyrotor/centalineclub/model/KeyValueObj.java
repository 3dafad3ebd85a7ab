/*
 * A key and value pair. Gson fills it through its annotated names, and the Parcelable methods copy
 * both strings in a fixed order.
 */
package com.cyrotor.centalineclub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A key and its value, read from JSON by Gson and passed between components as a Parcelable.
 */
public class KeyValueObj implements Parcelable {
    @SerializedName("Key")
    public String key;

    @SerializedName("Value")
    public String value;

    /**
     * Leaves both fields null.
     */
    public KeyValueObj() {
    }

    /**
     * Must read in the order writeToParcel writes, key then value; swapping one side swaps the
     * fields.
     */
    protected KeyValueObj(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<KeyValueObj> CREATOR = new Creator<KeyValueObj>() {
        @Override
        public KeyValueObj createFromParcel(Parcel in) {
            return new KeyValueObj(in);
        }

        @Override
        public KeyValueObj[] newArray(int size) {
            return new KeyValueObj[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public String toString() {
        return "KeyValueObj{key='" + key + "', value='" + value + "'}";
    }
}
