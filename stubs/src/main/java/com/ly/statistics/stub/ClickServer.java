package com.ly.statistics.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Replacement for the click statistics server (com.ly.statistics.model.ClickModel uploads here),
 * not the real one. Accepts POST {@link #PATH} with the JSON batch
 * {deviceId, bundleId, channel, lng, lat, startup, clicks: [{eventId, actionTime}]} and keeps a count
 * per device and event. Runs on 127.0.0.1; point the client at {@link #url()} through the system
 * property "ly.statistics.url".
 */
public class ClickServer {

    public static final String PATH = "/statistics/click";

    private final MockWebServer server = new MockWebServer();
    /** deviceId -> eventId -> count */
    private final Map<String, Map<String, Integer>> counts = new HashMap<>();
    private int batches;

    /** Starts on the given port (0: any free port). */
    public void start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!"POST".equals(request.getMethod()) || !PATH.equals(request.getPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                return save(request.getBody().readUtf8());
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public String url() {
        return server.url(PATH).toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private synchronized MockResponse save(String body) {
        String deviceId;
        List<String> eventIds = new ArrayList<>();
        try {
            JsonObject batch = new JsonParser().parse(body).getAsJsonObject();
            deviceId = batch.get("deviceId").getAsString();
            for (JsonElement click : batch.getAsJsonArray("clicks")) {
                eventIds.add(click.getAsJsonObject().get("eventId").getAsString());
            }
        } catch (RuntimeException e) {
            return answer(400, "{\"code\":1,\"message\":\"bad batch\"}");
        }
        Map<String, Integer> device = counts.get(deviceId);
        if (device == null) {
            device = new HashMap<>();
            counts.put(deviceId, device);
        }
        for (String eventId : eventIds) {
            Integer count = device.get(eventId);
            device.put(eventId, count == null ? 1 : count + 1);
        }
        batches++;
        return answer(200, "{\"code\":0,\"saved\":" + eventIds.size() + "}");
    }

    private static MockResponse answer(int code, String json) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody(json);
    }

    /** Clicks of one event from one device. */
    public synchronized int count(String deviceId, String eventId) {
        Map<String, Integer> device = counts.get(deviceId);
        Integer count = device == null ? null : device.get(eventId);
        return count == null ? 0 : count;
    }

    /** Clicks of one event from all devices. */
    public synchronized int count(String eventId) {
        int sum = 0;
        for (String deviceId : counts.keySet()) {
            sum += count(deviceId, eventId);
        }
        return sum;
    }

    /** Batches accepted so far. */
    public synchronized int batches() {
        return batches;
    }
}
