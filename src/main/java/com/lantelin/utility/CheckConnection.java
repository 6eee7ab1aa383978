package com.lantelin.utility;

import android.content.Context;

import com.lantelin.bean.Utils;

/**
 * Network check used before requests; false means offline.
 */
public final class CheckConnection {

    private CheckConnection() {
    }

    /**
     * Delegates entirely to Utils.isInternetAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        return Utils.isInternetAvailable(context);
    }
}
