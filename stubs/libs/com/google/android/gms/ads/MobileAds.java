// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads): no SDK, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to start here. */
    public static void initialize(Context context, String appId) {
    }
}
