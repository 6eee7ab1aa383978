package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One quiz-contest question, listed under a UserContast's "question" key.
 */
public class ContastQuestions {

    /**
     * Question id, kept as text.
     */
    @SerializedName("qid")
    @Expose
    private String qid;
    @SerializedName("qtitle")
    @Expose
    private String qtitle;
    /**
     * The JSON key is "answer" (singular, like UserContast's "question"); null when missing.
     */
    @SerializedName("answer")
    @Expose
    private List<Answer> contastAnswer = null;

    public String getQid() {
        return qid;
    }

    public String getQtitle() {
        return qtitle;
    }

    /**
     * Same Answer type as poll answers; returns the parsed list itself, not a copy.
     */
    public List<Answer> getContastAnswer() {
        return contastAnswer;
    }
}
