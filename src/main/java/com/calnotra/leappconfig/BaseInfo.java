/*
 * Carries the channel tag and the app and placement ids for two ad networks, read and written as
 * JSON with Gson. isEmpty tells whether the fields needed for setup are filled in, and
 * AppConfigManager uses it to decide whether to store a remote copy.
 */
package com.calnotra.leappconfig;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 应用基本配置信息
 */
public class BaseInfo {

    /**
     * The value "undefined" marks an unset channel and makes isEmpty true.
     */
    public String tj_channel = "undefined";
    public String csj_app_id;
    public String csj_app_name;
    public String csj_in_id;
    public String csj_banner_id;
    public String csj_reward_id;
    public String csj_video_id;
    public String csj_splash_id;

    public String gdt_app_id;
    public String gdt_in_id;
    public String gdt_banner_id;
    public String gdt_reward_id;
    public String gdt_reward_id2;
    public String gdt_reward_id3;
    public String gdt_splash_id;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static BaseInfo fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, BaseInfo.class);
    }

    /**
     * True if any one of four checks holds: the channel is still "undefined", or csj_app_id,
     * csj_in_id or gdt_app_id is null or empty. All ids set with the channel left at "undefined"
     * still gives true. The other ids are not checked.
     */
    public boolean isEmpty(){
        return TextUtils.equals(tj_channel, "undefined")
                || TextUtils.isEmpty(csj_app_id)
                || TextUtils.isEmpty(csj_in_id)
                || TextUtils.isEmpty(gdt_app_id);
    }

    @Override
    public String toString() {
        return "BaseInfo{" +
                "tj_channel='" + tj_channel + '\'' +
                ", csj_app_id='" + csj_app_id + '\'' +
                ", csj_app_name='" + csj_app_name + '\'' +
                ", csj_in_id='" + csj_in_id + '\'' +
                ", csj_banner_id='" + csj_banner_id + '\'' +
                ", csj_reward_id='" + csj_reward_id + '\'' +
                ", csj_video_id='" + csj_video_id + '\'' +
                ", csj_splash_id='" + csj_splash_id + '\'' +
                ", gdt_app_id='" + gdt_app_id + '\'' +
                ", gdt_in_id='" + gdt_in_id + '\'' +
                ", gdt_banner_id='" + gdt_banner_id + '\'' +
                ", gdt_reward_id='" + gdt_reward_id + '\'' +
                ", gdt_reward_id2='" + gdt_reward_id2 + '\'' +
                ", gdt_reward_id3='" + gdt_reward_id3 + '\'' +
                ", gdt_splash_id='" + gdt_splash_id + '\'' +
                '}';
    }
}
