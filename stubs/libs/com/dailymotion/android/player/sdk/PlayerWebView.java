// Stand-in for the Dailymotion player SDK's PlayerWebView (com.dailymotion.android.player.sdk): a
// WebView that opens the player page of a video or live stream from PLAYER_BASE_URL:
//   GET {PLAYER_BASE_URL}/player/{videoId}?autoplay=1&mute=0|1&fullscreen=0|1
// The page reports its events through the JavaScript object DMPlayerBridge:
//   DMPlayerBridge.postEvent("fullscreen_toggle_requested")   (when its full-screen control is used)
// and the listener gets them on the UI thread. If the page defines window.dmPlayer.mute() and
// window.dmPlayer.setFullscreenButton(bool), mute() and setFullscreenButton() call them at once.
// The bridge is a JavaScript interface, not a WebViewClient, so callers may set their own client.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dailymotion.android.player.sdk.events.PlayerEvent;

public class PlayerWebView extends WebView {

    /** Where player pages come from; point it at a reachable server before the first load. */
    public static String PLAYER_BASE_URL = "http://dailymotion-player.invalid";

    public static final String BRIDGE_NAME = "DMPlayerBridge";

    public interface EventListener {
        void onEventReceived(PlayerEvent event);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EventListener eventListener;
    private boolean muted;
    private boolean fullscreen;

    public PlayerWebView(Context context) {
        this(context, null);
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until a player page is loaded nothing shows, so a player view left unused in a shared
        // layout does not cover the views beneath it.
        setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Opens and plays the player page of this video or live-stream id. */
    public void load(String videoId) {
        String base = PLAYER_BASE_URL.endsWith("/")
                ? PLAYER_BASE_URL.substring(0, PLAYER_BASE_URL.length() - 1) : PLAYER_BASE_URL;
        loadUrl(base + "/player/" + Uri.encode(videoId) + "?autoplay=1&mute=" + (muted ? 1 : 0)
                + "&fullscreen=" + (fullscreen ? 1 : 0));
    }

    /** Mutes the current page and every page loaded after. */
    public void mute() {
        muted = true;
        evaluateJavascript("window.dmPlayer && window.dmPlayer.mute && window.dmPlayer.mute()", null);
    }

    /** The state the page's full-screen control shows (true = in full screen). */
    public void setFullscreenButton(boolean fullscreen) {
        this.fullscreen = fullscreen;
        evaluateJavascript("window.dmPlayer && window.dmPlayer.setFullscreenButton && window.dmPlayer.setFullscreenButton("
                + fullscreen + ")", null);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /** Stops playback and frees the view. */
    public void release() {
        eventListener = null;
        loadUrl("about:blank");
        removeJavascriptInterface(BRIDGE_NAME);
        destroy();
    }

    /** The page's way to report player events (see the note at the top). */
    public class Bridge {
        @JavascriptInterface
        public void postEvent(final String name) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) {
                        eventListener.onEventReceived(new PlayerEvent(name));
                    }
                }
            });
        }
    }
}
