/*
 * Adds to ResponseV1 a list of PollData that Gson decodes from the response's data key.
 */
package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.cdnmodel.PollData;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class ResponsePoll extends ResponseV1 {

    /**
     * This field's name differs from its JSON key, and the list stays null when data is absent.
     */
    @SerializedName("data")
    @Expose
    private List<PollData> pollList = null;

    public List<PollData> getPollList() {
        return pollList;
    }

    public void setPollList(List<PollData> pollList) {
        this.pollList = pollList;
    }

}
