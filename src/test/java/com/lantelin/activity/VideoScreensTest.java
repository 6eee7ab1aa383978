/*
 * Robolectric tests of the app's video screens: the Dailymotion web player, the native VideoView
 * player, the full-screen player, live TV, and the horoscope list and player. Each test starts an
 * activity through the AppTestSupport rule, waits for the server's data to appear, and inspects
 * views, started intents and Robolectric shadows of the web view and VideoView. answerWith swaps
 * the app's base URL to a second local HttpServer that returns one fixed body for every request,
 * to test error or trimmed feeds. That server is stored in the shared field other and stopped
 * after each test.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.alertMessage;
import static com.lantelin.AppTestSupport.settleUntil;
import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.gson.JsonObject;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.controllers.PlayListController;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.fragments.HoroScopeVideoListing;
import com.lantelin.http.NSConfig;
import com.lantelin.stubserver.NewsServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J6 (add), J13, J14, J15, J16, J23: the video screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    private static final String VIDEO = "9001"; // Dailymotion id x8pa001 in the stand-in data

    @Rule
    public final AppTestSupport support = new AppTestSupport();
    /**
     * Set only by answerWith; it stays null in tests that use only the rule's server.
     */
    private HttpServer other;

    @After
    public void stopOther() {
        // Stops the extra server at once so its port and thread do not outlive the test.
        if (other != null) {
            other.stop(0);
        }
    }

    @Test
    public void thePlayerLoadsTheVideosDailymotionIdAndShowsItsTitle() throws Exception {
        VideoPlayerActivity activity = startPlayer(VideoPlayerActivity.class);
        assertEquals("संसद सत्र: पहले दिन क्या-क्या हुआ", text(activity, R.id.videoTitleTxt));
        // The web player loads the server's player page for the video's Dailymotion id, followed
        // by query parameters.
        assertTrue(lastUrl(activity).startsWith(support.server.url() + "/player/x8pa001?"));
        // The detail feed lists six recommended videos for this video.
        assertEquals(6, ((ListView) activity.findViewById(R.id.recomondedVideoListing)).getAdapter().getCount());
    }

    @Test
    public void thePlayersFullScreenEventTogglesTheLayout() throws Exception {
        VideoPlayerActivity activity = startPlayer(VideoPlayerActivity.class);
        View container = activity.findViewById(R.id.videoSurfaceContainer);
        // Saved so the second toggle can be checked as a true return to the portrait size.
        int portraitHeight = container.getLayoutParams().height;

        // The first toggle makes the container fill the screen and hides the middle section; the
        // second restores both.
        fullScreenEvent(activity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.midLayout).getVisibility());
        fullScreenEvent(activity);
        assertEquals(portraitHeight, container.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.midLayout).getVisibility());
    }

    @Test
    public void aRecommendationReloadsInPlaceOrWithoutDailymotionOpensTheNativePlayer() throws Exception {
        VideoPlayerActivity activity = startPlayer(VideoPlayerActivity.class);
        ListView recommended = activity.findViewById(R.id.recomondedVideoListing);
        String first = rowTitle(recommended, 0);
        // Picking a recommendation reloads the same activity with that video instead of starting a
        // new one.
        recommended.performItemClick(null, 0, 0);
        waitUntil(() -> text(activity, R.id.videoTitleTxt).equals(first));
        assertTrue(!activity.isFinishing());
        // Each ad container still holds a single view after the reload, so reloading replaces the
        // ad rather than adding a second one.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.footerDFPUnit)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.topDFPUnit)).getChildCount());

        // With "dmPlayer" set to "false", the next pick opens the native player and closes this
        // screen.
        activity.getSharedPreferences("NEWS-NATION", 0).edit().putString("dmPlayer", "false").commit();
        recommended.performItemClick(null, 0, 0);
        assertEquals(NativeMediaPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addingToThePlaylistStoresTheVideoAndASecondAddSaysItIsThere() throws Exception {
        VideoPlayerActivity activity = startPlayer(VideoPlayerActivity.class);

        activity.findViewById(R.id.bookmarkBtn).performClick();
        // alertMessage reads the shown alert; the first add stores the video with the title on
        // screen.
        assertEquals("Video added to your playlist.", alertMessage());
        List<CommonObjects> playlist = new PlayListController(activity).getAllPlaylistVideos();
        assertEquals(1, playlist.size());
        assertEquals(text(activity, R.id.videoTitleTxt), playlist.get(0).getWapTitle());

        activity.findViewById(R.id.bookmarkBtn).performClick();
        assertEquals("You have already added this video to your playlist.", alertMessage());
        // The second add only warns, leaving the playlist count at 1.
        assertEquals(1, new PlayListController(activity).getCount());
    }

    @Test
    public void theNativePlayerIsGivenVideoPathAndPlayPauseWorks() throws Exception {
        NativeMediaPlayerActivity activity = startPlayer(NativeMediaPlayerActivity.class);
        VideoView surface = activity.findViewById(R.id.videoSurface);
        String path = support.server.url() + "/video/" + VIDEO + ".mp4";
        // The native player is given the server's MP4 path for the video id.
        assertEquals(path, shadowOf(surface).getVideoPath());

        // A 2000 ms duration with no preparation delay lets the shadow player prepare
        // synchronously.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // The listener is invoked by hand with a prepared player; the activity must start it and
        // hide the loading view.
        shadowOf(surface).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        long now = SystemClock.uptimeMillis();
        // A touch on the surface shows the media controls, whose buttons are then found by content
        // description.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button(activity, "Pause").performClick();
        assertTrue(!player.isPlaying());
        button(activity, "Play").performClick();
        assertTrue(player.isPlaying());

        button(activity, "Full screen").performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.midLayout).getVisibility());
        button(activity, "Exit full screen").performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.midLayout).getVisibility());
    }

    @Test
    public void theNativePlayersPublicShareSharesAndARecommendationReloadsInPlace() throws Exception {
        NativeMediaPlayerActivity activity = startPlayer(NativeMediaPlayerActivity.class);
        activity.findViewById(R.id.publicShareBtn).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        ListView recommended = activity.findViewById(R.id.recomondedVideoListing);
        String first = rowTitle(recommended, 0);
        recommended.performItemClick(null, 0, 0);
        waitUntil(() -> text(activity, R.id.videoTitleTxt).equals(first));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.footerDFPUnit)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.topDFPUnit)).getChildCount());
    }

    @Test
    public void aNativeDetailWithoutItsVideoStillListsTheRecommendations() throws Exception {
        JsonObject detail = support.feed("/mobile-detail/video/" + VIDEO + "/middle/x");
        // The detail feed without its videoDetail, served by the extra server so the screen sees
        // only the trimmed data.
        detail.remove("videoDetail");
        answerWith(detail.toString());
        NativeMediaPlayerActivity activity = support.start(NativeMediaPlayerActivity.class,
                new Intent().putExtra("VideoID", VIDEO).putExtra("VideoImage", ""));
        ListView recommended = activity.findViewById(R.id.recomondedVideoListing);
        waitUntil(() -> recommended.getAdapter() != null);
        assertEquals(6, recommended.getAdapter().getCount());
        activity.findViewById(R.id.shareBtn).performClick();
        // With no video detail there is nothing to share, so the share button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnknownVideoShowsTheServersMessageInEachPlayer() throws Exception {
        List<Class<? extends Activity>> players = Arrays.asList(
                VideoPlayerActivity.class, NativeMediaPlayerActivity.class, HoroScopeVideoPlayer.class);
        for (int i = 0; i < players.size(); i++) {
            // The ids are "400", "401" and "402", one per player; the server answers an unknown id
            // with "Video <id> not found".
            String id = "40" + i;
            support.start(players.get(i), new Intent().putExtra("VideoID", id).putExtra("VideoImage", ""));
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && alertMessage().equals("Video " + id + " not found"));
        }
    }

    @Test
    public void beforeAVideoHasLoadedItsShareAndPlaylistButtonsDoNothing() throws Exception {
        // With the server down no video ever loads, so every button below acts with no video at
        // hand.
        support.server.stop();
        for (Class<? extends Activity> type : Arrays.asList(VideoPlayerActivity.class, NativeMediaPlayerActivity.class)) {
            Activity activity = support.start(type, new Intent().putExtra("VideoID", VIDEO).putExtra("VideoImage", ""));
            for (int id : new int[]{R.id.publicShareBtn, R.id.facebookBtn, R.id.whatsupBtn, R.id.bookmarkBtn}) {
                activity.findViewById(id).performClick();
            }
            assertNull(shadowOf(activity).getNextStartedActivity());
            // No bookmark click may have added a playlist entry.
            assertEquals(0, new PlayListController(activity).getCount());
        }
    }

    @Test
    public void theFullScreenPlayerUsesDailymotionForADmIdAndElseThePath() {
        // A non-empty DMID sends the full-screen player to the Dailymotion web view and ignores
        // the empty PATH.
        Intent dm = new Intent().putExtra("PATH", "").putExtra("DMID", "x7live01");
        VideoViewActivity dmActivity = support.start(VideoViewActivity.class, dm);
        assertEquals(View.VISIBLE, dmActivity.findViewById(R.id.dm_player_web_view).getVisibility());
        assertTrue(lastUrl(dmActivity).startsWith(support.server.url() + "/player/x7live01?"));

        String path = support.server.url() + "/video/" + VIDEO + ".mp4";
        VideoViewActivity fileActivity = support.start(VideoViewActivity.class,
                new Intent().putExtra("PATH", path));
        assertEquals(View.GONE, fileActivity.findViewById(R.id.dm_player_web_view).getVisibility());
        // Without a DMID the web view is hidden and the path is handed to the VideoView as its
        // URI.
        assertEquals(path, shadowOf((VideoView) fileActivity.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void theFullScreenPlayerPlaysOnWhenTheUserComesBack() throws Exception {
        String path = support.server.url() + "/video/" + VIDEO + ".mp4";
        ActivityController<VideoViewActivity> controller =
                Robolectric.buildActivity(VideoViewActivity.class, new Intent().putExtra("PATH", path)).setup();
        VideoView video = controller.get().findViewById(R.id.videoView);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);

        controller.pause().stop();
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as on a device
        player.release(); // what the VideoView does with its player when its surface goes
        controller.restart().start().resume();
        // Coming back must ask the VideoView to start again even though its old player was
        // released.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        controller.pause(); // again, before the VideoView has prepared its new player
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        controller.close();
    }

    @Test
    public void liveTvLoadsTheFirstChannelAndALogoSwitchesIt() throws Exception {
        support.server.stop(); // no channels: a logo does nothing
        LiveTVActivity offline = support.start(LiveTVActivity.class, new Intent().putExtra("PATH", ""));
        offline.findViewById(R.id.livtNSSelection).performClick();
        assertNull(lastUrl(offline));

        // A new server is started and the app pointed at it, replacing the one stopped above.
        support.server = NewsServer.start().pointApp();
        LiveTVActivity activity = support.start(LiveTVActivity.class, new Intent().putExtra("PATH", ""));
        ImageView ns = activity.findViewById(R.id.livtNSSelection);
        waitUntil(() -> lastUrl(activity) != null);
        // The first channel in the live TV data loads as soon as the channels arrive.
        assertTrue(lastUrl(activity).startsWith(support.server.url() + "/player/x7live01?"));
        // Clicking the other logo loads the second channel and swaps both logos' selected and
        // unselected images.
        ns.performClick();
        assertTrue(lastUrl(activity).startsWith(support.server.url() + "/player/x7live02?"));
        assertEquals(R.drawable.ns_live_logo_selected, shadowOf(ns.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.nn_live_logo_unselected,
                shadowOf(((ImageView) activity.findViewById(R.id.livtNNSelection)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void liveTvWithoutStreamDataStillListsTheLatestVideos() throws Exception {
        JsonObject live = support.feed("/mobile-feed/livetv");
        live.remove("livetv_stream");
        // The live feed without its stream section, so only the latest-videos part can fill the
        // screen.
        answerWith(live.toString());
        LiveTVActivity activity = support.start(LiveTVActivity.class, new Intent().putExtra("PATH", ""));
        ListView videos = activity.findViewById(R.id.recomondedVideoListing);
        waitUntil(() -> videos.getAdapter() != null);
        assertEquals(6, videos.getAdapter().getCount());
    }

    @Test
    public void aHoroscopeItemOpensThePlayer() throws Exception {
        NavigationActivity nav = support.startLauncher();
        ListView drawer = nav.findViewById(R.id.lvExp);
        String label = nav.getString(R.string.nav_horoscope);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Every drawer entry whose label matches is clicked; the label comes from resources,
            // so it matches the language in use.
            if (label.equals(drawer.getAdapter().getItem(i))) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        // Runs the posted fragment transaction so the horoscope fragment is in the container
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = nav.getSupportFragmentManager().findFragmentById(R.id.nav_container).getView()
                .findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getCount());
        String first = rowTitle(list, 0);
        list.performItemClick(null, 0, 0);

        Intent open = shadowOf(nav).getNextStartedActivity();
        assertEquals(HoroScopeVideoPlayer.class.getName(), open.getComponent().getClassName());
        // The first row opens video "9101", the id whose MP4 path is checked below.
        assertEquals("9101", open.getStringExtra("VideoID"));
        HoroScopeVideoPlayer player = support.start(HoroScopeVideoPlayer.class, open);
        waitUntil(() -> text(player, R.id.videoTitleTxt).length() > 0);
        assertEquals(first, text(player, R.id.videoTitleTxt));
        assertEquals(support.server.url() + "/video/9101.mp4",
                shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        player.findViewById(R.id.fullscreen).performClick();
        // The full-screen button switches the screen to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void aHoroscopeRefreshShowsTheNewListAndItsRowsOpenTheirVideos() throws Exception {
        // A page size of 3 for the first load, then 6 before the refresh, so only a real reload
        // can reach 6 rows.
        support.server.setData("settings", "horoscopePageSize", 3);
        HoroScopeVideoPlayer player = support.start(HoroScopeVideoPlayer.class,
                new Intent().putExtra("VideoID", "9101").putExtra("VideoImage", ""));
        ListView list = player.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        support.server.setData("settings", "horoscopePageSize", 6);
        player.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitUntil(() -> list.getAdapter().getCount() == 6);
        String fifth = rowTitle(list, 4);
        list.performItemClick(null, 4, 4);
        waitUntil(() -> text(player, R.id.videoTitleTxt).equals(fifth));

        // An HTML page is not a valid feed; after this refresh the list's container is hidden.
        answerWith("<html><body>Service unavailable</body></html>");
        player.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitUntil(() -> player.findViewById(R.id.swipe_view_list).getVisibility() == View.GONE);
    }

    @Test
    public void theHoroscopeListPagesOnARefreshShowsItsFirstPageAndAnErrorPageShowsTheRetry() throws Exception {
        HoroScopeVideoListing horoscope = HoroScopeVideoListing.newInstance(0);
        Activity host = support.host(horoscope);
        ListView list = host.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        String first = rowTitle(list, 0);
        boolean[] told = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        list.setSelection(5); // the list at rest on its last row
        AppTestSupport.settle();
        // The idle scroll state, at the last row, is what makes the list ask for the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settleUntil(() -> told[0] && list.getCount() == 12); // the list is told of the next page
        AppTestSupport.settle();

        // A top refresh drops the extra page and shows the first six rows again, starting with the
        // same title.
        horoscope.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(6, list.getCount());
        assertEquals(first, rowTitle(list, 0));

        answerWith("<html><body>Service unavailable</body></html>");
        horoscope.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // A feed that cannot be read shows the connection-lost layout, which holds the retry.
        waitUntil(() -> host.findViewById(R.id.connectionlostLayout).getVisibility() == View.VISIBLE);
    }

    private <T extends Activity> T startPlayer(Class<T> type) throws Exception {
        Intent intent = new Intent().putExtra("VideoID", VIDEO).putExtra("VideoImage", "");
        T activity = support.start(type, intent);
        // The title is filled only after the detail feed has loaded, so tests begin from a loaded
        // video.
        waitUntil(() -> text(activity, R.id.videoTitleTxt).length() > 0);
        return activity;
    }

    /** Points the app at a server answering every request with the body, which the stand-in never sends. */
    private void answerWith(String body) throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A fixed length is sent, so the body must be encoded before the headers.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        other.start();
        // Every later request the app makes goes to this server until another test points
        // elsewhere.
        NSConfig.getInstance().BASE_URL = "http://127.0.0.1:" + other.getAddress().getPort();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowTitle(ListView list, int position) {
        // A fresh row is built with no view to recycle, so it shows exactly that position's data.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.titleTextView)).getText().toString();
    }

    private static String lastUrl(Activity activity) {
        // The last URL loaded into the Dailymotion web view, or null if none was loaded.
        return shadowOf((PlayerWebView) activity.findViewById(R.id.dm_player_web_view)).getLastLoadedUrl();
    }

    /** What the player page sends when its full-screen control is used. */
    private static void fullScreenEvent(Activity activity) {
        PlayerWebView player = activity.findViewById(R.id.dm_player_web_view);
        ((PlayerWebView.Bridge) shadowOf(player).getJavascriptInterface(PlayerWebView.BRIDGE_NAME))
                .postEvent("fullscreen_toggle_requested");
        // The activity handles the event on the main looper, so it must run before the layout is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View button(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.videoSurfaceContainer).findViewsWithText(found, description,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Exactly one view in the player area must carry the description, so a missing or
        // duplicated control fails here.
        assertEquals(1, found.size());
        return found.get(0);
    }
}
