/*
 * One row of a result list: either a normal app entry described by the private fields, or an ad
 * held in adObj and marked by ad_type. The private fields mirror the server's snake_case keys. The
 * long constructor fills every private field except is_tmep_data, leaving adObj null and ad_type
 * at NORMAL_TYPE. Each getter and setter reads or writes its field unchanged.
 */
package com.lordera.tm.response;

public class SearchResultItemResponse {

    /**
     * ad_type tells ad rows (3) from normal rows (1); adObj has meaning only for ad rows.
     */
    public final static int SNSDK_AD_TYPE = 3;  // 广告类型
    public final static int NORMAL_TYPE = 1;    // 非广告类型
    /**
     * Typed Object, so an ad object of any type can be stored without this class depending on it.
     */
    public Object adObj;                        // 广告信息
    public int ad_type = NORMAL_TYPE;           // 数据类型，默认为普通数据

    public SearchResultItemResponse() {
    }

    /**
     * Sets 25 fields from its arguments, in an order that differs from the field declarations
     * (cash_sort comes after business_flag here). Arguments must therefore follow this signature
     * rather than the field list.
     */
    public SearchResultItemResponse(Long _id, int id, String title,
                                    int to_type, int sort,
                                    String icon, String content,
                                    String condition, int max_money,
                                    String money_pattern, String create_time,
                                    int is_deleted, int like_num,
                                    int is_like, String package_name,
                                    String landing_page, int status,
                                    int business_flag, int cash_sort,
                                    int double_reward, int hot_sort,
                                    int is_reward, String package_url,
                                    String video_url, int from) {
        this._id = _id;
        this.id = id;
        this.title = title;
        this.to_type = to_type;
        this.sort = sort;
        this.icon = icon;
        this.content = content;
        this.condition = condition;
        this.max_money = max_money;
        this.money_pattern = money_pattern;
        this.create_time = create_time;
        this.is_deleted = is_deleted;
        this.like_num = like_num;
        this.is_like = is_like;
        this.package_name = package_name;
        this.landing_page = landing_page;
        this.status = status;
        this.business_flag = business_flag;
        this.cash_sort = cash_sort;
        this.double_reward = double_reward;
        this.hot_sort = hot_sort;
        this.is_reward = is_reward;
        this.package_url = package_url;
        this.video_url = video_url;
        this.from = from;
    }

    /**
     * A boxed Long, so it is null until set and get_id can return null; unlike id, it is not among
     * the sample keys.
     */
    private Long _id;

    /**
     * id : 1
     * title : jinritoutiao
     * to_type : 1 // 1 跳转Native，2 跳转内部Web，3跳转外部浏览器
     * sort : 0
     * icon : icon.png
     * content : 奖励100金币
     * condition : 快速注册获得100
     * max_money : 200
     * money_pattern : mode 1 为固定金币模式 2 为 区间收益 3为溢出金币模式
     * create_time : 2019-01-24 16:22:04
     * is_deleted : 0
     * is_like : 0
     * package_name : com.ss.android.article.news
     * landing_page : http://www.baidu.com
     * status : 1
     * business_flag : 1
     * cash_sort : 0
     * double_reward : 0
     * hot_sort : 0 热门排行标记 填0 则正常按序展示
     * package_url : download url
     */
    private int id;
    private String title;

    private int to_type;
    private int sort;
    private int cash_sort; // 大额现金榜标记 填0则正常按序展示
    private int hot_sort; // 热门排行标记 填0则正常按序展示
    private String icon;
    private String content;
    private String condition;
    private String package_url;
    private String video_url;
    private int max_money;
    /**
     * Kept as a String even though the modes listed above are numbers; the list sample sends "1".
     */
    private String money_pattern;
    private String create_time;
    private int is_deleted;
    /**
     * like_num appears in the list sample (107339) but not in the key list above.
     */
    private int like_num;
    private  int is_like;
    private String package_name;
    private String landing_page;
    private int status;

    private int business_flag;
    private int double_reward;
    private int is_reward;

    /**
     * Not set by the constructor and absent from the sample list, so it stays false unless
     * setIs_tmep_data is called.
     */
    private boolean is_tmep_data;

    /**
     * Filled by the constructor, though it does not appear in the sample list.
     */
    private int from;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getMax_money() {
        return max_money;
    }

    public void setMax_money(int max_money) {
        this.max_money = max_money;
    }

    public String getMoney_pattern() {
        return money_pattern;
    }

    public void setMoney_pattern(String money_pattern) {
        this.money_pattern = money_pattern;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getLanding_page() {
        return landing_page;
    }

    public void setLanding_page(String landing_page) {
        this.landing_page = landing_page;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBusiness_flag() {
        return business_flag;
    }

    public void setBusiness_flag(int business_flag) {
        this.business_flag = business_flag;
    }

    public int getCash_sort() {
        return cash_sort;
    }

    public void setCash_sort(int cash_sort) {
        this.cash_sort = cash_sort;
    }

    public int getDouble_reward() {
        return double_reward;
    }

    public void setDouble_reward(int double_reward) {
        this.double_reward = double_reward;
    }

    public int getHot_sort() {
        return hot_sort;
    }

    public void setHot_sort(int hot_sort) {
        this.hot_sort = hot_sort;
    }

    public int getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(int is_reward) {
        this.is_reward = is_reward;
    }

    public String getPackage_url() {
        return package_url;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public boolean isIs_tmep_data() {
        return is_tmep_data;
    }

    public void setIs_tmep_data(boolean is_tmep_data) {
        this.is_tmep_data = is_tmep_data;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
