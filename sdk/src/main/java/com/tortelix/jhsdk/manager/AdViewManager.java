/*
 * Each manager subclass is a per-type singleton, but the fetched slot settings and the SDK
 * configuration are static and shared by all of them, while listeners, adapters and per-request
 * state sit in per-instance maps keyed by slot key. A request resets that state, gets the settings
 * from the cache or a background fetch, then runs nextAdapter. Failures pass through isCurrent, so
 * late callbacks from a dropped network are ignored, and through recieved, which decides between
 * fallback and telling the app.
 */
package com.tortelix.jhsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.SDKConfiguration;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.model.AdCurrKeyModel;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.AdSeepModel;
import com.tortelix.jhsdk.model.AdUnionModel;
import com.tortelix.jhsdk.utils.AdRequestClkTimeUtil;
import com.tortelix.jhsdk.utils.LogUtils;
import com.tortelix.jhsdk.utils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告管理基类。
 * init fetches a slot's settings (one AdModel per network) from the ad-config service; requestAd
 * picks a network with AdUnionModel and a code slot with AdCurrKeyModel, creates the adapter
 * registered as "mark_adType" and runs it. A network that fails before delivering an ad is
 * dropped and the next one is picked; when none is left the app's listener gets onAdFailed.
 * The adapters' events come back through the on... methods, which subclasses relay to the app.
 */
public abstract class AdViewManager {
    /**
     * System property holding the ad-config service URL
     */
    public static final String CONFIG_URL_PROPERTY = "jhsdk.config.url";

    /**
     * Static and overwritten by each init on any manager; fetchSettings reads its app key, and
     * null sends an empty app_key.
     */
    private static SDKConfiguration sdkConfiguration;
    /**
     * 广告位 key → 各联盟配置
     */
    private static final Map<String, List<AdModel>> settings = new HashMap<>();

    protected final Context mContext;
    /**
     * Fetch results are posted through this handler, so settings updates and the follow-up
     * nextAdapter run on the main thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One listener per slot key; a new requestAd for the key replaces the earlier one.
     */
    protected final Map<String, Object> listeners = new HashMap<>();
    protected final Map<String, AdViewAdapter> adapters = new HashMap<>();
    /**
     * Weak references keep the manager from holding the app's Activity; once it is collected,
     * nextAdapter fails the request at once.
     */
    private final Map<String, WeakReference<Context>> rationContexts = new HashMap<>();
    private final Map<String, AdModel> currentModels = new HashMap<>();
    /**
     * Models already picked during the current request, so each network is tried at most once per
     * request.
     */
    private final Map<String, List<AdModel>> triedModels = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    /**
     * A key's presence means an ad arrived in the current request; later failures then go to the
     * app instead of the next network.
     */
    private final Map<String, Boolean> recieved = new HashMap<>();
    /**
     * Carousel position per slot; requestAd does not reset it, so rotation carries over between
     * requests.
     */
    private final Map<String, Integer> carousel = new HashMap<>();

    protected AdViewManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 广告类型，适配器注册名的后缀：spread、native、tempnative、rewardvideo、fullscreenvideo、banner
     */
    protected abstract String getAdType();

    /**
     * 通知应用广告失败
     */
    protected abstract void notifyAdFailed(String key);

    /**
     * 初始化广告位：记录配置并预取该广告位的设置
     */
    public void init(SDKConfiguration configuration, String key) {
        sdkConfiguration = configuration;
        // Prefetch with no follow-up: the settings get cached for later requests and no ad is
        // loaded.
        loadSettings(mContext, key, null);
    }

    /**
     * The context the app passed to requestAd for this key (its Activity).
     */
    public Context getAdRationContext(String key) {
        WeakReference<Context> reference = rationContexts.get(key);
        return reference == null ? null : reference.get();
    }

    protected void requestAd(Context context, String key, int count, Object listener) {
        listeners.put(key, listener);
        rationContexts.put(key, new WeakReference<>(context));
        counts.put(key, count);
        triedModels.put(key, new ArrayList<AdModel>());
        // Clearing these lets failures of the new request fall through to the next network and
        // ignores failures from the previous one.
        recieved.remove(key);
        currentModels.remove(key);
        // With cached settings nextAdapter runs on the calling thread before this returns;
        // otherwise it runs on the main thread after the fetch.
        loadSettings(context, key, () -> nextAdapter(key));
    }

    private void loadSettings(Context context, String key, Runnable then) {
        synchronized (settings) {
            if (settings.containsKey(key)) {
                if (then != null) then.run();
                return;
            }
        }
        Context appContext = context.getApplicationContext();
        // A daemon thread neither blocks the caller nor keeps the process alive; two calls before
        // the first result arrives each fetch, and the later result wins.
        Thread thread = new Thread(() -> {
            List<AdModel> adModels = fetchSettings(appContext, key);
            handler.post(() -> {
                // A failed fetch is not cached, so the next request fetches again; the follow-up
                // still runs and nextAdapter, finding no settings, reports failure.
                if (adModels != null) {
                    synchronized (settings) {
                        settings.put(key, adModels);
                    }
                }
                if (then != null) then.run();
            });
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * GET {jhsdk.config.url}?app_key=&slot_key=&device_id=&package= → {"code":0,"data":[AdModel...]}
     */
    private static List<AdModel> fetchSettings(Context context, String key) {
        String url = System.getProperty(CONFIG_URL_PROPERTY);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            LogUtils.print("no ad config for " + key);
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // The device id is the MD5 of ANDROID_ID and the package name joined by an underscore.
            String deviceId = MD5Utils.GetMD5Code(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                    + "_" + context.getPackageName());
            String appKey = sdkConfiguration == null ? null : sdkConfiguration.getAppKey();
            String query = "app_key=" + encode(appKey) + "&slot_key=" + encode(key)
                    + "&device_id=" + encode(deviceId) + "&package=" + encode(context.getPackageName());
            // Adds the query with & when the configured URL already has one.
            conn = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + query).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            JsonObject body = new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
            // A missing code field throws and is caught below, so it too yields null.
            if (body.get("code").getAsInt() != 0) {
                LogUtils.print("ad config " + key + ": " + body.get("msg"));
                return null;
            }
            return new Gson().fromJson(body.get("data"), new TypeToken<List<AdModel>>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.e(AdViewManager.class.getSimpleName(), "ad config " + key + ": " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Picks a network not yet tried for this request and runs its adapter; with none left, fails.
     */
    private void nextAdapter(String key) {
        Context context = getAdRationContext(key);
        List<AdModel> adModels;
        synchronized (settings) {
            adModels = settings.get(key);
        }
        List<AdModel> tried = triedModels.get(key);
        while (context != null && adModels != null && tried != null) {
            List<AdModel> candidates = new ArrayList<>(adModels);
            candidates.removeAll(tried);
            if (candidates.isEmpty()) {
                break;
            }
            AdUnionModel adUnionModel = new AdUnionModel();
            AdModel adModel = adUnionModel.getUnion(context, candidates);
            // In carousel mode a null pick falls back to rotating through the candidates.
            if (adModel == null && adUnionModel.getMode() == AdSeepModel.MODE_CAROUSEL) {
                adModel = nextCarousel(key, candidates);
            }
            if (adModel == null) {
                break;
            }
            // Added before the checks, so a model skipped or whose adapter throws is not picked
            // again in this request.
            tried.add(adModel);
            String currKey = new AdCurrKeyModel().getCurrKey(context, adModel);
            Class<? extends AdViewAdapter> adapterClass = AdViewAdRegistry.getInstance().getAdapterClass(adModel.getMark() + "_" + getAdType());
            if (currKey == null || adapterClass == null) {
                LogUtils.print(adModel.getMark() + "_" + getAdType() + " key:" + currKey + " adapter:" + adapterClass);
                continue;
            }
            // Adapters read these: the slot key for their callbacks, the code slot to request and
            // the ad count.
            adModel.setKeySuffix(key);
            adModel.setCurrentKey(currKey);
            adModel.setCount(counts.get(key));
            try {
                AdViewAdapter adapter = adapterClass.newInstance();
                // The adapter and current model are stored before handle, so callbacks that handle
                // fires at once already pass isCurrent.
                adapters.put(key, adapter);
                currentModels.put(key, adModel);
                AdRequestClkTimeUtil.saveRequestTimeLast(context, adModel.getUnion_app_id());
                adapter.initAdapter(this, adModel);
                adapter.handle();
                return;
            } catch (Throwable e) {
                // A failure to create, init or start the adapter drops it and the loop tries the
                // next candidate.
                LogUtils.e(AdViewManager.class.getSimpleName(), adapterClass.getName() + ": " + e);
                currentModels.remove(key);
            }
        }
        // Reached only when no candidate could be started; the app is told once.
        notifyAdFailed(key);
    }

    /**
     * 渗透轮播：依次取下一个联盟
     */
    private AdModel nextCarousel(String key, List<AdModel> candidates) {
        Integer index = carousel.get(key);
        // The index grows by one per call and wraps by the current candidate count, e.g. with 3
        // candidates: 0, 1, 2, then 3 % 3 = 0.
        int next = index == null ? 0 : index + 1;
        carousel.put(key, next);
        return candidates.get(next % candidates.size());
    }

    /**
     * 回调所属的广告位 key：some adapters pass a message as the key, the model always holds it
     */
    protected String slotKey(String key, AdModel adModel) {
        // E.g. a banner error passes "key:home code:1 msg:..." as key, and the model's suffix
        // "home" is used instead.
        return adModel != null && adModel.getKeySuffix() != null ? adModel.getKeySuffix() : key;
    }

    /**
     * Whether the event comes from the adapter now serving this key (a dropped network may still
     * call back).
     */
    protected boolean isCurrent(String key, AdModel adModel) {
        // Identity comparison; a null model always counts as current.
        return adModel == null || currentModels.get(key) == adModel;
    }

    public void onAdRecieved(String key, AdModel adModel) {
        recieved.put(slotKey(key, adModel), true);
    }

    public void onAdDisplyed(String key, AdModel adModel) {
    }

    public void onAdClick(String key, AdModel adModel) {
        // Clicks are counted per network app id, only while the requesting context is still alive.
        Context context = getAdRationContext(slotKey(key, adModel));
        if (context != null && adModel != null) {
            AdRequestClkTimeUtil.saveClickCount(context, adModel.getUnion_app_id());
        }
    }

    public void onAdClosed(String key, AdModel adModel) {
    }

    /**
     * Before an ad arrived: the next network is tried. After: the app is told.
     */
    public void onAdFailed(String key, AdModel adModel) {
        String slotKey = slotKey(key, adModel);
        // Failures from a model no longer current for the slot are ignored.
        if (!isCurrent(slotKey, adModel)) {
            return;
        }
        LogUtils.print("onAdFailed " + key);
        // E.g. a failure after onAdRecieved in this request reaches the app; a load error before
        // it moves on to the next network.
        if (recieved.containsKey(slotKey)) {
            notifyAdFailed(slotKey);
        } else {
            nextAdapter(slotKey);
        }
    }

    public void onAdShowFailed(String key, AdModel adModel) {
        // Show failures go straight to the app, with no fallback and no isCurrent check.
        notifyAdFailed(slotKey(key, adModel));
    }

    public void onAdRewardVideoStart(String key, AdModel adModel) {
    }

    public void onAdRewardVideoCached(String key, AdModel adModel) {
    }

    public void onAdRewardVideoComplete(String key, AdModel adModel) {
    }

    public void onAdRewardVideoReward(String key, AdModel adModel) {
    }

    public void onSkippedVideo(String key, AdModel adModel) {
    }

    /**
     * A null list counts as a failure.
     */
    public void onAdReturned(String key, AdModel adModel, List list) {
        if (list == null) {
            onAdFailed(key, adModel);
            return;
        }
        // A non-null list, even an empty one, marks the slot received.
        recieved.put(slotKey(key, adModel), true);
    }

    public void onAdStatusChanged(String key, AdModel adModel, int status) {
    }
}
