/*
 * Holds the index payload: a user id, a new-user reward count and flags, a visitor name, a token,
 * and three nested config objects. Field names mirror the snake_case keys of the sample JSON so
 * they map by name. In that sample, global_config arrives as an empty object.
 */
package com.lordera.tm.response;

import com.lordera.tm.response.index.GlobalConfig;
import com.lordera.tm.response.index.TimeIntervalConfig;
import com.lordera.tm.response.index.VajraConfig;

public class IndexResponse {
    /**
     * uid : 123
     * new_reward_num : 10
     * is_new_user : 0
     * cloud_status : false
     * is_guide : false
     * time_interval_config : {"news_time_interval":300,"news_reward_time_interval":240,"video_time_interval":300,"new_app_time_interval":900}
     * global_config : {}
     * vajra_config : {"vajra_news_color":"#F64646","vajra_video_title":"赚金币","vajra_news_title":"热门新闻","vajra_game_color":"#2196F3","vajra_game_title":"应用","vajra_video_color":"#12C15E","vajra_rank_color":"#FF9A56","vajra_rank_title":"排行榜","vajra_beauty_title":"漂亮Mm","vajra_beauty_color":"#AE34CC"}
     */

    private int uid;
    private int new_reward_num;
    /**
     * This flag comes as a number (0 in the sample), not a boolean like cloud_status and is_guide.
     */
    private int is_new_user;
    private boolean cloud_status;
    private boolean is_guide;
    /**
     * visitor_name and token are not in the sample and stay null when their keys are absent.
     */
    private String visitor_name;
    /**
     * The nested objects map the sample's time_interval_config, global_config and vajra_config
     * blocks into their own config types.
     */
    private TimeIntervalConfig time_interval_config;
    private GlobalConfig global_config;
    private VajraConfig vajra_config;
    private String token;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public GlobalConfig getGlobal_config() {
        return global_config;
    }

    public void setGlobal_config(GlobalConfig global_config) {
        this.global_config = global_config;
    }

    public TimeIntervalConfig getTime_interval_config() {
        return time_interval_config;
    }

    public void setTime_interval_config(TimeIntervalConfig time_interval_config) {
        this.time_interval_config = time_interval_config;
    }

    public int getNew_reward_num() {
        return new_reward_num;
    }

    public void setNew_reward_num(int new_reward_num) {
        this.new_reward_num = new_reward_num;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public boolean isCloud_status() {
        return cloud_status;
    }

    public void setCloud_status(boolean cloud_status) {
        this.cloud_status = cloud_status;
    }

    public String getVisitor_name() {
        return visitor_name;
    }

    public void setVisitor_name(String visitor_name) {
        this.visitor_name = visitor_name;
    }

    public VajraConfig getVajra_config() {
        return vajra_config;
    }

    public void setVajra_config(VajraConfig vajra_config) {
        this.vajra_config = vajra_config;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isIs_guide() {
        return is_guide;
    }

    public void setIs_guide(boolean is_guide) {
        this.is_guide = is_guide;
    }

}
