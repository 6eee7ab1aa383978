package com.lantelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lantelin.stubserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test; left out of the normal test run):
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}
 * Starts the stand-in news server, points the app at it, launches the manifest's launcher activity
 * under Robolectric and waits until the screen settles, then writes the tab titles and the visible
 * texts to target/start/screen.txt and a screenshot to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts before the activity is built: setup() lets the launcher send its first
        // requests, and the loop below counts them on this server.
        NewsServer server = NewsServer.start().pointApp();
        System.out.println("Stand-in server: " + server.url());

        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line then throws NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name, so the run follows whatever the manifest names. asSubclass
        // throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed on, so the activity gets the same intent the launcher would
        // give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // Idle the main looper (Retrofit delivers there) until the tabs exist, the home feed was
        // asked for and the visible texts have not changed for 3 s: menu and home feed have arrived.
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        List<String> texts = new ArrayList<>();
        // settledSince is reset whenever the collected texts change. The screen counts as settled
        // only after 3 s with no change.
        long settledSince = System.currentTimeMillis();
        long end = settledSince + 60_000;
        // After 60 s the loop ends even if the screen never settled. The files are still written
        // from the last texts collected, and nothing fails.
        while (System.currentTimeMillis() < end
                && (tabs.getTabCount() == 0 || server.requestCount("/mobile-homepage/") == 0
                || System.currentTimeMillis() - settledSince < 3_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            // The real sleep gives the threads off the main looper time to progress between idles.
            Thread.sleep(100);
            List<String> now = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), now);
            // List.equals compares in order, so texts that only change order still restart the 3 s
            // wait.
            if (!now.equals(texts)) {
                texts = now;
                settledSince = System.currentTimeMillis();
            }
        }

        File dir = new File("target/start");
        // The result of mkdirs is not checked. If the folder cannot be made, the PrintWriter below
        // throws FileNotFoundException.
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println("Activity: " + launcher.getName());
            out.println("Tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                out.println("  " + tabs.getTabAt(i).getText());
            }
            out.println("Visible texts:");
            for (String text : texts) {
                out.println("  " + text);
            }
        }
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException when the decor view has zero width or
        // height, that is, when it was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
        System.out.println("Wrote " + new File(dir, "screen.txt").getAbsolutePath() + " and screen.png");
    }

    /** Texts of the TextViews that are shown and at least partly on the screen, in view order. */
    private static void collectTexts(View view, List<String> texts) {
        // A view that is hidden or wholly clipped ends the walk for its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Blank texts are skipped. Line breaks are joined so each text fills one line of
        // screen.txt.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
