/*
 * Tests the election block, made of the pie chart, the state tabs, the party tally, the candidates
 * and the live blog, filled from the feeds the test server returns. The first test reaches the
 * block through the launcher's home tab and taps a candidate and then the tabs. The second test
 * hosts the fragment alone to check its 30-second poll and that polling stops once its view is
 * detached. assertChartShows holds the shared rule for the chart: the centre text, then one slice
 * per party with its seat count, label and colour.
 */
package com.lantelin.fragments;

import static com.lantelin.AppTestSupport.home;
import static com.lantelin.AppTestSupport.tapItem;
import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.activity.NavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** J26 a: the election widget on the home page (ElectionFragment) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ElectionFragmentTest {

    /**
     * The rule supplies the server, the feeds it returns and the helpers that start and host
     * screens.
     */
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void theWidgetDrawsTheSeatsOfTheTappedStateAndAwaitsResultsWithoutSeats() throws Exception {
        final NavigationActivity activity = support.start(NavigationActivity.class);
        // The block loads asynchronously: widget() stays null until the chart has data, and both
        // lists must also have adapters before their counts are read.
        waitUntil(() -> widget(activity) != null
                && ((RecyclerView) widget(activity).findViewById(R.id.electionCandidatesRV)).getAdapter() != null
                && ((RecyclerView) widget(activity).findViewById(R.id.electionLiveBlogRV)).getAdapter() != null);
        final View widget = widget(activity);
        final PieChart chart = widget.findViewById(R.id.pieChart);
        // The state list drives the expectations: one tab per state, with the first state shown at
        // the start.
        JsonArray states = support.feed("/election/election.json").getAsJsonArray("ElectionData");

        RecyclerView tabs = widget.findViewById(R.id.electionTabRV);
        assertEquals(states.size(), tabs.getAdapter().getItemCount());
        assertChartShows(chart, states.get(0).getAsJsonObject());
        assertEquals(states.get(0).getAsJsonObject().getAsJsonArray("State").size(), count(widget, R.id.electionTallayRV));
        // The live blog is fetched per state by that state's "liveblog" id, so its row count must
        // match the liveBlogData in that feed.
        assertEquals(support.feed("/election/liveblog/" + states.get(0).getAsJsonObject().get("liveblog").getAsString() + "/")
                .getAsJsonArray("liveBlogData").size(), count(widget, R.id.electionLiveBlogRV));

        // A candidate with a story opens it on the "Notify" path.
        JsonObject candidate = support.feed("/election/candidates.json").getAsJsonArray("ElectionData").get(0).getAsJsonObject()
                .getAsJsonArray("candidate").get(0).getAsJsonObject();
        // Tapping the first candidate opens that candidate's story_url as STORY_ID in the article
        // screen.
        tapItem(widget.findViewById(R.id.electionCandidatesRV), 0);
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageArticleDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(candidate.get("story_url").getAsString(), story.getStringExtra("STORY_ID"));

        // The last tab: that state's parties.
        final JsonObject last = states.get(states.size() - 1).getAsJsonObject();
        // The chart redraws after a fetch, and centre text ending in " / " plus the state's total
        // seats marks that the tapped state is the one shown.
        tapItem(tabs, states.size() - 1);
        waitUntil(() -> chart.getCenterText().toString().endsWith(" / " + last.get("total_seats").getAsString()));
        assertChartShows(chart, last);
        assertEquals(last.getAsJsonArray("State").size(), count(widget, R.id.electionTallayRV));

        // A state with no seats counted yet: one grey "Result Awaited" slice.
        final JsonObject waiting = states.get(1).getAsJsonObject();
        // The second state must have seats_occupied "0" in the feed for the awaiting case to be
        // reached at all.
        assertEquals("0", waiting.get("seats_occupied").getAsString());
        tapItem(tabs, 1);
        waitUntil(() -> chart.getCenterText().toString().endsWith(" / " + waiting.get("total_seats").getAsString()));
        PieDataSet awaited = chart.getData().getDataSet();
        assertEquals(1, awaited.getEntries().size());
        assertEquals("Result Awaited", awaited.getEntries().get(0).getLabel());
        assertEquals(Color.rgb(0x48, 0x48, 0x48), awaited.getColor(0));
    }

    @Test
    public void aPollWithFewerStatesShowsTheFirstAndAWidgetWithoutItsViewPollsNoMore() throws Exception {
        ElectionFragment widget = new ElectionFragment();
        // host() attaches the fragment to a bare activity, so neither the launcher nor the home
        // tab is involved.
        FragmentActivity host = support.host(widget);
        RecyclerView tabs = host.findViewById(R.id.electionTabRV);
        PieChart chart = host.findViewById(R.id.pieChart);
        JsonArray states = support.feed("/election/election.json").getAsJsonArray("ElectionData");
        waitUntil(() -> chart.getData() != null);
        // Selecting the last tab first means that a shorter state list must bring the chart back
        // to the first state.
        tapItem(tabs, states.size() - 1);
        waitUntil(() -> chart.getCenterText().toString().endsWith(" / " + states.get(states.size() - 1).getAsJsonObject().get("total_seats").getAsString()));

        // The next poll (every 30 s) lists the first state only.
        JsonArray first = new JsonArray();
        // The new list holds only the first state from the test resource data, so after the next
        // poll there is one tab.
        first.add(new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("/data/election.json"), StandardCharsets.UTF_8),
                JsonObject.class).getAsJsonArray("states").get(0));
        support.server.setData("election", "states", first);
        // Advancing the main looper by 30 seconds fires the next scheduled poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> tabs.getAdapter().getItemCount() == 1);
        assertChartShows(chart, states.get(0).getAsJsonObject());

        // Once its view is gone, the widget starts no poll (each shows a progress dialog).
        host.getSupportFragmentManager().beginTransaction().detach(widget).commitNow();
        // Detaching removes the fragment's view but keeps the fragment; since each poll shows a
        // progress dialog, an unchanged dialog count across 60 seconds, two poll periods, shows
        // that no poll ran.
        int dialogs = ShadowDialog.getShownDialogs().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** One slice per party: its seats, its name (none for no seats) and its colour, under the seat count. */
    private static void assertChartShows(PieChart chart, JsonObject state) {
        // The centre text is "Total Seats", a newline, then the occupied and total seats; for
        // example, 120 seats of 243 reads "Total Seats\n120 / 243".
        assertEquals("Total Seats\n" + state.get("seats_occupied").getAsString() + " / " + state.get("total_seats").getAsString(),
                chart.getCenterText().toString());
        JsonArray parties = state.getAsJsonArray("State");
        PieDataSet slices = chart.getData().getDataSet();
        assertEquals(parties.size(), slices.getEntries().size());
        for (int i = 0; i < parties.size(); i++) {
            JsonObject party = parties.get(i).getAsJsonObject();
            String seats = party.get("seat_count").getAsString();
            assertEquals(Float.parseFloat(seats), slices.getEntries().get(i).getValue(), 0f);
            // A party with "0" seats gets an empty label, so no name is drawn for its slice.
            assertEquals(seats.equals("0") ? "" : party.get("name").getAsString(), slices.getEntries().get(i).getLabel());
            // Colours are parsed from each party's colour string by index, so the slice order must
            // follow the party order in the feed.
            assertEquals(Color.parseColor(party.get("color").getAsString()), slices.getColor(i));
        }
    }

    /** The election block inside the home tab, once it is there. */
    private static View widget(NavigationActivity activity) {
        HomePageFragment home = home(activity);
        // Returns null while the home fragment, its view or the chart's data is missing, so
        // waitUntil can call it before the block has loaded.
        PieChart chart = home == null || home.getView() == null ? null : home.getView().findViewById(R.id.pieChart);
        return chart == null || chart.getData() == null ? null : home.getView().findViewById(R.id.election_fragment_holder);
    }

    private static int count(View root, int id) {
        // Counts rows through the adapter rather than through visible children, so rows scrolled
        // out of view are included.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }
}
