/*
 * Extends ResponseV1 with a contest page payload: a list of UserContast entries bound from the key
 * data, and an isPlayed flag kept as text.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.model.UserContast;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class ContastPageResponse extends ResponseV1 {
    public List<UserContast> getUserContasts() {
        return userContasts;
    }

    public void setUserContasts(List<UserContast> userContasts) {
        this.userContasts = userContasts;
    }

    /**
     * Starts null and stays null when data is absent, so check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<UserContast> userContasts = null;

    @SerializedName("isPlayed")
    @Expose
    private String isPlayed;

    public String getIsPlayed() {
        return isPlayed;
    }

    public void setIsPlayed(String isPlayed) {
        this.isPlayed = isPlayed;
    }
}
