/*
 * Gson model of a reply. Unlike Comments, it has no id and no replies, and it reads its counts
 * from snake_case keys.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reply to a comment (a child row).
 */
public class Reply {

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
     * Compared with "" unchecked, so the key must be present.
     */
    @SerializedName("like_count")
    @Expose
    private String like_count;
    /**
     * Like like_count, this is read from a snake_case key, so a camelCase "dislikeCount" in the
     * JSON would leave it null.
     */
    @SerializedName("dislike_count")
    @Expose
    private String dislike_count;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getComment() {
        return comment;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getDislike_count() {
        return dislike_count;
    }
}
