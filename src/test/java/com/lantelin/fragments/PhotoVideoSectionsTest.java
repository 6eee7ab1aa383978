/*
 * Exercises IReporterMainActivity's list tabs, PhotoDetailActivity, the visual-stories tab in
 * NavigationActivity and several list adapters against the NewsServer that AppTestSupport runs.
 * Each test reads what the server returns for a path through support.get, then uses settleUntil to
 * wait until the screen's adapter holds the same titles. The server's request counts show which
 * pages the app asked for. setData and stop force empty or failed answers. Video and photo tests
 * call cacheMenu before starting a host, so the menu the tabs read is already stored.
 */
package com.lantelin.fragments;

import static com.lantelin.AppTestSupport.settle;
import static com.lantelin.AppTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.activity.IReporterMainActivity;
import com.lantelin.activity.NavigationActivity;
import com.lantelin.activity.NewsListsTest;
import com.lantelin.activity.PhotoDetailActivity;
import com.lantelin.activity.WebViewActivity;
import com.lantelin.adapter.IVideosListingAdapter;
import com.lantelin.adapter.MainPager;
import com.lantelin.adapter.PhotoListingAdapter;
import com.lantelin.adapter.VideoListingAdapter;
import com.lantelin.adapter.VideoMainListingPageAdapter;
import com.lantelin.cdnmodel.AlbumResponse;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.Category;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.ElectionPageResponse;
import com.lantelin.controllers.NavigationDrawerController;
import com.lantelin.customviews.CustomSwipyRefreshLayout;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.model.ResponseDataMenu;
import com.lantelin.stubserver.NewsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * J17-J21 against the stand-in server: the video and photo tabs (hosted by IReporterMainActivity
 * as the drawer opens them), an album and its full-screen pager, a visual story from its tab, and
 * the citizen videos with their search. What a screen should list is what the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoVideoSectionsTest {

    /**
     * Owns the server, which a test may replace, along with starting activities and settling the
     * looper.
     */
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aVideoSubCategoryTabListsItsVideosAndTheNextPageAppends() throws Exception {
        // The host's first tab is subs.get(0), so its pages are the first ones loaded.
        List<Category> subs = cacheMenu("5011");
        IReporterMainActivity host = host("3");
        RecyclerView list = host.findViewById(R.id.recyclerView);
        List<String> first = titles("/mobile-listing/videos/" + subs.get(0).getId() + "/0");
        // settleUntil keeps running pending work until the condition holds.
        settleUntil(() -> rows(list).equals(first));
        assertEquals(first.get(0), ((TextView) row(list, 0).findViewById(R.id.titleTxt)).getText().toString());
        // Page 1 must still be requested, and since it holds nothing the row count must not
        // change.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // its next page is empty
        // Count 1 is the app's own scroll request, because this test never fetches page 1 itself.
        settleUntil(() -> support.server.requestCount("/mobile-listing/videos/" + subs.get(0).getId() + "/1") == 1
                && list.getAdapter().getItemCount() == first.size());

        String tab = subs.get(2).getId(); // more than one page of videos
        // A real touch on position 2 of the tab strip switches the list to subs.get(2).
        tap(host.findViewById(R.id.photoCatTabRV), 2);
        List<String> expected = titles("/mobile-listing/videos/" + tab + "/0");
        settleUntil(() -> rows(list).equals(expected));

        // expected grows to page 0 followed by page 1, so the appended list must keep both in
        // order with nothing lost or repeated.
        expected.addAll(titles("/mobile-listing/videos/" + tab + "/1"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settleUntil(() -> rows(list).equals(expected));
        // No listing is ever asked for under category id 0.
        assertEquals(0, support.server.requestCount("/mobile-listing/videos/0/"));
    }

    @Test
    public void aRowBoundAgainHoldsOneAdInItsSlot() throws Exception {
        // A bare RecyclerView inside a started activity is enough to create and bind rows outside
        // any screen.
        RecyclerView list = new RecyclerView(support.start(FragmentActivity.class));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        List<CommonObjects> stories = support.get("/mobile-listing/videos/5011/0", ArticleListingResponse.class).getNews();
        // Two pages of stories give the adapters enough rows to reach position 5.
        stories.addAll(support.get("/mobile-listing/videos/5011/1", ArticleListingResponse.class).getNews());
        PhotoListingAdapter photos = new PhotoListingAdapter(list.getContext());
        VideoMainListingPageAdapter videos = new VideoMainListingPageAdapter(list.getContext());
        VideoListingAdapter videoList = new VideoListingAdapter(list.getContext());
        photos.addAll(stories);
        videos.addAll(stories);
        videoList.addAll(stories);
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[] {photos, videos, videoList}) {
            // Each adapter's row is bound twice, and the ad frame at positions 0 and 5 must still
            // hold a single ad.
            NewsListsTest.assertOneAd(AppTestSupport.boundTwice(adapter, list, 0), R.id.adViewFrame1);
            NewsListsTest.assertOneAd(AppTestSupport.boundTwice(adapter, list, 5), R.id.adViewFrame2);
        }
    }

    @Test
    public void aCitizenVideoWithoutReporterShowsNoInitial() throws Exception {
        RecyclerView list = new RecyclerView(support.start(FragmentActivity.class));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        IVideosListingAdapter adapter = new IVideosListingAdapter(list.getContext());
        // Takes the first citizen video the server lists.
        adapter.add(support.get("/ireporter//0", ArticleListingResponse.class).getNews().get(0));
        // With an empty image and a null name, the profile view must show an empty string rather
        // than an initial.
        adapter.getTopStories().get(0).setReporterImage("");
        adapter.getTopStories().get(0).setReporterName(null);
        View row = AppTestSupport.boundTwice(adapter, list, 0);
        assertEquals("", ((TextView) row.findViewById(R.id.tempProfile)).getText().toString());
    }

    @Test
    public void videoAndPhotoTabsRefreshedAfterPagingShowTheirFirstPageOnceUnderOneAd() throws Exception {
        String video = cacheMenu("5011").get(0).getId();
        String album = category("5010").getSubcategories().get(0).getId();
        for (String path : new String[] {"/mobile-listing/videos/" + video + "/", "/mobile-listing/photos/" + album + "/"}) {
            // Type "3" hosts the video tab and "4" the photo tab.
            IReporterMainActivity host = host(path.contains("videos") ? "3" : "4");
            RecyclerView list = host.findViewById(R.id.recyclerView);
            List<String> first = titles(path + "0");
            settleUntil(() -> rows(list).equals(first));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1); // its next page is empty
            settleUntil(() -> support.server.requestCount(path + "1") == 1 && list.getAdapter().getItemCount() == first.size());
            refresh(host);
            // Three page-0 requests are expected: the app's first load, the titles() fetch in this
            // test, and the refresh.
            settleUntil(() -> support.server.requestCount(path + "0") == 3 && list.getVisibility() == View.VISIBLE);
            assertEquals(first, rows(list));
            // After the refresh the footer ad container must still hold one child, not a second
            // ad.
            assertEquals(1, ((ViewGroup) host.findViewById(R.id.footerDFPUnit)).getChildCount());
        }
    }

    @Test
    public void aPhotoTabTappedAfterPagingListsItsAlbumsAndPagesOn() throws Exception {
        List<Category> subs = cacheMenu("5010");
        IReporterMainActivity host = host("4");
        RecyclerView list = host.findViewById(R.id.recyclerView);
        List<String> first = titles("/mobile-listing/photos/" + subs.get(0).getId() + "/0");
        settleUntil(() -> rows(list).equals(first));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // its next page is empty
        settleUntil(() -> support.server.requestCount("/mobile-listing/photos/" + subs.get(0).getId() + "/1") == 1
                && list.getAdapter().getItemCount() == first.size());

        String tab = subs.get(1).getId();
        // Switches to subs.get(1) with a tap after the first tab has already paged to its end.
        tap(host.findViewById(R.id.photoCatTabRV), 1);
        List<String> expected = titles("/mobile-listing/photos/" + tab + "/0");
        settleUntil(() -> rows(list).equals(expected));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The new tab must page on from its own page 1, so earlier paging must not have left the
        // list marked as finished.
        settleUntil(() -> support.server.requestCount("/mobile-listing/photos/" + tab + "/1") == 1);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        String video = cacheMenu("5011").get(0).getId();
        String album = category("5010").getSubcategories().get(0).getId();
        // Each pair is a host type and the page-1 path its list asks for next.
        String[][] tabs = {{"2", "/ireporter//1"}, {"3", "/mobile-listing/videos/" + video + "/1"}, {"4", "/mobile-listing/photos/" + album + "/1"}};
        for (String[] tab : tabs) {
            RecyclerView list = host(tab[0]).findViewById(R.id.recyclerView);
            // Waits until the first page is shown, so the next scroll asks for page 1.
            settleUntil(() -> list.getAdapter().getItemCount() > 1);
            // Makes the next page fail and scrolls again, and the retry must request that page.
            support.failNextPageAndScrollAgain(list);
            settleUntil(() -> support.server.requestCount(tab[1]) == 1);
        }
    }

    @Test
    public void aVideoOrPhotoTabWithAnEmptyOrFailedFirstPageShowsTheRetry() throws Exception {
        cacheMenu("5010");
        support.server.setData("settings", "pageSize", 0); // every page is empty
        assertTrue(showsRetry(host("3")));
        assertTrue(showsRetry(host("4")));
        // With the server down the first page fails instead of coming back empty, and the same
        // retry view must appear.
        support.server.stop();
        assertTrue(showsRetry(host("3")));
    }

    @Test
    public void anAlbumListsItsPhotosAndATapOpensThePagerAtThatPhoto() throws Exception {
        List<Category> subs = cacheMenu("5010");
        IReporterMainActivity host = host("4");
        RecyclerView albums = host.findViewById(R.id.recyclerView);
        List<CommonObjects> listed = support.get("/mobile-listing/photos/" + subs.get(0).getId() + "/0", ArticleListingResponse.class).getNews();
        // Uses >= because the adapter may also hold a loading footer beyond the listed albums.
        settleUntil(() -> albums.getAdapter().getItemCount() >= listed.size());
        row(albums, 0).findViewById(R.id.topRelativeLayout).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), open.getComponent().getClassName());
        // The album's story id travels as ALBUMID and its title as TITLE.
        assertEquals(listed.get(0).getStoryId(), open.getStringExtra("ALBUMID"));
        assertEquals(listed.get(0).getWapTitle(), open.getStringExtra("TITLE"));

        PhotoDetailActivity album = support.start(PhotoDetailActivity.class, open);
        RecyclerView photos = album.findViewById(R.id.recyclerView);
        // The images of that album as the server answers them; the pager must show this same list.
        List<CommonObjects> expected = support.get("/mobile-detail/photo/" + listed.get(0).getStoryId() + "/middle/x", AlbumResponse.class)
                .getAlbumNews().getImages();
        settleUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == expected.size());
        assertEquals(listed.get(0).getWapTitle(), ((TextView) album.findViewById(R.id.headerTxt)).getText().toString());
        // Checks a row past the first, at index 2, so captions are shown to follow positions.
        assertEquals(expected.get(2).getImageCaption(), ((TextView) row(photos, 2).findViewById(R.id.caption)).getText().toString());

        row(photos, 2).findViewById(R.id.thumbnail).performClick();
        // The thumbnail opens a PopupWindow rather than an activity, so it is read from the
        // application shadow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewPager pager = popup.getContentView().findViewById(R.id.viewPager);
        assertEquals(expected.size(), pager.getAdapter().getCount());
        // The pager opens at index 2, the photo that was tapped.
        assertEquals(2, pager.getCurrentItem());
        popup.getContentView().findViewById(R.id.ib_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void anUntitledAlbumIsHeadedPhotoGalleryAndAnUnknownOneShowsTheServersMessage() throws Exception {
        // An empty title with an album id the server does not know.
        PhotoDetailActivity album = support.start(PhotoDetailActivity.class,
                new Intent(app, PhotoDetailActivity.class).putExtra("ALBUMID", "999").putExtra("TITLE", ""));
        assertEquals("Photo Gallery", ((TextView) album.findViewById(R.id.headerTxt)).getText().toString());
        // The progress dialog comes first, so the test waits until a different alert replaces it.
        settleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Album 999 not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A failed album leaves the list without any adapter.
        assertNull(((RecyclerView) album.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void aVisualStoryOpensItsUrl() throws Exception {
        NavigationActivity nav = support.startLauncher();
        TabLayout tabs = nav.findViewById(R.id.sliding_tabs);
        String name = category("507").getName();
        int index = 0;
        // Walks the tabs until one carries category 507's name.
        while (!name.equals(String.valueOf(tabs.getTabAt(index).getText()))) {
            index++;
        }
        ViewPager pager = nav.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        settle();
        // The fragment the pager registered at that index holds the gallery's groups.
        ExpandableListView groups = ((MainPager) pager.getAdapter()).getRegisteredFragment(index).getView()
                .findViewById(R.id.stateElectionList);
        ElectionPageResponse gallery = support.get("/mobile-listing/webstoriesgallery", ElectionPageResponse.class);
        settleUntil(() -> groups.getExpandableListAdapter() != null && groups.getChildCount() > 0);
        assertEquals(gallery.getCategoryData().size(), groups.getExpandableListAdapter().getGroupCount());

        View group = groups.getChildAt(0);
        assertEquals(gallery.getCategoryData().get(0).getCategoryName(), ((TextView) group.findViewById(R.id.stateTitle)).getText().toString());
        // Clears earlier starts so that the next started activity is the one the tap opens.
        shadowOf(nav).clearNextStartedActivities();
        // Taps the second story of the first group, whose URL is read just below.
        tap(group.findViewById(R.id.horizontal_visual_gallery), 1);
        Intent open = shadowOf(nav).getNextStartedActivity();
        String url = gallery.getCategoryData().get(0).getCategoryStories().get(1).getStoryUrl();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra(WebViewActivity.EXTRA_URL));

        WebViewActivity story = support.start(WebViewActivity.class, open);
        // The WebView must have loaded exactly that URL.
        assertEquals(url, shadowOf((WebView) story.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void citizenVideosPageOnAndTheSearchListsOnlyMatchesAndAnEmptySearchSaysSo() throws Exception {
        IReporterMainActivity host = host("2");
        RecyclerView list = host.findViewById(R.id.recyclerView);
        List<String> all = titles("/ireporter//0");
        // Page 0 as the server lists it.
        settleUntil(() -> rows(list).equals(all));
        // all now holds pages 0 and 1 in order.
        all.addAll(titles("/ireporter//1"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settleUntil(() -> rows(list).equals(all)); // no row lost
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the next page is empty
        settleUntil(() -> support.server.requestCount("/ireporter//2") == 1 && list.getAdapter().getItemCount() == all.size());
        refresh(host); // and it pages on again
        // The count of 3 is the first load, the titles() fetch and the refresh.
        settleUntil(() -> support.server.requestCount("/ireporter//0") == 3 && list.getVisibility() == View.VISIBLE);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // After the refresh, paging again must rebuild both pages with no duplicates.
        settleUntil(() -> rows(list).equals(all));

        EditText search = host.findViewById(R.id.searchTxt);
        host.findViewById(R.id.searchBtn).performClick();
        // An empty search is refused locally with a toast, and no search request is sent.
        assertEquals("input search content.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, support.server.requestCount("/ireporter-search/"));

        String word = "बारिश";
        // Encoding the word as UTF-8 builds the same path the app requests for it.
        List<String> matches = titles("/ireporter-search/" + URLEncoder.encode(word, "UTF-8") + "/0");
        // Guards the test: the word must match some titles but not all of them, or the filter
        // would prove nothing.
        assertTrue(matches.size() > 0 && matches.size() < all.size());
        // Clears the titles() fetch so that only the app's own search requests are counted.
        support.server.clearRequests();
        search.setText(word);
        host.findViewById(R.id.searchBtn).performClick();
        settleUntil(() -> rows(list).equals(matches));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Two search requests are the search itself and the scroll to page 1, which adds no rows.
        settleUntil(() -> support.server.requestCount("/ireporter-search/") == 2 && list.getAdapter().getItemCount() == matches.size());
        assertEquals(matches, rows(list));
    }

    @Test
    public void aCitizenSearchThatFailedIsRetriedAsThatSearch() throws Exception {
        IReporterMainActivity host = host("2");
        RecyclerView list = host.findViewById(R.id.recyclerView);
        settleUntil(() -> list.getVisibility() == View.VISIBLE);
        String word = "बारिश";
        List<String> matches = titles("/ireporter-search/" + URLEncoder.encode(word, "UTF-8") + "/0");
        // The server is stopped before the search, so the search fails and shows the
        // connection-lost view.
        support.server.stop();
        ((EditText) host.findViewById(R.id.searchTxt)).setText(word);
        host.findViewById(R.id.searchBtn).performClick();
        settleUntil(() -> host.findViewById(R.id.connectionlostLayout).getVisibility() == View.VISIBLE);
        support.server = NewsServer.start().pointApp();
        // Tapping the retry view with a new server up must repeat the search, so the list shows
        // matches and not every citizen video.
        host.findViewById(R.id.layoutnointernet).performClick();
        settleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(matches, rows(list));
    }

    @Test
    public void offlineTheTabsAskForNothingAndSaySo() throws Exception {
        cacheMenu("5010");
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (String type : new String[] {"2", "3", "4"}) {
            ShadowToast.reset();
            host(type);
            // The type is the assertion message, so a failure names the tab.
            assertEquals(type, "Ensure your internet connectivity!", ShadowToast.getTextOfLatestToast());
        }
        settle();
        // Neither listing nor citizen-video paths may be requested while offline.
        assertEquals(0, support.server.requestCount("/mobile-listing/") + support.server.requestCount("/ireporter"));
    }

    // ------------------------------------------------------------------ helpers

    /** Puts the server's menu in the cache as the launcher does; returns the sub-categories of one category. */
    private List<Category> cacheMenu(String categoryId) throws Exception {
        // Serialises the server's menu back to JSON, the form addCategoryMenu takes.
        new NavigationDrawerController(app).addCategoryMenu(new Gson().toJson(support.get("/mobile-feed/menu", ResponseDataMenu.class)));
        return category(categoryId).getSubcategories();
    }

    private Category category(String id) throws Exception {
        for (Category category : support.get("/mobile-feed/menu", ResponseDataMenu.class).getCategories()) {
            if (category.getId().equals(id)) {
                return category;
            }
        }
        // Fails the test when the menu has no category with this id.
        throw new AssertionError("no category " + id);
    }

    /** IReporterMainActivity as the drawer starts it. */
    private IReporterMainActivity host(String type) {
        return support.start(IReporterMainActivity.class, new Intent(app, IReporterMainActivity.class)
                .putExtra("TYPE", type).putExtra("HEADER", "Section " + type));
    }

    /** A pull from the top of the tab. */
    private static void refresh(IReporterMainActivity host) {
        ((CustomSwipyRefreshLayout.OnRefreshListener) host.getSupportFragmentManager().getFragments().get(0))
                .onRefresh(SwipyRefreshLayoutDirection.TOP);
    }

    /** Whether the tab, once its first page is answered, shows the retry view and no progress. */
    private static boolean showsRetry(IReporterMainActivity host) throws Exception {
        // Waits for the retry view, then also requires that the progress bar and list are both
        // gone.
        settleUntil(() -> host.findViewById(R.id.connectionlostLayout).getVisibility() == View.VISIBLE);
        return host.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && host.findViewById(R.id.recyclerView).getVisibility() == View.GONE;
    }

    private List<String> titles(String path) throws Exception {
        List<String> titles = new ArrayList<>();
        for (CommonObjects item : support.get(path, ArticleListingResponse.class).getNews()) {
            titles.add(item.getWapTitle());
        }
        return titles;
    }

    /** The titles of the list's rows, read from its adapter (the loading footer has none). */
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        // Reads the story list from whichever adapter the tab uses; any other adapter is cast to
        // IVideosListingAdapter.
        for (CommonObjects item : adapter instanceof VideoMainListingPageAdapter ? ((VideoMainListingPageAdapter) adapter).getTopStories()
                : adapter instanceof PhotoListingAdapter ? ((PhotoListingAdapter) adapter).getTopStories()
                : ((IVideosListingAdapter) adapter).getTopStories()) {
            // Items without a title, such as the loading footer, are skipped.
            if (item.getWapTitle() != null) {
                titles.add(item.getWapTitle());
            }
        }
        return titles;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls and settles first, because findViewByPosition only returns rows that are laid
        // out.
        list.scrollToPosition(position);
        settle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        return row;
    }

    /** A finger tap on an item, as the list receives it. */
    private static void tap(RecyclerView list, int position) {
        View item = row(list, position);
        // Aims at the row's centre in the list's coordinates.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 40 ms apart go through the list itself, so touch-based item listeners
        // see a tap, which performClick on the row would bypass.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
