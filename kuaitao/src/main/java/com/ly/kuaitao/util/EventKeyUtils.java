package com.ly.kuaitao.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng event ids for game-type names (pinyin of the name, e.g. "消除类" gives "xiaochulei"). A
 * name without an id of its own is its own key. getEventKey and toKey are the same call.
 */
public class EventKeyUtils {

    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        KEYS.put("消除类", "xiaochulei");
        KEYS.put("音乐类", "yinyuelei");
        KEYS.put("角色类", "jueselei");
        KEYS.put("经营类", "jingyinglei");
        KEYS.put("棋牌类", "qipailei");
        KEYS.put("益智类", "yizhilei");
        KEYS.put("答题类", "datilei");
        KEYS.put("放置类", "fangzhilei");
        KEYS.put("休闲类", "xiuxianlei");
    }

    public static String getEventKey(String name) {
        String key = KEYS.get(name);
        return key != null ? key : name;
    }

    public static String toKey(String name) {
        return getEventKey(name);
    }
}
