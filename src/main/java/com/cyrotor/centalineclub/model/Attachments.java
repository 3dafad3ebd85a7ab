/*
 * Gson-mapped metadata for one file attached to an article: ids, file name, content type, a
 * sequence number and extra key/value properties. It does not implement Parcelable, and Article's
 * parcel code does not write its attachments. toString prints every field.
 */
package com.cyrotor.centalineclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Attachments {
    @SerializedName("AttachmentID")
    public int attachmentID;

    @SerializedName("ArticleID")
    public int articleID;

    @SerializedName("FileName")
    public String fileName;

    @SerializedName("ContentType")
    public String contentType;

    @SerializedName("Sequence")
    public int sequence;

    @SerializedName("ExtendProperties")
    public List<KeyValueObj> extendProperties;

    @Override
    public String toString() {
        return "Attachments{" +
                "attachmentID=" + attachmentID +
                ", articleID=" + articleID +
                ", fileName='" + fileName + '\'' +
                ", contentType='" + contentType + '\'' +
                ", sequence=" + sequence +
                ", extendProperties=" + extendProperties +
                '}';
    }
}
