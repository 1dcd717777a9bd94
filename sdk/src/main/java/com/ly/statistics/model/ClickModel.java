/*
 * Persists click events as one Gson JSON array under a single SharedPreferences key and uploads
 * them over OkHttp. addClick reads the whole list, appends to it and writes it back.
 * uploadClickList reads the list, posts it in slices from the front, and rewrites the shortened
 * list after each accepted slice. Each request body also carries device, bundle, channel and
 * coordinate values read from ClickPresenter's static fields at send time, so it reflects whatever
 * those fields hold then.
 */
package com.ly.statistics.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ly.statistics.entity.ClickEntity;
import com.ly.statistics.presenter.ClickPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 点击M层：点击先存起来（SharedPreferences），上传时分批发送，发送成功才删除
 */
public class ClickModel {

    private static final String TAG = ClickModel.class.getSimpleName();

    /**
     * Upload address; the system property points runs and tests at another server.
     */
    public static final String URL_KEY = "ly.statistics.url";
    public static final String URL_DEFAULT = "http://127.0.0.1/statistics/click";

    /**
     * At most this many clicks go in one request.
     */
    public static final int BATCH_SIZE = 50;

    private static final String PREFS_NAME = "ly_statistics";
    private static final String KEY_CLICKS = "clicks";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient sClient;

    private Gson mGson = new Gson();

    public void addClick(Context context, ClickEntity clickEntity) {
        List<ClickEntity> clicks = getClickList(context);
        clicks.add(clickEntity);
        saveClickList(context, clicks);
    }

    /**
     * Sends the stored clicks, BATCH_SIZE at a time, oldest first. A batch the server accepts is
     * deleted; on the first failure the rest stay stored for the next upload.
     */
    public void uploadClickList(boolean isStartup, Context context) {
        List<ClickEntity> clicks = getClickList(context);
        while (!clicks.isEmpty()) {
            // Copies the slice so that the later clear on the backing list cannot change it; for
            // example, 120 stored clicks are sent as 50, 50, then 20.
            List<ClickEntity> batch = new ArrayList<>(clicks.subList(0, Math.min(BATCH_SIZE, clicks.size())));
            if (!post(isStartup, batch)) {
                return;
            }
            // Removing the sent items and saving at once means a failure on a later batch resends
            // only the clicks not yet sent.
            clicks.subList(0, batch.size()).clear();
            saveClickList(context, clicks);
        }
    }

    private boolean post(boolean isStartup, List<ClickEntity> batch) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("deviceId", DeviceUtils.getUniqueDeviceId());
        body.put("bundleId", ClickPresenter.mbundleId);
        body.put("channel", ClickPresenter.mChannel);
        body.put("lng", ClickPresenter.mLng);
        body.put("lat", ClickPresenter.mLat);
        body.put("startup", isStartup);
        body.put("clicks", batch);
        try {
            Request request = new Request.Builder()
                    .url(System.getProperty(URL_KEY, URL_DEFAULT))
                    .post(RequestBody.create(JSON, mGson.toJson(body)))
                    .build();
            // execute blocks the calling thread until a response arrives or one of the 10-second
            // timeouts from getClient expires.
            Response response = getClient().newCall(request).execute();
            response.close();
            LogUtils.i(TAG, "upload " + batch.size() + " " + response.code());
            // Only 2xx codes count as accepted; any other code leaves the batch stored for the
            // next upload.
            return response.isSuccessful();
        } catch (Exception e) {
            LogUtils.i(TAG, "upload failed " + e);
            return false;
        }
    }

    private List<ClickEntity> getClickList(Context context) {
        String json = getPrefs(context).getString(KEY_CLICKS, null);
        // A missing key gives null, and an empty list is returned instead; the anonymous TypeToken
        // keeps the element type so that Gson builds ClickEntity objects.
        List<ClickEntity> clicks = json == null ? null
                : mGson.<List<ClickEntity>>fromJson(json, new TypeToken<List<ClickEntity>>() {}.getType());
        return clicks == null ? new ArrayList<ClickEntity>() : clicks;
    }

    private void saveClickList(Context context, List<ClickEntity> clicks) {
        // commit writes synchronously before returning, so the stored list is on disk before the
        // next batch is posted.
        getPrefs(context).edit().putString(KEY_CLICKS, mGson.toJson(clicks)).commit();
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One lazily built client is shared by all instances; synchronized stops two threads from each
     * building one.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }
}
