/*
 * Plays one video full screen. It uses the Dailymotion web player when the session's player
 * setting is "true" and a non-empty DMID extra is given. Otherwise it uses a VideoView that
 * streams the PATH extra with media controls. In the VideoView case, the prepared callback stores
 * the MediaPlayer in mplayer, hides the progress bar and starts playback. onPause and onResume act
 * only once mplayer has been set.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.lantelin.R;
import com.lantelin.utility.SessionManagement;

public class VideoViewActivity extends AppCompatActivity {
    String path;
    /**
     * Set only in the prepared callback, and it serves as a flag that the VideoView has prepared
     * at least once.
     */
    MediaPlayer mplayer;
    PlayerWebView mDMView;
    private VideoView videoView;
    private ProgressBar progressView;
    String dmID = "";
    SessionManagement sm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_view);

        videoView = findViewById(R.id.videoView);
        mDMView = findViewById(R.id.dm_player_web_view);
        progressView = findViewById(R.id.progress);
        sm = new SessionManagement(VideoViewActivity.this);

        Intent intent = getIntent();
        path = intent.getStringExtra("PATH");
        dmID = intent.getStringExtra("DMID");

        // equalsIgnoreCase accepts "TRUE" or "True" as well. An empty or missing DMID falls back
        // to the VideoView path.
        if (sm.getDMPlayer().equalsIgnoreCase("true") && dmID != null && !dmID.equalsIgnoreCase("")) {
            progressView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            mDMView.setVisibility(View.VISIBLE);
            mDMView.load(dmID);
        } else {
            MediaController vidControl = new MediaController(this);
            // Anchors the playback controls to the VideoView so they show over it.
            vidControl.setAnchorView(videoView);
            videoView.setMediaController(vidControl);
            videoView.setVisibility(View.VISIBLE);
            mDMView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            // Parses the PATH extra as given. Playback begins only after preparation, when the
            // progress bar is hidden.
            videoView.setVideoURI(Uri.parse(path));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mplayer = mp;
                    progressView.setVisibility(View.GONE);
                    mp.start();
                }
            });
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // On the Dailymotion path mplayer stays null, so nothing here touches that player.
        if (mplayer != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mplayer != null) {
            // Resuming always restarts playback, even if the user had paused it before leaving.
            // The VideoView is asked here and in onPause, as it releases its player when its
            // surface goes and prepares a new one when it comes back.
            videoView.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
