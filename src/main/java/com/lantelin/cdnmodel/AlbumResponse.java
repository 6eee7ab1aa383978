/*
 * API response for an album page. It extends ResponseV1 and adds the page's ad units, the album
 * itself and a list of recommended photos.
 */
package com.lantelin.cdnmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lantelin.retrofit.ResponseV1;

import java.util.List;

public class AlbumResponse extends ResponseV1 {
    @SerializedName("adTagsUnit")
    @Expose
    private CommonAdunits commonAdunits = null;
    @SerializedName("albumNews")
    @Expose
    private AlbumNews albumNews;
    /**
     * The field recoPhoto is filled from the plural key recoPhotos. It is null rather than empty
     * when the key is absent.
     */
    @SerializedName("recoPhotos")
    @Expose
    private List<CommonObjects> recoPhoto = null;

    public CommonAdunits getCommonAdunits() {
        return commonAdunits;
    }

    public void setCommonAdunits(CommonAdunits commonAdunits) {
        this.commonAdunits = commonAdunits;
    }

    public AlbumNews getAlbumNews() {
        return albumNews;
    }

    public void setAlbumNews(AlbumNews albumNews) {
        this.albumNews = albumNews;
    }

    public List<CommonObjects> getRecoPhoto() {
        return recoPhoto;
    }

    public void setRecoPhoto(List<CommonObjects> recoPhoto) {
        this.recoPhoto = recoPhoto;
    }
}
