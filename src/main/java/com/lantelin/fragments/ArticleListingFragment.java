/*
 * Lists the articles of one category in a paged RecyclerView, with pull-to-refresh from the top
 * and an ad at the bottom. The category id arrives in the arguments under "id". onCreateView
 * builds the adapter, wires the views in initViews and, if the network is available, requests page
 * 0 through servicoFirstPageAPI. Scrolling drives PaginationScrollListener, whose loadMoreItems
 * advances currentPage and calls servicoNextPageAPI. The fields currentPage, isLoading, isLastPage
 * and TOTAL_PAGES are the state the listener shares with both request callbacks. Pull-to-refresh
 * and a tap on the no-internet layout both restart from page 0.
 */
package com.lantelin.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.ArticleListingAdapter;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.customviews.CustomSwipyRefreshLayout;
import com.lantelin.customviews.DotProgressBar;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.listener.PaginationScrollListener;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.CheckConnection;
import com.lantelin.utility.SessionManagement;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleListingFragment extends Fragment implements CustomSwipyRefreshLayout.OnRefreshListener, View.OnClickListener {


    ArticleListingAdapter subCategoryAdapter;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private CustomSwipyRefreshLayout swipeRefreshLayout;
    private FrameLayout footerDFPUnit;
    private String cateId = "";
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Only read in this class, never assigned, so it stays 0; the footer decisions in both success
     * callbacks compare currentPage against it.
     */
    private int TOTAL_PAGES = 0;
    /**
     * Starting from PAGE_START, which is declared below, is allowed because static fields are
     * initialised before any instance exists.
     */
    private int currentPage = PAGE_START;
    private LinearLayout noNetworkConnection;
    private static final int PAGE_START = 0;
    DotProgressBar dotProgressBar;
    FrameLayout connectionlostLayout;
    SessionManagement sessionManagement;

    public static ArticleListingFragment newInstance(String cateId) {
        ArticleListingFragment fragment = new ArticleListingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", cateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ArticleListingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_listing, container, false);
        sessionManagement = new SessionManagement(getActivity());
        subCategoryAdapter = new ArticleListingAdapter(getActivity());
        // No default is given, so a fragment created without the "id" argument gets null here, and
        // string concatenation then puts "null" into the request path.
        cateId = getArguments().getString("id");

        initViews(view);
        // With no network only a toast is shown; nothing is requested until a pull-to-refresh or a
        // tap on the no-internet layout.
        if (CheckConnection.isNetworkAvailable(getActivity())) {
            servicoFirstPageAPI();
        } else {
            Toast.makeText(getActivity(), "Ensure your internet connectivity!", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen name is reported again each time the user returns,
        // not only on first creation.
        NSConfig.setGAScreenView(getActivity(), "Article-Listing");
    }

    @Override
    public void onClick(View v) {
        // Retrying from the no-internet layout repeats the connectivity check from onCreateView
        // before reloading page 0.
        if (v.getId() == R.id.layoutnointernet) {
            if (CheckConnection.isNetworkAvailable(getActivity())) {
                servicoFirstPageAPI();
            } else {
                Toast.makeText(getActivity(), "Ensure your internet connectivity!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initViews(View v) {
        swipeRefreshLayout = v.findViewById(R.id.swipe_view_list);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh gesture is set to the top edge, which onRefresh maps to a page-0 reload.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        footerDFPUnit = v.findViewById(R.id.footerDFPUnit);
        dotProgressBar = v.findViewById(R.id.progress_bar);
        noNetworkConnection = v.findViewById(R.id.layoutnointernet);
        connectionlostLayout = v.findViewById(R.id.connectionlostLayout);
        noNetworkConnection.setOnClickListener(this);
        // Stays hidden until servicoFirstPageAPI shows it at the start of a request.
        dotProgressBar.setVisibility(View.GONE);
        recyclerView = v.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(subCategoryAdapter);
        // loadMoreItems sets isLoading before the request, and the listener reads it through
        // isLoading(). currentPage is advanced first because servicoNextPageAPI builds its URL
        // from it; the failure callback undoes the increment.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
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
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only TOP triggers work; BOTTOM is accepted and ignored.
        switch (direction) {

            case TOP:
                servicoFirstPageAPI();
                break;
            case BOTTOM:

                break;
        }
    }

    /**
     * Resets paging to page 0 and clears isLoading, then requests, for cateId "12",
     * FEED_MOBILE_LISTING + "/12/0". The progress bar replaces the list until the response decides
     * whether the list or the connection-lost layout is shown. isLastPage is not reset here.
     */
    private void servicoFirstPageAPI() {

        dotProgressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        currentPage = PAGE_START;
        isLoading = false;
        String feedListing = NSConfig.getInstance().FEED_MOBILE_LISTING + "/" + cateId + "/" + currentPage;
        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse resposta, Response response) {
                super.success(resposta, response);
                // Stops the refresh spinner on every success, including responses that then fail
                // validation.
                swipeRefreshLayout.setRefreshing(false);

                if (Errors.NENHUM == super.validarResponseV1ComAlertas(getActivity(), resposta)) {

                    if (resposta != null) {

                        if (resposta.getNews() != null && resposta.getNews().size() > 0) {
                            dotProgressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            connectionlostLayout.setVisibility(View.GONE);

                            // These calls chain through the ad blocks with no null checks; only
                            // NullPointerException is caught, so the article list is still filled
                            // when the response lacks an ad block or placement.
                            try {
                                // The top and mid placements are only stored in static NSConfig
                                // fields, not on this fragment; only the bottom placement becomes
                                // a view here, sized from its ad height through
                                // NSConfig.calculateAdsize.
                                NSConfig.ARTICLE_LISTING_UNIT=resposta.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdUnit();
                                NSConfig.ADSIZE1=resposta.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdHeight();
                                NSConfig.ARTICLE_LISTING_UNIT_MID=resposta.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdUnit();
                                NSConfig.ADSIZE2=resposta.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdHeight();


                                NSConfig.ARTICLE_LISTING_UNIT_BOTTOM=resposta.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdUnit();
                                int adsizeBottom=resposta.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdHeight();
                                PublisherAdView publisherAdView = new PublisherAdView(getActivity());
                                publisherAdView.setAdUnitId(NSConfig.ARTICLE_LISTING_UNIT_BOTTOM);
                                publisherAdView.setAdSizes(NSConfig.calculateAdsize(adsizeBottom));
                                footerDFPUnit.addView(publisherAdView);

                                // Start loading the ad.
                                PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                                        .build();

                                publisherAdView.loadAd(adRequest);
                            }catch (NullPointerException e){
                                Log.d("Article Listing Admob",e.getMessage());
                            }

                            // Clearing before addAll makes a refresh replace the list instead of
                            // appending page 0 to the pages already shown.
                            subCategoryAdapter.clear();
                            subCategoryAdapter.addAll(resposta.getNews());

                            // With TOTAL_PAGES at 0 and currentPage just reset to 0, the check 0
                            // <= 0 holds, so a loading footer is always added after the first page
                            // and isLastPage is not set.
                            if (currentPage <= TOTAL_PAGES)
                                subCategoryAdapter.addLoadingFooter();
                            else isLastPage = true;
                        } else {
                            // An empty or null news list shows the connection-lost layout; the
                            // list stays hidden, as it was set at the start of the request.
                            dotProgressBar.setVisibility(View.GONE);
                            connectionlostLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        dotProgressBar.setVisibility(View.GONE);
                        connectionlostLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                Log.d("Error Resposta", error.toString());
                swipeRefreshLayout.setRefreshing(false);
                // The list stays hidden here as well, because servicoFirstPageAPI hid it before
                // the request.
                dotProgressBar.setVisibility(View.GONE);
                connectionlostLayout.setVisibility(View.VISIBLE);
            }
        };
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + feedListing, Post.class).articleListingAPI(callback);
    }


    /**
     * Requests the page that loadMoreItems already stored in currentPage, for example ".../12/1"
     * on the first scroll. On success the loading footer is removed before new items are appended,
     * so the footer stays the last row, and is then re-added unless this was the last page.
     */
    private void servicoNextPageAPI() {
        swipeRefreshLayout.setRefreshing(false);
        String feedListing = NSConfig.getInstance().FEED_MOBILE_LISTING + "/" + cateId + "/" + currentPage;
        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse resposta, Response response) {
                super.success(resposta, response);
                swipeRefreshLayout.setRefreshing(false);

                if (Errors.NENHUM == super.validarResponseV1ComAlertas(getActivity(), resposta)) {
                    if (resposta != null) {
                        if (resposta.getNews() != null && resposta.getNews().size() > 0) {
                            subCategoryAdapter.removeLoadingFooter();
                            isLoading = false;
                            subCategoryAdapter.addAll(resposta.getNews());
                            // TOTAL_PAGES is 0 and currentPage is at least 1 here, so for example
                            // 1 != 0 holds and the footer is re-added after each non-empty page;
                            // this path does not set isLastPage.
                            if (currentPage != TOTAL_PAGES) subCategoryAdapter.addLoadingFooter();
                            else isLastPage = true;
                        } else {
                            // An empty or null page, like an invalid response below, removes the
                            // footer but leaves isLoading true, as loadMoreItems set it.
                            subCategoryAdapter.removeLoadingFooter();
                        }
                    } else {
                        subCategoryAdapter.removeLoadingFooter();
                    }
                } else {
                    subCategoryAdapter.removeLoadingFooter();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                Log.d("Error Resposta", error.toString());
                // The footer stays; the next scroll asks for the same page again.
                isLoading = false;
                currentPage -= 1;
            }
        };
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + feedListing, Post.class).articleListingAPI(callback);
    }

}
