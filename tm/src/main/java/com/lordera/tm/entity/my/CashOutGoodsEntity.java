/*
 * Describes one withdrawal item parsed from JSON by Gson: its name, price, counters and limits, a
 * list of TaskStandardEntity entries and display values for its button and mark. Three fields take
 * their JSON key from @SerializedName: name, status and mark. The rest are read from keys equal to
 * their Java names. Beside the parsed data it carries isChecked, a boolean that starts false, and
 * type, which starts with a default string that the JSON or setType can replace.
 */
package com.lordera.tm.entity.my;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提现商品对象
 */
public class CashOutGoodsEntity {

    private String id;
    @SerializedName("name")
    private String good_name;
    /**
     * A float, so a price like 0.3 is held as roughly 0.30000001. Format it for display and avoid
     * testing it for exact equality.
     */
    private float price;
    /**
     * Gson builds this class through its implicit no-argument constructor, so this initial value
     * survives when the JSON has no type key. An explicit JSON null for type replaces it with
     * null.
     */
    private String type = "weixin_getCash";
    private String company;
    /**
     * atime and mtime are kept as the raw strings from the JSON; nothing here parses or compares
     * them as times.
     */
    private String atime;
    private String mtime;
    /**
     * The counters from limit_cnt through user_limit_cnt are ints that stay 0 when their keys are
     * missing. Code cannot tell "absent" from an explicit 0.
     */
    private int limit_cnt;
    private int day_limit_cnt;
    private int invite_num;
    private int continuous_read_num;
    private int need_real_auth;
    private String notes;
    private int show_times;
    private int day_surplus_cnt;
    private int user_limit_cnt;
    /**
     * Read from the camelCase key taskStandard, unlike the snake_case keys around it. It stays
     * null when that key is missing, so callers must null-check before iterating.
     */
    private List<TaskStandardEntity> taskStandard;
    @SerializedName("status")
    private int button_status;
    private int quick_cash_flag;
    @SerializedName("mark")
    private String show_mark_text;

    /**
     * Its accessors are isChecked() and setChecked(boolean), following the boolean getter pattern
     * rather than the field name.
     */
    private boolean isChecked;

    private int dynamic_type;

    private int is_guid_open;

    private String button_text; // 按钮的文本

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAtime() {
        return atime;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public int getLimit_cnt() {
        return limit_cnt;
    }

    public void setLimit_cnt(int limit_cnt) {
        this.limit_cnt = limit_cnt;
    }

    public int getDay_limit_cnt() {
        return day_limit_cnt;
    }

    public void setDay_limit_cnt(int day_limit_cnt) {
        this.day_limit_cnt = day_limit_cnt;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }

    public int getContinuous_read_num() {
        return continuous_read_num;
    }

    public void setContinuous_read_num(int continuous_read_num) {
        this.continuous_read_num = continuous_read_num;
    }

    public int getNeed_real_auth() {
        return need_real_auth;
    }

    public void setNeed_real_auth(int need_real_auth) {
        this.need_real_auth = need_real_auth;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getShow_times() {
        return show_times;
    }

    public void setShow_times(int show_times) {
        this.show_times = show_times;
    }

    public int getDay_surplus_cnt() {
        return day_surplus_cnt;
    }

    public void setDay_surplus_cnt(int day_surplus_cnt) {
        this.day_surplus_cnt = day_surplus_cnt;
    }

    public int getUser_limit_cnt() {
        return user_limit_cnt;
    }

    public void setUser_limit_cnt(int user_limit_cnt) {
        this.user_limit_cnt = user_limit_cnt;
    }

    public List<TaskStandardEntity> getTaskStandard() {
        return taskStandard;
    }

    public void setTaskStandard(List<TaskStandardEntity> taskStandard) {
        this.taskStandard = taskStandard;
    }

    public int getButton_status() {
        return button_status;
    }

    public void setButton_status(int button_status) {
        this.button_status = button_status;
    }

    public int getQuick_cash_flag() {
        return quick_cash_flag;
    }

    public void setQuick_cash_flag(int quick_cash_flag) {
        this.quick_cash_flag = quick_cash_flag;
    }

    public String getShow_mark_text() {
        return show_mark_text;
    }

    public void setShow_mark_text(String show_mark_text) {
        this.show_mark_text = show_mark_text;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getDynamic_type() {
        return dynamic_type;
    }

    public void setDynamic_type(int dynamic_type) {
        this.dynamic_type = dynamic_type;
    }

    public int getIs_guid_open() {
        return is_guid_open;
    }

    public void setIs_guid_open(int is_guid_open) {
        this.is_guid_open = is_guid_open;
    }

    public String getButton_text() {
        return button_text;
    }

    /**
     * Stored as given, including null or empty text.
     */
    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }
}
