/* Replacement for the JD cash-out partner's new-user service (mz/query, mz/report) that tm's JDZFApiUtil calls; not the real service. */
package com.lordera.tm.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * On 127.0.0.1. mz/query tells whether the phone (by its MD5) is new to the partner, mz/report
 * records that the app brought it (with the app's user id as track), after which the phone is
 * no longer new. Both answer {"code","msg","data":{"phoneMd5"}}: code 0 yes/recorded, 1 refused
 * with msg, 2 a request missing channel, mid, token or a 32-digit phoneMd5.
 */
public class JdzfServer {
    private static final Gson GSON = new Gson();

    private final MockWebServer server = new MockWebServer();
    /** phoneMd5 to the track it was reported with */
    private final Map<String, String> reported = new HashMap<>();

    public void start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody(GSON.toJson(handle(request.getRequestUrl())));
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The address the app takes as its tm.jdzf.url setting. */
    public String url() {
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    synchronized Map<String, Object> handle(HttpUrl url) {
        String phoneMd5 = param(url, "phoneMd5");
        if (param(url, "channel").isEmpty() || param(url, "mid").isEmpty() || param(url, "token").isEmpty()
                || !phoneMd5.matches("[0-9a-fA-F]{32}")) {
            return answer(2, "参数错误", null);
        }
        phoneMd5 = phoneMd5.toLowerCase();
        switch (url.encodedPath()) {
            case "/mz/query":
                return reported.containsKey(phoneMd5)
                        ? answer(1, "该手机号不是新用户", null) : answer(0, "新用户", phoneMd5);
            case "/mz/report":
                if (param(url, "track").isEmpty() || param(url, "ts").isEmpty()) {
                    return answer(2, "参数错误", null);
                }
                if (reported.containsKey(phoneMd5)) {
                    return answer(1, "该手机号已上报", null);
                }
                reported.put(phoneMd5, param(url, "track"));
                return answer(0, "上报成功", phoneMd5);
            default:
                return answer(2, "接口不存在", null);
        }
    }

    private static String param(HttpUrl url, String name) {
        String value = url.queryParameter(name);
        return value == null ? "" : value.trim();
    }

    private static Map<String, Object> answer(int code, String msg, String phoneMd5) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        Map<String, String> data = null;
        if (phoneMd5 != null) {
            data = new HashMap<>();
            data.put("phoneMd5", phoneMd5);
        }
        answer.put("data", data);
        return answer;
    }
}
