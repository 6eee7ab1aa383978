/*
 * Robolectric tests that check screens act on the choice their caller made: a poll vote, the NS
 * live stream, a breaking video row, and the video ID handed to the horoscope player and the media
 * player. Where one screen opens another, the second is started from the exact intent taken from
 * `shadowOf(...).getNextStartedActivity()`, so it receives only what the first screen sent. Player
 * checks read the last URL loaded into the Dailymotion `PlayerWebView` shadow. They compare only
 * its prefix against `support.server.url()`, because the query string varies.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.alertMessage;
import static com.lantelin.AppTestSupport.home;
import static com.lantelin.AppTestSupport.settleUntil;
import static com.lantelin.AppTestSupport.tapItem;
import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.controllers.PlayListController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 20: the home poll, full-screen live TV, a breaking video, the horoscope player and the playlist take what their caller chose. */
@RunWith(RobolectricTestRunner.class)
public class CallersChoiceTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void aPollVoteStaysAcrossTwoRefreshesWithTwoQuestions() throws Exception {
        NavigationActivity activity = support.startLauncher();
        View home = homeLoaded(activity);
        RecyclerView poll = home.findViewById(R.id.homePagePoleGrid);
        ((ViewGroup) poll.getChildAt(0).findViewById(R.id.pollAnswersLayout)).getChildAt(0).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Each refresh waits for the layout to show again and the poll grid to refill, so the
        // second refresh never overlaps the first.
        for (int i = 0; i < 2; i++) {
            home(activity).onRefresh();
            waitUntil(() -> home.findViewById(R.id.cordinatorLay).getVisibility() == View.VISIBLE && poll.getChildCount() > 0);
        }
        View answer = ((ViewGroup) poll.getChildAt(0).findViewById(R.id.pollAnswersLayout)).getChildAt(0);
        // A visible percentage after two rebuilds shows the vote is still marked.
        assertEquals(View.VISIBLE, answer.findViewById(R.id.pollAnswerPercentage).getVisibility());
    }

    @Test
    public void fullScreenAfterChoosingNsPlaysTheNsStream() throws Exception {
        NavigationActivity activity = support.startLauncher();
        View home = homeLoaded(activity);
        // NS is chosen before going full screen, so the full-screen player must use that stream.
        home.findViewById(R.id.livtNSSelection).performClick();
        PlayerWebView player = home.findViewById(R.id.dm_player_web_view);
        ((PlayerWebView.Bridge) shadowOf(player).getJavascriptInterface(PlayerWebView.BRIDGE_NAME))
                .postEvent("fullscreen_toggle_requested");
        shadowOf(Looper.getMainLooper()).idle();
        VideoViewActivity full = support.start(VideoViewActivity.class, shadowOf(activity).getNextStartedActivity());
        assertTrue(lastUrl(full).startsWith(support.server.url() + "/player/x7live02?"));
    }

    @Test
    public void aBreakingVideoRowPlaysThatVideoInLiveTv() throws Exception {
        BreakingNewsActivity activity = support.start(BreakingNewsActivity.class);
        RecyclerView list = activity.findViewById(R.id.listViewBreakingNews);
        settleUntil(() -> list.getAdapter() != null);
        list.scrollToPosition(4); // storyType 3: the NS stream, x7live02
        // scrollToPosition lays rows out lazily, so the test waits until row 4 is bound before
        // tapping it.
        settleUntil(() -> list.getLayoutManager().findViewByPosition(4) != null);
        tapItem(list, 4);
        LiveTVActivity live = support.start(LiveTVActivity.class, shadowOf(activity).getNextStartedActivity());
        waitUntil(() -> lastUrl(live) != null);
        assertTrue(lastUrl(live).startsWith(support.server.url() + "/player/x7live02?"));
    }

    @Test
    public void theHoroscopePlayerShowsTheTappedVideo() throws Exception {
        HoroScopeVideoPlayer player = support.start(HoroScopeVideoPlayer.class,
                new Intent().putExtra("VideoID", "9102").putExtra("VideoImage", ""));
        // The title is empty until the video's detail has arrived.
        waitUntil(() -> title(player).length() > 0);
        assertEquals("आज का राशिफल: वृषभ (Taurus)", title(player));
    }

    @Test
    public void thePlaylistGetsTheWatchedVideo() throws Exception {
        NativeMediaPlayerActivity activity = support.start(NativeMediaPlayerActivity.class,
                new Intent().putExtra("VideoID", "9001").putExtra("VideoImage", ""));
        waitUntil(() -> title(activity).length() > 0);
        activity.findViewById(R.id.bookmarkBtn).performClick();
        assertEquals("Video added to your playlist.", alertMessage());
        // get(0) expects the bookmarked video to be the first entry in the stored playlist.
        assertEquals("9001", new PlayListController(activity).getAllPlaylistVideos().get(0).getStoryId());
    }

    private static View homeLoaded(NavigationActivity activity) throws Exception {
        // Each condition guards the next: the home fragment, its view, and then a poll grid with
        // rows. Short-circuiting keeps an early poll from throwing.
        waitUntil(() -> home(activity) != null && home(activity).getView() != null
                && ((RecyclerView) home(activity).getView().findViewById(R.id.homePagePoleGrid)).getChildCount() > 0);
        return home(activity).getView();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.videoTitleTxt)).getText().toString();
    }

    private static String lastUrl(Activity activity) {
        // Returns null until the player has loaded a URL, which is why the live TV test waits on
        // it first.
        return shadowOf((PlayerWebView) activity.findViewById(R.id.dm_player_web_view)).getLastLoadedUrl();
    }
}
