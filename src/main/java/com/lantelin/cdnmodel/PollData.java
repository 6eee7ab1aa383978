package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One home-page poll question with its answers.
 */
public class PollData {

    /**
     * Question id; sent back as "qid" with a vote.
     */
    @SerializedName("qid")
    @Expose
    private String qid;
    /**
     * Question text (key pairs with Answer's "atitle").
     */
    @SerializedName("qtitle")
    @Expose
    private String qtitle;
    /**
     * Null when "answers" is missing. A vote copies the returned percentages onto it.
     */
    @SerializedName("answers")
    @Expose
    private List<Answer> answers = null;

    public String getQid() {
        return qid;
    }

    public String getQtitle() {
        return qtitle;
    }

    /**
     * Returns the stored list, not a copy, so changes made to its answers, such as the vote
     * percentages, stay on this object.
     */
    public List<Answer> getAnswers() {
        return answers;
    }
}
