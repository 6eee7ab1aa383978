/*
 * One ticker entry read by Gson: five plain string fields with getter and setter pairs and no
 * logic, so dates and ids stay unparsed text.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BreakingNews {

    /**
     * The id comes from the story_id key, unlike the other four fields, which read ticker_ keys.
     */
    @SerializedName("story_id")
    @Expose
    private String tickerId;
    @SerializedName("ticker_title")
    @Expose
    private String tickerTitle;
    @SerializedName("ticker_type")
    @Expose
    private String tickerType;
    /**
     * Kept as the raw JSON string; no date parsing or format check happens here, so callers parse
     * it themselves.
     */
    @SerializedName("ticker_date")
    @Expose
    private String tickerDate;
    @SerializedName("ticker_story_url")
    @Expose
    private String tickerStoryUrl;

    public String getTickerId() {
        return tickerId;
    }

    public void setTickerId(String tickerId) {
        this.tickerId = tickerId;
    }

    public String getTickerTitle() {
        return tickerTitle;
    }

    public void setTickerTitle(String tickerTitle) {
        this.tickerTitle = tickerTitle;
    }

    public String getTickerType() {
        return tickerType;
    }

    public void setTickerType(String tickerType) {
        this.tickerType = tickerType;
    }

    public String getTickerDate() {
        return tickerDate;
    }

    public void setTickerDate(String tickerDate) {
        this.tickerDate = tickerDate;
    }

    public String getTickerStoryUrl() {
        return tickerStoryUrl;
    }

    public void setTickerStoryUrl(String tickerStoryUrl) {
        this.tickerStoryUrl = tickerStoryUrl;
    }
}
