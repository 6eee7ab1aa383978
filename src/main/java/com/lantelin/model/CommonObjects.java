/*
 * Shared Gson model for story-like items, used as the article detail's news entry, its related
 * stories and the home page's section and contest lists. Each string field binds to a JSON key
 * through @SerializedName, so one class serves payloads that fill different subsets of keys, and
 * any key a payload lacks leaves its field null. No field is parsed or validated: counts, ids and
 * dates remain text.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonObjects {

    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("ticker_title")
    private String tickerTitle;

    public String getStory_img_caption() {
        return story_img_caption;
    }

    public void setStory_img_caption(String story_img_caption) {
        this.story_img_caption = story_img_caption;
    }

    /**
     * story_img_caption keeps its underscore form in the Java field and accessors, matching the
     * key directly.
     */
    @Expose
    @SerializedName("story_img_caption")
    private String story_img_caption;

    public String getTickerTitle() {
        return tickerTitle;
    }

    public void setTickerTitle(String tickerTitle) {
        this.tickerTitle = tickerTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("date_time")
    private String date_time;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    /**
     * Two separate keys, type and storyType, are read into two fields; neither is derived from the
     * other.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getStoryType() {
        return storyType;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    @Expose
    @SerializedName("storyType")
    private String storyType;

    public String getStoryProvider() {
        return storyProvider;
    }

    public void setStoryProvider(String storyProvider) {
        this.storyProvider = storyProvider;
    }

    @Expose
    @SerializedName("story_provider")
    private String storyProvider;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * contest_id and contest_img_app let contest entries, such as HomePageResponse's contestData,
     * reuse this class alongside story items.
     */
    @SerializedName("contest_id")
    @Expose
    private String contest_id;

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public String getContest_img_app() {
        return contest_img_app;
    }

    public void setContest_img_app(String contest_img_app) {
        this.contest_img_app = contest_img_app;
    }

    @SerializedName("contest_img_app")
    @Expose
    private String contest_img_app;


    @SerializedName("story_cap")
    @Expose
    private String storyCap;
    /**
     * A count kept as a string; any arithmetic needs a parse that can fail on null, empty or
     * non-numeric text.
     */
    @SerializedName("story_comment_count")
    @Expose
    private String storyCommentCount;
    @SerializedName("story_description")
    @Expose
    private String storyDescription;
    @SerializedName("story_id")
    @Expose
    private String storyId;
    /**
     * Separate from title: story_title and title are distinct keys, so an item may fill either,
     * both or neither.
     */
    @SerializedName("story_title")
    @Expose
    private String storyTitle;
    @SerializedName("story_video")
    @Expose
    private String storyVideo;
    /**
     * Like date_time, an unparsed string; the two keys are read independently.
     */
    @SerializedName("story_date")
    @Expose
    private String storyDate;
    @SerializedName("story_cat_id")
    @Expose
    private String storyCatId;
    @SerializedName("story_subcat_id")
    @Expose
    private String storySubcatId;
    @SerializedName("story_hindi_name")
    @Expose
    private String storyHindiName;
    /**
     * Stored as given; no URL validation or resolution happens here.
     */
    @SerializedName("story_url")
    @Expose
    private String storyUrl;
    /**
     * Four image paths come from story_imgpath and its numbered variants 1 to 3; each is
     * independent and may be null.
     */
    @SerializedName("story_imgpath")
    @Expose
    private String storyImgpath;
    @SerializedName("story_imgpath1")
    @Expose
    private String storyImgpath1;
    @SerializedName("story_imgpath2")
    @Expose
    private String storyImgpath2;
    @SerializedName("story_imgpath3")
    @Expose
    private String storyImgpath3;
    @Expose
    @SerializedName("share_content")
    private String shareContent;

    /**
     * Getters return the stored value as is, including null for absent keys, and substitute no
     * defaults.
     */
    public String getStoryCap() {
        return storyCap;
    }

    public void setStoryCap(String storyCap) {
        this.storyCap = storyCap;
    }

    public String getStoryCommentCount() {
        return storyCommentCount;
    }

    public void setStoryCommentCount(String storyCommentCount) {
        this.storyCommentCount = storyCommentCount;
    }

    public String getStoryDescription() {
        return storyDescription;
    }

    public void setStoryDescription(String storyDescription) {
        this.storyDescription = storyDescription;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public String getStoryVideo() {
        return storyVideo;
    }

    public void setStoryVideo(String storyVideo) {
        this.storyVideo = storyVideo;
    }

    public String getStoryDate() {
        return storyDate;
    }

    public void setStoryDate(String storyDate) {
        this.storyDate = storyDate;
    }

    public String getStoryCatId() {
        return storyCatId;
    }

    public void setStoryCatId(String storyCatId) {
        this.storyCatId = storyCatId;
    }

    public String getStorySubcatId() {
        return storySubcatId;
    }

    public void setStorySubcatId(String storySubcatId) {
        this.storySubcatId = storySubcatId;
    }

    public String getStoryHindiName() {
        return storyHindiName;
    }

    public void setStoryHindiName(String storyHindiName) {
        this.storyHindiName = storyHindiName;
    }

    public String getStoryUrl() {
        return storyUrl;
    }

    public void setStoryUrl(String storyUrl) {
        this.storyUrl = storyUrl;
    }

    public String getStoryImgpath() {
        return storyImgpath;
    }

    public void setStoryImgpath(String storyImgpath) {
        this.storyImgpath = storyImgpath;
    }

    public String getStoryImgpath1() {
        return storyImgpath1;
    }

    public void setStoryImgpath1(String storyImgpath1) {
        this.storyImgpath1 = storyImgpath1;
    }

    public String getStoryImgpath2() {
        return storyImgpath2;
    }

    public void setStoryImgpath2(String storyImgpath2) {
        this.storyImgpath2 = storyImgpath2;
    }

    public String getStoryImgpath3() {
        return storyImgpath3;
    }

    public void setStoryImgpath3(String storyImgpath3) {
        this.storyImgpath3 = storyImgpath3;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
