/*
 * Adds a contest image string and a list of per-user scores to the ResponseV1 fields. Both bind
 * through @SerializedName and stay null when absent.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.model.UserContast;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class ScoreBoardResponse extends ResponseV1 {

    @SerializedName("contest_img_app")
    @Expose
    private String contest_img_app;

    @SerializedName("usersScrores")
    @Expose
    private List<UserContast> usersScrores = null;

    public String getContest_img_app() {
        return contest_img_app;
    }

    public void setContest_img_app(String contest_img_app) {
        this.contest_img_app = contest_img_app;
    }

    public List<UserContast> getUsersScrores() {
        return usersScrores;
    }

    public void setUsersScrores(List<UserContast> usersScrores) {
        this.usersScrores = usersScrores;
    }
}
