/*
 * Holds the app and device fields sent with an ad request and turns them into string parameters.
 */
package com.lz.ads.network.request;

import java.util.HashMap;
import java.util.Map;

public class Request {

    public String ver;// 版本
    public String adAppID;// 广告appID
    public String appName;// 应用名
    public String appPkg;//包名
    public String appChannel;// 渠道
    public String mac;// 网卡信息
    public String imei;// 手机IMEI
    public String adrID;// 安卓ID
    public long ts; // 请求时间戳


    /**
     * Null fields are left out and the others are trimmed, so " 1.0 " is sent as "1.0". The ts
     * field is always added as decimal text, so an unset ts is sent as "0".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        if (ver != null) map.put("ver", ver.trim());
        if (adAppID != null) map.put("adAppID", adAppID.trim());
        if (appName != null) map.put("appName", appName.trim());
        if (appPkg != null) map.put("appPkg", appPkg.trim());
        if (appChannel != null) map.put("appChannel", appChannel.trim());
        if (mac != null) map.put("mac", mac.trim());
        if (imei != null) map.put("imei", imei.trim());
        if (adrID != null) map.put("adrID", adrID.trim());
        map.put("ts", "" + ts);
        return map;
    }
}
