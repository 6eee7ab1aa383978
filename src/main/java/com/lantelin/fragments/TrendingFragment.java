/*
 * Shows a paged list of articles for section 5006 and fills a recycler adapter from Retrofit
 * callbacks, with a breaking-news ticker above it and a banner ad in the footer.
 * servicoFirstPageAPI replaces the adapter contents and runs on creation, on a retry tap and on a
 * top pull-to-refresh. servicoNextPageAPI appends items when PaginationScrollListener calls
 * loadMoreItems. Both requests share currentPage, isLoading, isLastPage and TOTAL_PAGES, which the
 * scroll listener reads to decide whether to ask for more. Tapping the ticker opens
 * HomePageArticleDetailActivity with the breaking-news list serialized to JSON.
 */
package com.lantelin.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.adapter.ArticleListingAdapter;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.BreakingNews;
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
import com.lantelin.utility.SessionManagement;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrendingFragment extends Fragment implements CustomSwipyRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Pages are numbered from zero, so the first request asks for page 0.
     */
    private static final int PAGE_START = 0;
    ArticleListingAdapter subCategoryAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Stays null until a first-page response carries at least one breaking-news item, and the
     * ticker click handler reads it.
     */
    List<BreakingNews> breakingNewsList = null;

    SessionManagement sessionManagement;

    /**
     * The pagination listener reads these two flags through its isLoading() and isLastPage()
     * overrides to decide whether to call loadMoreItems.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Compared with currentPage to choose between adding a loading footer and setting isLastPage.
     * Nothing in this class assigns it, so it stays 0.
     */
    private int TOTAL_PAGES = 0;
    /**
     * Becomes the last path segment of every listing request. loadMoreItems raises it before a
     * next-page call, and a failed next-page call lowers it again.
     */
    private int currentPage = PAGE_START;

    FrameLayout connectionlostLayout;

    private RecyclerView recyclerView;
    private LinearLayout noNetworkConnection;
    private LinearLayout breakingNewsLayout;

    private CustomSwipyRefreshLayout swipeRefreshLayout;

    DotProgressBar dotProgressBar;
    TextView breaking_news;
    TextView breakingxmlTitle;

    public FrameLayout footerDFPUnit;


    /**
     * Stores the given string under the "id" key of the fragment arguments, so it survives
     * fragment re-creation.
     */
    public static TrendingFragment newInstance(String position) {
        TrendingFragment fragment = new TrendingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_listing, container, false);

        sessionManagement = new SessionManagement(getActivity());
        // The adapter must exist before initViews, which attaches it to the RecyclerView. The
        // first request comes last because its callback uses the views that initViews looks up.
        subCategoryAdapter = new ArticleListingAdapter(getActivity());
        initViews(view);
        initAdds(view);
        servicoFirstPageAPI();

        breakingNewsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // breakingNewsList is assigned in the same first-page branch that makes this
                // layout visible. The detail screen gets the first ticker item's id, position 0
                // and the whole list as JSON.
                Gson gson = new Gson();
                String passArticle = gson.toJson(breakingNewsList);
                String storyId = breakingNewsList.get(0).getTickerId();

                final Intent articleDetailPage = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                articleDetailPage.putExtra("STORY_ID", storyId);
                articleDetailPage.putExtra("POSITION", 0);
                articleDetailPage.putExtra("ARTICLE-LIST", passArticle);
                startActivity(articleDetailPage);
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the ticker title keeps white text on black each time the
        // fragment returns to the foreground.
        breakingxmlTitle.setTextColor(Color.WHITE);
        breakingxmlTitle.setBackgroundColor(Color.BLACK);
        // Reports this screen to analytics under the fixed name "Latest-News-Listing".
        NSConfig.setGAScreenView(getActivity(), "Latest-News-Listing");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutnointernet:
                // Retries the first-page request for the current value of currentPage, which is 0
                // unless later pages have been loaded.
                servicoFirstPageAPI();
                break;
        }
    }

    private void initAdds(View rootView) {

        footerDFPUnit = rootView.findViewById(R.id.footerDFPUnit);
        // Builds the banner in code, puts it inside the footer container and loads it with a
        // request that sets no extra targeting.
        PublisherAdView footerAdView = new PublisherAdView(getActivity());
        footerAdView.setAdUnitId(getActivity().getResources().getString(R.string.AD_UNIT_50));
        footerAdView.setAdSizes(AdSize.BANNER);
        footerDFPUnit.addView(footerAdView);
        PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder()
                .build();
        footerAdView.loadAd(publisherAdRequest);
    }

    /**
     * Method to initialize views
     */
    private void initViews(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_view_list);
        breaking_news = rootView.findViewById(R.id.breaking_news);
        breakingxmlTitle = rootView.findViewById(R.id.breakingxmlTitle);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only top pulls are allowed, which is the only direction onRefresh handles.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);


        dotProgressBar = rootView.findViewById(R.id.progress_bar);
        noNetworkConnection = rootView.findViewById(R.id.layoutnointernet);
        breakingNewsLayout = rootView.findViewById(R.id.breakingLayout);
        connectionlostLayout = rootView.findViewById(R.id.connectionlostLayout);
        noNetworkConnection.setOnClickListener(this);

        // Hidden until servicoFirstPageAPI shows it while a request is in flight.
        dotProgressBar.setVisibility(View.GONE);

        recyclerView = rootView.findViewById(R.id.recyclerView);

        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(subCategoryAdapter);

        // The listener gets the same LinearLayoutManager as the RecyclerView, so it can tell when
        // the user has scrolled near the end.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so the scroll listener stops asking for more
                // pages. It is cleared when a next-page response contains news or fails, and by a
                // refresh.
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


    /**
     * Implementation of pull to refresh
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // Resets paging so the list is rebuilt from page 0 and a later scroll can request page
            // 1 again.
            currentPage = 0;
            isLoading = false;
            servicoFirstPageAPI();

        }

    }


    /**
     * Method to fetch first page news feed list
     */
    private void servicoFirstPageAPI() {
        dotProgressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Example: with currentPage 0 the path is FEED_MOBILE_LISTING + "/5006/0", and BASE_URL is
        // put in front when the call is made.
        String urlFeedFull = NSConfig.getInstance().FEED_MOBILE_LISTING;
        int sectionId = 5006;
        String apiPageFull = urlFeedFull + "/" + sectionId + "/" + currentPage;
        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse mainResponse, Response response) {
                super.success(mainResponse, response);
                // The refresh spinner is stopped before validation, so it also stops when the
                // response is rejected.
                swipeRefreshLayout.setRefreshing(false);
                Errors errors = super.validarResponseV1ComAlertas(getActivity(), mainResponse);
                // Only a response that validates as Errors.NENHUM changes the screen. Any other
                // result leaves the views as they were.
                if (Errors.NENHUM == errors) {

                    if (mainResponse != null) {
                        if (mainResponse.getNews() != null && mainResponse.getNews().size() > 0) {
                            dotProgressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            connectionlostLayout.setVisibility(View.GONE);
                            // The adapter is cleared and refilled, so a refresh replaces the list
                            // instead of appending to it.
                            subCategoryAdapter.clear();
                            subCategoryAdapter.addAll(mainResponse.getNews());

                            // With currentPage 0 and TOTAL_PAGES 0 the first page gets a loading
                            // footer, and isLastPage stays false.
                            if (currentPage <= TOTAL_PAGES)
                                subCategoryAdapter.addLoadingFooter();
                            else
                                isLastPage = true;


                            swipeRefreshLayout.setRefreshing(false);

                            if (mainResponse.getBreakingNews() != null && mainResponse.getBreakingNews().size() > 0) {
                                breakingNewsList = mainResponse.getBreakingNews();
                                breakingNewsLayout.setVisibility(View.VISIBLE);

                                if (breakingNewsList.size() > 0) {
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < breakingNewsList.size(); i++) {
                                        // Each title is followed by " | ", so items "A" and "B"
                                        // become "A | B | ".
                                        sb.append(breakingNewsList.get(i).getWapTitle() + " | ");

                                    }
                                    breaking_news.setText(sb);
                                    breaking_news.setHorizontallyScrolling(true);
                                    // Selecting the TextView lets a marquee scroll when the view
                                    // is set to ellipsize as a marquee.
                                    breaking_news.setSelected(true);
                                }
                            } else {
                                breakingNewsLayout.setVisibility(View.GONE);
                            }

                        }
                    }else {

                        // A null response body hides the list and the swipe layout and shows the
                        // connection-lost view instead.
                        dotProgressBar.setVisibility(View.GONE);
                        connectionlostLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);

                    }

                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);
                Log.d("Error Resposta", retrofitError.toString());
                swipeRefreshLayout.setRefreshing(false);
                // The list stays hidden because it was set to GONE before the request, so only the
                // connection-lost view is shown.
                dotProgressBar.setVisibility(View.GONE);
                connectionlostLayout.setVisibility(View.VISIBLE);
            }
        };
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + apiPageFull, Post.class).trendingListingAPI(callback);

    }


    /**
     * Method to fetch next page news feed list
     */
    private void servicoNextPageAPI() {
        // Paging is driven by scrolling, not by a pull, so any refresh indicator is turned off.
        swipeRefreshLayout.setRefreshing(false);
        String urlFeedFull = NSConfig.getInstance().FEED_MOBILE_LISTING;
        int sectionId = 5006;
        String apiPageFull = urlFeedFull + "/" + sectionId + "/" + currentPage;
        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse mainResponse, Response response) {
                super.success(mainResponse, response);
                swipeRefreshLayout.setRefreshing(false);
                Errors errors = super.validarResponseV1ComAlertas(getActivity(), mainResponse);
                if (Errors.NENHUM == errors) {

                    if (mainResponse != null) {
                        if (mainResponse.getNews() != null && mainResponse.getNews().size() > 0) {
                            // The footer is removed before new items are appended and then added
                            // again at the new end, so it always stays the last row.
                            subCategoryAdapter.removeLoadingFooter();
                            isLoading = false;
                            subCategoryAdapter.addAll(mainResponse.getNews());

                            // isLastPage is set only when the page just loaded equals TOTAL_PAGES.
                            // Otherwise another footer invites the next page.
                            if (currentPage != TOTAL_PAGES)
                                subCategoryAdapter.addLoadingFooter();
                            else
                                isLastPage = true;
                        } else {
                            // An empty page removes the footer and leaves isLoading true, so the
                            // scroll listener stops requesting pages until a refresh clears the
                            // flag.
                            subCategoryAdapter.removeLoadingFooter();
                        }
                    }

                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);
                Log.d("Error Resposta", retrofitError.toString());
                // The footer stays; the next scroll asks for the same page again.
                isLoading = false;
                currentPage -= 1;
            }
        };
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + apiPageFull, Post.class).trendingListingAPI(callback);

    }


}
