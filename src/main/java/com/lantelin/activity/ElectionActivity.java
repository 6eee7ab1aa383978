/*
 * Lists articles for one state id in a paged RecyclerView, with pull-to-refresh at the top and a
 * tap-to-retry layout for lost connections. The title, subtitle and state id come from intent
 * extras. Each page is fetched from a URL made of the feed listing path, the state id and a
 * zero-based page index taken from currentPage. The first page replaces the adapter contents, and
 * later pages are appended when the scroll listener asks for more. currentPage, isLoading and
 * isLastPage are shared by the scroll listener, the refresh handler and both callbacks, and decide
 * whether another page is requested and whether a loading footer is shown.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.adapter.ArticleListingAdapter;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.customviews.CustomSwipyRefreshLayout;
import com.lantelin.customviews.DotProgressBar;
import com.lantelin.customviews.RecyclerItemClickListener;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.listener.PaginationScrollListener;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ElectionActivity extends AppCompatActivity implements CustomSwipyRefreshLayout.OnRefreshListener, View.OnClickListener {
    private CustomSwipyRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    ArticleListingAdapter subCategoryAdapter;
    private RecyclerView recyclerView;
    FrameLayout connectionlostLayout;
    private LinearLayout noNetworkConnection;
    DotProgressBar dotProgressBar;
    private ImageView backButton;
    private TextView titleTextView;
    private String stateID = "";
    /**
     * Pages are counted from 1 here, but the URL sends currentPage - PAGE_START, so page 1 is
     * requested as index 0.
     */
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Starts at 1 and is not assigned anywhere else in this class, so every page check below
     * compares against 1.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Raised by one for each scroll load and reset to PAGE_START by a pull to refresh.
     */
    private int currentPage = PAGE_START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_election);
        backButton = findViewById(R.id.backButton);
        titleTextView = findViewById(R.id.titleTextView);
        swipeRefreshLayout = findViewById(R.id.swipe_view_list);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);

        dotProgressBar = findViewById(R.id.progress_bar);
        noNetworkConnection = findViewById(R.id.layoutnointernet);
        connectionlostLayout = findViewById(R.id.connectionlostLayout);
        noNetworkConnection.setOnClickListener(this);
        dotProgressBar.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);

        Intent i = getIntent();

        String menu = i.getStringExtra("Title");
        String subMenu = i.getStringExtra("SubTitle");
        stateID = i.getStringExtra("StateID");

        System.out.println("====" + stateID);

        // Shown as "subtitle-title"; a missing extra appears as the text "null".
        titleTextView.setText(subMenu + "-" + menu);

        // The parameters are built but never reach the request: articleListingAPI is called with
        // only the callback, and the state id and page go in the listing path. The same applies to
        // every map built below.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("category_id", stateID);
        mHashMap.put("subcategory_id", "0");
        mHashMap.put("page_no", "" + currentPage);
        mHashMap.put("nn_auth", NSConfig.getInstance().auth);
        servicoFirstPageAPI(mHashMap);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        subCategoryAdapter = new ArticleListingAdapter(this);
        recyclerView.setAdapter(subCategoryAdapter);

        // The overrides below give the listener this activity's paging state: the total page
        // count, whether the last page was reached and whether a load is running.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request and cleared only when a non-empty page
                // arrives, or by a refresh. After an empty page or a failure, no further loads are
                // triggered.
                isLoading = true;
                // The page number is raised before the request, so the URL asks for the new page:
                // going from 1 to 2 requests index 1.
                currentPage += 1;
                HashMap<String, String> mHashMap = new HashMap<>();
                mHashMap.put("category_id", stateID);
                mHashMap.put("nn_auth", NSConfig.getInstance().auth);
                mHashMap.put("page_no", "" + currentPage);
                servicoNextPageAPI(mHashMap);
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

    }

    @Override
    public void onResume() {
        super.onResume();
        NSConfig.setGAScreenView(ElectionActivity.this, "ElectionActivity");
    }

    @Override
    public void onClick(View v) {
        // The retry tap reloads with the current page number, which is not reset to PAGE_START.
        if (v.getId() == R.id.layoutnointernet) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("category_id", stateID);
            mHashMap.put("subcategory_id", "0");
            mHashMap.put("page_no", "" + currentPage);
            mHashMap.put("nn_auth", NSConfig.getInstance().auth);
            servicoFirstPageAPI(mHashMap);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("category_id", stateID);
            mHashMap.put("subcategory_id", "0");
            // A pull to refresh starts again from PAGE_START; the first page replaces the list.
            currentPage = PAGE_START;
            isLoading = false;
            mHashMap.put("page_no", "" + currentPage);
            mHashMap.put("nn_auth", NSConfig.getInstance().auth);
            servicoFirstPageAPI(mHashMap);
        }
    }


    /**
     * Hides the list and shows the dot progress bar until a response arrives.
     */
    private void servicoFirstPageAPI(HashMap<String, String> mHashMap) {

        dotProgressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(ElectionActivity.this, R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse responseV1, Response response) {

                super.success(responseV1, response);
                // Stops the refresh spinner whatever the response holds.
                swipeRefreshLayout.setRefreshing(false);

                if (Errors.NENHUM == super.validarResponseV1ComAlertas(ElectionActivity.this, responseV1)) {

                    // A null response after validation hides the list and shows the
                    // connection-lost layout.
                    if (responseV1 != null) {
                        if (responseV1.getNews() != null && responseV1.getNews().size() > 0) {

                            dotProgressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            connectionlostLayout.setVisibility(View.GONE);
                            // Clearing before adding makes the first page replace whatever was
                            // listed, including the results of earlier scroll loads.
                            subCategoryAdapter.clear();
                            subCategoryAdapter.addAll(responseV1.getNews());
                            // On the first load currentPage is 1 and TOTAL_PAGES is 1, so 1 <= 1
                            // adds the loading footer and isLastPage stays false.
                            if (currentPage <= TOTAL_PAGES) subCategoryAdapter.addLoadingFooter();
                            else isLastPage = true;
                        }
                    } else {
                        dotProgressBar.setVisibility(View.GONE);
                        connectionlostLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);
                // The progress bar and the refresh spinner stop and the list shows again.
                dotProgressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                Log.d("Error Resposta", retrofitError.toString());
            }
        };
        // For page 1 this becomes BASE_URL + FEED_MOBILE_LISTING + "/" + stateID + "/0". The state
        // id and page are sent in the path, not as query values.
        Post restService = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + NSConfig.getInstance().FEED_MOBILE_LISTING + "/" + stateID + "/" + (currentPage - PAGE_START), Post.class);
        restService.articleListingAPI(callback);
    }

    private void servicoNextPageAPI(HashMap<String, String> mHashMap) {

        // Stops any refresh spinner before a scroll load starts.
        swipeRefreshLayout.setRefreshing(false);
        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(ElectionActivity.this, R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse responseV1, Response response) {

                super.success(responseV1, response);
                swipeRefreshLayout.setRefreshing(false);

                if (Errors.NENHUM == super.validarResponseV1ComAlertas(ElectionActivity.this, responseV1)) {

                    if (responseV1 != null) {

                        if (responseV1.getNews() != null && responseV1.getNews().size() > 0) {

                            // The footer is removed before the new items are appended, then added
                            // again below, so it always stays last in the list.
                            subCategoryAdapter.removeLoadingFooter();
                            isLoading = false;
                            subCategoryAdapter.addAll(responseV1.getNews());
                            // For any later page currentPage is at least 2 and TOTAL_PAGES is 1,
                            // so the footer is added back and isLastPage is not set here.
                            if (currentPage != TOTAL_PAGES){

                                subCategoryAdapter.addLoadingFooter();
                            } else isLastPage = true;
                        } else {
                            // With no new articles, the footer is removed so the list ends at its
                            // last article.
                            subCategoryAdapter.removeLoadingFooter();
                        }

                    }

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);
                Log.d("Error Resposta", retrofitError.toString());
            }
        };
        Post restService = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + NSConfig.getInstance().FEED_MOBILE_LISTING + "/" + stateID + "/" + (currentPage - PAGE_START), Post.class);
        restService.articleListingAPI(callback);
    }




}
