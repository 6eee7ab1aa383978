/*
 * A fragment that shows a horizontal row of photo subcategory tabs above a vertical, paged list of
 * photo entries for the selected tab. initViews builds both lists and loads the first page.
 * servicoFirstPageAPI and servicoNextPageAPI fetch a page through ServiceAdapterV1 and append the
 * entries to the adapter. Tab taps, pull-to-refresh and the no-internet retry all go back to
 * servicoFirstPageAPI, and scrolling goes through the pagination listener to servicoNextPageAPI.
 * These paths share catID, currentPage, isLoading, isLastPage and the current adapter. initViews,
 * run from onCreateView, must set up the views before any of them can work.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.PhotoListingAdapter;
import com.lantelin.adapter.PhotoSubCatAdapter;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.BreakingNews;
import com.lantelin.cdnmodel.Category;
import com.lantelin.controllers.NavigationDrawerController;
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
import com.lantelin.utility.CheckConnection;
import com.lantelin.utility.SessionManagement;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own refresh listener for the swipe layout and as the click listener for the
 * no-internet layout.
 */
public class PhotoListingFragment extends Fragment implements CustomSwipyRefreshLayout.OnRefreshListener, View.OnClickListener {

    LinearLayoutManager linearLayoutManager;

    PhotoListingAdapter subCategoryAdapter;

    private CustomSwipyRefreshLayout swipeRefreshLayout;

    private LinearLayout noNetworkConnection;

    FrameLayout connectionlostLayout;

    /**
     * tempCatList is the full category response. categoriesList holds the subcategories of the
     * chosen category, and tab positions index into it.
     */
    List<Category> tempCatList, categoriesList;

    private RecyclerView recyclerView, photoCatTabRV;

    List<BreakingNews> breakingNewsList = null;

    private static final int PAGE_START = 0;

    private boolean isLoading = false;

    private boolean isLastPage = false;

    /**
     * Both success callbacks compare currentPage with this value to decide between adding a
     * loading footer and marking the last page.
     */
    private int TOTAL_PAGES = 0;

    /**
     * The page number goes into the request path, so it must match the page being fetched when the
     * callback runs.
     */
    private int currentPage = PAGE_START;

    /**
     * This stays "0" if there is no network when the views are built, because initViews only
     * replaces it inside the connectivity check. A later retry or refresh then requests that id.
     */
    private String catID = "0";

    DotProgressBar dotProgressBar;

    SessionManagement sessionManagement;

    /**
     * The frame that holds the bottom ad. Each successful first-page load replaces its contents.
     */
    public FrameLayout footerDFPUnit;


    /**
     * Stores the id in the arguments under "id", so the value survives the fragment being
     * recreated.
     */
    public static PhotoListingFragment newInstance(int id) {

        PhotoListingFragment listingFragment = new PhotoListingFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        listingFragment.setArguments(arguments);
        return listingFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        View view = layoutInflater.inflate(R.layout.photolisting_xml, viewGroup, false);
        footerDFPUnit = view.findViewById(R.id.footerDFPUnit);
        sessionManagement = new SessionManagement(getActivity());
        // The adapter must exist before initViews, which sets it on the list and may start the
        // first load that appends to it.
        subCategoryAdapter = new PhotoListingAdapter(getActivity());
        initViews(view);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view on every resume, not only on the first display.
        NSConfig.setGAScreenView(getActivity(), "Photo-Listing");
    }

    @Override
    public void onClick(View v) {
        // Only the no-internet layout is registered with this listener. A retry reuses catID and
        // currentPage as they stand, without resetting the adapter.
        if (v.getId() == R.id.layoutnointernet) {
            if (CheckConnection.isNetworkAvailable(getActivity())) {
                servicoFirstPageAPI(catID);
            } else
                Toast.makeText(getActivity(), "Ensure your internet connectivity!", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews(View v) {

        swipeRefreshLayout = v.findViewById(R.id.swipe_view_list);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only the top direction is enabled, which matches the single direction handled in
        // onRefresh.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);

        dotProgressBar = v.findViewById(R.id.progress_bar);
        noNetworkConnection = v.findViewById(R.id.layoutnointernet);
        connectionlostLayout = v.findViewById(R.id.connectionlostLayout);
        noNetworkConnection.setOnClickListener(this);
        // Hidden until a first-page request makes it visible.
        dotProgressBar.setVisibility(View.GONE);

        recyclerView = v.findViewById(R.id.recyclerView);

        photoCatTabRV = v.findViewById(R.id.photoCatTabRV);
        LinearLayoutManager horizontalManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        photoCatTabRV.setLayoutManager(horizontalManager);
        NavigationDrawerController cdnDrawerController = new NavigationDrawerController(getActivity());
        tempCatList = cdnDrawerController.getCategoryResponse();
        int arraySize = 0;
        // Finds the index of the category whose id matches "5010", ignoring case. For example, if
        // it is the fourth entry, arraySize becomes 3. If nothing matches, arraySize stays 0 and
        // the first category is used. An empty list makes the get below throw.
        for (int i = 0; i < tempCatList.size(); i++) {
            if (tempCatList.get(i).getId().equalsIgnoreCase("5010")) {
                System.out.println("-----PhotoList" + i);
                arraySize = i;
                break;
            }
        }

        // The list must be non-empty, because the first tab's id is read with get(0) for the
        // initial load.
        categoriesList = tempCatList.get(arraySize).getSubcategories();

        PhotoSubCatAdapter photoSubCatAdapter = new PhotoSubCatAdapter(getActivity(), categoriesList);
        photoCatTabRV.setAdapter(photoSubCatAdapter);
        if (CheckConnection.isNetworkAvailable(getActivity())) {
            // The first load sets catID too, so the next page, a refresh or a retry of the first
            // tab ask for that category.
            servicoFirstPageAPI(catID = categoriesList.get(0).getId());
        } else
            Toast.makeText(getActivity(), "Ensure your internet connectivity!", Toast.LENGTH_SHORT).show();

        // Tapping a tab swaps in a fresh adapter so earlier results are discarded. The layout
        // manager is kept, as the pagination listener added below stays bound to the first one,
        // and currentPage, isLastPage and isLoading are reset, so a new tab starts at its first
        // page.
        photoCatTabRV.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tab adapter was built from this same list, so a position maps directly to a
                // subcategory.
                catID = categoriesList.get(position).getId();
                subCategoryAdapter = new PhotoListingAdapter(getActivity());
                currentPage = PAGE_START; isLoading = false; isLastPage = false;
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(subCategoryAdapter);
                servicoFirstPageAPI(catID);
            }
        }));

        // The tab listener above reads this field only when tapped, which happens after initViews
        // has assigned it.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(subCategoryAdapter);

        // Pagination
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so the scroll listener does not fire again
                // until the next page arrives. A non-empty next page or a failure clears it.
                // After an empty page, it stays true and no further pages load.
                isLoading = true;
                // The page number is raised before the request, so a first page of 0 makes the
                // next call ask for page 1. A failure lowers it again.
                currentPage += 1;
                Log.d("Scrolll", "" + currentPage);
                servicoNextPageAPI(catID);
            }

            @Override
            public int getTotalPageCount() {
                // The page count is read from the fragment's field, so the listener always sees
                // the current value.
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
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // Only a pull from the top triggers this. A new adapter and the paging state start the
            // tab again from its first page.
            subCategoryAdapter = new PhotoListingAdapter(getActivity());
            currentPage = PAGE_START; isLoading = false; isLastPage = false;
            recyclerView.setAdapter(subCategoryAdapter);
            servicoFirstPageAPI(catID);
        }
    }


    private void servicoFirstPageAPI(String id) {
        // The spinner shows and the list hides while the first page loads. Each outcome in the
        // callback reverses one or both of these.
        dotProgressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        String endpoint = NSConfig.getInstance().FEED_MOBILE_LISTING + "/photos/" + id + "/" + currentPage;

        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse listingResponse, Response response) {
                super.success(listingResponse, response);
                // Ends any pull-to-refresh animation before the response is validated.
                swipeRefreshLayout.setRefreshing(false);
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(getActivity(), listingResponse)) {
                    if (listingResponse != null) {
                        // An empty news list shows the connection-lost view, and it adds no
                        // footer.
                        if (listingResponse.getNews() != null && listingResponse.getNews().size() > 0) {
                            dotProgressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            connectionlostLayout.setVisibility(View.GONE);

                            //Ads Implementation
                            NSConfig.ARTICLE_LISTING_UNIT = listingResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdUnit();
                            // The top and second placements are only stored in NSConfig static
                            // fields here. These chained getters run outside the try below, so the
                            // response must carry all three placements.
                            NSConfig.ADSIZE1 = listingResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdHeight();

                            NSConfig.ARTICLE_LISTING_UNIT_MID = listingResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdUnit();
                            NSConfig.ADSIZE2 = listingResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdHeight();


                            NSConfig.ARTICLE_LISTING_UNIT_BOTTOM = listingResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdUnit();
                            int adHeightbottom = listingResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdHeight();
                            // Only a NullPointerException while building the ad is caught. It is
                            // logged, and the list is still filled.
                            try {
                                PublisherAdView publisherAdView = new PublisherAdView(getActivity());
                                publisherAdView.setAdUnitId(NSConfig.ARTICLE_LISTING_UNIT_BOTTOM);
                                // NSConfig.calculateAdsize turns the bottom placement's height
                                // from the response into the AdSize used for the request.
                                AdSize adSize = NSConfig.calculateAdsize(adHeightbottom);
                                publisherAdView.setAdSizes(adSize);
                                // Each successful first-page load puts its ad view in place of
                                // the one before in the footer frame.
                                footerDFPUnit.removeAllViews();
                                footerDFPUnit.addView(publisherAdView);
                                PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
                                publisherAdView.loadAd(publisherAdRequest);

                            } catch (NullPointerException e) {
                                Log.d("Video Listing Admob", e.getMessage());
                            }

                            // Results are appended; refresh and tab taps install a new adapter
                            // first.
                            subCategoryAdapter.addAll(listingResponse.getNews());
                            // After a reset, currentPage is 0, so with TOTAL_PAGES at 0 the test 0
                            // <= 0 holds. The footer is added, and the scroll listener can then
                            // ask for more.
                            if (currentPage <= TOTAL_PAGES) subCategoryAdapter.addLoadingFooter();
                            else isLastPage = true;
                        } else {
                            dotProgressBar.setVisibility(View.GONE);
                            connectionlostLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // A null response is treated the same way as an empty one.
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
                // A failed first page hides the list and shows the connection-lost view. The toast
                // shows the raw error text.
                dotProgressBar.setVisibility(View.GONE);
                connectionlostLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        // Each call builds a Post bound to the full URL for this page, so a new one is made per
        // request.
        Post photoListingPost = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + endpoint, Post.class);
        photoListingPost.photoListingAPI(callback);
    }


    private void servicoNextPageAPI(String id) {
        // A scroll-triggered load ends any refresh animation that is still showing.
        swipeRefreshLayout.setRefreshing(false);
        String endpoint = NSConfig.getInstance().FEED_MOBILE_LISTING + "/photos/" + id + "/" + currentPage;

        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse listingResponse, Response response) {
                super.success(listingResponse, response);
                swipeRefreshLayout.setRefreshing(false);
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(getActivity(), listingResponse)) {
                    if (listingResponse != null) {
                        if (listingResponse.getNews() != null && listingResponse.getNews().size() > 0) {
                            // The footer is removed before appending, so new entries go above it.
                            // It is added again after them when more pages are expected.
                            subCategoryAdapter.removeLoadingFooter();
                            isLoading = false;
                            subCategoryAdapter.addAll(listingResponse.getNews());
                            // Unlike the first page, this test uses inequality. With TOTAL_PAGES
                            // at 0, any currentPage of 1 or more differs, so a non-empty page
                            // always gets a new footer.
                            if (currentPage != TOTAL_PAGES) subCategoryAdapter.addLoadingFooter();
                            else isLastPage = true;
                        } else {
                            // An empty page removes the footer without setting isLastPage.
                            subCategoryAdapter.removeLoadingFooter();
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                Log.d("Error Resposta", error.toString());
                // The page is asked for again on the next scroll to the loading footer.
                currentPage -= 1;
                // Clearing the flag after the page number is restored lets the listener try the
                // same page again.
                isLoading = false;
            }
        };

        Post photoListingPost = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + endpoint, Post.class);
        photoListingPost.photoListingAPI(callback);

    }

}
