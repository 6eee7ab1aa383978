/*
 * Keeps one lazily built configuration object holding service base URLs, endpoint path fragments
 * and font asset paths, next to static fields and static helpers that need no instance.
 * getInstance builds the object on its first call and returns that same object afterwards, so its
 * public fields act as shared settings. The static helpers map banner heights to ad sizes, format
 * durations, send screen and user data to Firebase Analytics, show a one-button alert and open a
 * system share sheet.
 */
package com.lantelin.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.AdSize;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class NSConfig {
    public String BASE_URL = "https://cdnfeed.portal.example";
    /**
     * Built once from BASE_URL when the instance is created, giving the base plus "/v1"; later
     * changes to BASE_URL do not change it.
     */
    public String BASE_URL_MenuNew = BASE_URL + "/v1";
    public String ELECTION_BASE_URL = "https://static.portal.example/web-beta/election_json/assembly_election";


    public String FEED_POLL_SUBMIT_ANSWER = "/mobile-feed/addpoll?";
    public String FEED_MOBILE_SEARCH_LIST = "/mobile-search/";
    public String auth = "YOUR_AUTH_KEY";
    public String nnFontRegular = "fonts/notosansdevanagari_regular.ttf";
    public String FEED_MOBILE_LISTING = "/mobile-listing";
    public static String TERMS_URL = "https://www.portal.example/privacy-policy.html";
    /**
     * Static ints start at 0 and static strings start empty until assigned.
     */
    public static int ADSIZE1;
    public static int ADSIZE2;
    public static String searchType = "";
    public static String ARTICLE_LISTING_UNIT = "";
    public static String ARTICLE_LISTING_UNIT_MID = "";
    public static String ARTICLE_LISTING_UNIT_BOTTOM = "";
    public String nnFontBold = "fonts/notosansdevanagari_bold.ttf";
    public String FEED_MOBILE_DETAIL = "/mobile-detail";
    public static String Team1 = "";
    public static String Team2 = "";

    private static NSConfig instance;

    private NSConfig() {
    }

    public static NSConfig getInstance() {
        if (instance == null) {
            instance = new NSConfig();
        }
        return instance;
    }
    /**
     * Only heights 250, 60, 100, 50 and 90 match; any other height, such as 320, returns null, so
     * callers must check the result.
     */
    public static AdSize calculateAdsize(int adSizeHeight) {
        AdSize adSize = null;
        switch (adSizeHeight) {
            case 250:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case 60:
                adSize = AdSize.FULL_BANNER;
                break;
            case 100:
                adSize = AdSize.LARGE_BANNER;
                break;
            case 50:
                adSize = AdSize.BANNER;
                break;
            case 90:
                adSize = AdSize.LEADERBOARD;
        }
        return adSize;
    }
    /**
     * Example: 3725000 ms gives 3725 s, so 1 h, 2 min, 5 s and "01:02:05"; 125000 ms has no hours
     * and gives "02:05". Hours wrap at 24 and whole days are dropped.
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }

    }

    /**
     * Uppercases the SIM's ISO country code and asks libphonenumber for its calling code, which is
     * 0 for a region it does not know.
     */
    public int getCurrentCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager.getSimCountryIso().toUpperCase();
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        return phoneUtil.getCountryCodeForRegion(iso);//<----- get calling code from the SIM's country ISO
    }

    /**
     * Stores the name as a user property, overwriting the previous value on each call, and sets a
     * fixed user id.
     */
    public static void setGAEvent(Context context,String eventName){
        FirebaseAnalytics.getInstance(context).setUserProperty("EventName", eventName);
        FirebaseAnalytics.getInstance(context).setUserId("00000");
    }
    public static void setGAScreenView(Context context,String screenName){
        // The context is cast to Activity, so passing any other kind of context throws
        // ClassCastException.
        FirebaseAnalytics.getInstance(context).setCurrentScreen((Activity) context, screenName, null /* class override */);
        FirebaseAnalytics.getInstance(context).setUserId("10001");
    }
    public static void alertMessage(Context context, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.create().show();
    }
    public static void createChooser(Context context,String url){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The new-task flag, set on both the share intent and the chooser, lets startActivity work
        // from a non-Activity context.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT,url);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Feed Content...");
        context.startActivity(Intent.createChooser(sharingIntent, "Sharing Feed Content...").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
