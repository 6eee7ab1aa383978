/*
 * Shows a live stream in a Dailymotion PlayerWebView, lets the user switch between three streams
 * by tapping logo images, shares the current stream's URL, and shows a top ad and a list of latest
 * videos. onCreate binds the views and starts servicoLiveTVAPI, whose asynchronous success
 * callback stores the LiveTVResponse in liveTVResponse, loads the first stream, sets channelUrl,
 * adds the ad and fills the list. The logo and list click handlers read liveTVResponse, so they
 * depend on that response having arrived. The player event listener and onConfigurationChanged
 * share nextToggleExpands and the container sizing, so fullscreen toggles and rotations leave the
 * layout in the same state.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.HoroScopeAdapter;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.LiveTVResponse;
import com.lantelin.customviews.DotProgressBar;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveTVActivity extends AppCompatActivity {

    private static final String TAG = "LiveTVActivity";
    /**
     * Resized between filling the parent in fullscreen and a fixed share of the screen height in
     * portrait.
     */
    protected RelativeLayout videoSurfaceContainer;
    private PlayerWebView mVideoView;
    private FrameLayout topDFPUnit;
    private LinearLayout buttonlayout;
    private TextView titleTxt;
    private LiveTVResponse liveTVResponse;
    /**
     * Share URL of the stream now playing, passed to NSConfig.createChooser; it stays an empty
     * string until the response or a logo tap sets it.
     */
    protected String channelUrl = "";

    private ImageView shareBtn;
    /**
     * Only one of these three logos shows its selected drawable at a time, matching the stream
     * last loaded.
     */
    ImageView selectedLiveTVNN, selectedLiveTVNS, selectedLiveTVMP;
    SessionManagement sm;


    /**
     * Screen height in pixels, read once in onCreate and used for the portrait height: 1920 gives
     * (int)(1920 * 0.35) = 672 px.
     */
    double mScreenHeight = 0;
    /**
     * Shared with onConfigurationChanged, which sets it after a rotation so that the next player
     * toggle goes the other way.
     */
    private boolean nextToggleExpands = true;
    private ListView recomondedVideoListing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livetv);

        shareBtn = findViewById(R.id.shareBtn);
        // Lets the device sensor rotate the screen until a fullscreen toggle pins the orientation
        // to landscape or portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        sm = new SessionManagement(LiveTVActivity.this);



        videoSurfaceContainer = findViewById(R.id.videoSurfaceContainer);
        mVideoView = findViewById(R.id.dm_player_web_view);
        dotProgressBar = findViewById(R.id.progress_bar);
        topDFPUnit = findViewById(R.id.topDFPUnit);
        buttonlayout= findViewById(R.id.buttonlayout);
        recomondedVideoListing = findViewById(R.id.recomondedVideoListing);
        titleTxt = findViewById(R.id.recomndedVideosTitle);

        selectedLiveTVNN = findViewById(R.id.livtNNSelection);
        selectedLiveTVNS = findViewById(R.id.livtNSSelection);
        selectedLiveTVMP = findViewById(R.id.livtMPSelection);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Fills displaymetrics from the default display; heightPixels reflects the orientation at
        // the time onCreate runs.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        mScreenHeight = displaymetrics.heightPixels;
        // The NN logo starts selected because the success callback loads the NN stream when no
        // CHANNEL_URL extra is given.
        selectedLiveTVNN.setImageDrawable(getDrawable(R.drawable.nn_live_logo_selected));
        selectedLiveTVNS.setImageDrawable(getDrawable(R.drawable.ns_live_logo_unselected));
        selectedLiveTVMP.setImageDrawable(getDrawable(R.drawable.mp_live_logo_unselected));

        // The request is asynchronous, so liveTVResponse stays null for a while and the logo
        // handlers below do nothing until it arrives.
        servicoLiveTVAPI();

        mVideoView.setEventListener(new PlayerWebView.EventListener() {
            @Override
            public void onEventReceived(PlayerEvent playerEvent) {
                // The player sends the same toggle event for entering and leaving fullscreen.
                // nextToggleExpands decides which way to go: true means the next toggle expands, false
                // means it shrinks back.
                if(nextToggleExpands && playerEvent.getName().equalsIgnoreCase("fullscreen_toggle_requested")) {
                    // Passes true here, so the player's button shows the fullscreen state before
                    // the flag flips.
                    mVideoView.setFullscreenButton(nextToggleExpands);
                    nextToggleExpands = false;

                    // Locking to landscape stops sensor rotation until the shrink branch locks
                    // portrait again.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    videoSurfaceContainer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    videoSurfaceContainer.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    // requestLayout is needed because the params object is changed in place after
                    // the view has already been laid out.
                    videoSurfaceContainer.requestLayout();

                    // Hiding the share button and the logo row lets the video take the whole
                    // screen.
                    shareBtn.setVisibility(View.GONE);
                    buttonlayout.setVisibility(View.GONE);
                } else if(!nextToggleExpands && playerEvent.getName().equalsIgnoreCase("fullscreen_toggle_requested")) {
                    mVideoView.setFullscreenButton(nextToggleExpands);
                    nextToggleExpands = true;

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    videoSurfaceContainer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    // Same 35% height as the initial sizing at the end of onCreate, so shrinking
                    // restores the starting layout.
                    videoSurfaceContainer.getLayoutParams().height = (int)(mScreenHeight * 0.35);
                    videoSurfaceContainer.requestLayout();

                    shareBtn.setVisibility(View.VISIBLE);
                    buttonlayout.setVisibility(View.VISIBLE);
                }
            }
        });


        shareBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Shares whatever channelUrl holds at tap time, which may still be the empty
                // string if nothing has loaded yet.
                NSConfig.createChooser(LiveTVActivity.this,channelUrl);
            }
        });



        recomondedVideoListing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The Dailymotion player is used only when the session's getDMPlayer value equals
                // "true" ignoring case and the item has a non-empty Dailymotion VOD id; every
                // other item opens NativeMediaPlayerActivity. position indexes the same
                // getLatestVideos list the adapter was built from.
                if(sm.getDMPlayer().equalsIgnoreCase("true") && liveTVResponse.getLatestVideos().get(position).getDailymotion_vod_id() != null && !liveTVResponse.getLatestVideos().get(position).getDailymotion_vod_id().equalsIgnoreCase("")) {
                    Intent videoDetailPage = new Intent(LiveTVActivity.this, VideoPlayerActivity.class);
                    // The Dailymotion id goes under "DMID", and the story id goes under "VideoID"
                    // in both branches.
                    videoDetailPage.putExtra("DMID", liveTVResponse.getLatestVideos().get(position).getDailymotion_vod_id());
                    videoDetailPage.putExtra("VideoID", liveTVResponse.getLatestVideos().get(position).getStoryId());
                    videoDetailPage.putExtra("VideoImage", "");
                    startActivity(videoDetailPage);
                    // finish removes this activity, so going back from the player does not return
                    // to the live screen.
                    finish();
                } else {
                    Intent videoDetailPage = new Intent(LiveTVActivity.this, NativeMediaPlayerActivity.class);
                    videoDetailPage.putExtra("VideoID", liveTVResponse.getLatestVideos().get(position).getStoryId());
                    videoDetailPage.putExtra("VideoImage", "");
                    startActivity(videoDetailPage);
                    finish();
                }
            }
        });


        selectedLiveTVNN.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // Taps before the response arrives, or when it has no live data, are ignored.
                if(liveTVResponse != null && liveTVResponse.getDmLiveData() != null) {
                    String dailyMotionID = liveTVResponse.getDmLiveData().getDailymotion_nn_stream_id();
                    // channelUrl is updated before the id check, so it changes even when this
                    // stream's id is empty and nothing new loads.
                    channelUrl = liveTVResponse.getDmLiveData().getDailymotion_nn_stream_sharedurl();

                    if(dailyMotionID != null && !dailyMotionID.equalsIgnoreCase("")) {
                        try {
                            // The player loads the id and then gets a MyPlayerBrowser client; any
                            // exception is only logged, and the logos below still switch.
                            mVideoView.load(dailyMotionID);
                            mVideoView.setWebViewClient(new MyPlayerBrowser());

                        }catch(Exception e){
                            Log.d("DailyMotion", e.toString());
                        }
                        // The logos update only when a non-empty id was found, keeping the
                        // selection in step with what was asked to load.
                        selectedLiveTVNN.setImageDrawable(getDrawable(R.drawable.nn_live_logo_selected));
                        selectedLiveTVNS.setImageDrawable(getDrawable(R.drawable.ns_live_logo_unselected));
                        selectedLiveTVMP.setImageDrawable(getDrawable(R.drawable.mp_live_logo_unselected));
                    }
                }

            }
        });

        selectedLiveTVNS.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(liveTVResponse != null && liveTVResponse.getDmLiveData() != null) {
                    // Same flow as the NN handler, using the upuk stream id and share URL and
                    // selecting the NS logo.
                    String dailyMotionID = liveTVResponse.getDmLiveData().getDailymotion_upuk_stream_id();
                    channelUrl = liveTVResponse.getDmLiveData().getDailymotion_upuk_stream_sharedurl();

                    if(dailyMotionID != null && !dailyMotionID.equalsIgnoreCase("")) {
                        try {
                            mVideoView.load(dailyMotionID);
                            mVideoView.setWebViewClient(new MyPlayerBrowser());

                        }catch(Exception e){
                            Log.d("DailyMotion", e.toString());
                        }
                        selectedLiveTVNN.setImageDrawable(getDrawable(R.drawable.nn_live_logo_unselected));
                        selectedLiveTVNS.setImageDrawable(getDrawable(R.drawable.ns_live_logo_selected));
                        selectedLiveTVMP.setImageDrawable(getDrawable(R.drawable.mp_live_logo_unselected));
                    }
                }

            }
        });
        selectedLiveTVMP.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(liveTVResponse != null && liveTVResponse.getDmLiveData() != null) {
                    // Same flow again, using the mpcg stream id and share URL and selecting the MP
                    // logo.
                    String dailyMotionID = liveTVResponse.getDmLiveData().getDailymotion_mpcg_stream_id();
                    channelUrl = liveTVResponse.getDmLiveData().getDailymotion_mpcg_stream_sharedurl();

                    if(dailyMotionID != null && !dailyMotionID.equalsIgnoreCase("")) {
                        try {
                            mVideoView.load(dailyMotionID);
                            mVideoView.setWebViewClient(new MyPlayerBrowser());

                        }catch(Exception e){
                            Log.d("DailyMotion", e.toString());
                        }

                        selectedLiveTVNN.setImageDrawable(getDrawable(R.drawable.nn_live_logo_unselected));
                        selectedLiveTVNS.setImageDrawable(getDrawable(R.drawable.ns_live_logo_unselected));
                        selectedLiveTVMP.setImageDrawable(getDrawable(R.drawable.mp_live_logo_selected));
                    }
                }
            }
        });

        // Initial portrait sizing; it is set before the first layout pass, so no requestLayout
        // call is needed here.
        videoSurfaceContainer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoSurfaceContainer.getLayoutParams().height = (int)(mScreenHeight * 0.35);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the player's pause and resume state in step with the activity lifecycle.
        if(mVideoView != null)
            mVideoView.onResume();

        // Sends a "LIVE-TV" screen view through NSConfig on every resume, not just the first one.
        NSConfig.setGAScreenView(this, "LIVE-TV");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mVideoView != null)
            mVideoView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // Mirrors the toggle branches: landscape gives the fullscreen layout and sets the flag
            // false so the next toggle shrinks, and portrait restores the 35% layout. It reads the
            // current resources configuration rather than newConfig, and any exception is
            // swallowed.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mVideoView.setFullscreenButton(true);
                nextToggleExpands = false;
                videoSurfaceContainer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                videoSurfaceContainer.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
                videoSurfaceContainer.requestLayout();

                shareBtn.setVisibility(View.GONE);
                buttonlayout.setVisibility(View.GONE);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mVideoView.setFullscreenButton(false);
                nextToggleExpands = true;
                videoSurfaceContainer.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                videoSurfaceContainer.getLayoutParams().height = (int)(mScreenHeight * 0.35);
                videoSurfaceContainer.requestLayout();

                shareBtn.setVisibility(View.VISIBLE);
                buttonlayout.setVisibility(View.VISIBLE);
            }
        }catch(Exception e){

        }
    }

    /**
     * Shown while the live TV request runs and hidden in the success branch.
     */
    DotProgressBar dotProgressBar;
    //Live Channel API
    private void servicoLiveTVAPI() {

        dotProgressBar.setVisibility(View.VISIBLE);

        // CallbackV1 is built with this activity, a string resource id and true; success first
        // runs the base success handler and then checks the response.
        CallbackV1 callbackLiveTV = new CallbackV1<LiveTVResponse>(this, R.string.aguarde, true) {
            @Override
            public void success(LiveTVResponse responseLiveTV, Response response) {
                super.success(responseLiveTV, response);
                // The live data is stored and used only when the check returns Errors.NENHUM.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(LiveTVActivity.this, responseLiveTV)) {

                    liveTVResponse = responseLiveTV;
                    PublisherAdView adView;
                    try {
                        // Playback starts on the CHANNEL_URL video it is given, else on the NN
                        // stream, which matches the NN logo marked as selected in onCreate.
                        String channelID = getIntent().getStringExtra("CHANNEL_URL");
                        mVideoView.load(channelID != null && !channelID.equalsIgnoreCase("") ? channelID : liveTVResponse.getDmLiveData().getDailymotion_nn_stream_id());
                        // Every load gets a fresh MyPlayerBrowser, the same as in the logo
                        // handlers.
                        mVideoView.setWebViewClient(new MyPlayerBrowser());
                    }catch(Exception e){
                        Log.d("DailyMotion", e.toString());
                    }


                    // As in the logo handlers, a response without live data leaves the share URL.
                    if (liveTVResponse.getDmLiveData() != null)
                        channelUrl = liveTVResponse.getDmLiveData().getDailymotion_nn_stream_sharedurl();
                    dotProgressBar.setVisibility(View.GONE);
                    adView = new PublisherAdView(LiveTVActivity.this);
                    // The ad unit id and the size both come from the response's top placement;
                    // NSConfig.calculateAdsize turns the placement's height into the sizes the
                    // view accepts.
                    adView.setAdUnitId(liveTVResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdUnit());
                    adView.setAdSizes(NSConfig.calculateAdsize(liveTVResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdHeight()));
                    // The ad view is attached to topDFPUnit before loadAd, so the ad renders
                    // inside that frame.
                    topDFPUnit.addView(adView);
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    adView.loadAd(adRequest);

                    // The adapter wraps the same list that onItemClick indexes by position.
                    List<CommonObjects> listdata = responseLiveTV.getLatestVideos();
                    HoroScopeAdapter horoAdapter = new HoroScopeAdapter(LiveTVActivity.this, listdata);
                    recomondedVideoListing.setAdapter(horoAdapter);
                    // The list's height is fixed to the sum of its rows, so every row is laid out
                    // at once instead of the list scrolling on its own.
                    ViewGroup.LayoutParams params = getLayoutParams(recomondedVideoListing, horoAdapter);
                    recomondedVideoListing.setLayoutParams(params);
                    recomondedVideoListing.requestLayout();

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure handling is left entirely to CallbackV1.
                super.failure(error);
            }
        };
        // Builds the Post service for NSConfig's BASE_URL and issues liveTVAPI with the callback
        // above.
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class).liveTVAPI(callbackLiveTV);
    }

    /**
     * WebViewClient for the player: every navigation is printed and loaded in the same WebView,
     * and returning true tells the WebView that the app has handled the URL.
     */
    private class MyPlayerBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println (url);
            try {
                // Load errors are caught and printed, and true is still returned.
                view.loadUrl(url);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        /**
         * Nothing is done when a page finishes loading.
         */
        @Override
        public void onPageFinished(WebView view, String url) {

        }

        /**
         * Load errors are ignored; this older callback signature takes the error code, description
         * and failing URL.
         */
        @Override
        public void onReceivedError(WebView view,int errorCode,String description,String failingUrl) {

        }

    }
    /**
     * Measures each adapter row at most the list's current width with an unspecified height, sums
     * the heights, and adds one divider between each pair of rows plus 10 px. For example, three
     * 200 px rows with 2 px dividers give 600 + 2 * 2 + 10 = 614.
     */
    private ViewGroup.LayoutParams getLayoutParams(final ListView listView, HoroScopeAdapter listAdapter) {
        // get listview height
        int totalHeight = 0;
        int adapterCount = listAdapter.getCount();
        int size = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapterCount; i++) {
            // A null convertView makes the adapter build a new row for each measurement instead of
            // reusing one.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(size, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Returns the list's own LayoutParams object with the new height set on it; the caller
        // sets it back on the list and requests a layout.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapterCount - 1))+10;
        return params;
    }
}
