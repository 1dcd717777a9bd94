/*
 * Builds one shared OkHttp client and the Retrofit implementation of ApiInterface, and adds raw
 * GET and POST helpers that use the same client. The constructor first gathers app, device,
 * network and location values into a JSON string through getParam. An interceptor then sends that
 * string as the kbb-agent header on every request, after passing it through XXTEA.encryptToBase64.
 * It also sets fixed User-Agent, Content-Type and Accept headers, and adds Authorization when a
 * token is stored. The callback helpers hand results to a DataCallBack through the Platform
 * obtained in the constructor.
 */
package com.lordera.tm.api;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.walle.WalleChannelReader;
import com.lordera.tm.BaseApp;
import com.lordera.tm.listener.DataCallBack;
import com.ly.lxdr.util.DeviceUtils;
import com.lordera.tm.utils.GsonUtils;
import com.lordera.tm.utils.LogUtil;
import com.ly.lxdr.util.NetworkUtils;
import com.lordera.tm.utils.PackageUtils;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.location.GpsUtil;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {
    /**
     * volatile is what makes the double-checked locking in getInstance work: without it, another
     * thread could see a non-null reference before construction has finished.
     */
    private static volatile ApiService service;
    private static final String TAG = ApiService.class.getSimpleName();
    /**
     * serializeNulls writes null fields as JSON null instead of dropping them. The date pattern
     * has a literal T and Z, so a date is written as, for example, 2020-01-02T03:04:05.678Z.
     */
    static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").serializeNulls().create();
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient mHttpClient;
    private Platform mPlatform;
    public ApiInterface apiInterface;


    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists. The application context is kept so the shared instance does not hold on to a
     * shorter-lived Activity.
     */
    public static ApiService getInstance(Context context) {
        if (service == null) {
            synchronized (ApiService.class) {
                if (service == null) {
                    service = new ApiService(context.getApplicationContext());
                }
            }
        }
        return service;
    }

    public ApiService(Context context) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY logs full headers and bodies, including the encoded kbb-agent and Authorization
        // headers.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The parameters are computed once here and reused for every request. A location or
        // network change after construction is not reflected in later headers.
        String para = getParam(context);
        String userAgent = UserAgentUtils.getUserAgent(context);
        String cacheDir = PathUtils.getExternalAppCachePath() + "/okhttp_cache";

        LogUtil.i(TAG, "cacheDir:" + cacheDir);

        new Cache(new File(cacheDir), 100 * 1024 * 1024);
        // Every connect, read and write is limited to 5 seconds. The header interceptor is added
        // before logging, so the logger sees the rewritten request.
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager)
                .addInterceptor(new UserAgentInterceptor(userAgent, para, context))
                .addInterceptor(logging).build();
        // The callback helpers use mPlatform.execute to deliver DataCallBack results.
        mPlatform = Platform.get();
        // Retrofit tries converter factories in the order added, so JsonConverterFactory gets the
        // first chance at each type and Gson handles the ones it declines. Retrofit requires the
        // base URL, whether from the tm.api.url system property or the default, to end with '/'.
        apiInterface = new Retrofit.Builder()
                .client(mHttpClient)
                .callFactory(mHttpClient)
                .addConverterFactory(JsonConverterFactory.create(gson, context))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(Executors.newCachedThreadPool())
                .validateEagerly(true)
                .baseUrl(System.getProperty("tm.api.url", "https://api.app.example/v1/"))
                .build().create(ApiInterface.class);
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the builder
     * above passes it to sslSocketFactory, even though it is declared later.
     */
    final X509TrustManager trustManager = defaultTrustManager();

    /**
     * 系统默认的证书校验
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }


    private static class UserAgentInterceptor implements Interceptor {
        private final String userAgent;
        private final String para;
        private final Context mContext;

        public UserAgentInterceptor(String userAgent, String para, Context mContext) {
            this.userAgent = userAgent;
            this.para = para;
            this.mContext = mContext;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            LogUtil.i(ApiService.class.getName(), "============");
            try {
                // para is fixed for the client's lifetime, but the key is fetched and the encoding
                // redone on each request.
                String value = XXTEA.encryptToBase64(para, SecretKey.getSecretKey(mContext));
                // Each header is removed before it is added, so exactly one copy remains,
                // overriding anything Retrofit or a caller set. kbb-agent is only added, so a
                // caller-supplied one would be kept alongside it.
                Request.Builder newRequestBuilder = originalRequest.newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", userAgent)
                        .removeHeader("Content-Type")
                        .addHeader("Content-Type", "application/json")
                        .removeHeader("Accept")
                        .addHeader("Accept", "application/json")
                        .addHeader("kbb-agent", value);

                // The token is read on every request, so a login or logout takes effect without
                // rebuilding the client. The "Bearer " prefix is encoded together with the token.
                String authorization = BaseApp.getApp().getToken();
                if (!TextUtils.isEmpty(authorization)) {
                    newRequestBuilder.addHeader("Authorization", XXTEA.encryptToBase64("Bearer " + authorization, SecretKey.getSecretKey(mContext)));
                }
                Request newRequest = newRequestBuilder
                        .build();

                return chain.proceed(newRequest);
            } catch (Exception e) {
                throw e;
            }

        }
    }

    /**
     * Fire-and-forget GET through the same client, so it carries the same headers. Failures are
     * ignored, and the response is closed at once to release its connection.
     */
    public void getReport(String url) {
        Request request = new Request.Builder().get().url(url).build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }


    /**
     * The map is serialized to a JSON body. With a null callback the request is still sent, but
     * the result is dropped. The Response is handed over unread, so reading and closing its body
     * is up to the callback.
     */
    public void postRequest(String url, Map<String, String> params, final DataCallBack callback) {
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(params));
        Request request = new Request.Builder()
                .url(url)
                .post(body).addHeader("Content-Type", "application/json")
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null == callback) return;
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (null == callback) return;
                    mPlatform.execute(() -> callback.onSuccess(response));
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        });

    }


    /**
     * Works like postRequest without a body, except that failures are also printed as a stack
     * trace.
     */
    public void getRequest(String url, final DataCallBack callback) {
        Request request = new Request.Builder().get().url(url).build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (null == callback) return;
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null == callback) return;
                mPlatform.execute(() -> callback.onSuccess(response));

            }
        });
    }

    /**
     * 获取请求公共参数（JSON）
     */
    public String getParam(Context context) {
        GpsUtil.getLocation(context);
        String channel = WalleChannelReader.getChannel(context);
        // The stored value is expected as "longitude,latitude": "116.4,39.9" gives longitude
        // "116.4" and latitude "39.9", and an empty value makes both "0".
        String loc = (String) SharedPreferencesUtil.getData(context, "LOCATION", "");
        String longitude = TextUtils.isEmpty(loc) ? "0" : loc.split(",")[0];
        String latitude = TextUtils.isEmpty(loc) ? "0" : loc.split(",")[1];
        Map<String, Object> map = new HashMap<>();
        map.put("ver", PackageUtils.getVersionName(context));
        map.put("vercode", PackageUtils.getVersionCode(context));
        map.put("dn", DeviceUtils.getDeviceName());
        map.put("db", DeviceUtils.getDeviceBrand());
        map.put("ov", String.valueOf(DeviceUtils.getOsVersoin()));
        map.put("sn", DeviceUtils.getDeviceId(context));
        map.put("aid", DeviceUtils.getAndroidId(context));
        map.put("os", "android");
        map.put("mac", DeviceUtils.getMacAddress(context));
        map.put("qemu", "0");
        // Falls back to "ceshi" when WalleChannelReader finds no channel in the installed package.
        map.put("from_channel", TextUtils.isEmpty(channel) ? "ceshi" : channel);
        map.put("serialno", DeviceUtils.getSerialno());
        map.put("network", NetworkUtils.getAPNType(context));
        map.put("bundleid", context.getPackageName());
        map.put("mno", NetworkUtils.getProviders(context));
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // The map is a HashMap, so key order in the JSON is not fixed; only the keys and values
        // carry meaning.
        String value = GsonUtils.toJson(map);
        LogUtil.i("---------------", "参数：" + value);
        return value;
    }
}
