/*
 * Checks that the comments screen, started with a story's URL, id, image and title as extras,
 * loads the comment widget into its web view with those values as query parameters. The expected
 * URL shows that only the title is percent-encoded: spaces become %20, "&" becomes %26 and "#"
 * becomes %23, while the image and story URLs are passed in as given.
 */
package com.lantelin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lantelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J31: the Vuukle comments page opens the comment widget for the story it is given. */
@RunWith(RobolectricTestRunner.class)
public class VuukleActivityTest {

    @Test
    public void opensTheCommentWidgetForTheStory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VuukleActivity.class)
                .putExtra("STORY_URL", "https://news.example/article/story-7001")
                .putExtra("STORY_ID", "7001")
                .putExtra("STORY_IMAGE", "https://news.example/img/7001.png")
                .putExtra("STORY_TITLE", "Budget & tax #2 in Delhi");
        // setup() runs the activity through create, start and resume, so the web view has loaded
        // its page before the assertion reads it.
        VuukleActivity activity = Robolectric.buildActivity(VuukleActivity.class, intent).setup().get();

        WebView comments = activity.findViewById(R.id.activity_main_webview_comments);
        // Left raw, the "&" in the title would start a new query parameter and the "#" would start
        // a fragment.
        assertEquals("https://cdn.vuukle.com/amp.html?apiKey=YOUR_VUUKLE_API_KEY&host=newsroom.example&id=7001"
                        + "&img=https://news.example/img/7001.png&title=Budget%20%26%20tax%20%232%20in%20Delhi&url=https://news.example/article/story-7001",
                shadowOf(comments).getLastLoadedUrl());
    }
}
