package com.tortelix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the own ad server of com.tortelix.ad (YGAdManager asks it for ads, ReportUtil
 * fires its tracking URLs), not the real one. Runs on 127.0.0.1; point the client at
 * {@link #url()} through the system property "tortelix.ad.url".
 * <ul>
 * <li>GET /ad?appid=&amp;adid=&amp;type=: the ads of that app's slot from ownad/ads.json, as
 * {code:0, ads:[...]}, with every report_* list pointing at /report/&lt;event&gt;; an unknown app or
 * slot gives {code:1, msg}.</li>
 * <li>GET /report/&lt;event&gt;?ad=...: recorded (see {@link #reports()}).</li>
 * <li>GET /landing/&lt;ad&gt;: a small landing page titled with the ad's title.</li>
 * <li>GET /files/&lt;name&gt;: the image and the download beside ads.json (standin-game.apk: a minimal
 * APK, a manifest of package com.tortelix.standin.game only, built with aapt).</li>
 * </ul>
 */
public class OwnAdServer {

    private static final String RES = "/com/tortelix/stub/ownad/";
    private static final String[] EVENTS = {"impress", "click", "deeplink_success", "deeplink_fail",
            "startdown", "downsucc", "startinstall", "installsucc", "appactive", "video_play",
            "video_pause", "video_continue", "video_complete", "video_error", "video_mute", "video_unmute"};

    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final List<String> reports = new ArrayList<>();

    public OwnAdServer() {
        data = new JsonParser().parse(new InputStreamReader(
                OwnAdServer.class.getResourceAsStream(RES + "ads.json"))).getAsJsonObject();
    }

    /** Starts on the given port (0: any free port). */
    public void start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                String path = url.encodedPath();
                if (path.equals("/ad")) {
                    return ads(url.queryParameter("appid"), url.queryParameter("adid"));
                } else if (path.startsWith("/report/")) {
                    return report(request.getPath());
                } else if (path.startsWith("/landing/")) {
                    return landing(path.substring("/landing/".length()));
                } else if (path.startsWith("/files/")) {
                    return file(path.substring("/files/".length()));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    /** Base URL of the server, ending in "/". */
    public String url() {
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private synchronized MockResponse ads(String appid, String adid) {
        JsonObject app = appid == null ? null : data.getAsJsonObject("apps").getAsJsonObject(appid);
        if (app == null) {
            return json("{\"code\":1,\"msg\":\"unknown appid\"}");
        }
        JsonArray slot = adid == null ? null : app.getAsJsonArray(adid);
        if (slot == null) {
            return json("{\"code\":1,\"msg\":\"no ad for adid\"}");
        }
        String base = server.url("").toString().replaceAll("/$", "");
        JsonArray ads = new JsonArray();
        for (JsonElement id : slot) {
            String adId = id.getAsString();
            JsonObject ad = new JsonParser().parse(
                    data.getAsJsonObject("ads").get(adId).toString().replace("{base}", base)).getAsJsonObject();
            ad.addProperty("ad_id", adId);
            for (String event : EVENTS) {
                String report = base + "/report/" + event + "?ad=" + adId;
                if (event.equals("click")) {
                    report += "&dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&uy=__UP_Y__";
                }
                JsonArray urls = new JsonArray();
                urls.add(report);
                ad.add("report_" + event, urls);
            }
            ads.add(ad);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("ads", ads);
        return json(answer.toString());
    }

    private synchronized MockResponse report(String path) {
        reports.add(path);
        return new MockResponse().setBody("ok");
    }

    private MockResponse landing(String adId) {
        JsonObject ad = data.getAsJsonObject("ads").getAsJsonObject(adId);
        if (ad == null) {
            return new MockResponse().setResponseCode(404);
        }
        String title = ad.get("title").getAsString();
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + ad.get("description").getAsString() + "</p></body></html>");
    }

    private MockResponse file(String name) {
        InputStream in = name.contains("/") ? null : OwnAdServer.class.getResourceAsStream(RES + name);
        if (in == null || name.endsWith(".json")) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            String type = name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
            return new MockResponse().setHeader("Content-Type", type)
                    .setBody(new Buffer().write(out.toByteArray()));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Paths of the reports received so far, in order, e.g. "/report/impress?ad=1001". */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }
}
