// Replacement for the gamecash cash-out server (the host the game hands to GameTools.init), not the
// real one: a MockWebServer on 127.0.0.1 serving the 7 POST endpoints of
// com.ly.gamecash.api.ApiInterface. It keeps per member the balance, the token ("sign"), the bound
// Alipay account and the cash-out orders, and the feedback with its uploaded images; every answer
// is computed from the request and that state. Goods and limits come from cash-server.json beside
// this class. Request bodies are the JSON of com.ly.gamecash.api.ParamUtil, checked against the
// shared secret ("sct").
package com.ly.gamecash.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class CashServer {
    public static final int STATUS_REVIEW = 1;
    public static final int STATUS_REJECTED = 4;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson = new Gson();
    private final String secret;
    private final Catalogue catalogue;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, Member> bySign = new HashMap<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private int nextOrder = 1;

    static class Catalogue {
        long start_cash_fen;
        int daily_order_limit;
        int page_size;
        Goods dynamic_goods;
        List<Goods> goods;
    }

    static class Goods {
        int id;
        int pay_goods_id;
        String good_name;
        String small_cash_msg;
        long cash_fen;
    }

    static class Member {
        String memberId;
        String uuid;
        String sign;
        long cashFen;
        Map<String, String> alipay;
        String dynamicUsedDay;
        final List<Order> orders = new ArrayList<>();
    }

    static class Order {
        String orderId;
        int status;
        long cashFen;
        String refuseText = "";
        long updateTime;
        String day;
    }

    public static class Feedback {
        public final String memberId;
        public final int type;
        public final String content;
        public final List<byte[]> images;

        Feedback(String memberId, int type, String content, List<byte[]> images) {
            this.memberId = memberId;
            this.type = type;
            this.content = content;
            this.images = images;
        }
    }

    public CashServer(String secret) {
        this.secret = secret;
        InputStreamReader reader = new InputStreamReader(CashServer.class.getResourceAsStream("cash-server.json"), UTF8);
        this.catalogue = gson.fromJson(reader, Catalogue.class);
    }

    /**
     * Starts on 127.0.0.1 and returns the address to hand to GameTools.init (ends with "/").
     */
    public String start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return CashServer.this.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return url();
    }

    public String url() {
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    private synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if ("GET".equals(request.getMethod()) && images.containsKey(path)) {
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(images.get(path)));
        }
        if (!"POST".equals(request.getMethod())) {
            return new MockResponse().setResponseCode(404);
        }
        Map<String, String> p;
        try {
            p = gson.fromJson(request.getBody().readUtf8(), new TypeToken<Map<String, String>>() {}.getType());
        } catch (RuntimeException e) {
            p = null;
        }
        if (p == null) {
            return answer(400, "请求格式错误", null);
        }
        if (!signature(p).equals(p.get("signature"))) {
            return answer(1003, "签名错误", null);
        }
        switch (path) {
            case "/cash/withdraw/main":
                return main(p);
            case "/auth/binding/alipay":
                return bindAlipay(p);
            case "/cash/withdraw/action":
                return cash(p);
            case "/cash/cashout/cashoutList":
                return cashoutList(p);
            case "/cash/cashout/restored":
                return restored(p);
            case "/system/feedback/uploadOneImage":
                return uploadOneImage(p);
            case "/system/feedback/intro":
                return feedback(p);
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse main(Map<String, String> p) {
        String memberId = p.get("memberId");
        if (memberId == null || memberId.isEmpty()) {
            return answer(1001, "缺少用户ID", null);
        }
        Member m = members.get(memberId);
        if (m == null) {
            m = new Member();
            m.memberId = memberId;
            m.uuid = String.valueOf(100000 + members.size() + 1);
            m.sign = UUID.randomUUID().toString().replace("-", "");
            m.cashFen = catalogue.start_cash_fen;
            members.put(memberId, m);
            bySign.put(m.sign, m);
        }
        JsonObject data = new JsonObject();
        data.addProperty("uuid", m.uuid);
        data.addProperty("sign", m.sign);
        data.addProperty("is_order_cnt_action", ordersToday(m) >= catalogue.daily_order_limit ? 1 : 0);
        data.addProperty("member_cash", m.cashFen / 100.0);
        data.add("alipay", gson.toJsonTree(m.alipay));
        JsonObject dynamic = new JsonObject();
        Goods d = catalogue.dynamic_goods;
        dynamic.addProperty("cash", today().equals(m.dynamicUsedDay) ? 0 : d.cash_fen / 100.0);
        dynamic.addProperty("is_open_dynamic", 1);
        dynamic.addProperty("small_cash_msg", d.small_cash_msg);
        dynamic.addProperty("pay_goods_id", d.pay_goods_id);
        data.add("dynamic_goods", dynamic);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Goods g : catalogue.goods) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", g.id);
            item.put("good_name", g.good_name);
            item.put("coin", g.cash_fen * 100);
            goods.add(item);
        }
        data.add("goods_list", gson.toJsonTree(goods));
        return answer(0, "ok", data);
    }

    private MockResponse bindAlipay(Map<String, String> p) {
        Member m = bySign.get(p.get("sign"));
        if (m == null) {
            return answer(1002, "登录已失效，请重新进入", null);
        }
        String name = p.get("realName");
        String account = p.get("account");
        String idCard = p.get("idCard");
        if (isEmpty(name) || isEmpty(account) || isEmpty(idCard)) {
            return answer(1, "请填写完整的账户信息", null);
        }
        if (idCard.length() != 15 && idCard.length() != 18) {
            return answer(1, "身份证号格式有误", null);
        }
        Map<String, String> alipay = new LinkedHashMap<>();
        alipay.put("real_name", name);
        alipay.put("account", account);
        alipay.put("id_card", idCard);
        m.alipay = alipay;
        return answer(0, "绑定成功", null);
    }

    /**
     * A cash-out within the balance is taken from it at once. With an Alipay account bound the
     * order waits for review; without one it is rejected until the member binds one and commits
     * it again.
     */
    private MockResponse cash(Map<String, String> p) {
        Member m = bySign.get(p.get("sign"));
        if (m == null) {
            return answer(1002, "登录已失效，请重新进入", null);
        }
        int goodsId;
        try {
            goodsId = Integer.parseInt(p.get("goods_id"));
        } catch (NumberFormatException e) {
            return answer(1, "商品不存在", null);
        }
        long cashFen = -1;
        boolean dynamic = goodsId == catalogue.dynamic_goods.pay_goods_id;
        if (dynamic) {
            if (today().equals(m.dynamicUsedDay)) {
                return answer(1, "今日小额提现已使用", null);
            }
            cashFen = catalogue.dynamic_goods.cash_fen;
        } else {
            for (Goods g : catalogue.goods) {
                if (g.id == goodsId) {
                    cashFen = g.cash_fen;
                }
            }
        }
        if (cashFen < 0) {
            return answer(1, "商品不存在", null);
        }
        if (ordersToday(m) >= catalogue.daily_order_limit) {
            return answer(1, "今日提现次数已用完", null);
        }
        if (cashFen > m.cashFen) {
            return answer(1, "余额不足", null);
        }
        m.cashFen -= cashFen;
        if (dynamic) {
            m.dynamicUsedDay = today();
        }
        Order order = new Order();
        order.orderId = String.valueOf(nextOrder++);
        order.cashFen = cashFen;
        order.day = today();
        review(m, order);
        m.orders.add(order);
        return answer(0, "提现申请已提交", null);
    }

    private void review(Member m, Order order) {
        order.updateTime = System.currentTimeMillis() / 1000;
        if (m.alipay == null) {
            order.status = STATUS_REJECTED;
            order.refuseText = "未绑定支付宝账号，请修改账户信息后重新提交";
        } else {
            order.status = STATUS_REVIEW;
            order.refuseText = "";
        }
    }

    private MockResponse cashoutList(Map<String, String> p) {
        Member m = bySign.get(p.get("sign"));
        if (m == null) {
            return answer(1002, "登录已失效，请重新进入", null);
        }
        int page;
        try {
            page = Integer.parseInt(p.get("page"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        List<Order> newestFirst = new ArrayList<>(m.orders);
        Collections.reverse(newestFirst);
        List<Map<String, Object>> list = new ArrayList<>();
        int from = page * catalogue.page_size;
        for (int i = from; i < newestFirst.size() && i < from + catalogue.page_size; i++) {
            Order o = newestFirst.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("order_id", o.orderId);
            item.put("status", o.status);
            item.put("event_msg", "提现" + formatYuan(o.cashFen) + "元");
            item.put("status_msg", o.status == STATUS_REVIEW ? "审核中" : "已驳回");
            item.put("refuse_text", o.refuseText);
            item.put("update_time", o.updateTime);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", gson.toJsonTree(list));
        return answer(0, "ok", data);
    }

    private MockResponse restored(Map<String, String> p) {
        Member m = bySign.get(p.get("sign"));
        if (m == null) {
            return answer(1002, "登录已失效，请重新进入", null);
        }
        for (Order o : m.orders) {
            if (o.orderId.equals(p.get("orderId"))) {
                if (o.status != STATUS_REJECTED) {
                    return answer(1, "该订单无需重新提交", null);
                }
                if (m.alipay == null) {
                    return answer(1, "请先绑定支付宝账号", null);
                }
                review(m, o);
                return answer(0, "已重新提交", null);
            }
        }
        return answer(1, "订单不存在", null);
    }

    private MockResponse uploadOneImage(Map<String, String> p) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(p.get("source") == null ? "" : p.get("source"));
        } catch (IllegalArgumentException e) {
            return answer(1, "图片数据有误", null);
        }
        if (bytes.length == 0) {
            return answer(1, "图片数据为空", null);
        }
        String prefix = isEmpty(p.get("prefix")) ? "jpg" : p.get("prefix");
        String path = "/feedback/images/" + (images.size() + 1) + "." + prefix;
        images.put(path, bytes);
        return answer(0, "ok", server.url(path).toString());
    }

    private MockResponse feedback(Map<String, String> p) {
        int type;
        try {
            type = Integer.parseInt(p.get("type"));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type > 8) {
            return answer(1, "请选择问题类型", null);
        }
        String content = p.get("content");
        if (content == null || content.length() < 10) {
            return answer(1, "问题描述不能少于10个字", null);
        }
        List<byte[]> attached = new ArrayList<>();
        if (!isEmpty(p.get("images"))) {
            for (String url : p.get("images").split(";")) {
                String path = url.startsWith(url()) ? url.substring(url().length() - 1) : url;
                if (!images.containsKey(path)) {
                    return answer(1, "图片不存在，请重新上传", null);
                }
                attached.add(images.get(path));
            }
        }
        feedbacks.add(new Feedback(p.get("memberId"), type, content, attached));
        return answer(0, "提交成功", null);
    }

    private int ordersToday(Member m) {
        int n = 0;
        for (Order o : m.orders) {
            if (today().equals(o.day)) {
                n++;
            }
        }
        return n;
    }

    /**
     * MD5 of "k=v&..." over the keys in order (signature itself and null values left out) plus
     * "key=" and the secret.
     */
    private String signature(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (e.getValue() != null && !"signature".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(secret);
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(UTF8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private MockResponse answer(int code, String message, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (data != null) {
            body.add("data", data instanceof JsonObject ? (JsonObject) data : gson.toJsonTree(data));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static String formatYuan(long fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.valueOf(fen / 100.0);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
