package com.lantelin.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelin.R;

/**
 * Shows the page in the "siteUrl" extra (the terms page from the drawer, the match centre from the
 * home score card) in a WebView under a back button. Links open in the same WebView.
 */
public class TermsUseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_use);

        findViewById(R.id.termsBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is the same WebView setup as the visual-story screen: JavaScript on, links kept
        // inside.
        WebViewActivity.show((WebView) findViewById(R.id.termsWebView), getIntent().getStringExtra("siteUrl"));
    }
}
