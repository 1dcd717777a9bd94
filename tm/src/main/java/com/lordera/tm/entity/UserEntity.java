/*
 * Plain data holder for one user record: profile fields, coin counters, account flags, third-party
 * identifiers and device identifiers. Gson reads each annotated field from the snake_case key
 * named in its @SerializedName. The remaining fields are read from keys spelled exactly like their
 * Java names: id, mobile, icon, gender, height, weight, type, status, token, imei, mac and idfa.
 * Instances come either from the no-argument constructor, which leaves every field at its Java
 * default, or from the all-fields constructor. The accessors only store and return values, with no
 * validation and no derived state.
 */
package com.lordera.tm.entity;

import com.google.gson.annotations.SerializedName;

public class UserEntity {

    /**
     * Boxed, unlike every other numeric field, so it stays null when the JSON has no id key or the
     * no-argument constructor is used. Callers that unbox getId() into a long must handle that
     * case.
     */
    private Long id;
    private String mobile;
    private String icon;
    @SerializedName("nick_name")
    private String nickName;
    private String gender;
    @SerializedName("coin_total")
    private int  coinTotal;
    @SerializedName("coin_now")
    private int  coinNow;
    @SerializedName("coin_install")
    private int  coinInstall;
    @SerializedName("coin_contribute")
    private int  coinContribute;
    @SerializedName("real_name")
    private String realName;
    /**
     * Read from key f_id. Its accessors capitalise it as getFId/setFId, which matters to anything
     * that looks methods up by name.
     */
    @SerializedName("f_id")
    private int fId;
    @SerializedName("use_son_num")
    private int useSonNum;
    /**
     * Time values here, like lastLoginTime and coinTodayTime, are held in int fields, so the JSON
     * must supply them as whole numbers within the int range.
     */
    @SerializedName("create_time")
    private int  createTime;
    @SerializedName("device_os")
    private String deviceOs;
    private int height;
    private int weight;
    @SerializedName("last_login_time")
    private int  lastLoginTime;
    @SerializedName("from_channel")
    private String fromChannel;
    private int type;
    /**
     * An int read from is_deleted, not a boolean. Gson rejects a JSON true or false for this key,
     * so the server must send a number.
     */
    @SerializedName("is_deleted")
    private int isDeleted;
    private int status;
    @SerializedName("device_id")
    private int deviceId;
    private String token;
    @SerializedName("last_app_ver")
    private String lastAppVer; // 最后使用app版本号
    @SerializedName("new_reward")
    private int newReward;
    @SerializedName("id_card")
    private String idCard;
    /**
     * hasCash, cashOut and taskOnce are Strings even though they sit among flags. Whatever text
     * the JSON carries is stored verbatim, and comparisons must be done as strings.
     */
    @SerializedName("has_cash")
    private String hasCash;
    @SerializedName("cash_out")
    private String cashOut;
    @SerializedName("task_once")
    private String taskOnce;
    @SerializedName("open_id")
    private String openId;
    @SerializedName("union_id")
    private String unionId;
    /**
     * The device identifiers imei, androidId, mac, idfa and uuidK are kept as received strings;
     * nothing in this class normalises or checks them.
     */
    private String imei;
    @SerializedName("android_id")
    private String androidId;
    private String mac;
    private String idfa;
    @SerializedName("uuid_k")
    private String uuidK;
    @SerializedName("coin_today")
    private int coinToday;
    @SerializedName("coin_today_time")
    private int coinTodayTime;

    /**
     * Assigns all 38 fields positionally in declaration order. Many neighbouring parameters share
     * a type (int or String), so swapping two of them still compiles and silently stores values in
     * the wrong fields; keep call sites aligned with this order when adding or moving fields.
     */
    public UserEntity(Long id, String mobile, String icon, String nickName, String gender, int coinTotal, int coinNow, int coinInstall, int coinContribute, String realName, int fId, int useSonNum, int createTime, String deviceOs, int height, int weight, int lastLoginTime, String fromChannel, int type, int isDeleted, int status, int deviceId, String token, String lastAppVer, int newReward, String idCard, String hasCash, String cashOut, String taskOnce, String openId, String unionId, String imei, String androidId, String mac, String idfa, String uuidK, int coinToday, int coinTodayTime) {
        this.id = id;
        this.mobile = mobile;
        this.icon = icon;
        this.nickName = nickName;
        this.gender = gender;
        this.coinTotal = coinTotal;
        this.coinNow = coinNow;
        this.coinInstall = coinInstall;
        this.coinContribute = coinContribute;
        this.realName = realName;
        this.fId = fId;
        this.useSonNum = useSonNum;
        this.createTime = createTime;
        this.deviceOs = deviceOs;
        this.height = height;
        this.weight = weight;
        this.lastLoginTime = lastLoginTime;
        this.fromChannel = fromChannel;
        this.type = type;
        this.isDeleted = isDeleted;
        this.status = status;
        this.deviceId = deviceId;
        this.token = token;
        this.lastAppVer = lastAppVer;
        this.newReward = newReward;
        this.idCard = idCard;
        this.hasCash = hasCash;
        this.cashOut = cashOut;
        this.taskOnce = taskOnce;
        this.openId = openId;
        this.unionId = unionId;
        this.imei = imei;
        this.androidId = androidId;
        this.mac = mac;
        this.idfa = idfa;
        this.uuidK = uuidK;
        this.coinToday = coinToday;
        this.coinTodayTime = coinTodayTime;
    }

    /**
     * Gson uses this constructor when deserialising. Every field then starts at null or 0, and
     * keys absent from the JSON keep those defaults.
     */
    public UserEntity() {
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }


    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }


    public void setCoinTotal(int coinTotal) {
        this.coinTotal = coinTotal;
    }

    public int getCoinTotal() {
        return coinTotal;
    }


    public void setCoinNow(int coinNow) {
        this.coinNow = coinNow;
    }

    public int getCoinNow() {
        return coinNow;
    }


    public void setCoinInstall(int coinInstall) {
        this.coinInstall = coinInstall;
    }

    public int getCoinInstall() {
        return coinInstall;
    }


    public void setCoinContribute(int coinContribute) {
        this.coinContribute = coinContribute;
    }

    public int getCoinContribute() {
        return coinContribute;
    }


    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }


    public void setFId(int fId) {
        this.fId = fId;
    }

    public int getFId() {
        return fId;
    }


    public void setUseSonNum(int useSonNum) {
        this.useSonNum = useSonNum;
    }

    public int getUseSonNum() {
        return useSonNum;
    }


    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getCreateTime() {
        return createTime;
    }


    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public String getDeviceOs() {
        return deviceOs;
    }


    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }


    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }


    public void setLastLoginTime(int lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getLastLoginTime() {
        return lastLoginTime;
    }


    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public String getFromChannel() {
        return fromChannel;
    }


    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsDeleted() {
        return isDeleted;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }


    /**
     * Stored and returned as-is. A null or empty token is accepted without complaint, so callers
     * must check it before using it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getLastAppVer() {
        return lastAppVer;
    }

    public void setLastAppVer(String lastAppVer) {
        this.lastAppVer = lastAppVer;
    }

    public int getNewReward() {
        return newReward;
    }

    public void setNewReward(int newReward) {
        this.newReward = newReward;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHasCash() {
        return hasCash;
    }

    public void setHasCash(String hasCash) {
        this.hasCash = hasCash;
    }

    public String getCashOut() {
        return cashOut;
    }

    public void setCashOut(String cashOut) {
        this.cashOut = cashOut;
    }

    public String getTaskOnce() {
        return taskOnce;
    }

    public void setTaskOnce(String taskOnce) {
        this.taskOnce = taskOnce;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getUuidK() {
        return uuidK;
    }

    public void setUuidK(String uuidK) {
        this.uuidK = uuidK;
    }

    public int getCoinToday() {
        return coinToday;
    }

    public void setCoinToday(int coinToday) {
        this.coinToday = coinToday;
    }

    public int getCoinTodayTime() {
        return coinTodayTime;
    }

    public void setCoinTodayTime(int coinTodayTime) {
        this.coinTodayTime = coinTodayTime;
    }

    /**
     * Accepts null, which getId then returns unchanged.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
