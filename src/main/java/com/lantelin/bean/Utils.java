/*
 * Static helpers for Android screens and contexts: checking a string for digits, reading the app's
 * label and version name, testing whether a package resolves, turning coordinates into a postal
 * code, parsing a fixed date string, and checking for an active network connection. The methods
 * share no state and can be called in any order. Lookups that can fail catch their checked
 * exception, log it and return a fallback value instead of throwing.
 */
package com.lantelin.bean;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {


    /**
     * Log tag used only by getDate; the other methods log under their own literal tag.
     */
    private final static String TAG = Utils.class.getSimpleName();
    /**
     * Feed address kept as a public constant; no method in this class reads it.
     */
    public static final String RSS_FEED_URL = "http://feeds.feedburner.com/ndtvnews-trending-news";

    // Returns true if the string contains at least one digit
    public static boolean containsDigit(final String str) {
        boolean hasDigit = false;
        // Null or empty input returns false rather than throwing. The loop does not stop at the
        // first digit, so "a1b" sets the flag at index 1, finishes the scan, and returns true.
        if (str == null || str.isEmpty()) return false;

        for (char c : str.toCharArray()) {
            if (Character.isDigit(c)) {
                hasDigit = true;
            }
        }
        return hasDigit;
    }

    public static String getAppName(Activity activity) {
        // Reads the label through its string resource id, so the text comes from the current
        // locale's resources.
        return activity.getString(activity.getApplicationInfo().labelRes);
    }


    /**
     * Any package the PackageManager can resolve counts as installed.
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // Only the success of the lookup matters and the returned info is discarded;
            // NameNotFoundException is the only signal that the package is absent.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static String getPostalCode(Activity activity, double latitude, double longitude) {
        // Fallback returned when the lookup throws or finds no address.
        String postalCode = "Unknown";
        Geocoder gcd = new Geocoder(activity, Locale.getDefault());
        List<Address> addresses;
        try {
            // Asks for at most one result. Geocoder.getFromLocation is a blocking call, so this
            // method should not run on the main thread.
            addresses = gcd.getFromLocation(latitude, longitude, 1);
            if (!addresses.isEmpty()) {
                Address addressItem = addresses.get(0);
                if (addressItem != null) {
                    // Address.getPostalCode returns null when the address has no postal code, so
                    // callers can receive null instead of "Unknown".
                    postalCode = addressItem.getPostalCode();
                }

            }
        } catch (IOException ex) {
            Log.e("Ad request", "IO Exception : " + ex.getMessage());
        }
        return postalCode;
    }


    public static String getAppVersion(final Activity activity) {
        PackageManager manager = activity.getPackageManager();
        PackageInfo info = null;
        String version;
        try {
            // Flag 0 requests only basic package info. versionName is the readable version string
            // from the manifest.
            info = manager.getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package name cannot be resolved.
            version = "Unknown";
            Log.e("Ad request", "NameNotFound Exception : " + e.getMessage());
        }
        return version;
    }

    public static Date getDate() {
        Date date = null;
        // The constant string is parsed with the dd-MM-yyyy pattern in the default time zone, so
        // the result is local midnight. On ParseException the method returns null.
        String dateString = "21-01-1988";
        DateFormat dateFormat;
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException ex) {
            Log.e(TAG, "ParseException : " + ex.getMessage());
        }
        return date;
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and the null check
        // turns that case into false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

}
