// Part of the stand-in for the app's news server (cdnfeed), see NewsServer: the data set from
// stubs/server/data/*.json, what the app has written (users, comments, votes, answers, tokens,
// stored files), and every JSON answer computed from them and from the request.
package com.lantelin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.lantelin.stubserver.Json.obj;
import static com.lantelin.stubserver.Json.str;

final class NewsStore {

    /** Base URL of the running server (no trailing slash); every URL in an answer starts with it. */
    final String base;

    final JsonObject settings;
    final JsonObject home;
    final JsonObject liveTv;
    final JsonObject breaking;
    final JsonObject poll;
    final JsonObject contest;
    final JsonObject election;
    final JsonObject boards;
    final JsonObject scorecard;
    final JsonObject reporter;
    final List<JsonObject> categories;
    final List<JsonObject> stories;
    final List<JsonObject> albums;
    final List<JsonObject> videos;
    final List<JsonObject> visualStories;
    final byte[] clip;

    // ---- what the app has written ----
    final Map<String, Map<String, Integer>> pollVotes = new LinkedHashMap<String, Map<String, Integer>>();
    final List<Map<String, String>> pollVoteLog = new ArrayList<Map<String, String>>();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final List<Comment> comments = new ArrayList<Comment>();
    /** item id -> (device or user id -> "1" like / "0" dislike). */
    final Map<String, Map<String, String>> likeVotes = new LinkedHashMap<String, Map<String, String>>();
    final List<Map<String, String>> contestAnswers = new ArrayList<Map<String, String>>();
    final Map<String, Map<String, String>> pushTokens = new LinkedHashMap<String, Map<String, String>>();
    final Map<String, Map<String, String>> deviceSettings = new LinkedHashMap<String, Map<String, String>>();
    /** bucket -> key -> object. */
    final Map<String, Map<String, StoredObject>> storage = new LinkedHashMap<String, Map<String, StoredObject>>();
    private int nextUserId = 1;
    private int nextCommentId = 101;

    static final class User {
        String userId, name, emailId, mobile, password;
    }

    static final class Comment {
        String commentId, storyId, commentType, userId, name, text, parentId = "";
        long time;
        int baseLikes, baseDislikes;
    }

    static final class StoredObject {
        final byte[] bytes;
        final String contentType;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    NewsStore(String base) {
        this.base = base;
        settings = load("settings.json");
        home = load("home.json");
        liveTv = load("livetv.json");
        breaking = load("breaking.json");
        poll = load("poll.json");
        contest = load("contest.json");
        election = load("election.json");
        boards = load("boards.json");
        scorecard = load("scorecard.json");
        reporter = load("reporter.json");
        categories = Json.objects(load("menu.json"), "categories");
        stories = Json.objects(load("stories.json"), "stories");
        albums = Json.objects(load("albums.json"), "albums");
        videos = Json.objects(load("videos.json"), "videos");
        visualStories = Json.objects(load("visualstories.json"), "stories");
        clip = bytes("clip.mp4");
        Comparator<JsonObject> newestFirst = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "date").compareTo(str(a, "date"));
            }
        };
        Collections.sort(stories, newestFirst);
        Collections.sort(albums, newestFirst);
        Collections.sort(videos, newestFirst);
        Collections.sort(visualStories, newestFirst);

        for (JsonObject q : Json.objects(poll, "questions")) {
            Map<String, Integer> votes = new LinkedHashMap<String, Integer>();
            for (JsonObject a : Json.objects(q, "answers")) {
                votes.put(str(a, "aid"), Json.integer(a, "votes", 0));
            }
            pollVotes.put(str(q, "qid"), votes);
        }
        JsonObject seed = load("users.json");
        for (JsonObject u : Json.objects(seed, "users")) {
            User user = new User();
            user.userId = str(u, "userId");
            user.name = str(u, "name");
            user.emailId = str(u, "emailId");
            user.mobile = str(u, "mobile");
            user.password = str(u, "password");
            users.put(user.userId, user);
            nextUserId = Math.max(nextUserId, Integer.parseInt(user.userId) + 1);
        }
        long now = System.currentTimeMillis();
        for (JsonObject c : Json.objects(seed, "comments")) {
            Comment comment = seedComment(c, str(c, "storyId"), str(c, "commentType"), "", now);
            comment.userId = str(c, "userId");
            comment.name = userName(comment.userId);
            for (JsonObject r : Json.objects(c, "replies")) {
                Comment reply = seedComment(r, comment.storyId, comment.commentType, comment.commentId, now);
                reply.name = str(r, "name");
            }
        }
    }

    /** The single-object data files by name (without .json), for NewsServer.setData. */
    JsonObject dataFile(String name) {
        String[] names = {"settings", "home", "livetv", "breaking", "poll", "contest", "election", "boards", "scorecard", "reporter"};
        JsonObject[] files = {settings, home, liveTv, breaking, poll, contest, election, boards, scorecard, reporter};
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return files[i];
            }
        }
        throw new IllegalArgumentException("no data file " + name + ".json with top-level keys to set");
    }

    private Comment seedComment(JsonObject c, String storyId, String type, String parentId, long now) {
        Comment comment = new Comment();
        comment.commentId = String.valueOf(nextCommentId++);
        comment.storyId = storyId;
        comment.commentType = type;
        comment.parentId = parentId;
        comment.userId = "";
        comment.text = str(c, "comment");
        comment.time = now - Json.integer(c, "minutesAgo", 0) * 60000L;
        comment.baseLikes = Json.integer(c, "likes", 0);
        comment.baseDislikes = Json.integer(c, "dislikes", 0);
        comments.add(comment);
        return comment;
    }

    // ------------------------------------------------------------------ loading

    static JsonObject load(String name) {
        return JsonParser.parseString(new String(bytes(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A data file from the class path (data/NAME), or from stubs/server/data when run from the project folder. */
    static byte[] bytes(String name) {
        InputStream in = NewsStore.class.getClassLoader().getResourceAsStream("data/" + name);
        try {
            if (in == null) {
                File file = new File("stubs/server/data", name);
                if (!file.exists()) {
                    throw new IllegalStateException("data file not found: data/" + name);
                }
                in = new FileInputStream(file);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data/" + name, e);
        }
    }

    // ------------------------------------------------------------------ common pieces

    int pageSize() {
        return Json.integer(settings, "pageSize", 5);
    }

    static JsonObject ok(String message) {
        return obj("result", "true", "message", message);
    }

    static JsonObject fail(String message) {
        return obj("result", "false", "message", message);
    }

    /** The ad block; heights come from settings (50/100/250/90/60), and a slot missing there is left out. */
    JsonObject ads(String section) {
        JsonObject heights = settings.getAsJsonObject("ads");
        String prefix = str(settings, "adUnitPrefix");
        JsonObject blocks = new JsonObject();
        for (String slot : new String[]{"top", "top2", "middile", "middile2", "bottom"}) {
            if (heights.has(slot)) blocks.add(slot, obj("adUnit", prefix + section + "_" + slot, "adHeight", Json.integer(heights, slot, 50)));
        }
        return obj("adBlocks", blocks);
    }

    JsonObject okWithAds(String message, String section) {
        JsonObject o = ok(message);
        o.add("adTagsUnit", ads(section));
        return o;
    }

    private static final Map<String, String> DISPLAY_DATES = new HashMap<String, String>();

    /** "2024-07-22 09:15" as "22 Jul 2024, 09:15 AM" (cached: making the formats is slow). */
    static String displayDate(String isoDate) {
        synchronized (DISPLAY_DATES) {
            String shown = DISPLAY_DATES.get(isoDate);
            if (shown == null) {
                try {
                    SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                    SimpleDateFormat out = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
                    shown = out.format(in.parse(isoDate));
                } catch (ParseException e) {
                    shown = isoDate;
                }
                DISPLAY_DATES.put(isoDate, shown);
            }
            return shown;
        }
    }

    /** "5 minutes", "2 hours", "3 days" (the app adds " ago"). */
    static String ago(long time) {
        long minutes = Math.max(0, (System.currentTimeMillis() - time) / 60000L);
        if (minutes < 1) {
            return "a few seconds";
        } else if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute" : " minutes");
        } else if (minutes < 60 * 24) {
            long h = minutes / 60;
            return h + (h == 1 ? " hour" : " hours");
        }
        long d = minutes / (60 * 24);
        return d + (d == 1 ? " day" : " days");
    }

    String img(String kind, String id) {
        return base + "/img/" + kind + "/" + id + ".png";
    }

    String storyUrl(String id) {
        return base + "/article/story-" + id;
    }

    String videoFileUrl(String id) {
        return base + "/video/" + id + ".mp4";
    }

    String liveFileUrl(String code) {
        return base + "/live/" + code + ".mp4";
    }

    String visualStoryUrl(String id) {
        return base + "/visual-story/" + id;
    }

    static boolean contains(String text, String keyword) {
        return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    // ------------------------------------------------------------------ lookups

    JsonObject category(String id) {
        for (JsonObject c : categories) {
            if (str(c, "id").equals(id)) {
                return c;
            }
            for (JsonObject sub : Json.objects(c, "subcategories")) {
                if (str(sub, "id").equals(id)) {
                    return sub;
                }
            }
        }
        return null;
    }

    String categoryName(String id) {
        JsonObject c = category(id);
        if (c == null) {
            return "";
        }
        return c.has("subCatname") ? str(c, "subCatname") : str(c, "name");
    }

    String categoryEngName(String id) {
        JsonObject c = category(id);
        return c == null ? "" : str(c, "engName");
    }

    static JsonObject byId(List<JsonObject> list, String id) {
        if (id.isEmpty()) {
            return null;
        }
        for (JsonObject o : list) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    JsonObject story(String id) {
        return byId(stories, id);
    }

    JsonObject album(String id) {
        return byId(albums, id);
    }

    JsonObject video(String id) {
        return byId(videos, id);
    }

    JsonObject visualStory(String id) {
        return byId(visualStories, id);
    }

    JsonObject channel(String code) {
        if (code.isEmpty()) {
            return null;
        }
        for (JsonObject c : Json.objects(liveTv, "channels")) {
            if (str(c, "code").equals(code) || str(c, "alias").equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** A state sub-category (of the category that has them) by its Hindi or English name. */
    JsonObject stateByName(String name) {
        for (JsonObject c : categories) {
            for (JsonObject sub : Json.objects(c, "subcategories")) {
                if (isStateCategory(c) && (str(sub, "subCatname").equalsIgnoreCase(name.trim())
                        || str(sub, "engName").equalsIgnoreCase(name.trim()))) {
                    return sub;
                }
            }
        }
        return null;
    }

    /** The article category whose sub-categories are states: the one whose sub-category ids stories use as "sub". */
    boolean isStateCategory(JsonObject category) {
        for (JsonObject s : stories) {
            if (str(s, "cat").equals(str(category, "id")) && !str(s, "sub").isEmpty()) {
                return true;
            }
        }
        return false;
    }

    boolean knownItem(String id) {
        return story(id) != null || video(id) != null || album(id) != null;
    }

    // ------------------------------------------------------------------ items as the app's CommonObjects

    JsonObject storyCO(JsonObject s) {
        String id = str(s, "id");
        StringBuilder html = new StringBuilder();
        for (String p : Json.strings(s, "body")) {
            html.append("<p>").append(Pages.esc(p)).append("</p>");
        }
        String url = storyUrl(id);
        return obj("storyId", id,
                "wapTitle", str(s, "title"),
                "storyDescription", html.toString(),
                "wapDesc", str(s, "summary"),
                "slugIntro", str(s, "summary"),
                "storyUrl", url,
                "imgPath", img("story", id),
                "thumbPath", img("story", id + "-thumb"),
                "imageCaption", str(s, "title"),
                "storyDate", displayDate(str(s, "date")),
                "engCatName", categoryEngName(str(s, "cat")),
                "storyIsVideo", Json.bool(s, "video") ? "1" : "",
                "storyType", "1",
                "sharedContent", str(s, "title") + " " + url,
                "cms_user", str(s, "author"),
                "commentCount", String.valueOf(commentCount(id)));
    }

    JsonObject albumCO(JsonObject a) {
        String id = str(a, "id");
        String url = base + "/gallery/" + id;
        return obj("storyId", id,
                "albumId", id,
                "albumName", str(a, "title"),
                "wapTitle", str(a, "title"),
                "wapDesc", str(a, "title"),
                "storyUrl", url,
                "imgPath", img("photo", id + "-1"),
                "thumbPath", img("photo", id + "-1-thumb"),
                "storyDate", displayDate(str(a, "date")),
                "engCatName", categoryEngName(str(a, "sub")),
                "storyIsVideo", "",
                "storyType", "5",
                "sharedContent", str(a, "title") + " " + url,
                "commentCount", String.valueOf(commentCount(id)));
    }

    List<JsonObject> photoCOs(JsonObject a) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        String id = str(a, "id");
        int n = 1;
        for (JsonObject p : Json.objects(a, "photos")) {
            String photoId = id + "-" + n;
            list.add(obj("storyId", photoId,
                    "albumId", id,
                    "wapTitle", str(p, "caption"),
                    "imageCaption", str(p, "caption"),
                    "storyDescription", str(p, "text"),
                    "imgPath", img("photo", photoId),
                    "thumbPath", img("photo", photoId + "-thumb"),
                    "storyDate", displayDate(str(a, "date")),
                    "storyUrl", base + "/gallery/" + id + "#" + n,
                    "sharedContent", str(p, "caption") + " " + base + "/gallery/" + id));
            n++;
        }
        return list;
    }

    JsonObject videoCO(JsonObject v) {
        String id = str(v, "id");
        String url = base + "/watch/" + id;
        boolean citizen = "ireporter".equals(str(v, "kind"));
        JsonObject o = obj("storyId", id,
                "wapTitle", str(v, "title"),
                "storyDescription", str(v, "desc"),
                "wapDesc", str(v, "desc"),
                "storyUrl", url,
                "imgPath", img("video", id),
                "thumbPath", img("video", id + "-thumb"),
                "storyDate", displayDate(str(v, "date")),
                "engCatName", citizen ? "iReporter" : categoryEngName(str(v, "sub")),
                "storyIsVideo", "1",
                "storyType", "4",
                "sharedContent", str(v, "title") + " " + url,
                "dailymotion_video_id", str(v, "dm"),
                "videoPath", videoFileUrl(id),
                "videoPath2G", videoFileUrl(id),
                "videoPath3G", videoFileUrl(id),
                "videoDuration", str(v, "duration"),
                "videoLike", String.valueOf(Json.integer(v, "likes", 0)),
                "videoDislike", String.valueOf(Json.integer(v, "dislikes", 0)),
                "cms_user", citizen ? str(v, "reporter") : "Video Desk",
                "commentCount", String.valueOf(commentCount(id)));
        if (citizen) {
            o.addProperty("reporter_name", str(v, "reporter"));
            o.addProperty("reporter_image", Json.bool(v, "reporterImage") ? img("reporter", id) : "");
        }
        return o;
    }

    JsonObject visualCO(JsonObject v) {
        String id = str(v, "id");
        String url = visualStoryUrl(id);
        return obj("storyId", id,
                "wapTitle", str(v, "title"),
                "storyUrl", url,
                "imgPath", img("visual", id),
                "thumbPath", img("visual", id + "-thumb"),
                "storyDate", displayDate(str(v, "date")),
                "engCatName", str(v, "category"),
                "storyType", "6",
                "sharedContent", str(v, "title") + " " + url);
    }

    List<JsonObject> storyCOs(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : list) {
            out.add(storyCO(s));
        }
        return out;
    }

    List<JsonObject> videoCOs(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : list) {
            out.add(videoCO(v));
        }
        return out;
    }

    List<JsonObject> albumCOs(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : list) {
            out.add(albumCO(a));
        }
        return out;
    }

    List<JsonObject> visualCOs(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : list) {
            out.add(visualCO(v));
        }
        return out;
    }

    // ------------------------------------------------------------------ selections

    List<JsonObject> storiesOf(String catOrSubId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : stories) {
            if (str(s, "cat").equals(catOrSubId) || str(s, "sub").equals(catOrSubId)) {
                out.add(s);
            }
        }
        return out;
    }

    List<JsonObject> storiesFlagged(String flag) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : stories) {
            if (Json.bool(s, flag)) {
                out.add(s);
            }
        }
        return out;
    }

    List<JsonObject> videosOfKind(String kind) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : videos) {
            if (str(v, "kind").equals(kind)) {
                out.add(v);
            }
        }
        return out;
    }

    static <T> List<T> limit(List<T> list, int n) {
        return new ArrayList<T>(list.subList(0, Math.min(n, list.size())));
    }

    /**
     * The items a category id lists, as CommonObjects, or null for an unknown id: 5006 latest news,
     * 501 top stories, 5010 and its sub-categories albums, 5011 and its sub-categories videos,
     * 5012/5013 citizen videos, 507 visual stories, any other category or state its stories.
     */
    List<JsonObject> itemsOf(String id) {
        if ("5006".equals(id)) {
            return storyCOs(stories);
        } else if ("501".equals(id)) {
            return storyCOs(storiesFlagged("top"));
        } else if ("5010".equals(id)) {
            return albumCOs(albums);
        } else if ("5011".equals(id)) {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject v : videos) {
                if (!"ireporter".equals(str(v, "kind"))) {
                    list.add(v);
                }
            }
            return videoCOs(list);
        } else if ("5012".equals(id) || "5013".equals(id)) {
            return videoCOs(videosOfKind("ireporter"));
        } else if ("507".equals(id)) {
            return visualCOs(visualStories);
        }
        List<JsonObject> albumList = new ArrayList<JsonObject>();
        for (JsonObject a : albums) {
            if (str(a, "sub").equals(id)) {
                albumList.add(a);
            }
        }
        if (!albumList.isEmpty()) {
            return albumCOs(albumList);
        }
        List<JsonObject> videoList = new ArrayList<JsonObject>();
        for (JsonObject v : videos) {
            if (str(v, "sub").equals(id)) {
                videoList.add(v);
            }
        }
        if (!videoList.isEmpty()) {
            return videoCOs(videoList);
        }
        if (category(id) == null) {
            return null;
        }
        return storyCOs(storiesOf(id));
    }

    // ------------------------------------------------------------------ menu

    JsonObject categoryJson(JsonObject c) {
        JsonObject o = obj("id", str(c, "id"), "name", str(c, "name"), "menu", str(c, "menu"),
                "catType", str(c, "catType"), "isSelected", "false",
                "catUrl", c.has("page") ? base + "/pages/" + str(c, "page") : "");
        List<JsonObject> subs = Json.objects(c, "subcategories");
        if (!subs.isEmpty()) {
            JsonArray a = new JsonArray();
            for (JsonObject sub : subs) {
                a.add(obj("id", str(sub, "id"), "subCatname", str(sub, "subCatname"), "name", str(sub, "subCatname"),
                        "menu", "true", "catType", "0", "isSelected", "false", "catUrl", ""));
            }
            o.add("subcategories", a);
        }
        return o;
    }

    JsonObject menu() {
        JsonObject o = ok("menu");
        JsonArray a = new JsonArray();
        for (JsonObject c : categories) {
            a.add(categoryJson(c));
        }
        o.add("categories", a);
        return o;
    }

    /** Categories a reader can pick for My News: the plain article categories (numeric ids, with stories). */
    List<JsonObject> myNewsCategories() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : categories) {
            String id = str(c, "id");
            if ("0".equals(str(c, "catType")) && !storiesOf(id).isEmpty()) {
                out.add(c);
            }
        }
        return out;
    }

    JsonObject myNewsMenu() {
        JsonObject o = ok("my news categories");
        JsonArray a = new JsonArray();
        for (JsonObject c : myNewsCategories()) {
            a.add(obj("id", str(c, "id"), "name", str(c, "name"), "isSelected", "false"));
        }
        o.add("cateGories", a);
        return o;
    }

    JsonObject myNews(Map<String, String> p) {
        String ids = p.containsKey("catId") ? p.get("catId") : "";
        int page = parseInt(p.get("pageNo"), 1) - 1;
        JsonArray data = new JsonArray();
        for (String raw : ids.split(",")) {
            String id = raw.trim();
            JsonObject c = category(id);
            if (id.isEmpty() || c == null) {
                continue;
            }
            JsonObject entry = obj("id", id, "name", categoryName(id), "isSelected", "true");
            entry.add("news", Json.arr(Json.page(storyCOs(storiesOf(id)), page, pageSize())));
            data.add(entry);
        }
        if (data.size() == 0) {
            return fail("Please choose at least one category.");
        }
        JsonObject o = ok("my news");
        o.add("data", data);
        return o;
    }

    // ------------------------------------------------------------------ home page

    JsonObject homePage(String page) {
        if ("1".equals(page)) {
            return homePage1();
        } else if ("2".equals(page)) {
            return homePage2();
        }
        return fail("No home page " + page);
    }

    private JsonObject homePage1() {
        JsonObject o = okWithAds("home page 1", "home");
        int sectionLimit = Json.integer(home, "sectionLimit", 4);
        o.addProperty("androidVersion", str(home, "androidVersion"));

        o.addProperty("isTopStories", "true");
        o.addProperty("topStoriesName", str(home, "topStoriesName"));
        o.add("topstories", Json.arr(storyCOs(limit(storiesFlagged("top"), Json.integer(home, "topStoriesLimit", Integer.MAX_VALUE)))));
        o.addProperty("isHomePageTopStory", "true");
        o.add("homePageTopStory", Json.arr(storyCOs(storiesFlagged("big"))));

        List<JsonObject> banners = new ArrayList<JsonObject>();
        for (JsonObject s : storiesFlagged("banner")) {
            JsonObject b = storyCO(s);
            b.addProperty("imgPath", img("banner", str(s, "id")));
            banners.add(b);
        }
        o.add("homePageBanners", Json.arr(banners));
        JsonObject worldCup = story(str(home, "worldCupStory"));
        if (worldCup != null) {
            o.addProperty("worldCupImagePath", img("banner", "special-" + str(worldCup, "id")));
            o.addProperty("worldCupURL", storyUrl(str(worldCup, "id")));
        }

        String opinion = str(home, "opinionCategory");
        o.addProperty("opinionName", str(home, "opinionName"));
        o.add("opinion", Json.arr(storyCOs(limit(storiesOf(opinion), sectionLimit))));

        o.addProperty("videosName", str(home, "videosName"));
        o.addProperty("videosId", "5011");
        o.add("videos", Json.arr(videoCOs(limit(videosOfKind("regular"), Json.integer(home, "videosLimit", 6)))));
        o.addProperty("photosName", str(home, "photosName"));
        o.addProperty("photosId", "5010");
        o.add("photos", Json.arr(albumCOs(limit(albums, Json.integer(home, "photosLimit", 5)))));
        o.addProperty("isVisualStories", visualStories.isEmpty() ? "false" : "true");
        o.addProperty("visualStoriesName", str(home, "visualStoriesName"));
        o.addProperty("visualStoriesId", "507");
        o.add("visualstoriesNews", Json.arr(visualCOs(visualStories)));
        o.addProperty("isIVideos", "true");
        o.addProperty("ivideosName", str(home, "ivideosName"));
        o.add("ivideos", Json.arr(videoCOs(limit(videosOfKind("ireporter"), sectionLimit))));

        List<JsonObject> trending = new ArrayList<JsonObject>(stories);
        Collections.sort(trending, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Json.integer(b, "views", 0) - Json.integer(a, "views", 0);
            }
        });
        o.addProperty("trendingNewsName", str(home, "trendingNewsName"));
        o.add("trendingNews", Json.arr(storyCOs(limit(trending, Json.integer(home, "trendingLimit", 5)))));

        String entertainment = str(home, "entertainmentCategory");
        o.addProperty("entertainmentName", categoryName(entertainment));
        o.addProperty("entertainmentId", entertainment);
        o.add("entertainmentNews", Json.arr(storyCOs(limit(storiesOf(entertainment), sectionLimit))));

        o.addProperty("isPoll", str(poll, "isPoll"));
        o.addProperty("pollName", str(poll, "pollName"));
        o.add("poll", pollData());

        o.addProperty("isContest", str(contest, "isContest"));
        JsonArray contestData = new JsonArray();
        for (JsonObject c : Json.objects(contest, "contests")) {
            contestData.add(obj("contest_id", str(c, "contest_id"), "contest_img_path", img("contest", str(c, "contest_id")),
                    "wapTitle", str(c, "contest_title")));
        }
        o.add("contestData", contestData);

        o.addProperty("isBoardResult", str(boards, "isBoardResult"));
        o.addProperty("boardResultHeader", str(boards, "boardResultHeader"));
        o.add("boardResultDetails", obj(
                "boardBannerImageURL", Json.bool(boards, "bannerImage") ? img("banner", "board-results") : "",
                "boardResultHeader", str(boards, "boardResultHeader"),
                "boardResultListing", base + "/board-listing/"));

        o.addProperty("isLiveTVEnabled", str(liveTv, "isLiveTVEnabled"));
        JsonObject content = new JsonObject();
        for (JsonObject c : Json.objects(liveTv, "channels")) {
            String code = str(c, "code");
            content.addProperty("dailymotion_" + code + "_stream_id", str(c, "dm"));
            content.addProperty("dailymotion_" + code + "_stream_sharedurl", base + "/watch/live/" + code);
        }
        o.add("livetvContent", content);

        o.add("liveScorecard", obj("androidEnable", str(scorecard, "androidEnable"),
                "matchID", str(scorecard, "matchId"),
                "matchFeedUrl", base + "/score/" + str(scorecard, "matchId"),
                "matchCenterUrl", base + "/match/" + str(scorecard, "matchId") + "/#TA#-vs-#TB#"));

        o.add("ireporter_config", reporter.deepCopy());

        o.addProperty("isElectionWeb", str(election, "isElectionWeb"));
        o.addProperty("electionWebUrl", base + "/election/widget");
        o.addProperty("electionBannerImage", img("banner", "election"));

        o.add("breakingNews", Json.arr(breakingTicker()));
        return o;
    }

    private JsonObject homePage2() {
        JsonObject o = okWithAds("home page 2", "home2");
        int sectionLimit = Json.integer(home, "sectionLimit", 4);
        if (Json.bool(home, "cube")) {
            o.addProperty("cubeUrlPath", base + "/pages/cube");
        }
        for (JsonObject section : Json.objects(home, "page2")) {
            String key = str(section, "key");
            String cat = str(section, "category");
            if (cat.isEmpty() || category(cat) == null) {
                continue;
            }
            o.addProperty(key + "NewsName", categoryName(cat));
            o.add(key + "News", Json.arr(storyCOs(limit(storiesOf(cat), sectionLimit))));
        }
        return o;
    }

    // ------------------------------------------------------------------ listings, details, search

    JsonObject listing(String id, int page) {
        List<JsonObject> items = itemsOf(id);
        if (items == null) {
            return fail("Unknown category " + id);
        }
        JsonObject o = okWithAds("listing " + id, "listing");
        o.add("categoryData", Json.arr(Json.page(items, page, pageSize())));
        o.add("breakingNews", Json.arr(breakingTicker()));
        return o;
    }

    JsonObject articleDetail(String id) {
        JsonObject s = story(id);
        if (s == null) {
            return fail("Story " + id + " not found");
        }
        JsonObject detail = storyCO(s);
        detail.addProperty("storyProvider", str(s, "author"));
        detail.addProperty("storyImgCaption", str(s, "title"));
        detail.addProperty("storyTagKeywords", str(s, "tags"));
        detail.addProperty("relatedStoryHeading", "संबंधित ख़बरें");
        List<JsonObject> same = storiesOf(str(s, "cat"));
        List<JsonObject> related = new ArrayList<JsonObject>();
        for (JsonObject other : same) {
            if (!str(other, "id").equals(id)) {
                related.add(other);
            }
        }
        detail.add("relatedStories", Json.arr(storyCOs(limit(related, Json.integer(settings, "relatedLimit", 4)))));
        int index = stories.indexOf(s);
        JsonObject next = stories.get((index + 1) % stories.size());
        detail.add("nextStory", storyCO(next));
        JsonObject o = okWithAds("story " + id, "article");
        o.add("storyDetail", detail);
        return o;
    }

    JsonObject videoDetail(String id) {
        JsonObject v = video(id);
        if (v == null) {
            return fail("Video " + id + " not found");
        }
        JsonObject o = okWithAds("video " + id, "video");
        o.add("videoDetail", videoCO(v));
        o.add("recoVideos", Json.arr(videoCOs(recommendations(v))));
        return o;
    }

    /** Other videos of the same kind, those of the same sub-category first. */
    List<JsonObject> recommendations(JsonObject v) {
        List<JsonObject> first = new ArrayList<JsonObject>();
        List<JsonObject> rest = new ArrayList<JsonObject>();
        for (JsonObject other : videos) {
            if (other == v || !str(other, "kind").equals(str(v, "kind"))) {
                continue;
            }
            (str(other, "sub").equals(str(v, "sub")) ? first : rest).add(other);
        }
        first.addAll(rest);
        return limit(first, Json.integer(settings, "recoLimit", 6));
    }

    JsonObject albumDetail(String id) {
        JsonObject a = album(id);
        if (a == null) {
            return fail("Album " + id + " not found");
        }
        JsonObject o = okWithAds("album " + id, "photo");
        o.add("albumNews", obj("id", id, "cms_user", "Photo Desk", "commentCount", String.valueOf(commentCount(id)),
                "photoDetails", Json.arr(photoCOs(a))));
        List<JsonObject> others = new ArrayList<JsonObject>();
        for (JsonObject other : albums) {
            if (other != a) {
                others.add(other);
            }
        }
        o.add("recoPhotos", Json.arr(albumCOs(limit(others, Json.integer(settings, "recoLimit", 6)))));
        return o;
    }

    /** The root path: newest horoscope video as videoDetail with the others, and the latest stories. */
    JsonObject root() {
        JsonObject o = okWithAds("root", "root");
        List<JsonObject> horoscope = videosOfKind("horoscope");
        if (!horoscope.isEmpty()) {
            o.add("videoDetail", videoCO(horoscope.get(0)));
            o.add("recoVideos", Json.arr(videoCOs(recommendations(horoscope.get(0)))));
        }
        o.add("categoryData", Json.arr(Json.page(storyCOs(stories), 0, pageSize())));
        return o;
    }

    JsonObject search(String type, String keyword, int page) {
        if ("geostory".equals(type)) {
            return geoStories(keyword, page);
        }
        JsonObject o = okWithAds("search " + keyword, "search");
        String kw = keyword.trim();
        if ("story".equals(type)) {
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject s : stories) {
                if (!kw.isEmpty() && (contains(str(s, "title"), kw) || contains(str(s, "summary"), kw)
                        || contains(Json.strings(s, "body").toString(), kw) || contains(str(s, "tags"), kw))) {
                    hits.add(s);
                }
            }
            o.add("news", Json.arr(Json.page(storyCOs(hits), page, pageSize())));
        } else if ("photo".equals(type)) {
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject a : albums) {
                boolean match = !kw.isEmpty() && contains(str(a, "title"), kw);
                for (JsonObject p : Json.objects(a, "photos")) {
                    match = match || (!kw.isEmpty() && contains(str(p, "caption") + " " + str(p, "text"), kw));
                }
                if (match) {
                    hits.add(a);
                }
            }
            o.add("photos", Json.arr(Json.page(albumCOs(hits), page, pageSize())));
        } else if ("video".equals(type)) {
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject v : videos) {
                if (!kw.isEmpty() && (contains(str(v, "title"), kw) || contains(str(v, "desc"), kw))) {
                    hits.add(v);
                }
            }
            o.add("videos", Json.arr(Json.page(videoCOs(hits), page, pageSize())));
        } else {
            return fail("Unknown search type " + type);
        }
        return o;
    }

    private JsonObject geoStories(String stateName, int page) {
        JsonObject o = okWithAds("state " + stateName, "geo");
        JsonObject state = stateByName(stateName);
        List<JsonObject> news = new ArrayList<JsonObject>();
        List<JsonObject> vids = new ArrayList<JsonObject>();
        if (state != null) {
            news = storiesOf(str(state, "id"));
            for (JsonObject v : videos) {
                if (str(v, "state").equals(str(state, "id"))) {
                    vids.add(v);
                }
            }
        }
        o.add("news", Json.arr(Json.page(storyCOs(news), page, pageSize())));
        o.add("videos", Json.arr(Json.page(videoCOs(vids), page, pageSize())));
        return o;
    }

    JsonObject citizenVideos(String query, int page) {
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject v : videosOfKind("ireporter")) {
            if (query == null || contains(str(v, "title") + " " + str(v, "desc") + " " + str(v, "reporter"), query.trim())) {
                hits.add(v);
            }
        }
        JsonObject o = okWithAds(query == null ? "ireporter" : "ireporter search " + query, "ireporter");
        o.add("categoryData", Json.arr(Json.page(videoCOs(hits), page, pageSize())));
        return o;
    }

    JsonObject horoscope(Map<String, String> p) {
        if (!p.containsKey("nn_auth") || p.get("nn_auth").isEmpty()) {
            return fail("nn_auth missing");
        }
        int page = parseInt(p.get("page_no"), 1) - 1;
        JsonObject o = okWithAds("horoscope", "horoscope");
        o.add("categoryData", Json.arr(Json.page(videoCOs(videosOfKind("horoscope")), page,
                Json.integer(settings, "horoscopePageSize", 6))));
        return o;
    }

    JsonObject visualGallery() {
        JsonObject o = okWithAds("visual stories", "visual");
        Map<String, List<JsonObject>> groups = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonObject v : visualStories) {
            String name = str(v, "category");
            if (!groups.containsKey(name)) {
                groups.put(name, new ArrayList<JsonObject>());
            }
            groups.get(name).add(v);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            data.add(obj("categoryName", e.getKey(), "categoryStories", Json.arr(visualCOs(e.getValue()))));
        }
        o.add("categoryData", data);
        return o;
    }

    /** /mobile-feed/electionpage: each state's stories as a titled group. */
    JsonObject electionPage() {
        JsonObject o = okWithAds("election page", "election");
        JsonArray data = new JsonArray();
        for (JsonObject c : categories) {
            if (!isStateCategory(c)) {
                continue;
            }
            for (JsonObject sub : Json.objects(c, "subcategories")) {
                List<JsonObject> list = storiesOf(str(sub, "id"));
                if (!list.isEmpty()) {
                    data.add(obj("categoryName", str(sub, "subCatname"), "categoryStories", Json.arr(storyCOs(list))));
                }
            }
        }
        o.add("categoryData", data);
        return o;
    }

    // ------------------------------------------------------------------ breaking news, live TV

    /** Each breaking item as a CommonObject; its storyId and storyUrl depend on its storyType. */
    List<JsonObject> breakingItems() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject b : Json.objects(breaking, "items")) {
            String type = str(b, "type");
            JsonObject o = obj("storyType", type, "storyDate", displayDate(str(b, "date")), "storyId", "", "storyUrl", "",
                    "dailymotion_video_id", "", "wapTitle", str(b, "title"));
            JsonObject s = story(str(b, "story"));
            JsonObject v = video(str(b, "video"));
            JsonObject a = album(str(b, "album"));
            JsonObject c = channel(str(b, "channel"));
            if (s != null) {
                o.addProperty("storyId", str(s, "id"));
                o.addProperty("storyUrl", storyUrl(str(s, "id")));
                o.addProperty("wapTitle", str(s, "title"));
                o.addProperty("imgPath", img("story", str(s, "id")));
            } else if (v != null) {
                o.addProperty("storyId", str(v, "id"));
                o.addProperty("storyUrl", base + "/watch/" + str(v, "id"));
                o.addProperty("wapTitle", str(v, "title"));
                o.addProperty("dailymotion_video_id", str(v, "dm"));
                o.addProperty("videoPath", videoFileUrl(str(v, "id")));
                o.addProperty("imgPath", img("video", str(v, "id")));
            } else if (a != null) {
                o.addProperty("storyId", str(a, "id"));
                o.addProperty("storyUrl", base + "/gallery/" + str(a, "id"));
                o.addProperty("wapTitle", str(a, "title"));
                o.addProperty("imgPath", img("photo", str(a, "id") + "-1"));
            } else if (c != null) {
                // Live items: the player path is the stream file itself, with its Dailymotion id.
                o.addProperty("storyId", liveFileUrl(str(c, "code")));
                o.addProperty("storyUrl", liveFileUrl(str(c, "code")));
                o.addProperty("wapTitle", str(c, "title"));
                o.addProperty("dailymotion_video_id", str(c, "dm"));
                o.addProperty("videoPath", liveFileUrl(str(c, "code")));
            }
            o.addProperty("sharedContent", str(o, "wapTitle") + (str(o, "storyUrl").isEmpty() ? "" : " " + str(o, "storyUrl")));
            out.add(o);
        }
        return out;
    }

    List<JsonObject> breakingTicker() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject b : breakingItems()) {
            out.add(obj("wapTitle", str(b, "wapTitle"), "storyId", str(b, "storyId"), "storyType", str(b, "storyType"),
                    "storyDate", str(b, "storyDate"), "storyUrl", str(b, "storyUrl"),
                    "isReadMore", str(b, "storyId").isEmpty() ? "0" : "1"));
        }
        return out;
    }

    JsonObject breakingNews() {
        JsonObject o = okWithAds("breaking", "breaking");
        o.addProperty("isBreaking", str(breaking, "isBreaking"));
        o.add("breakingData", Json.arr(breakingItems()));
        return o;
    }

    JsonObject liveTv() {
        JsonObject o = okWithAds("live tv", "livetv");
        JsonObject stream = new JsonObject();
        String[][] keys = {{"nn", "nn"}, {"ns", "upuk"}, {"mp", "mpcg"}};
        for (String[] k : keys) {
            JsonObject c = channel(k[0]);
            if (c == null) {
                continue;
            }
            stream.addProperty("dailymotion_" + k[1] + "_stream_id", str(c, "dm"));
            stream.addProperty("dailymotion_" + k[1] + "_stream_sharedurl", base + "/watch/live/" + k[0]);
            stream.addProperty("dailymotion_" + k[1] + "_audio_id", "");
            o.addProperty(k[0] + "_http_url", liveFileUrl(k[0]));
            o.addProperty(k[0] + "_http_audio_url", liveFileUrl(k[0]));
        }
        o.add("livetv_stream", stream);
        o.add("latestVideos", Json.arr(videoCOs(limit(videosOfKind("regular"), Json.integer(settings, "recoLimit", 6)))));
        return o;
    }

    // ------------------------------------------------------------------ poll

    JsonArray pollData() {
        JsonArray a = new JsonArray();
        for (JsonObject q : Json.objects(poll, "questions")) {
            a.add(obj("qid", str(q, "qid"), "qtitle", str(q, "qtitle"), "answers", pollAnswers(q)));
        }
        return a;
    }

    private JsonArray pollAnswers(JsonObject q) {
        Map<String, Integer> votes = pollVotes.get(str(q, "qid"));
        int total = 0;
        for (int n : votes.values()) {
            total += n;
        }
        JsonArray answers = new JsonArray();
        for (JsonObject ans : Json.objects(q, "answers")) {
            int n = votes.get(str(ans, "aid"));
            int percentage = total == 0 ? 0 : Math.round(n * 100f / total);
            answers.add(obj("aid", str(ans, "aid"), "ques_id", str(q, "qid"), "atitle", str(ans, "atitle"),
                    "percentage", percentage, "votes", n));
        }
        return answers;
    }

    JsonObject pollFeed() {
        JsonObject o = ok("poll");
        o.add("data", pollData());
        return o;
    }

    JsonObject addPoll(Map<String, String> p) {
        String qid = value(p, "qid");
        String aid = value(p, "aid");
        JsonObject question = null;
        for (JsonObject q : Json.objects(poll, "questions")) {
            if (str(q, "qid").equals(qid)) {
                question = q;
            }
        }
        if (question == null) {
            return fail("Unknown poll question " + qid);
        }
        Map<String, Integer> votes = pollVotes.get(qid);
        if (!votes.containsKey(aid)) {
            return fail("Unknown answer " + aid);
        }
        votes.put(aid, votes.get(aid) + 1);
        pollVoteLog.add(new LinkedHashMap<String, String>(p));
        JsonObject o = ok("आपका वोट दर्ज हो गया, धन्यवाद!");
        JsonArray answers = pollAnswers(question);
        for (int i = 0; i < answers.size(); i++) {
            JsonObject a = answers.get(i).getAsJsonObject();
            a.addProperty("percentage", String.valueOf(a.get("percentage").getAsInt()));
        }
        o.add("data", obj("qid", qid, "answers", answers));
        return o;
    }

    // ------------------------------------------------------------------ contest

    JsonObject contestById(String id) {
        for (JsonObject c : Json.objects(contest, "contests")) {
            if (str(c, "contest_id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    JsonObject getContest(String group) {
        JsonObject o = ok("contest");
        JsonArray data = new JsonArray();
        for (JsonObject c : Json.objects(contest, "contests")) {
            if (!str(c, "group").equals(group)) {
                continue;
            }
            JsonArray questions = new JsonArray();
            for (JsonObject q : Json.objects(c, "questions")) {
                JsonArray answers = new JsonArray();
                for (JsonObject a : Json.objects(q, "answers")) {
                    answers.add(obj("aid", str(a, "aid"), "ques_id", str(q, "qid"), "atitle", str(a, "atitle")));
                }
                questions.add(obj("qid", str(q, "qid"), "qtitle", str(q, "qtitle"), "answer", answers));
            }
            data.add(obj("contest_id", str(c, "contest_id"), "contest_title", str(c, "contest_title"),
                    "contest_desc", str(c, "contest_desc"), "contest_policy", str(c, "contest_policy"),
                    "contest_sdate", str(c, "contest_sdate"), "contest_edate", str(c, "contest_edate"),
                    "created_on", str(c, "created_on"), "contest_img_app", img("contest", str(c, "contest_id")),
                    "question", questions));
        }
        o.add("data", data);
        o.addProperty("isPlayed", "false");
        return o;
    }

    JsonObject postContest(Map<String, String> p) {
        String user = value(p, "user_id");
        String contestId = value(p, "contest_id");
        String questionId = value(p, "question_id");
        String answerId = value(p, "answer_id");
        JsonObject c = contestById(contestId);
        JsonObject error = null;
        JsonObject question = null;
        JsonObject answer = null;
        if (user.isEmpty() || "0".equals(user)) {
            error = fail("Please register for the contest first.");
        } else if (c == null) {
            error = fail("Unknown contest " + contestId);
        } else {
            for (JsonObject q : Json.objects(c, "questions")) {
                if (str(q, "qid").equals(questionId)) {
                    question = q;
                    for (JsonObject a : Json.objects(q, "answers")) {
                        if (str(a, "aid").equals(answerId)) {
                            answer = a;
                        }
                    }
                }
            }
            if (question == null) {
                error = fail("Unknown question " + questionId);
            } else if (answer == null) {
                error = fail("Please select answer.");
            }
        }
        if (error != null) {
            error.addProperty("isPlayed", "false");
            error.add("data", new JsonArray());
            return error;
        }
        for (Map<String, String> previous : contestAnswers) {
            if (previous.get("contest_id").equals(contestId) && previous.get("user_id").equals(user)
                    && previous.get("question_id").equals(questionId)) {
                JsonObject o = ok("You have already answered! Next question will be up soon. However, you can check score.");
                o.addProperty("isPlayed", "true");
                o.add("data", new JsonArray());
                return o;
            }
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("contest_id", contestId);
        record.put("user_id", user);
        record.put("question_id", questionId);
        record.put("answer_id", answerId);
        record.put("correct", String.valueOf(Json.bool(answer, "correct")));
        contestAnswers.add(record);
        JsonObject o = ok("Thank you! Your answer has been submitted.");
        o.addProperty("isPlayed", "true");
        o.add("data", new JsonArray());
        return o;
    }

    /** 10 points per right answer. */
    int contestScore(String contestId, String user) {
        int score = 0;
        for (Map<String, String> a : contestAnswers) {
            if (a.get("contest_id").equals(contestId) && a.get("user_id").equals(user) && "true".equals(a.get("correct"))) {
                score += 10;
            }
        }
        return score;
    }

    JsonObject contestScores(String contestId, String user) {
        if (contestById(contestId) == null) {
            return fail("Unknown contest " + contestId);
        }
        List<String> players = new ArrayList<String>();
        for (Map<String, String> a : contestAnswers) {
            if (a.get("contest_id").equals(contestId) && !players.contains(a.get("user_id"))) {
                players.add(a.get("user_id"));
            }
        }
        if (user != null && !user.isEmpty() && !players.contains(user)) {
            players.add(user);
        }
        final Map<String, Integer> scores = new HashMap<String, Integer>();
        for (String player : players) {
            scores.put(player, contestScore(contestId, player));
        }
        Collections.sort(players, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return scores.get(b) - scores.get(a);
            }
        });
        JsonArray list = new JsonArray();
        for (String player : players) {
            list.add(obj("contest_id", contestId, "username", userName(player), "scrore", String.valueOf(scores.get(player))));
        }
        JsonObject o = ok("scores");
        o.addProperty("contest_img_app", img("contest", contestId));
        o.add("usersScrores", list);
        return o;
    }

    // ------------------------------------------------------------------ election, boards, score

    private List<JsonObject> electionStates() {
        return Json.objects(election, "states");
    }

    private String partyColor(JsonObject state, String party) {
        for (JsonObject p : Json.objects(state, "parties")) {
            if (str(p, "name").equals(party)) {
                return str(p, "color");
            }
        }
        return "#757575";
    }

    static int seatsOccupied(JsonObject state) {
        int n = 0;
        for (JsonObject p : Json.objects(state, "parties")) {
            n += parseInt(str(p, "seat_count"), 0);
        }
        return n;
    }

    JsonObject electionData(boolean withCandidates) {
        JsonArray list = new JsonArray();
        for (JsonObject s : electionStates()) {
            JsonObject e = obj("name", str(s, "name"), "liveblog", str(s, "liveblog"), "total_seats", str(s, "total_seats"),
                    "seats_occupied", String.valueOf(seatsOccupied(s)));
            JsonArray parties = new JsonArray();
            for (JsonObject p : Json.objects(s, "parties")) {
                parties.add(obj("name", str(p, "name"), "seat_count", str(p, "seat_count"), "color", str(p, "color")));
            }
            e.add("State", parties);
            JsonArray candidates = new JsonArray();
            if (withCandidates) {
                for (JsonObject c : Json.objects(s, "candidates")) {
                    String story = str(c, "story");
                    candidates.add(obj("id", str(c, "id"), "candidate_name", str(c, "candidate_name"),
                            "party_name", str(c, "party_name"), "constituency_name", str(c, "constituency_name"),
                            "state_id", str(s, "liveblog"), "candidate_image", img("candidate", str(c, "id")),
                            "story_url", story.isEmpty() ? "" : storyUrl(story),
                            "result_status", str(c, "result_status"), "result_status_code", str(c, "result_status_code"),
                            "result_color_code", partyColor(s, str(c, "party_name"))));
                }
            }
            e.add("candidate", candidates);
            list.add(e);
        }
        JsonObject o = ok("election");
        o.add("ElectionData", list);
        return o;
    }

    /** The live blog whose id the last path segment ends with (the app joins path and id itself). */
    JsonObject liveBlog(String lastSegment) {
        JsonObject blogs = election.getAsJsonObject("liveblogs");
        String found = null;
        for (Map.Entry<String, com.google.gson.JsonElement> e : blogs.entrySet()) {
            if (lastSegment.endsWith(e.getKey()) && (found == null || e.getKey().length() > found.length())) {
                found = e.getKey();
            }
        }
        if (found == null) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (com.google.gson.JsonElement e : blogs.getAsJsonArray(found)) {
            JsonObject item = e.getAsJsonObject();
            items.add(obj("wapTitle", str(item, "title"), "storyDate", displayDate(str(item, "date")), "wapDesc", str(item, "text")));
        }
        JsonObject o = ok("live blog " + found);
        o.add("liveBlogData", items);
        return o;
    }

    JsonObject boardListing() {
        JsonObject o = ok("boards");
        o.addProperty("isBoardResultActive", str(boards, "isBoardResult"));
        o.addProperty("pageTitle", str(boards, "pageTitle"));
        o.addProperty("blinkImgUrl", img("badge", "new"));
        JsonArray list = new JsonArray();
        for (JsonObject b : Json.objects(boards, "boards")) {
            String id = str(b, "id");
            JsonArray results = new JsonArray();
            int n = 1;
            for (JsonObject r : Json.objects(b, "results")) {
                // Results not announced ("0") have no page yet.
                String url = "0".equals(str(r, "status")) ? "" : base + "/board/" + id + "/result/" + n;
                results.add(obj("resultStatus", str(r, "status"), "resultTitle", str(r, "title"), "resultURLs", url,
                        "resultStatusTitle", str(r, "statusTitle")));
                n++;
            }
            list.add(obj("board_name", str(b, "board_name"), "description", str(b, "description"), "state_id", str(b, "state_id"),
                    "logoImageUrl", img("board", id), "board_common_url", base + "/board/" + id, "resultUrls", results));
        }
        o.add("boardlisting", list);
        return o;
    }

    JsonObject board(String id) {
        return byIdKey(Json.objects(boards, "boards"), "id", id);
    }

    static JsonObject byIdKey(List<JsonObject> list, String key, String id) {
        for (JsonObject o : list) {
            if (str(o, key).equals(id)) {
                return o;
            }
        }
        return null;
    }

    static int balls(String overs) {
        String[] parts = overs.split("\\.");
        return parseInt(parts[0], 0) * 6 + (parts.length > 1 ? parseInt(parts[1], 0) : 0);
    }

    /** The score feed: one JSON object whose keys are cdnmodel.LiveScoreData's field names. */
    JsonObject scoreFeed(String matchId) {
        if (!str(scorecard, "matchId").equals(matchId)) {
            return null;
        }
        JsonObject t1 = scorecard.getAsJsonObject("team1");
        JsonObject t2 = scorecard.getAsJsonObject("team2");
        boolean secondBatting = "team2".equals(str(scorecard, "batting"));
        JsonObject batting = secondBatting ? t2 : t1;
        JsonObject bowling = secondBatting ? t1 : t2;
        String result = str(scorecard, "matchResult");
        if (result.isEmpty() && secondBatting) {
            int need = parseInt(str(t1, "runs"), 0) + 1 - parseInt(str(t2, "runs"), 0);
            int left = 300 - balls(str(t2, "overs"));
            result = need <= 0 ? str(t2, "name") + " won" : str(t2, "name") + " need " + need + " runs in " + left + " balls";
        }
        List<JsonObject> batsmen = Json.objects(scorecard, "batsmen");
        JsonObject bowler = scorecard.getAsJsonObject("bowler");
        String centre = base + "/match/" + matchId + "/" + str(t1, "name").toLowerCase(Locale.ROOT) + "-vs-"
                + str(t2, "name").toLowerCase(Locale.ROOT);
        JsonObject o = obj("result", "true", "message", "score " + matchId, "MatchId", matchId, "MatchDate", str(scorecard, "matchDate"), "League", str(scorecard, "league"),
                "seriesName", str(scorecard, "seriesName"), "matchStatus", str(scorecard, "matchStatus"), "matchResult", result,
                "team1Name", str(t1, "name"), "team2Name", str(t2, "name"),
                "team1RunOver", str(t1, "runs") + "/" + str(t1, "wickets") + " (" + str(t1, "overs") + ")",
                "team2RunOver", str(t2, "runs") + "/" + str(t2, "wickets") + " (" + str(t2, "overs") + ")",
                "battingTeam", str(batting, "name"), "bowlingTeam", str(bowling, "name"),
                "flag1", img("flag", str(t1, "short")), "flag2", img("flag", str(t2, "short")),
                "bolwerName", str(bowler, "name"),
                "bowlerRunOver", str(bowler, "wickets") + "-" + str(bowler, "runs") + " (" + str(bowler, "overs") + ")",
                "scoreCardUrl", centre, "scoreResultUrl", centre);
        for (int i = 0; i < 2; i++) {
            JsonObject b = i < batsmen.size() ? batsmen.get(i) : new JsonObject();
            o.addProperty("player" + (i + 1) + "Name", str(b, "name"));
            o.addProperty("player" + (i + 1) + "RunOver", b.has("runs") ? str(b, "runs") + " (" + str(b, "balls") + ")" : "");
            o.addProperty("player" + (i + 1) + "IsStrike", String.valueOf(Json.bool(b, "strike")));
        }
        return o;
    }

    // ------------------------------------------------------------------ users and comments

    String userName(String userId) {
        User u = users.get(userId);
        return u != null ? u.name : (userId == null || userId.isEmpty() ? "Guest" : "User " + userId);
    }

    User findUser(String login) {
        for (User u : users.values()) {
            if (!login.isEmpty() && (login.equalsIgnoreCase(u.emailId) || login.equals(u.mobile) || login.equals(u.userId))) {
                return u;
            }
        }
        return null;
    }

    JsonObject register(Map<String, String> p) {
        String name = value(p, "name").trim();
        String email = value(p, "emailId").trim();
        String mobile = value(p, "mobile").trim();
        String password = value(p, "password");
        String socialId = value(p, "socialId");
        if (name.isEmpty() || (email.isEmpty() && mobile.isEmpty()) || (password.isEmpty() && socialId.isEmpty())) {
            return fail("Please fill name, email or mobile, and password.");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Invalid email address.");
        }
        User existing = findUser(email.isEmpty() ? mobile : email);
        if (existing != null) {
            if (existing.password.equals(password)) {
                JsonObject o = ok("Already registered.");
                o.addProperty("userId", existing.userId);
                o.addProperty("userName", existing.name);
                return o;
            }
            return fail("This email or mobile is already registered.");
        }
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.name = name;
        u.emailId = email;
        u.mobile = mobile;
        u.password = password;
        users.put(u.userId, u);
        JsonObject o = ok("Registration successful.");
        o.addProperty("userId", u.userId);
        o.addProperty("userName", u.name);
        return o;
    }

    JsonObject login(Map<String, String> p) {
        String login = "";
        for (String key : new String[]{"emailId", "email", "mobile", "userName", "username", "user_id"}) {
            if (!value(p, key).trim().isEmpty()) {
                login = value(p, key).trim();
                break;
            }
        }
        User u = findUser(login);
        if (u == null || !u.password.equals(value(p, "password"))) {
            return fail("Invalid email/mobile or password.");
        }
        JsonObject o = ok("Login successful.");
        o.addProperty("userId", u.userId);
        o.addProperty("userName", u.name);
        o.addProperty("emailId", u.emailId);
        o.addProperty("mobile", u.mobile);
        return o;
    }

    int commentCount(String storyId) {
        int n = 0;
        for (Comment c : comments) {
            if (c.storyId.equals(storyId) && c.parentId.isEmpty()) {
                n++;
            }
        }
        return n;
    }

    int votes(Comment c, String status) {
        int n = "1".equals(status) ? c.baseLikes : c.baseDislikes;
        Map<String, String> v = likeVotes.get(c.commentId);
        if (v != null) {
            for (String s : v.values()) {
                if (status.equals(s)) {
                    n++;
                }
            }
        }
        return n;
    }

    JsonObject getComments(Map<String, String> p) {
        String storyId = value(p, "storyId");
        String type = value(p, "commentType");
        List<Comment> top = new ArrayList<Comment>();
        for (Comment c : comments) {
            if (c.storyId.equals(storyId) && c.commentType.equals(type) && c.parentId.isEmpty()) {
                top.add(c);
            }
        }
        Collections.sort(top, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return Long.compare(b.time, a.time);
            }
        });
        JsonArray data = new JsonArray();
        for (Comment c : top) {
            JsonArray replies = new JsonArray();
            for (Comment r : comments) {
                if (r.parentId.equals(c.commentId)) {
                    replies.add(obj("commentId", r.commentId, "name", r.name, "time", ago(r.time), "comment", r.text,
                            "like_count", String.valueOf(votes(r, "1")), "dislike_count", String.valueOf(votes(r, "0"))));
                }
            }
            data.add(obj("commentId", c.commentId, "name", c.name, "time", ago(c.time), "comment", c.text,
                    "likeCount", String.valueOf(votes(c, "1")), "dislikeCount", String.valueOf(votes(c, "0")),
                    "repliesList", replies));
        }
        JsonObject o = ok(data.size() == 0 ? "No comments yet." : "comments");
        o.add("data", data);
        return o;
    }

    JsonObject postComment(Map<String, String> p) {
        String storyId = value(p, "storyId");
        String userId = value(p, "userId");
        String text = value(p, "textComment").trim();
        String parent = value(p, "commentId");
        if (userId.isEmpty()) {
            return fail("Please login to comment.");
        } else if (text.isEmpty()) {
            return fail("Please write comment!");
        } else if (!knownItem(storyId)) {
            return fail("Story " + storyId + " not found");
        }
        if (!parent.isEmpty()) {
            Comment parentComment = comment(parent);
            if (parentComment == null || !parentComment.parentId.isEmpty()) {
                return fail("Comment " + parent + " not found");
            }
        }
        Comment c = new Comment();
        c.commentId = String.valueOf(nextCommentId++);
        c.storyId = storyId;
        c.commentType = value(p, "commentType");
        c.userId = userId;
        c.name = userName(userId);
        c.text = text;
        c.parentId = parent;
        c.time = System.currentTimeMillis();
        comments.add(c);
        JsonObject o = ok("Comment posted successfully!");
        o.addProperty("commentId", c.commentId);
        return o;
    }

    Comment comment(String id) {
        for (Comment c : comments) {
            if (c.commentId.equals(id)) {
                return c;
            }
        }
        return null;
    }

    JsonObject likeDislike(Map<String, String> p) {
        String item = value(p, "item_id");
        String who = value(p, "device_or_userid");
        String status = value(p, "status");
        if (comment(item) == null) {
            return fail("Comment " + item + " not found");
        } else if (!"1".equals(status) && !"0".equals(status)) {
            return fail("status must be 1 or 0");
        }
        if (!likeVotes.containsKey(item)) {
            likeVotes.put(item, new LinkedHashMap<String, String>());
        }
        likeVotes.get(item).put(who, status);
        Comment c = comment(item);
        JsonObject o = ok("1".equals(status) ? "Liked" : "Disliked");
        o.addProperty("likeCount", String.valueOf(votes(c, "1")));
        o.addProperty("dislikeCount", String.valueOf(votes(c, "0")));
        return o;
    }

    // ------------------------------------------------------------------ push registration

    JsonObject appRegistration(Map<String, String> p) {
        if (value(p, "token").isEmpty() || value(p, "deviceId").isEmpty()) {
            return fail("token and deviceId are required");
        }
        pushTokens.put(value(p, "deviceId"), new LinkedHashMap<String, String>(p));
        return ok("Device registered.");
    }

    JsonObject appUpdate(Map<String, String> p) {
        if (value(p, "deviceId").isEmpty()) {
            return fail("deviceId is required");
        }
        deviceSettings.put(value(p, "deviceId"), new LinkedHashMap<String, String>(p));
        return ok("Settings saved.");
    }

    // ------------------------------------------------------------------ helpers

    static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
