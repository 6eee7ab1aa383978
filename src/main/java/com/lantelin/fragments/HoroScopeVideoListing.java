/*
 * Shows a paged list of horoscope videos fetched by HTTP POST, and opens HoroScopeVideoPlayer with
 * the tapped item's story id and image path. A full reload resets page_no to 1, cancels any
 * running ArticleListingTask and builds a new adapter from the first page. It is started on view
 * creation, by a top pull, by tapping the no-internet layout, and by AutoRefreshTimerTask. When
 * the list comes to rest at its last row, page_no is advanced and ArticleListingTaskLoadMore
 * appends the next page into articleList, which is the same list object the adapter was built on.
 * initViews must run before any task, because the tasks show and hide dotProgressBar, listView and
 * the error layout.
 */
package com.lantelin.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lantelin.R;
import com.lantelin.activity.HoroScopeVideoPlayer;
import com.lantelin.adapter.HoroScopeAdapter;
import com.lantelin.cdnmodel.ArticleListingResponse;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.customviews.CustomSwipyRefreshLayout;
import com.lantelin.customviews.DotProgressBar;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.http.CallHttp;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class HoroScopeVideoListing extends Fragment implements CustomSwipyRefreshLayout.OnRefreshListener, View.OnClickListener {
    private ListView listView;
    private CustomSwipyRefreshLayout swipeRefreshLayout;
    DotProgressBar dotProgressBar;
    ArticleListingTask articleListingTask;
    /**
     * Backing list for the adapter: a full reload replaces it with the response's list, and
     * load-more appends to it.
     */
    private List<CommonObjects> articleList = new ArrayList<>();
    /**
     * Last page requested; it is 1 after any full reload and is incremented before each load-more
     * request.
     */
    private int page_no = 1;
    /**
     * Item count after the last append, used as the scroll target once the new rows are shown.
     */
    private int listPosition = 0;
    private LinearLayout  noNetworkConnection;
    FrameLayout connectionlostLayout;
    /**
     * Read from the "index" argument; in this class it is used only in the log line.
     */
    int refreshServicoPosition = 0;
    HoroScopeAdapter subCategoryAdapter;
    /**
     * Stores index in the arguments bundle, which onCreateView reads, so the fragment must be
     * created through this method.
     */
    public static HoroScopeVideoListing newInstance(int index) {
        HoroScopeVideoListing fragment = new HoroScopeVideoListing();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }
    SessionManagement sessionManagement;
    /**
     * Parsed result of the latest full reload, written on the background thread; null when the
     * JSON does not parse.
     */
    ArticleListingResponse listingResponse;
    AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshServicoPosition = getArguments().getInt("index");
        View view = inflater.inflate(R.layout.fragment_horoscope_listing, container, false);
        sessionManagement = new SessionManagement(getActivity());
        // Views are bound before the task starts, because its onPreExecute touches dotProgressBar
        // and listView.
        initViews(view);
        initAdds(view);

        System.out.println("Select tab" + refreshServicoPosition);

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("nn_auth", NSConfig.getInstance().auth);
        // The assignment inside the concatenation resets the field and sends "1" in the same step,
        // so the field and the request agree.
        mHashMap.put("page_no", "" + (page_no = 1));
        if (articleListingTask != null) {
            // cancel(false) does not interrupt a running request, but AsyncTask then skips
            // onPostExecute, so a stale result cannot overwrite the new one.
            articleListingTask.cancel(false);
        }
        articleListingTask = new ArticleListingTask(getActivity(), mHashMap, dotProgressBar);
        articleListingTask.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HoroScopeVideoPlayer.class);
                // position indexes articleList directly, because the adapter was built on that
                // same list object.
                intent.putExtra("VideoID", articleList.get(position).getStoryId());
                intent.putExtra("VideoImage", articleList.get(position).getImgPath());
                startActivity(intent);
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
        NSConfig.setGAScreenView(getActivity(), "HoroScope-Video-Listing");
    }

    /**
     * The no-internet layout doubles as a retry button: tapping it reloads from the first page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layoutnointernet:
                HashMap<String, String> mHashMap = new HashMap<>();
                mHashMap.put("nn_auth", NSConfig.getInstance().auth);
                mHashMap.put("page_no", "" + (page_no = 1));
                if (articleListingTask != null) {
                    articleListingTask.cancel(false);
                }
                articleListingTask = new ArticleListingTask(getActivity(), mHashMap, dotProgressBar);
                articleListingTask.execute();
                break;
        }
    }

    /**
     * Loads the banner ad with a default request; nothing else in the fragment depends on it.
     */
    private void initAdds(View view) {
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initViews(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_view_list);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Both pull directions are enabled, but onRefresh only acts on TOP; further pages are
        // loaded by the scroll listener below.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        dotProgressBar = rootView.findViewById(R.id.progress_bar);
        noNetworkConnection = rootView.findViewById(R.id.layoutnointernet);
        connectionlostLayout = rootView.findViewById(R.id.connectionlostLayout);
        noNetworkConnection.setOnClickListener(this);
        // Stays hidden until a full reload's onPreExecute shows it.
        dotProgressBar.setVisibility(View.GONE);
        listView = rootView.findViewById(R.id.recyclerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Load the next page once the list has come to rest at its last item
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Example: with 20 rows, the last visible position must be 19 and the list
                    // must be unable to scroll further down.
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1
                            && !ViewCompat.canScrollVertically(absListView, 1)) {
                        // The spinner is cleared by the load-more onPostExecute once the list
                        // holds any item.
                        swipeRefreshLayout.setRefreshing(true);
                        // page_no is advanced before the request; full reloads (pull-down,
                        // retry, timer) set it back to 1.
                        page_no = page_no + 1;
                        HashMap<String, String> mHashMap = new HashMap<>();
                        mHashMap.put("page_no", "" + page_no);
                        mHashMap.put("nn_auth", NSConfig.getInstance().auth);
                        // No reference to this task is kept.
                        ArticleListingTaskLoadMore articleListingTaskLoadMore = new ArticleListingTaskLoadMore(getActivity(), mHashMap);
                        articleListingTaskLoadMore.execute();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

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
        // Stops the pending full reload from posting results to views after the fragment leaves
        // its activity.
        if (articleListingTask != null) {
            articleListingTask.cancel(false);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a top pull reloads from page 1; any other direction is ignored here.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("nn_auth", NSConfig.getInstance().auth);
            mHashMap.put("page_no", "" + (page_no = 1));
            if (articleListingTask != null) {
                articleListingTask.cancel(false);
            }
            articleListingTask = new ArticleListingTask(getActivity(), mHashMap, dotProgressBar);
            articleListingTask.execute();
        }
    }

    /**
     * Full reload: hides the list behind the progress dots, fetches the first page and replaces
     * the adapter with the result.
     */
    public class ArticleListingTask extends AsyncTask<Void, Void, List<CommonObjects>> {

        private Context mContext;
        DotProgressBar mDotProgressBar;
        private HashMap<String, String> mHashMap;

        public ArticleListingTask(Context mContext, HashMap<String, String> mHashMap, DotProgressBar mDotProgressBar) {
            this.mContext = mContext;
            this.mHashMap = mHashMap;
            this.mDotProgressBar = mDotProgressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is hidden while loading, so rows are not shown while the background thread
            // clears articleList.
            mDotProgressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        @Override
        protected List<CommonObjects> doInBackground(Void... params) {

            // Empties the previous list, which the current adapter still holds, before a fresh
            // list is started for this reload.
            if (articleList != null) {
                articleList.clear();
                articleList = null;
            }
            articleList = new ArrayList<>();

            CallHttp callHttp = new CallHttp();
            // Posts nn_auth and page_no; load-more uses the same endpoint, with only page_no
            // differing.
            String responseText = callHttp.httpPostRequest(NSConfig.getInstance().BASE_URL + "/nn-mob-video-horoscope-listing.php?", mHashMap);
            Gson gson = new Gson();
            try {
                // Malformed JSON is treated like a missing response, so both end in the empty list
                // being returned.
                listingResponse = gson.fromJson(responseText, ArticleListingResponse.class);
            } catch (JsonSyntaxException e) {
                listingResponse = null;
            }

            if (listingResponse != null && listingResponse.getNews() != null && listingResponse.getNews().size() > 0) {
                // The field now points at the response's own list; returning it makes the new
                // adapter share it, which lets load-more append in place.
                articleList = listingResponse.getNews();
            }

            return articleList;
        }

        @Override
        protected void onPostExecute(List<CommonObjects> list) {
            super.onPostExecute(list);
            System.out.println("calllll===" + list);
            mDotProgressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            connectionlostLayout.setVisibility(View.GONE);
            // A null or empty result swaps the list area for connectionlostLayout, so a failed
            // first page is shown as an error and not as an empty list.
            if (list != null && list.size() != 0) {
                subCategoryAdapter = new HoroScopeAdapter(mContext, list);
                listView.setAdapter(subCategoryAdapter);
                // Clears the spinner left by a top pull.
                swipeRefreshLayout.setRefreshing(false);
                // Scrolls to the top, because the adapter now holds only page 1.
                listView.setSelection(0);
            } else {
                mDotProgressBar.setVisibility(View.GONE);
                connectionlostLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches one further page and appends it to the displayed list, without showing the progress
     * dots or hiding the list.
     */
    public class ArticleListingTaskLoadMore extends AsyncTask<Void, Void, List<CommonObjects>> {

        private Context mContext;
        private HashMap<String, String> mHashMap;

        public ArticleListingTaskLoadMore(Context mContext, HashMap<String, String> mHashMap) {
            this.mContext = mContext;
            this.mHashMap = mHashMap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<CommonObjects> doInBackground(Void... params) {
            CallHttp callHttp = new CallHttp();
            String responseText = callHttp.httpPostRequest(NSConfig.getInstance().BASE_URL + "/nn-mob-video-horoscope-listing.php?", mHashMap);
            Gson gson = new Gson();
            ArticleListingResponse mResponse;
            try {
                // A parse failure is handled like an empty page and does not end the task with an
                // error.
                mResponse = gson.fromJson(responseText, ArticleListingResponse.class);
            } catch (JsonSyntaxException e) {
                mResponse = null;
            }
            if (mResponse != null) {
                if (mResponse.getNews() != null && mResponse.getNews().size() > 0) {
                    // The page goes to onPostExecute, which appends it on the main thread.
                    return mResponse.getNews();
                }

            }
            // Failure and empty pages both return an empty list, so addAll in onPostExecute adds
            // nothing and page_no stays advanced.
            return new ArrayList<>();
        }

        @Override
        protected void onPostExecute(List<CommonObjects> list) {
            super.onPostExecute(list);
            // Appends to the list the adapter holds and tells the adapter, on the main thread.
            articleList.addAll(list);
            // Remembers the new item count so the scroll below lands near the newly added rows.
            listPosition = articleList.size();
            // Works because subCategoryAdapter wraps articleList itself, so the appended rows
            // appear without a new adapter.
            subCategoryAdapter.notifyDataSetChanged();
            // The whole list is tested, so a failed or empty page still clears the refresh
            // spinner once data exists.
            if (articleList.size() != 0) {
                swipeRefreshLayout.setRefreshing(false);
                // The 500 ms delay lets the list lay out the appended rows before the scroll.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("====" + listPosition);
                        // Example: after the list grows to 40 items, it scrolls toward position
                        // 30, ten rows before the end.
                        listView.smoothScrollToPosition(listPosition - 10);
                        // Anchors the rows to the bottom of the list view, keeping the newest rows
                        // in sight.
                        listView.setStackFromBottom(true);
                    }
                }, 500);
            }
        }
    }

    /**
     * Runs on the Timer's own thread, so the reload is posted to the UI thread, where the
     * AsyncTask must be started and views changed.
     */
    private class AutoRefreshTimerTask extends TimerTask {

        @Override
        public void run() {
            // getActivity() must be non-null here, so the task has to run only while the fragment
            // is attached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> mHashMap = new HashMap<>();
                    mHashMap.put("nn_auth", NSConfig.getInstance().auth);
                    // Performs the same full reload as a top pull: page reset, previous task
                    // cancelled, new task started.
                    mHashMap.put("page_no", "" + (page_no = 1));
                    if (articleListingTask != null) {
                        articleListingTask.cancel(false);
                    }
                    articleListingTask = new ArticleListingTask(getActivity(), mHashMap, dotProgressBar);
                    articleListingTask.execute();
                }
            });
        }
    }
}
