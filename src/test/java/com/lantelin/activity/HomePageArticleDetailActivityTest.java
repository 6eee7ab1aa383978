/*
 * Robolectric tests for the article pager. They cover opening it from a list row, swiping, share
 * text, the comment icon, starts from a notification, related stories, a failed load with retry, a
 * link inside the text, text-to-speech and bookmarks reopened from My News. setUp fetches the
 * first page of category 3. `intent` starts the pager the way lists do, passing the story URL as
 * STORY_ID, the POSITION and the whole list as JSON. `page` polls the fragment manager until the
 * matching `ArticleDetailFragment` shows a title, so checks run only on loaded pages. Expected
 * values come from the same server's listing and detail feeds.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.alertMessage;
import static com.lantelin.AppTestSupport.settleUntil;
import static com.lantelin.AppTestSupport.tapItem;
import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.HomePageResponse;
import com.lantelin.controllers.BookMarkController;
import com.lantelin.fragments.ArticleDetailFragment;
import com.lantelin.fragments.ArticleListingFragment;
import com.lantelin.stubserver.NewsServer;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;

/** J3, J4, J5, J34: the article pager, started as the story lists start it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomePageArticleDetailActivityTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    private List<CommonObjects> stories;

    @Before
    public void setUp() throws Exception {
        // The tests use indexes 0 to 2, so this page must hold at least three stories.
        stories = support.get("/mobile-listing/3/0", ArticleListingResponse.class).getNews();
    }

    @Test
    public void aListRowOpensItsStoryFromTheDetailFeedWithNoEmptyPageAfterTheList() throws Exception {
        FragmentActivity host = support.host(ArticleListingFragment.newInstance("3"));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // The count is the stories plus one loading footer; tapping position 1 opens
        // stories.get(1).
        waitUntil(() -> list.getAdapter().getItemCount() == stories.size() + 1); // the first page and the loading footer
        tapItem(list, 1);

        HomePageArticleDetailActivity activity = support.start(HomePageArticleDetailActivity.class, shadowOf(host).getNextStartedActivity());
        // The pager holds exactly the stories, with no page for the footer.
        assertEquals(stories.size(), ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The story is expected as the detail feed returns it for its id.
        CommonObjects detail = support.get("/mobile-detail/article/" + stories.get(1).getStoryId() + "/7/0", HomePageResponse.class).getStoryDetail();
        assertShows(page(activity, detail.getStoryId()), detail);
    }

    @Test
    public void afterASwipeShareAndTheCommentIconTakeTheStoryOnScreen() throws Exception {
        HomePageArticleDetailActivity activity = start(1);
        page(activity, stories.get(2).getStoryId()); // the pages beside it are built and loaded too
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        CommonObjects story = stories.get(0);
        assertShows(page(activity, story.getStoryId()), story);
        // A story opened from a list shares its sharedContent; a notified story instead shares its
        // title and URL.
        assertEquals(story.getSharedContent(), sharedText(activity));

        TextView comments = activity.findViewById(R.id.icon_comment);
        assertTrue(comments.isShown());
        // The icon shows the comment count as the feed gives it.
        assertEquals(story.getCommentCount(), comments.getText().toString());
        comments.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(story.getStoryId(), opened.getStringExtra("STORY_ID"));
    }

    @Test
    public void aNotifiedStorySharesItsTextAndUrlAndARelatedStoryOpensInItsPlace() throws Exception {
        CommonObjects story = stories.get(0);
        // A notified start carries no ARTICLE-LIST, only the story URL and position.
        HomePageArticleDetailActivity activity = support.start(HomePageArticleDetailActivity.class, new Intent()
                .putExtra("STORY_ID", story.getStoryUrl()).putExtra("FROM_NOTIFY", "Notify").putExtra("POSITION", 0));
        View page = page(activity, story.getStoryId());
        assertShows(page, story);
        assertEquals(story.getWapTitle() + " " + story.getStoryUrl(), sharedText(activity));

        // A related story goes by its bare id on the same path.
        CommonObjects related = support.get("/mobile-detail/article/" + story.getStoryId() + "/7/0", HomePageResponse.class)
                .getStoryDetail().getRelatedStories().get(0);
        ListView relatedList = page.findViewById(R.id.relatedStoryList);
        // performItemClick needs a row view, so one is built with the adapter's getView.
        relatedList.performItemClick(relatedList.getAdapter().getView(0, null, relatedList), 0, 0);
        HomePageArticleDetailActivity next = support.start(HomePageArticleDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        // The current pager finishes, so the related story replaces it rather than stacking on it.
        assertTrue(activity.isFinishing());
        assertShows(page(next, related.getStoryId()), related);
    }

    @Test
    public void aStoryThatFailedShowsOnRetryAndALinkInItKeepsOneAdPerSlot() throws Exception {
        // With the server stopped before the start, the detail request fails and the retry layout
        // appears.
        support.server.stop();
        CommonObjects story = stories.get(0);
        HomePageArticleDetailActivity activity = support.start(HomePageArticleDetailActivity.class, new Intent()
                .putExtra("STORY_ID", story.getStoryUrl()).putExtra("FROM_NOTIFY", "Notify").putExtra("POSITION", 0));
        View retry = activity.findViewById(R.id.connectionlostLayout);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.icon_comment).performClick(); // the story's comments, though it has not arrived
        assertEquals(story.getStoryId(), shadowOf(activity).getNextStartedActivity().getStringExtra("STORY_ID"));
        // A new server is started and the app is pointed at it. support.server is replaced too, so
        // later requests and lookups reach the running server.
        support.server = NewsServer.start().pointApp();
        // Retry asks for the detail again, now from the running server.
        retry.performClick();
        View page = page(activity, story.getStoryId());
        assertTrue(page.findViewById(R.id.titleTextView).isShown());

        // A link in the text to another story loads it in place, with one ad in each slot.
        CommonObjects next = stories.get(1);
        WebView body = page.findViewById(R.id.webView);
        // Calls the WebViewClient directly with another story's URL, the same way a tapped link in
        // the text would reach it.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, next.getStoryUrl());
        waitUntil(() -> ((TextView) page.findViewById(R.id.titleTextView)).getText().toString().equals(next.getWapTitle()));
        // After the in-place reload, each ad slot must still hold exactly one ad.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.topDFPUnit)).getChildCount());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.relatedTagDFPUnit)).getChildCount());
        assertEquals(1, activity.footerDFPUnit.getChildCount());
    }

    @Test
    public void theAudioButtonSpeaksTitleAndTextAndASecondTapStops() throws Exception {
        // Registers Hindi as available so the speech engine accepts the app's language.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hin"));
        // The controller is kept so the lifecycle can later be driven down to destroy.
        ActivityController<HomePageArticleDetailActivity> controller = Robolectric.buildActivity(HomePageArticleDetailActivity.class, intent(1)).setup();
        HomePageArticleDetailActivity activity = controller.get();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric does not call onInit by itself, so the test reports success by hand.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitUntil(tts::isStopped); // the detail arrived: speech is re-armed for this story
        View audio = activity.findViewById(R.id.icon_audio);

        audio.performClick();
        CommonObjects story = stories.get(1);
        // The spoken text is the title, a space, and the description reduced to plain text by
        // Jsoup.
        assertEquals(story.getWapTitle() + " " + Jsoup.parse(story.getStoryDescription()).text(), tts.getLastSpokenText());
        // QUEUE_FLUSH replaces anything still queued to be spoken.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        assertFalse(tts.isStopped());

        audio.performClick();
        assertTrue(tts.isStopped());
        // The second tap stops speech without speaking again, so only one text was spoken.
        assertEquals(1, tts.getSpokenTextList().size());

        // Leaving the article lets the speech engine go.
        activity.findViewById(R.id.backButton).performClick();
        // Destroying the activity must shut the speech engine down.
        controller.pause().stop().destroy();
        assertTrue(tts.isShutdown());
    }

    @Test
    public void aBookmarkedStoryOpensFromMyNewsWithItsTextAndTheIconSetThatRemovesIt() throws Exception {
        HomePageArticleDetailActivity activity = start(2);
        CommonObjects story = stories.get(2);
        activity.findViewById(R.id.icon_bookmark).performClick();
        // The expected message matches the app's text exactly, including its double space.
        assertEquals("You have  added this article to your bookmarks", alertMessage());

        MyNewsActivity myNews = support.start(MyNewsActivity.class);
        ListView list = myNews.findViewById(R.id.articleListView);
        myNews.findViewById(R.id.bookmarkBtn).performClick();
        // Waits until the bookmarks list is shown with exactly the one saved story.
        settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getVisibility() == View.VISIBLE);
        list.getAdapter().getView(0, null, list).findViewById(R.id.parentView).performClick();
        HomePageArticleDetailActivity opened = support.start(HomePageArticleDetailActivity.class, shadowOf(myNews).getNextStartedActivity());
        assertShows(page(opened, story.getStoryId()), story);
        ImageView icon = opened.findViewById(R.id.icon_bookmark);
        // getCreatedFromResId confirms the icon was set from the selected drawable.
        assertEquals(R.drawable.icon_bookmark_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon.performClick();
        assertEquals("You have  removed this article to your bookmarks", alertMessage());
        // Removal is checked in storage, not just in the alert.
        assertFalse(new BookMarkController(opened).checkBookmarkAlreadyAdded(story.getStoryId()));
    }

    /** Started as the story lists start it: STORY_ID (the story URL), POSITION and the whole list. */
    private HomePageArticleDetailActivity start(int position) throws Exception {
        HomePageArticleDetailActivity activity = support.start(HomePageArticleDetailActivity.class, intent(position));
        // Waits until at least one detail request has reached the server, so loading has begun.
        waitUntil(() -> support.server.requestCount("/mobile-detail/article/") > 0);
        return activity;
    }

    private Intent intent(int position) {
        return new Intent()
                .putExtra("STORY_ID", stories.get(position).getStoryUrl())
                .putExtra("POSITION", position)
                .putExtra("ARTICLE-LIST", new Gson().toJson(stories));
    }

    /** The story's page once its detail has arrived (its title is shown). */
    private static View page(HomePageArticleDetailActivity activity, String storyId) throws Exception {
        // A one-element array lets the lambda hand its result back.
        View[] page = new View[1];
        waitUntil(() -> {
            // All fragments are scanned; if several match, the last one wins.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A non-empty title means the detail has been bound to this page.
                if (f instanceof ArticleDetailFragment && storyId.equals(f.getArguments().getString("storyID")) && f.getView() != null
                        && ((TextView) f.getView().findViewById(R.id.titleTextView)).length() > 0) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static void assertShows(View page, CommonObjects story) {
        assertEquals(story.getWapTitle(), ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        // Compares the raw description HTML that was handed to loadDataWithBaseURL.
        assertEquals(story.getStoryDescription(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    /** The text the share button hands to the chooser. */
    private static String sharedText(Activity activity) {
        activity.findViewById(R.id.icon_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, and the shared text is read from
        // inside it.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }
}
