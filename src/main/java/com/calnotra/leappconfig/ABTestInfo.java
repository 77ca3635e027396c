/*
 * Holds the ad-network switches for one A/B test variant and its selection weight, and round-trips
 * them through JSON with Gson so a chosen variant can be stored as a string and read back.
 */
package com.calnotra.leappconfig;

import com.google.gson.Gson;

/**
 * ABTest广告开关及权重
 */
public class ABTestInfo {

    /**
     * The three network-level switches start off, while every per-placement switch below starts
     * on.
     */
    public boolean csj_ad_switch = false;
    public boolean gdt_ad_switch = false;
    public boolean le_ad_switch = false;
    public boolean csj_in_switch = true;
    public boolean csj_banner_switch = true;
    public boolean csj_reward_switch = true;
    public boolean csj_video_switch = true;
    public boolean csj_splash_switch = true;

    public boolean gdt_in_switch = true;
    public boolean gdt_banner_switch = true;
    public boolean gdt_reward_switch = true;
    public boolean gdt_splash_switch = true;

    /**
     * Weight used by AppConfigInfo.getRandomAbTest; with the default of 1 on every variant, each
     * is equally likely.
     */
    public float w = 1f;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static ABTestInfo fromJson(String json) {
        Gson gson = new Gson();
        // Gson builds the object through the no-argument constructor, so fields absent from the
        // JSON keep the defaults declared above.
        return gson.fromJson(json, ABTestInfo.class);
    }

    @Override
    public String toString() {
        return "ABTestInfo{" +
                "csj_ad_switch=" + csj_ad_switch +
                ", gdt_ad_switch=" + gdt_ad_switch +
                ", le_ad_switch=" + le_ad_switch +
                ", csj_in_switch=" + csj_in_switch +
                ", csj_banner_switch=" + csj_banner_switch +
                ", csj_reward_switch=" + csj_reward_switch +
                ", csj_video_switch=" + csj_video_switch +
                ", csj_splash_switch=" + csj_splash_switch +
                ", gdt_in_switch=" + gdt_in_switch +
                ", gdt_banner_switch=" + gdt_banner_switch +
                ", gdt_reward_switch=" + gdt_reward_switch +
                ", gdt_splash_switch=" + gdt_splash_switch +
                ", w=" + w +
                '}';
    }
}
