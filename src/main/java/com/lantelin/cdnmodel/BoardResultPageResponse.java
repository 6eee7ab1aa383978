/*
 * Response for the board results page. It extends ResponseV1 and adds an active flag, a page
 * title, a blink image URL, and the boards as BoardListingData entries.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class BoardResultPageResponse extends ResponseV1 {
    /**
     * The active flag arrives as a string, not a boolean, so callers must compare it as text; this
     * class does not define which values count as active.
     */
    @SerializedName("isBoardResultActive")
    @Expose
    private String isBoardResultActive;
    @SerializedName("pageTitle")
    @Expose
    private String pageTitle;
    @SerializedName("blinkImgUrl")
    @Expose
    private String blinkImgUrl;
    /**
     * Null when boardlisting is absent from the JSON.
     */
    @SerializedName("boardlisting")
    @Expose
    private List<BoardListingData> boardlisting = null;

    public String getBlinkImgUrl() {
        return blinkImgUrl;
    }

    public void setBlinkImgUrl(String blinkImgUrl) {
        this.blinkImgUrl = blinkImgUrl;
    }

    public String getIsBoardResultActive() {
        return isBoardResultActive;
    }

    public void setIsBoardResultActive(String isBoardResultActive) {
        this.isBoardResultActive = isBoardResultActive;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public List<BoardListingData> getBoardlisting() {
        return boardlisting;
    }

    public void setBoardlisting(List<BoardListingData> boardlisting) {
        this.boardlisting = boardlisting;
    }
}
