/*
 * Category listing response. It extends ResponseV1 and adds a breaking-news ticker list, the
 * category's stories and the page's ad units.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class ArticleListingResponse extends ResponseV1 {
    @SerializedName("breakingNews")
    @Expose
    private List<BreakingNews> breakingNews = null;
    /**
     * Stories are read from the key categoryData but exposed as news. The field is null when the
     * key is absent.
     */
    @SerializedName("categoryData")
    @Expose
    private List<CommonObjects> news = null;
    @SerializedName("adTagsUnit")
    @Expose
    private CommonAdunits commonAdunits = null;

    public CommonAdunits getCommonAdunits() {
        return commonAdunits;
    }

    public void setCommonAdunits(CommonAdunits commonAdunits) {
        this.commonAdunits = commonAdunits;
    }

    public List<BreakingNews> getBreakingNews() {
        return breakingNews;
    }

    public void setBreakingNews(List<BreakingNews> breakingNews) {
        this.breakingNews = breakingNews;
    }

    public List<CommonObjects> getNews() {
        return news;
    }

    public void setNews(List<CommonObjects> news) {
        this.news = news;
    }
}
