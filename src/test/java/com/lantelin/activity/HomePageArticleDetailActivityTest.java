package com.lantelin.activity;

import static com.lantelin.AppTestSupport.alertMessage;
import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.controllers.BookMarkController;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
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
        stories = support.get("/mobile-listing/3/1", ArticleListingResponse.class).getNews();
    }

    @Test
    public void aSwipeLoadsTheNextStoryAndShareSendsIt() throws Exception {
        HomePageArticleDetailActivity activity = start(0);
        assertTrue(loadedUrls(activity).contains(stories.get(0).getStoryUrl()));
        assertEquals(1, support.server.requestCount("/mobile-detail/article/" + stories.get(0).getStoryId() + "/7/"));

        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        waitUntil(() -> support.server.requestCount("/mobile-detail/article/" + stories.get(1).getStoryId() + "/7/") == 1);
        assertTrue(loadedUrls(activity).contains(stories.get(2).getStoryUrl()));

        activity.findViewById(R.id.icon_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stories.get(1).getSharedContent(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theAudioButtonSpeaksTitleAndTextAndASecondTapStops() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hin"));
        HomePageArticleDetailActivity activity = start(1);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitUntil(tts::isStopped); // the detail arrived: speech is re-armed for this story
        View audio = activity.findViewById(R.id.icon_audio);

        audio.performClick();
        CommonObjects story = stories.get(1);
        assertEquals(story.getWapTitle() + " " + Jsoup.parse(story.getStoryDescription()).text(), tts.getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        assertFalse(tts.isStopped());

        audio.performClick();
        assertTrue(tts.isStopped());
        assertEquals(1, tts.getSpokenTextList().size());
    }

    @Test
    public void theBookmarkButtonStoresThenRemovesTheStory() throws Exception {
        HomePageArticleDetailActivity activity = start(2);
        BookMarkController bookmarks = new BookMarkController(activity);
        CommonObjects story = stories.get(2);

        activity.findViewById(R.id.icon_bookmark).performClick();
        assertEquals("You have  added this article to your bookmarks", alertMessage());
        assertEquals(story.getWapTitle(), bookmarks.getAllBookmarkArticles().get(0).getWapTitle());

        activity.findViewById(R.id.icon_bookmark).performClick();
        assertEquals("You have  removed this article to your bookmarks", alertMessage());
        assertFalse(bookmarks.checkBookmarkAlreadyAdded(story.getStoryId()));
    }

    /** Started as the story lists start it: STORY_ID (the story URL), POSITION and the whole list. */
    private HomePageArticleDetailActivity start(int position) throws Exception {
        Intent intent = new Intent()
                .putExtra("STORY_ID", stories.get(position).getStoryUrl())
                .putExtra("POSITION", position)
                .putExtra("ARTICLE-LIST", new Gson().toJson(stories));
        HomePageArticleDetailActivity activity = support.start(HomePageArticleDetailActivity.class, intent);
        waitUntil(() -> support.server.requestCount("/mobile-detail/article/") > 0);
        return activity;
    }

    private static List<String> loadedUrls(HomePageArticleDetailActivity activity) {
        List<String> urls = new ArrayList<>();
        collect(activity.findViewById(R.id.viewpager), urls);
        return urls;
    }

    private static void collect(View view, List<String> urls) {
        if (view instanceof WebView) {
            urls.add(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), urls);
            }
        }
    }
}
