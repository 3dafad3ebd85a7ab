/*
 * Parcelable value object describing one item shown by MediaPager: its kind, a full-size URL, a
 * thumbnail URL, a caption and a free-form data tag. Setters return this so calls can be chained.
 * writeToParcel and the Parcel constructor must keep the same field order: type ordinal, url,
 * thumbUrl, caption, then data.
 */
package com.cyrotor.centalineclub.common.ui.view.mediapager;

import android.os.Parcel;
import android.os.Parcelable;

public class Media
        implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor when a Media is read back from a
     * Parcel.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
    protected MediaType mediaType;
    protected String url;
    protected String thumbUrl;
    protected String caption;
    protected String data;

    /**
     * Leaves data null; MediaPager only acts on data when it equals "Logo" or "ownerPhoto".
     */
    public Media(MediaType mediaType, String url, String thumbUrl, String caption) {
        this(mediaType,
                url,
                thumbUrl,
                caption,
                null);
    }

    public Media(MediaType mediaType, String url, String thumbUrl, String caption, String data) {
        this.mediaType = mediaType;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.caption = caption;
        this.data = data;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public Media setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Media setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public Media setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public String getCaption() {
        return caption;
    }

    public Media setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public Object getData() {
        return data;
    }

    public Media setData(String data) {
        this.data = data;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Keeps Object's identity comparison, so two Media with equal fields are still unequal and
        // list lookups match only the same instance.
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 so it can be told apart from ordinal 0 (Image) when
        // reading.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeString(this.url);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.caption);
        dest.writeString(this.data);
    }

    protected Media(Parcel in) {
        int tmpMediaType = in.readInt();
        // Indexes values() with the stored ordinal, so reordering the enum constants changes which
        // type an already written ordinal maps to.
        this.mediaType = tmpMediaType == -1 ? null : MediaType.values()[tmpMediaType];
        this.url = in.readString();
        this.thumbUrl = in.readString();
        this.caption = in.readString();
        this.data = in.readString();
    }

    /**
     * Each constant carries a display label returned by getText; parceling depends on the
     * declaration order.
     */
    public enum MediaType {
        Image("相片"),
        Sphere("360°全景相"),
        Virtual("3D實境"),
        Street("街景"),
        Video("影片"),
        ;

        private final String text;

        MediaType(String text) {
            this.text = text;
        }

        public String getText() {
            return this.text;
        }
    }

}
