/*
 * Reports user actions to the Zhuge analytics SDK as named events whose properties use Chinese
 * keys. Each static method builds a fresh JSONObject with fields such as title, source, share
 * channel, news type or hour of day. It then passes the object, together with the application
 * instance, to ZhugeSDK track. The public string constants supply values that callers pass in, for
 * example a SOURCE_ label as the source argument of statOpen. No state is kept between calls, and
 * a JSONException is only printed, so that event is not sent.
 */
package com.pellarex.iphome.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellarex.iphome.IpHomeApp;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhugeStat {

    /** 来源 */
    public static String SOURCE_BANNER = "banner";
    public static String SOURCE_SY = "首页";
    public static String SOURCE_CJAL = "成交案例";
    public static String SOURCE_WECHAT_PYQ = "微信朋友圈";
    public static String SOURCE_WECHAT_GZH = "微信公众号";
    public static String SOURCE_QQ = "QQ";
    public static String SOURCE_WEIBO = "微博";
    public static String SOURCE_WDHZ = "我的合作";
    public static String SOURCE_WDSC = "我的收藏";
    public static String SOURCE_WDFB = "我的发布";
    public static String SOURCE_TTSY = "头条首页";
    public static String SOURCE_TTGD = "头条更多页";
    public static String SOURCE_CJSY = "成交案例首页";
    public static String SOURCE_DZSY = "定制征集首页";
    public static String SOURCE_KPGG = "开屏广告";
    public static String SOURCE_TJY = "推荐页";
    public static String SOURCE_ZP = "作品页";
    public static String SOURCE_XTTS = "系统推送";
    public static String SOURCE_SSSY = "搜索首页";
    public static String SOURCE_SSGD = "搜索更多";

    public static String SOURCE_WYTG = "我要投稿";

    public static String SOURCE_NBLJ = "内部链接";

    public static String SOURCE_XGYD = "相关阅读";

    public static String SOURCE_RCLB = "人才列表";
    public static String SOURCE_LBGG = "列表广告";

    public static String SOURCE_ZJXY = "作家学院";


    /** 分享渠道 */
    public static String SHARE_CHANNEL_WECHAT_HY = "微信好友";
    public static String SHARE_CHANNEL_WECHAT_PYQ = "微信朋友圈";
    public static String SHARE_CHANNEL_QQ = "QQ";
    public static String SHARE_CHANNEL_WEIBO = "微博";

    /** 头条类型 */
    public static String NEWS_TYPE_MZJX = "每周精选";
    public static String NEWS_TYPE_QBZ = "IP情报站";
    public static String NEWS_TYPE_YJS = "IP研究所";

    public static String AUTH_TYPE_PERSONER = "个人认证";
    public static String NEWS_TYPE_COMPANY = "企业认证";

    public static String NEWS_TYPE_UNKONW = "未认证";

    /**
     * 点击banner
     */
    public static void statBannerClick(String title) {
        JSONObject object = new JSONObject();
        try {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            object.put("标题", title);
            // 时段 holds only the local hour from Date.getHours, 0 to 23, so a click at 14:35
            // records 14.
            object.put("时段", date.getHours());
            ZhugeSDK.getInstance().track(IpHomeApp.getInstance(), "点击banner", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开事件，带标题、来源和时段
     */
    public static void statOpen(String eventName, String title, String source) {
        JSONObject object = new JSONObject();
        try {
            // A null title or source is left out of the payload, while the hour is always added.
            // For example, statOpen(name, null, SOURCE_SY) sends only 来源 and 时段.
            if (title != null) {
                object.put("标题", title);
            }
            if (source != null) {
                object.put("来源", source);
            }
            Date date = new Date();
            object.put("时段", date.getHours());
            ZhugeSDK.getInstance().track(IpHomeApp.getInstance(), eventName, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 作品试读
     */
    public static void statPreviewSell(String title) {
        JSONObject object = new JSONObject();
        try {
            // Fixed event name with only the title attached; unlike statOpen, no hour or source is
            // added.
            object.put("标题", title);
            ZhugeSDK.getInstance().track(IpHomeApp.getInstance(), "作品试读", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏/取消收藏
     */
    public static void statCollect(String eventName, String title) {
        JSONObject object = new JSONObject();
        try {
            // One method serves both collecting and un-collecting because the caller supplies the
            // event name; only the title is attached.
            object.put("标题", title);
            ZhugeSDK.getInstance().track(IpHomeApp.getInstance(), eventName, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    public static void statShare(String eventName, String title, SHARE_MEDIA share_media) {
        // Shares with a null title, an empty title or a title containing http are not reported at
        // all, so passing a raw link as the title produces no event.
        if (title == null || title.isEmpty() || title.contains("http")) {
            return;
        }
        // Channel starts as QQ, so any SHARE_MEDIA value other than the four checked below, null
        // included, is reported as QQ; SHARE_MEDIA.SINA, for example, becomes 微博.
        String channel = SHARE_CHANNEL_QQ;
        if (share_media == SHARE_MEDIA.SINA) {
            channel = SHARE_CHANNEL_WEIBO;
        } else if (share_media == SHARE_MEDIA.QQ) {
            channel = SHARE_CHANNEL_QQ;
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            channel = SHARE_CHANNEL_WECHAT_HY;
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            channel = SHARE_CHANNEL_WECHAT_PYQ;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("标题", title);
            object.put("分享渠道", channel);
            ZhugeSDK.getInstance().track(IpHomeApp.getInstance(), eventName, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击头条首页更多
     */
    public static void clickNewsMore(String type) {
        JSONObject object = new JSONObject();
        try {
            // Only the news type is sent, under a fixed event name.
            object.put("头条类型", type);
            ZhugeSDK.getInstance().track(IpHomeApp.getInstance(), "点击头条首页更多", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击我要报名
     */
    public static void clickApply(String title) {
        JSONObject object = new JSONObject();
        try {
            // Same payload shape as statPreviewSell: a fixed event name plus the title.
            object.put("标题", title);
            ZhugeSDK.getInstance().track(IpHomeApp.getInstance(), "点击我要报名", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
