/*
 * Holds a stream id and a shared URL for each of the nn, ns and mp prefixes, read by Gson from
 * keys of the same names. Unlike the response classes beside it, it does not extend ResponseV1. It
 * therefore carries no common response fields and sits as a nested object inside a larger body.
 * Every field is a String that stays null when its key is missing, and the setters accept any
 * value without checks.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LivetvContent  {

    @SerializedName("dailymotion_nn_stream_id")
    @Expose
    private String dailymotion_nn_stream_id;
    @SerializedName("dailymotion_nn_stream_sharedurl")
    @Expose
    private String dailymotion_nn_stream_sharedurl;
    @SerializedName("dailymotion_ns_stream_id")
    @Expose
    private String dailymotion_ns_stream_id;
    @SerializedName("dailymotion_ns_stream_sharedurl")
    @Expose
    private String dailymotion_ns_stream_sharedurl;
    @SerializedName("dailymotion_mp_stream_id")
    @Expose
    private String dailymotion_mp_stream_id;
    @SerializedName("dailymotion_mp_stream_sharedurl")
    @Expose
    private String dailymotion_mp_stream_sharedurl;

    public String getDailymotion_nn_stream_id() {
        return dailymotion_nn_stream_id;
    }

    public void setDailymotion_nn_stream_id(String dailymotion_nn_stream_id) {
        this.dailymotion_nn_stream_id = dailymotion_nn_stream_id;
    }

    public String getDailymotion_nn_stream_sharedurl() {
        return dailymotion_nn_stream_sharedurl;
    }

    public void setDailymotion_nn_stream_sharedurl(String dailymotion_nn_stream_sharedurl) {
        this.dailymotion_nn_stream_sharedurl = dailymotion_nn_stream_sharedurl;
    }

    public String getDailymotion_ns_stream_id() {
        return dailymotion_ns_stream_id;
    }

    public void setDailymotion_ns_stream_id(String dailymotion_ns_stream_id) {
        this.dailymotion_ns_stream_id = dailymotion_ns_stream_id;
    }

    public String getDailymotion_ns_stream_sharedurl() {
        return dailymotion_ns_stream_sharedurl;
    }

    public void setDailymotion_ns_stream_sharedurl(String dailymotion_ns_stream_sharedurl) {
        this.dailymotion_ns_stream_sharedurl = dailymotion_ns_stream_sharedurl;
    }

    public String getDailymotion_mp_stream_id() {
        return dailymotion_mp_stream_id;
    }

    public void setDailymotion_mp_stream_id(String dailymotion_mp_stream_id) {
        this.dailymotion_mp_stream_id = dailymotion_mp_stream_id;
    }

    public String getDailymotion_mp_stream_sharedurl() {
        return dailymotion_mp_stream_sharedurl;
    }

    public void setDailymotion_mp_stream_sharedurl(String dailymotion_mp_stream_sharedurl) {
        this.dailymotion_mp_stream_sharedurl = dailymotion_mp_stream_sharedurl;
    }
}
