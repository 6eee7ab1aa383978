/*
 * Robolectric tests that open the board results screen and check each row its expandable list
 * builds against the board-listing feed, which `support.feed` fetches from the same server. Every
 * check waits first for the list to get an adapter, because no rows exist before then. The first
 * test compares group and child rows with the feed and then drives clicks: a child with a URL and
 * a group row each start a VIEW intent, and a child with an empty URL only raises a toast. The
 * second test binds a child row twice onto the same view and counts the ads in its slot.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantelin.AppTestSupport;
import com.lantelin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J28: the board results screen (as the home page's board banner opens it) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BoardResultActivityTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();


    @Test
    public void eachBoardShowsItsResultsAndATapOpensTheResultPage() throws Exception {
        BoardResultActivity activity = support.start(BoardResultActivity.class);
        ExpandableListView list = activity.findViewById(R.id.boardList);
        // The adapter is set only once the listing has loaded, so its presence is the signal that
        // the feed has arrived.
        waitUntil(() -> list.getExpandableListAdapter() != null);
        JsonObject page = support.feed("/board-listing/");
        JsonArray boards = page.getAsJsonArray("boardlisting");
        // The loading indicator must be hidden once the listing is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.resultLoad).getVisibility());
        assertEquals(page.get("pageTitle").getAsString(), text(activity.findViewById(R.id.titleTxtView)));

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(boards.size(), adapter.getGroupCount());
        String emptyUrlTitle = null;
        View emptyUrlRow = null;
        for (int g = 0; g < boards.size(); g++) {
            JsonObject board = boards.get(g).getAsJsonObject();
            // A null convertView makes the adapter inflate a new row, so each check reads a view
            // bound only from group g.
            View group = adapter.getGroupView(g, true, null, list);
            assertEquals(board.get("board_name").getAsString(), text(group.findViewById(R.id.stateTitleTxt)));
            assertEquals(board.get("description").getAsString(), text(group.findViewById(R.id.descriptionTxt)));
            JsonArray results = board.getAsJsonArray("resultUrls");
            assertEquals(results.size(), adapter.getChildrenCount(g));
            for (int c = 0; c < results.size(); c++) {
                JsonObject result = results.get(c).getAsJsonObject();
                // Only the final child gets isLastChild true: with 3 results, c = 2 is the only
                // call that passes true.
                View row = adapter.getChildView(g, c, c == results.size() - 1, null, list);
                assertEquals(result.get("resultTitle").getAsString(), text(row.findViewById(R.id.childTitle)));
                assertEquals(result.get("resultStatusTitle").getAsString(), text(row.findViewById(R.id.resultTxt)));
                // The blinking "new" mark is on the results whose status is "2".
                assertEquals(result.get("resultStatus").getAsString().equals("2") ? View.VISIBLE : View.GONE,
                        row.findViewById(R.id.blink).getVisibility());
                // Keeps the last child with an empty URL across all boards, since later rows
                // overwrite earlier ones; the click check at the end needs at least one such row.
                if (result.get("resultURLs").getAsString().isEmpty()) {
                    emptyUrlTitle = result.get("resultTitle").getAsString();
                    emptyUrlRow = row;
                }
            }
        }

        // A result opens its page; the board's row opens the board's page.
        String url = boards.get(0).getAsJsonObject().getAsJsonArray("resultUrls").get(0).getAsJsonObject().get("resultURLs").getAsString();
        // A freshly built row still carries the click listener the adapter set.
        // getNextStartedActivity pops the intent, so the group click that follows is read on its
        // own.
        adapter.getChildView(0, 0, false, null, list).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
        adapter.getGroupView(0, true, null, list).performClick();
        assertEquals(boards.get(0).getAsJsonObject().get("board_common_url").getAsString(), shadowOf(activity).getNextStartedActivity().getDataString());

        // A result without a page yet only says so.
        assertTrue(emptyUrlTitle != null);
        emptyUrlRow.performClick();
        assertEquals("Page not found!", ShadowToast.getTextOfLatestToast());
        // Null here means the click queued no intent, because both earlier intents were already
        // popped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aResultRowWithAnAdBoundAgainHoldsOneAd() throws Exception {
        BoardResultActivity activity = support.start(BoardResultActivity.class);
        ExpandableListView list = activity.findViewById(R.id.boardList);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Each pair holds a group index and the id of that group's ad container; the third pair
        // uses the last group, so with 5 groups it checks group 4 against midAds3.
        int[][] slots = {{0, R.id.midAds1}, {1, R.id.midAds2}, {adapter.getGroupCount() - 1, R.id.midAds3}};
        for (int[] slot : slots) {
            int last = adapter.getChildrenCount(slot[0]) - 1;
            // The second getChildView call passes the first row back as convertView. A count of
            // exactly 1 shows that binding onto the same view does not add a second ad.
            View row = adapter.getChildView(slot[0], last, true, null, list);
            assertEquals(1, ((ViewGroup) adapter.getChildView(slot[0], last, true, row, list).findViewById(slot[1])).getChildCount());
        }
    }

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
