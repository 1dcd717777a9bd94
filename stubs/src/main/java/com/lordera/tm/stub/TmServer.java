package com.lordera.tm.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import stubs.media.PlaceholderClip;

import javax.imageio.ImageIO;

/**
 * Replacement for the tm app's backend server (not the real one), on 127.0.0.1. It speaks the
 * app's protocol: the kbb-agent header (device JSON), the Authorization header ("Bearer token")
 * and the home/index query k are XXTEA + Base64 with the key shared with the app's SecretKey, and
 * every answer is the encrypted envelope {"code","info","data"} (code 0 success, 1 refused with
 * info). It keeps per user (found by device on init/index, then by token): the coin balance and
 * its history, the check-in streak and its double, each task's state, one-time report tokens,
 * likes, install rewards (credited once), cash-out applications and feedback. The catalogue,
 * tasks and reward amounts come from tm-server.json beside this class.
 */
public class TmServer {
    private static final String BASE = "/v1/";
    private static final Gson GSON = new Gson();

    private final MockWebServer server = new MockWebServer();
    private final TmCipher cipher;
    private final JsonObject data;
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<Integer, Integer> likes = new HashMap<>();
    private int nextUserId = 10001;
    private Clock clock = Clock.systemDefaultZone();

    public TmServer(String secretKey) {
        this.cipher = new TmCipher(secretKey);
        try (Reader reader = new InputStreamReader(TmServer.class.getResourceAsStream("tm-server.json"), Charset.forName("UTF-8"))) {
            this.data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("tm-server.json", e);
        }
    }

    public void start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /**
     * The base URL the app takes as its tm.api.url setting.
     */
    public String url() {
        return server.url(BASE).toString();
    }

    /**
     * The clock the server's days and times follow (check-in streaks, daily tasks, cooldowns).
     */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /**
     * What the operator's console does: credits coin to the user holding token, outside the
     * app's reward rules (e.g. a balance large enough for a cash-out).
     */
    public synchronized void credit(String token, int coin) {
        credit(usersByToken.get(token), coin, "grant");
    }

    private static class User {
        int id;
        String token;
        String channel;
        long createTime;
        boolean guided;
        int coinNow;
        final List<Credit> history = new ArrayList<>();
        final Map<String, Long> lastCredit = new HashMap<>();
        final Set<String> doublePending = new HashSet<>();
        int signDays;
        long signDay = Long.MIN_VALUE;
        long signTime;
        boolean signDoubled;
        final Map<Integer, TaskState> tasks = new HashMap<>();
        final Set<String> reportTokens = new HashSet<>();
        final Set<Integer> liked = new HashSet<>();
        final Set<Integer> installed = new HashSet<>();
        final Set<Integer> installDoubled = new HashSet<>();
        final List<Map<String, Object>> cashLog = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
    }

    private static class Credit {
        final long time;
        final int coin;
        final String reason;

        Credit(long time, int coin, String reason) {
            this.time = time;
            this.coin = coin;
            this.reason = reason;
        }
    }

    private static class TaskState {
        long day;
        int status;
        int times;
        long time;
        int claims;
        int doubled;
    }

    /** An answer before encryption: HTTP status and envelope. */
    private static class Answer {
        final int http;
        final int code;
        final String info;
        final Object data;

        Answer(int http, int code, String info, Object data) {
            this.http = http;
            this.code = code;
            this.info = info;
            this.data = data;
        }
    }

    private static Answer ok(Object data) {
        return new Answer(200, 0, "success", data);
    }

    private static Answer refuse(String info) {
        return new Answer(200, 1, info, null);
    }

    private static Answer error(int http, String info) {
        return new Answer(http, http, info, null);
    }

    synchronized MockResponse handle(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith(BASE + "static/")) {
            return serveStatic(path.substring(BASE.length()), request.getHeader("Range"));
        }
        Answer answer;
        try {
            answer = route(request);
        } catch (RuntimeException e) {
            answer = error(400, "参数错误");
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", answer.code);
        envelope.put("info", answer.info);
        envelope.put("data", answer.data);
        return new MockResponse().setResponseCode(answer.http)
                .setHeader("Content-Type", "text/plain; charset=utf-8")
                .setBody(cipher.encrypt(GSON.toJson(envelope)));
    }

    private Answer route(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (!path.startsWith(BASE)) {
            return error(404, "接口不存在");
        }
        String endpoint = path.substring(BASE.length());
        JsonObject device = decryptJson(request.getHeader("kbb-agent"));
        if (device == null) {
            return error(400, "非法请求");
        }
        User user = null;
        String authorization = request.getHeader("Authorization");
        if (authorization != null) {
            String bearer = cipher.decrypt(authorization);
            if (bearer != null && bearer.startsWith("Bearer ")) {
                user = usersByToken.get(bearer.substring(7));
            }
        }
        if (endpoint.equals("init/index")) {
            return init(device, user);
        }
        if (user == null) {
            return error(401, "请先登录");
        }
        JsonObject body = request.getBodySize() > 0
                ? new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject() : new JsonObject();
        switch (endpoint) {
            case "init/guide":
                user.guided = true;
                return ok(null);
            case "home/index":
                return homeIndex(user, decryptJson(request.getRequestUrl().queryParameter("k")));
            case "home/search":
                return search(user, body);
            case "home/video":
                return page(user, videos(), body.get("page").getAsInt(), body.get("limit").getAsInt());
            case "task/taskList":
                return taskList(user);
            case "task/sign":
                return sign(user);
            case "task/signDouble":
                return signDouble(user);
            case "task/taskReport":
                return progress(user, "taskReport:" + body.get("type").getAsInt())
                        ? ok(null) : refuse("未知任务类型");
            case "report/token":
                String token = UUID.randomUUID().toString().replace("-", "");
                user.reportTokens.add(token);
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                return ok(map);
            case "report/like":
                return reportLike(user, body);
            case "report/coin":
                return reportCoin(user, body);
            case "report/install":
                return reportInstall(user, body);
            case "user/getUserInfo":
                return ok(userInfo(user));
            case "user/feedback":
                return feedback(user, body);
            case "my/cashApply":
                return cashApply(user, body);
            case "my/cashOutLog":
                List<Map<String, Object>> log = new ArrayList<>(user.cashLog);
                Collections.reverse(log);
                return ok(log);
            default:
                if (endpoint.startsWith("task/doTask/")) {
                    return doTask(user, Integer.parseInt(endpoint.substring("task/doTask/".length())));
                }
                if (endpoint.startsWith("task/doTaskDouble/")) {
                    return doTaskDouble(user, Integer.parseInt(endpoint.substring("task/doTaskDouble/".length())));
                }
                return error(404, "接口不存在");
        }
    }

    /**
     * The files the catalogue points at: pages (a titled HTML page), pictures (a solid square
     * whose colour follows the name) and the apps' downloads (a stand-in file naming the item,
     * sent at a mobile network's pace, a "bytes=from-to" range as a part) and the videos (the
     * placeholder clip).
     */
    private MockResponse serveStatic(String path, String range) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".html")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><h1>" + name.substring(0, name.length() - 5) + "</h1><p>" + path + "</p></body></html>");
        }
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
            graphics.fillRect(0, 0, 96, 96);
            graphics.dispose();
            Buffer png = new Buffer();
            try {
                ImageIO.write(image, "png", png.outputStream());
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500);
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
        }
        if (name.endsWith(".apk")) {
            for (JsonObject item : catalogue()) {
                if (path.equals(text(item, "package_url"))) {
                    MockResponse response = new MockResponse()
                            .setHeader("Content-Type", "application/vnd.android.package-archive");
                    return PlaceholderClip.ranged(response, standInApk(item), range).throttleBody(8 * 1024, 50, TimeUnit.MILLISECONDS);
                }
            }
        }
        for (JsonObject item : videos()) {
            if (path.equals(text(item, "video_url"))) {
                return PlaceholderClip.response(range);
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /**
     * 64 KB of text naming the catalogue item (not a real APK).
     */
    private static Buffer standInApk(JsonObject item) {
        String line = "Stand-in download of " + text(item, "title") + " (" + text(item, "package_name")
                + ") from the tm server replacement, not a real APK.\n";
        Buffer apk = new Buffer();
        while (apk.size() < 64 * 1024) {
            apk.writeUtf8(line);
        }
        return apk;
    }

    private JsonObject decryptJson(String value) {
        if (value == null) {
            return null;
        }
        String json = cipher.decrypt(value);
        if (json == null) {
            return null;
        }
        JsonElement element = new JsonParser().parse(json);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    private long now() {
        return clock.millis() / 1000;
    }

    private long today() {
        return LocalDate.now(clock).toEpochDay();
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private void credit(User user, int coin, String reason) {
        user.coinNow += coin;
        user.history.add(new Credit(now(), coin, reason));
        user.lastCredit.put(reason, now());
    }

    // ---- start ----

    private Answer init(JsonObject device, User user) {
        String deviceKey = text(device, "sn") + "|" + text(device, "aid") + "|" + text(device, "mac");
        if (user == null) {
            user = usersByDevice.get(deviceKey);
        }
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.id = nextUserId++;
            user.token = UUID.randomUUID().toString().replace("-", "");
            user.channel = text(device, "from_channel");
            user.createTime = now();
            usersByDevice.put(deviceKey, user);
            usersByToken.put(user.token, user);
            credit(user, data.get("new_user_reward").getAsInt(), "new_user");
        }
        Map<String, Object> index = new LinkedHashMap<>();
        index.put("uid", user.id);
        index.put("new_reward_num", data.get("new_user_reward").getAsInt());
        index.put("is_new_user", isNew ? 1 : 0);
        index.put("cloud_status", data.get("cloud_status").getAsBoolean());
        index.put("is_guide", user.guided);
        index.put("visitor_name", "游客" + user.id);
        index.put("token", user.token);
        index.put("time_interval_config", config(user, "time_interval_config", "interval_coin"));
        index.put("global_config", data.get("global_config"));
        index.put("vajra_config", config(user, "vajra_config", "vajra_coin"));
        return ok(index);
    }

    /**
     * A reward configuration with the user's last report time (seconds) of that reward.
     */
    private JsonObject config(User user, String name, String reason) {
        JsonObject config = absolute(data.getAsJsonObject(name)).getAsJsonObject();
        Long last = user.lastCredit.get(reason);
        config.addProperty("report_time", last == null ? 0 : last);
        return config;
    }

    /**
     * A deep copy in which every string starting with static/ points at this server.
     */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(absolute(item));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("static/")) {
            HttpUrl url = server.url(BASE + element.getAsString());
            return new JsonPrimitive(url.toString());
        }
        return element.deepCopy();
    }

    // ---- catalogue ----

    private List<JsonObject> catalogue() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("items")) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    private JsonObject findItem(int id) {
        for (JsonObject item : catalogue()) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    private JsonObject forUser(User user, JsonObject item) {
        JsonObject copy = absolute(item).getAsJsonObject();
        copy.remove("kind");
        int id = item.get("id").getAsInt();
        Integer extra = likes.get(id);
        copy.addProperty("like_num", item.get("like_num").getAsInt() + (extra == null ? 0 : extra));
        copy.addProperty("is_like", user.liked.contains(id) ? 1 : 0);
        copy.addProperty("status", user.installed.contains(id) ? 1 : 0);
        return copy;
    }

    private Answer page(User user, List<JsonObject> items, int page, int limit) {
        List<JsonObject> list = new ArrayList<>();
        int from = Math.max(page - 1, 0) * Math.max(limit, 0);
        for (int i = from; i < items.size() && i < from + limit; i++) {
            list.add(forUser(user, items.get(i)));
        }
        Map<String, Object> result = new HashMap<>();
        result.put("home_app_list", list);
        return ok(result);
    }

    private Answer homeIndex(User user, JsonObject query) {
        if (query == null) {
            return refuse("参数错误");
        }
        String kind = query.get("type").getAsInt() % 2 == 1 ? "game" : "app";
        String field = text(query, "field");
        final String sortKey = "cash".equals(field) ? "cash_sort" : "hot".equals(field) ? "hot_sort" : "sort";
        final boolean asc = query.has("asc") && query.get("asc").getAsBoolean();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : catalogue()) {
            if (kind.equals(text(item, "kind"))) {
                items.add(item);
            }
        }
        items.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int order = Integer.compare(a.get(sortKey).getAsInt(), b.get(sortKey).getAsInt());
                if (order == 0) {
                    order = Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt());
                }
                return asc ? order : -order;
            }
        });
        return page(user, items, query.get("page").getAsInt(), query.get("limit").getAsInt());
    }

    private Answer search(User user, JsonObject body) {
        String keyword = text(body, "content").trim().toLowerCase();
        List<JsonObject> items = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject item : catalogue()) {
                if (text(item, "title").toLowerCase().contains(keyword)
                        || text(item, "content").toLowerCase().contains(keyword)) {
                    items.add(item);
                }
            }
        }
        return page(user, items, body.get("page").getAsInt(), body.get("limit").getAsInt());
    }

    private List<JsonObject> videos() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : catalogue()) {
            if (!text(item, "video_url").isEmpty()) {
                items.add(item);
            }
        }
        return items;
    }

    // ---- check-in ----

    private int signCoin(int day) {
        return data.getAsJsonArray("sign_coins").get(day - 1).getAsInt();
    }

    private Answer sign(User user) {
        long today = today();
        if (user.signDay == today) {
            return refuse("今天已经签到过了");
        }
        user.signDays = user.signDay == today - 1 && user.signDays < 7 ? user.signDays + 1 : 1;
        user.signDay = today;
        user.signTime = now();
        user.signDoubled = false;
        int coin = signCoin(user.signDays);
        credit(user, coin, "sign");
        return ok(reward(user, coin));
    }

    private Answer signDouble(User user) {
        if (user.signDay != today()) {
            return refuse("今天还没有签到");
        }
        if (user.signDoubled) {
            return refuse("今天的签到奖励已经翻倍");
        }
        user.signDoubled = true;
        int coin = signCoin(user.signDays);
        credit(user, coin, "sign_double");
        return ok(reward(user, coin));
    }

    private static Map<String, Object> reward(User user, int coin) {
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("coin_now", user.coinNow);
        reward.put("receive_coin", coin);
        return reward;
    }

    /**
     * The 7-day strip: signed days of the running streak carry their sign time, the others the
     * day they fall on (today for the next one to sign).
     */
    private List<Map<String, Object>> signStrip(User user) {
        long today = today();
        boolean signedToday = user.signDay == today;
        int signed = signedToday || (user.signDay == today - 1 && user.signDays < 7) ? user.signDays : 0;
        long daySeconds = 24 * 3600;
        List<Map<String, Object>> strip = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("day", day);
            entry.put("coin", signCoin(day));
            entry.put("is_sign", day <= signed);
            long time;
            if (day <= signed) {
                time = user.signTime - (signed - day) * daySeconds;
                entry.put("sign_double_times", day == signed && signedToday && !user.signDoubled ? 0 : 1);
            } else {
                time = now() + (day - signed - (signedToday ? 0 : 1)) * daySeconds;
                entry.put("sign_double_times", 0);
            }
            entry.put("sign_time", time);
            strip.add(entry);
        }
        return strip;
    }

    // ---- tasks ----

    private List<JsonObject> taskDefinitions() {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement task : data.getAsJsonArray("tasks")) {
            tasks.add(task.getAsJsonObject());
        }
        return tasks;
    }

    private JsonObject findTask(int taskId) {
        for (JsonObject task : taskDefinitions()) {
            if (task.get("task_id").getAsInt() == taskId) {
                return task;
            }
        }
        return null;
    }

    /**
     * The user's state of a task; daily tasks (type 1) start over each day.
     */
    private TaskState state(User user, JsonObject task) {
        int taskId = task.get("task_id").getAsInt();
        TaskState state = user.tasks.get(taskId);
        if (state == null || (task.get("type").getAsInt() == 1 && state.day != today())) {
            state = new TaskState();
            state.day = today();
            user.tasks.put(taskId, state);
        }
        return state;
    }

    /**
     * Counts an event towards the tasks it completes; a task done often enough can be claimed.
     */
    private boolean progress(User user, String event) {
        boolean matched = false;
        for (JsonObject task : taskDefinitions()) {
            if (!event.equals(text(task, "progress"))) {
                continue;
            }
            matched = true;
            TaskState state = state(user, task);
            if (state.status < 2) {
                state.times++;
                state.status = state.times >= task.getAsJsonObject("data_detail").get("finish_times").getAsInt() ? 2 : 1;
            }
        }
        return matched;
    }

    private Answer taskList(User user) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (JsonObject task : taskDefinitions()) {
            TaskState state = state(user, task);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("task_id", task.get("task_id").getAsInt());
            entry.put("type", task.get("type").getAsInt());
            entry.put("status", state.status);
            entry.put("times", state.times);
            entry.put("time", state.time);
            entry.put("data_detail", absolute(task.get("data_detail")));
            tasks.add(entry);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("sign", signStrip(user));
        result.put("task", tasks);
        return ok(result);
    }

    private Answer doTask(User user, int taskId) {
        JsonObject task = findTask(taskId);
        if (task == null) {
            return refuse("任务不存在");
        }
        JsonObject detail = task.getAsJsonObject("data_detail");
        TaskState state = state(user, task);
        if (state.status == 3) {
            return refuse("任务已完成");
        }
        int coin = detail.get("coin_max").getAsInt();
        if (detail.get("to_type").getAsInt() == 3) {
            if (state.time > 0 && now() - state.time < detail.get("task_condition").getAsInt()) {
                return refuse("请稍后再来");
            }
            state.times++;
            state.time = now();
            state.status = state.times >= detail.get("finish_times").getAsInt() ? 3 : 1;
        } else {
            if (state.status != 2) {
                return refuse("任务还未完成");
            }
            state.status = 3;
        }
        state.claims++;
        credit(user, coin, "task");
        return ok(reward(user, coin));
    }

    private Answer doTaskDouble(User user, int taskId) {
        JsonObject task = findTask(taskId);
        if (task == null) {
            return refuse("任务不存在");
        }
        TaskState state = state(user, task);
        if (state.doubled >= state.claims) {
            return refuse("没有可翻倍的奖励");
        }
        state.doubled++;
        int coin = task.getAsJsonObject("data_detail").get("coin_max").getAsInt();
        credit(user, coin, "task_double");
        return ok(reward(user, coin));
    }

    // ---- reports ----

    private static boolean takeReportToken(User user, JsonObject body) {
        return user.reportTokens.remove(text(body, "token"));
    }

    private static boolean isDouble(JsonObject body) {
        return body.has("double") && body.get("double").getAsBoolean();
    }

    private Answer reportLike(User user, JsonObject body) {
        if (!takeReportToken(user, body)) {
            return refuse("上报凭证无效");
        }
        int id = body.get("id").getAsInt();
        if (findItem(id) == null) {
            return refuse("内容不存在");
        }
        if (!user.liked.add(id)) {
            return refuse("已经点过赞了");
        }
        Integer count = likes.get(id);
        likes.put(id, count == null ? 1 : count + 1);
        return ok(null);
    }

    private Answer reportCoin(User user, JsonObject body) {
        if (!takeReportToken(user, body)) {
            return refuse("上报凭证无效");
        }
        String pos = text(body, "pos_type");
        JsonElement amount = data.getAsJsonObject("coin_rewards").get(pos);
        if (amount == null) {
            return refuse("未知的奖励类型");
        }
        int coin = amount.getAsInt();
        if (isDouble(body)) {
            if (!user.doublePending.remove(pos)) {
                return refuse("没有可翻倍的奖励");
            }
            credit(user, coin, pos + "_double");
            return ok(reward(user, coin));
        }
        int interval = "interval_coin".equals(pos) ? data.getAsJsonObject("time_interval_config").get("time_interval").getAsInt()
                : "vajra_coin".equals(pos) ? data.getAsJsonObject("vajra_config").get("time_interval").getAsInt() : 0;
        Long last = user.lastCredit.get(pos);
        if (last != null && now() - last < interval) {
            return refuse("奖励还在冷却中，请稍后再来");
        }
        credit(user, coin, pos);
        user.doublePending.add(pos);
        progress(user, pos);
        return ok(reward(user, coin));
    }

    private Answer reportInstall(User user, JsonObject body) {
        if (!takeReportToken(user, body)) {
            return refuse("上报凭证无效");
        }
        int id = body.get("id").getAsInt();
        if (findItem(id) == null) {
            return refuse("内容不存在");
        }
        int coin = data.get("install_coin").getAsInt();
        if (isDouble(body)) {
            if (!user.installed.contains(id) || !user.installDoubled.add(id)) {
                return refuse("没有可翻倍的奖励");
            }
            credit(user, coin, "install");
            return ok(reward(user, coin));
        }
        if (!user.installed.add(id)) {
            return refuse("该应用的安装奖励已经领取");
        }
        credit(user, coin, "install");
        progress(user, "install");
        return ok(reward(user, coin));
    }

    // ---- user ----

    private Map<String, Object> userInfo(User user) {
        int total = 0, install = 0, today = 0;
        long todayStart = LocalDate.now(clock).atStartOfDay(clock.getZone()).toEpochSecond();
        for (Credit credit : user.history) {
            if (credit.coin <= 0) {
                continue;
            }
            total += credit.coin;
            if ("install".equals(credit.reason)) {
                install += credit.coin;
            }
            if (credit.time >= todayStart) {
                today += credit.coin;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("nick_name", "游客" + user.id);
        info.put("coin_total", total);
        info.put("coin_now", user.coinNow);
        info.put("coin_install", install);
        info.put("coin_contribute", 0);
        info.put("create_time", user.createTime);
        info.put("from_channel", user.channel);
        info.put("type", 1);
        info.put("status", 1);
        info.put("is_deleted", 0);
        info.put("token", user.token);
        info.put("has_cash", user.cashLog.isEmpty() ? "0" : "1");
        info.put("coin_today", today);
        info.put("coin_today_time", now());
        return info;
    }

    private Answer feedback(User user, JsonObject body) {
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!entry.getValue().isJsonNull() && !entry.getValue().getAsString().trim().isEmpty()) {
                user.feedback.add(body);
                return ok(null);
            }
        }
        return refuse("反馈内容不能为空");
    }

    private Answer cashApply(User user, JsonObject body) {
        JsonObject goods = null;
        for (JsonElement element : data.getAsJsonArray("cash_goods")) {
            if (element.getAsJsonObject().get("goods_id").getAsInt() == body.get("goods_id").getAsInt()) {
                goods = element.getAsJsonObject();
            }
        }
        if (goods == null) {
            return refuse("提现商品不存在");
        }
        if (text(body, "mobile").trim().isEmpty()) {
            return refuse("请填写手机号");
        }
        int coin = goods.get("coin").getAsInt();
        if (user.coinNow < coin) {
            return refuse("时间币余额不足");
        }
        user.coinNow -= coin;
        user.history.add(new Credit(now(), -coin, "cash"));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("goods_id", goods.get("goods_id").getAsInt());
        record.put("status", 0);
        record.put("create_time", now());
        record.put("pay_type", goods.get("pay_type").getAsInt());
        record.put("money", coin);
        record.put("mobile", text(body, "mobile"));
        user.cashLog.add(record);
        return ok(new HashMap<String, Object>());
    }
}
