package com.ly.kuaitao.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import stubs.media.PlaceholderClip;

/**
 * Replacement for the kuaitao app server (com.ly.kuaitao.api.ApiClient calls it), not the real one.
 * POST, form-encoded; every answer is the envelope {code, message, data, server_time}:
 * <ul>
 * <li>init/index: data {switch}, the server's home-screen switch ({@link #setOnlineGameSwitch}).</li>
 * <li>video/list (type, page): the videos of the type (ad_type 1: own videos), PAGE_SIZE a page;
 * without page each call serves the next page of the feed, starting over after the last.</li>
 * <li>video/shortList (type, status ...): the first page of the videos of the type.</li>
 * <li>video/detail (vid): the video, or code 1 for an unknown one.</li>
 * <li>video/report (vid): counts one play; data {play_count}.</li>
 * <li>media/NAME: a listed video's url the placeholder clip, else the file of that name beside the
 * catalogue (code 404 if there is none).</li>
 * </ul>
 * The videos come from kuaitao-server.json beside this class; their cover and url paths are
 * answered as URLs on this server. Runs on 127.0.0.1; point the app at {@link #url()} through the
 * system property "kuaitao.api.url".
 */
public class KuaitaoServer {

    public static final int PAGE_SIZE = 10;

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final List<JsonObject> videos = new ArrayList<>();
    /** type -> next page of the feed when no page is asked for */
    private final Map<String, Integer> feedPages = new HashMap<>();
    private boolean onlineGameSwitch;

    public KuaitaoServer(boolean onlineGameSwitch) {
        this.onlineGameSwitch = onlineGameSwitch;
        InputStream in = KuaitaoServer.class.getResourceAsStream("kuaitao-server.json");
        JsonObject catalogue = new JsonParser().parse(new InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement video : catalogue.getAsJsonArray("videos")) {
            videos.add(video.getAsJsonObject());
        }
    }

    /** The switch init answers: true leads the app to Main2Activity, false to MainActivity. */
    public synchronized void setOnlineGameSwitch(boolean onlineGameSwitch) {
        this.onlineGameSwitch = onlineGameSwitch;
    }

    /** Starts on the given port (0: any free port). */
    public void start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/media/")) {
                    return media(path.substring("/media/".length()), request.getHeader("Range"));
                }
                if (!"POST".equals(request.getMethod())) {
                    return new MockResponse().setResponseCode(405);
                }
                Map<String, String> params = form(request.getBody().readUtf8());
                switch (path) {
                    case "/init/index":
                        return init();
                    case "/video/list":
                        return videoList(params);
                    case "/video/shortList":
                        return page(params.get("type"), 1);
                    case "/video/detail":
                        return detail(params.get("vid"));
                    case "/video/report":
                        return report(params.get("vid"));
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    /** The base URL, ending in "/". */
    public String url() {
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private synchronized MockResponse init() {
        JsonObject data = new JsonObject();
        data.addProperty("switch", onlineGameSwitch);
        return ok(data);
    }

    private synchronized MockResponse videoList(Map<String, String> params) {
        String type = params.get("type");
        if (params.containsKey("page")) {
            return page(type, Integer.parseInt(params.get("page")));
        }
        int pages = Math.max(1, (ofType(type).size() + PAGE_SIZE - 1) / PAGE_SIZE);
        Integer next = feedPages.get(type);
        int page = next == null ? 1 : next;
        feedPages.put(type, page % pages + 1);
        return page(type, page);
    }

    private synchronized MockResponse page(String type, int page) {
        List<JsonObject> matching = ofType(type);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < matching.size() && i < page * PAGE_SIZE; i++) {
            data.add(answerOf(matching.get(i)));
        }
        return ok(data);
    }

    private synchronized MockResponse detail(String vid) {
        JsonObject video = find(vid);
        return video == null ? error("no video " + vid) : ok(answerOf(video));
    }

    private synchronized MockResponse report(String vid) {
        JsonObject video = find(vid);
        if (video == null) {
            return error("no video " + vid);
        }
        video.addProperty("play_count", video.get("play_count").getAsLong() + 1);
        JsonObject data = new JsonObject();
        data.addProperty("play_count", video.get("play_count").getAsLong());
        return ok(data);
    }

    private MockResponse media(String name, String range) {
        for (JsonObject video : videos) {
            if (("media/" + name).equals(video.get("url").getAsString())) {
                return PlaceholderClip.response(range);
            }
        }
        InputStream in = name.contains("/") ? null : KuaitaoServer.class.getResourceAsStream("media/" + name);
        if (in == null) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return new MockResponse().setHeader("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream")
                    .setBody(new Buffer().write(out.toByteArray()));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private List<JsonObject> ofType(String type) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject video : videos) {
            if (type == null || type.equals(video.get("type").getAsString())) {
                matching.add(video);
            }
        }
        return matching;
    }

    private JsonObject find(String vid) {
        for (JsonObject video : videos) {
            if (video.get("id").getAsString().equals(vid)) {
                return video;
            }
        }
        return null;
    }

    /** The video as answered: cover, url and icon paths become URLs on this server. */
    private JsonObject answerOf(JsonObject video) {
        JsonObject answer = video.deepCopy();
        for (String key : new String[]{"cover", "url", "game_icon_url_square"}) {
            if (answer.has(key)) {
                answer.addProperty(key, server.url("/" + answer.get(key).getAsString()).toString());
            }
        }
        return answer;
    }

    private MockResponse ok(JsonElement data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("message", "ok");
        body.put("data", data);
        body.put("server_time", System.currentTimeMillis() / 1000);
        return json(gson.toJson(body));
    }

    private MockResponse error(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 1);
        body.put("message", message);
        body.put("server_time", System.currentTimeMillis() / 1000);
        return json(gson.toJson(body));
    }

    private static MockResponse json(String json) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }
}
