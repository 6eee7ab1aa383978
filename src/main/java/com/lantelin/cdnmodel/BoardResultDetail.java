/*
 * Gson model for the top of a board result page: a banner image URL, the header text and a listing
 * value, all read as strings.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BoardResultDetail {
    @SerializedName("boardBannerImageURL")
    @Expose
    private String boardBannerImageURL;
    @SerializedName("boardResultHeader")
    @Expose
    private String boardResultHeader;
    /**
     * The listing is a single string, not a list of entries; this class does no parsing of it.
     */
    @SerializedName("boardResultListing")
    @Expose
    private String boardResultListing;

    public String getBoardResultListing() {
        return boardResultListing;
    }

    public void setBoardResultListing(String boardResultListing) {
        this.boardResultListing = boardResultListing;
    }

    public String getBoardResultHeader() {
        return boardResultHeader;
    }

    public void setBoardResultHeader(String boardResultHeader) {
        this.boardResultHeader = boardResultHeader;
    }

    public String getBoardBannerImageURL() {
        return boardBannerImageURL;
    }

    public void setBoardBannerImageURL(String boardBannerImageURL) {
        this.boardBannerImageURL = boardBannerImageURL;
    }


}
