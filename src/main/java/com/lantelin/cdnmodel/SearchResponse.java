/*
 * Splits a search result into news, photo and video lists of the same CommonObjects type, plus an
 * ad unit block, on top of ResponseV1. An absent key leaves its field null, so an empty search
 * does not surely give empty lists.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class SearchResponse extends ResponseV1 {

    @SerializedName("adTagsUnit")
    @Expose
    private CommonAdunits commonAdunits = null;

    @SerializedName("news")
    @Expose
    private List<CommonObjects> news = null;
    /**
     * The photos key feeds the field named gallery, so getGallery returns the photo results.
     * Search by the JSON key, not the Java name.
     */
    @SerializedName("photos")
    @Expose
    private List<CommonObjects> gallery = null;
    @SerializedName("videos")
    @Expose
    private List<CommonObjects> videos = null;

    public CommonAdunits getCommonAdunits() {
        return commonAdunits;
    }

    public void setCommonAdunits(CommonAdunits commonAdunits) {
        this.commonAdunits = commonAdunits;
    }

    public List<CommonObjects> getNews() {
        return news;
    }

    public void setNews(List<CommonObjects> news) {
        this.news = news;
    }

    public List<CommonObjects> getGallery() {
        return gallery;
    }

    public void setGallery(List<CommonObjects> gallery) {
        this.gallery = gallery;
    }

    public List<CommonObjects> getVideos() {
        return videos;
    }

    public void setVideos(List<CommonObjects> videos) {
        this.videos = videos;
    }

}
