/*
 * Full article payload. It extends CommonObjects, so it has every field of a listing item plus the
 * next story, related stories, provider, image caption, tag keywords and the heading for related
 * stories. Gson fills the inherited and the declared fields from the same JSON object. The next
 * story and the related entries also use CommonObjects, so one type covers both an article and its
 * neighbours.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleDetailResponse extends CommonObjects {
    /**
     * The key nextStory fills the field nextStoryData. It is null when the article has no next
     * story.
     */
    @SerializedName("nextStory")
    @Expose
    private CommonObjects nextStoryData = null;
    /**
     * Null when relatedStories is missing, so check it before iterating.
     */
    @SerializedName("relatedStories")
    @Expose
    private List<CommonObjects> relatedStories = null;
    @SerializedName("storyProvider")
    @Expose
    private String storyProvider;
    @SerializedName("storyImgCaption")
    @Expose
    private String storyImgCaption;
    /**
     * All keywords arrive as one string; this class does not split them.
     */
    @SerializedName("storyTagKeywords")
    @Expose
    private String storyTagKeywords;
    @SerializedName("relatedStoryHeading")
    @Expose
    private String relatedStoryHeading;

    public CommonObjects getNextStoryData() {
        return nextStoryData;
    }

    public void setNextStoryData(CommonObjects nextStoryData) {
        this.nextStoryData = nextStoryData;
    }

    public String getStoryProvider() {
        return storyProvider;
    }

    public void setStoryProvider(String storyProvider) {
        this.storyProvider = storyProvider;
    }

    public String getStoryImgCaption() {
        return storyImgCaption;
    }

    public void setStoryImgCaption(String storyImgCaption) {
        this.storyImgCaption = storyImgCaption;
    }

    public String getStoryTagKeywords() {
        return storyTagKeywords;
    }

    public void setStoryTagKeywords(String storyTagKeywords) {
        this.storyTagKeywords = storyTagKeywords;
    }

    public String getRelatedStoryHeading() {
        return relatedStoryHeading;
    }

    public void setRelatedStoryHeading(String relatedStoryHeading) {
        this.relatedStoryHeading = relatedStoryHeading;
    }

    public List<CommonObjects> getRelatedStories() {
        return relatedStories;
    }

    public void setRelatedStories(List<CommonObjects> relatedStories) {
        this.relatedStories = relatedStories;
    }
}
