/*
 * Extends ResponseV1 with a categoryData array, with each element bound by Gson into a
 * VisualStoryCategoryResponse.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class ElectionPageResponse extends ResponseV1 {


    public List<VisualStoryCategoryResponse> getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(List<VisualStoryCategoryResponse> categoryData) {
        this.categoryData = categoryData;
    }

    /**
     * Remains null when the payload has no categoryData key, so callers must check before
     * iterating.
     */
    @SerializedName("categoryData")
    @Expose
    private List<VisualStoryCategoryResponse> categoryData = null;
}
