/*
 * Robolectric tests for the story list tabs (category "3" with `ArticleListingFragment`, "5006"
 * with `TrendingFragment`), the web stories tab and the drawer's tab rows. Tabs are hosted with
 * `support.host`, and rows are compared by title against the server's listing feeds once
 * `settleUntil` sees the expected state. Failure cases stop the server and then start a new
 * `NewsServer` pointed at by the app, so later tabs and requests work again. `rows` reads titles
 * from the adapter's story list and drops the one null that the loading footer contributes.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.adapter.ArticleListingAdapter;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.ElectionPageResponse;
import com.lantelin.cdnmodel.VisualStoryCategoryResponse;
import com.lantelin.customviews.CustomSwipyRefreshLayout;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.fragments.ArticleListingFragment;
import com.lantelin.fragments.TrendingFragment;
import com.lantelin.fragments.VisualStoriesFragment;
import com.lantelin.stubserver.NewsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Issues 19 and 32 against the stand-in server: list refreshes and failed or empty pages, the drawer's tab rows and the web stories tab. */
@RunWith(RobolectricTestRunner.class)
public class ListsAndDrawerTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void aCategoryTabRefreshedAfterPagingShowsTheFirstPageOnce() throws Exception {
        ArticleListingFragment tab = ArticleListingFragment.newInstance("3");
        RecyclerView list = support.host(tab).findViewById(R.id.recyclerView);
        List<String> firstPage = NewsListsTest.titles(support.get("/mobile-listing/3/0", ArticleListingResponse.class).getNews());
        // The first page must be fully shown before paging starts.
        settleUntil(() -> rows(list).size() == firstPage.size());
        // Scrolling to the last item, the loading footer, asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // More rows than the first page means a second page was appended.
        settleUntil(() -> rows(list).size() > firstPage.size());
        // After the refresh the list holds the first page exactly once, with no second-page rows
        // and no duplicates.
        assertEquals(firstPage, refreshed(tab, list));
    }

    @Test
    public void latestNewsRefreshedShowsTheFirstPageOnce() throws Exception {
        TrendingFragment tab = TrendingFragment.newInstance("5006");
        RecyclerView list = support.host(tab).findViewById(R.id.recyclerView);
        settleUntil(() -> !rows(list).isEmpty());
        assertEquals(NewsListsTest.titles(support.get("/mobile-listing/5006/0", ArticleListingResponse.class).getNews()), refreshed(tab, list));
    }

    @Test
    public void aListWithNoStoriesOrAFailedRefreshStopsLoadingAndSaysSo() throws Exception {
        FragmentActivity empty = support.host(ArticleListingFragment.newInstance("601"));
        // The empty listing must end in the connection-lost layout with the progress bar hidden.
        settleUntil(() -> empty.findViewById(R.id.connectionlostLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.progress_bar).getVisibility());

        for (Fragment tab : new Fragment[]{ArticleListingFragment.newInstance("3"), TrendingFragment.newInstance("5006")}) {
            FragmentActivity host = support.host(tab);
            RecyclerView list = host.findViewById(R.id.recyclerView);
            settleUntil(() -> !rows(list).isEmpty());
            support.server.stop();
            CustomSwipyRefreshLayout swipe = host.findViewById(R.id.swipe_view_list);
            swipe.setRefreshing(true); // as a pull shows it
            ((CustomSwipyRefreshLayout.OnRefreshListener) tab).onRefresh(SwipyRefreshLayoutDirection.TOP);
            settleUntil(() -> host.findViewById(R.id.connectionlostLayout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, host.findViewById(R.id.progress_bar).getVisibility());
            // The failure must also end the pull-to-refresh spinner.
            assertFalse(swipe.isRefreshing());
            // A fresh server lets the next tab in the loop load its first page.
            support.server = NewsServer.start().pointApp();
        }
    }

    @Test
    public void aCategoryTabListsItsStoriesFromAFeedWithoutAds() throws Exception {
        // An empty ads object takes away every ad setting before the tab loads.
        support.server.setData("settings", "ads", new JsonObject());
        RecyclerView list = support.host(ArticleListingFragment.newInstance("3")).findViewById(R.id.recyclerView);
        List<String> firstPage = NewsListsTest.titles(support.get("/mobile-listing/3/0", ArticleListingResponse.class).getNews());
        settleUntil(() -> rows(list).size() == firstPage.size());
        assertEquals(firstPage, rows(list));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        for (Fragment tab : new Fragment[]{ArticleListingFragment.newInstance("3"), TrendingFragment.newInstance("5006")}) {
            // Trending pages come from listing 5006, the category tab from 3.
            String path = "/mobile-listing/" + (tab instanceof TrendingFragment ? "5006" : "3") + "/";
            RecyclerView list = support.host(tab).findViewById(R.id.recyclerView);
            // The expected titles start with page 0; page 1 is added once the retried scroll
            // succeeds.
            List<String> pages = new ArrayList<>(NewsListsTest.titles(support.get(path + "0", ArticleListingResponse.class).getNews()));
            settleUntil(() -> rows(list).size() == pages.size());
            support.failNextPageAndScrollAgain(list);
            pages.addAll(NewsListsTest.titles(support.get(path + "1", ArticleListingResponse.class).getNews()));
            // Waiting for at least the expected size and then comparing for equality catches a
            // page added twice.
            settleUntil(() -> rows(list).size() >= pages.size());
            assertEquals(pages, rows(list));
        }
    }

    @Test
    public void aFailedWebStoriesRefreshStopsTheSpinner() throws Exception {
        VisualStoriesFragment tab = VisualStoriesFragment.newInstance("0");
        FragmentActivity host = support.host(tab);
        ExpandableListView groups = host.findViewById(R.id.stateElectionList);
        settleUntil(() -> groups.getChildCount() > 0);
        support.server.stop();
        CustomSwipyRefreshLayout swipe = host.findViewById(R.id.swipe_view_list);
        // The refresh is issued with the server stopped; the test passes only if the spinner
        // clears anyway.
        tab.onRefresh(SwipyRefreshLayoutDirection.TOP);
        settleUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void aTabRowAfterTwoDrawerFragmentsShowsTheTab() throws Exception {
        NavigationActivity activity = support.startLauncher();
        ListView drawer = activity.findViewById(R.id.lvExp);
        // Horoscope and latest news each open a drawer fragment before the tab row is tapped.
        NavigationActivityTest.tap(drawer, activity.getString(R.string.nav_horoscope));
        NavigationActivityTest.tap(drawer, activity.getString(R.string.nav_latest_news));
        // Drawer item 1 is the row for the pager's tab 1.
        NavigationActivityTest.tap(drawer, (String) drawer.getAdapter().getItem(1));
        // The tab row must clear both drawer fragments from the back stack, hide their container
        // and select tab 1.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, activity.findViewById(R.id.nav_container).getVisibility());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void oneTapOnAWebStoryStartsOneScreen() throws Exception {
        FragmentActivity host = support.host(VisualStoriesFragment.newInstance("0"));
        ExpandableListView groups = host.findViewById(R.id.stateElectionList);
        settleUntil(() -> groups.getChildCount() > 0);
        ((BaseExpandableListAdapter) groups.getExpandableListAdapter()).notifyDataSetChanged(); // the groups bind again
        // Taps item 1 of the first group's horizontal gallery after the rebind.
        AppTestSupport.tapItem(groups.getChildAt(0).findViewById(R.id.horizontal_visual_gallery), 1);
        assertEquals(support.get("/mobile-listing/webstoriesgallery", ElectionPageResponse.class).getCategoryData().get(0)
                .getCategoryStories().get(1).getStoryUrl(), shadowOf(host).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL));
        // A second started intent would mean the rebind left two click listeners on the item.
        assertNull("started twice", shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aWebStoryGroupWithoutStoriesKeepsNoneOfAnotherGroup() throws Exception {
        FragmentActivity host = support.host(VisualStoriesFragment.newInstance("0"));
        ExpandableListView groups = host.findViewById(R.id.stateElectionList);
        settleUntil(() -> groups.getChildCount() > 1);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        ((VisualStoryCategoryResponse) adapter.getGroup(1)).getCategoryStories().clear();
        View group = adapter.getGroupView(1, true, groups.getChildAt(0), groups); // group 0's view, recycled
        // A null adapter shows the recycled view did not keep group 0's gallery.
        assertNull(((RecyclerView) group.findViewById(R.id.horizontal_visual_gallery)).getAdapter());
    }

    /** A pull from the top of the tab; the rows once the list shows again. */
    private static List<String> refreshed(CustomSwipyRefreshLayout.OnRefreshListener tab, RecyclerView list) throws Exception {
        tab.onRefresh(SwipyRefreshLayoutDirection.TOP);
        settleUntil(() -> list.getVisibility() == View.VISIBLE);
        return rows(list);
    }

    /** The titles of the list's rows, read from its adapter (the loading footer has none). */
    private static List<String> rows(RecyclerView list) {
        // Titles are read from the adapter's data, so off-screen rows count too.
        List<String> titles = NewsListsTest.titles(((ArticleListingAdapter) list.getAdapter()).getTopStories());
        // remove(null) drops only the first null, which is the single loading footer.
        titles.remove(null);
        return titles;
    }
}
