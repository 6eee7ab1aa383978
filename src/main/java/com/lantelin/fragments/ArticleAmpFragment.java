/*
 * Shows one article inside an embedded WebView, with a progress bar over it while pages load. The
 * URL given to newInstance travels through the fragment arguments under the "storyID" key.
 * onCreateView reads it back, and initViews loads it once the WebView settings are applied. The
 * inner MyBrowser client keeps every link the page follows inside this same WebView and toggles
 * the loader when a page starts, finishes or fails. servicoArticleAPI asks the feed service for
 * article detail and, on a valid response, replaces the page with the story URL it returns.
 */
package com.lantelin.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.lantelin.R;
import com.lantelin.cdnmodel.HomePageResponse;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;

import java.net.URI;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleAmpFragment extends Fragment {


    private String articleUrl = "";
    SessionManagement sessionManagement;
    WebView webView;
    private ProgressBar loader;

    /**
     * The URL goes into the arguments Bundle rather than a field so Android restores it with the
     * fragment; onCreateView reads it back with an empty-string default.
     */
    public static ArticleAmpFragment newInstance(String articleUrl) {
        ArticleAmpFragment fragment = new ArticleAmpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storyID", articleUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.article_detail_amp, container, false);
        // getArguments() returns null when the fragment was created without arguments, so this
        // line depends on construction through newInstance; a missing key yields "".
        articleUrl = getArguments().getString("storyID", "");
        sessionManagement = new SessionManagement(getActivity());
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View v) {
        webView = v.findViewById(R.id.webView);
        loader = v.findViewById(R.id.loader);
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired and goes to the
        // network only when nothing is cached, so a reopened article can show older content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setEnableSmoothTransition(true);
        webView.loadUrl(articleUrl);
        webView.setWebViewClient(new MyBrowser());
    }

    private void servicoArticleAPI(String storyid) {

        // Example: for storyid "42" the path is FEED_MOBILE_DETAIL + "/article/42/7/" + the device
        // id, and the call below prefixes it with BASE_URL.
        String feedListing = NSConfig.getInstance().FEED_MOBILE_DETAIL + "/article/" + storyid + "/7/" + sessionManagement.getDeviceId();
        CallbackV1 callback = new CallbackV1<HomePageResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(HomePageResponse resposta, Response response) {
                super.success(resposta, response);

                // Only a response that validates as Errors.NENHUM is used; any other result stops
                // here, and a null story detail leaves the current page as it is.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(getActivity(), resposta)) {
                    if (resposta.getStoryDetail() != null) {
                        webView.loadUrl(resposta.getStoryDetail().getStoryUrl());
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }
        };

        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + feedListing, Post.class).homeArticleDetailAPI(callback);
    }

    /* To Handle in app browsing */
    private class MyBrowser extends WebViewClient {
        /**
         * Returning true tells WebView not to handle the navigation itself; the URL is instead
         * parsed as a URI and loaded into this fragment's WebView, so followed links stay in the
         * app. If parsing throws, the stack trace is printed and, because true is still returned,
         * that navigation is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            System.out.println(url);
            try {

                URI u = new URI(url);
                webView.loadUrl(u.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * The loader is shown for each page start, including loads started from
         * shouldOverrideUrlLoading, and hidden again only by onPageFinished or onReceivedError.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loader.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String weburl) {
            loader.setVisibility(View.GONE);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loader.setVisibility(View.GONE);

        }
    }


}
