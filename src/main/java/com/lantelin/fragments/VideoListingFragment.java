/*
 * Shows a paged vertical list of videos for one subcategory, under a horizontal strip of tabs for
 * its sibling subcategories. At view creation it picks one category from the navigation drawer's
 * category response, fills the tabs with its subcategories and loads page 0 of the first one. A
 * tab tap, a pull from the top or a tap on the no-internet view calls servicoFirstPageAPI, while
 * the scroll listener calls servicoNextPageAPI. Both build the request path from catID and
 * currentPage, and catID, currentPage, isLoading and isLastPage form the paging state shared by
 * the listener, the callbacks and the reset paths. A non-empty first page also stores ad unit
 * values in NSConfig and places a footer ad.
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

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.adapter.PhotoSubCatAdapter;
import com.lantelin.adapter.VideoMainListingPageAdapter;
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

public class VideoListingFragment extends Fragment implements
        CustomSwipyRefreshLayout.OnRefreshListener, View.OnClickListener {

    List<BreakingNews> breakingNewsList=null;
    private RecyclerView recyclerView, photoCatTabRV;
    private CustomSwipyRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    DotProgressBar dotProgressBar;
    private LinearLayout noNetworkConnection;
    FrameLayout connectionlostLayout;
    public FrameLayout footerDFPUnit;
    VideoMainListingPageAdapter subCategoryAdapter;

    SessionManagement sessionManagement;
    /**
     * Page index sent as the last path segment; every reset puts it back here.
     */
    private static final int PAGE_START = 0;
    /**
     * Read by the scroll listener through isLoading(); true while a next-page request is in
     * flight.
     */
    private boolean isLoading = false;
    /**
     * Read by the scroll listener through isLastPage(); set once a page check below decides no
     * footer is needed.
     */
    private boolean isLastPage = false;
    /**
     * Compared with currentPage after each page arrives. It starts at 0, so page 0 passes 0 <= 0
     * and gets a loading footer, and pages 1, 2 and so on differ from 0 and get one too.
     */
    private int TOTAL_PAGES = 0;
    private int currentPage = PAGE_START;
    /**
     * The shown subcategory: the first one on the first load, then the tapped tab.
     */
    private String catID = "0";

    /**
     * categoriesList holds the subcategories behind the tabs, in the order the tab adapter shows
     * them, so a tab position indexes it directly.
     */
    List<Category> categoriesList,tempCatList;


    /**
     * Stores the given id in the arguments under the key "id".
     */
    public static VideoListingFragment newInstance(int id) {
        VideoListingFragment f = new VideoListingFragment();
        Bundle bundel = new Bundle();
        bundel.putInt("id", id);
        f.setArguments(bundel);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.photolisting_xml, container,
                false);
        sessionManagement=new SessionManagement(getActivity());
        // Created before initViews because initViews attaches it to the list.
        subCategoryAdapter = new VideoMainListingPageAdapter(getActivity());
        initViews(v);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        NSConfig.setGAScreenView(getActivity(), "Video-Listing");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layoutnointernet:
                servicoFirstPageAPI(catID);
                break;
        }
    }

    private void initViews(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_view_list);
        footerDFPUnit = view.findViewById(R.id.footerDFPUnit);
        
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only a pull from the top is allowed, which is also the only direction onRefresh acts on.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        dotProgressBar = view.findViewById(R.id.progress_bar);
        noNetworkConnection = view.findViewById(R.id.layoutnointernet);
        connectionlostLayout = view.findViewById(R.id.connectionlostLayout);
        noNetworkConnection.setOnClickListener(this);
        // Stays hidden until a first-page request shows it.
        dotProgressBar.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(subCategoryAdapter);

        photoCatTabRV = view.findViewById(R.id.photoCatTabRV);
        LinearLayoutManager linearLayoutManagertabbar = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        photoCatTabRV.setLayoutManager(linearLayoutManagertabbar);
       
           NavigationDrawerController navigationDrawerController= new NavigationDrawerController(getActivity());
            tempCatList=navigationDrawerController.getCategoryResponse();
            int i=0;
            // Scans the categories for the id "5011", ignoring case, and breaks with i at the
            // match. With four categories and a match at index 2, i is 2; with no match, i ends at
            // 4 and the check below resets it to 0.
            for (i=0;i<tempCatList.size();i++){
                if(tempCatList.get(i).getId().equalsIgnoreCase("5011")){
                    System.out.println("-----PhotoList"+i);
                    break;
                }
            }
            // Fall back to the first category when the video category is missing
            if (i >= tempCatList.size()) {
                i = 0;
            }
            
            categoriesList=tempCatList.get(i).getSubcategories();
            photoCatTabRV.setAdapter(new PhotoSubCatAdapter(getActivity(), categoriesList));
            // With no network, no request is made and catID stays "0", so a tap on the no-internet
            // view would ask for category "0" until a tab is chosen.
            if  (CheckConnection.isNetworkAvailable(getActivity())) {
                // The first load sets catID too, so the next page, a refresh or a retry of the
                // first tab ask for that category.
                servicoFirstPageAPI(catID = categoriesList.get(0).getId());
            } else {
                Toast.makeText(getActivity(), "Ensure your internet connectivity!", Toast.LENGTH_SHORT).show();
            }
        
        // The tapped position indexes categoriesList, the same list the tab adapter was built
        // from.
        photoCatTabRV
                .addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        catID = categoriesList.get(position).getId();
                        // A new adapter drops the rows of the previous tab. The layout manager
                        // is kept, as the scroll listener reads the one it was given at setup,
                        // and the paging state is reset, so a new tab starts at its first page.
                        subCategoryAdapter = new VideoMainListingPageAdapter(getActivity());
                        currentPage = PAGE_START; isLoading = false; isLastPage = false;
                        // The same layout manager goes back in, so the pagination listener keeps
                        // tracking the manager it was built with.
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(subCategoryAdapter);
                        servicoFirstPageAPI(catID);
                    }
                }));
        // The listener gets linearLayoutManager, which is why tab taps reuse that manager rather
        // than making a new one.
        recyclerView
                .addOnScrollListener(new PaginationScrollListener(
                        linearLayoutManager) {

                    @Override
                    protected void loadMoreItems() {
                        // Set before the request so the listener does not ask for the same page
                        // twice; it is cleared when a next page comes back with items or fails.
                        isLoading = true;
                        currentPage += 1;
                        servicoNextPageAPI(catID);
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
        // Pulls from any other direction are ignored.
        if (direction== SwipyRefreshLayoutDirection.TOP){
            // A new adapter and the paging state start the tab again from its first page.
            subCategoryAdapter = new VideoMainListingPageAdapter(getActivity());
            currentPage = PAGE_START; isLoading = false; isLastPage = false;
            // The layout manager is not touched here, unlike on a tab tap, so the current one
            // stays with the list.
            recyclerView.setAdapter(subCategoryAdapter);
            servicoFirstPageAPI(catID);
        }
    }

    /**
     * Hides the list and shows the progress dots until a non-empty page arrives. An empty news
     * list or a failure shows the connection-lost view instead.
     */
    private void servicoFirstPageAPI(String categoryid) {

        // The list stays hidden until a non-empty page arrives, so old rows are never shown with
        // the dots.
        dotProgressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // For category "12" on page 0 this gives FEED_MOBILE_LISTING followed by "/videos/12/0".
        final String path = NSConfig.getInstance().FEED_MOBILE_LISTING+"/videos/" + categoryid + "/"+currentPage;

        CallbackV1 callback = new CallbackV1<ArticleListingResponse>(getActivity(),R.string.aguarde,true) {
            @Override
            public void success(ArticleListingResponse mArticleListingResponse, Response response) {
                super.success(mArticleListingResponse, response);
                // The refresh spinner stops whatever the response holds.
                swipeRefreshLayout.setRefreshing(false);
                // Only Errors.NENHUM is acted on; with any other result the views keep the state
                // set at the start of this method.
                Errors errors = super.validarResponseV1ComAlertas(VideoListingFragment.this.getActivity(), mArticleListingResponse);
                if (errors == Errors.NENHUM) {
                    if (mArticleListingResponse != null) {
                        if (mArticleListingResponse.getNews() != null && mArticleListingResponse.getNews().size() > 0) {
                            dotProgressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            connectionlostLayout.setVisibility(View.GONE);
                            // Top, second-top and bottom placements go into static NSConfig
                            // fields, so they outlive this fragment and are replaced on each
                            // non-empty first page.
                            NSConfig. ARTICLE_LISTING_UNIT =mArticleListingResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdUnit();
                            NSConfig. ADSIZE1 = mArticleListingResponse.getCommonAdunits().getAdBlocks().getAdplacementTop().getAdHeight();
                            NSConfig. ARTICLE_LISTING_UNIT_MID =mArticleListingResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdUnit();
                            NSConfig. ADSIZE2 = mArticleListingResponse.getCommonAdunits().getAdBlocks().getAdplacementTop2().getAdHeight();
                            NSConfig. ARTICLE_LISTING_UNIT_BOTTOM =mArticleListingResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdUnit();
                            int adSize = mArticleListingResponse.getCommonAdunits().getAdBlocks().getAdplacementBottom().getAdHeight();
                            // Only the ad view setup is inside this try; a NullPointerException
                            // there is logged, and the rows below are still added.
                            try {
                                PublisherAdView footerAdView = new PublisherAdView(VideoListingFragment.this.getActivity());
                                footerAdView.setAdUnitId(NSConfig.ARTICLE_LISTING_UNIT_BOTTOM);
                                // NSConfig.calculateAdsize turns the bottom placement height from
                                // the response into the AdSize for the footer ad.
                                AdSize bottomAdSize = NSConfig.calculateAdsize(adSize);
                                footerAdView.setAdSizes(bottomAdSize);
                                // Each successful first-page load, including every refresh, puts
                                // its ad view in place of the one before.
                                footerDFPUnit.removeAllViews();
                                footerDFPUnit.addView(footerAdView);
                                PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();

                                footerAdView.loadAd(publisherAdRequest);
                            } catch (NullPointerException e) {
                                Log.d("Video Listing Admob", e.getMessage());
                            }
                            // Refresh and tab taps install a new adapter first, so rows appear once.
                            subCategoryAdapter.addAll(mArticleListingResponse.getNews());
                            // With currentPage 0 and TOTAL_PAGES 0, the check holds and a loading
                            // footer goes after the rows, which lets the scroll listener ask for
                            // page 1.
                            if (currentPage <= TOTAL_PAGES) subCategoryAdapter.addLoadingFooter();
                            else isLastPage = true;
                        } else {
                            // An empty or missing news list is treated like a failure and shows
                            // the connection-lost view.
                            dotProgressBar.setVisibility(View.GONE);
                            connectionlostLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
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
                // Failure undoes the loading state from the start of this method and shows the
                // connection-lost view, whose tap retries the same category.
                swipeRefreshLayout.setRefreshing(false);
                dotProgressBar.setVisibility(View.GONE);
                connectionlostLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        };

        // The full URL is BASE_URL followed by the path built above.
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL+path, Post.class).videoListingAPI(callback);
    }

    /**
     * Called only from the scroll listener, after currentPage has been raised and isLoading set.
     */
    private void servicoNextPageAPI(String categoryid) {
        // No progress dots here; the rows already shown stay visible while the page loads.
        swipeRefreshLayout.setRefreshing(false);
        final String path = NSConfig.getInstance().FEED_MOBILE_LISTING+"/videos/" + categoryid + "/"+currentPage;

        CallbackV1 callback = new CallbackV1<ArticleListingResponse>(getActivity(),R.string.aguarde,true) {
            @Override
            public void success(ArticleListingResponse mArticleListingResponse, Response response) {
                super.success(mArticleListingResponse, response);
                swipeRefreshLayout.setRefreshing(false);
                Errors errors = super.validarResponseV1ComAlertas(VideoListingFragment.this.getActivity(), mArticleListingResponse);
                if (errors == Errors.NENHUM) {
                    if (mArticleListingResponse != null) {
                        if (mArticleListingResponse.getNews() != null && mArticleListingResponse.getNews().size() > 0) {
                            // The footer is removed before the rows are appended and re-added
                            // after them, so it always stays the last row.
                            subCategoryAdapter.removeLoadingFooter();
                            isLoading = false;
                            subCategoryAdapter.addAll(mArticleListingResponse.getNews());
                            // For page 2 with TOTAL_PAGES 0, 2 != 0 holds and the footer is added
                            // back. An empty page only removes the footer and leaves isLoading
                            // set.
                            if (currentPage != TOTAL_PAGES)
                                subCategoryAdapter.addLoadingFooter();
                            else isLastPage = true;
                        } else subCategoryAdapter.removeLoadingFooter();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                Log.d("Error Resposta", error.toString());
                // The page is asked for again on the next scroll to the loading footer.
                currentPage -= 1; isLoading = false;
            }
        };

        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL+path, Post.class).videoListingAPI(callback);
    }
}
