/*
 * Gson model for one breaking-news ticker entry, holding a title, id, type, date, URL and
 * read-more flag, all as strings.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BreakingNews {
    @SerializedName("wapTitle")
    @Expose
    private String wapTitle;
    /**
     * The key storyId fills the field tickerId, so getTickerId returns the story id from the JSON.
     */
    @SerializedName("storyId")
    @Expose
    private String tickerId;
    @SerializedName("storyType")
    @Expose
    private String storyType;
    /**
     * The date stays an unparsed string; any parsing or formatting falls to the caller.
     */
    @SerializedName("storyDate")
    @Expose
    private String storyDate;
    @SerializedName("storyUrl")
    @Expose
    private String storyUrl;
    /**
     * Read-more is a string flag rather than a boolean, so callers compare it as text.
     */
    @SerializedName("isReadMore")
    @Expose
    private String isReadMore;

    public String getTickerId() {
        return tickerId;
    }

    public void setTickerId(String tickerId) {
        this.tickerId = tickerId;
    }

    public String getWapTitle() {
        return wapTitle;
    }

    public void setWapTitle(String wapTitle) {
        this.wapTitle = wapTitle;
    }

    public String getStoryType() {
        return storyType;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public String getStoryDate() {
        return storyDate;
    }

    public void setStoryDate(String storyDate) {
        this.storyDate = storyDate;
    }

    public String getStoryUrl() {
        return storyUrl;
    }

    public void setStoryUrl(String storyUrl) {
        this.storyUrl = storyUrl;
    }

    public String getIsReadMore() {
        return isReadMore;
    }

    public void setIsReadMore(String isReadMore) {
        this.isReadMore = isReadMore;
    }
}
