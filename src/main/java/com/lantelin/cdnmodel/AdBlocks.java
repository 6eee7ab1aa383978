/*
 * Gson model holding five ad placement slots, read from the JSON keys top, top2, middile, middile2
 * and bottom. Every slot has the same AdplacementTop type. A slot stays null when its key is
 * missing, so callers must null-check each getter.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdBlocks {
    @SerializedName("top")
    @Expose
    private AdplacementTop adplacementTop = null;
    @SerializedName("top2")
    @Expose
    private AdplacementTop adplacementTop2 = null;
    /**
     * The key is spelled "middile", and the field and accessor names follow that spelling;
     * changing the key string would leave this field unfilled.
     */
    @SerializedName("middile")
    @Expose
    private AdplacementTop adplacementMiddile = null;
    @SerializedName("middile2")
    @Expose
    private AdplacementTop adplacementMiddile2 = null;
    @SerializedName("bottom")
    @Expose
    private AdplacementTop adplacementBottom = null;

    public AdplacementTop getAdplacementTop() {
        return adplacementTop;
    }

    public void setAdplacementTop(AdplacementTop adplacementTop) {
        this.adplacementTop = adplacementTop;
    }

    public AdplacementTop getAdplacementTop2() {
        return adplacementTop2;
    }

    public void setAdplacementTop2(AdplacementTop adplacementTop2) {
        this.adplacementTop2 = adplacementTop2;
    }

    public AdplacementTop getAdplacementMiddile() {
        return adplacementMiddile;
    }

    public void setAdplacementMiddile(AdplacementTop adplacementMiddile) {
        this.adplacementMiddile = adplacementMiddile;
    }

    public AdplacementTop getAdplacementMiddile2() {
        return adplacementMiddile2;
    }

    public void setAdplacementMiddile2(AdplacementTop adplacementMiddile2) {
        this.adplacementMiddile2 = adplacementMiddile2;
    }

    public AdplacementTop getAdplacementBottom() {
        return adplacementBottom;
    }

    public void setAdplacementBottom(AdplacementTop adplacementBottom) {
        this.adplacementBottom = adplacementBottom;
    }
}
