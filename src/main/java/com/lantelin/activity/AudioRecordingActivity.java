/*
 * Records one microphone take to a file on external storage and hands its path back to the calling
 * activity. A single button walks a three-step state kept in type. At 1 it starts the recorder and
 * chronometer. At 2 it stops and releases the recorder and reveals the play button. At 3 it asks
 * whether to attach the file, and on Yes saveRecording returns RESULT_OK with the path and name as
 * extras. The play button replays the written file through a fresh MediaPlayer, and onDestroy
 * releases whichever recorder or player is still held.
 */
package com.lantelin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lantelin.R;

import java.io.IOException;

public class AudioRecordingActivity extends AppCompatActivity {

    private ImageView backBtn;

    Button btn_save;


    /**
     * Set to null once stopRecording has released it, which is how onDestroy knows there is
     * nothing left to release.
     */
    MediaRecorder myAudioRecorder;
    String outputFile;
    private String audioFileName = "";
    /**
     * Button state: 1 means ready to record, 2 means recording, 3 means stopped and awaiting
     * confirmation.
     */
    private int type = 1;
    /**
     * Kept as a field so that the No listener, created before the dialog exists, can cancel the
     * dialog built in confirMationDialoge.
     */
    AlertDialog alertDialog = null;
    MediaPlayer mediaPlayer = null;
    Button playBtn;

    Chronometer myChronometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiorecording);
        btn_save = findViewById(R.id.btn_save);
        playBtn = findViewById(R.id.play);
        backBtn = findViewById(R.id.backBtn);
        myChronometer = findViewById(R.id.chronometer);
        // Hidden until stopRecording makes it visible, so playback is only offered once a take has
        // been written.
        playBtn.setVisibility(View.GONE);
        btn_save.setText("Start Recording");
        // The name joins recording_ with the current time in milliseconds, so takes started in
        // different milliseconds get distinct files.
        audioFileName = "recording_" + System.currentTimeMillis() + ".mp3";
        // An absolute path under the external storage root; this same string is both the
        // recorder's output and the AudioFilePath extra.
        outputFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + audioFileName;
        // The recorder is configured once here and released in stopRecording (or onDestroy), so
        // each activity instance records only one take.
        myAudioRecorder = new MediaRecorder();
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        myAudioRecorder.setOutputFile(outputFile);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles through record -> stop -> confirm attach
                if (type == 1) {

                    // The state moves forward before recordVoice runs; if prepare or start throws,
                    // recordVoice puts it back to 1.
                    type = 2;
                    recordVoice();
                } else if (type == 2) {
                    type = 3;
                    stopRecording();
                } else if (type == 3) {
                    // The state stays at 3 (the recorder is released), so after No the button
                    // asks again instead of recording with the null recorder.
                    confirMationDialoge();
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen by the button's label. Only the label Play (in any case)
                // starts playback; any other label stops a running player and resets the label to
                // Play.
                if (playBtn.getText().toString().equalsIgnoreCase("Play")) {
                    // The player of an earlier tap is released, so plays do not overlap.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    try {
                        // If setDataSource, prepare or start throws, the exception is caught with
                        // no message, and the new player stays in the field until the next tap or
                        // onDestroy.
                        mediaPlayer.setDataSource(outputFile);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        Toast.makeText(getApplicationContext(), "Playing Audio", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                } else {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    playBtn.setText("Play");
                }
            }
        });
    }


    private void recordVoice() {
        // The chronometer starts before prepare, so the failure path below must stop it again.
        myChronometer.start();
        btn_save.setText("Stop Recording");
        try {
            // prepare must precede start; a failure in either is reported and the button goes
            // back to Start, as there is no recording to stop.
            myAudioRecorder.prepare();
            myAudioRecorder.start();
        } catch (IllegalStateException | IOException ise) {
            type = 1;
            myChronometer.stop();
            btn_save.setText("Start Recording");
            Toast.makeText(getApplicationContext(), "Recording failed", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "Recording started",
                Toast.LENGTH_LONG).show();
    }

    private void stopRecording() {
        // Playback becomes possible only from here on, after the file has been finished.
        playBtn.setVisibility(View.VISIBLE);
        myChronometer.stop();
        btn_save.setText("Save Recording");
        // stop must come before release. The field is then nulled so that onDestroy skips it and
        // no later code reuses a released recorder.
        myAudioRecorder.stop();
        myAudioRecorder.release();
        myAudioRecorder = null;
        Toast.makeText(getApplicationContext(), "Audio Recorder stopped",
                Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A take not yet stopped, and the last player, are released with the screen.
        if (myAudioRecorder != null) {
            myAudioRecorder.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void saveRecording() {
        Intent intent = new Intent();
        // The caller reads the result through these two extra keys.
        intent.putExtra("AudioFilePath", outputFile);
        intent.putExtra("AudioFileName", audioFileName);
        setResult(RESULT_OK, intent);
        finish();
        // The toast uses the application context, so it still shows while the activity is
        // finishing.
        Toast.makeText(getApplicationContext(), "Recording Saved",
                Toast.LENGTH_LONG).show();
    }

    private void confirMationDialoge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("Do you want to attach this audio file");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveRecording();
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }
}
