/*
 * Carries a list of ElectionData rows and a list of live blog entries, extending ResponseV1. Each
 * list stays null when the body omits its key.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class StateLevelElectionData extends ResponseV1 {

    @SerializedName("ElectionData")
    @Expose
    private List<ElectionData> electionData = null;
    @SerializedName("liveBlogData")
    @Expose
    private List<CommonObjects> liveBlogData = null;

    public List<ElectionData> getElectionData() {
        return electionData;
    }

    public void setElectionData(List<ElectionData> electionData) {
        this.electionData = electionData;
    }

    public List<CommonObjects> getLiveBlogData() {
        return liveBlogData;
    }

    public void setLiveBlogData(List<CommonObjects> liveBlogData) {
        this.liveBlogData = liveBlogData;
    }

}
