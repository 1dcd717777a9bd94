/*
 * Wraps the home_app_list array, with each element deserialized into a SearchResultItemResponse.
 * The sample shows two normal app rows. Those rows carry no ad_type key, so they keep the
 * NORMAL_TYPE default set by the item's field initializer.
 */
package com.lordera.tm.response;

import java.util.List;

public class SearchResultResponse{

    /**
     * home_app_list : [{"business_flag":1,"cash_sort":0,"condition":"快速注册获得100","content":"奖励100金币","create_time":"2019-01-24 16:22:04","double_reward":0,"hot_sort":0,"icon":"static/cp-icon/jinritoutiao-logo.png","id":1,"is_deleted":0,"is_like":1,"is_reward":1,"landing_page":"http://www.baidu.com","like_num":107339,"max_money":200,"money_pattern":"1","package_name":"com.ss.android.article.news.com","package_url":"http://toutiao-ad-apk.snssdk.com/package/apk/news_article/news_article_local_7.10.1_7750_baiduxiaoyu3_toutiao_ma.apk","sort":0,"status":1,"title":"jinritoutiao","to_type":2, "video_url":"xxx"},{"business_flag":1,"cash_sort":0,"condition":"快速注册获得100","content":"奖励300金币","create_time":"2019-01-24 16:22:04","double_reward":0,"hot_sort":0,"icon":"static/cp-icon/jinritoutiao-logo.png","id":2,"is_deleted":0,"is_like":1,"is_reward":1,"landing_page":"http://www.baidu.com","like_num":107339,"max_money":300,"money_pattern":"1","package_name":"com.ss.android.article.news.com","package_url":"http://toutiao-ad-apk.snssdk.com/package/apk/news_article/news_article_local_7.10.1_7750_baiduxiaoyu3_toutiao_ma.apk","sort":0,"status":1,"title":"jinritoutiao","to_type":2, "video_url":"xxx"}]
     */

    private List<SearchResultItemResponse> home_app_list;

    /**
     * Returns null when the body has no home_app_list key; there is no empty-list default.
     */
    public List<SearchResultItemResponse> getHome_app_list() {
        return home_app_list;
    }

    public void setHome_app_list(List<SearchResultItemResponse> home_app_list) {
        this.home_app_list = home_app_list;
    }
}
