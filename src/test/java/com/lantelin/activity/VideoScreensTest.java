package com.lantelin.activity;

import static com.lantelin.AppTestSupport.alertMessage;
import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.controllers.PlayListController;
import com.lantelin.stubserver.NewsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** J6 (add), J13, J14, J15, J16, J23: the video screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    private static final String VIDEO = "9001"; // Dailymotion id x8pa001 in the stand-in data

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void thePlayerLoadsTheVideosDailymotionIdAndShowsItsTitle() throws Exception {
        VideoPlayerActivity activity = startPlayer(VideoPlayerActivity.class);
        assertEquals("संसद सत्र: पहले दिन क्या-क्या हुआ", text(activity, R.id.videoTitleTxt));
        assertTrue(lastUrl(activity).startsWith(support.server.url() + "/player/x8pa001?"));
        assertEquals(6, ((ListView) activity.findViewById(R.id.recomondedVideoListing)).getAdapter().getCount());
    }

    @Test
    public void thePlayersFullScreenEventTogglesTheLayout() throws Exception {
        VideoPlayerActivity activity = startPlayer(VideoPlayerActivity.class);
        View container = activity.findViewById(R.id.videoSurfaceContainer);
        int portraitHeight = container.getLayoutParams().height;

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
        recommended.performItemClick(null, 0, 0);
        waitUntil(() -> text(activity, R.id.videoTitleTxt).equals(first));
        assertTrue(!activity.isFinishing());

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
        assertEquals("Video added to your playlist.", alertMessage());
        List<CommonObjects> playlist = new PlayListController(activity).getAllPlaylistVideos();
        assertEquals(1, playlist.size());
        assertEquals(text(activity, R.id.videoTitleTxt), playlist.get(0).getWapTitle());

        activity.findViewById(R.id.bookmarkBtn).performClick();
        assertEquals("You have already added this video to your playlist.", alertMessage());
        assertEquals(1, new PlayListController(activity).getCount());
    }

    @Test
    public void theNativePlayerIsGivenVideoPathAndPlayPauseWorks() throws Exception {
        NativeMediaPlayerActivity activity = startPlayer(NativeMediaPlayerActivity.class);
        VideoView surface = activity.findViewById(R.id.videoSurface);
        String path = support.server.url() + "/video/" + VIDEO + ".mp4";
        assertEquals(path, shadowOf(surface).getVideoPath());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(surface).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button(activity, "Pause").performClick();
        assertTrue(!player.isPlaying());
        button(activity, "Play").performClick();
        assertTrue(player.isPlaying());
    }

    @Test
    public void theFullScreenPlayerUsesDailymotionForADmIdAndElseThePath() {
        Intent dm = new Intent().putExtra("PATH", "").putExtra("DMID", "x7live01");
        VideoViewActivity dmActivity = support.start(VideoViewActivity.class, dm);
        assertEquals(View.VISIBLE, dmActivity.findViewById(R.id.dm_player_web_view).getVisibility());
        assertTrue(lastUrl(dmActivity).startsWith(support.server.url() + "/player/x7live01?"));

        String path = support.server.url() + "/video/" + VIDEO + ".mp4";
        VideoViewActivity fileActivity = support.start(VideoViewActivity.class,
                new Intent().putExtra("PATH", path));
        assertEquals(View.GONE, fileActivity.findViewById(R.id.dm_player_web_view).getVisibility());
        assertEquals(path, shadowOf((VideoView) fileActivity.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void liveTvLoadsTheFirstChannelAndALogoSwitchesIt() throws Exception {
        support.server.stop(); // no channels: a logo does nothing
        LiveTVActivity offline = support.start(LiveTVActivity.class, new Intent().putExtra("PATH", ""));
        offline.findViewById(R.id.livtNSSelection).performClick();
        assertNull(lastUrl(offline));

        support.server = NewsServer.start().pointApp();
        LiveTVActivity activity = support.start(LiveTVActivity.class, new Intent().putExtra("PATH", ""));
        ImageView ns = activity.findViewById(R.id.livtNSSelection);
        waitUntil(() -> lastUrl(activity) != null);
        assertTrue(lastUrl(activity).startsWith(support.server.url() + "/player/x7live01?"));
        ns.performClick();
        assertTrue(lastUrl(activity).startsWith(support.server.url() + "/player/x7live02?"));
        assertEquals(R.drawable.ns_live_logo_selected, shadowOf(ns.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.nn_live_logo_unselected,
                shadowOf(((ImageView) activity.findViewById(R.id.livtNNSelection)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aHoroscopeItemOpensThePlayer() throws Exception {
        NavigationActivity nav = support.startLauncher();
        ListView drawer = nav.findViewById(R.id.lvExp);
        String label = nav.getString(R.string.nav_horoscope);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (label.equals(drawer.getAdapter().getItem(i))) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = nav.getSupportFragmentManager().findFragmentById(R.id.nav_container).getView()
                .findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getCount());
        String first = rowTitle(list, 0);
        list.performItemClick(null, 0, 0);

        Intent open = shadowOf(nav).getNextStartedActivity();
        assertEquals(HoroScopeVideoPlayer.class.getName(), open.getComponent().getClassName());
        assertEquals("9101", open.getStringExtra("VideoID"));
        HoroScopeVideoPlayer player = support.start(HoroScopeVideoPlayer.class, open);
        waitUntil(() -> text(player, R.id.videoTitleTxt).length() > 0);
        assertEquals(first, text(player, R.id.videoTitleTxt));
        assertEquals(support.server.url() + "/video/9101.mp4",
                shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    }

    private <T extends Activity> T startPlayer(Class<T> type) throws Exception {
        Intent intent = new Intent().putExtra("VideoID", VIDEO).putExtra("VideoImage", "");
        T activity = support.start(type, intent);
        waitUntil(() -> text(activity, R.id.videoTitleTxt).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowTitle(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.titleTextView)).getText().toString();
    }

    private static String lastUrl(Activity activity) {
        return shadowOf((PlayerWebView) activity.findViewById(R.id.dm_player_web_view)).getLastLoadedUrl();
    }

    /** What the player page sends when its full-screen control is used. */
    private static void fullScreenEvent(Activity activity) {
        PlayerWebView player = activity.findViewById(R.id.dm_player_web_view);
        ((PlayerWebView.Bridge) shadowOf(player).getJavascriptInterface(PlayerWebView.BRIDGE_NAME))
                .postEvent("fullscreen_toggle_requested");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View button(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.videoSurfaceContainer).findViewsWithText(found, description,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        return found.get(0);
    }
}
