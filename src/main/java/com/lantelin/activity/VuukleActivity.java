/*
 * Shows the Vuukle comment page for one story in a WebView. The page URL is built from four intent
 * extras and loaded once in onCreate. Every later navigation stays inside the same WebView.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelin.R;

public class VuukleActivity extends AppCompatActivity {
    WebView mWebViewComments;

    private ImageView backButton;

    private String storyUrl = "";
    private String storyId = "";
    private String storyImg = "";
    private String storyTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vuukle_activity);

        // Vuukle Code start from here
        mWebViewComments = findViewById(R.id.activity_main_webview_comments);
        // JavaScript and automatic image loading are turned on for the embedded comment page.
        mWebViewComments.getSettings().setJavaScriptEnabled(true);
        mWebViewComments.getSettings().setLoadsImagesAutomatically(true);
        mWebViewComments.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE means each load fetches the page from the network rather than from the
        // WebView cache.
        mWebViewComments.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        Intent intent = getIntent();
        // A missing extra gives null, and Uri.encode of null gives null, which is concatenated as
        // the text "null".
        storyUrl = intent.getStringExtra("STORY_URL");
        storyId = intent.getStringExtra("STORY_ID");
        storyImg = intent.getStringExtra("STORY_IMAGE");
        storyTitle = intent.getStringExtra("STORY_TITLE");

        // The intent extras are encoded into the query (':' and '/' may stay), so a title with
        // '&', '#' or spaces stays one value.
        String vuukleCommentUrl = "https://cdn.vuukle.com/amp.html?apiKey=YOUR_VUUKLE_API_KEY&host=newsroom.example&id=" + Uri.encode(storyId, ":/") + "&img=" + Uri.encode(storyImg, ":/") + "&title=" + Uri.encode(storyTitle, ":/") + "&url=" + Uri.encode(storyUrl, ":/");

        System.out.println("====" + vuukleCommentUrl);

        mWebViewComments.loadUrl(vuukleCommentUrl);

        // The client is set after the first loadUrl, but it still handles every later link.
        // Returning true after loading the URL keeps each navigation inside this WebView instead
        // of handing it to another app.
        mWebViewComments.setWebViewClient(new WebViewClient() {

            @Override

            public boolean shouldOverrideUrlLoading(WebView webViewComments, String url) {

                webViewComments.loadUrl(url);

                return true;

            }

        });
    }
}
