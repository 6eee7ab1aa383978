package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One menu / my-news category. Filled from the menu JSON, the my-news feed and the mynews table
 * (through the setters); subcategories and news are null when their keys are missing.
 */
public class Category {

    /**
     * Text, not a number, so ids must be compared with equals.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * "true" when the user picked this category for My News.
     */
    @SerializedName("isSelected")
    @Expose
    private String isSelected;
    /**
     * "false" hides the tab. Read without a null check, so the menu JSON must carry it.
     */
    @SerializedName("menu")
    @Expose
    private String menu;
    /**
     * "1" opens catUrl in a web page, "0" a native listing. Read without a null check.
     */
    @SerializedName("catType")
    @Expose
    private String catType;
    @SerializedName("catUrl")
    @Expose
    private String catUrl;
    @SerializedName("subCatname")
    @Expose
    private String subCatname;
    /**
     * Same type as the parent, so categories nest as deep as the JSON goes; null when the key is
     * missing.
     */
    @SerializedName("subcategories")
    @Expose
    private List<Category> subcategories = null;
    @SerializedName("news")
    @Expose
    private List<CommonObjects> news = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSelected() {
        return isSelected;
    }

    /**
     * Takes text, so store "true" or "false" and compare with equals, not as a boolean.
     */
    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getMenu() {
        return menu;
    }

    public String getCatType() {
        return catType;
    }

    public String getCatUrl() {
        return catUrl;
    }

    public String getSubCatname() {
        return subCatname;
    }

    public List<Category> getSubcategories() {
        return subcategories;
    }

    /**
     * Only the my-news feed fills this; a category from the menu JSON or the table may leave it
     * null.
     */
    public List<CommonObjects> getNews() {
        return news;
    }
}
