/*
 * Shows one news story in a pager page: the view is built, the story id is read from the
 * arguments, and servicoArticleAPI fetches the story when that id is non-empty. A successful fetch
 * stores articleResponse and fills the title, the HTML body in the WebView, the image or video,
 * the related-story list, the tag grid and three ad slots. A failed fetch shows a retry layout,
 * and tapping it fetches again. storyId and articleResponse are shared by the fetch, the
 * in-article link handler and the tap handlers, which all read them at tap time. A scroll observer
 * shows the next-story popup once the related-story heading is fully on screen, and several paths
 * dismiss it.
 */
package com.lantelin.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.activity.CommentListActivity;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.activity.PopupFullPhoto;
import com.lantelin.activity.SearchActivity;
import com.lantelin.activity.VideoViewActivity;
import com.lantelin.adapter.MyArrayAdapter;
import com.lantelin.adapter.TopTrendingAdapter;
import com.lantelin.cdnmodel.HomePageResponse;
import com.lantelin.customviews.DotProgressBar;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;
import com.taboola.android.TaboolaWidget;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The two listener interfaces let initViews register this fragment on the scroll view. onTouch
 * returns false, so touches still reach the scroll view.
 */
public class ArticleDetailFragment extends Fragment implements View.OnTouchListener, ViewTreeObserver.OnScrollChangedListener {

    private static final String TAG = "ArticleDetailFragment";
    FrameLayout connectionlostLayout;
    private GridView hashTagGridView;
    TextView icon_comment, imageCaption;
    private ImageView imageView, playButton;
    private DotProgressBar progressBar;
    private LinearLayout mainLayout, recommendedLayout;
    private RelativeLayout rootLayout2;
    private ScrollView scrollView;
    private WebView webView;
    SessionManagement sessionManagement;
    private ListView relatedStoryList;
    /**
     * Starts empty, so no fetch runs until the "storyID" argument or a link tap supplies an id.
     */
    private String storyId = "";
    /**
     * Filled by a successful fetch. Until then the play and image taps pass empty strings.
     */
    private String videoURL = "";
    private String photoURL = "";
    /**
     * Looked up in initAdds. Each successful fetch removes their child and adds a new ad view.
     */
    public FrameLayout topDFPUnit, relatedTagDFPUnit;
    /**
     * Built in onCreateView at full screen width and 300 px high. It is shown by onScrollChanged
     * and dismissed by a scroll to the top, by onPageFinished and by new next-story data.
     */
    PopupWindow popupWindow;
    ImageView nextStoryImg;
    TextView nextStoryTxt;
    /**
     * Stays null until a fetch returns non-empty tag keywords. The tag grid's click handler
     * indexes it by position.
     */
    List<String> tagKeywords = null;
    String strTitle = "";
    /**
     * Holds the last response that passed validation and had a story detail. It is null before
     * that.
     */
    HomePageResponse articleResponse;
    TextView relatedStoryHeading, storyTitleTxt, storyDateTxt, storyProviderTxt;
    TaboolaWidget taboolaWidget;

    /**
     * The id is stored under "storyID", the key onCreateView reads back with an empty default.
     */
    public static ArticleDetailFragment newInstance(String storyId) {
        ArticleDetailFragment myFragment = new ArticleDetailFragment();

        Bundle args = new Bundle();
        args.putString("storyID", storyId);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, and the fetch path needs this object there for getDeviceId.
        this.sessionManagement = new SessionManagement(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_home_page_article_detail, container, false);
        // getArguments is used without a null check, so the fragment is expected to be created
        // through newInstance.
        storyId = getArguments().getString("storyID", "");
        // Views must be bound before anything below touches them, including initiTaboola and the
        // fetch.
        initViews(v);
        initAdds(v);

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the popup window, not this layout, hosts the view.
        View popupView = layoutInflater.inflate(R.layout.nextstory_layout, null);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final int height = metrics.heightPixels;
        final int width = metrics.widthPixels;

        // The width is the display width in pixels, and the height is a fixed 300 px.
        popupWindow = new PopupWindow(
                popupView, width, 300);
        RelativeLayout topRL = popupView.findViewById(R.id.topRelativeLayout);
        nextStoryImg = popupView.findViewById(R.id.nextthumbnail);
        nextStoryTxt = popupView.findViewById(R.id.nexttitle);

        topRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads articleResponse without a null check, so this tap only works after a
                // successful fetch that returned next-story data.
                storyId = articleResponse.getStoryDetail().getNextStoryData().getStoryId();
                // storyId was just overwritten from the response, so a missing or empty next id
                // makes the tap do nothing.
                if (storyId != null && !storyId.equalsIgnoreCase("")) {
                    Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                    intent.putExtra("STORY_ID", storyId);
                    intent.putExtra("FROM_NOTIFY", "Notify");
                    intent.putExtra("POSITION", 0);
                    startActivity(intent);
                    // The current detail activity finishes after starting the new one, so the next
                    // story replaces it instead of stacking on it.
                    getActivity().finish();
                }
            }
        });

        initiTaboola(v);
        // With an empty id no request is made, and the views stay as inflated.
        if (storyId != null && !storyId.equalsIgnoreCase("")) {
            servicoArticleAPI();
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                intent.putExtra("PATH", videoURL);
                // Depends on articleResponse having been set by a successful fetch; the play
                // button is only made visible on that path.
                intent.putExtra("DMID", articleResponse.getStoryDetail().getDailymotion_vod_id());
                startActivity(intent);
            }
        });
        // View.setOnScrollChangeListener needs API level 23 or higher.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {

                // Any position below the top only logs. Returning to scroll position 0 hides the
                // next-story popup.
                if (scrollView.getScrollY() > 0) {
                    Log.v("Message", "Scrolls Down");
                } else {
                    popupWindow.dismiss();
                    Log.v("Message", "Scrolls Up");
                }
                if (scrollView.getScrollY() == 0) {
                } else {
                }
            }
        });

        // The retry tap refetches with whatever storyId holds now, including one set by a link
        // tap.
        connectionlostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicoArticleAPI();
            }
        });

        return v;
    }


    /**
     * Registered through the scroll view's ViewTreeObserver in initViews. getLocalVisibleRect
     * overwrites scrollBounds with the heading's visible part in its own coordinates. The popup is
     * shown only when that part is as tall as the heading. For example, a 48 px heading with 30 px
     * visible only logs, while all 48 px visible shows the popup at the bottom, offset 100 px. Per
     * PopupWindow's documented behaviour, an animation style set while the popup is showing
     * applies from the next show.
     */
    @Override
    public void onScrollChanged() {
        Rect scrollBounds = new Rect();
        scrollView.getDrawingRect(scrollBounds);
        if (relatedStoryHeading != null) {
            if (relatedStoryHeading.getLocalVisibleRect(scrollBounds)) {
                if (relatedStoryHeading.getLocalVisibleRect(scrollBounds)
                        && scrollBounds.height() >= relatedStoryHeading.getHeight()) {
                    popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 100);
                    popupWindow.setAnimationStyle(R.style.Animation);
                    Log.i(TAG, "BTN APPEAR FULLY!!!");
                } else {
                    Log.i(TAG, "BTN APPEAR PARCIALY");
                }
            } else {
                Log.i(TAG, "No");
            }
        }
    }

    /**
     * Builds the widget in code, sizes it full width with wrapped height, and adds it to
     * tabolaFrame. It is configured through chained setters before fetchContent requests its
     * content.
     */
    private void initiTaboola(View v) {
        taboolaWidget = new TaboolaWidget(getActivity());
        taboolaWidget.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout tabolaFrame = v.findViewById(R.id.tabolaFrame);
        tabolaFrame.addView(taboolaWidget);

        taboolaWidget.setViewId("1005");
        taboolaWidget
                .setPublisher("newsnation-app-android")
                .setMode("alternating-thumbnails-a")
                .setPageType("article")
                .setPageUrl("current-page-url-here")
                .setPlacement("App Below Thumbnails")
                .setTargetType("mix");
        taboolaWidget.setInterceptScroll(true);
        taboolaWidget.fetchContent();
    }

    /**
     * Returning false leaves the touch unconsumed, so normal scrolling still happens.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * The pager resumes only the page on screen, so the host's comment icon shows the count of,
     * and opens the comments of, this page's story.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Before the first successful fetch there is no count, and the icon keeps its current
        // text.
        if (articleResponse != null) {
            icon_comment.setText(articleResponse.getStoryDetail().getCommentCount());
        }
        icon_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CommentListActivity.class);
                // storyId is read when tapped, so the comments opened follow any in-article link
                // navigation.
                intent.putExtra("STORY_ID", storyId);
                intent.putExtra("TYPE", "0");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // WebView.clearCache(true) also deletes the WebView's disk cache files, not only the
        // in-memory cache.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
        }
    }

    /**
     * Keeps, in data, the last string passed to sendData.
     */
    public class WebAppInterface {
        Context mContext;
        String data;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * On API 17 and above only methods with this annotation can be called from page
         * JavaScript.
         */
        @JavascriptInterface
        public void sendData(String data) {
            this.data = data;
        }

    }

    /**
     * Sends an "ArticleComments" intent with the count under "message". LocalBroadcastManager
     * delivers it only to receivers registered in this app's process.
     */
    private void sendCommentCountMessage(String cnt) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("ArticleComments");
        // You can also include some extra data.
        intent.putExtra("message", cnt);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Handles link taps inside the story HTML loaded by the fetch.
     */
    private class MyBrowser extends WebViewClient {

        /**
         * Returning true on every path stops the WebView loading the URL itself. Non-article URLs
         * are loaded explicitly with loadUrl. Article links instead refetch in place. For
         * "/news/some-title-article-12345" the text after the last '-' is "12345". For
         * "/article-98765.html" the digit filter turns "98765.html" into "98765". A path with no
         * '-' keeps all its digits, so "/article/55/2" gives "552". A malformed URL, or an opaque
         * one such as mailto whose getPath is null, throws. The exception is caught, and nothing
         * loads.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println(url);
            // analyse o URI
            String filename;
            URI uri;
            try {
                uri = new URI(url);
                filename = uri.getPath();

                if (filename.contains("article")) {
                    String idDigits = filename.substring(filename.lastIndexOf('-') + 1);
                    idDigits = idDigits.replaceAll("[^0-9]", ""); // keep digits only
                    storyId = idDigits;
                    servicoArticleAPI();
                } else {
                    view.loadUrl(url);
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The body is loaded after every fetch, so each new story starts scrolled to the top
            // with the popup hidden.
            progressBar.setVisibility(View.GONE);
            scrollView.scrollTo(0, 0);
            popupWindow.dismiss();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Reports the failure as a short toast with the WebView's error description.
            Toast.makeText(getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * icon_comment and icon_audio are looked up in the host activity, not in v, so the host layout
     * must contain both. getActivity is non-null here because this runs from onCreateView.
     */
    private void initViews(View v) {
        connectionlostLayout = v.findViewById(R.id.connectionlostLayout);
        rootLayout2 = v.findViewById(R.id.rootLayout2);
        mainLayout = v.findViewById(R.id.mainLayout);
        recommendedLayout = v.findViewById(R.id.topTrendingLayout);
        scrollView = v.findViewById(R.id.scrl);
        progressBar = v.findViewById(R.id.progressBar);
        storyTitleTxt = v.findViewById(R.id.titleTextView);
        icon_comment = getActivity().findViewById(R.id.icon_comment);
        relatedStoryHeading = v.findViewById(R.id.relatedStoryHeading);
        storyDateTxt = v.findViewById(R.id.dateTextView);
        storyProviderTxt = v.findViewById(R.id.authorTextView);
        imageCaption = v.findViewById(R.id.imageCaption);

        webView = v.findViewById(R.id.webView);

        scrollView.setOnTouchListener(this);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        imageView = v.findViewById(R.id.storyImage);
        playButton = v.findViewById(R.id.playButton);
        hashTagGridView = v.findViewById(R.id.relatedTagGrid);
        relatedStoryList = v.findViewById(R.id.relatedStoryList);
        // Resets the host's audio icon to its off drawable every time this page's view is created.
        getActivity().findViewById(R.id.icon_audio).setBackgroundResource(R.drawable.sound_off);
        // The tag grid and the related section stay hidden until a fetch finds data for them.
        hashTagGridView.setVisibility(View.GONE);
        recommendedLayout.setVisibility(View.GONE);

        Typeface fontBold = Typeface.createFromAsset(getActivity().getAssets(), NSConfig.getInstance().nnFontBold);
        storyTitleTxt.setTypeface(fontBold);

        Typeface fontRegular = Typeface.createFromAsset(getActivity().getAssets(), NSConfig.getInstance().nnFontRegular);
        storyDateTxt.setTypeface(fontRegular);
        storyProviderTxt.setTypeface(fontRegular);

        // JavaScript is enabled for the story HTML. LOAD_NO_CACHE makes every load skip the cache.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new MyBrowser());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full photo popup for photoURL, which is empty until a successful
                // fetch.
                PopupFullPhoto p = new PopupFullPhoto(getActivity(), R.layout.popup_photo_full, imageView, photoURL);
            }
        });

        relatedStoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list's adapter is built from this same related-stories list, so position i
                // picks the tapped story.
                storyId = articleResponse.getStoryDetail().getRelatedStories().get(i).getStoryId();
                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyId);
                intent.putExtra("FROM_NOTIFY", "Notify");
                intent.putExtra("POSITION", 0);
                startActivity(intent);
                getActivity().finish();
            }
        });

        hashTagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Entries come straight from splitting on commas, so they keep any spaces around
                // each tag.
                intent.putExtra("SEARCH_CONTENT", tagKeywords.get(i));
                startActivity(intent);
            }
        });
    }

    /**
     * The progress bar is shown here, and onPageFinished or failure hides it. For storyId "12345"
     * and device id "abc", the path is FEED_MOBILE_DETAIL + "/article/12345/7/abc", appended to
     * BASE_URL at the call below. The request is asynchronous, and all view updates happen in the
     * callback.
     */
    private void servicoArticleAPI() {
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        connectionlostLayout.setVisibility(View.GONE);

        final String path = NSConfig.getInstance().FEED_MOBILE_DETAIL
                + "/" + "article" + "/" + storyId + "/"
                + "7" + "/"
                + sessionManagement.getDeviceId();
        CallbackV1<HomePageResponse> callback = new CallbackV1<HomePageResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(HomePageResponse articleResponse, Response response) {
                super.success(articleResponse, response);
                // Nothing is updated unless validation reports NENHUM and the story detail is
                // non-null.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(getActivity(), articleResponse)) {
                    if (articleResponse.getStoryDetail() != null) {
                        // The callback parameter shadows the field, hence the qualified
                        // assignment.
                        ArticleDetailFragment.this.articleResponse = articleResponse;
                        //set comments count
                        String cnt = articleResponse.getStoryDetail().getCommentCount();
                        System.out.println("---Count" + cnt);
                        // Only the resumed, on-screen page writes the host's shared comment icon.
                        // Other pages set it in onResume.
                        if (isResumed()) {
                            icon_comment.setText(cnt);
                        }

                        if (ArticleDetailFragment.this.articleResponse.getStoryDetail().getStoryDescription() != null) {
                            // The body is rendered from the HTML string with an empty base URL and
                            // no history URL. Links in it then go through MyBrowser.
                            webView.loadDataWithBaseURL("", ArticleDetailFragment.this.articleResponse.getStoryDetail().getStoryDescription(), "text/html", "UTF-8", null);
                        }
                        // The root is made visible again here because a failed fetch hides it.
                        rootLayout2.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);

                        if (ArticleDetailFragment.this.articleResponse.getStoryDetail().getWapTitle() != null) {
                            strTitle = ArticleDetailFragment.this.articleResponse.getStoryDetail().getWapTitle();
                            storyTitleTxt.setText(strTitle);
                            NSConfig.setGAScreenView(getActivity(), "Article-Detail-" + strTitle);
                        }

                        if (ArticleDetailFragment.this.articleResponse.getStoryDetail().getCms_user() != null)
                            NSConfig.setGAEvent(getActivity(), articleResponse.getStoryDetail().getCms_user());

                        // The provider is followed by a separator so it reads inline before the
                        // date.
                        storyProviderTxt.setText(articleResponse.getStoryDetail().getStoryProvider() + "  |  ");
                        storyDateTxt.setText(articleResponse.getStoryDetail().getStoryDate());
                        imageCaption.setText(articleResponse.getStoryDetail().getStoryImgCaption());
                        // Overwrites the session's shared content with this story's, so the last
                        // fetched story wins.
                        sessionManagement.saveSharedContent(articleResponse.getStoryDetail().getSharedContent());
                        //Next Story
                        if (articleResponse.getStoryDetail().getNextStoryData() != null) {

                            // The popup's thumbnail and title are replaced, and the popup is
                            // dismissed. It reappears with the new story only when the heading is
                            // reached again.
                            Glide.with(getActivity()).load(articleResponse.getStoryDetail().getNextStoryData().getImgPath()).into(nextStoryImg);
                            nextStoryTxt.setText(articleResponse.getStoryDetail().getNextStoryData().getWapTitle());

                            popupWindow.dismiss();
                        }

                        // A non-blank value from getStoryIsVideo marks the story as a video. Only
                        // then is the play button shown, and the cover image shows either way.
                        videoURL = articleResponse.getStoryDetail().getStoryIsVideo();
                        photoURL = articleResponse.getStoryDetail().getImgPath();

                        if (null != videoURL && !videoURL.trim().equalsIgnoreCase("")) {
                            imageView.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(articleResponse.getStoryDetail().getImgPath()).into(imageView);
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.GONE);
                            Glide.with(getActivity()).load(articleResponse.getStoryDetail().getImgPath()).into(imageView);
                        }

                        if (articleResponse.getStoryDetail().getRelatedStories() != null && articleResponse.getStoryDetail().getRelatedStories().size() > 0) {
                            recommendedLayout.setVisibility(View.VISIBLE);
                            relatedStoryHeading.setText(articleResponse.getStoryDetail().getRelatedStoryHeading());
                            if (articleResponse.getStoryDetail().getRelatedStories() != null && articleResponse.getStoryDetail().getRelatedStories().size() > 0) {
                                recommendedLayout.setVisibility(View.VISIBLE);
                                relatedStoryHeading.setText(articleResponse.getStoryDetail().getRelatedStoryHeading());
                                relatedStoryList.setVisibility(View.VISIBLE);
                                // A ListView nested in the ScrollView is given its full content
                                // height from getLayoutParams, so every row shows without
                                // scrolling inside the list.
                                TopTrendingAdapter topTrendingAdapter = new TopTrendingAdapter(getActivity(), articleResponse.getStoryDetail().getRelatedStories());
                                relatedStoryList.setAdapter(topTrendingAdapter);
                                relatedStoryList.setScrollContainer(false);
                                relatedStoryList.invalidate();
                                ViewGroup.LayoutParams params = getLayoutParams(relatedStoryList, topTrendingAdapter);
                                relatedStoryList.setLayoutParams(params);
                                relatedStoryList.requestLayout();
                            } else {
                                recommendedLayout.setVisibility(View.GONE);
                            }
                        } else {
                            recommendedLayout.setVisibility(View.GONE);
                        }
                        if (articleResponse.getStoryDetail().getStoryTagKeywords() != null && !articleResponse.getStoryDetail().getStoryTagKeywords().equalsIgnoreCase("")) {
                            hashTagGridView.setVisibility(View.VISIBLE);

                            // For "a, b,,c" the split gives "a", " b", "" and "c", so blank and
                            // space-padded tags reach the grid. Arrays.asList wraps the array in a
                            // fixed-size list.
                            String storyKeywords = articleResponse.getStoryDetail().getStoryTagKeywords();
                            String[] parts = storyKeywords.split(",");
                            tagKeywords = Arrays.asList(parts);
                            MyArrayAdapter tagAdapter = new MyArrayAdapter(getActivity(), tagKeywords);
                            hashTagGridView.setAdapter(tagAdapter);
                            // The grid height comes from getGridParams, a fixed height per tag.
                            ViewGroup.LayoutParams params = getGridParams(hashTagGridView, tagAdapter);
                            hashTagGridView.setLayoutParams(params);
                            hashTagGridView.requestLayout();
                        } else {
                            hashTagGridView.setVisibility(View.GONE);
                        }
                        // A fresh ad view replaces the last one in each container on every
                        // successful fetch.
                        PublisherAdView topDFPView = new PublisherAdView(getActivity());
                        // The chained getters expect the response to carry all three ad
                        // placements.
                        topDFPView.setAdUnitId(articleResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdUnit());
                        topDFPView.setAdSizes(NSConfig.calculateAdsize(articleResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdHeight()));
                        topDFPUnit.removeAllViews();
                        topDFPUnit.addView(topDFPView);

                        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                        topDFPView.loadAd(adRequest);

                        PublisherAdView adTagDFPView = new PublisherAdView(getActivity());
                        adTagDFPView.setAdUnitId(articleResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdUnit());
                        adTagDFPView.setAdSizes(NSConfig.calculateAdsize(articleResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdHeight()));
                        relatedTagDFPUnit.removeAllViews();
                        relatedTagDFPUnit.addView(adTagDFPView);

                        PublisherAdRequest adTagRequest = new PublisherAdRequest.Builder().build();
                        adTagDFPView.loadAd(adTagRequest);

                        // The bottom ad goes into the host's footer container, so the host must be
                        // HomePageArticleDetailActivity or the cast throws ClassCastException.
                        PublisherAdView adBottomDFPView = new PublisherAdView(getActivity());
                        adBottomDFPView.setAdUnitId(articleResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdUnit());
                        adBottomDFPView.setAdSizes(NSConfig.calculateAdsize(articleResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdHeight()));
                        ((HomePageArticleDetailActivity) getActivity()).footerDFPUnit.removeAllViews();
                        ((HomePageArticleDetailActivity) getActivity()).footerDFPUnit.addView(adBottomDFPView);

                        PublisherAdRequest adBottomRequest = new PublisherAdRequest.Builder().build();
                        adBottomDFPView.loadAd(adBottomRequest);
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);
                Log.d("Error Resposta", retrofitError.toString());
                // Hides the progress bar, since onPageFinished never runs when the fetch fails.
                progressBar.setVisibility(View.GONE);
                // The retry layout is shown and the whole root is hidden; a later successful fetch
                // brings the root and mainLayout back.
                rootLayout2.setVisibility(View.GONE);
                connectionlostLayout.setVisibility(View.VISIBLE);
            }
        };
        // A new service is built for each fetch from the full URL, and the result arrives through
        // the callback above.
        Post service = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + path, Post.class);
        service.homeArticleDetailAPI(callback);
    }

    /**
     * Measures every row at the width of the scroll view, which the list fills even while it is
     * hidden, to add up the total height. With 3 rows of 120 px and 2 px dividers, the height is
     * 360 + 2*2 + 10 = 374.
     */
    private ViewGroup.LayoutParams getLayoutParams(ListView relatedStoryList, TopTrendingAdapter topTrendingAdapter) {

        // Rows may be as wide as the scroll view but no wider, and their height is left
        // unspecified so each reports its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(scrollView.getWidth(), View.MeasureSpec.AT_MOST);
        View view = null;
        int totalHeight = 0;

        for (int i = 0; i < topTrendingAdapter.getCount(); i++) {
            view = topTrendingAdapter.getView(i, null, relatedStoryList);

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight = totalHeight + view.getMeasuredHeight();

        }

        // The list's own params object is changed in place and returned, and the caller sets it
        // back on the list.
        ViewGroup.LayoutParams params = relatedStoryList.getLayoutParams();
        params.height = totalHeight
                + (relatedStoryList.getDividerHeight() * (topTrendingAdapter.getCount() - 1)) + 10;
        return params;
    }

    /**
     * Binds the two in-fragment ad containers. The footer ad uses the host's container instead.
     */
    private void initAdds(View v) {
        topDFPUnit = v.findViewById(R.id.topDFPUnit);
        relatedTagDFPUnit = v.findViewById(R.id.relatedTagDFPUnit);
    }

    /**
     * The adapter's first view is measured with measure(0, 0), which is UNSPECIFIED in both
     * dimensions. Its height is then multiplied by a row count that assumes five per row. 12 items
     * give 12/5 = 2 plus 1, which is 3 rows. 10 items also give 3 rows. Five or fewer give one
     * row.
     */
    private void setDynamicHeight(GridView gridView, MyArrayAdapter mAdapter) {
        int gridViewItemHeight;
        int gridViewHeight;
        int rows;
        View listItem;

        if (mAdapter == null) {
            // pre-condition
            return;
        }

        gridViewHeight = 0;
        int items = mAdapter.getCount();

        listItem = mAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        gridViewItemHeight = listItem.getMeasuredHeight();

        if (items > 5) {
            rows = (int) ((items / 5) + 1.0f);
            gridViewHeight = gridViewItemHeight * rows;
        } else {
            gridViewHeight = gridViewItemHeight;
        }

        android.view.ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = gridViewHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * 65 px per tag, whatever the column count: 4 tags give 260 px. The value is raw pixels, not
     * density-independent units.
     */
    private ViewGroup.LayoutParams getGridParams(GridView hashTagGridView, MyArrayAdapter tagAdapter) {
        ViewGroup.LayoutParams params = hashTagGridView.getLayoutParams();
        params.height = tagAdapter.getCount() * 65;
        return params;
    }

}
