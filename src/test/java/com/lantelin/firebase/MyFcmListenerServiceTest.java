/*
 * Drives the push-message service directly: a new token is sent to the server and saved in the
 * session, and each incoming message posts one notification whose tap intent depends on its
 * "isBreaking" kind. The tap helper cancels all notifications first, so each check sees only the
 * one just posted, then reads the expanded view and the saved intent of its PendingIntent. The
 * share action is tested on the broadcast receiver alone, by calling onReceive with an action and
 * a URL as extras.
 */
package com.lantelin.firebase;

import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.activity.BreakingNewsActivity;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.activity.LiveTVActivity;
import com.lantelin.activity.NavigationActivity;
import com.lantelin.activity.PhotoDetailActivity;
import com.lantelin.activity.VideoPlayerActivity;
import com.lantelin.utility.SessionManagement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** J33: push token registration, the posted notification and where its tap and share lead. */
@RunWith(RobolectricTestRunner.class)
public class MyFcmListenerServiceTest {

    /**
     * The URL every tapped message carries; the live TV and article intents must pass it on as
     * given.
     */
    private static final String URL = "https://news.example/article/story-7";

    /**
     * The rule runs the server that token registration reaches and that serves the notification
     * image.
     */
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    private Application app;
    private MyFcmListenerService service;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // create() runs the service's onCreate, so its callbacks can then be called directly.
        service = Robolectric.buildService(MyFcmListenerService.class).create().get();
    }

    @Test
    public void newTokenIsRegisteredWithTheServerAndSaved() throws Exception {
        SessionManagement sm = new SessionManagement(app);
        service.onNewToken("token-1");
        // Registration does not finish on the test thread, so the test polls until the server
        // holds an entry under this device's id before reading it.
        waitUntil(() -> support.server.deviceSettings().get(sm.getDeviceId()) != null);
        Map<String, String> settings = support.server.deviceSettings().get(sm.getDeviceId());
        // The token is kept in the session and also sent to the server under the device id.
        assertEquals("token-1", sm.getPushToken());
        assertEquals("token-1", support.server.pushTokens().get(sm.getDeviceId()).get("token"));
        // The first token also registers the default settings.
        assertEquals("1", settings.get("isNotification"));
        assertEquals("1", settings.get("isSound"));
    }

    @Test
    public void eachKindOpensItsScreenWithItsExtras() {
        // Kind "0" opens BreakingNewsActivity and raises the stored notification count to 1.
        Intent breaking = tap("0");
        assertEquals(BreakingNewsActivity.class.getName(), breaking.getComponent().getClassName());
        assertEquals(1, SessionManagement.getNotificationCount(app));

        // Kinds "2" and "3" both open live TV, with the message URL as PATH.
        for (String live : new String[] {"2", "3"}) {
            Intent tv = tap(live);
            assertEquals(LiveTVActivity.class.getName(), tv.getComponent().getClassName());
            assertEquals(URL, tv.getStringExtra("PATH"));
        }

        Intent video = tap("4");
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("77", video.getStringExtra("VideoID"));

        Intent album = tap("5");
        assertEquals(PhotoDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("77", album.getStringExtra("ALBUMID"));

        // Kind "1" puts the URL itself in STORY_ID, together with the "Notify" marker and position
        // 0.
        Intent article = tap("1");
        assertEquals(HomePageArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(URL, article.getStringExtra("STORY_ID"));
        assertEquals("Notify", article.getStringExtra("FROM_NOTIFY"));
        assertEquals(0, article.getIntExtra("POSITION", -1));

        // Any other kind, here "9", falls back to the home screen; the count is still 1, so none
        // of the kinds tapped after the first one raised it.
        Intent other = tap("9");
        assertEquals(NavigationActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(1, SessionManagement.getNotificationCount(app));
    }

    @Test
    public void aMessageWithoutAUrlPostsItsNotificationWithoutTheShareButton() {
        // A message without a url still posts a notification that shows its body.
        service.onMessageReceived(new RemoteMessage.Builder("sender")
                .addData("isBreaking", "9")
                .addData("body", "Headline")
                .build());
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        View big = posted.get(0).bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Headline", ((TextView) big.findViewById(R.id.text)).getText().toString());
        // With no URL to share, the share button is hidden.
        assertEquals(View.GONE, big.findViewById(R.id.shareBtn).getVisibility());
    }

    @Test
    public void aMessageWithoutItsKindOrArticleIdOpensTheHome() {
        // A message with only a body, with neither kind nor article_id, opens the home screen.
        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("body", "Headline").build());
        assertEquals(NavigationActivity.class.getName(), tapIntent().getComponent().getClassName());

        // cancelAll empties the list so that tapIntent reads the new notification; a fresh service
        // instance then handles a kind "1" message that lacks both article_id and url.
        nm.cancelAll();
        Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("sender").addData("isBreaking", "1").addData("body", "Headline").build());
        assertEquals(NavigationActivity.class.getName(), tapIntent().getComponent().getClassName());
    }

    private Intent tapIntent() {
        // Returns the Intent saved in the content PendingIntent of the first posted notification,
        // so callers must clear older notifications first.
        return shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void shareActionOpensTheShareChooserWithTheUrl() {
        Intent share = new Intent(app, ActionReciever.class);
        share.putExtra("action", "share_action");
        share.putExtra("data", URL);
        // The receiver is called directly with action "share_action" and the URL under "data".
        new ActionReciever().onReceive(app, share);

        // The receiver starts a chooser that wraps an ACTION_SEND intent whose text is the URL.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Posts a message of this kind and returns the intent its notification opens when tapped. */
    private Intent tap(String isBreaking) {
        // Clearing first leaves only this message's notification in the posted list, which the
        // size check of 1 depends on.
        nm.cancelAll();
        // image_path points at the test server, so the banner bitmap checked below has to come
        // from a real download.
        service.onMessageReceived(new RemoteMessage.Builder("sender")
                .addData("url", URL)
                .addData("isBreaking", isBreaking)
                .addData("article_id", "77")
                .addData("image_path", support.server.url() + "/img/story/7.png")
                .addData("body", "Headline " + isBreaking)
                .build());
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        // Every kind posts on channel "News-01", and that channel must also be registered with the
        // manager.
        assertEquals("News-01", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("News-01"));
        // The big view shows the body and the image downloaded from image_path.
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        // apply() inflates the RemoteViews into real views, so their text, visibility and drawable
        // can be read.
        assertEquals("Headline " + isBreaking, ((TextView) big.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, big.findViewById(R.id.imalayout).getVisibility());
        ImageView banner = big.findViewById(R.id.bannerImageView);
        // A non-null bitmap shows that the image was downloaded and set before the notification
        // was posted.
        assertNotNull(((BitmapDrawable) banner.getDrawable()).getBitmap());
        return shadowOf(n.contentIntent).getSavedIntent();
    }
}
