/*
 * Declares the Retrofit endpoints of the backend, each returning an RxJava Observable that emits
 * the parsed BaseResponse. Paths are relative to the base URL that ApiService sets when it builds
 * this interface through Retrofit.create, so every call passes through ApiService's header
 * interceptor. Request objects marked @Body are sent as the JSON body. homeIndex builds its query
 * string from a map, and the two task methods fill a {task_id} path segment instead.
 */
package com.lordera.tm.api;

import com.lordera.tm.entity.UserEntity;
import com.lordera.tm.entity.my.RewardEntity;
import com.lordera.tm.request.CashRequest;
import com.lordera.tm.request.HomeSearchRequest;
import com.lordera.tm.request.ReportCoinRequest;
import com.lordera.tm.request.ReportLikeRequest;
import com.lordera.tm.request.TaskReportRequest;
import com.lordera.tm.request.VideoRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.CashRecordResponse;
import com.lordera.tm.response.CashResponse;
import com.lordera.tm.response.IndexResponse;
import com.lordera.tm.response.SearchResultResponse;
import com.lordera.tm.response.TaskListResponse;
import com.lordera.tm.response.video.VideoResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * All methods are checked when ApiService builds the proxy, because it turns on validateEagerly,
 * so a malformed annotation here fails at client construction rather than at first call.
 */
public interface ApiInterface {

    /**
     * Takes no arguments; the reward data is parsed as a RewardEntity inside BaseResponse, the
     * same wrapper signDouble returns.
     */
    @GET("task/sign")
    Observable<BaseResponse<RewardEntity>> sign();

    /**
     * 分享视频上报
     */
    @POST("report/like")
    Observable<BaseResponse> reportLike(@Body ReportLikeRequest reportLikeRequest);

    /**
     * 签到双倍接口
     */
    @GET("task/signDouble")
    Observable<BaseResponse<RewardEntity>> signDouble();

    /**
     * 提现
     */
    @POST("my/cashApply")
    Observable<BaseResponse<CashResponse>> cashApply(@Body CashRequest cashRequest);

    /**
     * Each map entry becomes one query parameter. The Cache-Control line is added to every request
     * exactly as written, and the interceptor leaves it in place because it only replaces
     * User-Agent, Content-Type and Accept.
     */
    @GET("home/index")
    @Headers("Cache-Control: public, max-age=60")
    Observable<BaseResponse<SearchResultResponse>> homeIndex(@QueryMap Map<String, String> params);

    /**
     * 启动
     */
    @POST("init/index")
    Observable<BaseResponse<IndexResponse>> index();

    /**
     * videox
     */
    @POST("home/video")
    Observable<BaseResponse<VideoResponse>> getVideoList(@Body VideoRequest request);

    /**
     * 搜索
     */
    @POST("home/search")
    Observable<BaseResponse<SearchResultResponse>> homeSearch(@Body HomeSearchRequest request);

    /**
     * 任务中心
     */
    @GET("task/taskList")
    Observable<BaseResponse<TaskListResponse>> getTaskList();

    /**
     * 上报token
     */
    @GET("report/token")
    Observable<BaseResponse<Map<String, String>>> reportToken();

    /**
     * 上报例行任务
     */
    @POST("task/taskReport")
    Observable<BaseResponse> taskReport(@Body TaskReportRequest taskReportRequest);

    /**
     * 提现进度
     */
    @GET("my/cashOutLog")
    Observable<BaseResponse<List<CashRecordResponse>>> cashOutLog();

    /**
     * 激活
     */
    @GET("init/guide")
    Observable<BaseResponse> isguide();

    /**
     * 金币双倍
     */
    @GET("task/doTaskDouble/{task_id}")
    Observable<BaseResponse<RewardEntity>> doTaskDouble(@Path("task_id") String task_id);

    /**
     * 领取每日任务领取奖励
     */
    @POST("report/coin")
    Observable<BaseResponse<RewardEntity>> reportCoin(@Body ReportCoinRequest reportLikeRequest);

    /**
     * The task_id string replaces {task_id} in the path, and Retrofit URL-encodes it because
     * encoded is not set; doTaskDouble builds its path the same way.
     */
    @GET("task/doTask/{task_id}")
    Observable<BaseResponse<RewardEntity>> takeTaskReward(@Path("task_id") String task_id);

    /**
     * 上报安装行为
     */
    @POST("report/install")
    Observable<BaseResponse<RewardEntity>> reportInstall(@Body ReportLikeRequest reportLikeRequest);

    /**
     * Sends no parameters. The only request data besides the path are the interceptor's headers,
     * which include Authorization only when BaseApp holds a non-empty token.
     */
    @GET("user/getUserInfo")
    Observable<BaseResponse<UserEntity>> getUserInfo();

    /**
     * 用户反馈
     */
    @POST("user/feedback")
    Observable<BaseResponse> feedback(@Body Map<String, String> map);
}
