/*
 * Plays one video in the top pane of a draggable panel, with its title, description and
 * recommended videos in the pane below, beside a separate scrolling list of videos. The video ID
 * from the launching intent drives a detail request built into a URL path. Its success callback
 * stores the response, loads the returned path into the VideoView and rebuilds the recommended
 * list. A listing request fills the main list, and a pull from the top reruns that listing through
 * an AsyncTask POST parsed with Gson. Tapping a row in either list replaces videoID and reruns the
 * detail request. recomondedVideoListingResponse is shared by both listing paths and the main
 * list's tap handler.
 */
package com.lantelin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lantelin.R;
import com.lantelin.adapter.HoroScopeAdapter;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.VideoDetailResponse;
import com.lantelin.customviews.CustomSwipyRefreshLayout;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.draggablepanel.DraggableListener;
import com.lantelin.draggablepanel.DraggableView;
import com.lantelin.http.CallHttp;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the refresh listener so the swipe layout around the main list can call onRefresh.
 */
public class HoroScopeVideoPlayer extends FragmentActivity implements CustomSwipyRefreshLayout.OnRefreshListener {
    /**
     * The description header and body, shown and hidden together by the drop-down button.
     */
    TextView descrContentTxt, descrTxt;
    ScrollView midLayout;

    private static final String TAG = "HoroScopeVideoPlayer";
    /**
     * fullscreen is visible only while the panel is maximized (see hookDraggableViewListener), so
     * fullscreen can be entered only from the docked, full-size state.
     */
    private ImageView shareBtn, dropDownBtn, searchAction, fullscreen, liveTV;
    TextView titleTxt, titleTextView;
    LinearLayout recomndedLayout;
    ProgressBar progress;
    /**
     * Set from the intent, then replaced on each list tap. Every detail request reads it to build
     * its URL.
     */
    private String videoID = "";
    String videoImage = "";
    private VideoView videoView;
    DraggableView draggableView;
    boolean isScreenPort = true;
    /**
     * Tracks whether the drop-down has opened the description, flipped on each tap of dropDownBtn.
     */
    boolean isOpenLayout = false;
    private SessionManagement sessionManagement;
    /**
     * The last detail response that passed validation. The recommended list's tap handler reads it
     * to turn a row position into a story ID.
     */
    VideoDetailResponse videoDetailResponse;
    private ListView recomondedVideoListing;
    private ListView listView;
    HoroScopeAdapter subCategoryAdapter;
    private CustomSwipyRefreshLayout swipeRefreshLayout;
    /**
     * The listing refresh currently running, kept so a new pull can cancel it before starting
     * another.
     */
    ArticleListingTask articleListingTask;
    /**
     * Written by ArticleListingTask.doInBackground with the parsed refresh response, then read in
     * onPostExecute.
     */
    ArticleListingResponse listingResponse;
    private List<CommonObjects> articleList;
    /**
     * Backs the main list's row positions. The first listing callback sets it, and so does a
     * refresh that returns rows.
     */
    ArticleListingResponse recomondedVideoListingResponse;
    /**
     * Empty until a detail request succeeds. The share button sends whatever value it holds at tap
     * time.
     */
    String videoPath = "";
    /**
     * 1 means normal and 2 means fullscreen was requested. Only the fullscreen button flips it.
     */
    private int videoMode = 1;
    AdView footerAds;
    private AdRequest adRequest;
    /**
     * Display size in pixels, read once in onCreate. Portrait top-pane heights are computed from
     * height.
     */
    double height = 0.0;
    double width = 0.0;
    /**
     * Assigned only here, so each top refresh asks for page 1.
     */
    private int page_no = 1;

    /**
     * Creates articleList up front so the first background run has a list to clear.
     */
    public HoroScopeVideoPlayer() {
        articleList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this line
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_player);
        swipeRefreshLayout = findViewById(R.id.swipe_view_list);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Both pull directions animate, but onRefresh acts only on TOP.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        liveTV = findViewById(R.id.liveTV);
        searchAction = findViewById(R.id.searchAction);
        listView = findViewById(R.id.recyclerView);
        recomndedLayout = findViewById(R.id.recomndedLayout);
        fullscreen = findViewById(R.id.fullscreen);
        midLayout = findViewById(R.id.midLayout);
        titleTxt = findViewById(R.id.videoTitleTxt);
        titleTextView = findViewById(R.id.titleTextView);
        draggableView = findViewById(R.id.draggable_view);
        descrTxt = findViewById(R.id.descrTxt);
        descrContentTxt = findViewById(R.id.descrContentTxt);
        shareBtn = findViewById(R.id.shareBtn);
        dropDownBtn = findViewById(R.id.dropDownBtn);
        progress = findViewById(R.id.progress);
        videoView = findViewById(R.id.videoView);
        footerAds = findViewById(R.id.adView);
        // One banner request per activity creation. The ad is not reloaded when the video changes.
        adRequest = new AdRequest.Builder().build();
        footerAds.loadAd(adRequest);
        recomondedVideoListing = findViewById(R.id.recomondedVideoListing);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        // The video pane takes 35% of the screen height. For example, a 1920 px tall display gives
        // (int)(1920 * 0.35) = 672 px.
        draggableView.setTopViewHeight((int) (height * 0.35));

        // Font asset paths come from the shared NSConfig singleton. createFromAsset throws if an
        // asset is missing.
        Typeface ntRegularFont = Typeface.createFromAsset(
                getAssets(), NSConfig.getInstance().nnFontRegular);
        Typeface ntBoldFont = Typeface.createFromAsset(
                getAssets(), NSConfig.getInstance().nnFontBold);
        titleTxt.setTypeface(ntBoldFont);
        descrTxt.setTypeface(ntRegularFont);
        titleTextView.setTypeface(ntRegularFont);
        descrContentTxt.setTypeface(ntRegularFont);

        sessionManagement = new SessionManagement(this);
        Intent intent = getIntent();
        videoImage = intent.getStringExtra("VideoImage");
        // getStringExtra returns null if the extra is absent. videoID is then put into the URL
        // unchanged.
        videoID = intent.getStringExtra("VideoID");
        // The detail and listing requests are both started here. Neither callback depends on the
        // other having run.
        servicoVideoDetailAPI();
        servicoHoroScopeListingAPI();
        hookDraggableViewListener();

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current videoPath through a chooser, or an empty string if no detail
                // has loaded yet.
                NSConfig.createChooser(HoroScopeVideoPlayer.this, videoPath);
            }
        });
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving fullscreen restores the 35% top height and docks the player maximized,
                // releasing the orientation lock so the rotation comes from the device again.
                // Entering fullscreen requests landscape and disables click-to-maximize. The
                // layout changes for the rotation are made in onConfigurationChanged.
                if (videoMode == 2) {
                    videoMode = 1;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    if (height > 1280) {
                        draggableView.setTopViewHeight((int) (height * 0.35));
                    } else {
                        draggableView.setTopViewHeight((int) (height * 0.35));
                    }
                    draggableView.maximize();
                    draggableView.setClickToMaximizeEnabled(true);
                } else {
                    videoMode = 2;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    draggableView.setClickToMaximizeEnabled(false);
                }
            }
        });
        searchAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HoroScopeVideoPlayer.this, SearchActivity.class);
                intent.putExtra("SEARCH_CONTENT", "");
                startActivity(intent);
            }
        });

        liveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HoroScopeVideoPlayer.this, LiveTVActivity.class);
                intent.putExtra("PATH", "");
                startActivity(intent);
            }
        });
        dropDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the description views and the arrow icon toggle. The recommended list is
                // set visible in both branches.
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
                // Maps the tapped row to a story ID through the stored detail response, then
                // reloads the player and text for that story.
                videoID = videoDetailResponse.getRecoVideo().get(position).getStoryId();
                servicoVideoDetailAPI();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Docks the panel at full size before the new detail request replaces the video.
                draggableView.maximize();
                // The position refers to recomondedVideoListingResponse, the listing the adapter
                // was built from; a pull-to-refresh that shows a new list replaces it.
                videoID = recomondedVideoListingResponse.getNews().get(position).getStoryId();
                servicoVideoDetailAPI();
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads. A pull from the bottom leaves the list and its spinner
        // as they are.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            HashMap<String, String> requestData = new HashMap<String, String>();
            requestData.put("nn_auth", NSConfig.getInstance().auth);
            // Always "1" here, so a refresh reloads the first page rather than appending the next
            // one.
            requestData.put("page_no", page_no + "");

            if (articleListingTask != null) {
                // cancel(false) does not interrupt a running download, but AsyncTask skips
                // onPostExecute for a cancelled task. The stale result therefore never reaches the
                // list.
                articleListingTask.cancel(false);
            }
            // A fresh task is built on every pull because an AsyncTask instance can be executed
            // only once.
            articleListingTask = new ArticleListingTask(this, requestData);
            articleListingTask.execute();
        }
    }

    private void hookDraggableViewListener() {
        // Ties the fullscreen button and playback to the panel's state: maximized shows the
        // button, minimized hides it and re-enables dragging, and closing to either side stops the
        // video.
        draggableView.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                fullscreen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMinimized() {
                // Landscape disables dragging in onConfigurationChanged. This switches it back on
                // whenever the panel reaches the minimized state.
                draggableView.setEnabled(true);
                fullscreen.setVisibility(View.GONE);
            }

            @Override
            public void onClosedToLeft() {
                if (videoView != null) {
                    videoView.stopPlayback();
                }
            }

            @Override
            public void onClosedToRight() {
                if (videoView != null) {
                    videoView.stopPlayback();
                }
            }
        });
    }

    /**
     * Points the VideoView at the URL, with no media controller attached. A parse or URI error is
     * logged, and the prepared listener is still installed afterwards.
     */
    private void loadVideo(String videoURL) {
        try {
            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(videoView);
            mediacontroller.hide();

            Uri video = Uri.parse(videoURL);
            videoView.setMediaController(null);
            videoView.setVideoURI(video);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        videoView.requestFocus();
        // Preparation finishes asynchronously. When it does, the progress spinner is hidden and
        // playback starts without a user tap.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                progress.setVisibility(View.GONE);
                videoView.start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Landscape gives the whole display height to the video, hides the lower layouts and locks
        // dragging. Portrait restores the layouts and dragging.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // This local height shadows the field, so the field keeps its portrait height for when
            // fullscreen is left and the 35% height is applied again.
            int height = size.y;
            draggableView.setTopViewHeight(height);
            isScreenPort = false;
            recomndedLayout.setVisibility(View.GONE);
            midLayout.setVisibility(View.GONE);
            draggableView.setEnabled(false);
            fullscreen.setBackground(getResources().getDrawable(R.drawable.ic_media_fullscreen_stretch));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isScreenPort = true;
            draggableView.setEnabled(true);
            recomndedLayout.setVisibility(View.VISIBLE);
            midLayout.setVisibility(View.VISIBLE);
            fullscreen.setBackground(getResources().getDrawable(R.drawable.ic_media_fullscreen_shrink));
        }
        // Runs after the view changes, so the superclass sees the updated layout.
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the same screen name on every resume, including a return from search or live TV.
        NSConfig.setGAScreenView(this, "Video-Detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads page 1 of the video listing into the main list through the Retrofit adapter. The
     * result is applied only when validation reports no error.
     */
    private void servicoHoroScopeListingAPI() {

        Map<String, String> requestData = new HashMap<String, String>();
        requestData.put("page_no", "1");
        requestData.put("nn_auth", NSConfig.getInstance().auth);

        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(this, R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse listingResponse, Response response) {
                super.success(listingResponse, response);
                Errors er = super.validarResponseV1ComAlertas(HoroScopeVideoPlayer.this, listingResponse);

                if (Errors.NENHUM == er) {
                    // Stored before the emptiness check, so even an empty valid response replaces
                    // the shared listing that row taps index into.
                    recomondedVideoListingResponse = listingResponse;
                    if (listingResponse.getNews() == null || listingResponse.getNews().size() == 0) {
                        // With no rows the method returns early, leaving the list's visibility as
                        // the layout or an earlier load left it.
                        return;
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    if (listingResponse != null) {
                        if (listingResponse.getNews() == null || listingResponse.getNews().size() == 0) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        } else {
                            // A new adapter is built around the returned rows. setSelection(0)
                            // then scrolls the list back to its first row.
                            subCategoryAdapter = new HoroScopeAdapter(HoroScopeVideoPlayer.this, listingResponse.getNews());
                            listView.setAdapter(subCategoryAdapter);
                            swipeRefreshLayout.setRefreshing(false);
                            listView.setSelection(0);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // All failure handling, such as any alert, is left to CallbackV1.
                super.failure(error);

            }
        };

        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class).horoScopeVideoListingAPI(requestData, callback);
    }


    private void servicoVideoDetailAPI() {
        Map<String, String> requestData = new HashMap<String, String>();
        requestData.put("video_id", this.videoID);
        requestData.put("nn_auth", NSConfig.getInstance().auth);
        requestData.put("device_id", sessionManagement.getDeviceId());

        CallbackV1<VideoDetailResponse> callback = new CallbackV1<VideoDetailResponse>(this, R.string.aguarde, true) {
            @Override
            public void success(VideoDetailResponse detailResponse, Response response) {
                super.success(detailResponse, response);

                // validarResponseV1ComAlertas returns Errors.NENHUM when the response is valid.
                // Any other value comes with an alert, according to the method's name and the
                // shown checks.
                Errors er = super.validarResponseV1ComAlertas(HoroScopeVideoPlayer.this, detailResponse);

                // The player and text change only on a response with no errors. The recommended
                // list below is rebuilt from any response that carries one.
                if (Errors.NENHUM == er) {
                    videoPath = detailResponse.getVideoNews().getVideoPath();
                    videoDetailResponse = detailResponse;
                    // The video is loaded before the title and text change, and
                    // videoDetailResponse is updated first, so the recommended tap handler sees
                    // the new response.
                    loadVideo(videoPath);
                    titleTxt.setText(detailResponse.getVideoNews().getWapTitle());
                    descrContentTxt.setText(detailResponse.getVideoNews().getStoryDescription());
                }

                // A null recommendation list keeps the previous adapter and height in place.
                List<CommonObjects> list = detailResponse.getRecoVideo();
                if (list != null) {
                    HoroScopeAdapter subCategoryAdapter = new HoroScopeAdapter(HoroScopeVideoPlayer.this, list);
                    recomondedVideoListing.setAdapter(subCategoryAdapter);

                    // Sets the list's height to the sum of its rows, so every recommendation shows
                    // inside the surrounding page without the list scrolling on its own.
                    ViewGroup.LayoutParams params = getLayoutParams(recomondedVideoListing, subCategoryAdapter);
                    recomondedVideoListing.setLayoutParams(params);
                    recomondedVideoListing.requestLayout();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }
        };
        // The video ID and device ID are sent as path segments: BASE_URL + FEED_MOBILE_DETAIL +
        // "/video/" + id + "/middle/" + deviceId.
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + NSConfig.getInstance().FEED_MOBILE_DETAIL + "/video/" + videoID + "/middle/" + sessionManagement.getDeviceId(), Post.class).videoDetailAPI(callback);
    }

    /**
     * Measures every row the adapter can produce and returns the list's own LayoutParams, with its
     * height set to the rows plus the dividers between them plus 10 px. For example, three 200 px
     * rows with a 2 px divider give 600 + 2 * 2 + 10 = 614. With no rows the result is 10 minus
     * one divider height.
     */
    private ViewGroup.LayoutParams getLayoutParams(ListView mListView, HoroScopeAdapter mListAdapter) {
        // Rows are measured no wider than the list's current width, and their height is
        // unconstrained, so each row reports its natural wrapped height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(mListView.getWidth(),
                View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            View view = mListAdapter.getView(i, null, mListView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight + (mListView.getDividerHeight() * (mListAdapter.getCount() - 1)) + 10;
        return params;
    }

    /**
     * Pull-to-refresh loader. It posts the request map to the listing endpoint on a background
     * thread, parses the JSON with Gson and rebuilds the main list on the UI thread. As an inner
     * class it writes the activity's articleList and listingResponse fields directly.
     */
    public class ArticleListingTask extends AsyncTask<Void, Void, List<CommonObjects>> {
        private Context mContext;
        private HashMap<String, String> mHashMap;

        public ArticleListingTask(Context context, HashMap<String, String> map) {
            this.mContext = context;
            this.mHashMap = map;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the list while the request is in flight. onPostExecute shows it again, or
            // keeps it hidden if no rows come back.
            listView.setVisibility(View.GONE);
        }

        @Override
        protected List<CommonObjects> doInBackground(Void... voids) {

            // Replaces articleList with a new empty list each run, so a failed or empty response
            // returns an empty list rather than the previous rows.
            if (articleList != null) {
                articleList.clear();
                articleList = null;
            }
            articleList = new ArrayList<CommonObjects>();

            CallHttp callHttp = new CallHttp();
            // A synchronous HTTP POST, which is why it runs in doInBackground rather than on the
            // UI thread.
            String responseJson = callHttp.httpPostRequest(NSConfig.getInstance().BASE_URL + "/nn-mob-video-horoscope-listing.php?", mHashMap);
            Gson gson = new Gson();
            try {
                // Malformed JSON is turned into a null response. Gson also returns null for a null
                // input string.
                listingResponse = gson.fromJson(responseJson, ArticleListingResponse.class);
            } catch (JsonSyntaxException e) {
                listingResponse = null;
            }

            // Keeps the empty list unless the response parsed and has at least one news item.
            if (listingResponse != null && listingResponse.getNews() != null && listingResponse.getNews().size() > 0) {
                articleList = listingResponse.getNews();
            }
            return articleList;
        }

        @Override
        protected void onPostExecute(List<CommonObjects> commonObjects) {
            super.onPostExecute(commonObjects);
            System.out.println("calllll===" + commonObjects);
            listView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // An empty result hides both the list and the swipe layout.
            if (commonObjects == null || commonObjects.size() == 0) {
                swipeRefreshLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                return;
            } else {
                // The shared listing is replaced only when new rows arrive, so the tap handler's
                // positions match the adapter built just below.
                recomondedVideoListingResponse = listingResponse;
                subCategoryAdapter = new HoroScopeAdapter(mContext, commonObjects);
                listView.setAdapter(subCategoryAdapter);
                swipeRefreshLayout.setRefreshing(false);
                listView.setSelection(0);
            }
        }
    }
}
