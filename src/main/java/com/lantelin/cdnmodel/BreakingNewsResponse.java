/*
 * Breaking-news response that adds a string flag isBreaking and the entries under breakingData to
 * ResponseV1.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class BreakingNewsResponse extends ResponseV1 {
    @SerializedName("isBreaking")
    @Expose
    private String isBreaking;
    /**
     * These entries are CommonObjects, not the BreakingNews type that ArticleListingResponse uses.
     * The field is null when breakingData is missing.
     */
    @SerializedName("breakingData")
    @Expose
    private List<CommonObjects> breakingNews = null;

    public List<CommonObjects> getBreakingNews() {
        return breakingNews;
    }

    public void setBreakingNews(List<CommonObjects> breakingNews) {
        this.breakingNews = breakingNews;
    }

    public String getIsBreaking() {
        return isBreaking;
    }

    public void setIsBreaking(String isBreaking) {
        this.isBreaking = isBreaking;
    }
}
