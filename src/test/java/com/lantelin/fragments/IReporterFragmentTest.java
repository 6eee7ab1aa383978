/*
 * Drives the iReporter tab of IReporterMainActivity under Robolectric. A video is picked through
 * the share dialog's gallery button, checked against the saved reporter config, and either opens
 * ReporterActivity or is refused with a toast. setUp maps every opened file descriptor to the data
 * source "picked", so the duration that video() registers applies to whichever file is opened
 * next. Each video() call overwrites that duration, so a file must be picked right after it is
 * made. FileUtils.videoFilePath is static state shared across tests and is cleared before each
 * one.
 */
package com.lantelin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantelin.R;
import com.lantelin.activity.IReporterMainActivity;
import com.lantelin.activity.ReporterActivity;
import com.lantelin.utility.FileUtils;
import com.lantelin.utility.SessionManagement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J22, first half: the iReporter tab picks a video, checks it against the limits and opens the report. */
@RunWith(RobolectricTestRunner.class)
public class IReporterFragmentTest {

    /**
     * Gives each test its own fresh directory for the video files, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The controller is kept, not just the activity, so a test can drive the host through pause
     * and stop itself.
     */
    private ActivityController<IReporterMainActivity> host;

    @Before
    public void setUp() {
        // Every opened video reads as the data source "picked"; its duration is set per case.
        DataSource.setFileDescriptorTransform((fd, offset) -> "picked");
        // The static path would otherwise carry over from an earlier test, and the refusal test
        // expects it to stay empty.
        FileUtils.videoFilePath = "";
        Intent intent = new Intent().putExtra("TYPE", "1").putExtra("HEADER", "iReporter");
        host = Robolectric.buildActivity(IReporterMainActivity.class, intent).setup();
        // The messages below name the second entry ("1") as the size limit and the third ("300")
        // as the duration limit. So 2*1024*1024 bytes or 301000 ms is refused, while 4096 bytes
        // and 120000 ms pass.
        new SessionManagement(host.get()).saveReporterConfig(new String[]{"1", "300", "citizen-reports",
                "local-pool", "ireporter/audio", "ireporter/video", "ireporter/profile"}, "ReporterConfig");
    }

    @Test
    public void aVideoWithinTheLimitsOpensTheReportThenSaysDone() throws Exception {
        List<String> messages = new ArrayList<>();
        // Registered before the pick so that every message on CompressionIntent is collected,
        // including one sent later.
        LocalBroadcastManager.getInstance(host.get()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("CompressionIntent"));
        // 4096 bytes and 120000 ms are both under the configured limits.
        File video = video("clip.mp4", 4096, "120000");

        Intent started = pick(video);
        assertEquals(ReporterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), started.getStringExtra("VideoFilePath"));
        assertEquals(video.getAbsolutePath(), FileUtils.videoFilePath);
        assertEquals(0, messages.size()); // not before ReporterActivity has resumed and this screen stopped

        // Stopping the host and then draining the main looper lets the pending broadcast run, and
        // exactly one "Done" must arrive.
        host.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Done"), messages);
    }

    @Test
    public void aVideoTooBigTooLongOrUnreadableIsRefusedWithItsMessage() throws Exception {
        Activity activity = host.get();
        assertRefused(video("big.mp4", 2 * 1024 * 1024, "60000"), activity.getString(R.string.reporter_video_too_big, "1"));
        assertRefused(video("long.mp4", 4096, "301000"), activity.getString(R.string.reporter_video_too_long, "300"));
        // A null duration means the retriever reports none, which must take the unreadable branch
        // rather than either limit check.
        assertRefused(video("noise.mp4", 4096, null), activity.getString(R.string.reporter_video_unreadable));
        assertEquals("", FileUtils.videoFilePath);
    }

    private void assertRefused(File video, String message) {
        // Null because a refused video starts no activity after the picker request.
        assertNull(pick(video));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Picks the video through the tab's dialog; the activity it then starts, or null. */
    private Intent pick(File video) {
        ShadowActivity shadow = shadowOf(host.get());
        host.get().findViewById(R.id.shareVideoBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.videoGalleryBtn).performClick();
        // The first started intent is the content picker request opened by the gallery button.
        Intent request = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("video/*", request.getType());
        // Answers the picker request as if the user chose this file, passing its file Uri back to
        // the fragment.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Whatever the fragment started in response, or null when it started nothing.
        return shadow.getNextStartedActivity();
    }

    private File video(String name, int size, String durationMs) throws Exception {
        File file = tmp.newFile(name);
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength gives the file an exact byte size without writing any content, which is
            // all the size check reads.
            f.setLength(size);
        }
        ShadowMediaMetadataRetriever.addMetadata("picked", MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return file;
    }
}
