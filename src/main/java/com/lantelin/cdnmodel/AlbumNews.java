/*
 * Gson model for one photo album, holding its id, comment count, a cms_user string, and the photo
 * list read from the JSON key photoDetails.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumNews {
    @SerializedName("cms_user")
    @Expose
    private String cms_user;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The comment count arrives as a string, not a number, so the caller must parse it before any
     * arithmetic.
     */
    @SerializedName("commentCount")
    @Expose
    private String commentCount;
    /**
     * The field is named images but is filled from the key photoDetails. It is null, not an empty
     * list, when the key is missing.
     */
    @SerializedName("photoDetails")
    @Expose
    private List<CommonObjects> images = null;

    public String getCms_user() {
        return cms_user;
    }

    public void setCms_user(String cms_user) {
        this.cms_user = cms_user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<CommonObjects> getImages() {
        return images;
    }

    public void setImages(List<CommonObjects> images) {
        this.images = images;
    }
}
