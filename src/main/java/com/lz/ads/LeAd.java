/*
 * Singleton client for an ad server: onCreate gathers device identifiers and app details, checks
 * them and builds the AdService. Each request method then copies those values into a fresh
 * Request, turns it into a map and hands the resulting call to ServiceFactory. Ad fetches pass a
 * callback, while view and click statistics pass none. It also keeps a list of registered Ad
 * objects to destroy together, and a lazily built video cache proxy.
 */
package com.lz.ads;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.lz.ads.ad.Ad;
import com.lz.ads.network.AdService;
import com.lz.ads.network.request.Request;
import com.lz.ads.network.response.AdResponse;
import com.lz.ads.util.IdHelper;
import com.lz.network.IServiceCallback;
import com.lz.network.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class LeAd {

    public static final String SERVER_URL = "https://ads.example";


    private static LeAd instance;


    /**
     * The instance is created on the first call and not replaced afterwards, so all callers share
     * the same fields and ad list.
     */
    public static LeAd getInstance() {
        if (instance == null) {
            instance = new LeAd();
        }
        return instance;
    }


    protected String ver = "v1.0";
    protected Context context;
    protected String adAppID;
    protected String appName;
    protected String appPkg;
    protected String appChannel;

    protected String mac;
    protected String imei;
    protected String adrID;


    protected List<Ad> ads = new ArrayList<Ad>();
    protected AdService adService;

    protected HttpProxyCacheServer proxy;

    protected boolean initialized = false;

    public HttpProxyCacheServer getProxy(){
        if(proxy==null){
            proxy=newProxy();
        }
        return proxy;
    }

    /**
     * Uses the context stored by onCreate, so onCreate must run before the first getProxy call.
     * 1024*1024*1024 is 1,073,741,824 bytes, which still fits in an int.
     */
    protected HttpProxyCacheServer newProxy(){
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheFilesCount(20)
                .maxCacheSize(1024*1024*1024)
                .build();
    }


    /**
     * 启动时候调用
     *
     * @param appID    应用ID
     * @param appName  应用名称
     * @param appPkg   应用包名
     * @param channel  渠道ID
     * @throws Exception 参数为空时
     */
    public void onCreate(Context context, String appID, String appName, String appPkg, String channel) throws Exception {
        // A failure reading any identifier is swallowed, so mac, imei or adrID may stay null while
        // the rest of onCreate carries on.
        try {
            this.mac = IdHelper.getMac(context);
            this.imei = IdHelper.getIMEI(context);
            this.adrID = IdHelper.getAndroidId(context);
        } catch (Exception e) {

        }
        this.context = context;
        this.adAppID = appID;
        this.appName = appName;
        this.appPkg = appPkg;
        this.appChannel = channel;

        // The fields above are already assigned when a check throws, but adService and initialized
        // are then left unchanged.
        if (context == null) throw new Exception("context is null");
        if (appID == null || appID.isEmpty()) throw new Exception("adAppID is null");
        if (appName == null || appName.isEmpty()) throw new Exception("appName is null");
        if (appPkg == null || appPkg.isEmpty()) throw new Exception("appPkg is null");
        if (channel == null || channel.isEmpty()) throw new Exception("appChannel is null");

        // Every request method dereferences adService, so each depends on onCreate having reached
        // this line.
        adService = ServiceFactory.createService(AdService.class, LeAd.SERVER_URL);


        initialized = true;
    }

    /**
     * 销毁所有广告
     */
    public void onDestroy() {
        for (Ad ad : ads) {
            ad.onDestroy();
        }
    }

    /**
     * 注册广告
     *
     * @param ad
     */
    public void registerAd(Ad ad) {
        // ArrayList accepts the same ad twice, and onDestroy would then call that ad's onDestroy
        // twice.
        ads.add(ad);
    }

    /**
     * 反注册广告
     *
     * @param ad
     */
    public void unegisterAd(Ad ad) {
        // Removes only the first matching entry, compared by equals.
        ads.remove(ad);
    }

    public void checkInit() {
    }

    /**
     * Gives each call its own object, so request code can change it without touching the stored
     * app values.
     */
    public Request newRequest() {
        Request req = new Request();
        req.ver = this.ver;
        req.adAppID = this.adAppID;
        req.appName = this.appName;
        req.appPkg = this.appPkg;
        req.appChannel = this.appChannel;
        req.mac = this.mac;
        req.imei = this.imei;
        req.adrID = this.adrID;
        return req;
    }


    public void reqBanner(IServiceCallback<AdResponse> callback) {
        checkInit();
        Request request = newRequest();
        ServiceFactory.call(adService.reqBanner(request.toMap()), callback);
    }

    public void reqChaping(IServiceCallback<AdResponse> callback) {
        checkInit();
        Request request = newRequest();
        ServiceFactory.call(adService.reqChaping(request.toMap()), callback);
    }

    public void reqReward(IServiceCallback<AdResponse> callback) {
        checkInit();
        Request request = newRequest();
        ServiceFactory.call(adService.reqReward(request.toMap()), callback);
    }


    public void pvStat(String adId) {
        checkInit();
        Request request = newRequest();
        ServiceFactory.call(adService.pvStat(adId, request.toMap()), null);
    }

    public void clickStat(String adId, String clickType) {
        checkInit();
        Request request = newRequest();
        ServiceFactory.call(adService.clickStat(adId, clickType, request.toMap()), null);
    }

}
