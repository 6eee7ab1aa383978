// Stand-in for Google Mobile Ads' doubleclick.PublisherAdView: keeps its unit id and sizes, and
// after loadAd shows a plain "Advertisement" box of the first size. No SDK, no network.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PublisherAdView extends FrameLayout {

    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** A null array or null size is kept as "no size"; loadAd then shows nothing. */
    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes == null ? new AdSize[0] : adSizes.clone();
    }

    public AdSize[] getAdSizes() {
        return adSizes.clone();
    }

    public void loadAd(PublisherAdRequest request) {
        removeAllViews();
        // Google's view throws IllegalStateException without sizes; this one stays empty.
        if (adSizes.length > 0 && adSizes[0] != null) {
            addView(AdView.placeholder(getContext(), adSizes[0]));
        }
    }
}
