package com.lantelin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

/**
 * Comment list of a story, under the generic "data" key.
 */
public class ResponseDataComments extends ResponseV1 {

    /**
     * Null when "data" is absent; treated like an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<Comments> commentsList = null;

    /**
     * Returns the field itself. No empty list is put in its place, so callers check for null
     * before iterating.
     */
    public List<Comments> getCommentsList() {
        return commentsList;
    }
}
