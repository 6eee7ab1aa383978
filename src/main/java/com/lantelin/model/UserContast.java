/*
 * Holds one contest that Gson decodes, with its descriptive text, start and end dates, image path,
 * a nested list of ContastQuestions, and a username with a score. Most Java field names repeat
 * their JSON keys; the exceptions are contastQuestions and scorePoints, whose keys differ. All
 * scalar values are Strings, and any key missing from the payload leaves its field null.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.cdnmodel.ContastQuestions;

import java.util.List;

public class UserContast {

    @SerializedName("contest_id")
    @Expose
    private String contest_id;
    @SerializedName("contest_title")
    @Expose
    private String contest_title;
    @SerializedName("contest_desc")
    @Expose
    private String contest_desc;
    @SerializedName("contest_policy")
    @Expose
    private String contest_policy;
    /**
     * The start and end dates are kept as raw strings and nothing here parses or compares them, so
     * any check that the start comes before the end must happen in the caller.
     */
    @SerializedName("contest_sdate")
    @Expose
    private String contest_sdate;
    @SerializedName("contest_edate")
    @Expose
    private String contest_edate;
    @SerializedName("contest_img_app")
    @Expose
    private String contest_img_app;
    @SerializedName("created_on")
    @Expose
    private String created_on;
    /**
     * This list is decoded from the key question, and Gson builds each ContastQuestions element in
     * turn. When the key is missing, the list stays null rather than empty.
     */
    @SerializedName("question")
    @Expose
    private List<ContastQuestions> contastQuestions = null;

    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Gson reads this field only from the exact key scrore, so a payload using any other key
     * leaves scorePoints null. The value is a String, so a numeric score must be parsed before it
     * is used.
     */
    @SerializedName("scrore")
    @Expose
    private String scorePoints;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getScorePoints() {
        return scorePoints;
    }

    public void setScorePoints(String scorePoints) {
        this.scorePoints = scorePoints;
    }

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public String getContest_title() {
        return contest_title;
    }

    public void setContest_title(String contest_title) {
        this.contest_title = contest_title;
    }

    public String getContest_desc() {
        return contest_desc;
    }

    public void setContest_desc(String contest_desc) {
        this.contest_desc = contest_desc;
    }

    public String getContest_policy() {
        return contest_policy;
    }

    public void setContest_policy(String contest_policy) {
        this.contest_policy = contest_policy;
    }

    public String getContest_sdate() {
        return contest_sdate;
    }

    public void setContest_sdate(String contest_sdate) {
        this.contest_sdate = contest_sdate;
    }

    public String getContest_edate() {
        return contest_edate;
    }

    public void setContest_edate(String contest_edate) {
        this.contest_edate = contest_edate;
    }

    public String getContest_img_app() {
        return contest_img_app;
    }

    public void setContest_img_app(String contest_img_app) {
        this.contest_img_app = contest_img_app;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public List<ContastQuestions> getContastQuestions() {
        return contastQuestions;
    }

    public void setContastQuestions(List<ContastQuestions> contastQuestions) {
        this.contastQuestions = contastQuestions;
    }
}
