package com.lantelin.retrofit;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.utility.FileUtils;
import com.lantelin.utility.SessionManagement;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Submits a citizen report: its metadata map (user_id, mobile_number, video_file_name, story_title,
 * ...) is stored as a JSON object next to its video in the reporter bucket, under
 * "<video path>/<folder>/<video_file_name>.json". Once stored, the story counts as submitted
 * (FileUtils.storySubmitted).
 */
public class S3BukcetService extends AsyncTask<Void, Void, Boolean> {

    private final Activity act;
    private final HashMap<String, String> storyParams;
    private final String bucket;
    private final String videoPath;

    /**
     * Reads the reporter config on the calling thread. The config must hold at least six entries.
     */
    public S3BukcetService(Activity act, HashMap<String, String> storyParams) {
        this.act = act;
        this.storyParams = storyParams;
        // The reporter config: [2] bucket, [5] video path.
        String[] config = new SessionManagement(act).loadReporterConfig("ReporterConfig");
        this.bucket = config[2];
        this.videoPath = config[5];
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The whole map goes out as one flat JSON object of strings, e.g.
        // {"folder":"f","video_file_name":"v"}.
        byte[] json = new Gson().toJson(storyParams).getBytes(StandardCharsets.UTF_8);
        // Example: videoPath "r", folder "f", video_file_name "v" gives "r/f/v.json". A missing
        // folder or name becomes the text "null" in the key.
        String key = videoPath + "/" + storyParams.get("folder") + "/" + storyParams.get("video_file_name") + ".json";
        // A null progress makes put skip reporting.
        return BucketCall.put(bucket, key, new ByteArrayInputStream(json), json.length,
                "application/json; charset=utf-8", null);
    }

    @Override
    protected void onPostExecute(Boolean stored) {
        // Runs on the UI thread. The flag is set only when the storage answered 2xx.
        if (stored) {
            FileUtils.storySubmitted = true;
            Toast.makeText(act, R.string.reporter_story_submitted, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(act, R.string.reporter_story_failed, Toast.LENGTH_LONG).show();
        }
    }
}
