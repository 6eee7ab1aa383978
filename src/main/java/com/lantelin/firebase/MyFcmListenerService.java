/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. A new token is posted
 * to the server through ServiceAdapterV1 and saved in SessionManagement; on the first save a
 * default settings map is posted as well. Each incoming message copies known data keys into
 * instance fields, and showCustomNotification reads them. It downloads the optional image, fills a
 * custom expanded layout, picks the activity to open from the isBreaking value and posts the
 * result under a random id. Fields are not reset between messages, so a key absent from one
 * message leaves the value from an earlier message handled by the same instance.
 */
package com.lantelin.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lantelin.R;
import com.lantelin.activity.BreakingNewsActivity;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.activity.LiveTVActivity;
import com.lantelin.activity.NavigationActivity;
import com.lantelin.activity.NotificationView;
import com.lantelin.activity.PhotoDetailActivity;
import com.lantelin.activity.VideoPlayerActivity;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.model.SettingsResponse;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.ResponseV1;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyFcmListenerService extends FirebaseMessagingService{

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Stays null until getNotificationManagerService first runs, so read it through that method.
     */
    NotificationManager mNotificationManager;
    /**
     * Every field starts as an empty string until a message carries its key.
     */
    String mUrl = "",pushKind = "",articleId = "",dailyMotionId = "";
    /**
     * Assigned only in onNewToken; sendRegistrationToServer and servico read it, so they must run
     * after that assignment.
     */
    SessionManagement session;
    /**
     * Every branch of the pushKind chain in showCustomNotification sets this before it is wrapped
     * in the tap PendingIntent.
     */
    Intent mIntent = null;
    /**
     * Values sent by servico, which overwrites all four with fixed values before each post.
     */
    String isNotifications = "";
    String isNotificationsNight = "";
    String isSound = "";
    String isVibrate = "";
    /**
     * Starts as null rather than empty, and keeps the last received body when a message lacks the
     * "body" key.
     */
    String body;

    NotificationCompat.Builder builder = null;

    /**
     * Firebase calls this when the registration token changes; the session is created here before
     * sendRegistrationToServer reads the device id from it.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        session = new SessionManagement(MyFcmListenerService.this);
        System.out.println("Refreshed token received");
        sendRegistrationToServer(token);
    }

    /**
     * Posts a fixed default settings set for this device: notifications on, notificationtimings
     * "0", sound and vibration on. It runs only from the success callback in
     * sendRegistrationToServer, after the first token is saved.
     */
    private void servico() {

        isNotifications = "1";
        isNotificationsNight = "0";
        isSound = "1";
        isVibrate = "1";

        Map<String, String> data = new HashMap<String, String>();
        data.put("isNotification", isNotifications);
        data.put("notificationtimings", isNotificationsNight);
        data.put("deviceId", session.getDeviceId());
        data.put("deviceType", "android");
        data.put("isSound", isSound);
        data.put("isVibration", isVibrate);

        servicoSettingResponse(data);

    }

    /**
     * Sends the map as a mobileUserSettings call on the Post service at the configured base URL;
     * both callback overrides only defer to CallbackV1, so the result is not used here.
     */
    private void servicoSettingResponse(Map<String, String> data) {
        CallbackV1<SettingsResponse> callback = new CallbackV1<SettingsResponse>(this,R.string.aguarde, true) {
            @Override
            public void success(SettingsResponse jsonResponse, Response response) {
                super.success(jsonResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }
        };
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class).mobileUserSettings(data, callback);
    }
    /**
     * Maps data keys to fields: url to mUrl, isBreaking to pushKind, article_id to articleId,
     * dailymotion_stream_id to dailyMotionId, image_path to bigStyleUrl and body to body. Only the
     * data payload feeds the display; the notification payload is only logged.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        if (remoteMessage.getData().containsKey("url")) {
            mUrl = remoteMessage.getData().get("url");
        }
        if (remoteMessage.getData().containsKey("isBreaking")) {
            pushKind = remoteMessage.getData().get("isBreaking");
        }
        if (remoteMessage.getData().containsKey("article_id")) {
            articleId = remoteMessage.getData().get("article_id");
        }
        if (remoteMessage.getData().containsKey("dailymotion_stream_id")) {
            dailyMotionId = remoteMessage.getData().get("dailymotion_stream_id");
        }
        if (remoteMessage.getData().containsKey("image_path")) {
            bigStyleUrl = remoteMessage.getData().get("image_path");
        }
        if (remoteMessage.getData().containsKey("body")) {
            body = remoteMessage.getData().get("body");
        }

        // Runs for every message, whether or not any of the keys above were present.
        showCustomNotification(body,bigStyleUrl);
    }

    /**
     * Image address from the last message that carried image_path; LoadBigPictureTask also reads
     * it.
     */
    String bigStyleUrl = "";
    /**
     * Builds and posts one notification in this order: make sure the channel exists on API 26 and
     * up, fetch the image, fill the custom view, build, choose the tap target, apply sound and
     * vibration, then notify. The builder must use the same channel id as the channel created
     * here, because API 26 and later require a notification to name an existing channel.
     */
    public void showCustomNotification(String notificationBody,String imageUrl) {

        Random rand = new Random();
        // An id from 0 to 99; two notifications that draw the same id replace each other instead
        // of stacking.
        int notificationId = rand.nextInt(100);
        //Create Custom Notification=================================================
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        SessionManagement session = new SessionManagement(this);
        // Time-based request code shared by the share and tap PendingIntents; the request code is
        // part of a PendingIntent's identity, so a different value keeps FLAG_UPDATE_CURRENT from
        // rewriting another message's extras.
        int rc = (int) System.currentTimeMillis() / 1000;
        // Channels exist only from API 26 on; creating a channel with an id that already exists is
        // allowed, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("News-01", "News Nation", importance);
            getNotificationManagerService().createNotificationChannel(mChannel);
        }

        // Blocks until the download ends. With an empty imageUrl the URL constructor throws, and
        // the helper returns null, which leaves the banner image blank.
        Bitmap eventPreviewBitmap = getBitmapfromUrl(imageUrl);

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(eventPreviewBitmap);

        RemoteViews customView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.customnotification);
        customView.setImageViewBitmap(R.id.bannerImageView,eventPreviewBitmap);
        customView.setImageViewResource(R.id.imagenotileft, R.drawable.nn_logo_header);
        customView.setTextViewText(R.id.text, notificationBody);
        customView.setTextViewText(R.id.time, getCurrentTimeUsingCalendar());

        // The image area is shown whenever imageUrl is non-empty, whether or not the download
        // produced a bitmap.
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
            customView.setViewVisibility(R.id.imalayout,View.VISIBLE);
        }else{
            customView.setViewVisibility(R.id.imalayout,View.GONE);
        }
        // The share button appears only when there is a url, since ActionReciever passes mUrl to
        // the chooser.
        if (mUrl.equalsIgnoreCase("")){
            customView.setViewVisibility(R.id.shareBtn, View.GONE);
        }else{
            customView.setViewVisibility(R.id.shareBtn, View.VISIBLE);
        }
        // Share Button on Notification ==============================================
        Intent actionIntent = new Intent(this, ActionReciever.class);
        // ActionReciever.onReceive reads these extras: "action" selects its share branch and
        // "data" carries the link.
        actionIntent.putExtra("action","share_action");
        actionIntent.putExtra("data", mUrl);
        PendingIntent shareIntent =
                PendingIntent.getBroadcast(this, rc, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent notiIntent = new Intent(this, NotificationView.class);
        // First tap target; contentIntent below replaces it before the notification is built.
        PendingIntent intent = PendingIntent.getActivity(this, notificationId, notiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Builder Intance for Notification ======================================================

        Bitmap icon = BitmapFactory.decodeResource(getBaseContext().getResources(),R.drawable.nn_logo_header);

        // The custom layout is set only as the expanded view, so the collapsed notification shows
        // the title and icons.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),"News-01")
                        .setSmallIcon(R.drawable.im_push)
                        .setTicker(getString(R.string.customnotificationticker))
                        .setContentTitle(notificationBody)
                        .setLargeIcon(icon)
                        .setAutoCancel(true)
                        .setContentIntent(intent)
                        .setCustomBigContentView(customView);
        customView.setOnClickPendingIntent(R.id.shareBtn, shareIntent);
        // Only type "0" increments the stored notification count; all other types leave it
        // unchanged.
        if (pushKind.equalsIgnoreCase("0")){

            // The new count goes into this preferences file under "NotificationCount", so
            // SessionManagement.getNotificationCount must read the same file and key for the count
            // to grow from one message to the next.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("NEWS-NATION", MODE_PRIVATE);
            SharedPreferences.Editor mEditor = prefs.edit();
            //fetch count of notification from SharedPreferences
            int iCount = SessionManagement.getNotificationCount(getApplicationContext());
            //increment the notification and save for further use
            mEditor.putInt("NotificationCount", ++iCount);
            // commit writes synchronously, so the count is stored before the notification is
            // posted.
            mEditor.commit();
            Log.d(TAG, "Message Count: " + 1);

            mIntent = new Intent(this, BreakingNewsActivity.class);

        }else if (pushKind.equalsIgnoreCase("2") || pushKind.equalsIgnoreCase("3")){
            // Types "2" and "3" both open live TV, passing the url as PATH.
            mIntent = new Intent(this, LiveTVActivity.class);
            mIntent.putExtra("PATH", mUrl);

        }else if (pushKind.equalsIgnoreCase("4")){

            // Type "4" passes articleId as the video id, with an empty image.
            mIntent = new Intent(this, VideoPlayerActivity.class);
            mIntent.putExtra("VideoID", articleId);
            mIntent.putExtra("VideoImage", "");

        }else if (pushKind.equalsIgnoreCase("5")){

            // Type "5" passes articleId as the album id, with an empty title.
            mIntent = new Intent(this, PhotoDetailActivity.class);
            mIntent.putExtra("ALBUMID", articleId);
            mIntent.putExtra("TITLE", "");

        }
        else if (pushKind.equalsIgnoreCase("1") && !articleId.equalsIgnoreCase("")){

            mIntent = new Intent(this, HomePageArticleDetailActivity.class);
            // STORY_ID is filled from mUrl, not from articleId; articleId only decides whether
            // this branch is taken.
            mIntent.putExtra("STORY_ID", mUrl);
            mIntent.putExtra("FROM_NOTIFY", "Notify");
            mIntent.putExtra("POSITION", 0);

        }
        else {
            System.out.println("----5"+ notificationBody);
            // Any other value, including an empty pushKind when no message has carried isBreaking,
            // opens NavigationActivity.
            mIntent = new Intent(this, NavigationActivity.class);
        }

        // FLAG_ONE_SHOT lets this PendingIntent fire only once; CLEAR_TOP brings a running
        // instance of the target activity forward and finishes the activities above it.
        PendingIntent contentIntent= PendingIntent.getActivity(this, rc, mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_ONE_SHOT);

        builder.setContentIntent(contentIntent);

        // Sound and vibration follow the switches stored in the session.
        if (session.getSoundState()) { builder.setSound(soundUri); }

        // The pattern alternates wait and vibrate times in milliseconds: wait 1 s, vibrate 1 s,
        // pause 1 s, vibrate 1 s, pause 1 s, which gives two pulses.
        if (session.getVibrationState()) { builder.setVibrate(new long[] {1000, 1000, 1000, 1000, 1000}); }

        builder.setDefaults(Notification.DEFAULT_SOUND);
        // This replaces the previous call: only the default lights, so that sound and vibration
        // follow the session-based settings above.
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        //Invoke Notification
        getNotificationManagerService().notify(notificationId, builder.build());
    }

    /**
     * Formats the local time as hh:mm:aa, then replace puts a space at index 5, the colon before
     * the marker, so "09:05:PM" becomes "09:05 PM".
     */
    private String getCurrentTimeUsingCalendar() {
        Calendar cal = Calendar.getInstance();
        Date date=cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:aa");
        String formattedDate=dateFormat.format(date);
        formattedDate = replace(formattedDate, 5, ' ');
        return formattedDate;
    }
    /**
     * Returns a copy of the string with the char at index set to c. Null input gives null, and an
     * index outside 0 to length-1 returns the input unchanged.
     */
    public String replace(String input, int index, char c) {
        if (input == null) {
            return null;
        } else if (index < 0 || index >= input.length()) {
            return input;
        }
        char[] charArray = input.toCharArray();
        charArray[index] = c;
        return String.valueOf(charArray);
    }
    /**
     * Fetches the system NotificationManager on first use and caches it in mNotificationManager
     * for later calls.
     */
    protected NotificationManager getNotificationManagerService() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }
    /**
     * Opens an HTTP connection and decodes the response stream into a Bitmap. Any exception,
     * including a malformed or empty address, is printed and gives null; decodeStream also returns
     * null for data it cannot decode.
     */
    private static Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Sends the new push token to the app server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {

        // The payload holds the device type, the token and the device id; the device id comes from
        // the session that onNewToken sets up.
        Map<String, String> data = new HashMap<>();
        data.put("deviceType", "android");
        data.put("token", token);
        data.put("deviceId", session.getDeviceId());

        Log.d(TAG, "MYAlex Token received");

        CallbackV1<ResponseV1> callback = new CallbackV1<ResponseV1>(MyFcmListenerService.this) {
            @Override
            public void success(ResponseV1 result, Response response) {
                super.success(result, response);

                // The stored token, read before this update, tells a first registration from a
                // refresh. Both branches save the new token, but only when no token or an empty
                // one was stored does it also post the default settings through servico.
                String mToken = session.getPushToken();

                if (mToken != null && !mToken.equalsIgnoreCase("")){
                    session.savePushToken(token);
                }else{
                    session.savePushToken(token);
                    servico();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                System.out.println("Error in push--"+error);
            }
        };
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL,Post.class).updatePushToken(data,callback);
    }

    private class LoadBigPictureTask extends AsyncTask<String, Void, Bitmap> {
        Context ctx;
        public LoadBigPictureTask(Context context) {
            super();
            this.ctx = context;
        }
        /**
         * Reads the address from bigStyleUrl when it runs; a malformed address or an I/O failure
         * is printed and gives null.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            InputStream in;
            try {
                URL url = new URL(bigStyleUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                return BitmapFactory.decodeStream(in);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap response) {
            super.onPostExecute(response);
        }
    }

}
