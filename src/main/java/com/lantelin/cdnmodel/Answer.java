/*
 * Model for one answer option of a question, holding ids, answer text, a title and a percentage.
 * It also carries a QUI field that has no annotation.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Answer {
    private String QUI;
    @SerializedName("aid")
    @Expose
    private String aid;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("ques_id")
    @Expose
    private String ques_id;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("atitle")
    @Expose
    private String atitle;
    /**
     * Boxed Integer, so a missing percentage reads as null rather than 0. Auto-unboxing it without
     * a null check throws.
     */
    @SerializedName("percentage")
    @Expose
    private Integer percentage;

    public String getQUI() {
        return QUI;
    }

    public void setQUI(String QUI) {
        this.QUI = QUI;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getQues_id() {
        return ques_id;
    }

    public void setQues_id(String ques_id) {
        this.ques_id = ques_id;
    }

    public String getAtitle() {
        return atitle;
    }

    public void setAtitle(String atitle) {
        this.atitle = atitle;
    }
}
