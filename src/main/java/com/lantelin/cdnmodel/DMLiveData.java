/*
 * Carries identifiers and shared URLs for three parallel groups of live streams, tagged nn, upuk
 * and mpcg, as Gson binds them from a JSON object. Each group has a stream shared URL, a stream id
 * and an audio id, and every JSON key matches its field name exactly. All nine fields start as the
 * empty string, so reading a value the payload omitted gives "" instead of null.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DMLiveData {
    /**
     * The "" default survives binding because Gson creates this class through its no-argument
     * constructor, which runs the initializers. An explicit JSON null still overwrites the field
     * with null, so callers that treat blank and absent alike should check for both.
     */
    @SerializedName("dailymotion_nn_stream_sharedurl")
    @Expose
    private String dailymotion_nn_stream_sharedurl="";

    public String getDailymotion_nn_stream_sharedurl() {
        return dailymotion_nn_stream_sharedurl;
    }

    public void setDailymotion_nn_stream_sharedurl(String dailymotion_nn_stream_sharedurl) {
        this.dailymotion_nn_stream_sharedurl = dailymotion_nn_stream_sharedurl;
    }

    /**
     * Getters and setters sit above their fields. The upuk and mpcg fields are declared near the
     * end of the class, with the same "" default.
     */
    public String getDailymotion_upuk_stream_sharedurl() {
        return dailymotion_upuk_stream_sharedurl;
    }

    public void setDailymotion_upuk_stream_sharedurl(String dailymotion_upuk_stream_sharedurl) {
        this.dailymotion_upuk_stream_sharedurl = dailymotion_upuk_stream_sharedurl;
    }

    public String getDailymotion_mpcg_stream_sharedurl() {
        return dailymotion_mpcg_stream_sharedurl;
    }

    public void setDailymotion_mpcg_stream_sharedurl(String dailymotion_mpcg_stream_sharedurl) {
        this.dailymotion_mpcg_stream_sharedurl = dailymotion_mpcg_stream_sharedurl;
    }

    public String getDailymotion_nn_stream_id() {
        return dailymotion_nn_stream_id;
    }

    public void setDailymotion_nn_stream_id(String dailymotion_nn_stream_id) {
        this.dailymotion_nn_stream_id = dailymotion_nn_stream_id;
    }

    public String getDailymotion_nn_audio_id() {
        return dailymotion_nn_audio_id;
    }

    public void setDailymotion_nn_audio_id(String dailymotion_nn_audio_id) {
        this.dailymotion_nn_audio_id = dailymotion_nn_audio_id;
    }

    public String getDailymotion_upuk_stream_id() {
        return dailymotion_upuk_stream_id;
    }

    public void setDailymotion_upuk_stream_id(String dailymotion_upuk_stream_id) {
        this.dailymotion_upuk_stream_id = dailymotion_upuk_stream_id;
    }

    public String getDailymotion_upuk_audio_id() {
        return dailymotion_upuk_audio_id;
    }

    public void setDailymotion_upuk_audio_id(String dailymotion_upuk_audio_id) {
        this.dailymotion_upuk_audio_id = dailymotion_upuk_audio_id;
    }

    public String getDailymotion_mpcg_stream_id() {
        return dailymotion_mpcg_stream_id;
    }

    public void setDailymotion_mpcg_stream_id(String dailymotion_mpcg_stream_id) {
        this.dailymotion_mpcg_stream_id = dailymotion_mpcg_stream_id;
    }

    public String getDailymotion_mpcg_audio_id() {
        return dailymotion_mpcg_audio_id;
    }

    public void setDailymotion_mpcg_audio_id(String dailymotion_mpcg_audio_id) {
        this.dailymotion_mpcg_audio_id = dailymotion_mpcg_audio_id;
    }

    @SerializedName("dailymotion_upuk_stream_sharedurl")
    @Expose
    private String dailymotion_upuk_stream_sharedurl="";
    @SerializedName("dailymotion_mpcg_stream_sharedurl")
    @Expose
    private String dailymotion_mpcg_stream_sharedurl="";

    @SerializedName("dailymotion_nn_stream_id")
    @Expose
    private String dailymotion_nn_stream_id="";
    /**
     * Audio ids have no shared-URL counterpart; only the stream side of each group carries one.
     */
    @SerializedName("dailymotion_nn_audio_id")
    @Expose
    private String dailymotion_nn_audio_id="";
    @SerializedName("dailymotion_upuk_stream_id")
    @Expose
    private String dailymotion_upuk_stream_id="";
    @SerializedName("dailymotion_upuk_audio_id")
    @Expose
    private String dailymotion_upuk_audio_id="";
    @SerializedName("dailymotion_mpcg_stream_id")
    @Expose
    private String dailymotion_mpcg_stream_id="";
    @SerializedName("dailymotion_mpcg_audio_id")
    @Expose
    private String dailymotion_mpcg_audio_id="";

}
