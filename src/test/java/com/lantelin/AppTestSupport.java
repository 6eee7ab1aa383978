package com.lantelin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantelin.activity.NavigationActivity;
import com.lantelin.fragments.HomePageFragment;
import com.lantelin.stubserver.NewsServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared by the screen tests, as a rule ({@code @Rule public final AppTestSupport support = new AppTestSupport();}):
 * starts the stand-in server and points the app at it; starts activities and, after the test, takes every one
 * it started to destroyed, so that their receivers leave the process-wide LocalBroadcastManager; then stops the
 * server. Also waits on the main looper (Retrofit answers there) and reads the server's answers.
 */
public class AppTestSupport extends ExternalResource {

    /** The stand-in server; a test that stops it may put a new one here. */
    public NewsServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Override
    protected void before() {
        server = NewsServer.start().pointApp();
    }

    @Override
    protected void after() {
        // Activities are closed newest first, the reverse of the order they were started in.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).close();
        }
        started.clear();
        // The server stops only after every activity is destroyed.
        server.stop();
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Starts the activity (create, start, resume) and remembers it for the teardown. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded here so that after() closes it even if the test fails.
        started.add(controller);
        return controller.get();
    }

    /** A plain activity holding the fragment, added and brought to its view at once. */
    public FragmentActivity host(Fragment fragment) {
        // Started through start(), so the host is also torn down after the test.
        FragmentActivity host = start(FragmentActivity.class);
        // commitNow, so the fragment's view exists by the time this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The launcher, once its tabs are there. */
    public NavigationActivity startLauncher() throws Exception {
        NavigationActivity activity = start(NavigationActivity.class);
        // The tabs are built from the server's answer, so they appear only after the looper has
        // delivered it.
        waitUntil(() -> ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabCount() > 0);
        return activity;
    }

    /** The launcher's home tab, once it is there. */
    public static HomePageFragment home(NavigationActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                return (HomePageFragment) f;
            }
        }
        // Null when the home tab is not among the fragments yet.
        return null;
    }

    /** The server's answer for the path, read as the given type. */
    public <T> T get(String path, Class<T> type) throws Exception {
        // Reads the server directly over HTTP, bypassing the app. The stream is closed when
        // reading ends.
        try (Reader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }

    public JsonObject feed(String path) throws Exception {
        return get(path, JsonObject.class);
    }

    /** Idles the main looper (Retrofit and AsyncTask results arrive there) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitUntil(condition, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** As waitUntil, but lets 50 ms of the main looper's clock pass each round (delayed posts, frames). */
    public static void settleUntil(Callable<Boolean> condition) throws Exception {
        waitUntil(condition, AppTestSupport::settle);
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitUntil(Callable<Boolean> condition, Runnable step) throws Exception {
        // A 20-second wall-clock limit. Past it, the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // The step runs before every check, so even a condition that is already true sees the
            // looper run once.
            step.run();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling drains only the main looper, so the sleep gives network threads time to
            // answer.
            Thread.sleep(25);
        }
    }

    /** A finger tap on the item, as the list receives it. */
    public static void tapItem(RecyclerView list, int position) throws Exception {
        waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View child = list.getLayoutManager().findViewByPosition(position);
        // Past the double-tap timeout, so that a second tap on the same list is a tap of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The centre of the child. Its left and top are already in the list's coordinates, as the
        // touch events need.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well inside the long-press timeout, so it counts as a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers that the tap has posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A holder of the adapter's own kind bound to the position twice, as a recycled row is when it scrolls back; its view. */
    public static View boundTwice(RecyclerView.Adapter adapter, RecyclerView list, int position) {
        // A new holder, not the one on screen, so binding it twice leaves the visible row
        // untouched.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Scrolls the list to its end while the server is down, until the failed page is reported; then, with a
     * new server, scrolls up and to the end again, as a user retrying would.
     */
    public void failNextPageAndScrollAgain(RecyclerView list) throws Exception {
        server.stop();
        // Reset so that only the failure toast is counted.
        ShadowToast.reset();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settleUntil(() -> ShadowToast.shownToastCount() > 0); // the page failed
        // Stored in the field so that after() stops this new server, not the one stopped above.
        server = NewsServer.start().pointApp();
        list.scrollToPosition(0);
        // Lets the scroll to the top take effect, so the next scroll reaches the end afresh and
        // asks for the page again.
        settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    public static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
