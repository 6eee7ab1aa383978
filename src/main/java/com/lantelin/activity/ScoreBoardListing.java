/*
 * Shows a contest's score list under a title and banner image taken from the launching Intent's
 * TITLE and BANNER extras, with a banner ad loaded into bottomDFPUnit. When the network is
 * available, scores are fetched from a URL built from the stored quiz contest id and user id,
 * through CallbackV1 and ServiceAdapterV1. Only a response that validarResponseV1ComAlertas
 * reports as Errors.NENHUM hides the progress bar and fills the ListView through
 * ScoreBoardAdapter. The progress bar is shown in onCreate and hidden only on that success path.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.ScoreBoardAdapter;
import com.lantelin.cdnmodel.ScoreBoardResponse;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.CheckConnection;
import com.lantelin.utility.SessionManagement;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ScoreBoardListing extends AppCompatActivity {

    Typeface fontRegular;
    SessionManagement sessionManagement;
    ProgressBar progress;
    ListView simpleList;
    private FrameLayout bottomDFPUnit;
    private ImageView backButton;
    private ImageView bannerIMG;
    private String bannerUrl = "";
    private String title = "";
    TextView headerTextView, nameTextView, pointTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_board_list);
        simpleList = findViewById(R.id.listView);
        progress = findViewById(R.id.progress);
        bannerIMG = findViewById(R.id.bannerIMG);
        headerTextView = findViewById(R.id.headerTextView);
        nameTextView = findViewById(R.id.nameTextView);
        pointTextView = findViewById(R.id.pointTextView);
        bottomDFPUnit = findViewById(R.id.bottomDFPUnit);
        backButton = findViewById(R.id.backButton);
        // The ad view is built in code, given its unit id and BANNER size, and attached to the
        // container before loadAd is called.
        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdUnitId(getResources().getString(R.string.Home_5_50));
        adView.setAdSizes(AdSize.BANNER);
        bottomDFPUnit.addView(adView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
        sessionManagement = new SessionManagement(this);
        // Loads the nnFontBold asset; both the name and point headings use it.
        fontRegular = Typeface.createFromAsset(getResources().getAssets(), NSConfig.getInstance().nnFontBold);
        nameTextView.setTypeface(fontRegular);
        pointTextView.setTypeface(fontRegular);
        progress.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        bannerUrl = intent.getStringExtra("BANNER");
        title = intent.getStringExtra("TITLE");
        headerTextView.setText(title);
        Glide.with(this).load(bannerUrl).into(bannerIMG);
        // Offline, only a toast is shown: no fetch starts and the progress bar stays visible.
        if (CheckConnection.isNetworkAvailable(this)) {
            servicoFetchContastAPI();
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void servicoFetchContastAPI() {

        // For contest id 12 and user id 7 this gives BASE_URL + "/mobile-feed/contest-score/12/7".
        String url = NSConfig.getInstance().BASE_URL + "/mobile-feed/contest-score/" + sessionManagement.getQuizContestID(this) + "/" + SessionManagement.getUserId(this);
        System.out.println("====" + url);
        CallbackV1<ScoreBoardResponse> callback = new CallbackV1<ScoreBoardResponse>(this, R.string.aguarde, true) {

            @Override
            public void success(ScoreBoardResponse body, Response response) {
                super.success(body, response);
                // verifica se um erro do servidor ocorreu
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(ScoreBoardListing.this, body)) {

                    progress.setVisibility(View.GONE);
                    // Null is checked before getUsersScrores is called; a null body or an empty
                    // list shows "no data!" instead of binding an adapter.
                    if (body != null && body.getUsersScrores().size() > 0) {
                        simpleList.setVisibility(View.VISIBLE);
                        // The adapter gets the application context rather than the activity.
                        ScoreBoardAdapter adapter = new ScoreBoardAdapter(getApplicationContext(), body.getUsersScrores());
                        simpleList.setAdapter(adapter);
                    } else {
                        Toast.makeText(ScoreBoardListing.this, "no data!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);

            }
        };
        // The request goes through the Post interface's getScoreAPI, and the callback above
        // handles the reply.
        ServiceAdapterV1.call(url, Post.class).getScoreAPI(callback);

    }
}
