/*
 * Gson model for one election candidate: id, party, state id, constituency, image, name, story
 * URL, and the result as status text, status code and colour. Every value, ids and colour
 * included, arrives as a string, and any missing key leaves its field null. The getters and
 * setters only read and write fields, with no checks or conversion.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CandidateData {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("party_name")
    @Expose
    private String party_name;
    /**
     * The state id is a string, so matching it against numeric ids elsewhere requires parsing.
     */
    @SerializedName("state_id")
    @Expose
    private String state_id;
    @SerializedName("constituency_name")
    @Expose
    private String constituency_name;
    @SerializedName("candidate_image")
    @Expose
    private String candidate_image;
    @SerializedName("candidate_name")
    @Expose
    private String candidate_name;
    @SerializedName("story_url")
    @Expose
    private String story_url;
    @SerializedName("result_status")
    @Expose
    private String result_status;
    /**
     * The key result_color_code fills the field color, so getColor returns that code. The other
     * fields keep their JSON key names.
     */
    @SerializedName("result_color_code")
    @Expose
    private String color;
    /**
     * The status code comes from a different key than result_status, and this class does nothing
     * to keep the two consistent.
     */
    @SerializedName("result_status_code")
    @Expose
    private String result_status_code;

    public String getResult_status_code() {
        return result_status_code;
    }

    public void setResult_status_code(String result_status_code) {
        this.result_status_code = result_status_code;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getConstituency_name() {
        return constituency_name;
    }

    public void setConstituency_name(String constituency_name) {
        this.constituency_name = constituency_name;
    }

    public String getCandidate_image() {
        return candidate_image;
    }

    public void setCandidate_image(String candidate_image) {
        this.candidate_image = candidate_image;
    }

    public String getCandidate_name() {
        return candidate_name;
    }

    public void setCandidate_name(String candidate_name) {
        this.candidate_name = candidate_name;
    }

    public String getStory_url() {
        return story_url;
    }

    public void setStory_url(String story_url) {
        this.story_url = story_url;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }


    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
