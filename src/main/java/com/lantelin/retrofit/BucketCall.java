/*
 * Uploads a local media file on a new thread by streaming it as a PUT body, and reports percent
 * progress to the caller's views on the UI thread. uploadVideo and uploadAudio differ only in what
 * they show and what they do once the upload ends. Both go through putFile, which opens the file
 * and hands it to put; put builds the URL, sends the bytes and judges the result by the status
 * code. STORAGE_URL is a mutable static read on each put, so changing it affects every later
 * upload.
 */
package com.lantelin.retrofit;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Uploads the citizen report's media to the reporter bucket: an HTTP PUT of the file to
 * STORAGE_URL/{bucket}/{key prefix}{object name}, on its own thread, with the progress shown on
 * the views the screen hands over. A video that is up enables the send button; an audio that is
 * up has the story's metadata submitted (S3BukcetService).
 */
public class BucketCall {

    private static final String TAG = "BucketCall";

    /** The object storage the reports go to (the stand-in server points it at itself). */
    public static String STORAGE_URL = "https://storage.portal.example";

    /**
     * Receives whole percents, each one different from the previous report.
     */
    interface Progress {
        void onProgress(int percent);
    }

    public BucketCall() {
    }

    /**
     * Returns at once because the upload runs on a new thread. The key is s3KeyPrefix followed
     * directly by objectName, so a prefix meant as a folder needs its own trailing slash. The
     * views are touched only on the UI thread.
     */
    public void uploadVideo(final Activity act, final String localFilePath, final String s3KeyPrefix, final String objectName,
                            final ProgressBar progressBar, final TextView txtProgress, final Button sendButton,
                            final String bucketName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This blocks the worker thread until the PUT ends. The callback already runs on
                // the UI thread, because putFile posts each update there.
                final boolean ok = putFile(act, localFilePath, bucketName, s3KeyPrefix + objectName, new Progress() {
                    @Override
                    public void onProgress(int percent) {
                        progressBar.setProgress(percent);
                        txtProgress.setText(act.getString(R.string.reporter_video_uploading, percent));
                    }
                });
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the send button is enabled and made fully opaque; on failure
                        // the button is left as it was.
                        if (ok) {
                            sendButton.setEnabled(true);
                            sendButton.setAlpha(1f);
                            txtProgress.setText(R.string.reporter_video_uploaded);
                        } else {
                            txtProgress.setText(R.string.reporter_video_failed);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Uses the same threading as uploadVideo. storyParams go to S3BukcetService only after the
     * audio is stored, so the metadata is never submitted for a failed upload.
     */
    public void uploadAudio(final Activity act, final String localFilePath, final String s3KeyPrefix, final String objectName,
                            final HashMap<String, String> storyParams, final ProgressBar progressBar,
                            final String bucketName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = putFile(act, localFilePath, bucketName, s3KeyPrefix + objectName, new Progress() {
                    @Override
                    public void onProgress(int percent) {
                        progressBar.setProgress(percent);
                    }
                });
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bar is hidden whatever the outcome.
                        progressBar.setVisibility(View.GONE);
                        if (ok) {
                            new S3BukcetService(act, storyParams).execute();
                        } else {
                            Toast.makeText(act, R.string.reporter_audio_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the file and delegates to put, wrapping the progress callback so each update is posted
     * to the UI thread. A file that cannot be opened gives false without any request being made.
     * The stream is closed here, not in put.
     */
    private static boolean putFile(final Activity act, String localFilePath, String bucket, String key, final Progress progress) {
        File file = new File(localFilePath);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The content type is guessed from the file name's extension; for an unknown extension
            // the null result is replaced by the generic binary type.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return put(bucket, key, in, file.length(), type == null ? "application/octet-stream" : type, new Progress() {
                @Override
                public void onProgress(final int percent) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.onProgress(percent);
                        }
                    });
                }
            });
        } catch (IOException e) {
            Log.d(TAG, "cannot read " + localFilePath + ": " + e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    /** PUTs length bytes of in under bucket/key; true when the storage answers 2xx. Blocking. */
    static boolean put(String bucket, String key, InputStream in, long length, String contentType, Progress progress) {
        HttpURLConnection connection = null;
        try {
            // The bucket and each key segment are encoded separately, so slashes in the key stay
            // path separators. For example, bucket "b" with key "reports/my clip.mp4" gives
            // STORAGE_URL/b/reports/my%20clip.mp4. The -1 limit keeps empty segments, so a doubled
            // or trailing slash survives.
            StringBuilder path = new StringBuilder(STORAGE_URL).append('/').append(encode(bucket));
            for (String segment : key.split("/", -1)) {
                path.append('/').append(encode(segment));
            }
            connection = (HttpURLConnection) new URL(path.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Fixed-length mode streams the body without buffering it and declares its size up
            // front, so length must match the bytes the stream yields.
            connection.setFixedLengthStreamingMode(length);
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[16384];
            long sent = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                sent += n;
                // This is the percent of the declared length; a length of 40000 read in 16384-byte
                // chunks reports 40, 81 and then 100. A zero length counts as done, and
                // lastPercent suppresses repeated values.
                int percent = length == 0 ? 100 : (int) (sent * 100 / length);
                if (progress != null && percent != lastPercent) {
                    lastPercent = percent;
                    progress.onProgress(percent);
                }
            }
            // Closing the output ends the request body before the status is read.
            out.close();
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "upload of " + bucket + "/" + key + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * URLEncoder produces form encoding, in which a space becomes "+", and replacing "+" with
     * "%20" turns it into path encoding. A literal plus is already "%2B" at this point, so the
     * replacement does not touch it.
     */
    private static String encode(String segment) throws IOException {
        return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
    }
}
