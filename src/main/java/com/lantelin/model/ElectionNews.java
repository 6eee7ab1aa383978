package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One state entry of the home page's election news.
 */
public class ElectionNews {

    /**
     * Lower-case "statename", as the feed spells it; null when absent.
     */
    @SerializedName("statename")
    @Expose
    private String statename;

    public String getStatename() {
        return statename;
    }
}
