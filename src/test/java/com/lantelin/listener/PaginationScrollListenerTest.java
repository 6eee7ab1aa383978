/*
 * Checks, under Robolectric, when a PaginationScrollListener on a RecyclerView asks for another
 * page. setUp lays out a 300 by 500 pixel list of 30 rows, each 100 pixels tall, so five rows fit
 * at a time. The anonymous listener counts loadMoreItems calls in loads and reads loading and
 * lastPage from fields that the tests change between scrolls. Every scroll idles the main looper
 * so the scroll callbacks have run before the count is checked.
 */
package com.lantelin.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaginationScrollListenerTest {

    private RecyclerView list;
    private int loads;
    /**
     * The listener reads this and lastPage on each scroll event, so setting them affects only the
     * scrolls made afterwards.
     */
    private boolean loading;
    private boolean lastPage;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RowsAdapter(30));
        list.addOnScrollListener(new PaginationScrollListener(manager) {
            @Override
            protected void loadMoreItems() {
                loads++;
            }

            @Override
            public int getTotalPageCount() {
                // The tests expect loads to rise even though this always reports 0 pages.
                return 0; // as most screens: never set
            }

            @Override
            public boolean isLastPage() {
                return lastPage;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }
        });
        // The fixed 500-pixel height against 100-pixel rows is what makes exactly five rows
        // visible, and the scroll distances in the tests depend on that.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 500));
        // Runs the pending layout so the rows exist before the first scroll.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollBy(int dy) {
        // The offset is clamped at the end of the list: 30 × 100 − 500 = 2500 pixels, so 100_000
        // simply lands on the last row.
        list.scrollBy(0, dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksForMoreOnlyWhenTheLastRowComesIntoView() {
        assertEquals(0, loads);
        scrollBy(1000);          // rows 10..14 of 30 visible
        assertEquals(0, loads);
        scrollBy(100_000);       // the last row is visible
        assertEquals(1, loads);
    }

    @Test
    public void asksForNothingWhileLoadingOrOnTheLastPage() {
        loading = true;
        // Reaches the last row while loading is true, which must not ask for more.
        scrollBy(100_000);
        assertEquals(0, loads);

        loading = false;
        lastPage = true;
        // Scrolling up and back down fires a fresh downward scroll that ends on the last row with
        // the new flag values.
        scrollBy(-200);
        scrollBy(200);
        assertEquals(0, loads);

        lastPage = false;
        scrollBy(-200);
        scrollBy(200);
        // Only this downward scroll, made with both flags false, counts; the suppressed scrolls
        // before it leave nothing behind.
        assertEquals(1, loads);
    }

    /**
     * Gives every position the same empty 100-pixel view; nothing is bound.
     */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
