// Part of the stand-in for the app's news server (cdnfeed), see NewsServer: the HTML pages (story,
// visual story, album, video, board, match centre, election widget, special pages, Dailymotion
// player stand-in) and the placeholder PNG, all built from the store.
package com.lantelin.stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static com.lantelin.stubserver.Json.str;

final class Pages {

    private Pages() {
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html lang=\"hi\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px;color:#222;background:#fff}"
                + "img{width:100%;height:auto}h1{font-size:1.4em}.date{color:#666;font-size:.85em}"
                + "a{color:#0b57d0}.slide{margin:10px 0;padding:8px;border:1px solid #ddd}</style></head><body>"
                + body + "</body></html>";
    }

    static String story(NewsStore store, JsonObject s) {
        StringBuilder b = new StringBuilder();
        b.append("<article id=\"story-").append(esc(str(s, "id"))).append("\"><h1>").append(esc(str(s, "title"))).append("</h1>");
        b.append("<p class=\"date\">").append(esc(NewsStore.displayDate(str(s, "date")))).append(" | ")
                .append(esc(store.categoryName(str(s, "cat")))).append("</p>");
        b.append("<img alt=\"\" src=\"").append(store.img("story", str(s, "id"))).append("\">");
        for (String p : Json.strings(s, "body")) {
            b.append("<p>").append(esc(p)).append("</p>");
        }
        b.append("</article>");
        return page(str(s, "title"), b.toString());
    }

    static String visualStory(NewsStore store, JsonObject v) {
        StringBuilder b = new StringBuilder("<h1>" + esc(str(v, "title")) + "</h1>");
        int n = 1;
        for (String slide : Json.strings(v, "slides")) {
            b.append("<div class=\"slide\"><img alt=\"\" src=\"").append(store.img("visual", str(v, "id") + "-" + n))
                    .append("\"><p>").append(esc(slide)).append("</p></div>");
            n++;
        }
        return page(str(v, "title"), b.toString());
    }

    static String album(NewsStore store, JsonObject a) {
        StringBuilder b = new StringBuilder("<h1>" + esc(str(a, "title")) + "</h1>");
        for (JsonObject p : store.photoCOs(a)) {
            b.append("<figure><img alt=\"\" src=\"").append(str(p, "imgPath")).append("\"><figcaption>")
                    .append(esc(str(p, "imageCaption"))).append("</figcaption></figure>");
        }
        return page(str(a, "title"), b.toString());
    }

    static String watch(String title, String description, String videoUrl) {
        return page(title, "<h1>" + esc(title) + "</h1><video controls playsinline style=\"width:100%\" src=\"" + videoUrl
                + "\"></video><p>" + esc(description) + "</p>");
    }

    /**
     * The Dailymotion player stand-in's page: the video, and a full-screen control that reports
     * "fullscreen_toggle_requested" through the PlayerWebView stand-in's DMPlayerBridge. It defines
     * window.dmPlayer.mute() and window.dmPlayer.setFullscreenButton(bool) for the view to call.
     */
    static String player(String dmId, String title, String videoUrl, boolean autoplay, boolean muted, boolean fullscreen) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{margin:0;background:#000;color:#fff;font-family:sans-serif}"
                + "video{width:100%;display:block;background:#000}"
                + ".bar{display:flex;justify-content:space-between;align-items:center;padding:6px}"
                + "button{background:#e53935;color:#fff;border:0;padding:8px 12px;font-size:14px}</style></head><body>"
                + "<video id=\"v\" data-video-id=\"" + esc(dmId) + "\" src=\"" + videoUrl + "\" playsinline loop"
                + (autoplay ? " autoplay" : "") + (muted ? " muted" : "") + "></video>"
                + "<div class=\"bar\"><span id=\"title\">" + esc(title) + "</span>"
                + "<button id=\"fullscreen\" onclick=\"requestFullscreenToggle()\"></button></div>"
                + "<script>var fs=" + fullscreen + ";"
                + "function label(){document.getElementById('fullscreen').textContent=fs?'Exit full screen':'Full screen';}"
                + "function requestFullscreenToggle(){if(window.DMPlayerBridge){DMPlayerBridge.postEvent('fullscreen_toggle_requested');}}"
                + "window.dmPlayer={mute:function(){document.getElementById('v').muted=true;},"
                + "setFullscreenButton:function(b){fs=b;label();}};label();</script></body></html>";
    }

    static String electionWidget(NewsStore store, List<JsonObject> states) {
        StringBuilder b = new StringBuilder("<h1>चुनाव नतीजे</h1>");
        for (JsonObject s : states) {
            b.append("<h2>").append(esc(str(s, "name"))).append(" (").append(NewsStore.seatsOccupied(s)).append("/")
                    .append(esc(str(s, "total_seats"))).append(")</h2><ul>");
            for (JsonObject p : Json.objects(s, "parties")) {
                b.append("<li style=\"color:").append(esc(str(p, "color"))).append("\">").append(esc(str(p, "name")))
                        .append(": ").append(esc(str(p, "seat_count"))).append("</li>");
            }
            b.append("</ul><ul>");
            for (JsonObject c : Json.objects(s, "candidates")) {
                b.append("<li>");
                if (!str(c, "story").isEmpty()) {
                    b.append("<a href=\"").append(store.storyUrl(str(c, "story"))).append("\">");
                }
                b.append(esc(str(c, "candidate_name"))).append(" (").append(esc(str(c, "constituency_name"))).append(") - ")
                        .append(esc(str(c, "result_status")));
                if (!str(c, "story").isEmpty()) {
                    b.append("</a>");
                }
                b.append("</li>");
            }
            b.append("</ul>");
        }
        return page("चुनाव नतीजे", b.toString());
    }

    static String list(String title, List<JsonObject> items) {
        StringBuilder b = new StringBuilder("<h1>" + esc(title) + "</h1><ul>");
        for (JsonObject item : items) {
            b.append("<li><a href=\"").append(str(item, "storyUrl")).append("\">").append(esc(str(item, "wapTitle")))
                    .append("</a></li>");
        }
        return page(title, b.append("</ul>").toString());
    }

    static String scoreCard(Map<String, String> feed) {
        StringBuilder b = new StringBuilder("<h1>" + esc(feed.get("team1Name") + " vs " + feed.get("team2Name")) + "</h1>");
        b.append("<p>").append(esc(feed.get("seriesName"))).append("</p>");
        b.append("<p>").append(esc(feed.get("team1Name"))).append(": ").append(esc(feed.get("team1RunOver"))).append("</p>");
        b.append("<p>").append(esc(feed.get("team2Name"))).append(": ").append(esc(feed.get("team2RunOver"))).append("</p>");
        b.append("<p><b>").append(esc(feed.get("matchResult"))).append("</b></p>");
        return page(feed.get("team1Name") + " vs " + feed.get("team2Name"), b.toString());
    }

    // ------------------------------------------------------------------ PNG

    /** A solid-colour PNG (RGB, 8 bit), the colour chosen from the key so different images look different. */
    static byte[] png(String key, int width, int height) {
        int hash = key.hashCode();
        float hue = ((hash & 0xffff) % 360) / 360f;
        int rgb = hsv(hue, 0.55f, 0.80f);
        byte r = (byte) (rgb >> 16), g = (byte) (rgb >> 8), bl = (byte) rgb;
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = bl;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write(new byte[]{13, 10, 26, 10}, 0, 4);
        byte[] ihdr = {(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** HSV (0..1 each) to 0xRRGGBB, without loading java.awt. */
    static int hsv(float h, float s, float v) {
        float f = h * 6f - (float) Math.floor(h * 6f);
        float p = v * (1 - s), q = v * (1 - f * s), t = v * (1 - (1 - f) * s);
        float r, g, b;
        switch (((int) Math.floor(h * 6f)) % 6) {
            case 0: r = v; g = t; b = p; break;
            case 1: r = q; g = v; b = p; break;
            case 2: r = p; g = v; b = t; break;
            case 3: r = p; g = q; b = v; break;
            case 4: r = t; g = p; b = v; break;
            default: r = v; g = p; b = q; break;
        }
        return ((int) (r * 255) << 16) | ((int) (g * 255) << 8) | (int) (b * 255);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int len = data.length;
        out.write(len >>> 24);
        out.write(len >>> 16);
        out.write(len >>> 8);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }
}
