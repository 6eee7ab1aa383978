/*
 * Gson model for one board in a results listing: logo URL, state id, board name, description, a
 * common URL, and a list of ResultURL entries. The snake_case field names match their JSON keys
 * one to one.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoardListingData {
    @SerializedName("logoImageUrl")
    @Expose
    private String logoImageUrl;
    /**
     * The id arrives as a string, so comparing it with numeric ids requires parsing.
     */
    @SerializedName("state_id")
    @Expose
    private String state_id;
    @SerializedName("board_name")
    @Expose
    private String board_name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("board_common_url")
    @Expose
    private String board_common_url;
    /**
     * Null rather than empty when resultUrls is missing, so iterate only after a null check.
     */
    @SerializedName("resultUrls")
    @Expose
    private List<ResultURL> resultUrls = null;

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBoard_common_url() {
        return board_common_url;
    }

    public void setBoard_common_url(String board_common_url) {
        this.board_common_url = board_common_url;
    }

    public List<ResultURL> getResultUrls() {
        return resultUrls;
    }

    public void setResultUrls(List<ResultURL> resultUrls) {
        this.resultUrls = resultUrls;
    }

}
