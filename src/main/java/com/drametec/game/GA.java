/*
 * Sends game analytics events to several tracking SDKs at once. init_remote_log sets the SDKs up
 * using the app keys in BuildConfig and the given channel ID, then reports the launch event. Most
 * log_ methods put their arguments into a String map under fixed keys and pass it to onEvent,
 * which forwards the same key and map to UMGameAgent, TalkingDataGA and TCAgent. Level missions,
 * page timing and activity resume/pause go to each SDK's own API instead, and onResume/onPause
 * also notify LeMediation. The only shared state is the static inited flag, and init_remote_log is
 * meant to run before any event is logged.
 */
package com.drametec.game;

import android.app.Activity;
import android.content.Context;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class GA {
    /**
     * Static, so it is shared by every caller. Only the first init_remote_log call that reaches
     * the end does the setup.
     */
    private static boolean inited;

    /**
     * 初始化各个日志统计
     * @param ctx
     * @param channelID
     */
    public static void init_remote_log(Context ctx, String channelID) {

        // Repeat calls return at once, so the SDKs are not initialised twice and the launch event
        // is not sent twice.
        if (inited) {
            return;
        } else {
            // ==== 友盟初始化
            UMConfigure.init(ctx, BuildConfig.umeng_appkey, channelID, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setLogEnabled(true);
            UMGameAgent.init(ctx);
            // ==== DataEye
            DCTrackingAgent.initWithAppIdAndChannelId(ctx, BuildConfig.dataeye_appid, channelID);
            // ==== talkingdata
            TalkingDataGA.init(ctx, BuildConfig.talkingdata_game_appid, channelID);
            // The TalkingData account is the device ID, marked anonymous, so events are tied to
            // the device and not to a signed-in user.
            TDGAAccount.setAccount(TalkingDataGA.getDeviceId(ctx)).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
            TCAgent.LOG_ON = true;
            TCAgent.init(ctx, BuildConfig.talkingdata_app_appid, channelID);
            TCAgent.setReportUncaughtExceptions(true);
            // The flag is set before log_init_app runs, so the launch event is sent only after
            // every SDK above has been initialised.
            inited = true;
            log_init_app(ctx);
        }
    }

    //-----------------------------------------------埋点---------------------------
    /**
     * app启动时
     * @param ctx
     */
    public static void log_init_app(Context ctx) {
        Map<String, String> paramap = new HashMap<>();
        // The launch event has no parameters. It is sent through MobclickAgent, TalkingDataGA and
        // TCAgent directly, not through onEvent.
        MobclickAgent.onEvent(ctx, "0_init_app", paramap);
        TalkingDataGA.onEvent(ctx, "0_init_app", paramap);
        TCAgent.onEvent(ctx, "0_init_app", "0_init_app", paramap);
    }

    /**
     * 进入启动页
     * @param ctx
     */
    public static void log_enter_splash(Context ctx) {
        Map<String, String> paramap = new HashMap<>();
        MobclickAgent.onEvent(ctx, "1_enter_splash", paramap);
        TalkingDataGA.onEvent(ctx, "1_enter_splash", paramap);
        TCAgent.onEvent(ctx, "1_enter_splash", "1_enter_splash", paramap);
    }

    /**
     * 上报配置初始化事件
     *
     * @param ctx
     */
    public static void log_init_config(Context ctx, String source) {
        Map<String, String> paramap = new HashMap<>();
        // The config source is reported under the key tj_channel.
        paramap.put("tj_channel", source);
        UMGameAgent.onEvent(ctx, "2_init_config", paramap);
        TalkingDataGA.onEvent(ctx, "2_init_config", paramap);
        TCAgent.onEvent(ctx, "2_init_config", "2_init_config", paramap);
    }

    public static void log_enter_level(Context ctx, String levelName) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("level_start", levelName);
        // One level entry produces three events: this one carries the level name as a parameter,
        // and the next two carry none.
        onEvent(ctx, "3_enter_level", paramap);
        // The level name becomes part of the event key, so each level is counted on its own. For
        // example, levelName "5" gives "level_start_5".
        onEvent(ctx, "level_start_" + levelName, new HashMap<String, String>());
        onEvent(ctx, "enter_level", new HashMap<String, String>());
    }

    /**
     * 进入主页
     *
     * @param ctx
     */
    public static void log_enter_main(Context ctx) {
        onEvent(ctx, "4_enter_main", new HashMap<String, String>());
    }

    /**
     * 离开关卡
     * @param ctx
     * @param levelName
     */
    public static void log_finish_level(Context ctx, String levelName) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("level_end", levelName);
        // Like the level start key, the level name is appended to the key. For example, "5" gives
        // "level_end_5", sent with an empty map.
        onEvent(ctx, "level_end_" + levelName, new HashMap<String, String>());
    }


    public static void log_page_start(Context ctx, String pageName) {
        // Page timing is sent only to TCAgent and UMGameAgent. Each call should be matched by
        // log_page_end with the same pageName.
        TCAgent.onPageStart(ctx, pageName);
        UMGameAgent.onPageStart(pageName);
    }

    public static void log_page_end(Context ctx, String pageName) {
        TCAgent.onPageEnd(ctx, pageName);
        UMGameAgent.onPageEnd(pageName);
    }

    public static void log_btn_click(Context ctx, String name) {


        Map<String, String> paramap = new HashMap<>();
        paramap.put("type", name);
        onEvent(ctx, "btn_click", paramap);
    }

    /**
     * The shared path for most events. The raw Map is passed through unchanged, so callers must
     * supply String keys and values. DataEye gets no custom events here; it only receives init and
     * resume/pause.
     */
    public static void onEvent(Context ctx, String key, Map paramap) {
        UMGameAgent.onEvent(ctx, key, paramap);
        TalkingDataGA.onEvent(ctx, key, paramap);
        // TCAgent takes an event ID and a label, and both are given the same key.
        TCAgent.onEvent(ctx, key, key, paramap);

    }


    /**
     * Mission tracking is keyed by the level name alone. log_level_fail or log_level_finish should
     * later get the same name to close the mission.
     */
    public static void log_level_start(String levelName) {
        UMGameAgent.startLevel(levelName);
        TDGAMission.onBegin(levelName);
    }


    public static void log_level_fail(String levelName) {
        UMGameAgent.failLevel(levelName);
        // The failure reason is always sent as an empty string.
        TDGAMission.onFailed(levelName, "");
    }

    public static void log_level_finish(String levelName) {
        UMGameAgent.finishLevel(levelName);
        TDGAMission.onCompleted(levelName);
    }


    public static void log_use_item(Context ctx, String tool_name, String tool_count, String where_name, String what_result) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("name", tool_name);
        // The count is prefixed with the item name. For example, tool_name "bomb" and tool_count
        // "3" give "bomb_3", so the count can be grouped per item.
        paramap.put("count", tool_name + "_" + tool_count);
        paramap.put("place", where_name);
        paramap.put("trigger", what_result);
        onEvent(ctx, "use_item", paramap);
    }

    public static void log_get_item(Context ctx, String tool_name, String tool_count, String where_name, String what_result) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("name", tool_name);
        paramap.put("count", tool_name + "_" + tool_count);
        paramap.put("place", where_name);
        paramap.put("trigger", what_result);
        onEvent(ctx, "get_item", paramap);
    }

    public static void log_watch_reward(Context ctx, String where_name, String what_result) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("place", where_name);
        paramap.put("trigger", what_result);
        onEvent(ctx, "watch_reward", paramap);
    }

    public static void log_select_game_mode(Context ctx, String what) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("mode", what);
        onEvent(ctx, "select_game_mode", paramap);
    }


    public static void log_buy_airplane_in_main(Context ctx, String what) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("airplane", what);
        onEvent(ctx, "buy_airplane_in_main", paramap);
    }

    public static void log_merge_airplane(Context ctx, String what) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("targetAirplane", what);
        onEvent(ctx, "merge_airplane", paramap);
    }

    public static void log_click_notif(Context ctx, String type) {
        Map<String, String> paramap = new HashMap<>();
        // The notification type is stored under the key "time".
        paramap.put("time", type);
        onEvent(ctx, "click_notification", paramap);
    }

    public static void log_endless_start(Context ctx, String type) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("max", type);
        onEvent(ctx, "endless_start", paramap);
    }

    public static void log_play_lottery(Context ctx, String type) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("msg", type);
        onEvent(ctx, "play_lottery", paramap);
    }


    public static void log_show_airdrop(Context ctx) {
        onEvent(ctx, "show_airdrop", new HashMap<String, String>());
    }

    public static void log_click_airdrop(Context ctx) {
        onEvent(ctx, "click_airdrop", new HashMap<String, String>());
    }

    public static void log_buy_timeprop(Context ctx, String type) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("msg", type);
        onEvent(ctx, "buy_timeprop", paramap);
    }

    /**
     * 用户等级
     * @param ctx
     * @param type
     */
    public static void log_user_level(Context ctx, String type) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("level", type);
        onEvent(ctx, "user_level", paramap);
    }

    public static void log_onResume(Context ctx, String type) {
        Map<String, String> paramap = new HashMap<>();
        // The value is reported under the key "hour". log_offline uses the same key.
        paramap.put("hour", type);
        onEvent(ctx, "user_onResume", paramap);
    }

    public static void log_offline(Context ctx, String type) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("hour", type);
        onEvent(ctx, "open_offline", paramap);
    }

    /**
     * Unity asked for an ad; the tag names the strategy's current ad type.
     */
    public static void log_call_reward(Context ctx, String tag) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("tag", tag);
        onEvent(ctx, "call_reward", paramap);
    }

    public static void log_call_interstitial(Context ctx, String tag) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("tag", tag);
        onEvent(ctx, "call_interstitial", paramap);
    }

    public static void log_call_fullScreenVideo(Context ctx, String tag) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("tag", tag);
        onEvent(ctx, "call_fullScreenVideo", paramap);
    }

    public static void log_notification(Context ctx, String type) {
        Map<String, String> paramap = new HashMap<>();
        paramap.put("type", type);
        onEvent(ctx, "log_notification", paramap);
    }

    /**
     * Call from the activity's onResume. It forwards the resume to all four analytics SDKs and to
     * the shared LeMediation instance.
     */
    public static void onResume(Activity ctx) {
        UMGameAgent.onResume(ctx);
        TalkingDataGA.onResume(ctx);
        TCAgent.onResume(ctx);
        DCTrackingAgent.resume(ctx);
        LeMediation.getInstance().onResume();
    }

    /**
     * The counterpart of onResume, called from the activity's onPause. It notifies the same SDKs
     * in the same order.
     */
    public static void onPause(Activity ctx) {
        UMGameAgent.onPause(ctx);
        TalkingDataGA.onPause(ctx);
        TCAgent.onPause(ctx);
        DCTrackingAgent.pause(ctx);
        LeMediation.getInstance().onPause();
    }
}
