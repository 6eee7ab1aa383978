/*
 * Drives CallbackV1 through a real Retrofit call. Each post points the app's Post service at a JDK
 * HttpServer on a free loopback port, and that server answers every path with the status and body
 * held in the fields. The callback subclass records what validarResponseV1ComAlertas returns and
 * sets a done flag. post then pumps the Robolectric main looper until that flag is set or ten
 * seconds pass, and checks that the progress dialog shown on construction is gone.
 */
package com.lantelin.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.lantelin.R;
import com.lantelin.http.Post;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

/** CallbackV1 driven by real Retrofit calls (Post.addComment) against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class CallbackV1Test {

    private HttpServer server;
    /**
     * These are volatile because the test thread writes them and the server's handler thread reads
     * them.
     */
    private volatile int status;
    private volatile String body;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which post reads back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            // An empty body is sent as length −1, meaning no body at all; a length of 0 would mean
            // chunked encoding instead.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops with no delay so each test's server and port are released.
        server.stop(0);
    }

    /** Posts a comment through the app's service; returns what validation said, or null on failure. */
    private Errors post(int httpStatus, String json) throws InterruptedException {
        status = httpStatus;
        body = json;
        // These are one-element arrays because the anonymous callback can only capture final
        // locals; the callbacks fill them while the loop below idles the main looper.
        final Errors[] outcome = new Errors[1];
        final boolean[] done = new boolean[1];
        CallbackV1<ResponseV1> callback = new CallbackV1<ResponseV1>(activity, R.string.app_name, true) {
            @Override
            public void success(ResponseV1 responseV1, Response response) {
                super.success(responseV1, response);
                // Only the success path stores a result, so after a failure post returns null.
                outcome[0] = super.validarResponseV1ComAlertas(activity, responseV1);
                done[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                done[0] = true;
            }
        };
        // The test expects the CallbackV1 constructor to have shown this progress dialog already,
        // since the third argument is true.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        ServiceAdapterV1.call("http://127.0.0.1:" + server.getAddress().getPort(), Post.class)
                .addComment(new HashMap<String, String>(), callback);
        // The loop sleeps between idles so the HTTP threads can deliver the response; the deadline
        // turns a lost callback into the assertion failure below.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", done[0]);
        assertFalse(progress.isShowing());
        return outcome[0];
    }

    @Test
    public void validatesSuccessExplicitFailureAndNullBody() throws Exception {
        assertEquals(Errors.NENHUM, post(200, "{\"result\":\"true\",\"message\":\"ok\"}"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // only the dismissed progress

        // The empty body arrives as no body at all, and validation must still report NENHUM.
        assertEquals(Errors.NENHUM, post(200, ""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // only the dismissed progress

        // A result of "false" must give ERRO_SERVIDOR and raise an alert carrying the server's
        // message.
        assertEquals(Errors.ERRO_SERVIDOR, post(200, "{\"result\":\"false\",\"message\":\"Story closed\"}"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Story closed", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void failureDismissesProgressAndTellsUser() throws Exception {
        // Status 500 goes to failure, so outcome stays null, and a toast shows the
        // net_erro_servidor text.
        assertNull(post(500, "{}"));
        assertEquals(activity.getString(R.string.net_erro_servidor), ShadowToast.getTextOfLatestToast());
    }
}
