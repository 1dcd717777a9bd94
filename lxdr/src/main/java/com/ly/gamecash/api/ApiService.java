/*
 * Keeps one Retrofit-backed ApiInterface for the cash-out server, pointed at either the release or
 * the debug address. getInstance returns the cached ApiService while the chosen address is
 * unchanged, and builds a new one otherwise. The constructor sets up OkHttp with 10-second
 * connect, read and write timeouts, and registers a String-to-JSON body converter ahead of Gson.
 * The public static fields are shared configuration and must hold a valid address before the first
 * getInstance call, because Retrofit refuses to build with an empty base URL.
 */
package com.ly.gamecash.api;

import android.content.Context;

import com.ly.gamecash.GameTools;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the cash-out server. GameTools.openCashActivity sets the static fields before
 * the screens start; the client is built again whenever the server address has changed.
 */
public class ApiService {
    public static String PARA = "";
    /**
     * Retrofit only accepts a base address that ends with '/'.
     */
    public static String BASE_URL = "";
    public static String BASE_URL_DEBUG = "";
    public static String AGENT_NAME = "";
    public static String SECRET = "";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static ApiService service;

    private final String baseUrl;
    public ApiInterface apiInterface;

    public static synchronized ApiService getInstance(Context context) {
        String url = GameTools.isDebug() ? BASE_URL_DEBUG : BASE_URL;
        // Comparing the stored address catches a switch between debug and release or a new
        // BASE_URL; any caller still holding an older instance keeps using the old address.
        if (service == null || !service.baseUrl.equals(url)) {
            service = new ApiService(url);
        }
        return service;
    }

    private ApiService(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // The String body (ParamUtil's JSON) goes out as it is; the answers are read with Gson.
        apiInterface = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(new Converter.Factory() {
                    // Retrofit asks converter factories in order, and Gson accepts any type, so
                    // this factory must stay first. Returning null for non-String types passes
                    // them on to Gson, and a String body is sent as it is instead of being quoted
                    // as a JSON string.
                    @Override
                    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
                        if (type != String.class) {
                            return null;
                        }
                        return new Converter<String, RequestBody>() {
                            @Override
                            public RequestBody convert(String value) throws IOException {
                                return RequestBody.create(JSON, value);
                            }
                        };
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
