/*
 * Exercises the list screens and search against the server held by support. Each test first reads
 * the expected content with support.get on the same path the screen uses, then compares it with
 * what the screen shows. Screens come up either as a fragment in a host activity or as a started
 * activity, and settleUntil waits for their adapters to fill. shownTitles turns a RecyclerView
 * into its displayed titles by scrolling each row into view. tap sends touch events to a row's
 * card, and tapOnce checks that a tap starts exactly one screen. failedPull stops the server, so a
 * test that calls it does so as its last server step.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.settle;
import static com.lantelin.AppTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.adapter.ListingAdapter;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.BreakingNews;
import com.lantelin.cdnmodel.BreakingNewsResponse;
import com.lantelin.cdnmodel.Category;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.SearchResponse;
import com.lantelin.controllers.BookMarkController;
import com.lantelin.controllers.PlayListController;
import com.lantelin.customviews.CustomSwipyRefreshLayout;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.fragments.ArticleListingFragment;
import com.lantelin.fragments.TrendingFragment;
import com.lantelin.model.ResponseDataMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists and search (J5-J11 lists, J27) against the stand-in server: category and latest-news tabs,
 * breaking news, search, My News with its bookmark and playlist tabs, and the state list. What a
 * screen should list is what the server answers for the same path.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCategoryTabListsItsStoriesPagesOnAndARowOpensItsStoryOnce() throws Exception {
        // Category "3" has its pages at /mobile-listing/3/<page>, numbered from 0.
        FragmentActivity host = support.host(ArticleListingFragment.newInstance("3"));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        List<String> firstPage = titles(support.get("/mobile-listing/3/0", ArticleListingResponse.class).getNews());
        // The item count can exceed the page by a loading footer row, hence >= here and subList in
        // the comparison.
        settleUntil(() -> list.getAdapter().getItemCount() >= firstPage.size());
        assertEquals(firstPage, shownTitles(list, R.id.titleTextView).subList(0, firstPage.size()));

        List<String> both = new ArrayList<>(firstPage);
        both.addAll(titles(support.get("/mobile-listing/3/1", ArticleListingResponse.class).getNews()));
        // Scrolling to the last row triggers the next page; the test then waits for page 1's
        // stories to be appended after page 0's.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settleUntil(() -> list.getAdapter().getItemCount() >= both.size());
        assertEquals(both, shownTitles(list, R.id.titleTextView));

        // Row 1's position is passed on as the POSITION extra.
        Intent story = tapOnce(host, list, 1);
        assertEquals(HomePageArticleDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(1, story.getIntExtra("POSITION", -1));
    }

    @Test
    public void aRowBoundAgainHoldsOneAdInItsSlot() throws Exception {
        FragmentActivity host = support.host(ArticleListingFragment.newInstance("3"));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Waits for more than 6 rows after the scroll so that row 5 exists for the second ad
        // check.
        settleUntil(() -> list.getAdapter().getItemCount() >= 5);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settleUntil(() -> list.getAdapter().getItemCount() > 6);
        // boundTwice binds the same row again, so an ad added on every bind would leave two
        // children; row 0 uses adViewFrame1 and row 5 adViewFrame2.
        assertOneAd(AppTestSupport.boundTwice(list.getAdapter(), list, 0), R.id.adViewFrame1);
        assertOneAd(AppTestSupport.boundTwice(list.getAdapter(), list, 5), R.id.adViewFrame2);

        // Seven empty items check row 6's ad frame with data that does not come from the server.
        ListingAdapter listing = new ListingAdapter(host);
        for (int i = 0; i < 7; i++) {
            listing.add(new com.lantelin.model.CommonObjects());
        }
        assertOneAd(AppTestSupport.boundTwice(listing, list, 6), R.id.adViewFrame1);

        RecyclerView breaking = support.start(BreakingNewsActivity.class).findViewById(R.id.listViewBreakingNews);
        settleUntil(() -> breaking.getAdapter() != null);
        // Breaking-news rows keep their ad in DFPUnit; row 5 is checked.
        assertOneAd(AppTestSupport.boundTwice(breaking.getAdapter(), breaking, 5), R.id.DFPUnit);
    }

    @Test
    public void latestNewsShowsTheBreakingTickerAndARowOpensItsStoryOnce() throws Exception {
        ArticleListingResponse latest = support.get("/mobile-listing/5006/0", ArticleListingResponse.class);
        FragmentActivity host = support.host(TrendingFragment.newInstance("5006"));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        settleUntil(() -> list.getAdapter().getItemCount() > 0);

        // Every breaking item's title followed by " | ", including after the last, forms the
        // expected ticker text.
        StringBuilder ticker = new StringBuilder();
        for (BreakingNews item : latest.getBreakingNews()) {
            ticker.append(item.getWapTitle()).append(" | ");
        }
        assertEquals(ticker.toString(), ((TextView) host.findViewById(R.id.breaking_news)).getText().toString());
        assertEquals(titles(latest.getNews()).get(0), shownTitles(list, R.id.titleTextView).get(0));
        assertEquals(HomePageArticleDetailActivity.class.getName(), tapOnce(host, list, 0).getComponent().getClassName());
    }

    @Test
    public void aBreakingItemOpensTheScreenItsTypeNames() throws Exception {
        BreakingNewsActivity activity = support.start(BreakingNewsActivity.class);
        RecyclerView list = activity.findViewById(R.id.listViewBreakingNews);
        settleUntil(() -> list.getAdapter() != null);
        List<CommonObjects> items = support.get("/mobile-feed/breaking", BreakingNewsResponse.class).getBreakingNews();
        assertEquals(items.size(), list.getAdapter().getItemCount());

        // By storyType; a "0" without a story id opens nothing. Live items carry a Dailymotion id
        // and the DM player is on by default, so "2"/"3" open live TV.
        List<String> screens = Arrays.asList(HomePageArticleDetailActivity.class.getName(), HomePageArticleDetailActivity.class.getName(),
                LiveTVActivity.class.getName(), LiveTVActivity.class.getName(), VideoPlayerActivity.class.getName(),
                PhotoDetailActivity.class.getName());
        for (int i = 0; i < items.size(); i++) {
            CommonObjects item = items.get(i);
            int type = Integer.parseInt(item.getStoryType());
            tap(list, i);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // A storyType "0" with an empty story id must start nothing; parseInt throws on a
            // non-numeric storyType, and screens.get fails for a type above 5.
            if (type == 0 && item.getStoryId().isEmpty()) {
                assertNull(opened);
                continue;
            }
            assertEquals("storyType " + type, screens.get(type), opened.getComponent().getClassName());
            // A second pending start would mean one tap opened two screens.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void aSearchListsOnlyTheMatchesOfEachTypeAndOpensThem() throws Exception {
        String keyword = "Delhi";
        SearchActivity activity = support.start(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("SEARCH_CONTENT", keyword));
        RecyclerView list = activity.findViewById(R.id.serachListView);

        List<String> stories = titles(support.get("/mobile-search/story/" + keyword + "/0", SearchResponse.class).getNews());
        // The keyword must give between one and four story results for this comparison to hold.
        assertTrue(stories.size() > 0 && stories.size() < 5);
        settleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(stories, shownTitles(list, R.id.titleTextView));
        for (String title : stories) {
            // Every result title must contain the keyword, with matching case.
            assertTrue(title, title.contains(keyword));
        }
        assertEquals(HomePageArticleDetailActivity.class.getName(), tapOnce(activity, list, 0).getComponent().getClassName());

        // A new keyword is taken on the search key; the photo button then searches photos for it.
        EditText field = activity.findViewById(R.id.searchTxt);
        field.setText("Film");
        // onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        activity.findViewById(R.id.photoBtn).performClick();
        List<CommonObjects> albums = support.get("/mobile-search/photo/Film/0", SearchResponse.class).getGallery();
        assertFalse(albums.isEmpty());
        settleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Photo results show their title in titleTxt, not titleTextView.
        assertEquals(titles(albums), shownTitles(list, R.id.titleTxt));
        Intent album = tapOnce(activity, list, 0);
        assertEquals(PhotoDetailActivity.class.getName(), album.getComponent().getClassName());
        // The album's story id travels as the ALBUMID extra.
        assertEquals(albums.get(0).getStoryId(), album.getStringExtra("ALBUMID"));
    }

    @Test
    public void aSearchPagesToItsLastResultARefreshStartsAgainAndAFailedOneStopsLoading() throws Exception {
        List<String> all = new ArrayList<>();
        // Pages 0 to 2 for "the" hold results and page 3 is empty; the screen is expected to ask
        // for page 3 once and then stop paging.
        for (int page = 0; page < 3; page++) {
            all.addAll(titles(support.get("/mobile-search/story/the/" + page, SearchResponse.class).getNews()));
        }
        assertTrue(support.get("/mobile-search/story/the/3", SearchResponse.class).getNews().isEmpty());
        // Clears the counts from the direct fetches above, so only the screen's own requests are
        // counted.
        support.server.clearRequests();
        SearchActivity activity = support.start(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("SEARCH_CONTENT", "the"));
        RecyclerView list = activity.findViewById(R.id.serachListView);
        // Each check scrolls to the end to pull in the next page, until every result shows and
        // page 3 has been requested exactly once.
        settleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == all.size() && support.server.requestCount("/mobile-search/story/the/3") == 1;
        });
        assertEquals(all, shownTitles(list, R.id.titleTextView)); // and no loading footer after the last
        // An empty page ends paging, so page 4 is never asked for.
        assertEquals(0, support.server.requestCount("/mobile-search/story/the/4"));

        support.server.clearRequests();
        activity.onRefresh(SwipyRefreshLayoutDirection.TOP);
        settleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, support.server.requestCount("/mobile-search/story/the/0"));
        List<String> shown = shownTitles(list, R.id.titleTextView);
        // After a refresh the list must show a prefix of all results with at least five titles;
        // for example, shown.size() 3 makes the expected subList 5 long, so the check fails.
        assertEquals(all.subList(0, Math.max(5, shown.size())), shown); // from the first result, each once

        // Stops the server; the list must stay visible after the failed pull.
        failedPull(activity);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void anEmptyKeywordAsksForOneAndMakesNoCall() throws Exception {
        SearchActivity activity = support.start(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("SEARCH_CONTENT", ""));
        ((EditText) activity.findViewById(R.id.searchTxt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword is refused with a toast both on the search key and on the video button.
        assertEquals("input search content.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.videoBtn).performClick();
        assertEquals("input search content.", ShadowToast.getTextOfLatestToast());
        // Lets any request the screen started run before the server's count is checked.
        settle();
        assertEquals(0, support.server.requestCount("/mobile-search/"));
    }

    @Test
    public void chosenMyNewsCategoriesListTheirStories() throws Exception {
        MyNewsActivity activity = support.start(MyNewsActivity.class);
        GridView grid = activity.findViewById(R.id.gridViewMyNews);
        settleUntil(() -> grid.getAdapter() != null);
        // The grid shows one cell per offered My News category.
        List<Category> offered = support.get("/mobile-feed/mynewsmenu", ResponseDataMenu.class).getCateGories();
        assertEquals(offered.size(), grid.getAdapter().getCount());

        List<String> chosen = new ArrayList<>();
        // Cells 0 and 2 are chosen; each is clicked on a fresh view, and binding that view again
        // must keep its box checked.
        for (int i : new int[]{0, 2}) {
            View row = grid.getAdapter().getView(i, null, grid);
            ((CheckBox) row.findViewById(R.id.checkbox)).performClick();
            assertTrue(((CheckBox) grid.getAdapter().getView(i, row, grid).findViewById(R.id.checkbox)).isChecked()); // bound again
            chosen.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        // Submit fills an expandable list with one group per chosen category, in the order chosen,
        // each expanded.
        activity.findViewById(R.id.submitBtn).performClick();
        ExpandableListView list = activity.findViewById(R.id.expListView);
        settleUntil(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals(chosen.size(), groups.getGroupCount());
        for (int g = 0; g < groups.getGroupCount(); g++) {
            Category group = (Category) groups.getGroup(g);
            assertEquals(chosen.get(g), group.getName());
            assertTrue(list.isGroupExpanded(g));
            // The offered category with the group's name supplies the id whose page 0 stories the
            // group must list.
            for (Category category : offered) {
                if (category.getName().equals(group.getName())) {
                    assertEquals(titles(support.get("/mobile-listing/" + category.getId() + "/0", ArticleListingResponse.class).getNews()),
                            titles(group.getNews()));
                }
            }
        }
    }

    @Test
    public void aBookmarkedStoryAndAPlaylistVideoShowInTheirTabsAndLeaveThemOnDelete() throws Exception {
        BookMarkController bookmarks = new BookMarkController(app);
        PlayListController playlist = new PlayListController(app);
        CommonObjects story = support.get("/mobile-listing/3/0", ArticleListingResponse.class).getNews().get(0);
        CommonObjects video = support.get("/mobile-listing/videos/5011/0", ArticleListingResponse.class).getNews().get(0);
        // Both entries are stored before the screen starts.
        bookmarks.addArticleToBookMark(story);
        playlist.addVideoToPlaylist(video);

        MyNewsActivity activity = support.start(MyNewsActivity.class);
        ListView list = activity.findViewById(R.id.articleListView);
        // For each tab: its button, the title view in one of its rows, and the row's delete
        // button.
        int[][] tabs = {{R.id.bookmarkBtn, R.id.textViewNewsTitle, R.id.deleteBookMarkButton}, {R.id.playlistBtn, R.id.title, R.id.deleteVideoButton}};
        for (int[] tab : tabs) {
            ListAdapter before = list.getAdapter();
            activity.findViewById(tab[0]).performClick();
            // Waits for the tab's own adapter to replace the previous one, not only for the list
            // to show.
            settleUntil(() -> list.getAdapter() != before && list.getVisibility() == View.VISIBLE);
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals((tab == tabs[0] ? story : video).getWapTitle(), ((TextView) row.findViewById(tab[1])).getText().toString());
            row.findViewById(tab[2]).performClick();
            // Delete must remove the row at once, with no settle in between.
            assertEquals(0, list.getAdapter().getCount());
        }
        // Deleting also removes the stored bookmark and playlist entry.
        assertFalse(bookmarks.checkBookmarkAlreadyAdded(story.getStoryId()));
        assertEquals(0, playlist.getCount());
    }

    @Test
    public void theStateListShowsItsStoriesOpensARowOnceAndARefreshShowsTheFirstPageOnceOrStopsOnFailure() throws Exception {
        // The third menu category's first sub-category is opened with the extras the drawer
        // passes.
        Category states = support.get("/mobile-feed/menu", ResponseDataMenu.class).getCategories().get(2);
        Category state = states.getSubcategories().get(0);
        ElectionActivity activity = support.start(ElectionActivity.class, new Intent(app, ElectionActivity.class)
                .putExtra("Title", states.getName()).putExtra("SubTitle", state.getSubCatname()).putExtra("StateID", state.getId()));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> expected = titles(support.get("/mobile-listing/" + state.getId() + "/0", ArticleListingResponse.class).getNews());
        assertFalse(expected.isEmpty());
        settleUntil(() -> list.getAdapter().getItemCount() >= expected.size());

        // The header joins the sub-category and category names with a hyphen.
        assertEquals(state.getSubCatname() + "-" + states.getName(), ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(expected, shownTitles(list, R.id.titleTextView));
        assertEquals(HomePageArticleDetailActivity.class.getName(), tapOnce(activity, list, 0).getComponent().getClassName());

        // Paged on to the (empty) next page, then pulled: the first page again, shown once.
        settleUntil(() -> support.server.requestCount("/mobile-listing/" + state.getId() + "/1") > 0);
        support.server.clearRequests();
        // onRefresh is called directly with TOP instead of a swipe gesture.
        activity.onRefresh(SwipyRefreshLayoutDirection.TOP);
        settleUntil(() -> list.getVisibility() == View.VISIBLE);
        // Exactly one request for page 0, and its stories shown without duplicates.
        assertEquals(1, support.server.requestCount("/mobile-listing/" + state.getId() + "/0"));
        assertEquals(expected, shownTitles(list, R.id.titleTextView));

        // A pull that fails stops loading and leaves the list.
        failedPull(activity);
        assertEquals(expected, shownTitles(list, R.id.titleTextView));
    }

    // ------------------------------------------------------------------ helpers

    /** A pull from the top while the server is down: once the error shows, nothing is loading any more. */
    private <T extends Activity & CustomSwipyRefreshLayout.OnRefreshListener> void failedPull(T activity) throws Exception {
        // With the server stopped, the refresh request fails.
        support.server.stop();
        CustomSwipyRefreshLayout pull = activity.findViewById(R.id.swipe_view_list);
        // Marks the layout as refreshing the way a real pull does, so the check below sees the
        // failure clear it.
        pull.setRefreshing(true);
        activity.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // The failure shows a toast; the progress bar and the refresh flag are checked only after
        // it appears.
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(pull.isRefreshing());
    }

    /** The row's ad frame shows, with one ad in it. */
    public static void assertOneAd(View row, int frameId) {
        // A visible frame with exactly one child; a second bind that added another ad would leave
        // two.
        ViewGroup frame = row.findViewById(frameId);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(1, frame.getChildCount());
    }

    /**
     * Maps items to their wapTitle, the field every screen comparison here uses.
     */
    static List<String> titles(List<CommonObjects> items) {
        List<String> titles = new ArrayList<>();
        for (CommonObjects item : items) {
            titles.add(item.getWapTitle());
        }
        return titles;
    }

    /** The titles the list shows, row by row (the loading footer has none). */
    private static List<String> shownTitles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = row(list, i).findViewById(titleId);
            // Rows without the title view, such as a loading footer, are skipped.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The row's view, scrolled into sight; a page that arrives meanwhile may drop the footer row. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // When a page replaced the footer between the count and this lookup, a position past the
        // end yields a bare View, which has no title and is skipped.
        if (row == null && position >= list.getAdapter().getItemCount()) {
            return new View(list.getContext());
        }
        assertNotNull("row " + position, row);
        return row;
    }

    /** A finger tap on the row's card (topRelativeLayout, or the row itself), as the list receives it. */
    private static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // Taps the row's topRelativeLayout card when it has one, else the whole row.
        View card = row.findViewById(R.id.topRelativeLayout) != null ? row.findViewById(R.id.topRelativeLayout) : row;
        int[] at = new int[2];
        int[] origin = new int[2];
        card.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Centre of the card in the list's own coordinates: its window position minus the list's,
        // plus half its size; a card at window x 0 with width 720 in a list at x 0 gives x 360.
        float x = at[0] - origin[0] + card.getWidth() / 2f;
        float y = at[1] - origin[1] + card.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 40 ms, well under the platform's long-press timeout, so it
        // counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click handler before the caller reads the started
        // screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row and returns the one screen it started; a second start fails. */
    private static Intent tapOnce(Activity activity, RecyclerView list, int position) {
        // Clears starts left by earlier steps, so only this tap's starts are counted.
        shadowOf(activity).clearNextStartedActivities();
        tap(list, position);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", started);
        assertNull("opened twice", shadowOf(activity).getNextStartedActivity());
        return started;
    }
}
