/*
 * Builds a news home screen from two home-feed requests and one location-based search, then opens
 * detail, player or external screens when items are tapped. onCreateView drops hidden menu
 * categories and calls initViews, which binds every view, attaches all click listeners and starts
 * servicoHomePage1API. When that first feed succeeds it is kept in homePageResponse, the upper
 * sections and ad slots are filled, and only then are servicoLocationAPI and servicoHomePage2API
 * started; they fill locationResponse and homePageResponse2. Click handlers index into those three
 * stored responses, so they assume the matching request has already succeeded. Pull-to-refresh
 * resets the loading state and runs the same chain again, while poll votes arrive as local
 * broadcasts and are posted by PollResultTask.
 */
package com.lantelin.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.activity.BoardResultActivity;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.activity.NativeMediaPlayerActivity;
import com.lantelin.activity.ParticipantActivity;
import com.lantelin.activity.PhotoDetailActivity;
import com.lantelin.activity.QuizContastActivity;
import com.lantelin.activity.TermsUseActivity;
import com.lantelin.activity.VideoPlayerActivity;
import com.lantelin.activity.VideoViewActivity;
import com.lantelin.activity.WebViewActivity;
import com.lantelin.adapter.CommonBannerAdapter;
import com.lantelin.adapter.CommonNewsAdapter;
import com.lantelin.adapter.EditorPicAdapter;
import com.lantelin.adapter.HomePageTailAdapter;
import com.lantelin.adapter.HoroScopeAdapter;
import com.lantelin.adapter.PhotoAdapter;
import com.lantelin.adapter.PollAdapter;
import com.lantelin.adapter.SliderAdapter;
import com.lantelin.adapter.VisualStoryHomePageAdapter;
import com.lantelin.cdnmodel.Category;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.HomePageResponse;
import com.lantelin.cdnmodel.PollData;
import com.lantelin.cdnmodel.SearchResponse;
import com.lantelin.controllers.NavigationDrawerController;
import com.lantelin.controllers.PollController;
import com.lantelin.customviews.DotProgressBar;
import com.lantelin.customviews.GalleryItemSpace;
import com.lantelin.customviews.RecyclerItemClickListener;
import com.lantelin.http.CallHttp;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.NNScoreBoardParser;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.taboola.android.TaboolaWidget;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomePageFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * The inflated layout, kept in a field so each score-board refresh can give the parser the
     * whole view tree.
     */
    View rootView;
    /**
     * Menu categories with the hidden ones removed. The "more" links search this list by id and
     * pass the matching index to the host ViewPager as a page number, so its order decides which
     * page opens.
     */
    protected List<Category> categoriesList;
    SliderView sliderView;
    /**
     * Horizontal galleries (editorPhoto is set up vertically). Several get a copy of their feed
     * list without its first item, whose lead item is shown in a separate image view, so their
     * click handlers add one to the tapped position.
     */
    private RecyclerView photoGallary, bottomCategoryList1, editorPhoto, bigStoryGallary, horizontal_visual_gallery,horizontalVideoGallery;
    /**
     * Horizontal row of poll cards. It is rebound with a new adapter when the first feed arrives
     * and again after each successful vote.
     */
    RecyclerView homePagePoleGrid;
    /**
     * List views placed inside a scrolling page. Each gets a fixed height equal to the measured
     * height of all its rows, with its own scrolling turned off, so every row is visible without
     * scrolling inside the list.
     */
    private ListView topNewsListSecond, trendingNewsList, locationBasedCategoryList, locationBasedVideoList, bottomCategoryList2, bottomCategoryList3,
            bottomCategoryList4, bottomCategoryList5, bottomCategoryList6, bottomCategoryList7,
            bottomCategoryList8, bottomCategoryList9, bottomCategoryList10, bottomCategoryList11,
            bottomCategoryList12, commonBannerList;
    /**
     * Lead images and banners. Glide fills them when the feed has data for them, and each has a
     * click listener that reads the stored response at tap time.
     */
    ImageView VideogalleryView, bigStoryBanner, contestBanner, worldCupBanner,
            selectedLiveTVNN, selectedLiveTVNS, selectedLiveTVMP, photoGalleryView, manoranjanGalleryView,boardResultImage;
    /**
     * Section titles and "more" links. Titles get their text from the feed's section names and the
     * bold typeface loaded in initViews.
     */
    private TextView trendingNewsTitle, bottomCategoryTitle1, bottomCategoryTitle2,
            bottomCategoryTitle3, bottomCategoryTitle4, bottomCategoryTitle5, bottomCategoryTitle6,
            moreTxt5, moreTxt6, moreTxt9, moreTxt7,
            bottomCategoryTitle7, bottomCategoryTitle8, bottomCategoryTitle9, bottomCategoryTitle10,
            bottomCategoryTitle11, bottomCategoryTitle12, locationBasedTitle, photoTitle,
            videoTitle, bigStoryTextView, editorPicsTitle, manoranjanItemTitleTextView, videoItemTitleTextView, photoItemTitleTextView,noDataTxt;
    /**
     * Text form of the board-result banner, used when the feed gives a header but no banner image
     * URL.
     */
    TextView boradResultBaner;
    /**
     * Taken from the host activity, not from this fragment's layout, so setPagerPosition moves the
     * activity's pager.
     */
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * playerLayout holds the inline live player and is shown only while the feed marks live TV as
     * enabled. scoreCardPannel is shown only while a live score card is active.
     */
    private RelativeLayout playerLayout, scoreCardPannel;
    RelativeLayout topStoryLayout;
    LinearLayout bigStoryLayout, contestLayout, webassemblyElectionLayout, homePagePoleLayout;
    private PlayerWebView mVideoView;
    /**
     * webView is the election page, destroyed on refresh and created again by the next feed.
     * webViewCube shows the URL named by the second feed.
     */
    WebView webView,webViewCube;
    SharedPreferences sharedpreferences;
    /**
     * homePageResponse comes from the first feed and homePageResponse2 from the second; both stay
     * null until their first successful request, and most click handlers read them directly.
     */
    HomePageResponse homePageResponse, homePageResponse2;
    /**
     * Result of the location search, read by the location news and video click handlers by row
     * position.
     */
    SearchResponse locationResponse;
    SessionManagement sessionManagement;
    PollAdapter pollAdapter;

    /**
     * True while the next full-screen toggle from the player should open the full-screen activity;
     * false while the next toggle should only flip the button back.
     */
    private boolean nextToggleExpands = true;
    /**
     * Stream id last loaded into the inline player, sent to the full-screen activity so it plays
     * the channel currently shown.
     */
    private String liveTVStreamID;
    /**
     * Poll list from the first feed. PollResultTask writes answer percentages into it by poll
     * position and answer index, and the poll adapter is built from it.
     */
    private List<PollData> homePagePoleList;
    /**
     * Created in onCreate; the feed callback and PollResultTask both use it, so it must exist
     * before the first feed arrives.
     */
    PollController pollController;
    /**
     * Ad slots. Each one is emptied and given a new ad view on every successful first feed, so
     * refreshes replace the ads instead of stacking them.
     */
    FrameLayout footerAds, middleFrame250, middle100, topFrame, middleFramePhotos;

    /**
     * Main content container. It is hidden while a request is in flight and shown once top stories
     * arrive.
     */
    private CoordinatorLayout cordinatorLay;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Loading indicator, shown at start, on refresh and during the location search.
     */
    private DotProgressBar dotProgressBar;

    /**
     * Recommendation widget created and filled in initTaboola, independent of the feed requests.
     */
    TaboolaWidget taboolaWidget;
    // Runs the score-card refresh; a new feed or onDestroy removes the old loop.
    private final Handler handler = new Handler();

    /**
     * Listens on the local "my-event" action. It is registered in onResume and unregistered in
     * onPause, so poll answers only arrive while the fragment is resumed.
     */
    private  BroadcastReceiver pollAnswerReceiver=new BroadcastReceiver(){
        // Runs on the main thread for each "my-event" broadcast. QUID and AID are read as they
        // come; if an extra is missing the task sends null for it.
        @Override
        public void onReceive(Context context, Intent intent) {
            //--rcvd message--
            String qID = intent.getStringExtra("QUID");
            String aID = intent.getStringExtra("AID");
            // A missing POSITION extra falls back to 0, so the result is then written into the
            // first poll in homePagePoleList.
            int pos = intent.getIntExtra("POSITION", 0);
            // A new task for every message, since one AsyncTask instance can only be executed
            // once.
            new PollResultTask(qID, aID, pos).execute();
        }};

    /**
     * Factory that stores the given index in the arguments bundle under the key "index" before
     * returning the fragment.
     */
    public static  HomePageFragment newInstance(int index) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before the view exists, because the first feed callback and PollResultTask
        // both call it.
        pollController = new PollController(getActivity());
        // The same "NEWS-NATION" preferences file that servicoHomePage1API writes android_version
        // into.
        sharedpreferences = getActivity().getSharedPreferences("NEWS-NATION", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Reads the menu categories through the navigation drawer controller; the list it returns
        // is filtered in place below.
        NavigationDrawerController navigationDrawerController = new NavigationDrawerController(getActivity());
        categoriesList = navigationDrawerController.getCategoryResponse();
        List<Category> hiddenCategories = new ArrayList<>();
        for (Category  category: categoriesList) {
            // Any category whose menu flag is "false" in any letter case is collected for removal.
            if (category.getMenu().equalsIgnoreCase("false")) {
                hiddenCategories.add(category);
            }
        }
        // Removal runs after the loop, because removing from the list inside the for-each would
        // throw ConcurrentModificationException.
        categoriesList.removeAll(hiddenCategories);

        // initViews also starts the first feed request, so every view it binds is ready before any
        // callback can use it.
        initViews(rootView);
        initTaboola(rootView);

        return rootView;
    }

    /**
     * Creates the widget in code and adds it to the tabolaFrame container before configuring it.
     */
    private void initTaboola(View rootView){
        taboolaWidget = new TaboolaWidget(getActivity());
        taboolaWidget.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout frameLayout = rootView.findViewById(R.id.tabolaFrame);
        frameLayout.addView(taboolaWidget);
        taboolaWidget.setViewId("1001");
        taboolaWidget.setPublisher("YOUR_TABOOLA_PUBLISHER_ID").setMode("thumbnails-d").setPageType("home").setPageUrl("https://www.news-site.example/").setPlacement("App Below Homepage Thumbnails").setTargetType("mix");
        // Content is requested only after publisher, mode, page type, URL, placement and target
        // type are all set on the widget.
        taboolaWidget.fetchContent();
    }

    private void initViews(View v) {

        // Loaded from assets using the font path held by NSConfig.
        fontRegular = Typeface.createFromAsset(getActivity().getAssets(), NSConfig.getInstance().nnFontRegular);

        swipeRefreshLayout = v.findViewById(R.id.swipe_container);
        // Pull-to-refresh calls onRefresh on this fragment, which reruns the feed chain.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Session store that the election, contest, player and location code below read from.
        sessionManagement= new SessionManagement(getActivity());

        mVideoView = v.findViewById(R.id.dm_player_web_view);
        webViewCube = v.findViewById(R.id.webviewCube);

        //add the election tab fragment
        if (sessionManagement.getElectionState() != null) {
            // The election child fragment is added only when the stored election state is "true"
            // in any letter case; a null state skips it through the outer check.
            if (sessionManagement.getElectionState().equalsIgnoreCase("true")) {
                ElectionFragment fragment = new ElectionFragment();
                // Uses the child fragment manager, so the election fragment lives inside this
                // fragment's election_fragment_holder.
                getChildFragmentManager().beginTransaction().replace(R.id.election_fragment_holder, fragment).commit();
            }
        }

        // ViewPager and tabs of the host activity
        mViewPager = getActivity().findViewById(R.id.viewpager);
        tabLayout = getActivity().findViewById(R.id.sliding_tabs);

        selectedLiveTVNN = v.findViewById(R.id.livtNNSelection);
        selectedLiveTVNS = v.findViewById(R.id.livtNSSelection);
        selectedLiveTVMP = v.findViewById(R.id.livtMPSelection);
        // The first channel starts marked as selected, matching the first feed, which loads that
        // channel's stream automatically.
        selectedLiveTVNN.setImageDrawable(getResources().getDrawable(R.drawable.nn_live_logo_selected));
        selectedLiveTVNS.setImageDrawable(getResources().getDrawable(R.drawable.ns_live_logo_unselected));
        selectedLiveTVMP.setImageDrawable(getResources().getDrawable(R.drawable.mp_live_logo_unselected));


        photoGalleryView = v.findViewById(R.id.photoGalleryView);
        manoranjanGalleryView = v.findViewById(R.id.manoranjanGalleryView);
        VideogalleryView = v.findViewById(R.id.VideogalleryView);
        playerLayout = v.findViewById(R.id.playerLayout);
        topNewsListSecond = v.findViewById(R.id.topNewsListSecond);
        commonBannerList = v.findViewById(R.id.commonBannerList);

        cordinatorLay = v.findViewById(R.id.cordinatorLay);
        boardResultImage = v.findViewById(R.id.boardResultImage);
        dotProgressBar = v.findViewById(R.id.progress_bar);
        sliderView = v.findViewById(R.id.imageSlider);
        noDataTxt = v.findViewById(R.id.noDataTxt);

        /**
         * List View
         */
        trendingNewsList = v.findViewById(R.id.trendingNewsList);
        locationBasedCategoryList = v.findViewById(R.id.locationBasedCategoryList);
        locationBasedVideoList = v.findViewById(R.id.locationBasedVideoList);
        bottomCategoryList1 = v.findViewById(R.id.bottomCategoryList1);
        bigStoryGallary = v.findViewById(R.id.bigStoryGallary);
        bottomCategoryList2 = v.findViewById(R.id.bottomCategoryList2);
        bottomCategoryList3 = v.findViewById(R.id.bottomCategoryList3);
        bottomCategoryList4 = v.findViewById(R.id.bottomCategoryList4);
        bottomCategoryList5 = v.findViewById(R.id.bottomCategoryList5);
        bottomCategoryList6 = v.findViewById(R.id.bottomCategoryList6);
        bottomCategoryList7 = v.findViewById(R.id.bottomCategoryList7);
        bottomCategoryList8 = v.findViewById(R.id.bottomCategoryList8);
        bottomCategoryList9 = v.findViewById(R.id.bottomCategoryList9);
        bottomCategoryList10 = v.findViewById(R.id.bottomCategoryList10);
        bottomCategoryList11 = v.findViewById(R.id.bottomCategoryList11);
        bottomCategoryList12 = v.findViewById(R.id.bottomCategoryList12);
        /**
         * Recycler View
         */
        editorPhoto = v.findViewById(R.id.editorPhoto);
        homePagePoleGrid = v.findViewById(R.id.homePagePoleGrid);

        /**
         * Relative Layout
         */
        topStoryLayout = v.findViewById(R.id.topStoryLayout);
        scoreCardPannel = v.findViewById(R.id.scoreCardPannel);
        /**
         * Linear Layout
         */
        bigStoryLayout = v.findViewById(R.id.bigStoryLayout);
        contestLayout = v.findViewById(R.id.contestLayout);
        webassemblyElectionLayout = v.findViewById(R.id.webassemblyElectionLayout);
        homePagePoleLayout = v.findViewById(R.id.homePagePoleLayout);

        photoGallary = v.findViewById(R.id.photoGallary);
        horizontal_visual_gallery = v.findViewById(R.id.horizontal_visual_gallery);

        /**
         * Text View
         */
        locationBasedTitle = v.findViewById(R.id.locationBasedTitle);
        boradResultBaner = v.findViewById(R.id.boradResultBaner);
        editorPicsTitle = v.findViewById(R.id.editorPicsTitle);
        trendingNewsTitle = v.findViewById(R.id.trendingNewsTitle);
        bottomCategoryTitle1 = v.findViewById(R.id.bottomCategoryTitle1);
        bottomCategoryTitle2 = v.findViewById(R.id.bottomCategoryTitle2);
        bottomCategoryTitle3 = v.findViewById(R.id.bottomCategoryTitle3);
        bottomCategoryTitle4 = v.findViewById(R.id.bottomCategoryTitle4);
        bottomCategoryTitle5 = v.findViewById(R.id.bottomCategoryTitle5);
        bottomCategoryTitle6 = v.findViewById(R.id.bottomCategoryTitle6);
        bottomCategoryTitle7 = v.findViewById(R.id.bottomCategoryTitle7);
        bottomCategoryTitle8 = v.findViewById(R.id.bottomCategoryTitle8);
        bottomCategoryTitle9 = v.findViewById(R.id.bottomCategoryTitle9);
        bottomCategoryTitle10 = v.findViewById(R.id.bottomCategoryTitle10);
        bottomCategoryTitle11 = v.findViewById(R.id.bottomCategoryTitle11);
        bottomCategoryTitle12 = v.findViewById(R.id.bottomCategoryTitle12);
        photoTitle = v.findViewById(R.id.photoTitle);
        videoTitle = v.findViewById(R.id.videoTitleTxt);
        videoItemTitleTextView = v.findViewById(R.id.videoItemTitleTextView);
        manoranjanItemTitleTextView = v.findViewById(R.id.manoranjanItemTitleTextView);
        photoItemTitleTextView = v.findViewById(R.id.photoItemTitleTextView);

        moreTxt6 = v.findViewById(R.id.moreTxt6);
        moreTxt5 = v.findViewById(R.id.moreTxt5);
        moreTxt9 = v.findViewById(R.id.moreTxt9);
        moreTxt7 = v.findViewById(R.id.moreTxt7);
        bigStoryTextView = v.findViewById(R.id.bigStoryTextView);
        /**
         * Image View
         */
        contestBanner = v.findViewById(R.id.contestBanner);
        bigStoryBanner = v.findViewById(R.id.bigStoryBanner);
        worldCupBanner = v.findViewById(R.id.worldCupBanner);
        /**
         * Video gallery and ad frames
         */
        horizontalVideoGallery = v.findViewById(R.id.horizontal_video_gallery);
        footerAds = v.findViewById(R.id.footerAds);
        middleFrame250 = v.findViewById(R.id.middle250);
        middleFramePhotos = v.findViewById(R.id.middleFramePhotos);
        middle100 = v.findViewById(R.id.middle100);
        topFrame = v.findViewById(R.id.topFrame);

        webView = v.findViewById(R.id.webassemblyElection);
        webView = new WebView(getActivity());
        /**
         * Setting Visibility
         */
        dotProgressBar.setVisibility(View.VISIBLE);
        // Starting state: progress visible, no-data text and content hidden, until the first feed
        // decides what to show.
        noDataTxt.setVisibility(View.GONE);
        cordinatorLay.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        // Loaded before the request starts, because the success callback applies fontBold to the
        // section titles.
        fontBold = Typeface.createFromAsset(getActivity().getAssets(),NSConfig.getInstance().nnFontBold);
        // Started after the view lookups above, so the callback never meets an unbound view field;
        // the click listeners below are attached while the request is in flight.
        servicoHomePage1API();

        // Receives events from the inline live player; only "fullscreen_toggle_requested" is
        // handled, and any exception is logged under "DailyMotion".
        mVideoView.setEventListener(new PlayerWebView.EventListener() {
            @Override
            public void onEventReceived(PlayerEvent event) {
                try {
                    // The first toggle request opens the full-screen activity with the shown stream
                    // id and flips the flag. The next request only flips it back, so the two calls
                    // alternate.
                    if (nextToggleExpands && event.getName().equalsIgnoreCase("fullscreen_toggle_requested")) {
                        // Called with true on this branch, then the full-screen activity starts
                        // with the current stream id and an empty channel name.
                        mVideoView.setFullscreenButton(nextToggleExpands);
                        Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                        // Sends the stream id of the live channel showing in the inline player.
                        intent.putExtra("DMID", liveTVStreamID);
                        intent.putExtra("CHANNEL_NAME", "");
                        startActivity(intent);
                        nextToggleExpands = false;
                    } else if (!nextToggleExpands && event.getName().equalsIgnoreCase("fullscreen_toggle_requested")) {
                        // Called with false on this branch, and the flag goes back to true, so the
                        // next toggle opens the full-screen activity again.
                        mVideoView.setFullscreenButton(nextToggleExpands);
                        nextToggleExpands = true;
                    }

                } catch (Exception e) {
                    Log.d("DailyMotion", e.toString());
                }
            }
        });


        // An empty stored contest id shows a toast. Otherwise the quiz screen opens for a
        // registered user and the participant screen for anyone else. The id is stored by the
        // first feed when it marks a contest as active.
        contestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(sessionManagement.getQuizContestID(getActivity()).equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"no contest found please refresh page then try again!",Toast.LENGTH_SHORT).show();
                } else {
                    if(sessionManagement.isContestRegister()){
                        Intent intent = new Intent(getActivity(), QuizContastActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ParticipantActivity.class);
                        getActivity().startActivity(intent);
                    }
                }

            }
        });


        // Only the first big story is opened from this layout. Its id must be non-empty, but the
        // extra sent as STORY_ID is the story URL, with POSITION as the string "0" and a
        // FROM_NOTIFY marker.
        bigStoryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String articleId = homePageResponse.getHomePagetopStory().get(0).getStoryId();

                if (articleId != null && !articleId.equalsIgnoreCase("")) {
                    String storyUrl = homePageResponse.getHomePagetopStory().get(0).getStoryUrl();
                    try {
                        Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                        intent.putExtra("STORY_ID", storyUrl);
                        intent.putExtra("POSITION", "0");
                        intent.putExtra("FROM_NOTIFY", "Notify");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The world-cup URL is routed by its path. For a path "/news/article/cup-final-98765.html"
        // the text after the last '-' is "98765.html", and dropping non-digits gives "98765",
        // which opens the article screen. Paths without "article" open in an external viewer.
        // Parse or launch errors are caught and printed.
        worldCupBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String articleId = homePageResponse.getWorldCupURL();
                try {
                    URI uri=new URI(articleId);
                    String path = uri.getPath();
                    if (path.contains("article")) {
                        articleId = path.substring(path.lastIndexOf('-') + 1).replaceAll("[^0-9]", "");

                        Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                        intent.putExtra("STORY_ID", articleId);
                        intent.putExtra("FROM_NOTIFY", "Notify");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(articleId));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Uses the same routing as the world-cup banner, but takes the URL of the banner at the
        // tapped row of getHomePageBanners.
        commonBannerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String articleId = homePageResponse.getHomePageBanners().get(position).getStoryUrl();
                try {
                    URI uri = new URI(articleId);
                    String path = uri.getPath();
                    if (path.contains("article")) {
                        articleId = path.substring(path.lastIndexOf('-') + 1).replaceAll("[^0-9]", "");

                        Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                        intent.putExtra("STORY_ID", articleId);
                        intent.putExtra("FROM_NOTIFY", "Notify");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(articleId));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The text banner and the image banner below open the same screen. The first feed shows
        // only one of the two at a time.
        boradResultBaner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BoardResultActivity.class);
                startActivity(intent);
            }
        });

        boardResultImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BoardResultActivity.class);
                startActivity(intent);
            }
        });

        // The whole top-stories list is sent as Gson JSON, so the detail screen can move between
        // stories starting from the tapped one.
        topNewsListSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse.getTopstories());
                // Looked up at POSITION below, the row's index in the full top-stories list.
                String storyID = homePageResponse.getTopstories().get(position+5).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position+5);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);
            }
        });

        // Trending rows use the full trending list, so the row position is the list index with no
        // offset.
        trendingNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse.getTrendingNews());
                String storyID = homePageResponse.getTrendingNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);
            }
        });

        // Reads locationResponse, which is set only after the location search succeeds.
        locationBasedCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Gson gson = new Gson();
                String articlesList = gson.toJson(locationResponse.getNews());
                String storyID = locationResponse.getNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);
            }
        });

        // Opens the first big story with the whole big-story list as JSON and POSITION 0, so the
        // detail screen can page through the rest.
        bigStoryBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String articleId = homePageResponse.getHomePagetopStory().get(0).getStoryId();

                if (articleId != null && !articleId.equalsIgnoreCase("")) {

                    Gson gson = new Gson();
                    String articlesList = gson.toJson(homePageResponse.getHomePagetopStory());
                    try {
                        Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                        intent.putExtra("STORY_ID", articleId);
                        intent.putExtra("POSITION", 0);
                        intent.putExtra("ARTICLE-LIST", articlesList);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // The gallery shows big stories from index 1 on, because its adapter gets a copy with the
        // first item removed. Tapping gallery card 0 therefore opens story 1, and POSITION is sent
        // as 1.
        bigStoryGallary.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                String articleId = homePageResponse.getHomePagetopStory().get(position + 1).getStoryId();

                if (articleId != null && !articleId.equalsIgnoreCase("")) {

                    Gson gson = new Gson();
                    String articlesList = gson.toJson(homePageResponse.getHomePagetopStory());
                    try {
                        Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                        intent.putExtra("STORY_ID", articleId);
                        intent.putExtra("POSITION", position + 1);
                        intent.putExtra("ARTICLE-LIST", articlesList);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

        // Opinion rows are bound to the full opinion list, so the position needs no offset.
        editorPhoto.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse.getOpinion());
                String storyID = homePageResponse.getOpinion().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        }));

        // The gallery adapter holds the albums without the first one, so card 0 maps to album 1,
        // which supplies both the album id and the title.
        photoGallary.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
                intent.putExtra("ALBUMID", homePageResponse.getPhotos().get(position + 1).getStoryId());
                intent.putExtra("TITLE", homePageResponse.getPhotos().get(position + 1).getWapTitle());
                startActivity(intent);

            }
        }));

        // The lead photo image always stands for album 0, the one left out of the gallery.
        photoGalleryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
                intent.putExtra("ALBUMID", homePageResponse.getPhotos().get(0).getStoryId());
                intent.putExtra("TITLE", homePageResponse.getPhotos().get(0).getWapTitle());
                startActivity(intent);
            }
        });

        // The lead entertainment image opens item 0; the horizontal entertainment list holds items
        // from 1 on.
        manoranjanGalleryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse.getEntertainmentNews());
                String storyID = homePageResponse.getEntertainmentNews().get(0).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", 0);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });


        // Visual stories open as web pages. Their gallery gets the full list, so the position is
        // used as is.
        horizontal_visual_gallery.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.EXTRA_URL, homePageResponse.getVisualstoriesNews().get(position).getStoryUrl());
                startActivity(intent);
            }
        }));


        // The embedded player is used only when the session flag reads "true" and the video has a
        // non-empty vod id. Otherwise, or when the flag is off, the native player opens with the
        // story id and image.
        locationBasedVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sessionManagement.getDMPlayer().equalsIgnoreCase("true") && locationResponse.getVideos().get(position).getDailymotion_vod_id() != null && !locationResponse.getVideos().get(position).getDailymotion_vod_id().equalsIgnoreCase("")) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("DMID", locationResponse.getVideos().get(position).getDailymotion_vod_id());
                    intent.putExtra("VideoID", locationResponse.getVideos().get(position).getStoryId());
                    intent.putExtra("VideoImage", locationResponse.getVideos().get(position).getImgPath());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NativeMediaPlayerActivity.class);
                    intent.putExtra("VideoID", locationResponse.getVideos().get(position).getStoryId());
                    intent.putExtra("VideoImage", locationResponse.getVideos().get(position).getImgPath());
                    startActivity(intent);
                }


            }
        });


        // The lead video image stands for video 0 and uses the same player choice as the location
        // videos.
        VideogalleryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sessionManagement.getDMPlayer().equalsIgnoreCase("true") && homePageResponse.getVideos().get(0).getDailymotion_vod_id() != null && !homePageResponse.getVideos().get(0).getDailymotion_vod_id().equalsIgnoreCase("")) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("DMID", homePageResponse.getVideos().get(0).getDailymotion_vod_id());
                    intent.putExtra("VideoID", homePageResponse.getVideos().get(0).getStoryId());
                    intent.putExtra("VideoImage", homePageResponse.getVideos().get(0).getImgPath());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NativeMediaPlayerActivity.class);
                    intent.putExtra("VideoID", homePageResponse.getVideos().get(0).getStoryId());
                    intent.putExtra("VideoImage", homePageResponse.getVideos().get(0).getImgPath());
                    startActivity(intent);
                }
            }
        });

        // Searches the categories for the first feed's videos id. With no match pos stays 0, so
        // the pager goes to its first page. If the match sits at index 3, page 3 opens.
        moreTxt6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int pos=0;
                for(int i=0;i<categoriesList.size();i++){
                    if(categoriesList.get(i).getId().equalsIgnoreCase(homePageResponse.getVideosId())){
                        pos=i;
                        break;
                    }
                }
                setPagerPosition(pos);
            }
        });

        // Same lookup as the video link, using the photos section id.
        moreTxt5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int pos=0;
                for(int i=0;i<categoriesList.size();i++){
                    if(categoriesList.get(i).getId().equalsIgnoreCase(homePageResponse.getPhotosId())){
                        pos=i;
                        break;
                    }
                }
                setPagerPosition(pos);
            }
        });


        // Same lookup, using the entertainment section id.
        moreTxt9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int pos=0;
                for(int i=0;i<categoriesList.size();i++){
                    if(categoriesList.get(i).getId().equalsIgnoreCase(homePageResponse.getEntertainmentId())){
                        pos=i;
                        break;
                    }
                }
               setPagerPosition(pos);
            }
        });


        // Same lookup, using the visual-stories section id.
        moreTxt7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int pos=0;
                for(int i=0;i<categoriesList.size();i++){
                    if(categoriesList.get(i).getId().equalsIgnoreCase(homePageResponse.getVisualStoriesId())){
                        pos=i;
                        break;
                    }
                }
                setPagerPosition(pos);
            }
        });



        // The video gallery holds videos from index 1 on, so each tapped position is shifted by
        // one before the player choice is made.
        horizontalVideoGallery.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (sessionManagement.getDMPlayer().equalsIgnoreCase("true") && homePageResponse.getVideos().get(position + 1).getDailymotion_vod_id() != null && !homePageResponse.getVideos().get(position + 1).getDailymotion_vod_id().equalsIgnoreCase("")) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("DMID", homePageResponse.getVideos().get(position + 1).getDailymotion_vod_id());
                    intent.putExtra("VideoID", homePageResponse.getVideos().get(position + 1).getStoryId());
                    intent.putExtra("VideoImage", homePageResponse.getVideos().get(position + 1).getImgPath());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NativeMediaPlayerActivity.class);
                    intent.putExtra("VideoID", homePageResponse.getVideos().get(position + 1).getStoryId());
                    intent.putExtra("VideoImage", homePageResponse.getVideos().get(position + 1).getImgPath());
                    startActivity(intent);
                }
            }
        }));

        // Tapping the top-story area opens top story 0 with the whole top-stories list.
        topStoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse.getTopstories());
                String storyID = homePageResponse.getTopstories().get(0).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", 0);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);
            }
        });

        // This horizontal list holds entertainment items from index 1 on; item 0 is shown in
        // manoranjanGalleryView.
        bottomCategoryList1.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse.getEntertainmentNews());
                // Looked up at POSITION below, the row's index in the full entertainment list.
                String storyID = homePageResponse.getEntertainmentNews().get(position+1).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position+1);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);
            }

        }));

        // Lists two to twelve are bound from the second feed and read homePageResponse2 at tap
        // time. A tap works only after servicoHomePage2API has succeeded at least once. Row
        // position maps straight to the list index.
        bottomCategoryList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getSportsNews());
                String storyID = homePageResponse2.getSportsNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // Education rows from the second feed, mapped the same way as the sports rows.
        bottomCategoryList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getEducationNews());
                String storyID = homePageResponse2.getEducationNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // Technology rows from the second feed, position used as the list index.
        bottomCategoryList4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getTechnologyNews());
                String storyID = homePageResponse2.getTechnologyNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // Science rows from the second feed, position used as the list index.
        bottomCategoryList5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getScienceNews());
                String storyID = homePageResponse2.getScienceNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // Lifestyle rows from the second feed, position used as the list index.
        bottomCategoryList6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getLifestyleNews());
                String storyID = homePageResponse2.getLifestyleNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // World-news rows from the second feed, position used as the list index.
        bottomCategoryList7.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getWorldNews());
                String storyID = homePageResponse2.getWorldNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // Business rows from the second feed, position used as the list index.
        bottomCategoryList8.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getBusinessNews());
                String storyID = homePageResponse2.getBusinessNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // Auto rows from the second feed, position used as the list index.
        bottomCategoryList9.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getAutoNews());
                String storyID = homePageResponse2.getAutoNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // Government rows from the second feed, position used as the list index.
        bottomCategoryList10.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getGovernmentNews());
                String storyID = homePageResponse2.getGovernmentNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // Fact-check rows from the second feed, position used as the list index.
        bottomCategoryList11.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getFactcheckNews());
                String storyID = homePageResponse2.getFactcheckNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // Cities rows from the second feed, position used as the list index.
        bottomCategoryList12.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new Gson();
                String articlesList = gson.toJson(homePageResponse2.getCitiesNews());
                String storyID = homePageResponse2.getCitiesNews().get(position).getStoryId();

                Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyID);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", articlesList);
                startActivity(intent);

            }
        });

        // A null or empty match-center URL does nothing.
        scoreCardPannel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String siteUrl = homePageResponse.getLiveScoreCard().getMatchCenterUrl();

                if (siteUrl != null && !siteUrl.equalsIgnoreCase("")) {
                    // Fills the team placeholders with lower-case names from NSConfig. For a URL
                    // ending "/#TA#-vs-#TB#" and teams "Alpha" and "Beta", the result ends
                    // "/alpha-vs-beta".
                    String url = siteUrl.replace("#TA#", NSConfig.Team1.toLowerCase()).replace("#TB#", NSConfig.Team2.toLowerCase());
                    try {
                        Intent intent = new Intent(getActivity(), TermsUseActivity.class);
                        intent.putExtra("siteUrl", url);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // If the first feed marks live TV as enabled, the player is shown and this channel's
        // stream is loaded muted. The icons switch to this channel only when its stream id is
        // non-empty. If live TV is disabled, the player is hidden.
        selectedLiveTVNN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (homePageResponse.getIsLiveTVEnabled() != null && homePageResponse.getIsLiveTVEnabled().equalsIgnoreCase("true")) {
                    playerLayout.setVisibility(View.VISIBLE);
                    if (homePageResponse.getLivetvContent() != null) {
                        String videoID = homePageResponse.getLivetvContent().getDailymotion_nn_stream_id();
                        if (videoID != null && !videoID.equalsIgnoreCase("")) {
                            try {
                                mVideoView.mute();
                                mVideoView.load(videoID);
                                // Stored here so a later full-screen toggle opens the channel the
                                // user just picked.
                                liveTVStreamID = videoID;
                                mVideoView.setWebViewClient(new MyPlayerBrowser());
                            } catch (Exception e) {
                                Log.d("DailyMotion", e.toString());
                            }
                            selectedLiveTVNN.setImageDrawable(getResources().getDrawable(R.drawable.nn_live_logo_selected));
                            selectedLiveTVNS.setImageDrawable(getResources().getDrawable(R.drawable.ns_live_logo_unselected));
                            selectedLiveTVMP.setImageDrawable(getResources().getDrawable(R.drawable.mp_live_logo_unselected));
                        }
                    }
                } else {
                    playerLayout.setVisibility(View.GONE);
                }
            }
        });

        // Same flow as the first channel, using the second stream id and selecting the second
        // icon.
        selectedLiveTVNS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (homePageResponse.getIsLiveTVEnabled() != null && homePageResponse.getIsLiveTVEnabled().equalsIgnoreCase("true")) {
                    playerLayout.setVisibility(View.VISIBLE);

                    if (homePageResponse.getLivetvContent() != null) {
                        String videoID = homePageResponse.getLivetvContent().getDailymotion_ns_stream_id();
                        if (videoID != null && !videoID.equalsIgnoreCase("")) {
                            try {
                                mVideoView.mute();
                                mVideoView.load(videoID);
                                liveTVStreamID = videoID;
                                mVideoView.setWebViewClient(new MyPlayerBrowser());
                            } catch (Exception e) {
                                Log.d("DailyMotion", e.toString());
                            }
                            selectedLiveTVNN.setImageDrawable(getResources().getDrawable(R.drawable.nn_live_logo_unselected));
                            selectedLiveTVNS.setImageDrawable(getResources().getDrawable(R.drawable.ns_live_logo_selected));
                            selectedLiveTVMP.setImageDrawable(getResources().getDrawable(R.drawable.mp_live_logo_unselected));
                        }
                    }

                } else {
                    playerLayout.setVisibility(View.GONE);
                }
            }
        });

        // Same flow again, using the third stream id and selecting the third icon.
        selectedLiveTVMP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (homePageResponse.getIsLiveTVEnabled() != null && homePageResponse.getIsLiveTVEnabled().equalsIgnoreCase("true")) {
                    playerLayout.setVisibility(View.VISIBLE);

                    if (homePageResponse.getLivetvContent() != null) {

                        String videoID = homePageResponse.getLivetvContent().getDailymotion_mp_stream_id();
                        if (videoID != null && !videoID.equalsIgnoreCase("")) {
                            try {
                                mVideoView.mute();
                                mVideoView.load(videoID);
                                liveTVStreamID = videoID;
                                mVideoView.setWebViewClient(new MyPlayerBrowser());
                            } catch (Exception e) {
                                Log.d("DailyMotion", e.toString());
                            }
                            selectedLiveTVNN.setImageDrawable(getResources().getDrawable(R.drawable.nn_live_logo_unselected));
                            selectedLiveTVNS.setImageDrawable(getResources().getDrawable(R.drawable.ns_live_logo_unselected));
                            selectedLiveTVMP.setImageDrawable(getResources().getDrawable(R.drawable.mp_live_logo_selected));
                        }
                    }

                } else {
                    playerLayout.setVisibility(View.GONE);
                }
            }
        });


    }

    private void setPagerPosition(int pos){
        // Scrolls the host pager to the page with animation; the invalidate calls below ask both
        // pager and tabs to redraw.
        mViewPager.setCurrentItem(pos,true);
        tabLayout.invalidate();
        mViewPager.invalidate();
    }

    /**
     * Client for the inline player. Every navigation is loaded into the same view, and returning
     * true means the WebView does not also handle it.
     */
    private class MyPlayerBrowser extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println(url);
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }
    }

    /**
     * Client for the cube view. It loads each navigation in place and prints the URL, any load
     * exception and error descriptions to standard output.
     */
    private class MyCubeBrowser extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("Cube--url"+url);
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                System.out.println("Cube--exc"+e.toString());
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            System.out.println("Cube--onReceivedError"+description);
        }

        @Override
        public void onPageFinished(WebView view, String url){
        }
    }

    /**
     * Client for the election page. Links whose path contains "article" open the article screen
     * with the digits after the last '-' as the story id; other links open in an external viewer.
     * Returning true keeps the election page itself from navigating.
     */
    private class MyBrowser extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                    URI uri = new URI(url);
                    String path = uri.getPath();
                    if (path.contains("article")) {
                        String articleId = "";
                        // For a path "/state/article/poll-update-4521" the text after the last '-'
                        // is "4521", which is kept once the non-digits are dropped.
                        articleId = path.substring(path.lastIndexOf('-') + 1).replaceAll("[^0-9]", "");

                        Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                        intent.putExtra("STORY_ID", articleId);
                        intent.putExtra("FROM_NOTIFY", "Notify");
                        intent.putExtra("ShareContent", "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }
    }

    /**
     * Empty; every clickable view gets its own listener in initViews.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so after a pause/resume cycle the receiver
        // is registered only once.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pollAnswerReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        //--register for receiving broadcasts--
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pollAnswerReceiver, new IntentFilter("my-event"));

        // Reports the "Home-Page" screen view through NSConfig on every resume, not only on first
        // display.
        NSConfig.setGAScreenView(getActivity(), "Home-Page");
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the score-card loop. The posted runnable refers to this fragment, so it must not
        // outlive it.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Pull-to-refresh handler. It reloads the cube from the second feed already held, discards the
     * election WebView, puts the screen back into its loading state and requests the first feed
     * again, which then requests the location and second feeds.
     */
    @Override
    public void onRefresh() {

        // Reads homePageResponse2; before the second home feed has loaded, the cube stays hidden.
        if(homePageResponse2 == null || homePageResponse2.getCubeUrlPath()==null || homePageResponse2.getCubeUrlPath().equalsIgnoreCase("")){
            //no need to load cube
            webViewCube.setVisibility(View.GONE);
        } else {
            webViewCube.setVisibility(View.VISIBLE);
            loadWebview(homePageResponse2.getCubeUrlPath());

        }
        // The election WebView is taken out of its container and destroyed before a new feed can
        // create a fresh one, so two instances never sit in the layout.
        webassemblyElectionLayout.removeAllViews();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        webassemblyElectionLayout.setVisibility(View.GONE);
        // Matches the starting state set in initViews, so the screen looks the same as on first
        // load until the new feed arrives.
        dotProgressBar.setVisibility(View.VISIBLE);
        noDataTxt.setVisibility(View.GONE);
        cordinatorLay.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        servicoHomePage1API();
    }

    /**
     * Bold and regular typefaces loaded from assets in initViews; fontBold is applied to section
     * titles by the callbacks.
     */
    Typeface fontBold, fontRegular;

    /**
     * Requests the first home feed and, on success, fills the upper part of the page and starts
     * the two follow-up requests. Failures switch to the no-data text.
     */
    private void servicoHomePage1API() {

        CallbackV1<HomePageResponse> callback = new CallbackV1<HomePageResponse>(getActivity(), R.string.aguarde, true) {

            @Override
            public void success(HomePageResponse firstFeedResponse, Response response) {
                super.success(firstFeedResponse, response);

                System.out.println("====Alex fail");
                // The refresh spinner stops on every success, whether or not the response passes
                // validation.
                swipeRefreshLayout.setRefreshing(false);
                // Only a response that validates to NENHUM is used. With any other result the
                // views keep their loading state and the previous feed stays in homePageResponse.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(getActivity(), firstFeedResponse)) {
                    // A valid response without top stories shows the no-data text.
                    // homePageResponse is not replaced, so taps still use the last feed that
                    // loaded.
                    if(firstFeedResponse.getTopstories() == null) {
                        noDataTxt.setVisibility(View.VISIBLE);
                        cordinatorLay.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        //data for homepage
                        homePageResponse = firstFeedResponse;

                        // The version is written with commit, which saves synchronously before the
                        // callback continues.
                        if (homePageResponse.getAndroidVersion() != null) {
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("android_version", homePageResponse.getAndroidVersion());
                            editor.commit();
                        }

                        if (homePageResponse.getIReporterConfig() != null) {
                            // Seven reporter settings are saved under the key "ReporterConfig" as
                            // one array, in the order they are listed here.
                            String[] reportersConfig = {homePageResponse.getIReporterConfig().getVod_filesize(), homePageResponse.getIReporterConfig().getVod_file_duration(), homePageResponse.getIReporterConfig().getVod_s3_bucket(), homePageResponse.getIReporterConfig().getVod_s3_poolid_android(), homePageResponse.getIReporterConfig().getVod_s3_audio_path(), homePageResponse.getIReporterConfig().getVod_s3_video_path(), homePageResponse.getIReporterConfig().getVod_s3_profile_path()};
                            sessionManagement.saveReporterConfig(reportersConfig, "ReporterConfig");
                        }

                        // With live TV enabled, the first channel's stream is loaded muted without
                        // a tap, which is why that channel's icon starts as selected.
                        if (homePageResponse.getIsLiveTVEnabled() != null && homePageResponse.getIsLiveTVEnabled().equalsIgnoreCase("true")) {
                            playerLayout.setVisibility(View.VISIBLE);

                            if (homePageResponse.getLivetvContent() != null) {
                                String videoID = homePageResponse.getLivetvContent().getDailymotion_nn_stream_id();
                                if (videoID != null && !videoID.equalsIgnoreCase("")) {
                                    try {
                                        mVideoView.mute();
                                        mVideoView.load(videoID);
                                        liveTVStreamID = videoID;
                                        mVideoView.setWebViewClient(new MyPlayerBrowser());
                                    } catch (Exception e) {
                                        Log.d("DailyMotion", e.toString());
                                    }
                                }
                            }
                        } else {
                            playerLayout.setVisibility(View.GONE);
                        }

                        // Any earlier score loop is cleared first, so repeated refreshes never
                        // leave several loops running at once.
                        handler.removeCallbacksAndMessages(null);
                        // The score panel is shown only when the score card exists and its Android
                        // match status is "true" in any letter case.
                        if (homePageResponse.getLiveScoreCard() != null && homePageResponse.getLiveScoreCard().getAndroidMatchStatus().equalsIgnoreCase("true")) {
                            scoreCardPannel.setVisibility(View.VISIBLE);
                            // refresh the score board every 30 seconds
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // Reads the match feed URL from homePageResponse on each tick,
                                    // so after a refresh the loop uses the newer feed's URL.
                                    NNScoreBoardParser parser = new NNScoreBoardParser(getActivity(), rootView, homePageResponse.getLiveScoreCard().getMatchFeedUrl());
                                    parser.execute();
                                    // Posts itself again 30000 ms later. The first post has delay
                                    // 0, so the first score load runs at once and later ones every
                                    // 30 seconds.
                                    handler.postDelayed(this, 30000);
                                }
                            }, 0);
                        } else {
                            scoreCardPannel.setVisibility(View.GONE);
                        }

                        //region Poll Data

                        if(firstFeedResponse.getIsPoll() != null && firstFeedResponse.getIsPoll().equalsIgnoreCase("true")) {
                            homePagePoleLayout.setVisibility(View.VISIBLE);
                            // The poll row is rebuilt only when the feed holds at least one poll;
                            // with the poll flag on but no polls, the layout shows whatever it
                            // held before.
                            if(firstFeedResponse.getPoll()!=null && firstFeedResponse.getPoll().size()>0) {

                                if(homePagePoleList != null) {
                                    homePagePoleList.clear();
                                    homePagePoleList = null;
                                }

                                homePagePoleList = new ArrayList<>();
                                homePagePoleList = firstFeedResponse.getPoll();

                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                homePagePoleGrid.setLayoutManager(mLayoutManager);

                                mLayoutManager.setSmoothScrollbarEnabled(true);
                                // The adapter is built on homePagePoleList, the same list
                                // PollResultTask later writes percentages into.
                                pollAdapter = new PollAdapter(getActivity(), homePagePoleList);

                                homePagePoleGrid.setAdapter(pollAdapter);
                                GalleryItemSpace itemDecoration = new GalleryItemSpace(0, 5, 5, 5);
                                homePagePoleGrid.addItemDecoration(itemDecoration);

                                String questionID = pollController.getPollQuestionID();
                                // The local poll table is rebuilt only when the last stored question id
                                // differs from the last question in the feed. The same poll is
                                // not rewritten on refresh.
                                if (!questionID.equalsIgnoreCase(homePageResponse.getPoll().get(homePageResponse.getPoll().size() - 1).getQid()))
                                {
                                    pollController.deleteTable("poll_table");
                                    pollController.addQuestions(homePageResponse.getPoll());
                                }
                            }


                        } else{
                            homePagePoleLayout.setVisibility(View.GONE);
                        }

                        //endregion


                        if (homePageResponse.getIsBoardResult() != null && homePageResponse.getIsBoardResult().equalsIgnoreCase("true")) {
                            if (homePageResponse.getBoardResultDetails().getBoardBannerImageURL() != null && !homePageResponse.getBoardResultDetails().getBoardBannerImageURL().equalsIgnoreCase("")) {
                                boardResultImage.setVisibility(View.VISIBLE);
                                boradResultBaner.setVisibility(View.GONE);
                                Glide.with(getActivity()).load(homePageResponse.getBoardResultDetails().getBoardBannerImageURL()).into(boardResultImage);
                            } else {
                                boardResultImage.setVisibility(View.GONE);
                                boradResultBaner.setVisibility(View.VISIBLE);
                                boradResultBaner.setText(homePageResponse.getBoardResultDetails().getBoardResultHeader().toUpperCase());
                                boradResultBaner.setTypeface(fontBold);
                            }


                        } else {
                            boradResultBaner.setVisibility(View.GONE);
                            boardResultImage.setVisibility(View.GONE);
                        }

                        // A new election WebView is built for each feed with JavaScript on and
                        // caching off, so the page is always fetched fresh. MyBrowser routes its
                        // links.
                        if (firstFeedResponse.getIsElectionWeb() != null && firstFeedResponse.getIsElectionWeb().equalsIgnoreCase("true")) {
                            webassemblyElectionLayout.setVisibility(View.VISIBLE);
                            webView = new WebView(getActivity());
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            webView.getSettings().setUseWideViewPort(true);
                            webView.getSettings().setSupportZoom(true);
                            webView.getSettings().setBuiltInZoomControls(true);
                            webView.getSettings().setAppCacheEnabled(false);
                            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                            webView.setWebViewClient(new MyBrowser());
                            webView.loadUrl(firstFeedResponse.getElectionWebUrl());

                            // Added at full width with wrapped height, after onRefresh has emptied
                            // the container.
                            webassemblyElectionLayout.addView(webView, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        } else {
                            webassemblyElectionLayout.setVisibility(View.GONE);
                        }


                        // The first big story goes to the banner and title; the rest go to the
                        // horizontal gallery. With exactly one story the gallery is hidden.
                        if (firstFeedResponse.getHomePagetopStory() != null && firstFeedResponse.getHomePagetopStory().size() > 0) {
                            bigStoryLayout.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(firstFeedResponse.getHomePagetopStory().get(0).getImgPath()).into(bigStoryBanner);
                            bigStoryTextView.setText(firstFeedResponse.getHomePagetopStory().get(0).getWapTitle());
                            bigStoryTextView.setTypeface(fontBold);

                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                            bigStoryGallary.setLayoutManager(mLayoutManager);
                            bigStoryGallary.setHasFixedSize(true);

                            if (firstFeedResponse.getHomePagetopStory().size() == 1) {
                                bigStoryGallary.setVisibility(View.GONE);
                            } else {
                                List<CommonObjects> homePagetopStory = firstFeedResponse.getHomePagetopStory();
                                // The gallery gets a copy, so removing item 0 leaves the feed list
                                // unchanged. The gallery click handler indexes that unchanged list
                                // with position + 1.
                                List<CommonObjects> topstoriesSliced = new ArrayList<CommonObjects>(homePagetopStory);
                                topstoriesSliced.remove(0);
                                bigStoryGallary.setVisibility(View.VISIBLE);
                                bigStoryGallary.setAdapter(new PhotoAdapter(getActivity(), topstoriesSliced, ""));
                                GalleryItemSpace itemDecoration = new GalleryItemSpace(0, 5, 5, 5);
                                bigStoryGallary.addItemDecoration(itemDecoration);
                            }

                        } else {
                            bigStoryLayout.setVisibility(View.GONE);
                        }
                        //world cup banner
                        if (firstFeedResponse.getWorldCupImagePath() != null && !firstFeedResponse.getWorldCupImagePath().equalsIgnoreCase("")) {
                            worldCupBanner.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(firstFeedResponse.getWorldCupImagePath()).into(worldCupBanner);
                        } else {
                            worldCupBanner.setVisibility(View.GONE);
                        }

                        //banner section

                        if (firstFeedResponse.getHomePageBanners() != null && firstFeedResponse.getHomePageBanners().size() > 0) {
                            commonBannerList.setVisibility(View.VISIBLE);
                            CommonBannerAdapter adapter = new CommonBannerAdapter(getActivity(), firstFeedResponse.getHomePageBanners());
                            commonBannerList.setAdapter(adapter);
                            commonBannerList.setScrollContainer(false);
                            commonBannerList.invalidate();
                            int desiredWidth = View.MeasureSpec.makeMeasureSpec(commonBannerList.getWidth(), View.MeasureSpec.AT_MOST);
                            int totalHeight = 0;
                            View view = null;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                view = adapter.getView(i, null, commonBannerList);
                                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                                totalHeight += view.getMeasuredHeight();
                            }
                            ViewGroup.LayoutParams params = commonBannerList.getLayoutParams();
                            params.height = totalHeight + (commonBannerList.getDividerHeight() * (adapter.getCount() - 1)) + 10;
                            commonBannerList.setLayoutParams(params);
                            commonBannerList.requestLayout();


                        } else {
                            commonBannerList.setVisibility(View.GONE);
                        }

                        //top stories section

                        if (firstFeedResponse.getTopstories() != null && firstFeedResponse.getTopstories().size() > 0) {
                            swipeRefreshLayout.setRefreshing(false);
                            dotProgressBar.setVisibility(View.GONE);
                            cordinatorLay.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);

                            // Stories 0–4 (as many as there are) go to the slider and the rest to
                            // topNewsListSecond, which is why that list's clicks add 5.
                            List<CommonObjects> topstoriesSliced = firstFeedResponse.getTopstories().subList(0, Math.min(5, firstFeedResponse.getTopstories().size()));
                            // The slider shows up to the first five top stories, with animated
                            // indicators and auto-cycling turned off.
                            SliderAdapter adapter = new SliderAdapter(getActivity(), topstoriesSliced);
                            sliderView.setSliderAdapter(adapter);
                            sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
                            sliderView.setSliderTransformAnimation(SliderAnimations.ZOOMOUTTRANSFORMATION);
                            sliderView.setAutoCycleDirection(2);
                            sliderView.setIndicatorSelectedColor(Color.RED);
                            sliderView.setIndicatorUnselectedColor(Color.WHITE);
                            sliderView.setAutoCycle(false);
                            // The tail covers indices 5 to size−1. With five stories or fewer it is
                            // empty and the list gets zero height.
                            List<CommonObjects> topstoriesTail = firstFeedResponse.getTopstories().subList(Math.min(5, firstFeedResponse.getTopstories().size()), firstFeedResponse.getTopstories().size());
                            HomePageTailAdapter adapterSecond = new HomePageTailAdapter(getActivity(), topstoriesTail);
                            topNewsListSecond.setAdapter(adapterSecond);
                            topNewsListSecond.setScrollContainer(false);
                            topNewsListSecond.invalidate();
                            // Uses the overload for the tail adapter, which caps row width at 400
                            // density-scaled units instead of 500.
                            ViewGroup.LayoutParams paramsSec = getLayoutParams(topNewsListSecond, adapterSecond);
                            topNewsListSecond.setLayoutParams(paramsSec);
                            topNewsListSecond.requestLayout();

                        }

                        //editor section
                        editorPicsTitle.setText(firstFeedResponse.getOpinionName());
                        editorPicsTitle.setTypeface(fontBold);

                        if (homePageResponse.getOpinion() != null && homePageResponse.getOpinion().size() > 0) {
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            editorPhoto.setLayoutManager(mLayoutManager);
                            editorPhoto.setAdapter(new EditorPicAdapter(getActivity(), homePageResponse.getOpinion()));
                            GalleryItemSpace itemDecoration = new GalleryItemSpace(0, 5, 5, 5);
                            editorPhoto.addItemDecoration(itemDecoration);
                            // Views of type 0 are not kept for reuse, so each editor row is
                            // inflated fresh when it scrolls into view.
                            editorPhoto.getRecycledViewPool().setMaxRecycledViews(0, 0);
                        }

                        //video sections

                        videoTitle.setText(firstFeedResponse.getVideosName());
                        videoTitle.setTypeface(fontBold);

                        // The layout manager is set even without videos. When videos exist, video
                        // 0 goes to the lead image and title, and a copy without it feeds the
                        // gallery.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        horizontalVideoGallery.setLayoutManager(mLayoutManager);
                        if (firstFeedResponse.getVideos() != null && firstFeedResponse.getVideos().size() > 0) {
                            Glide.with(getActivity()).load(firstFeedResponse.getVideos().get(0).getImgPath()).into(VideogalleryView);
                            List<CommonObjects> videos = firstFeedResponse.getVideos();
                            videoItemTitleTextView.setText(videos.get(0).getWapTitle());
                            List<CommonObjects> videosSliced = new ArrayList<CommonObjects>(videos);
                            videosSliced.remove(0);
                            horizontalVideoGallery.setAdapter(new PhotoAdapter(getActivity(), videosSliced, "video"));
                            GalleryItemSpace itemDecoration = new GalleryItemSpace(0, 5, 5, 5);
                            horizontalVideoGallery.addItemDecoration(itemDecoration);
                        }

                        //photo section
                        photoTitle.setText(firstFeedResponse.getPhotosName());
                        photoTitle.setTypeface(fontBold);

                        // Same split as the videos: album 0 fills the lead image and title, and a
                        // copy holding the rest fills the gallery.
                        LinearLayoutManager mLayoutManager_photos = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        photoGallary.setLayoutManager(mLayoutManager_photos);
                        photoGallary.setHasFixedSize(true);
                        if (firstFeedResponse.getPhotos() != null && firstFeedResponse.getPhotos().size() > 0) {
                            Glide.with(getActivity()).load(firstFeedResponse.getPhotos().get(0).getImgPath()).into(photoGalleryView);
                            List<CommonObjects> photosAlbum = firstFeedResponse.getPhotos();
                            photoItemTitleTextView.setText(photosAlbum.get(0).getWapTitle());
                            List<CommonObjects> albumsSliced = new ArrayList<CommonObjects>(photosAlbum);
                            albumsSliced.remove(0);
                            photoGallary.setAdapter(new PhotoAdapter(getActivity(), albumsSliced, "photo"));
                            GalleryItemSpace itemDecoration = new GalleryItemSpace(0, 5, 5, 5);
                            photoGallary.addItemDecoration(itemDecoration);
                        }

                        //visual stories section
                        LinearLayoutManager mLayoutManager_gallary = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        horizontal_visual_gallery.setLayoutManager(mLayoutManager_gallary);
                        horizontal_visual_gallery.setHasFixedSize(true);

                        // Visual stories use the full list with no lead item taken out.
                        if (firstFeedResponse.getVisualstoriesNews() != null && firstFeedResponse.getVisualstoriesNews().size() > 0) {
                            List<CommonObjects> existingList = firstFeedResponse.getVisualstoriesNews();

                            horizontal_visual_gallery.setAdapter(new VisualStoryHomePageAdapter(getActivity(), existingList));
                            GalleryItemSpace itemDecoration = new GalleryItemSpace(0, 5, 5, 5);
                            horizontal_visual_gallery.addItemDecoration(itemDecoration);
                        }

                        // Trending rows are measured here with the same rule as getLayoutParams.
                        // On a screen with density 3.0 the width cap is 500 × 3.0 = 1500 px, and
                        // the height is the sum of row heights plus one divider between each pair
                        // of rows.
                        if (firstFeedResponse.getTrendingNews() != null && firstFeedResponse.getTrendingNews().size() > 0) {
                            trendingNewsTitle.setVisibility(View.VISIBLE);
                            trendingNewsTitle.setText(firstFeedResponse.getTrendingNewsName());
                            trendingNewsTitle.setTypeface(fontBold);
                            CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), firstFeedResponse.getTrendingNews());
                            trendingNewsList.setAdapter(adapter);
                            trendingNewsList.setScrollContainer(false);
                            trendingNewsList.invalidate();

                            int totalHeight = 0;
                            View view = null;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                view = adapter.getView(i, null, trendingNewsList);

                                view.measure(View.MeasureSpec.makeMeasureSpec((int) (500 * trendingNewsList.getResources().getDisplayMetrics().density), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                totalHeight += view.getMeasuredHeight();
                            }
                            ViewGroup.LayoutParams params = trendingNewsList.getLayoutParams();
                            params.height = totalHeight + (trendingNewsList.getDividerHeight() * (adapter.getCount() - 1));
                            trendingNewsList.setLayoutParams(params);
                            trendingNewsList.requestLayout();

                        } else {
                            trendingNewsTitle.setVisibility(View.GONE);
                        }

                        //entertainment section

                        if (firstFeedResponse.getEntertainmentNews() != null && firstFeedResponse.getEntertainmentNews().size() > 0) {
                            bottomCategoryTitle1.setVisibility(View.VISIBLE);
                            bottomCategoryList1.setVisibility(View.VISIBLE);
                            bottomCategoryTitle1.setText(firstFeedResponse.getEntertainmentName());
                            bottomCategoryTitle1.setTypeface(fontBold);

                            LinearLayoutManager mLayoutManager_photos_bottom = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                            bottomCategoryList1.setLayoutManager(mLayoutManager_photos_bottom);
                            bottomCategoryList1.setHasFixedSize(true);
                            if (firstFeedResponse.getEntertainmentNews() != null && firstFeedResponse.getEntertainmentNews().size() > 0) {
                                Glide.with(getActivity()).load(firstFeedResponse.getEntertainmentNews().get(0).getImgPath()).into(manoranjanGalleryView);
                                List<CommonObjects> entertainmentNews = firstFeedResponse.getEntertainmentNews();
                                manoranjanItemTitleTextView.setText(entertainmentNews.get(0).getWapTitle());
                                List<CommonObjects> entertainmentSliced = new ArrayList<CommonObjects>(entertainmentNews);
                                entertainmentSliced.remove(0);
                                bottomCategoryList1.setAdapter(new PhotoAdapter(getActivity(), entertainmentSliced, ""));
                                GalleryItemSpace itemDecoration = new GalleryItemSpace(0, 5, 5, 5);
                                bottomCategoryList1.addItemDecoration(itemDecoration);
                            }

                        } else {
                            bottomCategoryTitle1.setVisibility(View.GONE);
                            bottomCategoryList1.setVisibility(View.GONE);
                        }

                        // With a contest active, the first contest entry's id and image are stored
                        // in the session for the contest click handler. The feed must then carry
                        // at least one contest entry.
                        if (firstFeedResponse.getIsContest() != null && firstFeedResponse.getIsContest().equalsIgnoreCase("true")) {
                            contestLayout.setVisibility(View.VISIBLE);
                            sessionManagement.setQuizContestID(firstFeedResponse.getContestData().get(0).getContest_id());
                            sessionManagement.setQuizBanner(firstFeedResponse.getContestData().get(0).getContest_img_app());
                            Glide.with(getActivity()).load(firstFeedResponse.getContestData().get(0).getContest_img_app()).into(contestBanner);
                        } else {
                            contestLayout.setVisibility(View.GONE);
                        }

                        //ad placements
                        PublisherAdView homepageAdsAbove = new PublisherAdView(getActivity());
                        homepageAdsAbove.setAdUnitId(firstFeedResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdUnit());
                        homepageAdsAbove.setAdSizes(NSConfig.calculateAdsize(firstFeedResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdHeight()));
                        topFrame.removeAllViews();
                        topFrame.addView(homepageAdsAbove);
                        homepageAdsAbove.loadAd(new PublisherAdRequest.Builder().build());

                        PublisherAdView homepageAdsAbove2 = new PublisherAdView(getActivity());
                        homepageAdsAbove2.setAdUnitId(firstFeedResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdUnit());
                        homepageAdsAbove2.setAdSizes(NSConfig.calculateAdsize(firstFeedResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdHeight()));
                        middle100.removeAllViews();
                        middle100.addView(homepageAdsAbove2);
                        homepageAdsAbove2.loadAd(new PublisherAdRequest.Builder().build());


                        PublisherAdView homepageAds250 = new PublisherAdView(getActivity());
                        homepageAds250.setAdUnitId(firstFeedResponse.getCommonAdunits().getAdBlocks().getAdplacementMiddile().getAdUnit());
                        homepageAds250.setAdSizes(NSConfig.calculateAdsize(firstFeedResponse.getCommonAdunits().getAdBlocks().getAdplacementMiddile().getAdHeight()));
                        middleFrame250.removeAllViews();
                        middleFrame250.addView(homepageAds250);
                        homepageAds250.loadAd(new PublisherAdRequest.Builder().build());


                        PublisherAdView homepageAdsMiddle = new PublisherAdView(getActivity());
                        homepageAdsMiddle.setAdUnitId(firstFeedResponse.getCommonAdunits().getAdBlocks().getAdplacementMiddile2().getAdUnit());
                        homepageAdsMiddle.setAdSizes(NSConfig.calculateAdsize(firstFeedResponse.getCommonAdunits().getAdBlocks().getAdplacementMiddile2().getAdHeight()));
                        middleFramePhotos.removeAllViews();
                        middleFramePhotos.addView(homepageAdsMiddle);
                        homepageAdsMiddle.loadAd(new PublisherAdRequest.Builder().build());


                        PublisherAdView homepageAdsFooter = new PublisherAdView(getActivity());
                        homepageAdsFooter.setAdUnitId(firstFeedResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdUnit());
                        homepageAdsFooter.setAdSizes(NSConfig.calculateAdsize(firstFeedResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdHeight()));
                        footerAds.removeAllViews();
                        footerAds.addView(homepageAdsFooter);
                        homepageAdsFooter.loadAd(new PublisherAdRequest.Builder().build());

                        // The location search and the second feed start only after a valid first
                        // feed with top stories. They run independently and may finish in either
                        // order.
                        servicoLocationAPI();
                        servicoHomePage2API();
                    }

                }
            }


            // On a network or parse failure the no-data text is shown and the content is hidden;
            // homePageResponse keeps its previous value.
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                Log.d("Error Resposta", error.toString());
                noDataTxt.setVisibility(View.VISIBLE);
                cordinatorLay.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        };


        Post servico = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class);
        servico.homePage1API(callback);
    }


    /**
     * Fetches stories and videos for the state stored in the session. It shows the progress
     * indicator and hides both location lists until the answer arrives.
     */
    private void servicoLocationAPI() {
        dotProgressBar.setVisibility(View.VISIBLE);
        locationBasedCategoryList.setVisibility(View.GONE);
        locationBasedVideoList.setVisibility(View.GONE);
        // For the state "Goa" the path becomes the search-list prefix followed by
        // "geostory/Goa/0".
        String url = NSConfig.getInstance().FEED_MOBILE_SEARCH_LIST + "geostory/" + sessionManagement.getStateName() + "/0";
        final CallbackV1<SearchResponse> callback = new CallbackV1<SearchResponse>(getActivity(), R.string.aguarde, true) {

            @Override
            public void success(SearchResponse locationSearchResponse, Response response) {
                super.success(locationSearchResponse, response);
                swipeRefreshLayout.setRefreshing(false);

                if (Errors.NENHUM == super.validarResponseV1ComAlertas(getActivity(), locationSearchResponse)) {

                    // A validated but null response hides both the progress indicator and the
                    // whole swipe container.
                    if (locationSearchResponse != null) {
                        dotProgressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        locationBasedCategoryList.setVisibility(View.VISIBLE);
                        locationBasedVideoList.setVisibility(View.VISIBLE);
                        locationResponse = locationSearchResponse;

                        // The state name is shown as the title when either news or videos are
                        // present, and hidden when both are empty.
                        if ((locationResponse.getNews() != null && locationResponse.getNews().size() > 0) || (locationResponse.getVideos() != null && locationResponse.getVideos().size() > 0)) {
                            locationBasedTitle.setVisibility(View.VISIBLE);
                            locationBasedTitle.setText(sessionManagement.getStateName());
                            locationBasedTitle.setTypeface(fontBold);
                        } else {
                            locationBasedTitle.setVisibility(View.GONE);
                        }

                        if (locationResponse.getNews() != null && locationResponse.getNews().size() > 0) {
                            locationBasedCategoryList.setVisibility(View.VISIBLE);
                            CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), locationResponse.getNews());
                            locationBasedCategoryList.setAdapter(adapter);
                            locationBasedCategoryList.setScrollContainer(false);
                            locationBasedCategoryList.invalidate();
                            ViewGroup.LayoutParams params = getLayoutParams(locationBasedCategoryList, adapter);
                            locationBasedCategoryList.setLayoutParams(params);
                            locationBasedCategoryList.requestLayout();
                        } else {
                            locationBasedCategoryList.setVisibility(View.GONE);
                        }


                        if (locationResponse.getVideos() != null && locationResponse.getVideos().size() > 0) {
                            locationBasedVideoList.setVisibility(View.VISIBLE);
                            HoroScopeAdapter videoAdapter = new HoroScopeAdapter(getActivity(), locationResponse.getVideos());
                            locationBasedVideoList.setAdapter(videoAdapter);
                            locationBasedVideoList.setScrollContainer(false);
                            locationBasedVideoList.invalidate();
                            // The video list is sized with the helper for its own adapter type,
                            // using the same 500-unit width cap.
                            ViewGroup.LayoutParams params = getLayoutParamsGeoBased(locationBasedVideoList, videoAdapter);
                            locationBasedVideoList.setLayoutParams(params);
                            locationBasedVideoList.requestLayout();
                        } else {
                            locationBasedVideoList.setVisibility(View.GONE);
                        }


                    } else {
                        dotProgressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                }

            }


            @Override
            public void failure(RetrofitError error) {
                // Only logs the error. The lists stay hidden and the progress indicator stays as
                // the start of the call set them.
                super.failure(error);
                Log.d("Error Resposta", error.toString());

            }
        };


        // The base URL and the state path are joined into one endpoint before the call.
        Post servico = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + url, Post.class);
        servico.searchListingAPI(callback);


    }


    /**
     * Requests the second home feed, stores it in homePageResponse2, loads the cube page and shows
     * or hides each of the eleven category sections.
     */
    private void servicoHomePage2API() {

        CallbackV1<HomePageResponse> callback = new CallbackV1<HomePageResponse>(getActivity(), R.string.aguarde, true) {

            @Override
            public void success(HomePageResponse secondFeedResponse, Response response) {
                super.success(secondFeedResponse, response);

                System.out.println("====Alex fail");
                swipeRefreshLayout.setRefreshing(false);
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(getActivity(), secondFeedResponse)) {

                    //data for homepage
                    homePageResponse2 = secondFeedResponse;

                    // The cube is loaded only for a non-empty URL; otherwise its WebView is
                    // hidden.
                    if(homePageResponse2.getCubeUrlPath()==null || homePageResponse2.getCubeUrlPath().equalsIgnoreCase("")){
                        //no need to load cube
                        webViewCube.setVisibility(View.GONE);
                    } else {
                        webViewCube.setVisibility(View.VISIBLE);
                        loadWebview(homePageResponse2.getCubeUrlPath());

                    }

                    // Each section below follows one pattern: show title and list when the
                    // category has items, set the name in bold, bind a news adapter and fix the
                    // list height to its content; otherwise hide both.
                    if (secondFeedResponse.getSportsNews() != null && secondFeedResponse.getSportsNews().size() > 0) {
                        bottomCategoryTitle2.setVisibility(View.VISIBLE);
                        bottomCategoryList2.setVisibility(View.VISIBLE);
                        bottomCategoryTitle2.setText(secondFeedResponse.getSportsNewsName());
                        bottomCategoryTitle2.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getSportsNews());
                        bottomCategoryList2.setAdapter(adapter);
                        bottomCategoryList2.setScrollContainer(false);
                        bottomCategoryList2.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList2, adapter);
                        bottomCategoryList2.setLayoutParams(params);
                        bottomCategoryList2.requestLayout();
                    } else {
                        bottomCategoryTitle2.setVisibility(View.GONE);
                        bottomCategoryList2.setVisibility(View.GONE);
                    }

                    if (secondFeedResponse.getEducationNews() != null && secondFeedResponse.getEducationNews().size() > 0) {
                        bottomCategoryTitle3.setVisibility(View.VISIBLE);
                        bottomCategoryList3.setVisibility(View.VISIBLE);
                        bottomCategoryTitle3.setText(secondFeedResponse.getEducationNewsName());
                        bottomCategoryTitle3.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getEducationNews());
                        bottomCategoryList3.setAdapter(adapter);
                        bottomCategoryList3.setScrollContainer(false);
                        bottomCategoryList3.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList3, adapter);
                        bottomCategoryList3.setLayoutParams(params);
                        bottomCategoryList3.requestLayout();
                    } else {
                        bottomCategoryTitle3.setVisibility(View.GONE);
                        bottomCategoryList3.setVisibility(View.GONE);
                    }

                    if (secondFeedResponse.getTechnologyNews() != null && secondFeedResponse.getTechnologyNews().size() > 0) {
                        bottomCategoryTitle4.setVisibility(View.VISIBLE);
                        bottomCategoryList4.setVisibility(View.VISIBLE);
                        bottomCategoryTitle4.setText(secondFeedResponse.getTechnologyNewsName());
                        bottomCategoryTitle4.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getTechnologyNews());
                        bottomCategoryList4.setAdapter(adapter);
                        bottomCategoryList4.setScrollContainer(false);
                        bottomCategoryList4.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList4, adapter);
                        bottomCategoryList4.setLayoutParams(params);
                        bottomCategoryList4.requestLayout();
                    } else {
                        bottomCategoryTitle4.setVisibility(View.GONE);
                        bottomCategoryList4.setVisibility(View.GONE);
                    }

                    if (secondFeedResponse.getScienceNews() != null && secondFeedResponse.getScienceNews().size() > 0) {
                        bottomCategoryTitle5.setVisibility(View.VISIBLE);
                        bottomCategoryList5.setVisibility(View.VISIBLE);
                        bottomCategoryTitle5.setText(secondFeedResponse.getScienceNewsName());
                        bottomCategoryTitle5.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getScienceNews());
                        bottomCategoryList5.setAdapter(adapter);
                        bottomCategoryList5.setScrollContainer(false);
                        bottomCategoryList5.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList5, adapter);
                        bottomCategoryList5.setLayoutParams(params);
                        bottomCategoryList5.requestLayout();

                    } else {
                        bottomCategoryTitle5.setVisibility(View.GONE);
                        bottomCategoryList5.setVisibility(View.GONE);
                    }

                    if (secondFeedResponse.getLifestyleNews() != null && secondFeedResponse.getLifestyleNews().size() > 0) {
                        bottomCategoryTitle6.setVisibility(View.VISIBLE);
                        bottomCategoryList6.setVisibility(View.VISIBLE);
                        bottomCategoryTitle6.setText(secondFeedResponse.getLifestyleNewsName());
                        bottomCategoryTitle6.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getLifestyleNews());
                        bottomCategoryList6.setAdapter(adapter);
                        bottomCategoryList6.setScrollContainer(false);
                        bottomCategoryList6.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList6, adapter);
                        bottomCategoryList6.setLayoutParams(params);
                        bottomCategoryList6.requestLayout();
                    } else {
                        bottomCategoryTitle6.setVisibility(View.GONE);
                        bottomCategoryList6.setVisibility(View.GONE);
                    }

                    if (secondFeedResponse.getWorldNews() != null && secondFeedResponse.getWorldNews().size() > 0) {
                        bottomCategoryTitle7.setVisibility(View.VISIBLE);
                        bottomCategoryList7.setVisibility(View.VISIBLE);
                        bottomCategoryTitle7.setText(secondFeedResponse.getWorldNewsName());
                        bottomCategoryTitle7.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getWorldNews());
                        bottomCategoryList7.setAdapter(adapter);
                        bottomCategoryList7.setScrollContainer(false);
                        bottomCategoryList7.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList7, adapter);
                        bottomCategoryList7.setLayoutParams(params);
                        bottomCategoryList7.requestLayout();
                    } else {
                        bottomCategoryTitle7.setVisibility(View.GONE);
                        bottomCategoryList7.setVisibility(View.GONE);
                    }

                    if (secondFeedResponse.getBusinessNews() != null && secondFeedResponse.getBusinessNews().size() > 0) {
                        bottomCategoryTitle8.setVisibility(View.VISIBLE);
                        bottomCategoryList8.setVisibility(View.VISIBLE);
                        bottomCategoryTitle8.setText(secondFeedResponse.getBusinessNewsName());
                        bottomCategoryTitle8.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getBusinessNews());
                        bottomCategoryList8.setAdapter(adapter);
                        bottomCategoryList8.setScrollContainer(false);
                        bottomCategoryList8.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList8, adapter);
                        bottomCategoryList8.setLayoutParams(params);
                        bottomCategoryList8.requestLayout();
                    } else {
                        bottomCategoryTitle8.setVisibility(View.GONE);
                        bottomCategoryList8.setVisibility(View.GONE);
                    }

                    if (secondFeedResponse.getAutoNews() != null && secondFeedResponse.getAutoNews().size() > 0) {
                        bottomCategoryTitle9.setVisibility(View.VISIBLE);
                        bottomCategoryList9.setVisibility(View.VISIBLE);
                        bottomCategoryTitle9.setText(secondFeedResponse.getAutoNewsName());
                        bottomCategoryTitle9.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getAutoNews());
                        bottomCategoryList9.setAdapter(adapter);
                        bottomCategoryList9.setScrollContainer(false);
                        bottomCategoryList9.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList9, adapter);
                        bottomCategoryList9.setLayoutParams(params);
                        bottomCategoryList9.requestLayout();
                    } else {
                        bottomCategoryTitle9.setVisibility(View.GONE);
                        bottomCategoryList9.setVisibility(View.GONE);
                    }

                    if (secondFeedResponse.getGovernmentNews() != null && secondFeedResponse.getGovernmentNews().size() > 0) {
                        bottomCategoryTitle10.setVisibility(View.VISIBLE);
                        bottomCategoryList10.setVisibility(View.VISIBLE);
                        bottomCategoryTitle10.setText(secondFeedResponse.getGovernmentNewsName());
                        bottomCategoryTitle10.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getGovernmentNews());
                        bottomCategoryList10.setAdapter(adapter);
                        bottomCategoryList10.setScrollContainer(false);
                        bottomCategoryList10.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList10, adapter);
                        bottomCategoryList10.setLayoutParams(params);
                        bottomCategoryList10.requestLayout();
                    } else {
                        bottomCategoryTitle10.setVisibility(View.GONE);
                        bottomCategoryList10.setVisibility(View.GONE);
                    }

                    if (secondFeedResponse.getFactcheckNews() != null && secondFeedResponse.getFactcheckNews().size() > 0) {
                        bottomCategoryTitle11.setVisibility(View.VISIBLE);
                        bottomCategoryList11.setVisibility(View.VISIBLE);
                        bottomCategoryTitle11.setText(secondFeedResponse.getFactcheckNewsName());
                        bottomCategoryTitle11.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getFactcheckNews());
                        bottomCategoryList11.setAdapter(adapter);
                        bottomCategoryList11.setScrollContainer(false);
                        bottomCategoryList11.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList11, adapter);
                        bottomCategoryList11.setLayoutParams(params);
                        bottomCategoryList11.requestLayout();
                    } else {
                        bottomCategoryTitle11.setVisibility(View.GONE);
                        bottomCategoryList11.setVisibility(View.GONE);
                    }

                    if (secondFeedResponse.getCitiesNews() != null && secondFeedResponse.getCitiesNews().size() > 0) {
                        bottomCategoryTitle12.setVisibility(View.VISIBLE);
                        bottomCategoryList12.setVisibility(View.VISIBLE);
                        bottomCategoryTitle12.setText(secondFeedResponse.getCitiesNewsName());
                        bottomCategoryTitle12.setTypeface(fontBold);

                        CommonNewsAdapter adapter = new CommonNewsAdapter(getActivity(), secondFeedResponse.getCitiesNews());
                        bottomCategoryList12.setAdapter(adapter);
                        bottomCategoryList12.setScrollContainer(false);
                        bottomCategoryList12.invalidate();
                        ViewGroup.LayoutParams params = getLayoutParams(bottomCategoryList12, adapter);
                        bottomCategoryList12.setLayoutParams(params);
                        bottomCategoryList12.requestLayout();
                    } else {
                        bottomCategoryTitle12.setVisibility(View.GONE);
                        bottomCategoryList12.setVisibility(View.GONE);
                    }


                }
            }


            @Override
            public void failure(RetrofitError error) {
                // Only the base class handles the failure; every section keeps what it showed
                // before.
                super.failure(error);

            }
        };


        Post servico = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class);
        servico.homePage2API(callback);
    }

    /**
     * Height for a news list showing every row. Each row is built by the adapter and measured with
     * width at most 500 density-scaled units and no height limit. The sum plus (count − 1)
     * dividers is written into the list's own layout params, and the caller sets them back.
     */
    private ViewGroup.LayoutParams getLayoutParams(ListView listview, CommonNewsAdapter adapter) {
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, null, listview);

            view.measure(View.MeasureSpec.makeMeasureSpec((int) (500 * listview.getResources().getDisplayMetrics().density), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        // For 4 rows of 120 px and a 1 px divider the height is 480 + 3 = 483 px.
        params.height = totalHeight + (listview.getDividerHeight() * (adapter.getCount() - 1));
        return params;
    }

    /**
     * Same measuring rule for the top-stories tail adapter, with the width capped at 400
     * density-scaled units.
     */
    private ViewGroup.LayoutParams getLayoutParams(ListView listview, HomePageTailAdapter adapter) {
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, null, listview);

            view.measure(View.MeasureSpec.makeMeasureSpec((int) (400 * listview.getResources().getDisplayMetrics().density), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight + (listview.getDividerHeight() * (adapter.getCount() - 1));
        return params;
    }

    /**
     * Same measuring rule for the location video adapter, with the 500-unit width cap.
     */
    private ViewGroup.LayoutParams getLayoutParamsGeoBased(ListView listview, HoroScopeAdapter adapter) {
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, null, listview);

            view.measure(View.MeasureSpec.makeMeasureSpec((int) (500 * listview.getResources().getDisplayMetrics().density), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight + (listview.getDividerHeight() * (adapter.getCount() - 1));
        return params;
    }


    /**
     * Sets up the cube view with JavaScript, automatic images, no cache, a transparent background
     * and software rendering. The client is set before the load, so the first navigations already
     * go through MyCubeBrowser.
     */
    private void loadWebview(String url){
        /**
         * Web View Set Up
         */

        webViewCube.getSettings().setJavaScriptEnabled(true);
        webViewCube.getSettings().setLoadsImagesAutomatically(true);
        webViewCube.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webViewCube.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewCube.setBackgroundColor(Color.TRANSPARENT);
        webViewCube.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewCube.setWebViewClient(new MyCubeBrowser());
        webViewCube.loadUrl(url);

        }



    /**
     * Posts one poll vote in the background. On a "true" result it copies the returned answer
     * percentages into homePagePoleList and rebinds the poll row at the voted poll.
     */
    public class PollResultTask extends AsyncTask<Void, Void, String> {

        private String message = "",result="";
        private String questionId="",answerId="";
        int quesPos=0;
        /**
         * Form fields sent with the vote: question and answer ids, plus location fields that are
         * always sent empty.
         */
        HashMap<String, String> stringHashMap = new HashMap<String, String>();


        public PollResultTask(String qID, String aID, int quesPos) {
            this.questionId=qID;
            this.answerId=aID;
            this.quesPos=quesPos;
            stringHashMap.put("qid", qID);
            stringHashMap.put("aid", answerId);
            stringHashMap.put("country", "");
            stringHashMap.put("zip", "");
            stringHashMap.put("regionname", "");
            stringHashMap.put("city", "");

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {

            String submitUrl=NSConfig.getInstance().BASE_URL + NSConfig.getInstance().FEED_POLL_SUBMIT_ANSWER;
            // A blocking HTTP POST, run on the background thread by doInBackground.
            String responseText= new CallHttp().httpPostRequest(submitUrl, stringHashMap);
            Log.d("Received data :",responseText);
            try {
                // Any failure while reading the reply, such as bad JSON or a missing key, is
                // caught and logged. result keeps whatever it held when the failure happened.
                JSONObject jsonObject=new JSONObject(responseText);
                result = jsonObject.getString("result");
                message = jsonObject.getString("message");

                // The local poll table is updated only when the server reports "true".
                if(result.equalsIgnoreCase("true")){
                    pollController.upDatePollResult(questionId,questionId);
                }

                JSONObject jsondata = jsonObject.getJSONObject("data");
                JSONArray jsonArray = jsondata.getJSONArray("answers");

                // copy the returned percentages onto the answers of the voted poll
                for(int j=0;j<jsonArray.length();j++){
                    JSONObject jsonObjectAnswer=jsonArray.getJSONObject(j);
                    String percentage=jsonObjectAnswer.getString("percentage");
                    homePagePoleList.get(quesPos).getAnswers().get(j).setPercentage(Integer.parseInt(percentage));
                    Log.d("Percentage :",percentage);

                }

            } catch (Exception e) {
                Log.d("Exception :",e.getMessage());
            }


            return responseText;
        }

        /**
         * Decides from the JSON "result" field, not from the raw response text passed in.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(this.result);
            // Only a successful vote shows the server message and rebuilds the poll row. Any other
            // outcome leaves the row unchanged.
            if(this.result.equalsIgnoreCase("true")) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                mLayoutManager.setSmoothScrollbarEnabled(true);
                homePagePoleGrid.setLayoutManager(mLayoutManager);
                // A new adapter over the same list shows the percentages written in
                // doInBackground.
                pollAdapter = new PollAdapter(getActivity(), homePagePoleList);
                homePagePoleGrid.setAdapter(pollAdapter);
                GalleryItemSpace itemDecoration = new GalleryItemSpace(0, 5, 5, 5);
                homePagePoleGrid.addItemDecoration(itemDecoration);

                // Scrolls back to the poll just answered, since rebinding the adapter returns the
                // row to its start.
                homePagePoleGrid.scrollToPosition(quesPos);

            }
        }
    }

}
