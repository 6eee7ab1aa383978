/*
 * Holds one photo or video story that Gson decodes from a JSON object, with up to four image
 * paths, share text and a story link, all reached through plain getters and setters. Every field
 * is a String bound to its snake_case JSON key by @SerializedName, and a key missing from the
 * payload leaves its field null. Its fields overlap with News, but it adds storyImgpath2,
 * storyImgpath3, storyHindiName and storyUrl and leaves out the comment count and category name,
 * so the two types are not interchangeable.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoNews {
    @SerializedName("story_id")
    @Expose
    private String storyId;
    @SerializedName("story_title")
    @Expose
    private String storyTitle;
    @SerializedName("story_date")
    @Expose
    private String storyDate;
    /**
     * The four image paths come from four separate keys, story_imgpath through story_imgpath3, and
     * nothing falls back from one to another. For example, a story with two images returns null
     * from getStoryImgpath2 and getStoryImgpath3.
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

    @SerializedName("story_cat_id")
    @Expose
    private String storyCatId;
    @SerializedName("story_subcat_id")
    @Expose
    private String storySubcatId;
    /**
     * This value is bound to the key story_hindi_name. The annotation string, not the field name,
     * decides what Gson reads, and keys are matched case-sensitively.
     */
    @SerializedName("story_hindi_name")
    @Expose
    private String storyHindiName;
    @SerializedName("story_video")
    @Expose
    private String storyVideo;
    @SerializedName("story_description")
    @Expose
    private String storyDescription;
    @SerializedName("story_provider")
    @Expose
    private String storyProvider;
    @SerializedName("share_content")
    @Expose
    private String shareContent;
    /**
     * This value is read directly from story_url and stored as given; nothing here checks that it
     * is a well-formed link.
     */
    @SerializedName("story_url")
    @Expose
    private String storyUrl;

    public String getStoryProvider() {
        return storyProvider;
    }

    public void setStoryProvider(String storyProvider) {
        this.storyProvider = storyProvider;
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

    /**
     * The setters store the given value without any validation, so passing null clears a field in
     * the same way a missing JSON key would.
     */
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
