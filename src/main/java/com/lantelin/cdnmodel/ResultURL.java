/*
 * Holds four result strings that Gson fills from keys matching the field names. It extends nothing
 * and stands as a nested object.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultURL {

    @SerializedName("resultStatus")
    @Expose
    private String resultStatus;
    @SerializedName("resultTitle")
    @Expose
    private String resultTitle;
    /**
     * resultURLs is one String, not a list, so several URLs would arrive as one piece of text.
     */
    @SerializedName("resultURLs")
    @Expose
    private String resultURLs;

    @SerializedName("resultStatusTitle")
    @Expose
    private String resultStatusTitle;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

    public String getResultURLs() {
        return resultURLs;
    }

    public void setResultURLs(String resultURLs) {
        this.resultURLs = resultURLs;
    }

    public String getResultStatusTitle() {
        return resultStatusTitle;
    }

    public void setResultStatusTitle(String resultStatusTitle) {
        this.resultStatusTitle = resultStatusTitle;
    }
}
