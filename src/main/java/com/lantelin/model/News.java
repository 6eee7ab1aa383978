/*
 * Holds one news story that Gson decodes from a JSON object, and offers plain getters and setters
 * for callers. Each field is bound to a snake_case JSON key through @SerializedName. Every field
 * is a String, so ids, dates and the comment count arrive as text and any parsing is left to the
 * caller. A key missing from the payload leaves its field null, so any getter can return null.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {
    @SerializedName("story_id")
    @Expose
    private String storyId;
    @SerializedName("story_title")
    @Expose
    private String storyTitle;
    @SerializedName("story_provider")
    @Expose
    private String storyProvider;
    @SerializedName("story_date")
    @Expose
    private String storyDate;
    @SerializedName("story_imgpath")
    @Expose
    private String storyImgpath;
    /**
     * This value comes from its own key, story_imgpath1, separate from storyImgpath, so either one
     * can be set while the other is null.
     */
    @SerializedName("story_imgpath1")
    @Expose
    private String storyImgpath1;

    @SerializedName("story_cat_id")
    @Expose
    private String storyCatId;
    @SerializedName("story_subcat_id")
    @Expose
    private String storySubcatId;
    /**
     * This field holds a count but is stored as a String. Gson's String adapter also accepts a
     * bare JSON number here, so a caller that needs arithmetic must parse the value and handle
     * text that is not numeric.
     */
    @SerializedName("story_comment_count")
    @Expose
    private String storyCommentCount;
    @SerializedName("story_cat_name")
    @Expose
    private String storyCatName;
    @SerializedName("story_video")
    @Expose
    private String storyVideo;

    @SerializedName("story_description")
    @Expose
    private String storyDescription;
    @SerializedName("share_content")
    @Expose
    private String shareContent;


    public String getStoryImgpath1() {
        return storyImgpath1;
    }

    public void setStoryImgpath1(String storyImgpath1) {
        this.storyImgpath1 = storyImgpath1;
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

    public String getStoryProvider() {
        return storyProvider;
    }

    public void setStoryProvider(String storyProvider) {
        this.storyProvider = storyProvider;
    }

    public String getStoryDate() {
        return storyDate;
    }

    public void setStoryDate(String storyDate) {
        this.storyDate = storyDate;
    }

    public String getStoryImgpath() {
        return storyImgpath;
    }

    public void setStoryImgpath(String storyImgpath) {
        this.storyImgpath = storyImgpath;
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

    public String getStoryCommentCount() {
        return storyCommentCount;
    }

    public void setStoryCommentCount(String storyCommentCount) {
        this.storyCommentCount = storyCommentCount;
    }

    public String getStoryCatName() {
        return storyCatName;
    }

    public void setStoryCatName(String storyCatName) {
        this.storyCatName = storyCatName;
    }

    public String getStoryVideo() {
        return storyVideo;
    }

    public void setStoryVideo(String storyVideo) {
        this.storyVideo = storyVideo;
    }

    public String getStoryDescription() {
        return storyDescription;
    }

    public void setStoryDescription(String storyDescription) {
        this.storyDescription = storyDescription;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
