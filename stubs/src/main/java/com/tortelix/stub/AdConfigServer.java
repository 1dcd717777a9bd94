package com.tortelix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Replacement for the ad aggregation SDK's ad-config service (com.tortelix.jhsdk managers), not
 * the real service. A plain HTTP server on 127.0.0.1 that answers
 * GET ...?app_key=&slot_key=&device_id=&package= with {"code":0,"data":[one setting per network]}
 * for the slot, read from a data file (default: adconfig/slots.json on the class path). It keeps
 * the first time it saw each device and returns it as register_day (seconds), so a device is a
 * new user on its first day. An unknown slot or a request without device id gets a non-zero code.
 * Start it and point the SDK at it: System.setProperty("jhsdk.config.url", server.url()).
 */
public class AdConfigServer extends Dispatcher {
    private final JsonObject slots;
    private final Map<String, Long> firstSeen = new HashMap<>();
    private MockWebServer server;

    public AdConfigServer() throws IOException {
        this(AdConfigServer.class.getClassLoader().getResourceAsStream("adconfig/slots.json"));
    }

    /**
     * @param data JSON object: slot key → array of network settings
     */
    public AdConfigServer(InputStream data) throws IOException {
        try (Reader reader = new InputStreamReader(data, "UTF-8")) {
            slots = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    public String start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return url();
    }

    /**
     * The config endpoint's URL
     */
    public String url() {
        return server.url("/jhsdk/config").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (!"GET".equals(request.getMethod()) || !"/jhsdk/config".equals(url.encodedPath())) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject body = new JsonObject();
        String slotKey = url.queryParameter("slot_key");
        String deviceId = url.queryParameter("device_id");
        if (deviceId == null || deviceId.isEmpty()) {
            body.addProperty("code", 2);
            body.addProperty("msg", "device_id required");
        } else if (slotKey == null || !slots.has(slotKey)) {
            body.addProperty("code", 1);
            body.addProperty("msg", "unknown slot " + slotKey);
        } else {
            long registerDay = registerDay(deviceId);
            JsonArray data = new JsonArray();
            for (JsonElement element : slots.getAsJsonArray(slotKey)) {
                JsonObject setting = element.getAsJsonObject().deepCopy();
                setting.addProperty("register_day", registerDay);
                data.add(setting);
            }
            body.addProperty("code", 0);
            body.addProperty("msg", "ok");
            body.add("data", data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private synchronized long registerDay(String deviceId) {
        Long seconds = firstSeen.get(deviceId);
        if (seconds == null) {
            seconds = System.currentTimeMillis() / 1000L;
            firstSeen.put(deviceId, seconds);
        }
        return seconds;
    }
}
