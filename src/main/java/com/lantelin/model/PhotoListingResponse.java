/*
 * Adds three lists to ResponseV1, which Gson decodes from the photo_news, video_news and
 * breaking_news keys of one response. Each list stays null when its key is missing, so callers
 * must check it before iterating.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class PhotoListingResponse extends ResponseV1 {

    @SerializedName("photo_news")
    @Expose
    private List<CommonObjects> photoNews = null;
    @SerializedName("video_news")
    @Expose
    private List<CommonObjects> videoNews = null;
    @SerializedName("breaking_news")
    @Expose
    private List<BreakingNews> breakingNews = null;

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes is seen by every
     * later reader of this response.
     */
    public List<CommonObjects> getVideoNews() {
        return videoNews;
    }

    public void setVideoNews(List<CommonObjects> videoNews) {
        this.videoNews = videoNews;
    }

    public List<BreakingNews> getBreakingNews() {
        return breakingNews;
    }

    public void setBreakingNews(List<BreakingNews> breakingNews) {
        this.breakingNews = breakingNews;
    }

    public List<CommonObjects> getPhotoNews() {
        return photoNews;
    }

    public void setPhotoNews(List<CommonObjects> photoNews) {
        this.photoNews = photoNews;
    }

}
