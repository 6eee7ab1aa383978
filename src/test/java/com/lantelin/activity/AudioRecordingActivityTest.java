/*
 * Runs AudioRecordingActivity under Robolectric and presses its buttons in the order a user would,
 * with btn_save starting, stopping and then asking to save. Outcomes are read through Robolectric
 * shadows: the activity's result, the recorder's state from its myAudioRecorder field, and the
 * players' states from its mediaPlayer field after each play and after destroy.
 */
package com.lantelin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lantelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

/** J22 audio: Start, Stop, Save; "No" keeps the take and asks again, "Yes" returns it to the report. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordingActivityTest {

    @Test
    public void afterNoSaveAsksAgainAndYesReturnsTheRecording() {
        AudioRecordingActivity activity = Robolectric.buildActivity(AudioRecordingActivity.class).setup().get();
        View button = activity.findViewById(R.id.btn_save);
        button.performClick(); // start
        button.performClick(); // stop
        button.performClick(); // save?
        answer(DialogInterface.BUTTON_NEGATIVE);
        button.performClick(); // save? again, no new recording on the released recorder
        answer(DialogInterface.BUTTON_POSITIVE);

        // Yes must finish the activity with RESULT_OK, and the extras must give the file name and
        // a path ending in that name.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        String name = result.getStringExtra("AudioFileName");
        assertTrue(name.startsWith("recording_") && name.endsWith(".mp3"));
        assertTrue(result.getStringExtra("AudioFilePath").endsWith("/" + name));
    }

    @Test
    public void backWhileRecordingReleasesTheRecorder() {
        ActivityController<AudioRecordingActivity> controller = Robolectric.buildActivity(AudioRecordingActivity.class).setup();
        AudioRecordingActivity activity = controller.get();
        activity.findViewById(R.id.btn_save).performClick(); // start
        activity.findViewById(R.id.backBtn).performClick();
        // The back click is followed by the pause, stop and destroy a leaving activity goes
        // through, and the recorder must be released by the end of it.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(activity.myAudioRecorder).getState());
    }

    @Test
    public void eachPlayReleasesTheLastPlayerAndLeavingReleasesTheOneLeft() {
        ActivityController<AudioRecordingActivity> controller = Robolectric.buildActivity(AudioRecordingActivity.class).setup();
        AudioRecordingActivity activity = controller.get();
        View button = activity.findViewById(R.id.btn_save);
        button.performClick(); // start
        button.performClick(); // stop
        activity.findViewById(R.id.play).performClick();
        // The first player is kept, since the second play replaces the field, so its state can
        // still be checked.
        MediaPlayer first = activity.mediaPlayer;
        activity.findViewById(R.id.play).performClick();
        // END is the state a MediaPlayer reaches after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }

    /**
     * Clicks one button of the latest dialog, then idles the main looper so that the work the
     * click posted has run before the test goes on.
     */
    private static void answer(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
