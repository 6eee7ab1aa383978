/*
 * Maps a live TV response body onto fields through Gson, adding stream URLs, an ad unit block, one
 * stream object and a list of latest videos to whatever ResponseV1 carries. Each field binds to
 * the key in its @SerializedName, so Java names can change while the keys cannot. With a Gson set
 * to honour @Expose only, these annotated fields are still read and written. Nothing defaults to a
 * usable value: any key the body leaves out stays null, so every getter's result needs a null
 * check.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class LiveTVResponse extends ResponseV1 {

    @SerializedName("adTagsUnit")
    @Expose
    private CommonAdunits commonAdunits = null;

    /**
     * The six stream URL strings come in video and audio pairs for the nn, ns and mp prefixes. The
     * Java names mix snake_case and camelCase, which changes only the getter names, not the keys.
     */
    @SerializedName("ns_http_audio_url")
    @Expose
    private String ns_http_audio_url;

    @SerializedName("mp_http_audio_url")
    @Expose
    private String mp_http_audio_url;

    @SerializedName("mp_http_url")
    @Expose
    private String mp_http_url;

    @SerializedName("nn_http_url")
    @Expose
    private String nnHttpUrl;

    @SerializedName("ns_http_url")
    @Expose
    private String nsHttpUrl;

    @SerializedName("nn_http_audio_url")
    @Expose
    private String nnHttpAudioUrl;

    /**
     * Gson builds the nested livetv_stream object as a DMLiveData. The explicit null changes
     * nothing, since reference fields start null anyway.
     */
    @SerializedName("livetv_stream")
    @Expose
    private DMLiveData dmLiveData = null;

    @SerializedName("latestVideos")
    @Expose
    private List<CommonObjects> latestVideos = null;

    public CommonAdunits getCommonAdunits() {
        return commonAdunits;
    }

    public void setCommonAdunits(CommonAdunits commonAdunits) {
        this.commonAdunits = commonAdunits;
    }

    public String getNs_http_audio_url() {
        return ns_http_audio_url;
    }

    public void setNs_http_audio_url(String ns_http_audio_url) {
        this.ns_http_audio_url = ns_http_audio_url;
    }

    public String getMp_http_audio_url() {
        return mp_http_audio_url;
    }

    public void setMp_http_audio_url(String mp_http_audio_url) {
        this.mp_http_audio_url = mp_http_audio_url;
    }

    public String getMp_http_url() {
        return mp_http_url;
    }

    public void setMp_http_url(String mp_http_url) {
        this.mp_http_url = mp_http_url;
    }

    public DMLiveData getDmLiveData() {
        return dmLiveData;
    }

    public void setDmLiveData(DMLiveData dmLiveData) {
        this.dmLiveData = dmLiveData;
    }

    public String getNnHttpUrl() {
        return nnHttpUrl;
    }

    public void setNnHttpUrl(String nnHttpUrl) {
        this.nnHttpUrl = nnHttpUrl;
    }

    public String getNsHttpUrl() {
        return nsHttpUrl;
    }

    public void setNsHttpUrl(String nsHttpUrl) {
        this.nsHttpUrl = nsHttpUrl;
    }

    public String getNnHttpAudioUrl() {
        return nnHttpAudioUrl;
    }

    public void setNnHttpAudioUrl(String nnHttpAudioUrl) {
        this.nnHttpAudioUrl = nnHttpAudioUrl;
    }

    public List<CommonObjects> getLatestVideos() {
        return latestVideos;
    }

    public void setLatestVideos(List<CommonObjects> latestVideos) {
        this.latestVideos = latestVideos;
    }
}
