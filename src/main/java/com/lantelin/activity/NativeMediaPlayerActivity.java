/*
 * Shows one video's detail page. It fetches the detail by video ID from the server, plays the
 * video in a scalable surface with an overlay controller, shows the title and description, fills
 * two ad frames and a Taboola widget, and lists recommended videos. onCreate wires the views and
 * listeners and starts the first fetch. The success callback of servicoVideoDetailAPI then stores
 * the response, and the share, playlist and list-click handlers read that stored response later.
 * The controller calls back into the listener methods here, which act on mMediaPlayer. Rotation
 * and the controller's full-screen toggle both switch between a portrait layout with the player at
 * 35% of screen height and a layout showing only the player.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.HoroScopeAdapter;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.VideoDetailResponse;
import com.lantelin.controllers.PlayListController;
import com.lantelin.customviews.ScalableVideoView;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;
import com.lantelin.videocontroller.VideoControllerView;
import com.taboola.android.TaboolaWidget;

import retrofit.RetrofitError;
import retrofit.client.Response;

/*
    This class shows the detail of a video in the native video player.
 */
public class NativeMediaPlayerActivity extends AppCompatActivity implements VideoControllerView.MediaPlayerControlListener, MediaPlayer.OnCompletionListener {
    TextView titleTxt;
    TextView descrTxt, descrContentTxt;
    private ImageView facebookBtn, shareBtn, publicShareBtn, addVideoBtn, dropDownBtn, whatsupBtn;
    private SessionManagement sessionManagement;
    /**
     * Last response that passed validation, or null until the first one arrives. Every button
     * handler checks it, and the recommended list is rebuilt from it.
     */
    private VideoDetailResponse videoDetailResponse;
    protected RelativeLayout videoSurfaceContainer;
    private ListView recomondedVideoListing;
    private static final String TAG = "NativeMediaPlayerActivity";
    /**
     * Starts as the intent's "VideoID" extra and is overwritten when a recommended row is clicked.
     * servicoVideoDetailAPI always builds its URL from the current value.
     */
    private String videoID = "";
    String videoImage = "";
    private View mContentView;
    private View mLoadingView;
    private ScalableVideoView mVideoSurface;
    /**
     * Set true by onCompletion and cleared by start, and reported to the controller through
     * isComplete.
     */
    private boolean mIsComplete;
    VideoControllerView controller;
    /**
     * Begins as a fresh player that is never given a source. onPrepared replaces it with the
     * player the surface prepared, and resetPlayer sets it to null, which is why every delegating
     * method checks for null.
     */
    MediaPlayer mMediaPlayer;
    private FrameLayout footerAds, topDFPUnit;
    int count = 0, disLikecount = 0;
    /**
     * Tracks the description panel opened by dropDownBtn. It starts false, so the first tap opens
     * the panel.
     */
    boolean isOpenLayout = false;
    private TaboolaWidget taboolaWidget;
    /**
     * Path of the current video, taken from the latest validated response that has video news.
     */
    String videoPath = "";
    LinearLayout recomndedLayout;
    private ScrollView scrollPanel;
    /**
     * Screen height in pixels, read once in onCreate. Portrait layouts use 35% of it, so 1920
     * gives a container 672 px tall.
     */
    double mScreenHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_nativeplayer_layout);
        // SENSOR lets the device's rotation pick the orientation until toggleFullScreen replaces
        // this request with landscape or unspecified.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        videoSurfaceContainer = findViewById(R.id.videoSurfaceContainer);
        scrollPanel = findViewById(R.id.midLayout);
        recomndedLayout = findViewById(R.id.recomndedLayout);
        addVideoBtn = findViewById(R.id.bookmarkBtn);
        facebookBtn = findViewById(R.id.facebookBtn);
        whatsupBtn = findViewById(R.id.whatsupBtn);
        publicShareBtn = findViewById(R.id.publicShareBtn);
        titleTxt = findViewById(R.id.videoTitleTxt);
        descrTxt = findViewById(R.id.descrTxt);
        descrContentTxt = findViewById(R.id.descrContentTxt);
        shareBtn = findViewById(R.id.shareBtn);
        dropDownBtn = findViewById(R.id.dropDownBtn);
        footerAds = findViewById(R.id.footerDFPUnit);
        topDFPUnit = findViewById(R.id.topDFPUnit);
        mVideoSurface = findViewById(R.id.videoSurface);
        recomondedVideoListing = findViewById(R.id.recomondedVideoListing);
        // Fonts come from asset paths held by NSConfig. The title gets the bold face and both
        // description texts get the regular one.
        Typeface regularFont = Typeface.createFromAsset(this.getAssets(),
                NSConfig.getInstance().nnFontRegular);
        Typeface boldFont = Typeface.createFromAsset(this.getAssets(),
                NSConfig.getInstance().nnFontBold);
        titleTxt.setTypeface(boldFont);
        descrTxt.setTypeface(regularFont);
        descrContentTxt.setTypeface(regularFont);
        sessionManagement = new SessionManagement(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // This is not read again on rotation, so the portrait height always comes from the display
        // as measured at creation.
        mScreenHeight     = metrics.heightPixels;
        //Get information from intent.
        Intent intent = getIntent();
        videoImage = intent.getStringExtra("VideoImage");
        // getStringExtra returns null when the extra is absent. videoID is the only extra the
        // request uses.
        videoID = intent.getStringExtra("VideoID");
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share, facebook, whatsapp and the playlist button do nothing until a response
                // with the video has been loaded.
                if (videoDetailResponse != null && videoDetailResponse.getVideoNews() != null)
                    NSConfig.createChooser(NativeMediaPlayerActivity.this, videoDetailResponse.getVideoNews().getSharedContent());
            }
        });
        // Delegating through performClick keeps the public share button behind the same response
        // check as shareBtn.
        publicShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBtn.performClick();
            }
        });
        facebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetailResponse != null && videoDetailResponse.getVideoNews() != null)
                    SessionManagement.facebookShare(NativeMediaPlayerActivity.this, videoDetailResponse.getVideoNews().getSharedContent());
            }
        });
        whatsupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetailResponse != null && videoDetailResponse.getVideoNews() != null)
                    SessionManagement.whatsupSharing(NativeMediaPlayerActivity.this, videoDetailResponse.getVideoNews().getSharedContent());
            }
        });
        dropDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening sets the down icon and shows both description texts. Closing sets the up
                // icon and hides them again.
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
        recomondedVideoListing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes into the recommended list of the last stored
                // response, the same list the adapter was built from. The page then refetches and
                // reloads in place for the new ID.
                videoID = videoDetailResponse.getRecoVideo().get(position).getStoryId();
                servicoVideoDetailAPI();
            }
        });

        addVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the video on screen to the playlist. It only acts when there is a response
                // and it has one.
                if (videoDetailResponse != null && videoDetailResponse.getVideoNews() != null) {
                    // The playlist entry copies five fields from the current video.
                    // checkVideoAlreadyAdded decides whether it is stored or the duplicate message
                    // is shown, so tapping twice adds the video once.
                    PlayListController playListController = new PlayListController(NativeMediaPlayerActivity.this);
                    CommonObjects commonObjects = new CommonObjects();
                    commonObjects.setStoryId(videoDetailResponse.getVideoNews().getStoryId());
                    commonObjects.setWapTitle(videoDetailResponse.getVideoNews().getWapTitle());
                    System.out.println("===path"+videoDetailResponse.getVideoNews().getImgPath());
                    commonObjects.setImgPath(videoDetailResponse.getVideoNews().getImgPath());
                    commonObjects.setStoryDate(videoDetailResponse.getVideoNews().getStoryDate());
                    commonObjects.setEngCatName(videoDetailResponse.getVideoNews().getEngCatName());
                    if (playListController.checkVideoAlreadyAdded(commonObjects)) {
                        NSConfig.alertMessage(NativeMediaPlayerActivity.this, "You have already added this video to your playlist.");
                    } else {
                        playListController.addVideoToPlaylist(commonObjects);
                        NSConfig.alertMessage(NativeMediaPlayerActivity.this, "Video added to your playlist.");
                    }
                }
            }
        });
        mVideoSurface = findViewById(R.id.videoSurface);
        mContentView = findViewById(R.id.video_container);
        mLoadingView = findViewById(R.id.loading);
        // Until the surface reports preparation, mMediaPlayer is this separate player, so
        // controller calls made before then go to it rather than to the surface's player.
        mMediaPlayer = new MediaPlayer();
        // Each successful loadVideo leads here. The prepared player becomes mMediaPlayer, the
        // loading view is hidden and playback starts without user action.
        mVideoSurface.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
               mMediaPlayer = mp;
               mLoadingView.setVisibility(View.GONE);
               mMediaPlayer.start();
            }
       });
        videoSurfaceContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Portrait height is 35% of the screen height. For example, 2000 px gives (int)(2000*.35)
        // = 700 px.
        videoSurfaceContainer.getLayoutParams().height = (int) (mScreenHeight*.35);
        // The activity is passed as the listener, so the controller's play, pause, seek,
        // full-screen and exit actions come back to the overridden methods below. The controller
        // is built into videoSurfaceContainer.
        controller = new VideoControllerView.Builder(this, this)
                .withVideoTitle("Daily Bulletin")
                .withVideoSurfaceView(mVideoSurface)
                .canControlBrightness(true)
                .canControlVolume(true)
                .canSeekVideo(true)
                .exitIcon(R.drawable.video_top_back)
                .pauseIcon(R.drawable.ic_media_pause)
                .playIcon(R.drawable.ic_media_play)
                .shrinkIcon(R.drawable.ic_media_fullscreen_shrink)
                .stretchIcon(R.drawable.ic_media_fullscreen_stretch)
                .build(videoSurfaceContainer);
        // The loading view stays visible from here until the first onPrepared hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        mVideoSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves the touch unconsumed after the controller is toggled.
                controller.toggleControllerView();
                return false;
            }
        });
        // The recommendations widget is set up before the detail request, which is asynchronous
        // and fills the rest of the page when it returns.
        initiTaboola();
        servicoVideoDetailAPI();
    }

    private void initiTaboola() {
        // The widget is created in code and added to tabolaFrame at full width and wrapped height,
        // then configured through chained setters before content is fetched.
        taboolaWidget = new TaboolaWidget(this);
        FrameLayout frameLayout = findViewById(R.id.tabolaFrame);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        taboolaWidget.setLayoutParams(lp1);
        frameLayout.addView(taboolaWidget);
        taboolaWidget
                .setPublisher("YOUR_TABOOLA_PUBLISHER_ID") //required: string. name of publisher given by Taboola.
                .setMode("alternating-thumbnails-a") //required: string. given by Taboola.
                .setPageType("video")   //required: string. type of page.
                .setPageUrl("current-page-url-here")   //required: string. a fully qualified URL.
                .setPlacement("App Below Thumbnails")   //required: string. name of placement.
                .setTargetType("mix");  //optional: string. change only if intended to use "interests-carousel" mode.
        taboolaWidget.setInterceptScroll(true);
        taboolaWidget.fetchContent();  //required: this should always be here, call this to get the recommendations.
    }

    private void loadVideo(String videoUrl) {
        // A null or empty path is ignored, so whatever source the surface already has stays in
        // place.
        if (videoUrl != null && !videoUrl.isEmpty()) {
            try {
                if (mMediaPlayer != null) {
                    // Resetting returns the current player to its idle state before the surface is
                    // given the new path, which stops the previous video.
                    mMediaPlayer.reset();
                }
                mVideoSurface.setVideoPath(videoUrl);
            } catch (Exception e) {
                // A failure to set the path is only printed, and the loading view and texts stay
                // as they are.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity, and the current player is stopped after
        // that.
        super.onBackPressed();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        try {
            // Any exception during the switch below is caught and dropped, leaving the layout as
            // it was at that point.
            super.onConfigurationChanged(newConfig);
            // Landscape hides everything but the player and stretches it to the full screen,
            // while portrait restores the 35% height. Any other value leaves the layout as it is.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recomndedLayout.setVisibility(View.GONE);
                scrollPanel.setVisibility(View.GONE);
                footerAds.setVisibility(View.GONE);
                videoSurfaceContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoSurfaceContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoSurfaceContainer.requestLayout();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                recomndedLayout.setVisibility(View.VISIBLE);
                scrollPanel.setVisibility(View.VISIBLE);
                footerAds.setVisibility(View.VISIBLE);
                videoSurfaceContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoSurfaceContainer.getLayoutParams().height = (int) (mScreenHeight*.35);
                videoSurfaceContainer.requestLayout();
            }
        } catch (Exception e) {

        }

    }

    private void resetPlayer() {
        // Reset, release and null happen in that order. Afterwards every delegating method falls
        // back to 0 or false until onPrepared supplies a player again.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            // Playback is only paused here, and onResume does not restart it, so the user resumes
            // through the controller.
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is reported on every resume, including returns from share sheets.
        NSConfig.setGAScreenView(this, "Video-Detail-Page");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /*
        This method requests the video detail from the server and fills the page.
     */

    private void servicoVideoDetailAPI() {
        // For ID "123" and device "abc" this gives FEED_MOBILE_DETAIL + "/video/123/middle/abc".
        // BASE_URL is prefixed only when the call is made.
        String api = NSConfig.getInstance().FEED_MOBILE_DETAIL + "/video/" + videoID + "/middle/" + sessionManagement.getDeviceId();
        CallbackV1<VideoDetailResponse> callback = new CallbackV1<VideoDetailResponse>(this, R.string.aguarde, true) {
            @Override
            public void success(VideoDetailResponse detailResponse, Response response) {
                super.success(detailResponse, response);
                //If there is no error from Server.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(NativeMediaPlayerActivity.this, detailResponse)) {
                    if (detailResponse.getVideoNews() != null)
                        videoPath = detailResponse.getVideoNews().getVideoPath();
                    videoDetailResponse = detailResponse;
                    // These are static NSConfig fields, so each successful fetch overwrites them
                    // with the second top placement's unit and height.
                    NSConfig.ARTICLE_LISTING_UNIT_MID = videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdUnit();
                    NSConfig.ADSIZE1 = videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdHeight();
                    String ads = videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdUnit();
                    int adsSize = videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdHeight();
                    // The bottom placement's unit ID and height build a fresh banner.
                    // calculateAdsize turns the height into the sizes the banner accepts.
                    final PublisherAdView bannerView = new PublisherAdView(NativeMediaPlayerActivity.this);
                    bannerView.setAdUnitId(ads);
                    bannerView.setAdSizes(NSConfig.calculateAdsize(adsSize));
                    // A new banner replaces the one in each ad frame on every successful fetch,
                    // including each time a recommended video is opened.
                    footerAds.removeAllViews();
                    footerAds.addView(bannerView);
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    bannerView.loadAd(adRequest);

                    // The top frame follows the same steps with the top placement's unit and
                    // height.
                    String topAds = videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdUnit();
                    int topAdsSize = videoDetailResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdHeight();
                    final PublisherAdView topBannerView = new PublisherAdView(NativeMediaPlayerActivity.this);
                    topBannerView.setAdUnitId(topAds);
                    topBannerView.setAdSizes(NSConfig.calculateAdsize(topAdsSize));
                    topDFPUnit.removeAllViews();
                    topDFPUnit.addView(topBannerView);
                    PublisherAdRequest adtopRequest = new PublisherAdRequest.Builder().build();
                    topBannerView.loadAd(adtopRequest);

                    // Like videoPath above, the player and texts are filled only when the response
                    // has the video.
                    if (detailResponse.getVideoNews() != null) {
                        // The analytics event is sent only when the video news names a CMS user.
                        if(detailResponse.getVideoNews().getCms_user()!=null)
                        NSConfig.setGAEvent(NativeMediaPlayerActivity.this,detailResponse.getVideoNews().getCms_user());
                        // The video loads before the texts are set, so the player starts preparing
                        // while the page fills.
                        loadVideo(videoPath);
                        titleTxt.setText(detailResponse.getVideoNews().getWapTitle());
                        descrContentTxt.setText(detailResponse.getVideoNews().getStoryDescription());
                        // Integer.parseInt throws NumberFormatException on non-numeric text, which
                        // leaves success after the title and description are already set.
                        count = Integer.parseInt(detailResponse.getVideoNews().getVideoLike());
                        disLikecount = Integer.parseInt(detailResponse.getVideoNews().getVideoDislike());
                    }
                }
                // This runs even when validation reports an error, so the list is rebuilt from the
                // last stored response. On a first request that failed validation there is none
                // yet, and the list stays empty.
                if (videoDetailResponse != null) {
                    HoroScopeAdapter adapter = new HoroScopeAdapter(NativeMediaPlayerActivity.this, videoDetailResponse.getRecoVideo());
                    recomondedVideoListing.setAdapter(adapter);
                    // The list gets an explicit height covering every row, computed by
                    // getLayoutParams, so it shows all rows at full size inside the page layout.
                    ViewGroup.LayoutParams params = getLayoutParams(recomondedVideoListing, adapter);
                    recomondedVideoListing.setLayoutParams(params);
                    recomondedVideoListing.requestLayout();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Failure handling is left entirely to the CallbackV1 base class.
                super.failure(retrofitError);
            }
        };
        // The request is asynchronous, and success or failure above runs later when the response
        // arrives.
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + api, Post.class).videoDetailAPI(callback);
    }

    //getLayoutParams for dynamic updating list.
    private ViewGroup.LayoutParams getLayoutParams(ListView listView, HoroScopeAdapter listAdapter) {
        // Each row is measured at most as wide as the list currently is. The height is
        // unconstrained so a row reports its full natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View view = null;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null for the recycled view makes the adapter create a new view for every row
            // measured.
            view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height is all rows plus one divider between each pair plus 10 px. For example, 3 rows of
        // 100 px with 2 px dividers give 300 + 2*2 + 10 = 314. An empty adapter gives 10 minus one
        // divider height.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 10;
        // The list's own params object is changed and returned, so the caller sets the same object
        // back on the list.
        return params;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity never consumes touches that reach it, so the touch listener on the surface
        // is what toggles the controller.
        return false;
    }

    @Override
    public int getCurrentPosition() {
        // A negative position from the player is reported as 0, and so is a missing player.
        if(mMediaPlayer != null && mMediaPlayer.getCurrentPosition() > -1)
            return mMediaPlayer.getCurrentPosition();
        else
            return 0;
    }

    @Override
    public int getDuration() {
        if(mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        if(mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public boolean isComplete() {
        return mIsComplete;
    }

    @Override
    public int getBufferPercentage() {
        // No buffering progress is tracked, so the controller is always told 0.
        return 0;
    }

    @Override
    public void pause() {
        if(mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(int i) {
        if(mMediaPlayer != null) {
            mMediaPlayer.seekTo(i);
        }
    }

    @Override
    public void start() {
        if(mMediaPlayer != null) {
            mMediaPlayer.start();
            // Clearing the flag makes isComplete report false once playback restarts after
            // completion.
            mIsComplete = false;
        }
    }

    @Override
    public boolean isFullScreen() {
        // This reads the requested orientation, not the actual one. After onCreate's SENSOR
        // request it returns false even on a device held in landscape, so the first toggle always
        // enters full screen.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void toggleFullScreen() {
        // The branch taken depends only on the landscape request made by the previous toggle.
        if(isFullScreen()) {
            recomndedLayout.setVisibility(View.VISIBLE);
            scrollPanel.setVisibility(View.VISIBLE);
            footerAds.setVisibility(View.VISIBLE);
            videoSurfaceContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoSurfaceContainer.getLayoutParams().height = (int) (mScreenHeight*.35);
            videoSurfaceContainer.requestLayout();
            // Leaving requests SCREEN_ORIENTATION_UNSPECIFIED and entering requests landscape,
            // which isFullScreen reads. In the first branch the layout is restored before the
            // request, in the second it is hidden after.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            recomndedLayout.setVisibility(View.GONE);
            scrollPanel.setVisibility(View.GONE);
            footerAds.setVisibility(View.GONE);
            videoSurfaceContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoSurfaceContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoSurfaceContainer.requestLayout();
        }
    }

    @Override
    public void exit() {
        // The player is released before finishing, so no delegating call can use it afterwards.
        resetPlayer();
        finish();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only sets the flag that isComplete reports; start clears it again.
        mIsComplete = true;
    }
}
