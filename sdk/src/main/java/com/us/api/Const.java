/*
 * Holds the SDK's shared values: numeric result and event codes, string keys, size, count and
 * retry limits, timeouts, single-bit flags, a log tag, a version string, server base strings, and
 * the Event enum of tracked steps. It has only static members and no logic. Every final int or
 * String field is a compile-time constant that Java copies into the code that uses it, so changing
 * one requires recompiling that code. AD_SERVER_URL is not final, so it is read at run time and
 * can be changed.
 */
package com.us.api;

public final class Const {

    /**
     * The codes are not sequential and span several numeric ranges, so each code is identified by
     * its constant name, not by where its value falls.
     */
    public static final int ERROR_CODE_NO_FILL = 1070;
    public static final int ERROR_CODE_LOAD_TIMEOUT = 60005;
    public static final int ERROR_CODE_SHOW_TIMEOUT = 60020;
    public static final int ERROR_CODE_NETWORK = 50018;
    public static final int ERROR_CODE_PARAM = 4009;
    public static final int ERROR_CODE_SERVER = 50012;
    public static final int ERROR_CODE_AUTH = 4011;
    public static final int ERROR_CODE_RATE_LIMIT = 4010;
    public static final int ERROR_CODE_CACHE = 50013;
    public static final int ERROR_CODE_PARSE = 70017;
    public static final int ERROR_CODE_RENDER = 70018;
    public static final int ERROR_CODE_DOWNLOAD = 50014;
    public static final int ERROR_CODE_CONFIG = 60021;

    public static final String KEY_PLATFORM_CM = "cm";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_VAV = "vav";

    /**
     * These are kilobytes. For bytes, multiply by 1024: 64 KB is 65536 bytes and the 8 KB minimum
     * is 8192.
     */
    public static final int BUFFER_SIZE_MIN_KB = 8;
    public static final int BUFFER_SIZE_KB = 64;
    /**
     * These are item counts, not byte sizes.
     */
    public static final int MAX_CACHE_ITEMS = 256;
    public static final int MAX_QUEUE_SIZE = 512;
    public static final int LOG_LEVEL_BASIC = 1;

    /**
     * MIN_RETRY_COUNT (3) is below MAX_RETRY_COUNT (5). Keep min at or below max when editing
     * either.
     */
    public static final int MAX_RETRY_COUNT = 5;
    public static final int MIN_RETRY_COUNT = 3;

    public static final int DEFAULT_THREAD_COUNT = 4;
    /**
     * FLAG_ENABLED, FLAG_SECOND_MODE, FLAG_FOURTH_MODE and FLAG_EIGHTH_MODE are each a single
     * distinct bit (1, 2, 4, 8), so they can be OR-ed into one mask. For example, FLAG_ENABLED |
     * FLAG_FOURTH_MODE is 5, and (5 & FLAG_FOURTH_MODE) != 0 tests for the second one.
     */
    public static final int FLAG_ENABLED = 1;
    public static final String SDK_TAG = "ADSDK";
    public static final int FLAG_SECOND_MODE = 2;
    public static final int FLAG_FOURTH_MODE = 4;
    public static final int FLAG_EIGHTH_MODE = 8;
    /**
     * This value is in seconds, while the two timeouts below are in milliseconds. 15 seconds is
     * 15000 ms.
     */
    public static final int MAX_TIMEOUT_SECONDS = 15;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * STATUS_ONE and STATUS_ACTIVE are both 1, so a status value cannot tell them apart.
     */
    public static final int STATUS_ONE = 1;
    public static final int STATUS_ACTIVE = 1;

    /**
     * Both timeouts are in milliseconds: 2000 is 2 seconds and 3000 is 3 seconds.
     */
    public static final int CONNECT_TIMEOUT_MS = 2000;
    public static final int READ_TIMEOUT_MS = 3000;

    public static final String SDK_VERSION = "4.3.5.3";

    // 默认服务器地址
    public static String AD_SERVER_URL = "http://ad.cmcm.com/";
    public static final int DEFAULT_PRIORITY = 2;
    /**
     * Unlike AD_SERVER_URL, this one is final, so it is copied into callers at compile time and
     * cannot be reassigned.
     */
    public static final String LOCAL_SERVER_URL = "http://127.0.0.1/";

    /**
     * BASE and EXTENDED do not imply numeric order. CODE_WARNING_EXTENDED (70002) is below
     * CODE_WARNING_BASE (70003), and CODE_NOTICE_EXTENDED (1090) sits far outside the 7xxxx range
     * of its base.
     */
    public static final int CODE_SUCCESS_BASE = 50000;
    public static final int CODE_SUCCESS_EXTENDED = 50001;

    public static final int CODE_WARNING_BASE = 70003;
    public static final int CODE_WARNING_EXTENDED = 70002;

    public static final int CODE_NOTICE_BASE = 70008;
    public static final int CODE_NOTICE_EXTENDED = 1090;

    /**
     * The MINOR, MAJOR, CRITICAL suffixes do not follow numeric order: CODE_ERROR_CRITICAL (50004)
     * is the lowest of the three.
     */
    public static final int CODE_ERROR_MINOR = 50006;
    public static final int CODE_ERROR_MAJOR = 50007;
    public static final int CODE_ERROR_CRITICAL = 50004;

    public static final int EVENT_CODE_START = 70009;
    public static final int EVENT_CODE_LOAD = 70005;
    public static final int EVENT_CODE_SHOW = 70006;
    public static final int EVENT_CODE_CLICK = 70007;
    public static final int EVENT_CODE_CLOSE = 70010;
    public static final int REPORT_CODE_ONE = 60011;
    public static final int REPORT_CODE_TWO = 60012;
    public static final int REPORT_CODE_THREE = 60013;
    public static final int REPORT_CODE_FOUR = 60014;
    public static final int REPORT_CODE_FIVE = 60015;
    public static final int REPORT_CODE_SIX = 60016;
    public static final int REPORT_CODE_SEVEN = 60001;

    /**
     * The eleven literals equal, in order, EVENT_CODE_START, LOAD, SHOW, CLICK and CLOSE, then
     * REPORT_CODE_ONE through REPORT_CODE_SIX. Because they are written as numbers, editing one of
     * those constants does not update this array. REPORT_CODE_SEVEN (60001) is not included. The
     * reference is final, but Java still lets any code overwrite the array's elements.
     */
    public static final int[] retryErrorCodes = {70009, 70005, 70006, 70007, 70010, 60011, 60012, 60013, 60014, 60015, 60016};

    /**
     * ordinal() follows declaration position and name() returns the exact spelling, including
     * mixed-case names such as UsBannerView_loadAd. Inserting or reordering constants shifts the
     * ordinals of everything after the change, and renaming a constant changes its name() string.
     */
    public enum Event {
        DEFAULT,
        NO_LOAD,
        LOAD,
        LOADED,
        LOADFAIL,
        DATA_ERROR,
        GET_VIEW,
        SHOW,
        SHOW_FAIL,
        SHOW_SUCCESS,
        PARSE_START,
        PARSE_SUCCESS,
        PARSE_FAIL,
        LOAD_KB,
        REPORT_SHOW,
        REPORT_CLICK,
        DATA_LOADED,
        STATIC_IMAGE_LOADED,
        GIF_IMAGE_LOADED,
        DATA_STATIC_IMAGE_LOADED,
        DATA_GIF_IMAGE_LOADED,
        IMPRESSION,
        END_IMPRESSION,
        CLICKVIEW,
        CLICKSKIP,
        TIPS_IMPRESSION,
        TIPS_CLICK,
        MEDIA_PLAYBACK_ERROR,
        BS_LOAD,
        BS_LOAD_SUCCESS,
        BS_LOAD_FAIL,
        BS_PRELOAD,
        BS_PRELOAD_SUCCESS,
        BS_PRELOAD_FAIL,
        BS_IMAGE_DOWNLOAD_SUCCESS,
        BS_IMAGE_DOWNLOAD_FAIL,
        BS_VIDEO_DOWNLOAD_SUCCESS,
        BS_VIDEO_DOWNLOAD_FAIL,
        BS_IMPRESSION,
        BS_LEARN_MORE,
        BS_REPLAY,
        BS_SKIP,
        BS_FINISHED,
        BS_PLAYBACK_ERROR,
        BS_LIMITE_FREQUENCY,
        VAST_PARSE_SUCCESS,
        VAST_PARSE_START,
        VAST_PARSE_FAIL,
        BOX_DEFAULT_IAMG_IMPRESSION_FOR_DATA_TIME_OUT,
        BOX_DEFAULT_IAMG_IMPRESSION_FOR_IMAGE_TIME_OUT,
        DOWNLOAD_START,
        DOWNLOAD_SUCCESS,
        DOWNLOAD_FAIL,
        GET_Ad,
        AD_EXPIRED,
        CREATE_VIEW_SUCCESS,
        CREATE_VIEW_FAIL,
        CREATE_VIEW_DETAIL_INFO,
        CONFIG_START,
        CONFIG_SUCCESS,
        CONFIG_FAIL,
        GET_CONFIG_NULL,
        LOAD_START,
        LOAD_PICKS_AD_START,
        LOAD_PICKS_AD_SUCCESS,
        LOAD_PICKS_AD_FAIL,
        LOAD_TOTAL,
        CALLBACK_SUCCESS,
        CALLBACK_FAILED,
        CLICKED,
        GET_AD_SUCCESS,
        GET_AD_FAIL,
        FEED_IMAGE_LOAD,
        FEED_IMAGE_LOADED,
        FEED_IMAGE_LOADFAIL,

        FEED_BIT_SAVE,
        FEED_BIT_SAVE_SUCCESS,
        FEED_BIT_SAVE_FAIL,
        LOAD_PICKS_NET_SUCCESS,
        LOAD_PICKS_NET_FAIL,
        LOAD_PICKS_CACHE_SUCCESS,
        LOAD_PICKS_CACHE_FAIL,

        GET_FEED_AD,
        GET_FEED_AD_SUCCESS,
        GET_FEED_AD_FAIL,

        FEED_AD_REQUEST_NUM,
        FEED_AD_DUPLICATE_NUM,
        FEED_AD_REQUEST_FAIL_NUM,
        FEED_AD_REQUEST_SUCCESS_NUM,
        FEED_AD_FAIL,
        FEED_AD_TITLE_CACHE_DELETE_NUM,
        FEED_AD_REQUEST_MAX_TIME_NUM,
        GET_FEED_AD_FAIL_FROM_CACHE,
        GET_FEED_AD_FAIL_FROM_JUHE_CACHE,
        GET_FEED_AD_FAIL_FROM_DUPLE_CACHE,
        GET_FEED_AD_SUCCESS_FROM_CACHE,
        GET_FEED_AD_SUCCESS_FROM_JUHE_CACHE,
        GET_FEED_AD_SUCCESS_FROM_DUPLE_CACHE,
        /**
         * The numbers in these four names are only part of the names. Their ordinals are simply
         * consecutive.
         */
        FEED_AD_REQUEST_2,
        FEED_AD_REQUEST_4,
        FEED_AD_REQUEST_8,
        FEED_AD_REQUEST_16,

        FEED_AD_PRELOAD_NUM,
        FEED_AD_ONCE_GETAD_LOAD_NUM,
        FEED_AD_ONCE_LOAD_NUM,

        FEED_AD_ONCE_GETAD_LOAD_FAIL_NUM,
        FEED_AD_ONCE_GETAD_LOAD_SUCCESS_NUM,

        FEED_AD_ONCE_LOAD_FAIL_NUM,
        FEED_AD_ONCE_LOAD_SUCCESS_NUM,

        DELETE_AD_FROM_CACHE,
        DELETE_AD_FROM_DUPL_AD_CACHE,
        DELETE_EXPIRED_AD,
        DOWNLOAD_REMOVE,
        APP_INSTALL_REPORT,
        WEBVIEW_REPORT,

        BANNER_WEB_VIEW_PREPARED,


        /**
         * For these constants, name() yields a type-like word joined to a method-like word by an
         * underscore, for example "UsBannerView_onClicked".
         */
        UsBannerView_loadAd,
        UsBannerView_onLoaded,
        UsBannerView_onFailed,
        UsBannerView_onAdPrepareFail,
        UsBannerView_onAdPrepared,
        UsBannerView_onClicked,

        UsBannerViewController_loadAd,
        UsBannerViewController_onFailed,
        UsBannerViewController_onAdLoaded,
        UsBannerViewController_loadBannerFromAd,
        UsBannerViewController_parseHtmlData,

        HtmlBanner_loadBanner,

        AppLoader_doTransport,


        RewardView_onClick,

        /**
         * The onCreate group and the onDestroy group list the same ten prefixes in the same order.
         * Each onDestroy constant's ordinal is therefore exactly ten above its onCreate partner;
         * for example, AppWallActivity_onCreate is followed ten places later by
         * AppWallActivity_onDestroy.
         */
        AppWallActivity_onCreate,
        RewardLoginActivity_onCreate,
        RewardObtainRecordActivity_onCreate,
        RewardExchangeActivity_onCreate,
        RewardExchangeRecordActivity_onCreate,
        RewardResetPasswordActivity_onCreate,
        RewardSignUpActivity_onCreate,
        RewardUserCenterActivity_onCreate,
        RewardVerifyEmailActivity_onCreate,
        RewardWebShellActivity_onCreate,

        AppWallActivity_onDestroy,
        RewardLoginActivity_onDestroy,
        RewardObtainRecordActivity_onDestroy,
        RewardExchangeActivity_onDestroy,
        RewardExchangeRecordActivity_onDestroy,
        RewardResetPasswordActivity_onDestroy,
        RewardSignUpActivity_onDestroy,
        RewardUserCenterActivity_onDestroy,
        RewardVerifyEmailActivity_onDestroy,
        /**
         * Java allows the trailing comma here, so a new constant can be appended after this line.
         * Appending at the end leaves every existing ordinal unchanged.
         */
        RewardWebShellActivity_onDestroy,
    }
}
