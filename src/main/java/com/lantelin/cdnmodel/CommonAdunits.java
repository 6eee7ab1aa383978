package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "adTagsUnit" block of a page. Screens read its adBlocks without null checks.
 */
public class CommonAdunits {

    @SerializedName("adBlocks")
    @Expose
    private AdBlocks adBlocks;

    /**
     * Null when "adBlocks" is missing from the page JSON.
     */
    public AdBlocks getAdBlocks() {
        return adBlocks;
    }
}
