/*
 * Gson model that pairs a state name with the election stories listed under it, each story held as
 * CommonObjects.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllStateList {
    @SerializedName("stateName")
    @Expose
    private String stateName;
    /**
     * Stays null, not empty, when the JSON omits stateElectionStories.
     */
    @SerializedName("stateElectionStories")
    @Expose
    private List<CommonObjects> stateElectionStories = null;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public List<CommonObjects> getStateElectionStories() {
        return stateElectionStories;
    }

    public void setStateElectionStories(List<CommonObjects> stateElectionStories) {
        this.stateElectionStories = stateElectionStories;
    }



}
