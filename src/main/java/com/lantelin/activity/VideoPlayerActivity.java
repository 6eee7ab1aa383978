/*
 * Shows one video in an embedded Dailymotion player, with its title, description, share and
 * playlist buttons, a list of recommended videos, a Taboola widget and two ad frames. onCreate
 * binds the views, reads the video id from the intent and calls servicoVideoDetailAPI. That
 * request's success callback stores the response in videoDetailResponse, fills the ad frames and
 * texts, loads the player and sizes the recommendation list. The button handlers and the
 * recommendation click all read that shared response. The screen switches between a portrait
 * layout, with the player at 35% of the screen height, and a player-only layout. Both the player's
 * fullscreen event and onConfigurationChanged drive the switch, and they share nextToggleExpands
 * so the two stay in step.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.HoroScopeAdapter;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.VideoDetailResponse;
import com.lantelin.controllers.PlayListController;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;
import com.taboola.android.TaboolaWidget;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoPlayerActivity extends AppCompatActivity {
    private static final String TAG = "VideoPlayerActivity";
    protected RelativeLayout videoSurfaceContainer;
    /**
     * Id used to build the detail request path. A tapped recommendation replaces it before the
     * request runs again, so servicoVideoDetailAPI always fetches the current value.
     */
    private String videoID = "";

    String videoImage = "";
    /**
     * Whether the description texts are expanded. It starts false and flips on each dropDownBtn
     * click.
     */
    boolean isOpenLayout = false;

    LinearLayout recomndedLayout;
    private ScrollView scrollPanel;

    private ImageView addVideoBtn;
    private ImageView facebookBtn;
    private ImageView whatsupBtn;
    private ImageView shareBtn;
    private ImageView dropDownBtn;
    private ListView recomondedVideoListing;
    private SessionManagement sessionManagement;

    private TaboolaWidget taboolaWidget;
    private PlayerWebView mVideoView;

    private FrameLayout footerAds;
    private FrameLayout topDFPUnit;

    /**
     * Last response that passed validation, and null until one does. The share, playlist and
     * recommendation handlers read it.
     */
    private VideoDetailResponse videoDetailResponse;

    TextView titleTxt;
    TextView descrTxt;
    TextView descrContentTxt;
    /**
     * Copied from each validated response's video path.
     */
    String videoPath = "";


    /**
     * Display height in pixels, read from DisplayMetrics in onCreate. The portrait player is 35%
     * of it: a 1920 px display gives (int) 672.0 = 672 px.
     */
    double mScreenHeight = 0;

    /**
     * True while the portrait layout is showing, so the next fullscreen toggle expands the player.
     * Both the player event listener and onConfigurationChanged set it.
     */
    private boolean nextToggleExpands = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because the framework throws if a window feature
        // is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);


        // Lets the sensor rotate the screen, and each rotation reaches onConfigurationChanged to
        // switch the layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        videoSurfaceContainer = findViewById(R.id.videoSurfaceContainer);
        scrollPanel = findViewById(R.id.midLayout);
        recomndedLayout = findViewById(R.id.recomndedLayout);
        addVideoBtn = findViewById(R.id.bookmarkBtn);
        titleTxt = findViewById(R.id.videoTitleTxt);

        facebookBtn = findViewById(R.id.facebookBtn);
        whatsupBtn = findViewById(R.id.whatsupBtn);
        descrTxt = findViewById(R.id.descrTxt);
        descrContentTxt = findViewById(R.id.descrContentTxt);
        shareBtn = findViewById(R.id.publicShareBtn);


        dropDownBtn = findViewById(R.id.dropDownBtn);
        footerAds = findViewById(R.id.footerDFPUnit);
        topDFPUnit = findViewById(R.id.topDFPUnit);
        mVideoView = findViewById(R.id.dm_player_web_view);

        videoSurfaceContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoSurfaceContainer.getLayoutParams().height = (int) (mScreenHeight * 0.35);

        // Only fullscreen_toggle_requested events are handled. Any other event name matches
        // neither branch and changes nothing.
        mVideoView.setEventListener(new PlayerWebView.EventListener() {
            @Override
            public void onEventReceived(PlayerEvent event) {
                // The same player event switches the layout one way or the other, depending on
                // nextToggleExpands. The flag is flipped before the next event can arrive, so repeated
                // toggle requests alternate between the two states.
                if (nextToggleExpands && event.getName().equalsIgnoreCase("fullscreen_toggle_requested")) {
                    // Passes true, the value before the flip, which is the same value
                    // onConfigurationChanged uses for landscape.
                    mVideoView.setFullscreenButton(nextToggleExpands);
                    nextToggleExpands = false;
                    // Replaces the SENSOR request from onCreate and leaves orientation to the
                    // system default.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    recomndedLayout.setVisibility(View.GONE);
                    scrollPanel.setVisibility(View.GONE);
                    footerAds.setVisibility(View.GONE);
                    videoSurfaceContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoSurfaceContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoSurfaceContainer.requestLayout();
                } else if (!nextToggleExpands && event.getName().equalsIgnoreCase("fullscreen_toggle_requested")) {
                    mVideoView.setFullscreenButton(nextToggleExpands);
                    nextToggleExpands = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    recomndedLayout.setVisibility(View.VISIBLE);
                    scrollPanel.setVisibility(View.VISIBLE);
                    footerAds.setVisibility(View.VISIBLE);
                    videoSurfaceContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Back to 35% of mScreenHeight, matching the portrait branch of
                    // onConfigurationChanged.
                    videoSurfaceContainer.getLayoutParams().height = (int) (mScreenHeight * 0.35);
                    videoSurfaceContainer.requestLayout();
                }
            }
        });


        recomondedVideoListing = findViewById(R.id.recomondedVideoListing);

        // Font asset paths come from NSConfig. Typeface.createFromAsset throws a RuntimeException
        // if the asset is not found.
        Typeface regularFont = Typeface.createFromAsset(getAssets(), NSConfig.getInstance().nnFontRegular);
        Typeface boldFont = Typeface.createFromAsset(getAssets(), NSConfig.getInstance().nnFontBold);

        titleTxt.setTypeface(boldFont);
        descrTxt.setTypeface(regularFont);
        descrContentTxt.setTypeface(regularFont);

        // Has to exist before servicoVideoDetailAPI runs, because the request path takes the
        // device id from it.
        sessionManagement = new SessionManagement(VideoPlayerActivity.this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // heightPixels is the height in the orientation current at creation. It is read once, and
        // rotation does not update it.
        mScreenHeight = metrics.heightPixels;


        Intent intent = getIntent();
        // Either extra may be absent and give null. A null VideoID is concatenated into the
        // request path as the text "null".
        videoImage = intent.getStringExtra("VideoImage");
        videoID = intent.getStringExtra("VideoID");

        initiTaboola();


        // The request is asynchronous, so the handlers set up below can run before
        // videoDetailResponse is filled.
        servicoVideoDetailAPI();

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // videoDetailResponse stays null until the detail request succeeds. Share,
                // facebook, whatsapp and the playlist button do nothing before then.
                if (videoDetailResponse != null) {
                    NSConfig.createChooser(VideoPlayerActivity.this, videoDetailResponse.getVideoNews().getSharedContent());
                }
            }
        });


        facebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetailResponse != null) {
                    SessionManagement.facebookShare(VideoPlayerActivity.this, videoDetailResponse.getVideoNews().getSharedContent());
                }
            }
        });


        whatsupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetailResponse != null) {
                    SessionManagement.whatsupSharing(VideoPlayerActivity.this, videoDetailResponse.getVideoNews().getSharedContent());
                }
            }
        });


        // Flips isOpenLayout and swaps the arrow drawable together with the visibility of the two
        // description texts.
        dropDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpenLayout) {
                    isOpenLayout = true;
                    dropDownBtn.setBackground(getResources().getDrawable(R.drawable.down));
                    descrContentTxt.setVisibility(View.VISIBLE);
                    descrTxt.setVisibility(View.VISIBLE);
                    recomondedVideoListing.setVisibility(View.VISIBLE);
                } else {
                    isOpenLayout = false;
                    dropDownBtn.setBackground(getResources().getDrawable(R.drawable.up));
                    descrContentTxt.setVisibility(View.GONE);
                    descrTxt.setVisibility(View.GONE);
                    recomondedVideoListing.setVisibility(View.VISIBLE);
                }
            }
        });


        // position indexes getRecoVideo(), the same list handed to the adapter, so it maps to the
        // tapped row. If the Dailymotion setting is "true" and the row has a non-empty Dailymotion
        // id, the detail request runs again here for the new id. Otherwise the native player
        // activity opens with that id and this one finishes.
        recomondedVideoListing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // videoID changes before the branch, so both paths use the tapped story's id.
                videoID = videoDetailResponse.getRecoVideo().get(position).getStoryId();
                if (sessionManagement.getDMPlayer().equalsIgnoreCase("true") && videoDetailResponse.getRecoVideo().get(position).getDailymotion_vod_id() != null && !videoDetailResponse.getRecoVideo().get(position).getDailymotion_vod_id().equalsIgnoreCase("")) {
                    servicoVideoDetailAPI();
                } else {
                    Intent in = new Intent(VideoPlayerActivity.this, NativeMediaPlayerActivity.class);
                    in.putExtra("VideoID", videoID);
                    in.putExtra("VideoImage", "");
                    startActivity(in);
                    finish();
                }
            }
        });

        addVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playlist entry is built from the video being watched. Nothing happens when
                // there is no response yet or it has none.
                if (videoDetailResponse != null && videoDetailResponse.getVideoNews() != null) {
                    // Only story id, title, image path, date and category name go into the entry.
                    // If checkVideoAlreadyAdded reports the entry as a duplicate, a message is
                    // shown instead of a second add.
                    PlayListController playListController = new PlayListController(VideoPlayerActivity.this);
                    CommonObjects commonObjects = new CommonObjects();
                    commonObjects.setStoryId(videoDetailResponse.getVideoNews().getStoryId());
                    commonObjects.setWapTitle(videoDetailResponse.getVideoNews().getWapTitle());
                    System.out.println("===path" + videoDetailResponse.getVideoNews().getImgPath());
                    commonObjects.setImgPath(videoDetailResponse.getVideoNews().getImgPath());
                    commonObjects.setStoryDate(videoDetailResponse.getVideoNews().getStoryDate());
                    commonObjects.setEngCatName(videoDetailResponse.getVideoNews().getEngCatName());

                    if (playListController.checkVideoAlreadyAdded(commonObjects)) {
                        NSConfig.alertMessage(VideoPlayerActivity.this, "You have already added this video to your playlist.");
                    } else {
                        playListController.addVideoToPlaylist(commonObjects);
                        NSConfig.alertMessage(VideoPlayerActivity.this, "Video added to your playlist.");
                    }
                }
            }
        });

        // Set again now that mScreenHeight holds the display height. At the earlier assignment it
        // was still 0, so (int) (0 * 0.35) gave a height of 0.
        videoSurfaceContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoSurfaceContainer.getLayoutParams().height = (int) (mScreenHeight * 0.35);

    }

    /**
     * Builds the Taboola widget in code, adds it to the tabolaFrame container at full width and
     * wrapped height, configures it through the chained setters and asks it to fetch content.
     * onCreate calls it once.
     */
    private void initiTaboola() {
        //taboola integration
        taboolaWidget = new TaboolaWidget(this);

        FrameLayout frameLayout = findViewById(R.id.tabolaFrame);
        taboolaWidget.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(taboolaWidget);
        taboolaWidget.setPublisher("TABOOLA_PUBLISHER_ID")//appname-android
                .setMode("alternating-thumbnails-a")
                .setPageType("video")//article,  video,  category,photo,index //page-type categorypage
                .setPageUrl("current-page-url-here")//article url
                .setPlacement("App Below Thumbnails")
                .setTargetType("mix");
        taboolaWidget.setInterceptScroll(true);
        taboolaWidget.fetchContent();
    }


    /**
     * Skips null or empty ids, so a response without a Dailymotion id leaves the player as it was.
     */
    private void loadVideo(String dmID) {

        if (dmID != null && !dmID.isEmpty()) {

            mVideoView.load(dmID);

        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Landscape switches to the player-only layout and portrait restores the panels. Each branch
     * also sets nextToggleExpands, so the next fullscreen event from the player goes the opposite
     * way. Any other orientation value changes nothing, and any exception thrown by these steps is
     * caught and dropped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {

            super.onConfigurationChanged(newConfig);

            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                recomndedLayout.setVisibility(View.GONE);
                // Same state as an expand from the player event: the fullscreen button set to true
                // and the next toggle set to collapse.
                mVideoView.setFullscreenButton(true);
                nextToggleExpands = false;
                scrollPanel.setVisibility(View.GONE);
                footerAds.setVisibility(View.GONE);


                videoSurfaceContainer.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                videoSurfaceContainer.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                videoSurfaceContainer.requestLayout();

            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                mVideoView.setFullscreenButton(false);
                nextToggleExpands = true;
                recomndedLayout.setVisibility(View.VISIBLE);
                scrollPanel.setVisibility(View.VISIBLE);
                footerAds.setVisibility(View.VISIBLE);


                videoSurfaceContainer.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                videoSurfaceContainer.getLayoutParams().height = (int) (mScreenHeight * 0.35);
                videoSurfaceContainer.requestLayout();

            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        // The player web view is paused and resumed together with the activity.
        super.onPause();
        if (mVideoView != null) {
            mVideoView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mVideoView != null) {
            mVideoView.onResume();
        }

        // Records a screen view on every resume, including returns from other apps or activities.
        NSConfig.setGAScreenView(this, "Video-Detail-Page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }


    /**
     * <p>[Serviço] Realiza o detalhe de Video.
     * </p>
     */
    private void servicoVideoDetailAPI() {
        // Relative path that is appended to BASE_URL in the call at the end. For example, id 123
        // and device id abc give FEED_MOBILE_DETAIL + "/video/123/middle/abc".
        final String api = NSConfig.getInstance().FEED_MOBILE_DETAIL + "/video/" + videoID + "/middle" + "/" + sessionManagement.getDeviceId();

        // Each override calls super.success or super.failure first, before any handling of its
        // own.
        CallbackV1 callback = new CallbackV1<VideoDetailResponse>(this, R.string.aguarde, true) {
            @Override
            public void success(VideoDetailResponse videoDetailResponse, Response response) {
                super.success(videoDetailResponse, response);
                Errors error = super.validarResponseV1ComAlertas(VideoPlayerActivity.this, videoDetailResponse);
                // Ads, text and the player are set up only when validation reports no error. Every
                // successful load puts a fresh ad view in each frame in place of the one there.
                if (Errors.NENHUM == error) {
                    //Data is Loaded from MobileDetailAPI end point ,Detail like image,content etc value are loaded from the JSON Response.
                    videoPath = videoDetailResponse.getVideoNews().getVideoPath();
                    VideoPlayerActivity.this.videoDetailResponse = videoDetailResponse;

                    // These are static NSConfig fields, so the mid listing ad unit and ADSIZE1
                    // stay set beyond this activity until the next response overwrites them.
                    NSConfig.ARTICLE_LISTING_UNIT_MID = VideoPlayerActivity.this.videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdUnit();
                    NSConfig.ADSIZE1 = VideoPlayerActivity.this.videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdHeight();

                    // The bottom placement feeds the footer frame and the top placement feeds the
                    // top frame. Each gets its own ad view and its own request.
                    String adUnit = VideoPlayerActivity.this.videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdUnit();
                    int adHeight = VideoPlayerActivity.this.videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdHeight();

                    PublisherAdView footerAdView = new PublisherAdView(VideoPlayerActivity.this);
                    footerAdView.setAdUnitId(adUnit);

                    footerAdView.setAdSizes(NSConfig.calculateAdsize(adHeight));

                    footerAds.removeAllViews();
                    footerAds.addView(footerAdView);

                    PublisherAdRequest
                            footerAdRequest = new PublisherAdRequest.Builder().build();
                    footerAdView.loadAd(footerAdRequest);

                    String topAdUnit = VideoPlayerActivity.this.videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdUnit();
                    int topAdHeight = VideoPlayerActivity.this.videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdHeight();

                    PublisherAdView topAdView = new PublisherAdView(VideoPlayerActivity.this);
                    topAdView.setAdUnitId(topAdUnit);

                    topAdView.setAdSizes(NSConfig.calculateAdsize(topAdHeight));

                    topDFPUnit.removeAllViews();
                    topDFPUnit.addView(topAdView);

                    PublisherAdRequest
                            topAdRequest = new PublisherAdRequest.Builder().build();
                    topAdView.loadAd(topAdRequest);


                    // The analytics event is sent only when the story has a CMS user.
                    if (videoDetailResponse.getVideoNews().getCms_user() != null) {
                        NSConfig.setGAEvent(VideoPlayerActivity.this, videoDetailResponse.getVideoNews().getCms_user());
                    }

                    loadVideo(videoDetailResponse.getVideoNews().getDailymotion_vod_id());

                    // The text comes from the same response, so title and description always match
                    // the video loaded just above.
                    titleTxt.setText(videoDetailResponse.getVideoNews().getWapTitle());
                    descrContentTxt.setText(videoDetailResponse.getVideoNews().getStoryDescription());

                }

                // This runs even when validation failed, from the last loaded response. On a first
                // load that failed there is none yet, and the list stays empty.
                if (VideoPlayerActivity.this.videoDetailResponse != null) {
                    HoroScopeAdapter horoScopeAdapter = new HoroScopeAdapter(VideoPlayerActivity.this, VideoPlayerActivity.this.videoDetailResponse.getRecoVideo());
                    recomondedVideoListing.setAdapter(horoScopeAdapter);
                    // The list is given an explicit full height so it can sit inside scrollPanel
                    // without scrolling on its own.
                    ViewGroup.LayoutParams params = getLayoutParams(recomondedVideoListing, horoScopeAdapter);
                    recomondedVideoListing.setLayoutParams(params);
                    recomondedVideoListing.requestLayout();
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);
            }
        };

        // Starts the request. success or failure above runs when it completes.
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + api, Post.class).videoDetailAPI(callback);

    }

    // Measures every row so the list can be shown at full height inside the scroll view
    private ViewGroup.LayoutParams getLayoutParams(ListView listView, HoroScopeAdapter adapter) {

        int totalHeight = 0;
        // Rows are measured at up to the list's current width, which is 0 if the list has not been
        // laid out yet.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView is called with a null convertView, so every row is inflated fresh just for
            // measuring.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        int dividerHeight = listView.getDividerHeight();
        // n rows have n - 1 dividers. Four rows of 200 px with 2 px dividers give 800 + 6 = 806,
        // and the 10 px below makes 816. With no rows, the result is 10 minus one divider height.
        totalHeight += (dividerHeight * (adapter.getCount() - 1));
        // The list's own params object is changed and returned, not a copy.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + 10;
        return params;
    }
}
