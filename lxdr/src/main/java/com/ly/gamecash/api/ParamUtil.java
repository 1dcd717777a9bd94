package com.ly.gamecash.api;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the body of a gamecash request: the request's own values plus the channel
 * (ApiService.AGENT_NAME), the device query string (ApiService.PARA) and a time stamp, signed with
 * the secret the game passed to GameTools.init (ApiService.SECRET), as one JSON object.
 */
public class ParamUtil {

    public static String getStringParam(Map<String, String> map) {
        TreeMap<String, String> params = new TreeMap<>(map);
        params.put("agent_name", ApiService.AGENT_NAME);
        params.put("para", ApiService.PARA);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("signature", signature(params, ApiService.SECRET));
        return new Gson().toJson(params);
    }

    /**
     * MD5 (lower-case hex) of "k1=v1&k2=v2...&key=secret" over the keys in alphabetical order;
     * keys with a null value are left out.
     */
    public static String signature(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null && !"signature".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName("UTF-8")));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
