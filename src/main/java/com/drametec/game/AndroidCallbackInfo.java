/*
 * Holds a token and two string lists passed from Android back to Unity, converted to and from JSON
 * with one shared Gson instance. Both conversions catch any Throwable, print its stack trace and
 * return null, so callers must check for null.
 */
package com.drametec.game;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 安卓回调给Unity的游戏数据
 */
public class AndroidCallbackInfo {
    static Gson gson = new Gson();
    public String Token;
    public List<String> UnityParams;    // Unity参数
    public List<String> AndroidParams = new ArrayList<>();

    public static AndroidCallbackInfo fromJson(String json) {
        try {
            return gson.fromJson(json, AndroidCallbackInfo.class);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson() {
        try {
            return gson.toJson(this);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
