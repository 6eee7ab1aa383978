/*
 * Gson-mapped response for one article: the news item itself, a list of related stories, two flag
 * strings and a keyword list, on top of whatever ResponseV1 carries. Each field binds to its JSON
 * key through @SerializedName, so a Java name may differ from its key.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class ArticleDetailResponse extends ResponseV1 {

    @SerializedName("news")
    @Expose
    private CommonObjects news;

    public List<CommonObjects> getRelated_story() {
        return related_story;
    }

    public void setRelated_story(List<CommonObjects> related_story) {
        this.related_story = related_story;
    }

    /**
     * Stays null when the key is missing from the JSON, so callers must null-check before
     * iterating.
     */
    @SerializedName("related_story")
    @Expose
    private List<CommonObjects> related_story = null;

    @SerializedName("isRelateStory")
    @Expose
    private String isRelateStory;

    /**
     * The key is matched literally, spelling and case included, so it must equal what the server
     * sends.
     */
    @SerializedName("isRelategTag")
    @Expose
    private String isRelategTag;

    @SerializedName("story_keywords")
    @Expose
    private List<StoryKeyword> storyKeywords = null;

    public String getIsRelateStory() {
        return isRelateStory;
    }

    public void setIsRelateStory(String isRelateStory) {
        this.isRelateStory = isRelateStory;
    }

    public CommonObjects getNews() {
        return news;
    }

    public void setNews(CommonObjects news) {
        this.news = news;
    }

    public String getIsRelategTag() {
        return isRelategTag;
    }

    public void setIsRelategTag(String isRelategTag) {
        this.isRelategTag = isRelategTag;
    }

    public List<StoryKeyword> getStoryKeywords() {
        return storyKeywords;
    }

    public void setStoryKeywords(List<StoryKeyword> storyKeywords) {
        this.storyKeywords = storyKeywords;
    }
}
