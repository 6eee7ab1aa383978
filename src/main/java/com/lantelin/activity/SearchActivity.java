/*
 * Shows keyword search results in three tabs (story, photo and video), loaded page by page through
 * Retrofit callbacks, and adds a bottom banner ad after a first page loads. The keyword comes from
 * the launching intent or the keyboard search action. It is combined with the selected tab into a
 * request path. servicoFirstPageAPI fills the list, and servicoNextPageAPI appends pages each time
 * PaginationScrollListener calls loadMoreItems. A new search, a tab change or a pull-to-refresh
 * first calls setValues to reset paging state and install a fresh adapter, then requests the first
 * page; isLoading, isLastPage and currentPage are shared between the scroll listener and both
 * callbacks.
 */
package com.lantelin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.SearchAdapter;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.SearchResponse;
import com.lantelin.customviews.CustomSwipyRefreshLayout;
import com.lantelin.customviews.DotProgressBar;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.listener.PaginationScrollListener;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the refresh listener so that a pull from the top of swipeRefreshLayout reruns the
 * current search in the current tab.
 */
public class SearchActivity extends AppCompatActivity implements CustomSwipyRefreshLayout.OnRefreshListener {

    private TextView titleTextView, noDataTxt;
    private EditText searchTxt;
    private FrameLayout bottomDFPUnit;
    private ImageView backButton;
    private Button articleButton, photoBtn, videoBtn;
    /**
     * Holds the current keyword. It is set from the intent and again by the keyboard search
     * action, and an empty value means no request is sent and a toast is shown instead.
     */
    private String searchContent = "";
    private RecyclerView serachListView;
    private DotProgressBar dotProgressBar;
    private CustomSwipyRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    /**
     * One of "story", "photo" or "video". It becomes a path segment of the request and chooses
     * which list of the response is read.
     */
    private String mCategoryType = "";
    SearchAdapter searchAdapter;

    /**
     * Read by PaginationScrollListener, which asks for more items only while isLoading and
     * isLastPage are both false.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Nothing in this class assigns TOTAL_PAGES after this, so it stays 0. It is the value the
     * page checks and setValues compare against.
     */
    private int TOTAL_PAGES = 0;
    private static final int PAGE_START = 0;
    private int currentPage = PAGE_START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        bottomDFPUnit = findViewById(R.id.bottomDFPUnit);
        searchTxt = findViewById(R.id.searchTxt);
        titleTextView = findViewById(R.id.titleTxt);
        noDataTxt = findViewById(R.id.noDataTxt);
        noDataTxt.setVisibility(View.GONE);
        swipeRefreshLayout = findViewById(R.id.swipe_view_list);
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swipeRefreshLayout.setOnRefreshListener(this);
        serachListView = findViewById(R.id.serachListView);
        articleButton = findViewById(R.id.articleBtn);
        backButton = findViewById(R.id.backButton);
        photoBtn = findViewById(R.id.photoBtn);
        videoBtn = findViewById(R.id.videoBtn);
        dotProgressBar = findViewById(R.id.progress_bar);
        dotProgressBar.setVisibility(View.GONE);

//      ------------- Set Page Header--------------------------------

        titleTextView.setText("Search");
//      ---------- Get Search Keyword From Previos Page -----------
        searchContent = getIntent().getStringExtra("SEARCH_CONTENT");
        searchTxt.setText(searchContent);
        articleButton.setTextColor(Color.YELLOW);
        photoBtn.setTextColor(Color.WHITE);
        videoBtn.setTextColor(Color.WHITE);
        mCategoryType = "story";
        // NSConfig.searchType is kept equal to mCategoryType on each tab change below.
        NSConfig.searchType = mCategoryType;

//      ---------- SearchAdapter --------------
        searchAdapter = new SearchAdapter(this,mCategoryType);
//       Api call
        if(!searchContent.equalsIgnoreCase(""))
            servicoFirstPageAPI();

        linearLayoutManager = new LinearLayoutManager( this,LinearLayoutManager.VERTICAL,false);
        serachListView.setLayoutManager(linearLayoutManager);
        serachListView.setItemAnimator(new DefaultItemAnimator());
        serachListView.setAdapter(searchAdapter);

        serachListView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so the scroll listener does not fire again
                // while this page is in flight. It is cleared when the page arrives, and by setValues.
                isLoading = true;
                currentPage += 1;
                servicoNextPageAPI();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
//      ------------------- UI Actions --------------------------------
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tab handler highlights its own button, sets the category, then calls setValues. The
        // category must be set first, since setValues builds the new adapter from mCategoryType.
        photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleButton.setTextColor(Color.WHITE);
                photoBtn.setTextColor(Color.YELLOW);
                videoBtn.setTextColor(Color.WHITE);
                mCategoryType = "photo";
                NSConfig.searchType = mCategoryType;
                setValues();
                if(!searchContent.equalsIgnoreCase(""))
                    servicoFirstPageAPI();
                else
                    Toast.makeText(SearchActivity.this, "input search content.", Toast.LENGTH_SHORT).show();

            }
        });

        videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleButton.setTextColor(Color.WHITE);
                photoBtn.setTextColor(Color.WHITE);
                videoBtn.setTextColor(Color.YELLOW);
                mCategoryType = "video";
                NSConfig.searchType = mCategoryType;
                setValues();
                if(!searchContent.equalsIgnoreCase(""))
                    servicoFirstPageAPI();
                else
                    Toast.makeText(SearchActivity.this, "input search content.", Toast.LENGTH_SHORT).show();
            }
        });

        articleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleButton.setTextColor(Color.YELLOW);
                photoBtn.setTextColor(Color.WHITE);
                videoBtn.setTextColor(Color.WHITE);
                mCategoryType = "story";
                NSConfig.searchType = mCategoryType;
                setValues();
                if(!searchContent.equalsIgnoreCase(""))
                    servicoFirstPageAPI();
                else
                    Toast.makeText(SearchActivity.this, "input search content.", Toast.LENGTH_SHORT).show();
            }
        });

        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed (true is returned); other editor actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The keyword is taken from the field only here, so text that was typed but
                    // not submitted is not used by tab changes or refresh.
                    searchContent = searchTxt.getText().toString();
                    setValues();
                    if(!searchContent.equalsIgnoreCase(""))
                        servicoFirstPageAPI();
                    else
                        Toast.makeText(SearchActivity.this, "input search content.", Toast.LENGTH_SHORT).show();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view named after whatever the search box holds at resume time.
        NSConfig.setGAScreenView(this,searchTxt.getText().toString());
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only TOP can arrive here in practice, since onCreate sets that as the layout's only
        // direction.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            setValues();
            if(!searchContent.equalsIgnoreCase(""))
                servicoFirstPageAPI();
            else
                Toast.makeText(this, "input search content.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the paging flags and sets currentPage to TOTAL_PAGES, which is 0, so the next request
     * asks for page 0. The old adapter and its items are replaced by a fresh one. Callbacks read
     * the searchAdapter field when they are delivered, so a page arriving after this call is added
     * to the new adapter.
     */
    private void setValues(){
        isLoading = false;
        isLastPage = false;
        currentPage = TOTAL_PAGES;
        searchAdapter = new SearchAdapter(SearchActivity.this,mCategoryType);
        serachListView.setLayoutManager(linearLayoutManager);
        serachListView.setItemAnimator(new DefaultItemAnimator());
        serachListView.setAdapter(searchAdapter);
    }
    private void servicoFirstPageAPI() {
        dotProgressBar.setVisibility(View.VISIBLE);
        // The list stays hidden until a first page succeeds with a response or the request fails.
        serachListView.setVisibility(View.GONE);
        // Example: with type "photo", keyword "rain" and page 0, the path is
        // FEED_MOBILE_SEARCH_LIST followed by "photo/rain/0", and it is appended to BASE_URL at
        // the call below.
        final String servicoAPI = NSConfig.getInstance().FEED_MOBILE_SEARCH_LIST + mCategoryType + "/" + searchContent + "/" + currentPage;
        CallbackV1<SearchResponse> callback = new CallbackV1<SearchResponse>(SearchActivity.this, R.string.aguarde, true) {

            @Override
            public void success(SearchResponse resposta, Response response) {
                super.success(resposta, response);
                swipeRefreshLayout.setRefreshing(false);
                // Results are used only when the base class validation returns Errors.NENHUM;
                // otherwise nothing below runs and the progress bar is left as it is.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(SearchActivity.this, resposta)) {
                    if (resposta != null) {
                        dotProgressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        serachListView.setVisibility(View.VISIBLE);
                        // The top placement's unit and height go into static NSConfig fields; this
                        // class does not read them back.
                        NSConfig.ARTICLE_LISTING_UNIT = resposta.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdUnit();
                        NSConfig.ADSIZE1 = resposta.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdHeight();
                        // Only the list that matches the current tab is read. If that list is null
                        // or empty, nothing is added, no footer appears and isLastPage is
                        // unchanged.
                        if (mCategoryType.equalsIgnoreCase("photo") && resposta.getGallery() != null && resposta.getGallery().size() > 0) {
                            searchAdapter.addAll(resposta.getGallery());
                            // With currentPage and TOTAL_PAGES both 0 after a reset, 0 <= 0 holds,
                            // so a loading footer follows the first page and scrolling can request
                            // page 1.
                            if (currentPage <= TOTAL_PAGES)
                                searchAdapter.addLoadingFooter();
                            else
                                isLastPage = true;
                            swipeRefreshLayout.setRefreshing(false);
                        } else if (mCategoryType.equalsIgnoreCase("video") && resposta.getVideos() != null && resposta.getVideos().size() > 0) {
                            searchAdapter.addAll(resposta.getVideos());
                            if (currentPage <= TOTAL_PAGES)
                                searchAdapter.addLoadingFooter();
                            else
                                isLastPage = true;
                            swipeRefreshLayout.setRefreshing(false);
                        } else if (mCategoryType.equalsIgnoreCase("story") && resposta.getNews() != null && resposta.getNews().size() > 0) {
                            searchAdapter.addAll(resposta.getNews());
                            if (currentPage <= TOTAL_PAGES)
                                searchAdapter.addLoadingFooter();
                            else
                                isLastPage = true;
                            swipeRefreshLayout.setRefreshing(false);
                        }
//                    for banner ad
                        int adHeight = resposta.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdHeight();
                        NSConfig.ARTICLE_LISTING_UNIT_BOTTOM = resposta.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdUnit();
                        try {
                            final PublisherAdView publisherAdView = new PublisherAdView(SearchActivity.this);
                            publisherAdView.setAdUnitId(NSConfig.ARTICLE_LISTING_UNIT_BOTTOM);
                            // The ad sizes come from NSConfig.calculateAdsize, applied to the
                            // placement height that the response supplies.
                            publisherAdView.setAdSizes(NSConfig.calculateAdsize(adHeight));

                            // A new ad view is added to bottomDFPUnit on each first-page success;
                            // earlier views are not removed here.
                            bottomDFPUnit.addView(publisherAdView);

                            PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder()
                                    .build();
                            publisherAdView.loadAd(publisherAdRequest);
                        } catch (NullPointerException e) {
                            Log.d("Search Listing Admob", e.getMessage());
                        }
                    } else {
                        // A valid but null response hides both the progress bar and the whole
                        // refresh layout, which the next success makes visible again.
                        dotProgressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the callback base class handles reporting; the progress bar and
                // the refresh spinner stop and the list shows again.
                super.failure(error);
                dotProgressBar.setVisibility(View.GONE);
                serachListView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                Log.d("Error Resposta", error.toString());
            }
        };
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + servicoAPI, Post.class).searchListingAPI(callback);
    }

    /**
     * Called only from loadMoreItems, after currentPage has been incremented. Unlike the first
     * page, it shows no progress bar and leaves the list visible.
     */
    private void servicoNextPageAPI() {

        swipeRefreshLayout.setRefreshing(false);
        final String servicoAPI = NSConfig.getInstance().FEED_MOBILE_SEARCH_LIST + mCategoryType + "/" + searchContent + "/" + currentPage;
        // Writes the full request path to standard output for each page that is requested.
        System.out.println("------" + servicoAPI);
        CallbackV1<SearchResponse> callback = new CallbackV1<SearchResponse>(SearchActivity.this, R.string.aguarde, true) {

            @Override
            public void success(SearchResponse resposta, Response response) {
                super.success(resposta, response);
                swipeRefreshLayout.setRefreshing(false);
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(SearchActivity.this, resposta)) {
                    // isLoading is cleared only after a valid response. If validation fails, or
                    // the request fails below, it stays true and the scroll listener requests no
                    // further page until setValues runs.
                    isLoading = false;

                    if (mCategoryType.equalsIgnoreCase("photo") && resposta.getGallery() != null && resposta.getGallery().size() > 0) {
                        searchAdapter.addAll(resposta.getGallery());
                        // A footer is added on every page except the one whose number equals
                        // TOTAL_PAGES. After loadMoreItems increments currentPage to 1, 2 and so
                        // on, only an exact match sets isLastPage; otherwise an empty page does.
                        if (currentPage != TOTAL_PAGES)
                            searchAdapter.addLoadingFooter();
                        else
                            isLastPage = true;
                    } else if (mCategoryType.equalsIgnoreCase("video") && resposta.getVideos() != null && resposta.getVideos().size() > 0) {
                        searchAdapter.addAll(resposta.getVideos());
                        // Same footer rule as the photo branch above.
                        if (currentPage != TOTAL_PAGES)
                            searchAdapter.addLoadingFooter();
                        else
                            isLastPage = true;
                    } else if (mCategoryType.equalsIgnoreCase("story") && resposta.getNews() != null && resposta.getNews().size() > 0) {
                        searchAdapter.addAll(resposta.getNews());
                        if (currentPage != TOTAL_PAGES) searchAdapter.addLoadingFooter();
                        else isLastPage = true;
                    } else {
                        // The results have ended: no more pages, and adding none drops the footer.
                        isLastPage = true;
                        searchAdapter.addAll(new ArrayList<CommonObjects>());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure is left to the base callback; currentPage keeps its incremented value,
                // so that page number is not requested again by this path.
                super.failure(error);
            }
        };
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + servicoAPI, Post.class).searchListingAPI(callback);
    }

}
