/*
 * Builds and wires the game's ad mediation. A remote config is flattened into Config, onCreate
 * starts the SDKs through MediationManager, and each onCreateX method fills one ad strategy
 * (splash, banner, native, interstitial, rewarded video or full-screen video) with provider ads,
 * gated by AD_ALL, the per-provider flags and the per-format switches. The expected call order is
 * onCreate, then onCreateLayout so the splash, banner and native containers exist, then the
 * onCreateX calls, then load or showSplash. Most registered ads get a listener that builds a map
 * of placement id and event type, hands it to GA.onEvent and logs it. Lifecycle and permission
 * calls are forwarded unchanged to MediationManager.
 */
package com.drametec.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calnotra.leappconfig.RemoteAppConfig;
import com.lz.mediation.MediationManager;
import com.lz.mediation.ad.listener.BannerListener;
import com.lz.mediation.ad.listener.FullScreenVideoListener;
import com.lz.mediation.ad.listener.InterstitialListener;
import com.lz.mediation.ad.listener.NativeListener;
import com.lz.mediation.ad.listener.RewardedVideoListener;
import com.lz.mediation.ad.listener.SplashListener;
import com.lz.mediation.gdt.GDTBannerAd;
import com.lz.mediation.gdt.GDTInterstitialAd;
import com.lz.mediation.gdt.GDTNativeExpressAd;
import com.lz.mediation.gdt.GDTRewardedVideoAd;
import com.lz.mediation.gdt.GDTSplashAd;
import com.lz.mediation.le.LeBannerAd;
import com.lz.mediation.le.LeInterstitialAd;
import com.lz.mediation.le.LeRewardeVideoAd;
import com.lz.mediation.strategy.BannerStrategy;
import com.lz.mediation.strategy.BannerSwitchStrategy;
import com.lz.mediation.strategy.FullScreenVideoStrategy;
import com.lz.mediation.strategy.InterstitialStrategy;
import com.lz.mediation.strategy.NativeAvailableStrategy;
import com.lz.mediation.strategy.NativeStrategy;
import com.lz.mediation.strategy.RewardedVideoStrategy;
import com.lz.mediation.strategy.SplashStrategy;
import com.lz.mediation.tt.TTBannerAd;
import com.lz.mediation.tt.TTFullScreenVideoAd;
import com.lz.mediation.tt.TTInterstitialAd;
import com.lz.mediation.tt.TTRewardedVideoAd;
import com.lz.mediation.tt.TTSplashAd;
import com.lz.mediation.util.PermissionUtil;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LeMediation {
    /**
     * Both fields are set only by onCreate. Every onCreateX method and every listener callback
     * reads them, so calling any of those before onCreate dereferences a null config.
     */
    protected Config config;protected Context context;

    /**
     * Filled by onCreateLayout from R.id.splash_container. The splash ads built in onCreateSplash
     * get whatever this field holds at that moment, which is null if onCreateLayout has not run.
     */
    public ViewGroup splashContainer;

    /**
     * Set by onCreateSplash from MediationManager's splash strategy. showSplash and hideSplash
     * both act on it.
     */
    public SplashStrategy splashStrategy;

    /**
     * Filled by onCreateLayout. Each GDT, TT and Le banner built in onCreateBanner is given this
     * container.
     */
    public ViewGroup bannerContainer;

    /**
     * Replaced by a new BannerSwitchStrategy on every onCreateBanner call. load() calls it
     * directly.
     */
    public BannerStrategy bannerStrategy;

    /**
     * Filled by onCreateLayout and handed to the GDT native express ad in onCreateNative.
     */
    public ViewGroup nativeContainer;

    /**
     * A NativeAvailableStrategy created in onCreateNative and registered with MediationManager
     * under the key NATIVE.
     */
    public NativeStrategy nativeStrategy;

    /**
     * Fetched from MediationManager with STRATEGY_INTERSTITIAL each time onCreateInterstitial
     * runs.
     */
    public InterstitialStrategy interstitialStrategy;

    /**
     * Fetched from MediationManager with STRATEGY_REWARDED_VIDEO each time onCreateRewardedVideo
     * runs.
     */
    public RewardedVideoStrategy rewardedVideoStrategy;

    /**
     * Fetched from MediationManager with STRATEGY_FULLSCREEN_VIDEO each time
     * onCreateFullScreenVideo runs.
     */
    public FullScreenVideoStrategy fullScreenVideoStrategy;

    /**
     * Holds plain flags and ids. The format switches default to true, while AD_ALL and the
     * provider flags default to false. A Config made with new and left unset therefore registers
     * no ads until AD_ALL and a provider flag are turned on. Config.from sets every one of these
     * flags.
     */
    public static class Config {
        public String tj_channel;
        public String csj_app_id;
        public String csj_app_name;
        public String csj_banner_id;
        public boolean csj_in_switch = true;
        public String csj_in_id;
        public boolean csj_banner_switch = true;
        public boolean csj_reward_switch = true;
        public boolean csj_video_switch = true;
        public boolean csj_splash_switch = true;
        public String csj_reward_id;
        public String csj_video_id;
        public String csj_splash_id;
        public String gdt_app_id;
        public boolean gdt_in_switch = true;
        public String gdt_in_id;
        public boolean gdt_banner_switch = true;
        public String gdt_banner_id;
        public boolean gdt_reward_switch = true;
        public boolean gdt_splash_switch = true;
        public String gdt_reward_id;
        /**
         * Optional extra GDT reward placements. onCreateRewardedVideo adds an ad for each one only
         * when it is non-empty.
         */
        public String gdt_reward_id2;
        public String gdt_reward_id3;
        public String gdt_splash_id;
        /**
         * Provider gates checked inside AD_ALL. GDT, TT and Le ads are each added only when their
         * own flag is true.
         */
        public boolean AD_GDT;
        public boolean AD_TT;
        public boolean AD_LE;
        /**
         * Outer gate for every onCreateX method. When it is false, no provider ad is added,
         * although the strategies are still fetched or created.
         */
        public boolean AD_ALL;

        /**
         * Copies the remote ABTest section into the on/off flags and the base section into the app
         * and placement ids, and forces AD_ALL to true. Example: with ABTest.gdt_ad_switch true,
         * gdt_banner_switch false and base.gdt_banner_id set, the result has AD_GDT true, but
         * onCreateBanner adds no GDT banner because the format switch is checked inside the
         * provider check. All nine format switches are overwritten, so their true defaults never
         * survive this path.
         */
        public static Config from(RemoteAppConfig config) {
            Config result = new Config();
            // Set unconditionally, so on this path the remote config can turn ads off only through
            // the provider and format switches below, never through AD_ALL.
            result. AD_ALL = true;

            result.AD_GDT = config.ABTest.gdt_ad_switch;
            result.AD_TT = config.ABTest.csj_ad_switch;
            result.AD_LE = config.ABTest.le_ad_switch;
            result.csj_banner_switch = config.ABTest.csj_banner_switch;
            result.csj_in_switch = config.ABTest.csj_in_switch;
            result.csj_reward_switch = config.ABTest.csj_reward_switch;
            result.csj_splash_switch = config.ABTest.csj_splash_switch;
            result.csj_video_switch = config.ABTest.csj_video_switch;
            result.gdt_banner_switch = config.ABTest.gdt_banner_switch;
            result.gdt_in_switch = config.ABTest.gdt_in_switch;
            result.gdt_reward_switch = config.ABTest.gdt_reward_switch;
            result.gdt_splash_switch = config.ABTest.gdt_splash_switch;

            // Ids are copied as they are. Empty or null ids are tested later only for the TT app
            // id and name in onCreate and for the three GDT reward ids.
            result.tj_channel = config.base.tj_channel;
            result.csj_app_id = config.base.csj_app_id;
            result.csj_app_name = config.base.csj_app_name;
            result.csj_banner_id = config.base.csj_banner_id;
            result.csj_in_id  = config.base.csj_in_id;
            result.csj_reward_id  = config.base.csj_reward_id;
            result.csj_splash_id = config.base.csj_splash_id;
            result.csj_video_id  = config.base.csj_video_id;
            result.gdt_app_id  = config.base.gdt_app_id;
            result.gdt_banner_id  = config.base.gdt_banner_id;
            result.gdt_in_id  = config.base.gdt_in_id;
            result.gdt_reward_id  = config.base.gdt_reward_id;
            result.gdt_reward_id2  = config.base.gdt_reward_id2;
            result.gdt_reward_id3  = config.base.gdt_reward_id3;
            result.gdt_splash_id  = config.base.gdt_splash_id;
            return result;
        }
    }

    private static LeMediation instance;

    /**
     * The instance is created lazily on the first call and reused afterwards. There is no locking
     * around the null check.
     */
    public static LeMediation getInstance(){
        if (instance==null){
            instance = new LeMediation();
        }
        return instance;
    }

    /**
     * Stores the config and activity on the singleton, then starts the SDKs. TT is initialised
     * only when both csj_app_id and csj_app_name are non-empty. The Le SDK is always initialised
     * with fixed literal arguments, whatever AD_LE says. No GDT init happens here; GDT ads receive
     * gdt_app_id in their own constructors. Returns this so the setup calls can be chained.
     */
    public LeMediation onCreate(Activity context,Config config){
        this.config = config;
        this.context = context;

        // TextUtils.isEmpty treats null and "" alike, so a missing id or name skips TT init
        // without throwing.
        if (!TextUtils.isEmpty(config.csj_app_id) && !TextUtils.isEmpty(config.csj_app_name)) {
            MediationManager.getInstance().initTT(context.getApplicationContext(), config.csj_app_id, config.csj_app_name);
        }
        // initLe receives the application context, while the chained onCreate on its result
        // receives the activity itself.
        MediationManager.getInstance().initLe(context.getApplicationContext(),"YOUR_LE_APP_KEY","ballz","com.bestgame.crazyballs","DouYin").onCreate(context);


        return this;
    }

    /**
     * Lays R.layout.activity_main over the activity's existing content through addContentView. The
     * three container lookups work only after that addition, because findViewById searches the
     * activity's window. If the layout lacks one of the ids, that field becomes null, and the ads
     * built later receive a null container.
     */
    public LeMediation onCreateLayout(Activity context){
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout.LayoutParams vLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Inflating with a null root drops the layout root's own layout params. vLayoutParams
        // supplies a match-parent size in both directions instead.
        View contentView = inflater.inflate(R.layout.activity_main, null);
        contentView.setVisibility(View.VISIBLE);

        context.addContentView(contentView, vLayoutParams);
        splashContainer = context.findViewById(R.id.splash_container);
        bannerContainer = context.findViewById(R.id.banner_container);
        nativeContainer = context.findViewById(R.id.native_container);

        return this;
    }

    /**
     * True only when the latest onCreateSplash call added at least one splash ad. showSplash reads
     * it on devices below M.
     */
    private boolean initSplash=false;
    public boolean isInitSplash(){
        return initSplash;
    }
    /**
     * Installs a default splash listener. Closing, error and completion all call hideSplash;
     * loaded, opened and clicked do nothing. It relies on the two-argument overload having set
     * splashStrategy before any callback fires.
     */
    public LeMediation onCreateSplash(Activity context){
        onCreateSplash(context, new SplashListener() {
            @Override
            public void onClosed(){
               hideSplash();
            }

            @Override
            public void onError(String error){
              hideSplash();
            }

            @Override
            public void onLoaded(){

            }

            @Override
            public void onOpened(){

            }

            @Override
            public void onClicked(){

            }

            @Override
            public void onCompleted(){

                hideSplash();
            }

        });
        return this;
    }

    /**
     * Resets initSplash, takes MediationManager's splash strategy, and adds a GDT splash ad and
     * then a TT splash ad. Each is added only when AD_ALL, its provider flag and its splash switch
     * are all true. Example: AD_GDT true with gdt_splash_switch false, plus AD_TT true with
     * csj_splash_switch true, leaves one TT ad and initSplash true. The listener is added even
     * when no ad was registered.
     */
    public LeMediation onCreateSplash(Activity context,SplashListener splashListener){
        // Reset first, so a repeat call with both providers switched off reports false.
        initSplash=false;
        splashStrategy = MediationManager.getInstance().getStrategy(MediationManager.STRATEGY_SPLASH);

        // All three levels must be true in turn: AD_ALL, then the provider flag, then the splash
        // switch.
        if (config.AD_ALL) {
            if (config.AD_GDT) {
                if (config.gdt_splash_switch) {
                    initSplash=true;
                    // The GDT splash takes the app id, the splash id and splashContainer as it
                    // stood after onCreateLayout.
                    GDTSplashAd splashAd = new GDTSplashAd(context, splashContainer, config.gdt_app_id, config.gdt_splash_id);
                    splashStrategy.addAd(splashAd);
                }
            }
            if (config.AD_TT) {
                if (config.csj_splash_switch) {
                    initSplash=true;
                    // TT splash uses csj_splash_id, which Config.from fills from the base
                    // csj_splash_id.
                    TTSplashAd splashAd = new TTSplashAd(context, splashContainer, config.csj_splash_id, 15000);
                    splashStrategy.addAd(splashAd);
                }
            }
        }

        // Added after the ads, on the strategy itself rather than on any single ad.
        splashStrategy.addListener(splashListener);
        return this;
    }

    /**
     * Creates a fresh NativeAvailableStrategy and registers it under the string key NATIVE. When
     * AD_ALL and AD_GDT are set, it adds a single GDT native express ad with gdt_app_id and a
     * fixed literal placement id. Native has no per-format switch and no TT or Le ad. Its listener
     * only writes to the log and sends no GA event.
     */
    public LeMediation onCreateNative(Activity context){
        nativeStrategy = new NativeAvailableStrategy();
        // Registered before any ad is added. nativeStrategy keeps pointing at the same object, so
        // the later addAd reaches the registered instance.
        MediationManager.getInstance().setStrategy("NATIVE", nativeStrategy);

        if (config.AD_ALL) {
            if (config.AD_GDT) {
                GDTNativeExpressAd nativeAd = new GDTNativeExpressAd(context, nativeContainer, config.gdt_app_id, "YOUR_GDT_NATIVE_ID");
                // Log-only callbacks, all under the MobclickAgent tag. Only onError adds extra
                // text, the error message, to its log line.
                nativeAd.addListener(new NativeListener() {
                    @Override
                    public void onLoaded() {
                        Log.i("MobclickAgent", "###############################gdt_native:onLoaded");
                    }

                    @Override
                    public void onOpened() {
                        Log.i("MobclickAgent", "###############################gdt_native:onOpened");
                    }

                    @Override
                    public void onExpose() {
                        Log.i("MobclickAgent", "###############################gdt_native:onExpose");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.i("MobclickAgent", "###############################gdt_native:onError:"+errorMessage);
                    }

                    @Override
                    public void onClosed() {
                        Log.i("MobclickAgent", "###############################gdt_native:onClosed");
                    }

                    @Override
                    public void onClicked() {
                        Log.i("MobclickAgent", "###############################gdt_native:onClicked");
                    }
                });
                nativeStrategy.addAd(nativeAd);
            }
        }
        return this;
    }

    /**
     * Builds a new BannerSwitchStrategy with the argument 30 and registers it under BANNER. It
     * then adds GDT, TT and Le banners, in that order, into bannerContainer. GDT and TT each need
     * AD_ALL, their provider flag and their banner switch; Le needs only AD_ALL and AD_LE. Nothing
     * is loaded here; load() starts the banner strategy afterwards.
     */
    public LeMediation onCreateBanner(Activity activity){

        // A new strategy is made on each call, so ads registered by an earlier call are not in it.
        // The 30 is passed through unchanged.
        bannerStrategy = new BannerSwitchStrategy(30);
        MediationManager.getInstance().setStrategy("BANNER", bannerStrategy);
        if (config.AD_ALL) {
            if (config.AD_GDT) {
                if (config.gdt_banner_switch) {
                    GDTBannerAd bannerAd = new GDTBannerAd(activity, bannerContainer, config.gdt_app_id, config.gdt_banner_id);
                    // Every GDT banner callback builds a fresh map holding gdt_banner_id and the
                    // event type, passes it to GA.onEvent under the name gdt_banner, and then
                    // logs. config and context are read from the singleton's fields when the
                    // callback runs, not when it is registered.
                    bannerAd.addListener(new BannerListener() {
                        @Override
                        public void onLoaded() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("gdt_banner_id", config.gdt_banner_id);
                            map.put("type", "onLoaded");
                            // context here is the field set in onCreate, not the activity passed
                            // to onCreateBanner.
                            GA.onEvent(context,"gdt_banner",map);

                            Log.i("MobclickAgent", "###############################gdt_banner:onLoaded");
                        }

                        @Override
                        public void onOpened() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("gdt_banner_id", config.gdt_banner_id);
                            map.put("type", "onOpened");
                            GA.onEvent(context,"gdt_banner",map);

                            Log.i("MobclickAgent", "###############################gdt_banner:onOpened");
                        }

                        @Override
                        public void onClosed() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("gdt_banner_id", config.gdt_banner_id);
                            map.put("type", "onClosed");
                            GA.onEvent(context,"gdt_banner",map);

                            Log.i("MobclickAgent", "###############################gdt_banner:onClosed");
                        }

                        @Override
                        public void onClicked() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("gdt_banner_id", config.gdt_banner_id);
                            map.put("type", "onClicked");
                            GA.onEvent(context,"gdt_banner",map);

                            Log.i("MobclickAgent", "###############################gdt_banner:onClicked");
                        }

                        @Override
                        public void onError(String error) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("gdt_banner_id", config.gdt_banner_id);
                            // The error text is appended to the type, so an error "abc" is sent as
                            // type onError:abc. The log line below leaves the error text out.
                            map.put("type", "onError:"+error);
                            GA.onEvent(context,"gdt_banner",map);

                            Log.i("MobclickAgent", "###############################gdt_banner:onError");
                        }

                    });
                    // The listener is attached before addAd hands the ad to the strategy.
                    bannerStrategy.addAd(bannerAd);
                }
            }
            if (config.AD_TT) {
                if (config.csj_banner_switch) {
                    TTBannerAd bannerAd = new TTBannerAd(activity, bannerContainer, config.csj_banner_id);
                    // Follows the same event pattern as the GDT banner, with the key csj_banner_id
                    // and the event name csj_banner.
                    bannerAd.addListener(new BannerListener() {
                        @Override
                        public void onLoaded() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_banner_id", config.csj_banner_id);
                            map.put("type", "onLoaded");
                            GA.onEvent(context,"csj_banner",map);

                            Log.i("MobclickAgent", "###############################csj_banner:onLoaded");
                        }

                        @Override
                        public void onOpened() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_banner_id", config.csj_banner_id);
                            map.put("type", "onOpened");
                            GA.onEvent(context,"csj_banner",map);

                            Log.i("MobclickAgent", "###############################csj_banner:onOpened");
                        }

                        @Override
                        public void onClosed() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_banner_id", config.csj_banner_id);
                            map.put("type", "onClosed");
                            GA.onEvent(context,"csj_banner",map);

                            Log.i("MobclickAgent", "###############################csj_banner:onClosed");
                        }

                        @Override
                        public void onClicked() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_banner_id", config.csj_banner_id);
                            map.put("type", "onClicked");
                            GA.onEvent(context,"csj_banner",map);

                            Log.i("MobclickAgent", "###############################csj_banner:onClicked");
                        }

                        @Override
                        public void onError(String error) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_banner_id", config.csj_banner_id);
                            map.put("type", "onError:"+error);
                            GA.onEvent(context,"csj_banner",map);

                            Log.i("MobclickAgent", "###############################csj_banner:onError");
                        }

                    });
                    bannerStrategy.addAd(bannerAd);
                }
            }
            // The Le banner has no per-format switch; AD_LE alone decides.
            if (config.AD_LE) {
                // The Le banner takes no placement id, so its events carry the literal "0" as
                // le_banner_id.
                LeBannerAd bannerAd = new LeBannerAd(activity, bannerContainer);
                bannerAd.addListener(new BannerListener() {
                    @Override
                    public void onLoaded() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_banner_id", "0" );
                        map.put("type", "onLoaded");
                        GA.onEvent(context,"le_banner",map);

                        Log.i("MobclickAgent", "###############################le_banner:onLoaded");
                    }

                    @Override
                    public void onOpened() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_banner_id", "0");
                        map.put("type", "onOpened");
                        GA.onEvent(context,"le_banner",map);

                        Log.i("MobclickAgent", "###############################le_banner:onOpened");
                    }

                    @Override
                    public void onClosed() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_banner_id", "0");
                        map.put("type", "onClosed");
                        GA.onEvent(context,"le_banner",map);

                        Log.i("MobclickAgent", "###############################le_banner:onClosed");
                    }

                    @Override
                    public void onClicked() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_banner_id", "0");
                        map.put("type", "onClicked");
                        GA.onEvent(context,"le_banner",map);

                        Log.i("MobclickAgent", "###############################le_banner:onClicked");
                    }

                    @Override
                    public void onError(String error) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_banner_id", "0");
                        map.put("type", "onError:"+error);
                        GA.onEvent(context,"le_banner",map);

                        Log.i("MobclickAgent", "###############################le_banner:onError");
                    }

                });
                bannerStrategy.addAd(bannerAd);
            }
        }
        return this;
    }

    /**
     * Takes MediationManager's interstitial strategy and adds GDT, TT and Le interstitials, in
     * that order. GDT and TT need their provider flag and their in switch; Le needs only AD_LE.
     * Unlike splash, banner and native, none of these ads takes a container.
     */
    public LeMediation onCreateInterstitial(Activity activity){
        interstitialStrategy = MediationManager.getInstance().getStrategy(MediationManager.STRATEGY_INTERSTITIAL);
        if (config.AD_ALL) {
            if (config.AD_GDT) {
                if (config.gdt_in_switch) {
                    GDTInterstitialAd interstitialAd = new GDTInterstitialAd(activity, config.gdt_app_id, config.gdt_in_id);

                    // Each callback sends gdt_in_id, under the key gdt_interstitial_id, together
                    // with the event type to GA.onEvent as gdt_interstitial, and then logs.
                    // onError appends the error text to both the type and the log line.
                    interstitialAd.addListener(new InterstitialListener() {
                        @Override
                        public void onOpened() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("gdt_interstitial_id", config.gdt_in_id);
                            map.put("type", "onOpened");
                            GA.onEvent(context,"gdt_interstitial",map);

                            Log.i("MobclickAgent", "###############################gdt_interstitial:onOpened");
                        }

                        @Override
                        public void onClosed() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("gdt_interstitial_id", config.gdt_in_id);
                            map.put("type", "onClosed");
                            GA.onEvent(context,"gdt_interstitial",map);

                            Log.i("MobclickAgent", "###############################gdt_interstitial:onClosed");
                        }

                        @Override
                        public void onClicked() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("gdt_interstitial_id", config.gdt_in_id);
                            map.put("type", "onClicked");
                            GA.onEvent(context,"gdt_interstitial",map);

                            Log.i("MobclickAgent", "###############################gdt_interstitial:onClicked");
                        }

                        @Override
                        public void onError(String error) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("gdt_interstitial_id", config.gdt_in_id);
                            map.put("type", "onError:" + error);
                            GA.onEvent(context,"gdt_interstitial",map);

                            Log.i("MobclickAgent", "###############################gdt_interstitial:onError:"+error);
                        }

                        @Override
                        public void onLoaded() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("gdt_interstitial_id", config.gdt_in_id);
                            map.put("type", "onLoaded");
                            GA.onEvent(context,"gdt_interstitial",map);

                            Log.i("MobclickAgent", "###############################gdt_interstitial:onLoaded");
                        }
                    });

                    // Added after its listener is set, like every ad in this class.
                    interstitialStrategy.addAd(interstitialAd);
                }
            }
            if (config.AD_TT) {
                if (config.csj_in_switch) {
                    TTInterstitialAd interstitialAd = new TTInterstitialAd(activity, config.csj_in_id);

                    // Follows the same pattern for TT: event name csj_interstitial, keyed by
                    // csj_in_id, with the error text in both the type and the log on failure.
                    interstitialAd.addListener(new InterstitialListener() {
                        @Override
                        public void onLoaded() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_interstitial_id", config.csj_in_id);
                            map.put("type", "onLoaded");
                            GA.onEvent(context,"csj_interstitial",map);

                            Log.i("MobclickAgent", "###############################csj_interstitial:onLoaded");
                        }

                        @Override
                        public void onOpened() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_interstitial_id", config.csj_in_id);
                            map.put("type", "onOpened");
                            GA.onEvent(context,"csj_interstitial",map);

                            Log.i("MobclickAgent", "###############################csj_interstitial:onOpened");
                        }

                        @Override
                        public void onClosed() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_interstitial_id", config.csj_in_id);
                            map.put("type", "onClosed");
                            GA.onEvent(context,"csj_interstitial",map);

                            Log.i("MobclickAgent", "###############################csj_interstitial:onClosed");
                        }

                        @Override
                        public void onClicked() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_interstitial_id", config.csj_in_id);
                            map.put("type", "onClicked");
                            GA.onEvent(context,"csj_interstitial",map);

                            Log.i("MobclickAgent", "###############################csj_interstitial:onClicked");
                        }

                        @Override
                        public void onError(String error) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_interstitial_id", config.csj_in_id);
                            map.put("type", "onError:"+error);
                            GA.onEvent(context,"csj_interstitial",map);

                            Log.i("MobclickAgent", "###############################csj_interstitial:onError:"+error);
                        }
                    });

                    interstitialStrategy.addAd(interstitialAd);
                }
            }

            if (config.AD_LE) {
                // Constructed with the activity only. Its events carry "0" as le_interstitial_id,
                // and its error log line leaves the error text out.
                LeInterstitialAd interstitialAd = new LeInterstitialAd(activity);

                interstitialAd.addListener(new InterstitialListener() {
                    @Override
                    public void onLoaded() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_interstitial_id", "0");
                        map.put("type", "onLoaded");
                        GA.onEvent(context,"le_interstitial",map);

                        Log.i("MobclickAgent", "###############################le_interstitial:onLoaded");
                    }

                    @Override
                    public void onOpened() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_interstitial_id", "0");
                        map.put("type", "onOpened");
                        GA.onEvent(context,"le_interstitial",map);

                        Log.i("MobclickAgent", "###############################le_interstitial:onOpened");
                    }

                    @Override
                    public void onClosed() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_interstitial_id", "0");
                        map.put("type", "onClosed");
                        GA.onEvent(context,"le_interstitial",map);

                        Log.i("MobclickAgent", "###############################le_interstitial:onClosed");
                    }

                    @Override
                    public void onClicked() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_interstitial_id", "0");
                        map.put("type", "onClicked");
                        GA.onEvent(context,"le_interstitial",map);

                        Log.i("MobclickAgent", "###############################le_interstitial:onClicked");
                    }

                    @Override
                    public void onError(String error) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_interstitial_id", "0");
                        map.put("type", "onError:"+error);
                        GA.onEvent(context,"le_interstitial",map);

                        Log.i("MobclickAgent", "###############################le_interstitial:onError");
                    }
                });

                // Added after any GDT and TT interstitials from this call.
                interstitialStrategy.addAd(interstitialAd);
            }
        }
        return this;
    }

    /**
     * Takes MediationManager's rewarded-video strategy and adds up to three GDT ads, then one TT
     * ad, then one Le ad. The GDT ads need AD_GDT and gdt_reward_switch, and each of
     * gdt_reward_id, id2 and id3 is added only when non-empty. Example: id set, id2 empty and id3
     * set give two GDT ads, added in id then id3 order, followed by TT and Le if enabled. TT and
     * Le have no empty-id check.
     */
    public LeMediation onCreateRewardedVideo(Activity activity){
        rewardedVideoStrategy = MediationManager.getInstance().getStrategy(MediationManager.STRATEGY_REWARDED_VIDEO);
        if (config.AD_ALL) {
            if (config.AD_GDT) {
                if (config.gdt_reward_switch) {
                    // The switch gates all three GDT ids. With it false, none is added even when
                    // ids are present.
                    if (!TextUtils.isEmpty(config.gdt_reward_id)) {
                        GDTRewardedVideoAd rewardedVideoAd = new GDTRewardedVideoAd(activity, config.gdt_app_id, config.gdt_reward_id);
                        // Each callback sends the map to GA.onEvent under gdt_reward and then,
                        // except on error, a second event named after the step, such as
                        // gdt_reward_rewarded on reward. onOpened also sends the shared event
                        // reward, which the TT reward ad sends too, so openings from both
                        // providers land under one name.
                        rewardedVideoAd.addListener(new RewardedVideoListener() {
                            @Override
                            public void onReward() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id);
                                map.put("type", "onReward");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward:onReward");

                                GA.onEvent(context,"gdt_reward_rewarded",map);
                            }

                            @Override
                            public void onExpose() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id);
                                map.put("type", "onExposed");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward:onExposed");

                                GA.onEvent(context,"gdt_reward_exposed",map);
                            }

                            @Override
                            public void onLoaded() {
                                // Raw Map type. The same map goes to GA.onEvent as gdt_reward and
                                // then to TalkingDataGA.onEvent as gdt_reward_loaded.
                                Map map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id);
                                map.put("type", "onLoaded");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward:onLoaded");

                                TalkingDataGA.onEvent(context,"gdt_reward_loaded",map);
                            }

                            @Override
                            public void onCompleted() {
                                // As in onLoaded, the step-named event gdt_reward_completed goes
                                // to TalkingDataGA.onEvent rather than GA.onEvent.
                                Map map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id);
                                map.put("type", "onCompleted");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward:onCompleted");

                                TalkingDataGA.onEvent(context,"gdt_reward_completed",map);
                            }

                            @Override
                            public void onOpened() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id);
                                map.put("type", "onOpened");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward:onOpened");

                                // reward is sent in addition to gdt_reward and gdt_reward_opened,
                                // so one opening makes three GA.onEvent calls with the same map.
                                GA.onEvent(context,"reward",map);
                                GA.onEvent(context,"gdt_reward_opened",map);
                            }

                            @Override
                            public void onClosed() {
                                // In this callback the log line comes before both GA.onEvent
                                // calls, which send gdt_reward and then gdt_reward_closed.
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id);
                                map.put("type", "onClosed");

                                Log.i("MobclickAgent", "###############################gdt_reward:onClosed");

                                GA.onEvent(context,"gdt_reward",map);
                                GA.onEvent(context,"gdt_reward_closed",map);
                            }

                            @Override
                            public void onClicked() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id);
                                map.put("type", "onClicked");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward:onClicked");

                                GA.onEvent(context,"gdt_reward_clicked",map);
                            }

                            @Override
                            public void onError(String error) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id);
                                // The error text joins the type, for example onError:abc. No
                                // step-named second event is sent for errors.
                                map.put("type", "onError:" + error);
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward:onError:"+error);
                            }

                        });
                        // This first GDT reward ad is added before the id2 and id3 ads, so it
                        // comes first within the strategy among the GDT ones.
                        rewardedVideoStrategy.addAd(rewardedVideoAd);
                    }

                    // Second GDT reward ad. It sends the same events as the first, but its map
                    // carries gdt_reward_id2 under the same key gdt_reward_id, so the three GDT
                    // ads are told apart only by the id value. Its log lines are tagged
                    // gdt_reward2.
                    if (!TextUtils.isEmpty(config.gdt_reward_id2)) {
                        GDTRewardedVideoAd rewardedVideoAd = new GDTRewardedVideoAd(activity, config.gdt_app_id, config.gdt_reward_id2);
                        rewardedVideoAd.addListener(new RewardedVideoListener() {
                            @Override
                            public void onReward() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id2);
                                map.put("type", "onReward");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward2:onReward");

                                GA.onEvent(context,"gdt_reward_rewarded",map);
                            }

                            @Override
                            public void onExpose() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id2);
                                map.put("type", "onExposed");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward2:onExposed");

                                GA.onEvent(context,"gdt_reward_exposed",map);
                            }

                            @Override
                            public void onLoaded() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id2);
                                map.put("type", "onLoaded");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward2:onLoaded");

                                GA.onEvent(context,"gdt_reward_loaded",map);
                            }

                            @Override
                            public void onCompleted() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id2);
                                map.put("type", "onCompleted");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward2:onCompleted");

                                GA.onEvent(context,"gdt_reward_completed",map);
                            }

                            @Override
                            public void onOpened() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id2);
                                map.put("type", "onOpened");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward2:onOpened");

                                GA.onEvent(context,"reward",map);
                                GA.onEvent(context,"gdt_reward_opened",map);
                            }

                            @Override
                            public void onClosed() {
                                Map map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id2);
                                map.put("type", "onClosed");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward2:onClosed");

                                // This callback sends gdt_reward_closed to both
                                // TalkingDataGA.onEvent and GA.onEvent, after the usual gdt_reward
                                // event.
                                TalkingDataGA.onEvent(context,"gdt_reward_closed",map);
                                GA.onEvent(context,"gdt_reward_closed",map);
                            }

                            @Override
                            public void onClicked() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id2);
                                map.put("type", "onClicked");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward2:onClicked");

                                GA.onEvent(context,"gdt_reward_clicked",map);
                            }

                            @Override
                            public void onError(String error) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id2);
                                map.put("type", "onError:" + error);
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward2:onError:"+error);
                            }

                        });
                        rewardedVideoStrategy.addAd(rewardedVideoAd);
                    }

                    // Third GDT reward ad, with the same events as the second. The map carries
                    // gdt_reward_id3 and the logs are tagged gdt_reward3. All its step-named
                    // events go through GA.onEvent.
                    if (!TextUtils.isEmpty(config.gdt_reward_id3)) {
                        GDTRewardedVideoAd rewardedVideoAd = new GDTRewardedVideoAd(activity, config.gdt_app_id, config.gdt_reward_id3);
                        rewardedVideoAd.addListener(new RewardedVideoListener() {
                            @Override
                            public void onReward() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id3);
                                map.put("type", "onReward");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward3:onReward");

                                GA.onEvent(context,"gdt_reward_rewarded",map);
                            }

                            @Override
                            public void onExpose() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id3);
                                map.put("type", "onExposed");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward3:onExposed");

                                GA.onEvent(context,"gdt_reward_exposed",map);
                            }

                            @Override
                            public void onLoaded() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id3);
                                map.put("type", "onLoaded");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward3:onLoaded");

                                GA.onEvent(context,"gdt_reward_loaded",map);
                            }

                            @Override
                            public void onCompleted() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id3);
                                map.put("type", "onCompleted");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward3:onCompleted");

                                GA.onEvent(context,"gdt_reward_completed",map);
                            }

                            @Override
                            public void onOpened() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id3);
                                map.put("type", "onOpened");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward3:onOpened");

                                GA.onEvent(context,"reward",map);
                                GA.onEvent(context,"gdt_reward_opened",map);
                            }

                            @Override
                            public void onClosed() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id3);
                                map.put("type", "onClosed");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward3:onClosed");

                                GA.onEvent(context,"gdt_reward_closed",map);
                            }

                            @Override
                            public void onClicked() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id3);
                                map.put("type", "onClicked");
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward3:onClicked");

                                GA.onEvent(context,"gdt_reward_clicked",map);
                            }

                            @Override
                            public void onError(String error) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("gdt_reward_id", config.gdt_reward_id3);
                                map.put("type", "onError:" + error);
                                GA.onEvent(context,"gdt_reward",map);

                                Log.i("MobclickAgent", "###############################gdt_reward3:onError:"+error);
                            }

                        });
                        rewardedVideoStrategy.addAd(rewardedVideoAd);
                    }
                }
            }
            if (config.AD_TT) {
                if (config.csj_reward_switch) {
                    // The TT reward ad uses csj_reward_id even when it is empty. Its events follow
                    // the GDT pattern under csj_reward and csj_reward_*, including the shared
                    // reward event on open.
                    TTRewardedVideoAd rewardedVideoAd = new TTRewardedVideoAd(activity, config.csj_reward_id);
                    rewardedVideoAd.addListener(new RewardedVideoListener() {
                        @Override
                        public void onReward() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_reward_id", config.csj_reward_id);
                            map.put("type", "onReward");
                            GA.onEvent(context,"csj_reward",map);

                            Log.i("MobclickAgent", "###############################csj_reward:onReward");

                            GA.onEvent(context,"csj_reward_rewarded",map);
                        }

                        @Override
                        public void onExpose() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_reward_id", config.csj_reward_id);
                            map.put("type", "onExposed");
                            GA.onEvent(context,"csj_reward",map);

                            Log.i("MobclickAgent", "###############################csj_reward:onExposed");

                            GA.onEvent(context,"csj_reward_exposed",map);
                        }

                        @Override
                        public void onLoaded() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_reward_id", config.csj_reward_id);
                            map.put("type", "onLoaded");
                            GA.onEvent(context,"csj_reward",map);

                            Log.i("MobclickAgent", "###############################csj_reward:onLoaded");

                            GA.onEvent(context,"csj_reward_loaded",map);
                        }

                        @Override
                        public void onCompleted() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_reward_id", config.csj_reward_id);
                            map.put("type", "onCompleted");
                            GA.onEvent(context,"csj_reward",map);

                            Log.i("MobclickAgent", "###############################csj_reward:onCompleted");

                            GA.onEvent(context,"csj_reward_completed",map);
                        }

                        @Override
                        public void onOpened() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_reward_id", config.csj_reward_id);
                            map.put("type", "onOpened");
                            GA.onEvent(context,"csj_reward",map);

                            Log.i("MobclickAgent", "###############################csj_reward:onOpened");

                            // This is the same shared reward event that the GDT opened callbacks
                            // send.
                            GA.onEvent(context,"reward",map);
                            GA.onEvent(context,"csj_reward_opened",map);
                        }

                        @Override
                        public void onClosed() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_reward_id", config.csj_reward_id);
                            map.put("type", "onClosed");
                            GA.onEvent(context,"csj_reward",map);

                            Log.i("MobclickAgent", "###############################csj_reward:onClosed");

                            GA.onEvent(context,"csj_reward_closed",map);
                        }

                        @Override
                        public void onClicked() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_reward_id", config.csj_reward_id);
                            map.put("type", "onClicked");
                            GA.onEvent(context,"csj_reward",map);

                            Log.i("MobclickAgent", "###############################csj_reward:onClicked");

                            GA.onEvent(context,"csj_reward_clicked",map);
                        }

                        @Override
                        public void onError(String error) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_reward_id", config.csj_reward_id);
                            map.put("type", "onError:" + error);
                            GA.onEvent(context,"csj_reward",map);

                            Log.i("MobclickAgent", "###############################csj_reward:onError");
                        }

                    });
                    // Added after every GDT reward ad from this call and before the Le one.
                    rewardedVideoStrategy.addAd(rewardedVideoAd);
                }
            }

            if (config.AD_LE) {
                 // The Le reward ad takes only the activity. Each of its callbacks sends a single
                 // le_reward event with "0" as the id and no step-named second event.
                 LeRewardeVideoAd rewardedVideoAd = new LeRewardeVideoAd(activity);
                rewardedVideoAd.addListener(new RewardedVideoListener() {
                    @Override
                    public void onReward() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_reward_id", "0");
                        map.put("type", "onReward");
                        GA.onEvent(context,"le_reward",map);

                        Log.i("MobclickAgent", "###############################le_reward:onReward");
                    }

                    @Override
                    public void onExpose() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_reward_id", "0");
                        map.put("type", "onExposed");
                        GA.onEvent(context,"le_reward",map);

                        Log.i("MobclickAgent", "###############################le_reward:onExposed");
                    }

                    @Override
                    public void onLoaded() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_reward_id", "0");
                        map.put("type", "onLoaded");
                        GA.onEvent(context,"le_reward",map);

                        Log.i("MobclickAgent", "###############################le_reward:onLoaded");
                    }

                    @Override
                    public void onCompleted() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_reward_id", "0");
                        map.put("type", "onCompleted");
                        GA.onEvent(context,"le_reward",map);

                        Log.i("MobclickAgent", "###############################le_reward:onCompleted");
                    }

                    @Override
                    public void onOpened() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_reward_id", "0");
                        map.put("type", "onOpened");
                        GA.onEvent(context,"le_reward",map);

                        Log.i("MobclickAgent", "###############################le_reward:onOpened");
                    }

                    @Override
                    public void onClosed() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_reward_id", "0");
                        map.put("type", "onClosed");
                        GA.onEvent(context,"le_reward",map);

                        Log.i("MobclickAgent", "###############################le_reward:onClosed");
                    }

                    @Override
                    public void onClicked() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_reward_id", "0");
                        map.put("type", "onClicked");
                        GA.onEvent(context,"le_reward",map);

                        Log.i("MobclickAgent", "###############################le_reward:onClicked");
                    }

                    @Override
                    public void onError(String error) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("le_reward_id", "0");
                        map.put("type", "onError:" + error);
                        GA.onEvent(context,"le_reward",map);

                        Log.i("MobclickAgent", "###############################le_reward:onError");
                    }

                });
                // Added after the GDT and TT reward ads, so when every provider is enabled the
                // order of addAd calls is GDT id, id2, id3, TT, Le.
                rewardedVideoStrategy.addAd(rewardedVideoAd);
            }

        }
        return this;

    }

    /**
     * Takes MediationManager's full-screen video strategy and adds one ad for csj_video_id, only
     * when AD_TT and csj_video_switch are set; GDT and Le flags have no effect here. Each callback
     * sends csj_video_id and the event type under csj_fullscreenvideo and then logs, with no
     * second event.
     */
    public LeMediation onCreateFullScreenVideo(Activity activity){
        fullScreenVideoStrategy = MediationManager.getInstance().getStrategy(MediationManager.STRATEGY_FULLSCREEN_VIDEO);
        if (config.AD_ALL) {
            if (config.AD_TT) {
                if (config.csj_video_switch) {
                    TTFullScreenVideoAd fullScreenVideoAd = new TTFullScreenVideoAd(activity, config.csj_video_id);
                    fullScreenVideoAd.addListener(new FullScreenVideoListener() {
                        @Override
                        public void onLoaded() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_video_id", config.csj_video_id);
                            map.put("type", "onLoaded");
                            GA.onEvent(context,"csj_fullscreenvideo",map);

                            Log.i("MobclickAgent", "###############################csj_fullscreenvideo:onLoaded");
                        }

                        @Override
                        public void onOpened() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_video_id", config.csj_video_id);
                            map.put("type", "onOpened");
                            GA.onEvent(context,"csj_fullscreenvideo",map);

                            Log.i("MobclickAgent", "###############################csj_fullscreenvideo:onOpened");
                        }

                        @Override
                        public void onClosed() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_video_id", config.csj_video_id);
                            map.put("type", "onClosed");
                            GA.onEvent(context,"csj_fullscreenvideo",map);

                            Log.i("MobclickAgent", "###############################csj_fullscreenvideo:onClosed");
                        }

                        @Override
                        public void onClicked() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_video_id", config.csj_video_id);
                            map.put("type", "onClicked");
                            GA.onEvent(context,"csj_fullscreenvideo",map);

                            Log.i("MobclickAgent", "###############################csj_fullscreenvideo:onClicked");
                        }

                        @Override
                        public void onError(String error) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_video_id", config.csj_video_id);
                            // The type becomes onError plus the error text, for example
                            // onError:abc. The log line below leaves the text out.
                            map.put("type", "onError:" + error);
                            GA.onEvent(context,"csj_fullscreenvideo",map);

                            Log.i("MobclickAgent", "###############################csj_fullscreenvideo:onError");
                        }

                        @Override
                        public void onCompleted() {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("csj_video_id", config.csj_video_id);
                            map.put("type", "onCompleted");
                            GA.onEvent(context,"csj_fullscreenvideo",map);

                            Log.i("MobclickAgent", "###############################csj_fullscreenvideo:onCompleted");
                        }
                    });
                    // The only ad this method can add.
                    fullScreenVideoStrategy.addAd(fullScreenVideoAd);
                }
            }
        }
        return this;
    }

    /**
     * Forwards to MediationManager.onDestroy. The context parameter is not passed on, and the
     * singleton's config, context and strategies stay set.
     */
    public void onDestroy(Context context){
        MediationManager.getInstance().onDestroy();

    }

    /**
     * Starts only the banner strategy. It must follow onCreateBanner, because bannerStrategy is
     * used without a null check. No other format is loaded here.
     */
    public LeMediation load(){
        bannerStrategy.load();
        return this;
    }

    protected boolean noAd;

    /**
     * Set once showSplash passes its condition. From M on, that condition needs splashShowed to be
     * false, so on those devices the splash is shown at most once per singleton.
     */
    boolean splashShowed = false;

    /**
     * Shows the splash when either branch holds. Below M (API 23), it needs only initSplash, so
     * repeated calls show again without any permission call. From M on, it calls
     * PermissionUtil.checkAndRequestPermissions and needs that call to return true and
     * splashShowed to be false. Example: on API 28, a first call with the check returning true
     * shows the splash and sets splashShowed; a second call still runs the permission check but
     * shows nothing. On API 21 with initSplash false, evaluation falls through to the permission
     * branch.
     */
    public void showSplash(Activity activity){
        if ((initSplash && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (PermissionUtil.checkAndRequestPermissions(activity) && !splashShowed)) {
            splashShowed = true;
            // splashStrategy stays null until onCreateSplash has run; in that case this call only
            // marks splashShowed.
            if (splashStrategy != null) {
                splashStrategy.show();
            }
        }
    }

    /**
     * Hides through splashStrategy with no null check, so it must follow onCreateSplash. The
     * default splash listener calls it on close, error and completion.
     */
    public void hideSplash(){

        splashStrategy.hide();
    }


    private static final String KEY_FIRST_LOGIN_TIME = "firstlogin";
    /**
     * Returns true when today, in the device's default time zone, is the same calendar day as the
     * first recorded login. The first call stores the current time under firstlogin in the private
     * login preferences, using -1 as the not-yet-stored marker, and so returns true. Example:
     * stored on day-of-year 45, a call on day 45 of the same year gives true; day 46, or day 45 a
     * year later, gives false, because DAY_OF_YEAR and YEAR must both match.
     */
    private boolean isFirstDayLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        long current = System.currentTimeMillis();
        long time = sp.getLong(KEY_FIRST_LOGIN_TIME, -1);
        if (time == -1) {
            // apply writes asynchronously. time is set locally, so this call does not depend on
            // the write finishing.
            sp.edit().putLong(KEY_FIRST_LOGIN_TIME, current).apply();
            time = current;
        }

        Calendar c0 = Calendar.getInstance();
        c0.setTimeInMillis(current);
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time);
        if (c0.get(Calendar.DAY_OF_YEAR) == c1.get(Calendar.DAY_OF_YEAR) && c0.get(Calendar.YEAR) == c1.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    /**
     * Forwarded unchanged to MediationManager.onPause; onResume below does the same for resume.
     */
    public void onPause(){
        MediationManager.getInstance().onPause();
    }

    public void onResume(){
        MediationManager.getInstance().onResume();
    }

    /**
     * Passes the activity and runnable straight to MediationManager.checkPermission. The
     * checkPermission2 and checkPermission3 variants below forward a PermissionCallback the same
     * way.
     */
    public void checkPermission(Activity activity, Runnable runnable){
        MediationManager.getInstance().checkPermission(activity,runnable);
    }

    public void checkPermission2(Activity activity, MediationManager.PermissionCallback permissionCallback){
        MediationManager.getInstance().checkPermission2(activity,permissionCallback);
    }

    public void checkPermission3(Activity activity, MediationManager.PermissionCallback permissionCallback){
        MediationManager.getInstance().checkPermission3(activity,permissionCallback);
    }

    /**
     * Passes the activity's permission result arrays to MediationManager unchanged.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        MediationManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Returns MediationManager's answer for this activity as it is.
     */
    public boolean hasPermissions(Activity activity){
        return MediationManager.getInstance().hasPermissions(activity);
    }

}
