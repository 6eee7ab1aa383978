/*
 * Shows a board result page fetched from the server. onCreate shows a loading text, places a
 * banner ad in the top frame, and starts the request. When a response validates to Errors.NENHUM,
 * the loading text is hidden and the page title is shown. If the listing is non-empty, the
 * expandable list also gets an adapter built from the listing and the blink image URL. On failure
 * this class only logs the error, and onResume reports a screen view.
 */
package com.lantelin.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.BoardResultAdapter;
import com.lantelin.cdnmodel.BoardListingData;
import com.lantelin.cdnmodel.BoardResultPageResponse;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BoardResultActivity extends AppCompatActivity {

    private ImageView backButton;
    private ExpandableListView boardList;
    private List<BoardListingData> boardListingDatas;
    private FrameLayout midAdsFrame;
    private String title = "";
    private TextView titleTxtView, resultLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.board_result_page);

        backButton = findViewById(R.id.backButton);
        boardList = findViewById(R.id.boardList);
        midAdsFrame = findViewById(R.id.adViewFrameTop);
        titleTxtView = findViewById(R.id.titleTxtView);
        resultLoad = findViewById(R.id.resultLoad);

        // Stays visible until a validated response arrives; a rejected response or a failure
        // leaves it shown.
        resultLoad.setVisibility(View.VISIBLE);

        showAdUnit(midAdsFrame, getResources().getString(R.string.Article_1_50));

        servicoBoardPageAPI();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        NSConfig.setGAScreenView(BoardResultActivity.this, "BoardResultActivity");
    }

    /**
     * Creates a banner-size ad view for the given unit id, adds it to the frame, and loads a plain
     * request; each call adds one more view to that frame.
     */
    private void showAdUnit(FrameLayout adUnitlayoutview, String adUnitID) {
        PublisherAdView adView = new PublisherAdView(this);
        adView.setAdUnitId(adUnitID);
        adView.setAdSizes(AdSize.BANNER);
        adUnitlayoutview.addView(adView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    private void servicoBoardPageAPI() {
        // Both overrides call the CallbackV1 implementations first, then apply this screen's own
        // handling.
        CallbackV1<BoardResultPageResponse> callback = new CallbackV1<BoardResultPageResponse>(this, R.string.aguarde, true) {
            @Override
            public void success(BoardResultPageResponse response, Response responseHTTP) {
                super.success(response, responseHTTP);
                Errors erro = super.validarResponseV1ComAlertas(BoardResultActivity.this, response);
                // Any error other than NENHUM leaves the title and list untouched;
                // validarResponseV1ComAlertas is given this activity for its alerts.
                if (Errors.NENHUM == erro) {
                    resultLoad.setVisibility(View.GONE);
                    title = response.getPageTitle();
                    titleTxtView.setText(title);
                    boardListingDatas = response.getBoardlisting();
                    // A null or empty listing leaves the list without an adapter, so only the
                    // title is shown.
                    if (boardListingDatas != null && boardListingDatas.size() > 0) {
                        BoardResultAdapter boardResultAdapter = new BoardResultAdapter(BoardResultActivity.this, response.getBlinkImgUrl(), boardListingDatas);
                        boardList.setAdapter(boardResultAdapter);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                Log.d("Error Resposta", error.toString());
            }
        };

        // A service is built for each request from the configured base URL; the call is
        // asynchronous, and its result reaches the callback above.
        Post service = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL,
                Post.class);
        service.boardResultPageAPI(callback);
    }
}
