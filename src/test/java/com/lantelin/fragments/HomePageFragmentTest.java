/*
 * Tests the launcher's home tab against the feeds the test server returns: both home feed pages,
 * state news, the poll, the score card and the special web-page tab. Four tests start the launcher
 * and wait in homeLoaded until both pages and the state block are shown. They then compare the
 * views with the same feed JSON and tap items to check the intent each one starts. A refresh goes
 * through onRefresh and counts as done once the coordinator layout is visible again; setData
 * changes the server's data before a refresh, which is how sections are hidden.
 */
package com.lantelin.fragments;

import static com.lantelin.AppTestSupport.home;
import static com.lantelin.AppTestSupport.tapItem;
import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.activity.NavigationActivity;
import com.lantelin.activity.TermsUseActivity;
import com.lantelin.activity.WebViewActivity;
import com.lantelin.adapter.HomePageTopNewsAdapter;
import com.lantelin.cdnmodel.Category;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.HomePageResponse;
import com.lantelin.controllers.NavigationDrawerController;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J2, J12, J20 (home strip), J25, J29, J35: the home tab of the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void homeSectionsFillFromTheFeedAndTilesOpenTheirScreens() throws Exception {
        // startLauncher opens NavigationActivity together with the menu that the home tab reads.
        NavigationActivity activity = support.startLauncher();
        final View home = homeLoaded(activity);
        JsonObject page1 = support.feed("/mobile-homepage/1");
        JsonObject page2 = support.feed("/mobile-homepage/2");

        assertEquals(View.GONE, home.findViewById(R.id.progress_bar).getVisibility());
        // The first five top stories go to the slider above, so the list below holds the rest; for
        // example, 12 stories leave 7 rows.
        assertEquals(page1.getAsJsonArray("topstories").size() - 5, ((ListView) home.findViewById(R.id.topNewsListSecond)).getAdapter().getCount());
        assertEquals(page1.get("trendingNewsName").getAsString(), text(home, R.id.trendingNewsTitle));
        assertEquals(page2.get("sportsNewsName").getAsString(), text(home, R.id.bottomCategoryTitle2));
        // The location block takes its title from the state saved in the session.
        assertEquals(new SessionManagement(activity).getStateName(), text(home, R.id.locationBasedTitle));
        assertTrue(((ListView) home.findViewById(R.id.locationBasedCategoryList)).getAdapter().getCount() > 0);

        // A banner opens its story by the id in its URL on the "Notify" path.
        ListView banners = home.findViewById(R.id.commonBannerList);
        // getView builds row 0, so performItemClick has a view to pass to the item listener.
        banners.performItemClick(banners.getAdapter().getView(0, null, banners), 0, 0);
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageArticleDetailActivity.class.getName(), story.getComponent().getClassName());
        // The id the screen receives must match the first banner's storyId field in the feed.
        assertEquals(page1.getAsJsonArray("homePageBanners").get(0).getAsJsonObject().get("storyId").getAsString(), story.getStringExtra("STORY_ID"));

        // A row of the top-story tail (stories 5 on) and of the entertainment gallery (items 1 on)
        // opens its own story.
        ListView tail = home.findViewById(R.id.topNewsListSecond);
        tail.performItemClick(tail.getAdapter().getView(0, null, tail), 0, 0);
        // Row 0 of the tail list is top story 5, and that index is also sent as POSITION.
        assertOpens(shadowOf(activity).getNextStartedActivity(), page1.getAsJsonArray("topstories"), 5);
        tapItem(home.findViewById(R.id.bottomCategoryList1), 0);
        // Row 0 of the entertainment list is item 1 of the feed array, and POSITION is 1.
        assertOpens(shadowOf(activity).getNextStartedActivity(), page1.getAsJsonArray("entertainmentNews"), 1);

        // A visual story opens in WebViewActivity.
        RecyclerView visual = home.findViewById(R.id.horizontal_visual_gallery);
        assertEquals(page1.getAsJsonArray("visualstoriesNews").size(), visual.getAdapter().getItemCount());
        tapItem(visual, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        String visualUrl = page1.getAsJsonArray("visualstoriesNews").get(0).getAsJsonObject().get("storyUrl").getAsString();
        assertEquals(visualUrl, web.getStringExtra(WebViewActivity.EXTRA_URL));
        // Starting WebViewActivity with the captured intent checks that it loads the same URL.
        WebViewActivity webActivity = support.start(WebViewActivity.class, web);
        assertEquals(visualUrl, shadowOf((WebView) webActivity.findViewById(R.id.webView)).getLastLoadedUrl());

        // Pull-to-refresh asks for both feeds again.
        support.server.clearRequests();
        // The request log is cleared first, so a count of exactly one second-page request shows
        // that the refresh fetched that page once.
        home(activity).onRefresh();
        // The refresh is done once the second page has been requested and the layout is visible
        // again.
        waitUntil(() -> support.server.requestCount("/mobile-homepage/2") == 1 && home.findViewById(R.id.cordinatorLay).getVisibility() == View.VISIBLE);
        // Each ad frame must hold one child after the refresh, so a refresh does not stack a
        // second ad on the first.
        for (int frame : new int[]{R.id.topFrame, R.id.middle100, R.id.middle250, R.id.middleFramePhotos, R.id.footerAds}) {
            assertEquals("ads in the frame", 1, ((ViewGroup) home.findViewById(frame)).getChildCount());
        }
    }

    @Test
    public void aPullBeforeTheSecondFeedHasLoadedLoadsTheHomeAgain() throws Exception {
        support.startLauncher(); // keeps the menu the home tab reads
        // Hosted alone, the fragment is pulled before its second feed has arrived, and the test
        // only needs the home to show again.
        HomePageFragment home = HomePageFragment.newInstance(0);
        support.host(home);
        home.onRefresh();
        waitUntil(() -> home.getView().findViewById(R.id.cordinatorLay).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTopStoryWithoutIntroShowsNoIntroInARecycledRow() throws Exception {
        List<CommonObjects> stories = support.get("/mobile-homepage/1", HomePageResponse.class).getTopstories();
        // Story 2's intro is cleared in the parsed first page before the adapter sees it.
        stories.get(2).setSlugIntro(null);
        ListView list = new ListView(support.start(FragmentActivity.class));
        HomePageTopNewsAdapter adapter = new HomePageTopNewsAdapter(list.getContext(), stories);
        // Row 1's view is passed as convertView for row 2, so the adapter reuses a row that
        // already shows an intro; the check is that this text is cleared and not left over from
        // row 1.
        View row = adapter.getView(2, adapter.getView(1, null, list), list);
        assertEquals("", text(row, R.id.descrContentTxt));
    }

    @Test
    public void aPollVoteReachesTheServerAndThePercentagesShow() throws Exception {
        NavigationActivity activity = support.startLauncher();
        View home = homeLoaded(activity);
        RecyclerView poll = home.findViewById(R.id.homePagePoleGrid);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homePagePoleLayout).getVisibility());
        JsonObject question = support.feed("/mobile-homepage/1").getAsJsonArray("poll").get(0).getAsJsonObject();
        assertEquals(question.get("qtitle").getAsString(), text(poll.getChildAt(0), R.id.pollQuestionText));
        View firstAnswer = ((ViewGroup) poll.getChildAt(0).findViewById(R.id.pollAnswersLayout)).getChildAt(0);
        // Percentages stay hidden until a vote has been cast.
        assertEquals(View.GONE, firstAnswer.findViewById(R.id.pollAnswerPercentage).getVisibility());

        // Paused and resumed without a stop, as under a dialog.
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Lowering the maximum lifecycle to STARTED pauses the fragment, and raising it back to
        // RESUMED resumes it, without onStop in between.
        fragments.beginTransaction().setMaxLifecycle(home(activity), Lifecycle.State.STARTED).commitNow();
        fragments.beginTransaction().setMaxLifecycle(home(activity), Lifecycle.State.RESUMED).commitNow();
        // Clicking the first answer sends the vote; the toast marks that the response was handled.
        firstAnswer.performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        List<Map<String, String>> votes = support.server.pollVoteRequests();
        assertEquals(1, votes.size());
        assertEquals(question.get("qid").getAsString(), votes.get(0).get("qid"));
        assertEquals(question.getAsJsonArray("answers").get(0).getAsJsonObject().get("aid").getAsString(), votes.get(0).get("aid"));
        // The feed is read after the vote, so the expected percentages are the server's updated
        // ones.
        JsonArray after = support.feed("/mobile-homepage/1").getAsJsonArray("poll").get(0).getAsJsonObject().getAsJsonArray("answers");
        // Idling runs the pending main-thread work, so the answers show their percentages before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup answers = poll.getChildAt(0).findViewById(R.id.pollAnswersLayout);
        for (int i = 0; i < after.size(); i++) {
            // Each answer shows its percentage with a "%" suffix; for example, 40 reads "40%".
            assertEquals(after.get(i).getAsJsonObject().get("percentage").getAsInt() + "%", text(answers.getChildAt(i), R.id.pollAnswerPercentage));
        }
    }

    @Test
    public void theScoreCardShowsTheTeamsAndOpensTheMatchPage() throws Exception {
        NavigationActivity activity = support.startLauncher();
        final View home = homeLoaded(activity);
        // The matchID in page 1's liveScorecard selects which score feed to read.
        JsonObject score = support.feed("/score/" + support.feed("/mobile-homepage/1").getAsJsonObject("liveScorecard").get("matchID").getAsString());
        // The score arrives after the home feeds, so the test waits for team 1's name to appear.
        waitUntil(() -> text(home, R.id.scoreTeam1Name).length() > 0);

        assertEquals(View.VISIBLE, home.findViewById(R.id.scoreCardPannel).getVisibility());
        assertEquals(score.get("team1Name").getAsString(), text(home, R.id.scoreTeam1Name));
        assertEquals(score.get("team2Name").getAsString(), text(home, R.id.scoreTeam2Name));
        assertEquals(score.get("team2RunOver").getAsString(), text(home, R.id.scoreTeam2RunOver));
        // Team 1's name is also stored in the static NSConfig.Team1.
        assertEquals(score.get("team1Name").getAsString(), NSConfig.Team1);

        home.findViewById(R.id.scoreCardPannel).performClick();
        Intent match = shadowOf(activity).getNextStartedActivity();
        // The score card opens the scorecardUrl as "siteUrl" in TermsUseActivity, which loads it
        // in its web view.
        assertEquals(TermsUseActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(score.get("scoreCardUrl").getAsString(), match.getStringExtra("siteUrl"));
        TermsUseActivity page = support.start(TermsUseActivity.class, match);
        assertEquals(match.getStringExtra("siteUrl"), shadowOf((WebView) page.findViewById(R.id.termsWebView)).getLastLoadedUrl());
    }

    @Test
    public void theSpecialWebPageTabOpensItsUrl() throws Exception {
        final NavigationActivity activity = support.startLauncher();
        List<Category> shown = new ArrayList<>();
        // Only categories whose menu flag is not "false" become tabs, so the tab index is counted
        // among those categories only.
        for (Category category : new NavigationDrawerController(activity).getCategoryResponse()) {
            if (!category.getMenu().equalsIgnoreCase("false")) {
                shown.add(category);
            }
        }
        int index = 0;
        // The first shown category of type "1" is the special web-page tab; one must exist, or
        // get() throws once the index passes the end.
        while (!shown.get(index).getCatType().equals("1")) {
            index++;
        }
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Selecting that tab shows a SpecialWebPageFragment dialog under the empty tag.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof SpecialWebPageFragment);

        SpecialWebPageFragment dialog = (SpecialWebPageFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(shown.get(index).getCatUrl(), shadowOf((WebView) dialog.getView().findViewById(R.id.specialWebPageView)).getLastLoadedUrl());

        // The tab's view made again while the dialog is up: still one dialog.
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detaching and then attaching each SpecialWebPage tab rebuilds its view while the dialog
        // is still showing.
        for (Fragment tab : fragments.getFragments()) {
            if (tab instanceof SpecialWebPage) {
                fragments.beginTransaction().detach(tab).commitNow();
                fragments.beginTransaction().attach(tab).commitNow();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        int dialogs = 0;
        for (Fragment f : fragments.getFragments()) {
            dialogs += f instanceof SpecialWebPageFragment ? 1 : 0;
        }
        // A count of one shows that the rebuilt view did not open a second dialog.
        assertEquals(1, dialogs);
    }

    @Test
    public void aFeedWithoutPollOrScoreCardHidesThem() throws Exception {
        NavigationActivity activity = support.startLauncher();
        final View home = homeLoaded(activity);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homePagePoleLayout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.scoreCardPannel).getVisibility());

        // Also fewer than five top stories: all go to the slider, none to the list below it.
        support.server.setData("poll", "isPoll", "false").setData("scorecard", "androidEnable", "false").setData("home", "topStoriesLimit", 3);
        // setData calls chain, so poll off, score card off and a limit of 3 top stories all take
        // effect together on this refresh.
        home(activity).onRefresh();
        waitUntil(() -> home.findViewById(R.id.cordinatorLay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.homePagePoleLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.scoreCardPannel).getVisibility());
        // With 3 stories, all of them fit in the five-story slider and the list below stays empty.
        assertEquals(0, ((ListView) home.findViewById(R.id.topNewsListSecond)).getAdapter().getCount());

        // Nor is the score fetched any more.
        List<Runnable> scoreFetches = new ArrayList<>();
        // From here on, each AsyncTask is added to this list instead of running, so any score
        // fetch would show up as an entry.
        ShadowPausedAsyncTask.overrideExecutor(scoreFetches::add);
        // Sixty seconds of main-looper time covers any scheduled score refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(0, scoreFetches.size());
    }

    // ------------------------------------------------------------------ helpers

    /** The home tab's view once both feeds and the state news have been shown. */
    private View homeLoaded(final NavigationActivity activity) throws Exception {
        // Waits until the home fragment's view exists, the second page's sports title is visible
        // and the state title has text.
        waitUntil(() -> home(activity) != null && home(activity).getView() != null
                && home(activity).getView().findViewById(R.id.bottomCategoryTitle2).getVisibility() == View.VISIBLE
                && text(home(activity).getView(), R.id.locationBasedTitle).length() > 0);
        return home(activity).getView();
    }

    /** The intent opens the story at the index of the list, by its id and its position. */
    private static void assertOpens(Intent story, JsonArray list, int index) {
        // The story is matched by its storyId, and the index it had in the feed list is sent as
        // POSITION.
        assertEquals(list.get(index).getAsJsonObject().get("storyId").getAsString(), story.getStringExtra("STORY_ID"));
        assertEquals(index, story.getIntExtra("POSITION", -1));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
