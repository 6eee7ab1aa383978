package com.lantelin.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelin.R;

/**
 * Shows one visual (web) story, the URL in EXTRA_URL, in a full-screen WebView with JavaScript on.
 * Links open in the same WebView.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "EXTRA_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        show((WebView) findViewById(R.id.webView), getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * Turns JavaScript on, keeps links in the same WebView and loads the URL (also for
     * TermsUseActivity and SpecialWebPageFragment).
     */
    public static void show(WebView webView, String url) {
        // JavaScript is turned on for every caller, the terms page included.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The client is set before the first load, so redirects of that load also stay inside.
        webView.loadUrl(url);
    }
}
