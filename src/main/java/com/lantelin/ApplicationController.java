/*
 * Sets up process-wide services once per process, before any activity starts. onCreate turns on
 * export of push-message delivery metrics to BigQuery. It then registers a comScore publisher
 * client whose id comes from a string resource, and starts analytics. Last, it initializes the
 * Mobile Ads SDK with the app id resource. attachBaseContext installs MultiDex.
 */
package com.lantelin;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

public class ApplicationController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Export FirebaseMessaging delivery metrics to BigQuery
        FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true);
        // Initialize Com score
        PublisherConfiguration myPublisherConfig = new PublisherConfiguration.Builder()
                .publisherId(getApplicationContext().getString(R.string.coms_score_publisher_id))
                .build();
        Analytics.getConfiguration().addClient(myPublisherConfig);
        Analytics.getConfiguration().enableImplementationValidationMode();
        Analytics.start(getApplicationContext());
        // Initializing admob
        MobileAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.admob_app_id));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load when onCreate calls the SDKs.
        MultiDex.install(this);
    }
}
