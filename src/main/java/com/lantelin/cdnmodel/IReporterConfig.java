/*
 * Carries the seven String values decoded from the ireporter_config object of the home-page
 * payload. Each value is bound to a snake_case JSON key and exposed through accessors named after
 * that key. Nothing is checked, converted or defaulted here, so an absent key leaves its field
 * null.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IReporterConfig {

    /**
     * The field, getter and setter names repeat the JSON key verbatim, underscores included, so
     * getVod_s3_audio_path maps directly to vod_s3_audio_path.
     */
    @SerializedName("vod_s3_audio_path")
    @Expose
    private String vod_s3_audio_path;

    @SerializedName("vod_s3_video_path")
    @Expose
    private String vod_s3_video_path;

    @SerializedName("vod_s3_profile_path")
    @Expose
    private String vod_s3_profile_path;

    /**
     * Size and duration are kept as text. Any numeric limit taken from them must be parsed by the
     * caller, which also has to handle null or non-numeric values.
     */
    @SerializedName("vod_filesize")
    @Expose
    private String vod_filesize;

    @SerializedName("vod_file_duration")
    @Expose
    private String vod_file_duration;

    @SerializedName("vod_s3_bucket")
    @Expose
    private String vod_s3_bucket;

    @SerializedName("vod_s3_poolid_android")
    @Expose
    private String vod_s3_poolid_android;

    /**
     * Getters return the stored strings unchanged, and setters overwrite them without any
     * validation.
     */
    public String getVod_s3_audio_path() {
        return vod_s3_audio_path;
    }

    public void setVod_s3_audio_path(String vod_s3_audio_path) {
        this.vod_s3_audio_path = vod_s3_audio_path;
    }

    public String getVod_s3_video_path() {
        return vod_s3_video_path;
    }

    public void setVod_s3_video_path(String vod_s3_video_path) {
        this.vod_s3_video_path = vod_s3_video_path;
    }

    public String getVod_s3_profile_path() {
        return vod_s3_profile_path;
    }

    public void setVod_s3_profile_path(String vod_s3_profile_path) {
        this.vod_s3_profile_path = vod_s3_profile_path;
    }

    public String getVod_filesize() {
        return vod_filesize;
    }

    public void setVod_filesize(String vod_filesize) {
        this.vod_filesize = vod_filesize;
    }

    public String getVod_file_duration() {
        return vod_file_duration;
    }

    public void setVod_file_duration(String vod_file_duration) {
        this.vod_file_duration = vod_file_duration;
    }

    public String getVod_s3_bucket() {
        return vod_s3_bucket;
    }

    public void setVod_s3_bucket(String vod_s3_bucket) {
        this.vod_s3_bucket = vod_s3_bucket;
    }

    public String getVod_s3_poolid_android() {
        return vod_s3_poolid_android;
    }

    public void setVod_s3_poolid_android(String vod_s3_poolid_android) {
        this.vod_s3_poolid_android = vod_s3_poolid_android;
    }
}
