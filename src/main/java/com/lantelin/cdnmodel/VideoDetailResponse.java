/*
 * Holds one video detail object, an ad unit block and a list of recommended videos, all parsed by
 * Gson on top of the ResponseV1 fields.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class VideoDetailResponse extends ResponseV1 {

    /**
     * The videoDetail key feeds the field named videoNews, so getVideoNews returns the video being
     * shown. It is a single CommonObjects, not a list.
     */
    @SerializedName("videoDetail")
    @Expose
    private CommonObjects videoNews;
    @SerializedName("adTagsUnit")
    @Expose
    private CommonAdunits commonAdunits = null;
    /**
     * recoVideos maps to recoVideo, and the list stays null, not empty, when the key is missing.
     */
    @SerializedName("recoVideos")
    @Expose
    private List<CommonObjects> recoVideo = null;

    public CommonAdunits getCommonAdunits() {
        return commonAdunits;
    }

    public void setCommonAdunits(CommonAdunits commonAdunits) {
        this.commonAdunits = commonAdunits;
    }

    public CommonObjects getVideoNews() {
        return videoNews;
    }

    public void setVideoNews(CommonObjects videoNews) {
        this.videoNews = videoNews;
    }

    public List<CommonObjects> getRecoVideo() {
        return recoVideo;
    }

    public void setRecoVideo(List<CommonObjects> recoVideo) {
        this.recoVideo = recoVideo;
    }

}
