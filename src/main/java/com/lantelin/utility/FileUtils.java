package com.lantelin.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the citizen report (iReporter): the paths of the video and audio to upload and whether
 * the story was already sent.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Static, so they last only as long as the process and are shared by every screen.
     */
    public static String videoFilePath = "";
    public static String audioFilePath = "";
    public static boolean storySubmitted = false;

    private FileUtils() {
    }

    /**
     * A file:// uri gives its own file. Any other uri (a content uri from a picker) is copied into
     * the app's cache under its display name, and that copy is returned. Never returns null; when
     * the copy fails the returned file may be empty or absent.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        // A file uri without a path falls through to the copy branch.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        // The copy overwrites any cached file of the same name, so two picks named alike share one
        // file.
        File file = new File(context.getCacheDir(), displayName(context, uri));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream may give null; the file is then returned without being created.
            if (in != null) {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | SecurityException e) {
            // SecurityException covers a uri the app may no longer read. The copy may be partial
            // here.
            Log.e(TAG, "Could not copy " + uri, e);
        } finally {
            // Closed in the finally so a failed copy leaves no stream open.
            close(in);
            close(out);
        }
        return file;
    }

    private static String displayName(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "No display name for " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Fallback order: the provider's display name, then the last path segment, then "audio_"
        // followed by the current millis.
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = "audio_" + System.currentTimeMillis();
        }
        // Keep the name a single path segment inside the cache dir.
        return name.replace('/', '_');
    }

    /**
     * Close errors are swallowed: by then the copy or read is already done or already failed.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
