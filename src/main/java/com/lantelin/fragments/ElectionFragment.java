/*
 * Shows a state election results screen with a tab strip of elections, a half-pie seat chart, a
 * party tally list, a live blog and a candidate list. On view creation it fetches election data at
 * once, then again every 30 seconds and whenever a tab is tapped. Each successful election
 * response redraws the tabs, chart and tally for the selected tab, then starts two follow-up
 * requests for that tab's live blog and candidates. The selected tab index is state shared by the
 * refresh, the chart building and the candidate click handler. Tapping a candidate that has a
 * story URL opens the article detail screen.
 */
package com.lantelin.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.lantelin.R;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.adapter.CandidateAdapter;
import com.lantelin.adapter.ElectionTabAdapter;
import com.lantelin.adapter.ElectionTalleyAdapter;
import com.lantelin.adapter.LiveBlogAdapter;
import com.lantelin.cdnmodel.CandidateData;
import com.lantelin.cdnmodel.ElectionData;
import com.lantelin.cdnmodel.StateData;
import com.lantelin.cdnmodel.StateLevelElectionData;
import com.lantelin.customviews.RecyclerItemClickListener;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ElectionFragment extends Fragment {
    protected RecyclerView electionTabRV;
    protected RecyclerView electionCandidatesRV;
    protected RecyclerView electionLiveBlogRV;
    protected RecyclerView electionTallayRV;
    SessionManagement sm;
    private PieChart pieChart;
    private PieDataSet pieDataSet;
    private PieData pieData;
    private ArrayList pieEntries;
    /**
     * Last election response that passed validation; the tally list and the live blog ID are read
     * from it at the selected tab.
     */
    private StateLevelElectionData electionData;
    /**
     * Last candidate response that passed validation; the candidate click handler reads story URLs
     * from it, and it holds nothing until the first candidate request succeeds.
     */
    private StateLevelElectionData candidateData;
    /**
     * Index into the election list; tab taps set it, a shorter refreshed list resets it to 0, and
     * it indexes both the election and the candidate responses.
     */
    private int selectedTabPos = 0;
    private LinearLayout mainLayout;
    Typeface fontBold;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that creates the
     * fragment; it carries only the periodic refresh.
     */
    private final Handler handler = new Handler();

    public ElectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.election_fragment, container, false);
        pieChart = rootView.findViewById(R.id.pieChart);
        sm = new SessionManagement(getActivity());
        electionTallayRV = rootView.findViewById(R.id.electionTallayRV);
        electionLiveBlogRV = rootView.findViewById(R.id.electionLiveBlogRV);
        electionCandidatesRV = rootView.findViewById(R.id.electionCandidatesRV);
        mainLayout = rootView.findViewById(R.id.mainLayout);
        electionTabRV = rootView.findViewById(R.id.electionTabRV);
        // Bold font loaded from the asset path in NSConfig, used later as the chart's centre text
        // typeface.
        fontBold = Typeface.createFromAsset(getActivity().getResources().getAssets(), NSConfig.getInstance().nnFontBold);
        // The first fetch runs at once, and the timer below schedules the next one 30 seconds
        // later.
        servicoGetElectionDataAPI();
        // The refresh repeats every 30 s by re-posting itself, until onDestroyView removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                servicoGetElectionDataAPI();
                handler.postDelayed(this, 30000);
            }
        }, 30000);

        // A tab tap only records the position and refetches; tabs, chart and lists redraw when
        // that response arrives, not at the tap.
        electionTabRV.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedTabPos = position;
                servicoGetElectionDataAPI();
            }
        }));

        electionCandidatesRV.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The candidate list is looked up at the current tab index and the tapped row's
                // position.
                String story_url = candidateData.getElectionData().get(selectedTabPos).getCandidate().get(position).getStory_url();
                // A missing or empty story URL makes the tap do nothing.
                if (story_url != null && !story_url.equalsIgnoreCase("")) {
                    Intent intent = new Intent(getActivity(), HomePageArticleDetailActivity.class);
                    // The story URL goes under "STORY_ID"; the other two extras are fixed values,
                    // not taken from the candidate.
                    intent.putExtra("STORY_ID", story_url);
                    intent.putExtra("FROM_NOTIFY", "Notify");
                    intent.putExtra("POSITION", 0);
                    getActivity().startActivity(intent);
                }
            }
        }));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending runnable and message on this handler, and the refresh
        // runnable is the only thing this code posts to it, so no refresh starts after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Converts a hex colour string, with or without a leading "#", to an opaque colour; for
     * example "#484848" gives 0x484848, so red, green and blue are each 0x48, which is 72.
     */
    public int rgb(String hex) {
        // Parsing as a long lets 8-digit values above the int range parse; the cast keeps the low
        // 32 bits and only the low 24 are used below, so any alpha byte is dropped.
        int colorInt = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (colorInt >> 16) & 0xFF;
        int g = (colorInt >> 8) & 0xFF;
        int b = (colorInt >> 0) & 0xFF;

        // Color.rgb always produces full alpha, whatever the input held.
        return Color.rgb(r, g, b);
    }

    private void setElectionChart(String centreText, int[] colorArray, ArrayList pieEntries) {
        pieDataSet = new PieDataSet(pieEntries, "");
        pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        // A 180 degree maximum angle with a 180 degree rotation draws a half circle whose slices
        // start at the left side.
        pieChart.setMaxAngle(180f);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationAngle(180f);
        pieChart.setRotationEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setCenterText(centreText);
        pieChart.setCenterTextTypeface(fontBold);
        pieChart.setCenterTextSize(20f);
        // The centre text is shifted up 20 pixels so it sits inside the half circle.
        pieChart.setCenterTextOffset(0f, -20f);
        pieChart.animateXY(1400, 1400);
        pieChart.setData(pieData);
        pieChart.setExtraOffsets(5f, -120f, 5f, -300f);
        // Colours are applied to entries by index, so the caller builds colorArray in the same
        // order as pieEntries.
        pieDataSet.setColors(colorArray);
        pieDataSet.setSliceSpace(2f);
        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setValueTextSize(10f);
        // This later slice space of 5 replaces the 2 set above.
        pieDataSet.setSliceSpace(5f);
    }

    private void servicoGetElectionDataAPI() {
        // Returns when the fragment is not attached, so a timer tick or tap after detaching sends
        // no request.
        if (getActivity() == null) {
            return;
        }
        CallbackV1<StateLevelElectionData> callback = new CallbackV1<StateLevelElectionData>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(StateLevelElectionData stateLevelElectionModel, Response response) {
                super.success(stateLevelElectionModel, response);
                // The screen is updated only when the validation returns Errors.NENHUM; any other
                // result leaves everything as it was.
                if (Errors.NENHUM == validarResponseV1ComAlertas(getActivity(), stateLevelElectionModel)) {
                    electionData = stateLevelElectionModel;
                    // An empty election list hides the whole layout. A shorter list from a later
                    // poll, without the selected tab, goes back to the first tab.
                    if (electionData != null && electionData.getElectionData().size() != 0) {
                        if (selectedTabPos >= electionData.getElectionData().size()) selectedTabPos = 0;
                        mainLayout.setVisibility(View.VISIBLE);
                        LinearLayoutManager llmElectionTabRV = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                        electionTabRV.setLayoutManager(llmElectionTabRV);
                        ElectionTabAdapter electionTabAdapter = new ElectionTabAdapter(getActivity(), stateLevelElectionModel.getElectionData(), selectedTabPos);
                        electionTabRV.setAdapter(electionTabAdapter);
                        // The adapter is replaced on every response, so scrolling keeps the
                        // selected tab in view.
                        electionTabRV.scrollToPosition(selectedTabPos);
                        String seatOccupied = stateLevelElectionModel.getElectionData().get(selectedTabPos).getSeats_occupied();
                        // Becomes, for example, "Total Seats\n120 / 243" when 120 of 243 seats are
                        // occupied.
                        String totalSeatCount = "Total Seats"
                                + "\n"
                                + seatOccupied
                                + " / "
                                + stateLevelElectionModel.getElectionData().get(selectedTabPos).getTotal_seats();
                        pieEntries = new ArrayList<>();
                        // One colour slot per party in the selected election.
                        int colorLength = stateLevelElectionModel.getElectionData().get(selectedTabPos).getStateData().size();

                        // Zero occupied seats take the placeholder branch below instead of party
                        // slices.
                        if (Integer.parseInt(seatOccupied) > 0) {
                            int[] colorArray = new int[colorLength];
                            for (int i = 0; i < colorLength; i++) {
                                colorArray[i] = rgb(stateLevelElectionModel.getElectionData().get(selectedTabPos).getStateData().get(i).getColor());
                                String seatCount = stateLevelElectionModel.getElectionData().get(selectedTabPos).getStateData().get(i).getSeat_count();
                                String seatLabel = "";
                                // Parties with "0" seats still get an entry, with an empty label
                                // and zero size, so entry index i stays aligned with colour index
                                // i; for counts "120", "0", "45" the entries are 120 with a name,
                                // 0 unnamed, and 45 with a name.
                                if (!seatCount.equalsIgnoreCase("0")) {
                                    seatLabel = stateLevelElectionModel.getElectionData().get(selectedTabPos).getStateData().get(i).getName();
                                }
                                float seats = Float.parseFloat(seatCount);
                                pieEntries.add(new PieEntry(seats, seatLabel, i));
                                // Runs on every loop pass; the last pass leaves the chart with all
                                // entries and a fully filled colour array.
                                setElectionChart(totalSeatCount, colorArray, pieEntries);
                            }
                        } else {
                            int[] colorArray = {rgb("#484848")};
                            // A single grey slice of value 1 fills the whole half circle until
                            // results come in.
                            pieEntries.add(new PieEntry(1, "Result Awaited", 0));
                            setElectionChart(totalSeatCount, colorArray, pieEntries);
                        }
                        LinearLayoutManager llmtallyRV = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                        electionTallayRV.setLayoutManager(llmtallyRV);
                        // The tally shows the same party list as the chart, taken from the stored
                        // response.
                        ElectionTalleyAdapter electionTalleyAdapter = new ElectionTalleyAdapter(getActivity(), electionData.getElectionData().get(selectedTabPos).getStateData());
                        electionTallayRV.setAdapter(electionTalleyAdapter);
                        String liveBlogId = electionData.getElectionData().get(selectedTabPos).getLiveblog();
                        // Both follow-up requests are sent again on every successful refresh and
                        // tab change.
                        servicoGetLiveBlogDataAPI(liveBlogId);
                        servicoGetCandidateDataAPI(selectedTabPos);
                    } else {
                        mainLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // A failed refresh hides the whole layout, including content already shown, until
                // a later poll succeeds.
                mainLayout.setVisibility(View.GONE);
                Log.d("Error Resposta", error.toString());
            }
        };
        ServiceAdapterV1.call(sm.getNativeElectionDataPath(), Post.class).getStateElectionPageAPI(callback);
    }

    private void servicoGetLiveBlogDataAPI(String liveBlogId) {
        // The live blog ID is appended directly to the base path; the path is built before the
        // attach check.
        String path = sm.getLiveBlogPath() + liveBlogId;
        if (getActivity() == null) {
            return;
        }
        CallbackV1<StateLevelElectionData> callback = new CallbackV1<StateLevelElectionData>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(StateLevelElectionData stateLevelLiveBlogModel, Response response) {
                super.success(stateLevelLiveBlogModel, response);
                if (Errors.NENHUM == validarResponseV1ComAlertas(getActivity(), stateLevelLiveBlogModel)) {
                    LinearLayoutManager llmElectionLiveBlogRV = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    electionLiveBlogRV.setLayoutManager(llmElectionLiveBlogRV);
                    // The live blog response uses the same model type, but only its live blog list
                    // is read.
                    LiveBlogAdapter electionLiveBlogAdapter = new LiveBlogAdapter(getActivity(), stateLevelLiveBlogModel.getLiveBlogData());
                    electionLiveBlogRV.setAdapter(electionLiveBlogAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // A failure only logs, so the previously shown live blog stays on screen.
                Log.d("Error Resposta", error.toString());
            }
        };
        ServiceAdapterV1.call(path, Post.class).getLiveBlogDataAPI(callback);
    }

    /**
     * The parameter hides the field, so the response is indexed with the tab position at the time
     * of the request.
     */
    private void servicoGetCandidateDataAPI(int selectedTabPos) {
        if (getActivity() == null) {
            return;
        }
        CallbackV1<StateLevelElectionData> callback = new CallbackV1<StateLevelElectionData>(getActivity(), R.string.aguarde, true) {
            @Override
            public void success(StateLevelElectionData stateLevelCandidateModel, Response response) {
                super.success(stateLevelCandidateModel, response);
                if (Errors.NENHUM == validarResponseV1ComAlertas(getActivity(), stateLevelCandidateModel)) {
                    // Stored so the candidate click handler can find story URLs for tapped rows.
                    candidateData = stateLevelCandidateModel;
                    LinearLayoutManager llmElectionCandidatesRV = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    electionCandidatesRV.setLayoutManager(llmElectionCandidatesRV);
                    // The candidate response is indexed with the same tab position as the election
                    // response, so both lists rely on the same election order.
                    CandidateAdapter electionCandidateAdapter = new CandidateAdapter(getActivity(), stateLevelCandidateModel.getElectionData().get(selectedTabPos).getCandidate());
                    electionCandidatesRV.setAdapter(electionCandidateAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                Log.d("Error Resposta", error.toString());
            }
        };
        // The candidate endpoint path comes from the session, and the request carries no tab; the
        // tab only picks a list from the response.
        ServiceAdapterV1.call(sm.getCandidatesPath(), Post.class).getCandidatePageAPI(callback);
    }

}
