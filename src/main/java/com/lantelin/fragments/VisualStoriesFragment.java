/*
 * Loads the visual stories response once the view is built and shows its category data in an
 * expandable list through an AssemblyElectionPageAdapter. initViews registers the pull-to-refresh
 * listener and makes the first request; a pull from the top repeats the same request. Success and
 * failure both stop the refresh spinner. Each non-empty result replaces the list's adapter, while
 * an empty or missing category list leaves the one already shown.
 */
package com.lantelin.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.lantelin.R;
import com.lantelin.adapter.AssemblyElectionPageAdapter;
import com.lantelin.cdnmodel.ElectionPageResponse;
import com.lantelin.customviews.CustomSwipyRefreshLayout;
import com.lantelin.customviews.SwipyRefreshLayoutDirection;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class VisualStoriesFragment extends Fragment  implements  CustomSwipyRefreshLayout.OnRefreshListener  {

    private ExpandableListView stateElectionList;
    private CustomSwipyRefreshLayout swipeRefreshLayout;
    /**
     * Holds the last response whose category data was not null; it is assigned only past that
     * check.
     */
    ElectionPageResponse visualStoriesResponse;
   
    /**
     * Stores the given index string in the arguments under the key "id".
     */
    public static VisualStoriesFragment newInstance(String index) {
        VisualStoriesFragment f = new VisualStoriesFragment();
        Bundle bundel = new Bundle();
        bundel.putString("id", index);
        f.setArguments(bundel);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.election_page,
                container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction== SwipyRefreshLayoutDirection.TOP){
            // The spinner is set on explicitly, then the same request as the first load is
            // repeated.
            swipeRefreshLayout.setRefreshing(true);
            servicoVisualStoryAPI();
        }
    }

    private void initViews(View view) {

        stateElectionList = view.findViewById(R.id.stateElectionList);
        swipeRefreshLayout = view.findViewById(R.id.swipe_view_list);
        
        swipeRefreshLayout.setOnRefreshListener(this);
        // The request starts inside onCreateView, before the view is returned; its callbacks use
        // the list and swipe layout, so the lookups above must come first.
        servicoVisualStoryAPI();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

   
    @Override
    public void onResume() {
        super.onResume();
        NSConfig.setGAScreenView(getActivity(), "VisualStories-Page");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    /***
     * loads the visual stories and shows them in the list
     */
    private void servicoVisualStoryAPI() {

        CallbackV1 callback = new CallbackV1<ElectionPageResponse>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(ElectionPageResponse mElectionPageResponse, Response response) {
                super.success(mElectionPageResponse, response);
                // The spinner stops before the response is checked, so it also stops when the
                // result is rejected.
                swipeRefreshLayout.setRefreshing(false);
                Errors errors = super.validarResponseV1ComAlertas(VisualStoriesFragment.this.getActivity(), mElectionPageResponse);
                if (errors == Errors.NENHUM) {
                    // A missing category list keeps the list as it was.
                    if(mElectionPageResponse.getCategoryData()==null){
                        return;
                    }
                    visualStoriesResponse = mElectionPageResponse;
                    if (visualStoriesResponse != null) {
                        // An empty category list leaves the current adapter, and the list shows
                        // what it showed before.
                        if (visualStoriesResponse.getCategoryData() != null
                                && visualStoriesResponse.getCategoryData().size() > 0) {
                            // A new adapter is built on each accepted result, so a refresh
                            // replaces the groups rather than adding to them.
                            AssemblyElectionPageAdapter adapter = new AssemblyElectionPageAdapter(
                                    VisualStoriesFragment.this.getActivity(),
                                    visualStoriesResponse.getCategoryData());
                            stateElectionList.setAdapter(adapter);

                        }
                    }


                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                Log.d("Error Resposta", error.toString());
                // Failure only stops the spinner; the list keeps whatever it showed before.
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        // The request goes to BASE_URL with no path added; the visualPageAPI method of the Post
        // service chooses what is fetched.
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class).visualPageAPI(callback);
    }
}
