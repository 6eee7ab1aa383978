/*
 * Lists breaking news items fetched from the server and opens a tapped item in a screen chosen by
 * its story type. onCreate sets up a vertical RecyclerView, loads the top and footer banner ads,
 * starts the request, and attaches an item touch listener. A successful response fills
 * breakingNewsesList, which the listener reads by position. A null or empty result hides the list
 * and shows the connection-lost frame, and tapping the no-network layout sends the request again.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.BreakingNewsAdapter;
import com.lantelin.cdnmodel.BreakingNewsResponse;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.customviews.RecyclerItemClickListener;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BreakingNewsActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private LinearLayout noNetworkConnection;
    /**
     * Null until the first validated response; each later validated response replaces it, even
     * with an empty or null list.
     */
    protected List<CommonObjects> breakingNewsesList;
    private RecyclerView mListView;
    private FrameLayout connectionlostLayout, footerDFPUnit, topDFPUnit;
    SessionManagement sm;
    private BreakingNewsAdapter breakingNewsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breaking_news);
        mListView = findViewById(R.id.listViewBreakingNews);
        backButton = findViewById(R.id.backButton);
        noNetworkConnection = findViewById(R.id.layoutnointernet);
        connectionlostLayout = findViewById(R.id.connectionlostLayoutF);
        footerDFPUnit = findViewById(R.id.footerDFPUnit);
        topDFPUnit = findViewById(R.id.topDFPUnit);
        sm = new SessionManagement(BreakingNewsActivity.this);
        noNetworkConnection.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(mLayoutManager);

        // Top and footer banners use separate ad unit strings, and each gets its own view and
        // request.
        PublisherAdView adView = new PublisherAdView(BreakingNewsActivity.this);
        adView.setAdUnitId(getResources().getString(R.string.Breaking_Listing_1_50));
        adView.setAdSizes(AdSize.BANNER);
        topDFPUnit.addView(adView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        PublisherAdView footer = new PublisherAdView(BreakingNewsActivity.this);
        footer.setAdUnitId(getResources().getString(R.string.Breaking_Listing_3_50));
        footer.setAdSizes(AdSize.BANNER);
        footerDFPUnit.addView(footer);
        PublisherAdRequest footerReq = new PublisherAdRequest.Builder()
                .build();
        footer.loadAd(footerReq);

        servicoBreakingNewsAPI();
        mListView.addOnItemTouchListener(new RecyclerItemClickListener(BreakingNewsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item tapped is looked up by adapter position in the latest list, and its
                // story id is the value passed on by most branches below.
                String mVideoID = breakingNewsesList.get(position).getStoryId();
                String dailymotionVodId = breakingNewsesList.get(position).getDailymotion_vod_id();
                // Types 2 and 3 are video stories. If the Dailymotion setting reads true and the
                // Dailymotion id is non-empty, that id goes to LiveTVActivity. Otherwise the story
                // id goes to VideoViewActivity as PATH. For example, type 3 with the setting false
                // opens VideoViewActivity.
                if ((breakingNewsesList.get(position).getStoryType().equalsIgnoreCase("2")) || breakingNewsesList.get(position).getStoryType().equalsIgnoreCase("3")) {
                    // The session setting is stored as a string and compared with "true" ignoring
                    // case.
                    String isDailyMotion = sm.getDMPlayer();

                    if (isDailyMotion.equalsIgnoreCase("true") && (dailymotionVodId != null) && (!dailymotionVodId.equalsIgnoreCase(""))) {
                        Intent intent = new Intent(BreakingNewsActivity.this, LiveTVActivity.class);
                        intent.putExtra("CHANNEL_URL", dailymotionVodId);
                        intent.putExtra("CHANNEL_NAME", "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BreakingNewsActivity.this, VideoViewActivity.class);
                        intent.putExtra("PATH", mVideoID);
                        intent.putExtra("CHANNEL_NAME", "");
                        startActivity(intent);
                    }

                } else if (breakingNewsesList.get(position).getStoryType().equalsIgnoreCase("4")) {
                    Intent intent = new Intent(BreakingNewsActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("VideoID", mVideoID);
                    intent.putExtra("VideoImage", "");
                    startActivity(intent);
                } else if (breakingNewsesList.get(position).getStoryType().equalsIgnoreCase("5")) {
                    Intent intent = new Intent(BreakingNewsActivity.this, PhotoDetailActivity.class);
                    intent.putExtra("ALBUMID", mVideoID);
                    intent.putExtra("TITLE", "");
                    startActivity(intent);
                } else if (breakingNewsesList.get(position).getStoryType().equalsIgnoreCase("1")) {
                    // For articles the story URL, not the story id, is sent as STORY_ID, marked
                    // with FROM_NOTIFY "Notify".
                    String mStoryUrl = breakingNewsesList.get(position).getStoryUrl();
                    Intent intent = new Intent(BreakingNewsActivity.this, HomePageArticleDetailActivity.class);
                    intent.putExtra("STORY_ID", mStoryUrl);
                    intent.putExtra("FROM_NOTIFY", "Notify");
                    startActivity(intent);
                } else {
                    // Any other type needs a non-empty story id. Then only type 0 opens the
                    // article screen, the same way type 1 does; every other type does nothing.
                    if ((mVideoID != null) && (!mVideoID.equalsIgnoreCase(""))) {
                        if (breakingNewsesList.get(position).getStoryType().equalsIgnoreCase("0")) {
                            Intent intent = new Intent(BreakingNewsActivity.this, HomePageArticleDetailActivity.class);
                            intent.putExtra("STORY_ID", breakingNewsesList.get(position).getStoryUrl());
                            intent.putExtra("FROM_NOTIFY", "Notify");
                            startActivity(intent);
                        }
                    }
                }
            }
        }));

        backButton.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the no-network layout is registered with this listener, and a tap on it repeats the
        // request.
        int id = v.getId();
        if (id == R.id.layoutnointernet) {
            servicoBreakingNewsAPI();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NSConfig.setGAScreenView(BreakingNewsActivity.this, "Breaking News");
    }

    private void servicoBreakingNewsAPI() {
        // As in the other screens, each override runs the CallbackV1 handling first.
        CallbackV1<BreakingNewsResponse> callback = new CallbackV1<BreakingNewsResponse>(this, R.string.aguarde, true) {
            @Override
            public void success(BreakingNewsResponse response, Response responseHTTP) {
                super.success(response, responseHTTP);
                Errors erro = super.validarResponseV1ComAlertas(BreakingNewsActivity.this, response);
                if (Errors.NENHUM == erro) {
                    breakingNewsesList = response.getBreakingNews();
                    // The adapter gets response.getBreakingNews() from the same response that
                    // filled the field, so the positions it shows match the list the tap listener
                    // reads.
                    if (breakingNewsesList != null && breakingNewsesList.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        connectionlostLayout.setVisibility(View.GONE);
                        breakingNewsAdapter = new BreakingNewsAdapter(BreakingNewsActivity.this, response.getBreakingNews());
                        mListView.setAdapter(breakingNewsAdapter);
                    } else {
                        // With nothing to show, the list is hidden and the connection-lost frame
                        // is shown in its place.
                        mListView.setVisibility(View.GONE);
                        connectionlostLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure, only CallbackV1's own handling runs; the list and frames keep their
                // current visibility.
                super.failure(error);
            }
        };

        Post service = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class);
        service.breakingNewsAPI(callback);
    }
}
