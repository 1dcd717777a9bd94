package com.ly.kuaitao.api;

import android.content.Context;

import com.ly.kuaitao.model.BaseEntity;
import com.ly.kuaitao.model.InitEntity;
import com.ly.kuaitao.model.VideoEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The app server's client: one Retrofit service (Gson answers, RxJava 1 calls), all calls POST,
 * parameters form-encoded. The base URL is the system property kuaitao.api.url when set.
 */
public class ApiClient {

    private static ApiClient client;
    private final String baseUrl;
    public final ApiService apiService;

    /** One client per base URL: a changed kuaitao.api.url setting gets a new client. */
    public static synchronized ApiClient getInstance(Context context) {
        String baseUrl = System.getProperty("kuaitao.api.url", "http://127.0.0.1/");
        if (client == null || !client.baseUrl.equals(baseUrl)) {
            client = new ApiClient(baseUrl);
        }
        return client;
    }

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build().create(ApiService.class);
    }

    public interface ApiService {

        /** The switch of the home screen: true opens Main2Activity, false MainActivity. */
        @POST("init/index")
        Observable<BaseEntity<InitEntity>> init();

        @FormUrlEncoded
        @POST("video/list")
        Observable<BaseEntity<List<VideoEntity>>> getVideoList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("video/shortList")
        Observable<BaseEntity<List<VideoEntity>>> getShortVideoList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("video/detail")
        Observable<BaseEntity> getVideoDetail(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("video/report")
        Observable<BaseEntity> reportPlay(@FieldMap Map<String, String> params);
    }
}
