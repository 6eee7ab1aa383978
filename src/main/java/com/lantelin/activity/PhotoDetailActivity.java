/*
 * onCreate binds the views, sets the header font and text, gives the list a vertical layout, then
 * requests the album through servicoPhotoDetailAPI. The callback attaches the photo adapter and,
 * when the reply has ad units, adds a bottom banner to the footer frame. Nothing is listed when
 * the reply fails validation or has no album. onResume reports a screen view each time the screen
 * comes back to the foreground.
 */
package com.lantelin.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.PhotoDetailNewAdapter;
import com.lantelin.cdnmodel.AdplacementTop;
import com.lantelin.cdnmodel.AlbumResponse;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;

import retrofit.client.Response;

/**
 * One photo album (extras ALBUMID and TITLE; TITLE is "" from notifications and breaking news, and
 * the header then says "Photo Gallery"). The album's photos are listed with PhotoDetailNewAdapter,
 * whose photo tap opens them full screen in PhotoFullPopupWindow at the tapped photo.
 */
public class PhotoDetailActivity extends AppCompatActivity {

    ImageView backBtn;
    TextView headerTxt;
    RecyclerView recyclerView;
    FrameLayout footerDFPUnit;
    SessionManagement sessionManagement;
    /**
     * Read once from the ALBUMID extra and used only to build the detail path.
     */
    String albumID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        backBtn = findViewById(R.id.backBtn);
        headerTxt = findViewById(R.id.headerTxt);
        recyclerView = findViewById(R.id.recyclerView);
        footerDFPUnit = findViewById(R.id.footerDFPUnit);
        sessionManagement = new SessionManagement(this);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        albumID = getIntent().getStringExtra("ALBUMID");
        String title = getIntent().getStringExtra("TITLE");
        headerTxt.setTypeface(Typeface.createFromAsset(getAssets(), NSConfig.getInstance().nnFontBold));
        // A null or empty TITLE shows the photo_detail_title string; any other title is shown as
        // given.
        headerTxt.setText(title == null || title.equals("") ? getString(R.string.photo_detail_title) : title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        servicoPhotoDetailAPI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NSConfig.setGAScreenView(this, "Photo-Detail-Page");
    }

    /**
     * Fetches the album from FEED_MOBILE_DETAIL/photo/{albumID}/middle/{deviceId}, the form of the
     * video detail path, and lists its photos.
     */
    private void servicoPhotoDetailAPI() {
        // api is only the path. For album "123" it is FEED_MOBILE_DETAIL + "/photo/123/middle/" +
        // the device id, and BASE_URL is put in front of it when the call is made.
        String api = NSConfig.getInstance().FEED_MOBILE_DETAIL + "/photo/" + albumID + "/middle/" + sessionManagement.getDeviceId();
        CallbackV1<AlbumResponse> callback = new CallbackV1<AlbumResponse>(this, R.string.aguarde, true) {
            @Override
            public void success(AlbumResponse albumResponse, Response response) {
                super.success(albumResponse, response);
                // validarResponseV1ComAlertas shows its own alerts. The list is filled only when
                // it reports no error and the reply carries the album.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(PhotoDetailActivity.this, albumResponse)
                        && albumResponse != null && albumResponse.getAlbumNews() != null) {
                    // The analytics event is sent only when the album names a CMS user.
                    if (albumResponse.getAlbumNews().getCms_user() != null)
                        NSConfig.setGAEvent(PhotoDetailActivity.this, albumResponse.getAlbumNews().getCms_user());
                    recyclerView.setAdapter(new PhotoDetailNewAdapter(PhotoDetailActivity.this, albumResponse.getAlbumNews().getImages()));
                    if (albumResponse.getCommonAdunits() != null) {
                        // The bottom placement supplies the ad unit id and height, and
                        // calculateAdsize turns that height into the banner's size.
                        AdplacementTop bottom = albumResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom();
                        PublisherAdView bannerView = new PublisherAdView(PhotoDetailActivity.this);
                        bannerView.setAdUnitId(bottom.getAdUnit());
                        bannerView.setAdSizes(NSConfig.calculateAdsize(bottom.getAdHeight()));
                        // The banner is attached to the footer frame first, then its ad request is
                        // sent.
                        footerDFPUnit.addView(bannerView);
                        bannerView.loadAd(new PublisherAdRequest.Builder().build());
                    }
                }
            }
        };
        // The endpoint is the base URL plus the album path, so photoDetailAPI is called against
        // the full album address.
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + api, Post.class).photoDetailAPI(callback);
    }
}
