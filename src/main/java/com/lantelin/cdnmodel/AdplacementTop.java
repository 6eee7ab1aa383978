package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ad slot: the Ad Manager unit path and the slot height (250, 60, 100, 50 or 90).
 */
public class AdplacementTop {

    /**
     * Null when the key is missing.
     */
    @SerializedName("adUnit")
    @Expose
    private String adUnit;
    /**
     * Any height other than 250, 60, 100, 50 or 90 gives no ad size.
     */
    @SerializedName("adHeight")
    @Expose
    private int adHeight;

    public String getAdUnit() {
        return adUnit;
    }

    /**
     * 0 when "adHeight" is missing, which falls under the no-size case.
     */
    public int getAdHeight() {
        return adHeight;
    }
}
