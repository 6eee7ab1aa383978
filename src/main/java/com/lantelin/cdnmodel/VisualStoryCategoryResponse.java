package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list item, not a response: one visual-story category with its stories.
 */
public class VisualStoryCategoryResponse {

    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    /**
     * Null when the key is missing.
     */
    @SerializedName("categoryStories")
    @Expose
    private List<CommonObjects> categoryStories = null;

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * The parsed list itself, not a copy, so changes through it stay on this category.
     */
    public List<CommonObjects> getCategoryStories() {
        return categoryStories;
    }
}
