/*
 * Sends named analytics events through MobclickAgent and, for plain events, also through
 * LYClickManager, using the object from BaseApp.getApp() as the context. Each public method
 * catches any Exception thrown while reporting and logs it with LogUtil, so the exception does not
 * reach the caller. Timed events share one static map. startEvent records a start second under the
 * event id. finishEvent must later be called with the same id to report the elapsed seconds and
 * remove the entry. The string constants are the event ids passed to these methods.
 */
package com.lordera.tm.utils;

import com.ly.statistics.LYClickManager;
import com.lordera.tm.BaseApp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ClickEventUtil {
    private static final String TAG = "ClickEventUtil";

    /**
     * Start times in whole seconds since the epoch, keyed by event id. startEvent fills it and
     * finishEvent removes one entry at a time. It is created lazily, so read it only through
     * getEventMap.
     */
    private static Map<String, Integer> eventMap;

    /**
     * Creates the map on first use and returns that same instance on every later call.
     */
    private static Map<String, Integer> getEventMap() {
        if (eventMap == null) {
            eventMap = new HashMap<String, Integer>();
        }
        return eventMap;
    }

    /**
     * 事件统计
     */
    public static void event(String strEventId) {
        try {
            BaseApp explorerApplication = BaseApp.getApp();

            // If getApp() returns null, the event is dropped with no log and nothing is kept for
            // later.
            if (explorerApplication != null) {
                LogUtil.i(TAG, "event(" + strEventId + ")");

                MobclickAgent.onEvent(explorerApplication, strEventId);
                // This is the only method here that also reports to LYClickManager.
                LYClickManager.onEvent(strEventId);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Attaches a numeric value through MobclickAgent.onEventValue with no attribute map. Unlike
     * the one-argument overload, it does not call LYClickManager, and the log line leaves out the
     * value.
     */
    public static void event(String strEventId, int value) {
        try {
            BaseApp explorerApplication = BaseApp.getApp();

            if (explorerApplication != null) {
                LogUtil.i(TAG, "event(" + strEventId + ")");

                MobclickAgent.onEventValue(explorerApplication, strEventId, null, value);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * 事件开始计时，记录开始时间（秒）
     */
    public static void startEvent(String strEventId) {
        try {
            // Integer division truncates to whole seconds, so 12,345 ms gives 12. Calling this
            // again for the same id overwrites the earlier start. There is no app check here, so a
            // start is recorded even while getApp() returns null.
            int second = (int) (System.currentTimeMillis() / 1000);
            getEventMap().put(strEventId, second);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Event ids to pass as strEventId. The strings are sent exactly as written, so editing one
     * changes the id that appears in the reports.
     */
    public static final String id_qidongapp = "qidongAPP";//启动APP
    public static final String id_yindaobuzhou1 = "yindaobuzhou1";//引导步骤1
    public static final String id_yindaobuzhou2 = "yindaobuzhou2";//引导步骤2
    public static final String id_yindaobuzhou3 = "yindaobuzhou3";//引导步骤3
    public static final String id_yindaobuzhou4 = "yindaobuzhou4";//引导步骤4
    public static final String id_yindaobuzhou5 = "yindaobuzhou5";//引导步骤5
    public static final String id_yindaobuzhou6 = "yindaobuzhou6";//引导步骤6
    public static final String id_yindaobuzhou7 = "yindaobuzhou7";//引导步骤7
    public static final String id_yindaobuzhou8 = "yindaobuzhou8";//引导步骤8
    public static final String id_yindaobuzhou9 = "yindaobuzhou9";//引导步骤9
    public static final String id_yindaobuzhou10 = "yindaobuzhou10";//引导步骤10
    public static final String id_yindaobuzhou11 = "yindaobuzhou11";//引导步骤11
    public static final String id_yindaobuzhou12 = "yindaobuzhou12";//引导步骤12
    public static final String id_yindaobuzhou13 = "yindaobuzhou13";//引导步骤13
    public static final String id_yindaobuzhou14 = "yindaobuzhou14";//引导步骤14
    public static final String id_yindaobuzhou15 = "yindaobuzhou15";//引导步骤15
    public static final String id_yindaobuzhou16 = "yindaobuzhou16";//引导步骤16
    public static final String id_yindaobuzhou17 = "yindaobuzhou17";//引导步骤17
    public static final String id_dianjilijiqianwang = "dianjilijiqianwang";//点击立即前往
    public static final String id_shouyetabdianji = "shouyetabdianji";//首页tab点击
    public static final String id_renwutabdianji = "renwutabdianji";//任务tab点击
    public static final String id_dianjiyouxigonglve = "dianjiyouxigonglve";//点击游戏攻略

    public static final String id_dianjigongxianxinde = "dianjigongxianxinde";//点击贡献心得
    public static final String id_shipinzhinantabdianji = "shipinzhinantabdianji";//视频指南tab点击

    public static final String id_zhuyexiazaianzhuangyingyongshuliang = "zhuyexiazaianzhuangyingyongshuliang";//主页下载安装应用数量

    public static final String id_zhuyexiazaianzhuangyouxishuliang = "zhuyexiazaianzhuangyouxishuliang";//主页下载安装游戏数量

    public static final String id_guankanshxiaoshipinrenwuwanchengshuliang = "guankanshxiaoshipinrenwuwanchengshuliang";//观看小视频任务完成数量

    public static final String id_guankanduanshipinrenwuwanchengshuliang = "guankanduanshipinrenwuwanchengshuliang";//观看短视频任务完成数量

    public static final String id_tixianjiluanniudianjicishu = "tixianjiluanniudianjicishu";//提现记录按钮点击次数
    public static final String id_fankuianniudianjicishu = "fankuianniudianjicishu";//反馈按钮点击次数

    public static final String id_yueduxiaoshurenwuwanchengshuliang = "yueduxiaoshurenwuwanchengshuliang";//阅读小说任务完成数量

    public static final String id_yueduzixunrenwuwanchengshuliang = "yueduzixunrenwuwanchengshuliang";//阅读资讯任务完成数量
    public static final String id_yonghulianxuqiandaotianshu = "yonghulianxuqiandaotianshu";//用户连续签到天数
    public static final String id_shipinzhinanjiemianxiazaianzhuangyingyongshuliang = "shipinzhinanjiemianxiazaianzhuangyingyongshuliang";//视频指南界面下载安装应用数量

    public static final String id_shipinzhinanjiemianxiazaianzhuangyouxishuliang = "shipinzhinanjiemianxiazaianzhuangyouxishuliang";//视频指南界面下载安装游戏数量

    public static final String id_shipinzhinanjiemiantingliushijian = "shipinzhinanjiemiantingliushijian";//视频指南界面停留时间


    public static final String id_dianjiyingyonggonglve = "dianjiyingyonggonglve";//点击应用攻略
    public static final String id_dianjiyouyong = "dianjiyouyong";//点击有用
    public static final String id_dianjiwodeshijianbi = "dianjiwodeshijianbi";//点击我的时间币
    public static final String id_dianjiyiwancheng = "dianjiyiwancheng";//点击已完成


    public static final String id_sousuojiemianzhanshineirxiazaishul = "sousuojiemianzhanshineirxiazaishul";//搜索界面展示内下载数量

    public static final String id_sousuojieguo = "sousuojieguo";//搜索结果

    public static final String id_zhixingsousuo = "zhixingsousuo";//执行搜索

    public static final String id_shiduanjianglilingqucishu = "shiduanjianglilingqucishu";//时段奖励领取次数

    public static final String id_shiduanjianglilingqucishu2 = "shiduanjianglilingqucishu2";//时段奖励领取次数

    public static final String id_suijijianglilingqucishuheshuliang = "suijijianglilingqucishuheshuliang";//随机奖励领取次数和数量

    public static final String id_suijijianglilingqucishuheshuliang2 = "suijijianglilingqucishuheshuliang2";//随机奖励领取次数和数量

    public static final String id_qiandaojianglilingqushulaing = "qiandaojianglilingqushulaing";//签到奖励领取数量

    public static final String id_ewaijianglilingqucishuheshulaing = "ewaijianglilingqucishuheshulaing";//额外奖励领取次数和数量

    public static final String id_tiaomuxianshishuliang = "tiaomuxianshishuliang";//条目显示数量

    public static final String id_zhankaianndianji = "zhankaianndianji";//展开按钮点击
    public static final String id_tuijianpaixudianji = "tuijianpaixudianji";//推荐排序点击
    public static final String id_renqipaixudianji = "renqipaixudianji";//人气排序点击
    public static final String id_zuigaoketipaixudianji = "zuigaoketipaixudianji";//最高可提排序点击
    public static final String id_5yuantixiandianji = "5yuantixiandianji";//5元提现点击

    public static final String id_tiyanzhuanqianyingyongrenwuwanchengshuliang = "tiyanzhuanqianyingyongrenwuwanchengshuliang";//体验赚钱应用任务完成数量

    public static final String id_tiyanzhuanqianyouxirenwuwanchengshuliang = "tiyanzhuanqianyouxirenwuwanchengshuliang";//体验赚钱游戏任务完成数量

    public static final String id_wanbaokuanyouxirenwuwanchengshuliang = "wanbaokuanyouxirenwuwanchengshuliang";//玩爆款游戏任务完成数量

    public static final String id_xunzhaoshijianbirenwuwanchengshuliang = "xunzhaoshijianbirenwuwanchengshuliang";//寻找时间币任务完成数量
    public static final String id_qiehuanwodebiaoqian = "qiehuanwodebiaoqian";//切换我的标签

    public static final String id_xiazaianzhuangshuangbeijiangliyingyong = "xiazaianzhuangshuangbeijiangliyingyong";//下载安装双倍奖励应用
    public static final String id_xiazaianzhuangshuangbeijiangliyouxi = "xiazaianzhuangshuangbeijiangliyouxi";//下载安装双倍奖励游戏

    /**
     * 事件结束，上报从开始到现在的时长（秒）
     */
    public static void finishEvent(String strEventId) {
        try {

            BaseApp explorerApplication = BaseApp.getApp();

            if (explorerApplication != null) {
                // Nothing is reported unless startEvent ran for this id and no finishEvent has
                // consumed it since. A second finishEvent for the same id does nothing.
                if (getEventMap().containsKey(strEventId)) {
                    Integer startSecond = getEventMap().get(strEventId);
                    if (startSecond != null) {
                        int second = startSecond.intValue();
                        // Example: a stored start of 1,000,000 and a current time of 1,000,045 s
                        // reports 45. Both values are truncated to whole seconds, so the result
                        // can be off by up to one second.
                        int seconds = (int) (System.currentTimeMillis() / 1000) - second;
                        LogUtil.i(TAG, "finishEvent(" + strEventId + "):" + seconds);
                        MobclickAgent.onEventValue(explorerApplication, strEventId, null, seconds);
                        // The entry is removed only after reporting. If onEventValue throws, the
                        // exception is caught below and the start time stays for a later
                        // finishEvent call.
                        getEventMap().remove(strEventId);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Reports the event with a single attribute, "keyword", holding the search text. A null
     * keyword goes into the map unchanged.
     */
    public static void eventSearch(String strEventId, String keyword) {
        try {
            BaseApp explorerApplication = BaseApp.getApp();

            if (explorerApplication != null) {
                LogUtil.i(TAG, "eventSearch(" + strEventId + ", " + keyword + ")");

                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("keyword", keyword);
                MobclickAgent.onEvent(explorerApplication, strEventId, hashMap);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }
}
