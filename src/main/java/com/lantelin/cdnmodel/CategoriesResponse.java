package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

/**
 * My-news feed: one Category (with its news) per chosen category, under the generic "data" key.
 */
public class CategoriesResponse extends ResponseV1 {

    /**
     * Null when "data" is absent.
     */
    @SerializedName("data")
    @Expose
    private List<Category> data = null;

    /**
     * Returns the parsed list itself, not a copy, so edits through it change this response.
     */
    public List<Category> getData() {
        return data;
    }
}
