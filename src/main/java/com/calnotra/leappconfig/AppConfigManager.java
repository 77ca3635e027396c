/*
 * Singleton that fetches remote config through the Retrofit service and caches it in the
 * SharedPreferences file "le_app_config". Three keys hold the base info, the JSON of the whole
 * variant list, and the one variant drawn for this device. onCreate must run before any method
 * that reads sp. Callers receive a RemoteAppConfig built from the stored values, and
 * getBackupRemoteAppConfig serves the cache without a network call.
 */
package com.calnotra.leappconfig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.lz.network.IServiceCallback;
import com.lz.network.ServiceFactory;

/**
 * 配置管理类
 */
public class AppConfigManager {
    public static final String SERVER_URL = "http://ad-config.example:8080";
    protected AppConfigService service;
    private static AppConfigManager instance;

    /**
     * The instance is created on the first call and shared from then on.
     */
    public static AppConfigManager getInstance(){
        if( instance == null){
            instance = new AppConfigManager();
        }
        return instance;
    }

    private AppConfigManager(){
        this.service = ServiceFactory.createService(AppConfigService.class, SERVER_URL);
    }


    protected Activity activity;
    protected SharedPreferences sp;
    /**
     * Sets sp; getBaseInfo, getABTestInfo and the config callback all read it and fail while it is
     * still null.
     */
    public void onCreate(Activity context) {
        activity = context;
        sp = activity.getSharedPreferences("le_app_config", Context.MODE_PRIVATE);
    }

    public BaseInfo getBaseInfo(){
        // Yields a default BaseInfo when the key is missing or empty, or when its JSON cannot be
        // parsed.
        String baseInfo = sp.getString("le_ad_base", null);
        if(TextUtils.isEmpty(baseInfo)){
            return new BaseInfo();
        }
        try {
            return BaseInfo.fromJson(baseInfo);
        }catch (Throwable e){
            return new BaseInfo();
        }
    }
    public ABTestInfo getABTestInfo(){
        String abtestInfo = sp.getString("le_ad_abtest", null);
        if(TextUtils.isEmpty(abtestInfo)){
            return new ABTestInfo();
        }
        try {
            return ABTestInfo.fromJson(abtestInfo);
        }catch (Throwable e){
            return new ABTestInfo();
        }
    }

    /**
     * Builds the same shape config() returns, but only from cached preferences.
     */
    public RemoteAppConfig getBackupRemoteAppConfig(){
        RemoteAppConfig config = new RemoteAppConfig();
        config.base = getBaseInfo();
        config.ABTest = getABTestInfo();
        return config;
    }

    /**
     * 获取当前应用配置
     */
    public void config(final String group, final String cname, final IServiceCallback<RemoteAppConfig> callback) {

        IServiceCallback<AppConfigInfo> serviceCallback = new IServiceCallback<AppConfigInfo>() {
            @Override
            public void onSuccess(AppConfigInfo info) {
                if (info == null) {
                    callback.onFailure();
                } else {
                    Log.i("Config1", "###############################远程最新配置:" + info.toString());
                    String baseInfo = sp.getString("le_ad_base", null);
                    // Base info is written only when nothing is stored yet and the remote copy
                    // passes isEmpty, so later server changes to it are not saved over the first
                    // stored value.
                    if (baseInfo == null && !info.getBaseInfo().isEmpty()) {
                        sp.edit().putString("le_ad_base", info.getBaseInfo().toJson()).commit();
                    }
                    String oldAbTests = sp.getString("le_ad_abtests", null);
                    // A new variant is drawn only when the list JSON differs from the stored one,
                    // so a device keeps its variant across launches while the list stays the same.
                    if (!TextUtils.equals(oldAbTests, info.getABTestsJson())) {
                        sp.edit().putString("le_ad_abtests", info.getABTestsJson()).commit();
                        Log.i("Config1", "###############################动态配置更新");
                        ABTestInfo abtest = info.getRandomAbTest();
                        sp.edit().putString("le_ad_abtest", abtest.toJson()).commit();
                    }
                    // The result is read back from preferences, so callers get the stored values
                    // rather than the raw response.
                    RemoteAppConfig remoteAppConfig = new RemoteAppConfig();
                    remoteAppConfig.base = getBaseInfo();
                    remoteAppConfig.ABTest = getABTestInfo();
                    callback.onSuccess(remoteAppConfig);
                }

            }

            @Override
            public void onFailure() {
               callback.onFailure();
            }
        };

        ServiceFactory.call(service.config(group, cname), serviceCallback);



    }


}
