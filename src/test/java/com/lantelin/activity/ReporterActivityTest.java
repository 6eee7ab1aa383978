/*
 * Robolectric tests of the citizen report form: uploading its video, the optional recorded audio
 * and the story's JSON metadata to the test server's storage. setUp stores the reporter
 * configuration in the session, writes a small video file and publishes its path through the
 * static FileUtils.videoFilePath. It then starts the activity with that path and sends the
 * "CompressionIntent" broadcast that enables sending. Tests fill the form and wait on the static
 * FileUtils.storySubmitted flag. They then find the stored JSON by scanning bucket keys and count
 * PUT requests to /storage/ to prove when nothing was uploaded.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.utility.FileUtils;
import com.lantelin.utility.SessionManagement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * J22, second half: ReporterActivity as IReporterFragment starts it ("VideoFilePath", then the
 * "CompressionIntent" broadcast) uploads the video, and the form submits the report to the
 * stand-in server's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class ReporterActivityTest {

    /**
     * Must match the third entry of the configuration saved in setUp, since that is the bucket the
     * uploads go to.
     */
    private static final String BUCKET = "citizen-reports";

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ReporterActivity activity;
    /**
     * The exact bytes the upload must deliver unchanged to storage.
     */
    private byte[] videoBytes = "a short clip".getBytes();

    @Before
    public void setUp() throws Exception {
        // The third entry is the bucket and the later entries are the key prefixes; the keys
        // asserted below begin with the audio and video prefixes.
        new SessionManagement(RuntimeEnvironment.getApplication()).saveReporterConfig(new String[]{"50", "300", BUCKET,
                "local-pool", "ireporter/audio", "ireporter/video", "ireporter/profile"}, "ReporterConfig");
        File video = tmp.newFile("clip.mp4");
        Files.write(video.toPath(), videoBytes);
        // The activity also reads this static field, and an empty value makes the form refuse with
        // the still-compressing message.
        FileUtils.videoFilePath = video.getAbsolutePath();
        activity = support.start(ReporterActivity.class,
                new Intent().putExtra("VideoFilePath", video.getAbsolutePath()));
        // A "Done" message marks compression as finished; the send button stays disabled until it
        // has been handled.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("CompressionIntent").putExtra("message", "Done"));
        waitUntil(() -> activity.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void aReportWithItsVideoReachesTheStorageAndASecondSubmitIsRefused() throws Exception {
        fill("Flood on the river road", "Asha", "9812345678", "Patna");
        // A static flag set once the whole submission has completed, so the stored objects can be
        // read after it.
        waitUntil(() -> FileUtils.storySubmitted);

        // Stored file names get an "ns_android_" prefix in front of the local file name.
        Map<String, String> story = storedStory("ns_android_clip.mp4");
        assertEquals("Flood on the river road", story.get("story_title"));
        assertEquals("Asha", story.get("name"));
        // The mobile number is stored with "+91-" in front of the ten digits typed.
        assertEquals("+91-9812345678", story.get("mobile_number"));
        assertEquals("Patna", story.get("story_place"));
        // Without a recording the audio name is stored as an empty string rather than left out.
        assertEquals("", story.get("audio_file_name"));
        // The key is the video prefix, then the story's folder, then the prefixed file name.
        assertArrayEquals(videoBytes, support.server.storageObject(BUCKET, "ireporter/video/" + story.get("folder") + "/ns_android_clip.mp4"));

        // PUTs are counted before the second Send, to show that the refused resubmission uploads
        // nothing.
        int puts = storagePuts();
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("यह खबर आप सबमिट कर चुके है कृपया दूसरी चयन करें", ShadowToast.getTextOfLatestToast());
        assertEquals(puts, storagePuts());
    }

    @Test
    public void aReportWithRecordedAudioUploadsItThenTheStory() throws Exception {
        // With the permission already granted, the record button starts the recorder directly
        // instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.browseAudio).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.recordBtn).performClick();
        // The recorder is started for a result, which is what carries the file back to the form.
        Intent recording = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AudioRecordingActivity.class.getName(), recording.getComponent().getClassName());
        File audio = tmp.newFile("recording_1.mp3");
        Files.write(audio.toPath(), "some audio".getBytes());
        // The result carries the same extras the form expects back from AudioRecordingActivity:
        // the audio path and the audio file name.
        shadowOf(activity).receiveResult(recording, Activity.RESULT_OK, new Intent()
                .putExtra("AudioFilePath", audio.getAbsolutePath()).putExtra("AudioFileName", audio.getName()));

        fill("Flood on the river road", "Asha", "9812345678", "Patna");
        waitUntil(() -> FileUtils.storySubmitted);

        Map<String, String> story = storedStory("ns_android_clip.mp4");
        assertEquals("ns_android_recording_1.mp3", story.get("audio_file_name"));
        // The audio is uploaded to the audio prefix under the same folder as the story, with the
        // same prefix added to its name.
        assertEquals("some audio", support.server.storageText(BUCKET, "ireporter/audio/" + story.get("folder") + "/ns_android_recording_1.mp3"));
    }

    @Test
    public void afterTheScreenResumesAgainACompressionMessageIsHandledOnce() {
        // The user opens the audio recorder and comes back before the compression ends.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        int handled = ShadowLog.getLogsForTag("receiver").size();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("CompressionIntent").putExtra("message", "Done"));
        // Local broadcasts reach the receiver through the main looper, so it must run before the
        // logs are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(handled + 1, ShadowLog.getLogsForTag("receiver").size());
    }

    @Test
    public void eachEmptyOrWrongFieldShowsItsMessageAndSendsNothing() {
        int puts = storagePuts();
        // One bad field per case, in the order the form checks them: title, name, a name
        // containing a digit, empty mobile, short mobile, place.
        assertRefused("", "Asha", "9812345678", "Patna", "कृपया खबर का शीर्षक भरें");
        assertRefused("Flood", "", "9812345678", "Patna", "कृपया अपना नाम भरें");
        assertRefused("Flood", "Asha2", "9812345678", "Patna", "कृपया अपना सही नाम भरें");
        assertRefused("Flood", "Asha", "", "Patna", "कृपया अपना मोबाइल नंबर भरे");
        assertRefused("Flood", "Asha", "98123", "Patna", "कृपया अपना 10 अंकों का मोबाइल नंबर भरे");
        assertRefused("Flood", "Asha", "9812345678", "", "कृपया खबर का स्थान भरें");
        // Sending while this is empty is refused even with a valid form.
        FileUtils.videoFilePath = ""; // the video is not ready yet
        assertRefused("Flood", "Asha", "9812345678", "Patna", "वीडियो छोटी हो रही है कृपया प्रतीक्षा करें");
        // No storage upload happened for any of the seven refusals.
        assertEquals(puts, storagePuts());
    }

    private void assertRefused(String headline, String name, String mobile, String city, String message) {
        fill(headline, name, mobile, city);
        // The toast is posted on the main looper, so it must run before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private void fill(String headline, String name, String mobile, String city) {
        ((EditText) activity.findViewById(R.id.headLineEdit)).setText(headline);
        ((EditText) activity.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) activity.findViewById(R.id.mobileEdit)).setText(mobile);
        ((EditText) activity.findViewById(R.id.cityEdit)).setText(city);
        ((EditText) activity.findViewById(R.id.storyEdit)).setText("The water is knee deep.");
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** The story's metadata, stored as JSON next to its video. */
    private Map<String, String> storedStory(String videoName) {
        // Stays null if no key matches, in which case the JSON lookup below has nothing to read.
        String key = null;
        for (String k : support.server.storageKeys(BUCKET)) {
            // Only the metadata object matches: it is named after the video with ".json" added, in
            // the video prefix.
            if (k.startsWith("ireporter/video/") && k.endsWith("/" + videoName + ".json")) {
                key = k;
            }
        }
        Map<String, String> story = new Gson().fromJson(support.server.storageText(BUCKET, key),
                new TypeToken<Map<String, String>>() { }.getType());
        assertEquals(videoName, story.get("video_file_name"));
        // Confirms the JSON sits next to the video in the folder named by its own "folder" field.
        assertEquals("ireporter/video/" + story.get("folder") + "/" + videoName + ".json", key);
        return story;
    }

    private int storagePuts() {
        int n = 0;
        for (String r : support.server.requests()) {
            // Only storage uploads count; the other requests the server logs are ignored.
            n += r.startsWith("PUT /storage/") ? 1 : 0;
        }
        return n;
    }
}
