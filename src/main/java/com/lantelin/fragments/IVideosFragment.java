/*
 * Shows a paged list of videos fetched from the service, as a grid of two columns on tablets and
 * one otherwise, with a search box, a pull-from-top refresh and a tap-to-retry layout.
 * onCreateView builds the views through initViews and then requests page PAGE_START through
 * servicoFirstPageAPI. The scroll listener drives servicoNextPageAPI for the pages after it.
 * currentPage, isLoading, isLastPage and searchContent form the shared paging state: refresh and
 * search reset it and install a new adapter, and both request paths build their URL from
 * searchContent and currentPage. Results go into the adapter, which keeps a loading footer row at
 * the end while more pages may follow.
 */
package com.lantelin.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.R;
import com.lantelin.adapter.IVideosListingAdapter;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.BreakingNews;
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

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment is its own refresh listener and the click listener of the no-internet layout;
 * initViews registers both.
 */
public class IVideosFragment extends Fragment implements CustomSwipyRefreshLayout.OnRefreshListener, View.OnClickListener{

    /**
     * Pages are counted from zero, so the first listing URL is "/ireporter//0".
     */
    private static final int PAGE_START = 0;
    SessionManagement sessionManagement;
    IVideosListingAdapter subCategoryAdapter;
    DotProgressBar dotProgressBar;
    FrameLayout connectionlostLayout;
    LinearLayoutManager linearLayoutManager;
    List<BreakingNews> breakingNewsList = null;
    private CustomSwipyRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noNetworkConnection;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * getTotalPageCount returns this. After each next page, currentPage is compared with it: when
     * they match, isLastPage is set instead of adding a new footer.
     */
    private int TOTAL_PAGES = 0;
    /**
     * The page most recently requested. It starts at PAGE_START, the scroll listener advances it,
     * and a failed next-page request steps it back.
     */
    private int currentPage = PAGE_START;
    private ImageView searchBtn;
    private EditText searchTxt;
    /**
     * Empty means the unfiltered listing. Any other value is the term placed in
     * "/ireporter-search/<term>/<page>" by the next-page and retry requests.
     */
    private String searchContent = "";
    public FrameLayout footerDFPUnit;

    public IVideosFragment() {
        super();
    }

    /**
     * The section number is stored under the key "id" in the arguments bundle, which the framework
     * keeps when it recreates the fragment.
     */
    public static IVideosFragment newInstance(int section_number) {
        IVideosFragment fragment = new IVideosFragment();
        Bundle args = new Bundle();
        args.putInt("id", section_number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.ivideos_listing, container, false);
        sessionManagement = new SessionManagement(getActivity());
        // The adapter must exist before initViews, which sets it on the RecyclerView.
        subCategoryAdapter = new IVideosListingAdapter(getActivity());
        initViews(rootView);
        // With currentPage at PAGE_START this is "/ireporter//0".
        String siteURL = "/ireporter//"+currentPage;
        // Without a network no request is made and the adapter set in initViews stays empty.
        if (CheckConnection.isNetworkAvailable(getActivity())) {

            servicoFirstPageAPI(siteURL);
            // The grid (two columns on tablets by R.bool.isTab, one otherwise) is made in
            // initViews and set again here; a new one would leave the scroll listener on a
            // detached manager, so no next page would be asked for.
            if (getActivity().getResources().getBoolean(R.bool.isTab)) {
                recyclerView.setLayoutManager(linearLayoutManager);
            } else {
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(subCategoryAdapter);
        } else {
            Toast.makeText(getActivity(), "Ensure your internet connectivity!", Toast.LENGTH_SHORT).show();
        }
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContent = searchTxt.getText().toString();
                // Only the empty string is refused, so text made only of spaces is still sent as a
                // search term.
                if(!searchContent.equalsIgnoreCase("")){
                    // A search starts at PAGE_START in a new adapter, so its matches do not
                    // follow the rows already shown.
                    currentPage = PAGE_START; isLoading = false; isLastPage = false;
                    subCategoryAdapter = new IVideosListingAdapter(getActivity()); recyclerView.setAdapter(subCategoryAdapter);
                    // For the term "rain" this gives "/ireporter-search/rain/0".
                    String siteURL = "/ireporter-search/"+searchContent+"/"+currentPage;
                    if (CheckConnection.isNetworkAvailable(getActivity())) {
                        servicoFirstPageAPI(siteURL);
                    } else {
                        Toast.makeText(getActivity(), "Ensure your internet connectivity!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "input search content.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the fragment reports the screen view again.
        NSConfig.setGAScreenView(getActivity(), "Video-Listing");
    }

    @Override
    public void onClick(View v) {
        // Only the no-internet layout is registered with this listener; clicks on any other id
        // fall through the switch and do nothing.
        switch (v.getId()) {
            // Tapping the no-internet layout retries the listing, or the search shown, at the
            // current page.
            case R.id.layoutnointernet: {
                // For example, with the search "rain" on page 2 this retries
                // "/ireporter-search/rain/2". Because servicoFirstPageAPI appends, rows that came
                // back are added after those already in the adapter.
                String siteURL = searchContent.equals("") ? "/ireporter//"+currentPage : "/ireporter-search/"+searchContent+"/"+currentPage;
                if (CheckConnection.isNetworkAvailable(getActivity())) {
                    servicoFirstPageAPI(siteURL);
                } else {
                    Toast.makeText(getActivity(), "Ensure your internet connectivity!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    private void initViews(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_view_list);
        searchBtn = rootView.findViewById(R.id.searchBtn);
        searchTxt = rootView.findViewById(R.id.searchTxt);
        footerDFPUnit = rootView.findViewById(R.id.footerDFPUnit);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only a pull from the top triggers a refresh, which matches the only direction onRefresh
        // acts on.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        dotProgressBar = rootView.findViewById(R.id.progress_bar);
        noNetworkConnection = rootView.findViewById(R.id.layoutnointernet);
        connectionlostLayout = rootView.findViewById(R.id.connectionlostLayout);
        noNetworkConnection.setOnClickListener(this);
        // The progress bar stays hidden until a request starts.
        dotProgressBar.setVisibility(View.GONE);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The field is typed LinearLayoutManager but holds a GridLayoutManager, which is a
        // subclass of it. Its span count is 2 when R.bool.isTab is true and 1 otherwise.
        linearLayoutManager = new GridLayoutManager(getActivity(), getActivity().getResources().getBoolean(R.bool.isTab) ? 2 : 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(subCategoryAdapter);
        // This listener is bound to the layout manager created here and keeps that reference even
        // if another layout manager is set on the RecyclerView later.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the page number advances. It is cleared when a next page
                // arrives with items or fails, so after an empty page no more pages are requested.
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
        // Directions other than TOP are ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // The paging state and the search are reset too, so paging starts again after an
            // empty page and the next pages follow the unfiltered list.
            currentPage = PAGE_START; isLoading = false; isLastPage = false; searchContent = "";
            // A new adapter drops the old rows and their loading footer, so the first page is not
            // appended below them.
            subCategoryAdapter = new IVideosListingAdapter(getActivity());
            recyclerView.setAdapter(subCategoryAdapter);
            String siteURL = "/ireporter//"+currentPage;
            // No network check is made here; without a network the failure callback shows
            // connectionlostLayout.
            servicoFirstPageAPI(siteURL);
        }
    }

    private void servicoFirstPageAPI(String url) {
        dotProgressBar.setVisibility(View.VISIBLE);
        // The list stays hidden behind the progress bar until the response arrives.
        recyclerView.setVisibility(View.GONE);
        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse articleListingResponse, Response response) {
                super.success(articleListingResponse, response);
                swipeRefreshLayout.setRefreshing(false);
                // The views change only when validarResponseV1ComAlertas returns Errors.NENHUM.
                // Any other result leaves the progress bar shown and the list hidden, as set
                // above.
                if (Errors.NENHUM == validarResponseV1ComAlertas(getActivity(), articleListingResponse)) {
                    if(articleListingResponse != null) {
                        if (articleListingResponse.getNews() != null) {
                            if (articleListingResponse.getNews().size() > 0) {
                                dotProgressBar.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                connectionlostLayout.setVisibility(View.GONE);
                                // Items are appended to whatever the adapter already holds;
                                // refresh and search install a new adapter first. A loading
                                // footer follows, as the next page removes the last row as its
                                // footer.
                                subCategoryAdapter.addAll(articleListingResponse.getNews());
                                subCategoryAdapter.addLoadingFooter();
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // An empty page is handled like a null list or a null response:
                                // the connection-lost layout replaces the list.
                                dotProgressBar.setVisibility(View.GONE);
                                connectionlostLayout.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setRefreshing(false);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            dotProgressBar.setVisibility(View.GONE);
                            connectionlostLayout.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        dotProgressBar.setVisibility(View.GONE);
                        connectionlostLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                Log.d("Error Resposta", error.toString());
                // A failure swaps the list for connectionlostLayout but leaves currentPage and the
                // other paging flags as they were.
                dotProgressBar.setVisibility(View.GONE);
                connectionlostLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        };

        // The request URL is BASE_URL followed by the path, such as "/ireporter//0". The Post
        // service made by ServiceAdapterV1 delivers the result to the callback.
        Post videoPost = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + url,
                Post.class);
        videoPost.videoListingAPI(callback);
    }


    /**
     * This runs from the scroll listener after currentPage has been advanced, so the URL below
     * targets the new page, of the search while one is shown.
     */
    private void servicoNextPageAPI() {
        // No pull-to-refresh indicator should show while a page is appended at the bottom.
        swipeRefreshLayout.setRefreshing(false);
        String siteURL = searchContent.equals("") ? "/ireporter//"+currentPage : "/ireporter-search/"+searchContent+"/"+currentPage;
        CallbackV1<ArticleListingResponse> callback = new CallbackV1<ArticleListingResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(ArticleListingResponse articleListingResponse, Response response) {
                super.success(articleListingResponse, response);
                swipeRefreshLayout.setRefreshing(false);
                // A null response leaves both the footer and isLoading in place, so, as with an
                // empty page, no further page is requested.
                if (articleListingResponse != null) {
                    if (articleListingResponse.getNews() != null) {
                        if (articleListingResponse.getNews().size() > 0) {
                            // The footer is removed before the new items are added so that it
                            // stays the last row. For example, 10 items plus a footer, followed by
                            // a page of 10, gives 20 items and then a new footer.
                            subCategoryAdapter.removeLoadingFooter();
                            isLoading = false;
                            subCategoryAdapter.addAll(articleListingResponse.getNews());
                            // Without a new footer the list ends at the last item and isLastPage
                            // stops the scroll listener from loading more.
                            if (currentPage != TOTAL_PAGES) subCategoryAdapter.addLoadingFooter();
                            else isLastPage = true;
                        } else {
                            // Removing the footer ends the list visually, while isLoading stays
                            // true.
                            subCategoryAdapter.removeLoadingFooter();
                        }
                    } else {
                        subCategoryAdapter.removeLoadingFooter();
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // On failure currentPage steps back and isLoading is cleared, so the next scroll to
                // the loading footer asks for the same page again.
                super.failure(error);
                swipeRefreshLayout.setRefreshing(false);
                Log.d("Error Resposta", error.toString());
                currentPage -= 1; isLoading = false;
            }
        };

        // This follows the same URL scheme as the first page, with currentPage already advanced by
        // loadMoreItems.
        Post videoPost = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL + siteURL,
                Post.class);
        videoPost.videoListingAPI(callback);
    }
}
