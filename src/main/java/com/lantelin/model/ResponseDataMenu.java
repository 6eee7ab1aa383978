/*
 * Adds to ResponseV1 a category list that Gson can find under either of two keys, categories or
 * cateGories.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.cdnmodel.Category;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class ResponseDataMenu extends ResponseV1 {

    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    /**
     * Because Gson matches keys case-sensitively, this key is distinct from categories. Whichever
     * spelling a payload uses fills only its own field, so a caller that reads only the other
     * getter gets null.
     */
    @SerializedName("cateGories")
    @Expose
    private List<Category> cateGories = null;

    public List<Category> getCateGories() {
        return cateGories;
    }

    public void setCateGories(List<Category> cateGories) {
        this.cateGories = cateGories;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

}
