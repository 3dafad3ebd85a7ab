/*
 * Article record that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Gson sets the public fields from the PascalCase keys, and getAccessTypes interprets
 * the "p_Register" extended property. writeToParcel and the Parcel constructor must write and read
 * the same fields in the same order. Attachments are copied from JSON and by the copy constructor,
 * but they are not part of the parcel.
 */
package com.cyrotor.centalineclub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Article implements Parcelable {
    /**
     * Hexadecimal ids: 0xfb to 0x102 are 251 to 258, 0x138 is 312 and 0x14f is 335.
     */
    public static final int ID_PRIVILEGE = 0xfb;
    public static final int ID_EVENT = 0xfc;
    public static final int ID_NEWS = 0xfd;
    public static final int ID_REGISTER = 0xfe;
    public static final int ID_MEMBER = 0xff;
    public static final int ID_ABOUT = 0x100;
    public static final int ID_FAQ = 0x101;
    public static final int ID_CONTACT = 0x102;
    public static final int ID_ADDRESS = 0x138;
    public static final int ID_RESERVATION = 0x14f;

    @SerializedName("ArticleID")
    public int articleID;

    @SerializedName("SeriesID")
    public int seriesID;

    @SerializedName("Title")
    public String title;

    @SerializedName("Subject")
    public String subject;

    @SerializedName("Body")
    public String body;

    @SerializedName("PlainBody")
    public String plainBody;

    @SerializedName("CreateDateTime")
    public String createDateTime;

    @SerializedName("UpdateDateTime")
    public String updateDateTime;

    @SerializedName("PublishDateTime")
    public String publishDateTime;

    @SerializedName("ExpireDateTime")
    public String expireDateTime;

    /**
     * Free-form key/value list. getAccessTypes reads its "p_Register" entry, and the parcel
     * carries it as a typed list.
     */
    @SerializedName("ExtendProperties")
    public List<KeyValueObj> extendProperties;

    @SerializedName("Attachments")
    public List<Attachments> attachments;

    /**
     * No-argument constructor used by Gson and by callers; every field starts at 0 or null.
     */
    public Article() {
    }

    /**
     * Shallow copy: extendProperties and attachments are the same list objects as in source, so
     * changes to either list show in both articles.
     */
    public Article(Article source) {
        this.articleID = source.getArticleID();
        this.seriesID = source.getSeriesID();
        this.title = source.getTitle();
        this.subject = source.getSubject();
        this.body = source.getBody();
        this.plainBody = source.getPlainBody();
        this.createDateTime = source.getCreateDateTime();
        this.updateDateTime = source.getUpdateDateTime();
        this.publishDateTime = source.getPublishDateTime();
        this.expireDateTime = source.getExpireDateTime();
        this.extendProperties = source.getExtendProperties();
        this.attachments = source.getAttachments();
    }

    public int getArticleID() {
        return articleID;
    }

    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPlainBody() {
        return plainBody;
    }

    public void setPlainBody(String plainBody) {
        this.plainBody = plainBody;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public String getPublishDateTime() {
        return publishDateTime;
    }

    public void setPublishDateTime(String publishDateTime) {
        this.publishDateTime = publishDateTime;
    }

    public List<KeyValueObj> getExtendProperties() {
        return extendProperties;
    }

    public void setExtendProperties(List<KeyValueObj> extendProperties) {
        this.extendProperties = extendProperties;
    }

    public String getExpireDateTime() {
        return expireDateTime;
    }

    public void setExpireDateTime(String expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }

    public enum AccessType {
        Anyone,
        GoldMember,
        SilverMember;
    }

    /**
     * Builds the member tiers allowed by the "p_Register" property. The value is split on commas,
     * and "0" maps to Anyone, "1" to GoldMember and "2" to SilverMember. Other tokens are skipped,
     * including padded ones such as " 1". For "0,2" the result is [Anyone, SilverMember], and with
     * no "p_Register" entry it is empty. extendProperties must be non-null, and a matching entry
     * needs a non-null value.
     */
    public List<AccessType> getAccessTypes() {
        List<AccessType> result = new ArrayList<>();

        for (KeyValueObj keyValueObj : extendProperties) {
            if (keyValueObj.getKey().equals("p_Register")) {
                String value = keyValueObj.getValue();
                String[] split = value.split(",");
                for (String s : split) {
                    switch (s) {
                        case "0": //免費
                            result.add(AccessType.Anyone);
                            break;
                        case "1": //金卡
                            result.add(AccessType.GoldMember);
                            break;
                        case "2": //銀卡
                            result.add(AccessType.SilverMember);
                            break;
                    }
                }
                // Only the first p_Register entry counts; later duplicates are ignored.
                break;
            }
        }

        return result;
    }

    /**
     * Parcelable factory that Android uses to rebuild an Article through the Parcel constructor.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    public void Article(Parcelable parcelable) {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must take the same position
     * in both. attachments is not read from the parcel and stays null here.
     */
    protected Article(Parcel in) {
        articleID = in.readInt();
        seriesID = in.readInt();
        title = in.readString();
        subject = in.readString();
        body = in.readString();
        plainBody = in.readString();
        createDateTime = in.readString();
        updateDateTime = in.readString();
        publishDateTime = in.readString();
        expireDateTime = in.readString();
        // createTypedArrayList returns null when a null list was written, so a null
        // extendProperties stays null after the round trip.
        extendProperties = in.createTypedArrayList(KeyValueObj.CREATOR);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(articleID);
        dest.writeInt(seriesID);
        dest.writeString(title);
        dest.writeString(subject);
        dest.writeString(body);
        dest.writeString(plainBody);
        dest.writeString(createDateTime);
        dest.writeString(updateDateTime);
        dest.writeString(publishDateTime);
        dest.writeString(expireDateTime);
        dest.writeTypedList(extendProperties);
    }

    /**
     * Prints every field, including the full body text, for debug output.
     */
    @Override
    public String toString() {
        return "Article{" +
                "articleID=" + articleID +
                ", seriesID=" + seriesID +
                ", title='" + title + '\'' +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", plainBody='" + plainBody + '\'' +
                ", createDateTime='" + createDateTime + '\'' +
                ", updateDateTime='" + updateDateTime + '\'' +
                ", publishDateTime='" + publishDateTime + '\'' +
                ", expireDateTime='" + expireDateTime + '\'' +
                ", extendProperties=" + extendProperties +
                ", attachments=" + attachments +
                '}';
    }
}
