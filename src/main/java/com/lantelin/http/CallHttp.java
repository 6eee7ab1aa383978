/*
 * Sends one form-encoded POST and reads the whole reply as a string, blocking the calling thread.
 * There are no fields, so one instance can serve any number of calls.
 */
package com.lantelin.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking form-encoded POST, for callers that run it in doInBackground and parse the reply
 * themselves (poll vote, horoscope listing, registration).
 */
public class CallHttp {

    private static final String TAG = "CallHttp";

    public CallHttp() {
    }

    /**
     * Posts params as application/x-www-form-urlencoded (UTF-8) and returns the body decoded as
     * UTF-8. Any failure, including a non-2xx status, gives "" (never null; callers log the
     * reply unchecked).
     */
    public String httpPostRequest(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are joined with '&' in the map's iteration order, and keys and values are
            // URL-encoded. For example, a map yielding q="a b" and then id=null gives "q=a+b&id=",
            // because null is sent as empty.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            // The body is encoded before connecting so that its exact byte length is known for
            // fixed-length streaming.
            byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Timeouts are in milliseconds: 15 s to connect and 20 s between reads.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            // The status is checked first so that getInputStream is never called on an error
            // reply, where it would throw. For an error, the status is logged and the body is
            // dropped.
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                Log.e(TAG, "HTTP " + status + " from " + url);
                return "";
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // The whole body is collected as bytes and decoded once, so a multi-byte UTF-8
                // character split across two reads stays intact.
                while ((n = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
                return new String(reply.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Every exception, such as a malformed URL or a timeout, is logged with its stack
            // trace and turned into the empty result.
            Log.e(TAG, "POST failed: " + url, e);
            return "";
        } finally {
            // The connection is disconnected on every path, after the return value has been
            // computed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
