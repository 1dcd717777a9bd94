/*
 * Retrofit service for withdrawal, cash-out records, Alipay binding and feedback. Each call posts
 * a prebuilt string body to a path relative to the base URL and returns an RxJava Observable of a
 * BaseEntity wrapper. The wrapper is typed for the main screen, the record list and image upload.
 */
package com.ly.gamecash.api;

import com.ly.gamecash.entity.BaseEntity;
import com.ly.gamecash.entity.CashMainEntity;
import com.ly.gamecash.entity.CashRecordEntity;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * With Retrofit's RxJava adapter, a request is sent only when the returned Observable is
 * subscribed, and it is sent again on each subscription.
 */
public interface ApiInterface {
    /**
     * 提现主界面
     */
    @POST("cash/withdraw/main")
    Observable<BaseEntity<CashMainEntity>> cashmain(@Body String params);

    /**
     * 提现
     */
    @POST("cash/withdraw/action")
    Observable<BaseEntity> cash(@Body String params);

    /**
     * 提现记录
     */
    @POST("cash/cashout/cashoutList")
    Observable<BaseEntity<CashRecordEntity>> cashoutList(@Body String params);

    /**
     * 恢复提现
     */
    @POST("cash/cashout/restored")
    Observable<BaseEntity> restored(@Body String params);

    /**
     * 绑定支付宝
     */
    @POST("auth/binding/alipay")
    Observable<BaseEntity> bindalipay(@Body String params);

    /**
     * 上传图片
     */
    @POST("system/feedback/uploadOneImage")
    Observable<BaseEntity<String>> uploadOneImage(@Body String params);

    /**
     * 意见反馈
     */
    @POST("system/feedback/intro")
    Observable<BaseEntity> feedback(@Body String params);
}
