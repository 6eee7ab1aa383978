/*
 * Holds one content item as Gson binds it from a JSON object: story, album and image text, video
 * paths, like, dislike and comment counters, contest, reporter and match fields. Every field is a
 * String, so counts and yes/no flags reach callers as text they must parse. Gson's String adapter
 * also accepts a JSON number or boolean and stores its text. A key absent from the payload leaves
 * its field null, because no field has an initializer. The class has no logic beyond paired
 * getters and setters, so an instance can be filled, read or changed in any order.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonObjects {

    @SerializedName("storyId")
    @Expose
    private String storyId;

    @SerializedName("storyDate")
    @Expose
    private String storyDate;

    /**
     * Kept as text rather than a boolean, so the exact JSON spelling reaches callers, and any test
     * of it must compare strings.
     */
    @SerializedName("storyIsVideo")
    @Expose
    private String storyIsVideo;

    @SerializedName("engCatName")
    @Expose
    private String engCatName;

    @SerializedName("storyType")
    @Expose
    private String storyType;

    @SerializedName("albumId")
    @Expose
    private String albumId;

    @SerializedName("albumName")
    @Expose
    private String albumName;

    @SerializedName("storyDescription")
    @Expose
    private String storyDescription;

    @SerializedName("wapTitle")
    @Expose
    private String wapTitle;

    @SerializedName("slugIntro")
    @Expose
    private String slugIntro;

    @SerializedName("storyUrl")
    @Expose
    private String storyUrl;

    @SerializedName("wapDesc")
    @Expose
    private String wapDesc;

    /**
     * adType carries neither annotation. When Gson is built with
     * excludeFieldsWithoutExposeAnnotation, this field is never read from or written to JSON and
     * stays null unless the setter is called. Otherwise Gson binds it under the key adType.
     */
    private String adType;

    @SerializedName("imageCaption")
    @Expose
    private String imageCaption;

    @SerializedName("imgPath")
    @Expose
    private String imgPath;

    @SerializedName("thumbPath")
    @Expose
    private String thumbPath;

    @SerializedName("colorCode")
    @Expose
    private String colorCode;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryDate() {
        return storyDate;
    }

    public void setStoryDate(String storyDate) {
        this.storyDate = storyDate;
    }

    public String getStoryIsVideo() {
        return storyIsVideo;
    }

    public void setStoryIsVideo(String storyIsVideo) {
        this.storyIsVideo = storyIsVideo;
    }

    public String getEngCatName() {
        return engCatName;
    }

    public void setEngCatName(String engCatName) {
        this.engCatName = engCatName;
    }

    public String getStoryType() {
        return storyType;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getStoryDescription() {
        return storyDescription;
    }

    public void setStoryDescription(String storyDescription) {
        this.storyDescription = storyDescription;
    }

    public String getWapTitle() {
        return wapTitle;
    }

    public void setWapTitle(String wapTitle) {
        this.wapTitle = wapTitle;
    }

    public String getSlugIntro() {
        return slugIntro;
    }

    public void setSlugIntro(String slugIntro) {
        this.slugIntro = slugIntro;
    }

    public String getStoryUrl() {
        return storyUrl;
    }

    public void setStoryUrl(String storyUrl) {
        this.storyUrl = storyUrl;
    }

    public String getWapDesc() {
        return wapDesc;
    }

    public void setWapDesc(String wapDesc) {
        this.wapDesc = wapDesc;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getImageCaption() {
        return imageCaption;
    }

    public void setImageCaption(String imageCaption) {
        this.imageCaption = imageCaption;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

//sharing
    @SerializedName("sharedContent")
    @Expose
    private String sharedContent;

    /**
     * sharedContent is bound from the key of the same name and is null when the payload omits it.
     */
    public String getSharedContent() {
        return sharedContent;
    }

    public void setSharedContent(String sharedContent) {
        this.sharedContent = sharedContent;
    }

//contast
    @SerializedName("contest_img_path")
    @Expose
    private String contest_img_app;
    @SerializedName("contest_id")
    @Expose
    private String contest_id;
    @SerializedName("cms_user")
    @Expose
    private String cms_user;

    public String getCms_user() {
        return cms_user;
    }

    public void setCms_user(String cms_user) {
        this.cms_user = cms_user;
    }

    /**
     * The JSON key is dailymotion_video_id, not the field name, and the field is declared further
     * down. Trace payloads by the key.
     */
    public String getDailymotion_vod_id() {
        return dailymotion_vod_id;
    }

    public void setDailymotion_vod_id(String dailymotion_vod_id) {
        this.dailymotion_vod_id = dailymotion_vod_id;
    }

    @SerializedName("dailymotion_video_id")
    @Expose
    private String dailymotion_vod_id;

    /**
     * Snake-case payload keys are mapped onto camelCase fields here and for reporter_image, so the
     * Java names do not match the JSON.
     */
    @SerializedName("reporter_name")
    @Expose
    private String reporterName;

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReporterImage() {
        return reporterImage;
    }

    public void setReporterImage(String reporterImage) {
        this.reporterImage = reporterImage;
    }

    @SerializedName("reporter_image")
    @Expose
    private String reporterImage;

    public String getPhaseTitle() {
        return phaseTitle;
    }

    public void setPhaseTitle(String phaseTitle) {
        this.phaseTitle = phaseTitle;
    }

    @SerializedName("phaseTitle")
    @Expose
    private String phaseTitle;

    @SerializedName("videoDuration")
    @Expose
    private String videoDuration;

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }


    /**
     * Returns the value bound from the key contest_img_path. The field is named contest_img_app,
     * so searching the payload for the field name finds nothing.
     */
    public String getContest_img_app() {
        return contest_img_app;
    }

    public void setContest_img_app(String contest_img_app) {
        this.contest_img_app = contest_img_app;
    }

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    @SerializedName("videoDislike")
    @Expose
    private String videoDislike;

    /**
     * Like videoLike and commentCount, this counter is text. Parse it before doing any arithmetic,
     * and expect null when the key is missing.
     */
    public String getVideoDislike() {
        return videoDislike;
    }

    public void setVideoDislike(String videoDislike) {
        this.videoDislike = videoDislike;
    }

    //Video Story
    @SerializedName("videoPath")
    @Expose
    private String videoPath;

    /**
     * These are alternate video URLs kept beside videoPath. Nothing in this class chooses among
     * them, so the caller decides which one to play.
     */
    @SerializedName("videoPath2G")
    @Expose
    private String videoPath2G;

    @SerializedName("videoPath3G")
    @Expose
    private String videoPath3G;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath2G() {
        return videoPath2G;
    }

    public void setVideoPath2G(String videoPath2G) {
        this.videoPath2G = videoPath2G;
    }

    public String getVideoPath3G() {
        return videoPath3G;
    }

    public void setVideoPath3G(String videoPath3G) {
        this.videoPath3G = videoPath3G;
    }

    //Like-Dislikes
    @SerializedName("videoLike")
    @Expose
    private String videoLike;

    public String getVideoLike() {
        return videoLike;
    }

    public void setVideoLike(String videoLike) {
        this.videoLike = videoLike;
    }

    /**
     * isLike and isDislike are bound independently, and nothing here stops both from being set at
     * once.
     */
    @SerializedName("isLike")
    @Expose
    private String isLike;

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    @SerializedName("isDislike")
    @Expose
    private String isDislike;

    public String getIsDislike() {
        return isDislike;
    }

    public void setIsDislike(String isDislike) {
        this.isDislike = isDislike;
    }

    /**
     * A missing key leaves null rather than "0", so code that shows or adds to this count must
     * handle null before parsing.
     */
    @SerializedName("commentCount")
    @Expose
    private String commentCount;

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

//Match Feed
    @SerializedName("matchFeedUrl")
    @Expose
    private String matchFeedUrl;

    public String getMatchFeedUrl() {
        return matchFeedUrl;
    }

    public void setMatchFeedUrl(String matchFeedUrl) {
        this.matchFeedUrl = matchFeedUrl;
    }

//Match Center
    @SerializedName("matchCenterUrl")
    @Expose
    private String matchCenterUrl;

    public String getMatchCenterUrl() {
        return matchCenterUrl;
    }

    public void setMatchCenterUrl(String matchCenterUrl) {
        this.matchCenterUrl = matchCenterUrl;
    }

    @SerializedName("matchID")
    @Expose
    private String matchID;

    public String getMatchID() {
        return matchID;
    }

    public void setMatchID(String matchID) {
        this.matchID = matchID;
    }

    /**
     * Bound from the key androidEnable. The Java name differs from the key, so use androidEnable
     * when matching server output.
     */
    @SerializedName("androidEnable")
    @Expose
    private String androidMatchStatus;

    public String getAndroidMatchStatus() {
        return androidMatchStatus;
    }

    public void setAndroidMatchStatus(String androidMatchStatus) {
        this.androidMatchStatus = androidMatchStatus;
    }
}
