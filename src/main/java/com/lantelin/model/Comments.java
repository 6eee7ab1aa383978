package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One comment (a group row) with its replies. Round-tripped through Gson between the list and the
 * reply screen, so the keys serve both directions.
 */
public class Comments {

    @SerializedName("commentId")
    @Expose
    private String commentId;
    /**
     * Fields are filled only by Gson; there are no setters, so a missing key leaves the field
     * null.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Counts are strings: they go straight to setText.
     */
    @SerializedName("likeCount")
    @Expose
    private String likeCount;
    /**
     * Same string form as likeCount. Null when the key is absent, which setText shows as empty.
     */
    @SerializedName("dislikeCount")
    @Expose
    private String dislikeCount;
    /**
     * Null when the comment has no replies key.
     */
    @SerializedName("repliesList")
    @Expose
    private List<Reply> repliesList = null;

    public String getCommentId() {
        return commentId;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getComment() {
        return comment;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getDislikeCount() {
        return dislikeCount;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<Reply> getRepliesList() {
        return repliesList;
    }
}
