// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging):
// no SDK, no cloud project; the setting is only kept.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private boolean deliveryMetricsExportToBigQuery;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setDeliveryMetricsExportToBigQuery(boolean enable) {
        deliveryMetricsExportToBigQuery = enable;
    }
}
