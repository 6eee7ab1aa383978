package com.lantelin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantelin.R;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.activity.NavigationActivity;
import com.lantelin.stubserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** J26 a: the election widget on the home page (ElectionFragment) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ElectionFragmentTest {

    private NewsServer server;
    private ActivityController<NavigationActivity> controller;

    @Before
    public void setUp() {
        server = NewsServer.start().pointApp();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void theWidgetDrawsTheSeatsOfTheTappedStateAndAwaitsResultsWithoutSeats() throws Exception {
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        final NavigationActivity activity = controller.get();
        waitUntil(() -> widget(activity) != null
                && ((RecyclerView) widget(activity).findViewById(R.id.electionCandidatesRV)).getAdapter() != null
                && ((RecyclerView) widget(activity).findViewById(R.id.electionLiveBlogRV)).getAdapter() != null);
        final View widget = widget(activity);
        final PieChart chart = widget.findViewById(R.id.pieChart);
        JsonArray states = feed("/election/election.json").getAsJsonArray("ElectionData");

        RecyclerView tabs = widget.findViewById(R.id.electionTabRV);
        assertEquals(states.size(), tabs.getAdapter().getItemCount());
        assertChartShows(chart, states.get(0).getAsJsonObject());
        assertEquals(states.get(0).getAsJsonObject().getAsJsonArray("State").size(), count(widget, R.id.electionTallayRV));
        assertEquals(feed("/election/liveblog/" + states.get(0).getAsJsonObject().get("liveblog").getAsString() + "/")
                .getAsJsonArray("liveBlogData").size(), count(widget, R.id.electionLiveBlogRV));

        // A candidate with a story opens it on the "Notify" path.
        JsonObject candidate = feed("/election/candidates.json").getAsJsonArray("ElectionData").get(0).getAsJsonObject()
                .getAsJsonArray("candidate").get(0).getAsJsonObject();
        tapItem(widget.findViewById(R.id.electionCandidatesRV), 0);
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageArticleDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(candidate.get("story_url").getAsString(), story.getStringExtra("STORY_ID"));

        // The last tab: that state's parties.
        final JsonObject last = states.get(states.size() - 1).getAsJsonObject();
        tapItem(tabs, states.size() - 1);
        waitUntil(() -> chart.getCenterText().toString().endsWith(" / " + last.get("total_seats").getAsString()));
        assertChartShows(chart, last);
        assertEquals(last.getAsJsonArray("State").size(), count(widget, R.id.electionTallayRV));

        // A state with no seats counted yet: one grey "Result Awaited" slice.
        final JsonObject waiting = states.get(1).getAsJsonObject();
        assertEquals("0", waiting.get("seats_occupied").getAsString());
        tapItem(tabs, 1);
        waitUntil(() -> chart.getCenterText().toString().endsWith(" / " + waiting.get("total_seats").getAsString()));
        PieDataSet awaited = chart.getData().getDataSet();
        assertEquals(1, awaited.getEntries().size());
        assertEquals("Result Awaited", awaited.getEntries().get(0).getLabel());
        assertEquals(Color.rgb(0x48, 0x48, 0x48), awaited.getColor(0));
    }

    /** One slice per party: its seats, its name (none for no seats) and its colour, under the seat count. */
    private static void assertChartShows(PieChart chart, JsonObject state) {
        assertEquals("Total Seats\n" + state.get("seats_occupied").getAsString() + " / " + state.get("total_seats").getAsString(),
                chart.getCenterText().toString());
        JsonArray parties = state.getAsJsonArray("State");
        PieDataSet slices = chart.getData().getDataSet();
        assertEquals(parties.size(), slices.getEntries().size());
        for (int i = 0; i < parties.size(); i++) {
            JsonObject party = parties.get(i).getAsJsonObject();
            String seats = party.get("seat_count").getAsString();
            assertEquals(Float.parseFloat(seats), slices.getEntries().get(i).getValue(), 0f);
            assertEquals(seats.equals("0") ? "" : party.get("name").getAsString(), slices.getEntries().get(i).getLabel());
            assertEquals(Color.parseColor(party.get("color").getAsString()), slices.getColor(i));
        }
    }

    /** The election block inside the home tab, once it is there. */
    private static View widget(NavigationActivity activity) {
        if (((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() == null) {
            return null;
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment && f.getView() != null
                    && ((PieChart) f.getView().findViewById(R.id.pieChart)) != null
                    && ((PieChart) f.getView().findViewById(R.id.pieChart)).getData() != null) {
                return f.getView().findViewById(R.id.election_fragment_holder);
            }
        }
        return null;
    }

    private static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    private JsonObject feed(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void tapItem(final RecyclerView list, final int position) throws Exception {
        waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (Retrofit results arrive there) until the condition holds. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
