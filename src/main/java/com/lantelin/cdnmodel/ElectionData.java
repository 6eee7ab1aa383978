/*
 * Binds one election record from JSON through Gson: a name, a liveblog string, total and occupied
 * seat counts kept as text, and nested lists of StateData and CandidateData.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ElectionData {
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("liveblog")
    @Expose
    private String liveblog;

    public String getLiveblog() {
        return liveblog;
    }

    public void setLiveblog(String liveblog) {
        this.liveblog = liveblog;
    }

    public String getTotal_seats() {
        return total_seats;
    }

    public void setTotal_seats(String total_seats) {
        this.total_seats = total_seats;
    }

    public String getSeats_occupied() {
        return seats_occupied;
    }

    public void setSeats_occupied(String seats_occupied) {
        this.seats_occupied = seats_occupied;
    }

    public List<StateData> getStateData() {
        return stateData;
    }

    public void setStateData(List<StateData> stateData) {
        this.stateData = stateData;
    }

    /**
     * Seat counts are strings, so a figure such as total_seats minus seats_occupied needs both
     * parsed first. A missing key leaves null.
     */
    @SerializedName("total_seats")
    @Expose
    private String total_seats;

    @SerializedName("seats_occupied")
    @Expose
    private String seats_occupied;

    /**
     * The payload key is a capital-S State, unlike the lower-case keys elsewhere. Both lists start
     * null, so an absent array yields null, not an empty list.
     */
    @SerializedName("State")
    @Expose
    private List<StateData> stateData = null;

    public List<CandidateData> getCandidate() {
        return candidate;
    }

    public void setCandidate(List<CandidateData> candidate) {
        this.candidate = candidate;
    }

    @SerializedName("candidate")
    @Expose
    private List<CandidateData> candidate = null;


}
