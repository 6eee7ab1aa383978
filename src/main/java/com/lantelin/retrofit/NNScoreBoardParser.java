/*
 * Reads the whole feed body in the background and maps it with Gson; any non-200 status or
 * exception yields null instead. On the main thread, onPostExecute first writes the team names
 * into the static NSConfig fields, then fills each score view through setText, which hides any
 * view whose value is empty. The player helper builds each batsman line and marks the striker.
 */
package com.lantelin.retrofit;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.cdnmodel.LiveScoreData;
import com.lantelin.http.NSConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the live cricket score feed (one JSON object whose keys are LiveScoreData's field names)
 * off the main thread, then fills the score-card views of the home layout and keeps the two team
 * names in NSConfig.Team1/Team2 for the match-centre link. A failed fetch leaves the card as it was.
 */
public class NNScoreBoardParser extends AsyncTask<Void, Void, LiveScoreData> {

    private static final String TAG = "NNScoreBoardParser";

    private Activity activity;
    private View rootView;
    private String feedUrl;

    public NNScoreBoardParser(Activity activity, View rootView, String feedUrl) {
        this.activity = activity;
        this.rootView = rootView;
        this.feedUrl = feedUrl;
    }

    @Override
    protected LiveScoreData doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(feedUrl).openConnection();
            // Timeouts are in milliseconds: 15 s to connect and 20 s to read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            // A non-200 status is treated the same as a failure, so the card keeps its old values.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The body is read in 8192-byte chunks until read returns -1, so the whole JSON is in
            // memory before parsing.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // An empty body makes Gson return null, which onPostExecute then skips.
            return new Gson().fromJson(new String(body.toByteArray(), StandardCharsets.UTF_8), LiveScoreData.class);
        } catch (Exception e) {
            Log.d(TAG, "score feed failed: " + e);
            return null;
        } finally {
            // This runs on every path, including the early return on a bad status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(LiveScoreData score) {
        // The home fragment keeps posting this task; a detached fragment passes a null activity.
        if (score == null || activity == null || activity.isFinishing()) {
            return;
        }
        // The team names are stored before any view is touched, so the static fields hold the
        // latest teams even if a later view update throws.
        NSConfig.Team1 = score.getTeam1Name();
        NSConfig.Team2 = score.getTeam2Name();

        setText(R.id.scoreSeriesName, score.getSeriesName());
        setText(R.id.scoreMatchStatus, score.getMatchStatus());
        setText(R.id.scoreTeam1Name, score.getTeam1Name());
        setText(R.id.scoreTeam1RunOver, score.getTeam1RunOver());
        setText(R.id.scoreTeam2Name, score.getTeam2Name());
        setText(R.id.scoreTeam2RunOver, score.getTeam2RunOver());
        setText(R.id.scorePlayer1, player(score.getPlayer1Name(), score.getPlayer1RunOver(), score.getPlayer1IsStrike()));
        setText(R.id.scorePlayer2, player(score.getPlayer2Name(), score.getPlayer2RunOver(), score.getPlayer2IsStrike()));
        // An empty bowler name clears and hides the view; otherwise the line is the name, a space
        // and the figures.
        setText(R.id.scoreBowler, score.getBolwerName().isEmpty() ? "" : score.getBolwerName() + " " + score.getBowlerRunOver());
        setText(R.id.scoreMatchResult, score.getMatchResult());
        Glide.with(activity).load(score.getFlag1()).into((ImageView) rootView.findViewById(R.id.scoreTeam1Flag));
        Glide.with(activity).load(score.getFlag2()).into((ImageView) rootView.findViewById(R.id.scoreTeam2Flag));
    }

    /**
     * For example, ("Kohli", "45(30)", "TRUE") gives "Kohli* 45(30)", and "false" gives "Kohli
     * 45(30)". An empty name returns "", which setText then hides.
     */
    private static String player(String name, String runOver, String isStrike) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name + ("true".equalsIgnoreCase(isStrike) ? "* " : " ") + runOver;
    }

    /** Sets the text and hides a view whose value is empty. */
    private void setText(int id, String value) {
        TextView view = (TextView) rootView.findViewById(id);
        view.setText(value);
        view.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
