package com.lantelin.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.bean.Utils;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.controllers.BookMarkController;
import com.lantelin.http.NSConfig;

import java.util.UUID;

/**
 * The user's session and app settings, kept in the "NEWS-NATION" preferences (the file the push
 * service writes NotificationCount to). Each value is read under the key it is written under.
 * String getters return "" when nothing is stored, except getPushToken and getElectionState,
 * whose callers check for null.
 */
public class SessionManagement {

    /**
     * The push service writes NotificationCount to this same file, so renaming it would split the
     * values between two files.
     */
    private static final String PREF_NAME = "NEWS-NATION";

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_MOBILE = "userMobile";
    private static final String KEY_USER_PROFILE = "userProfile";
    private static final String KEY_CITY_NAME = "cityName";
    private static final String KEY_STATE_NAME = "stateName";
    private static final String KEY_DM_PLAYER = "dmPlayer";
    private static final String KEY_ELECTION_STATE = "electionState";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_PUSH_TOKEN = "pushToken";
    private static final String KEY_SOUND = "isSound";
    private static final String KEY_VIBRATION = "isVibration";
    private static final String KEY_CONTEST_REGISTER = "isContestRegister";
    private static final String KEY_QUIZ_CONTEST_ID = "quizContestId";
    private static final String KEY_QUIZ_BANNER = "quizBanner";
    private static final String KEY_CONTEST_PLAYED = "contestPlayedQuestionId";
    private static final String KEY_SHARED_CONTENT = "sharedContent";
    /**
     * Spelled as the push service writes it. Unlike the other keys it is capitalised, and it must
     * stay that way to be found.
     */
    private static final String KEY_NOTIFICATION_COUNT = "NotificationCount";

    /** Entries of the reporter config (size, duration, bucket, pool id, audio, video, profile). */
    private static final int REPORTER_CONFIG_SIZE = 7;

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    private final Context context;
    private final SharedPreferences pref;

    public SessionManagement(Context context) {
        this.context = context;
        this.pref = prefs(context);
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file to this app's own user id.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ---- static: bookmarks, sharing, login values ----

    /** Stores the story in the bookmark table that the bookmark list reads, once per story id. */
    public static void addBookmark(Context context, CommonObjects story) {
        BookMarkController controller = new BookMarkController(context);
        // Looked up by story id first, so bookmarking a story twice leaves a single row.
        if (!controller.checkBookmarkAlreadyAdded(story.getStoryId())) {
            controller.addArticleToBookMark(story);
        }
    }

    public static void facebookShare(Context context, String sharedContent) {
        shareTo(context, FACEBOOK_PACKAGE, sharedContent);
    }

    public static void whatsupSharing(Context context, String sharedContent) {
        shareTo(context, WHATSAPP_PACKAGE, sharedContent);
    }

    /** Sends the text to the given app when it is installed, otherwise through the chooser. */
    private static void shareTo(Context context, String packageName, String text) {
        // When the app is installed, the intent goes straight to it. Otherwise the user picks a
        // target from the chooser.
        if (Utils.appInstalledOrNot(context, packageName)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // Needed because the context may not be an Activity, and starting an activity from any
            // other context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            NSConfig.createChooser(context, text);
        }
    }

    public static int getNotificationCount(Context context) {
        return prefs(context).getInt(KEY_NOTIFICATION_COUNT, 0);
    }

    /** "" when nobody is logged in. */
    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, "");
    }

    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_USER_NAME, "");
    }

    public static String getUserMObile(Context context) {
        return prefs(context).getString(KEY_USER_MOBILE, "");
    }

    public static String getUserProfile(Context context) {
        return prefs(context).getString(KEY_USER_PROFILE, "");
    }

    // ---- login and reporter ----

    public void createLoginSession(String userId, String userName) {
        // apply() writes to disk in the background, but readers in this process see the new values
        // at once.
        pref.edit().putString(KEY_USER_ID, userId).putString(KEY_USER_NAME, userName).apply();
    }

    /** The name shares its key with the registered name, so the reporter form starts with it. */
    public void saveUserMobile(String name, String mobile) {
        // Overwrites the name that createLoginSession stored under the same key.
        pref.edit().putString(KEY_USER_NAME, name).putString(KEY_USER_MOBILE, mobile).apply();
    }

    public void saveReporterConfig(String[] values, String key) {
        // Stored as one JSON array under the caller's key, so different keys keep separate
        // configs.
        pref.edit().putString(key, new Gson().toJson(values)).apply();
    }

    /** Before any config is saved, returns the full number of entries, each "". */
    public String[] loadReporterConfig(String key) {
        String json = pref.getString(key, null);
        String[] values = json == null ? null : new Gson().fromJson(json, String[].class);
        // Only arrays shorter than the full size are padded. An array of 7 or more entries comes
        // back as stored, nulls included.
        if (values == null || values.length < REPORTER_CONFIG_SIZE) {
            String[] padded = new String[REPORTER_CONFIG_SIZE];
            for (int i = 0; i < REPORTER_CONFIG_SIZE; i++) {
                // Stored entries keep their place and the rest become "". For example, ["10","30"]
                // becomes ["10","30","","","","",""], and a null entry also becomes "".
                padded[i] = values != null && i < values.length && values[i] != null ? values[i] : "";
            }
            values = padded;
        }
        return values;
    }

    public String getCityName() {
        return pref.getString(KEY_CITY_NAME, "");
    }

    public String getStateName() {
        // With nothing stored, the default is the state named in the resources, not "".
        return pref.getString(KEY_STATE_NAME, context.getString(R.string.session_default_state));
    }

    // ---- device and push ----

    /** The Android id, or a random id made once and kept when the platform gives none. */
    public String getDeviceId() {
        // The stored id is read first, so every call after the first returns the same value.
        String id = pref.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.isEmpty()) {
                // A UUID has 32 hex digits once the dashes are removed; the first 16 are kept.
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            }
            // Saved at once, so a random id is made only once and is not remade on the next call.
            pref.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public String getPushToken() {
        // The default is null, not "", so callers can tell that no token was ever saved.
        return pref.getString(KEY_PUSH_TOKEN, null);
    }

    public void savePushToken(String token) {
        pref.edit().putString(KEY_PUSH_TOKEN, token).apply();
    }

    /** Sound and vibration are on, as the push service registers them with the server. */
    public boolean getSoundState() {
        // Both default to true until the user changes them.
        return pref.getBoolean(KEY_SOUND, true);
    }

    public boolean getVibrationState() {
        return pref.getBoolean(KEY_VIBRATION, true);
    }

    // ---- video and election ----

    public String getDMPlayer() {
        return pref.getString(KEY_DM_PLAYER, context.getString(R.string.session_dm_player));
    }

    public String getElectionState() {
        return pref.getString(KEY_ELECTION_STATE, context.getString(R.string.session_election_state));
    }

    /** Endpoint serving /election.json. */
    public String getNativeElectionDataPath() {
        // Returns the same base as getCandidatesPath. Only the file the caller appends differs.
        return NSConfig.getInstance().ELECTION_BASE_URL;
    }

    /** Endpoint serving /candidates.json. */
    public String getCandidatesPath() {
        return NSConfig.getInstance().ELECTION_BASE_URL;
    }

    /** Prefix to which a live blog id is appended. */
    public String getLiveBlogPath() {
        // Built as the base URL plus the directory from the resources. The caller appends the blog
        // id after it.
        return NSConfig.getInstance().ELECTION_BASE_URL + context.getString(R.string.session_live_blog_dir);
    }

    // ---- contest ----

    public boolean isContestRegister() {
        return pref.getBoolean(KEY_CONTEST_REGISTER, false);
    }

    /** Called once the user has signed up for the contest. */
    public void setContestRegister(boolean registered) {
        pref.edit().putBoolean(KEY_CONTEST_REGISTER, registered).apply();
    }

    public String getQuizContestID(Context context) {
        return pref.getString(KEY_QUIZ_CONTEST_ID, "");
    }

    public void setQuizContestID(String contestId) {
        pref.edit().putString(KEY_QUIZ_CONTEST_ID, contestId).apply();
    }

    public void setQuizBanner(String banner) {
        pref.edit().putString(KEY_QUIZ_BANNER, banner).apply();
    }

    /** The id of the last question answered. */
    public String getContestPlayedState() {
        return pref.getString(KEY_CONTEST_PLAYED, "");
    }

    public void saveIsContestPlayedState(String questionId) {
        pref.edit().putString(KEY_CONTEST_PLAYED, questionId).apply();
    }

    // ---- article sharing ----

    public String getSharedContent(Context context) {
        return pref.getString(KEY_SHARED_CONTENT, "");
    }

    public void saveSharedContent(String sharedContent) {
        pref.edit().putString(KEY_SHARED_CONTENT, sharedContent).apply();
    }
}
