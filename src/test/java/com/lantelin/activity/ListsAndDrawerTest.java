package com.lantelin.activity;

import static com.lantelin.AppTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.adapter.ArticleListingAdapter;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.ElectionPageResponse;
import com.lantelin.customviews.CustomSwipyRefreshLayout;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.fragments.ArticleListingFragment;
import com.lantelin.fragments.TrendingFragment;
import com.lantelin.fragments.VisualStoriesFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Issue 19 against the stand-in server: list refreshes, the drawer's tab rows and the web stories tab. */
@RunWith(RobolectricTestRunner.class)
public class ListsAndDrawerTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void aCategoryTabRefreshedAfterPagingShowsTheFirstPageOnce() throws Exception {
        ArticleListingFragment tab = ArticleListingFragment.newInstance("3");
        RecyclerView list = support.host(tab).findViewById(R.id.recyclerView);
        List<String> firstPage = NewsListsTest.titles(support.get("/mobile-listing/3/0", ArticleListingResponse.class).getNews());
        settleUntil(() -> rows(list).size() == firstPage.size());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settleUntil(() -> rows(list).size() > firstPage.size());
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
    public void aTabRowAfterTwoDrawerFragmentsShowsTheTab() throws Exception {
        NavigationActivity activity = support.startLauncher();
        ListView drawer = activity.findViewById(R.id.lvExp);
        NavigationActivityTest.tap(drawer, activity.getString(R.string.nav_horoscope));
        NavigationActivityTest.tap(drawer, activity.getString(R.string.nav_latest_news));
        NavigationActivityTest.tap(drawer, (String) drawer.getAdapter().getItem(1));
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
        AppTestSupport.tapItem(groups.getChildAt(0).findViewById(R.id.horizontal_visual_gallery), 1);
        assertEquals(support.get("/mobile-listing/webstoriesgallery", ElectionPageResponse.class).getCategoryData().get(0)
                .getCategoryStories().get(1).getStoryUrl(), shadowOf(host).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL));
        assertNull("started twice", shadowOf(host).getNextStartedActivity());
    }

    /** A pull from the top of the tab; the rows once the list shows again. */
    private static List<String> refreshed(CustomSwipyRefreshLayout.OnRefreshListener tab, RecyclerView list) throws Exception {
        tab.onRefresh(SwipyRefreshLayoutDirection.TOP);
        settleUntil(() -> list.getVisibility() == View.VISIBLE);
        return rows(list);
    }

    /** The titles of the list's rows, read from its adapter (the loading footer has none). */
    private static List<String> rows(RecyclerView list) {
        List<String> titles = NewsListsTest.titles(((ArticleListingAdapter) list.getAdapter()).getTopStories());
        titles.remove(null);
        return titles;
    }
}
