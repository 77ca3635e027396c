/*
 * Robolectric tests of the ad calls that MainActivity offers to Unity and of the mediation units
 * behind them, built on the helpers of AppTestBase. Most tests start the main screen and make a
 * call such as ShowBanner or ShowRewardVideo. They then wait with idleUntil for an event to appear
 * in the log, or idle for a set time. Finally they assert on the containers, on the listener
 * events collected by recorder, or on what was sent to Unity. Some tests put their own strategy or
 * ad on LeMediation's instance before the call, so only that unit is exercised.
 */
package com.drametec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lz.ads.LeAd;
import com.lz.mediation.MediationManager;
import com.lz.mediation.ad.listener.RewardedVideoListener;
import com.lz.mediation.gdt.GDTBannerAd;
import com.lz.mediation.gdt.GDTInterstitialAd;
import com.lz.mediation.gdt.GDTRewardedVideoAd;
import com.lz.mediation.le.LeBannerAd;
import com.lz.mediation.le.LeRewardeVideoAd;
import com.lz.mediation.strategy.BannerSwitchStrategy;
import com.lz.mediation.strategy.InterstitialAvailableStrategy;
import com.lz.mediation.strategy.RewardedVideoAvailableStrategy;
import com.lz.mediation.tt.TTBannerAd;
import com.lz.mediation.tt.TTFullScreenVideoAd;
import com.lz.mediation.tt.TTRewardedVideoAd;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The ads Unity asks for, over the served config's networks. */
public class AdsTest extends AppTestBase {

    /**
     * The payload Unity passes holds a token, its own params and an empty AndroidParams array,
     * which the reward tests expect to come back holding reward or error.
     */
    private static final String UNITY_JSON = "{\"Token\":\"t1\",\"UnityParams\":[\"coin\"],\"AndroidParams\":[]}";

    /**
     * Events are matched with a ### prefix, so logged("gdt_banner:onOpened") looks for
     * "###gdt_banner:onOpened" in the MobclickAgent log.
     */
    private static boolean logged(String event) {
        return log("MobclickAgent").contains("###" + event);
    }

    /**
     * Expects the banner strategy to go from GDT to TT (csj) to Le with 30 seconds of idling
     * between them, and the Le banner to report views and clicks to the stub server.
     */
    @Test
    public void bannerShowsAndSwitchesNetworksEveryThirtySeconds() throws Exception {
        MainActivity main = startMain();
        ViewGroup container = LeMediation.getInstance().bannerContainer;

        main.ShowBanner();
        assertTrue(idleUntil(() -> logged("gdt_banner:onOpened")));
        assertTrue(container.getChildAt(0) instanceof BannerView);
        assertTrue(log("UMeng").contains("UMGameAgent.onEvent gdt_banner"));

        // Thirty seconds of idling brings the switch to the next network, after which the GDT
        // BannerView must no longer be in the container.
        idleFor(30_000);
        assertTrue(idleUntil(() -> logged("csj_banner:onOpened")));
        assertFalse(container.getChildAt(0) instanceof BannerView);

        idleFor(30_000);
        assertTrue(idleUntil(() -> logged("le_banner:onOpened")));
        assertEquals(View.VISIBLE, container.getVisibility());
        com.lz.ads.view.BannerView le = (com.lz.ads.view.BannerView) container.getChildAt(0);
        assertTrue(idleUntil(() -> server.count("pv", "banner_1") == 1));
        // The picture is sized to the laid-out banner; a second after the first show the next ad
        // is preloaded into it.
        assertTrue(idleUntil(() -> le.imgPic.getHeight() > 0 && le.imgPic.getDrawable() != null
                && count(log("MobclickAgent"), "le_banner:onLoaded") >= 2));

        // By the time of the click the preloaded banner_2 is showing, so the click opens its link
        // and the server counts one click for banner_2.
        le.performClick();
        assertEquals("https://example.com/ads/banner_2", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(idleUntil(() -> server.count("click:main", "banner_2") == 1));

        // The load count is taken before the hide so that the wait below can detect the reload
        // that the hide brings.
        int loads = count(log("MobclickAgent"), "le_banner:onLoaded");
        main.HideBanner();
        // The reload that follows the close leaves the banner hidden.
        assertTrue(idleUntil(() -> count(log("MobclickAgent"), "le_banner:onLoaded") > loads));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.INVISIBLE, le.getVisibility());
    }

    /**
     * Puts in a switch strategy holding only a Le unit, so the hide arrives while the Le picture
     * is still loading. Once the ad becomes ready it must neither show the container nor add a
     * view.
     */
    @Test
    public void leBannerHiddenWhileItsPictureLoadsStaysHidden() throws Exception {
        MainActivity main = startMain();
        ViewGroup container = LeMediation.getInstance().bannerContainer;
        BannerSwitchStrategy strategy = new BannerSwitchStrategy(30);
        LeBannerAd le = new LeBannerAd(main, container);
        strategy.addAd(le);
        LeMediation.getInstance().bannerStrategy = strategy;

        main.ShowBanner();
        main.HideBanner();
        assertTrue(idleUntil(le::isReady));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    /**
     * Drives the GDT and TT banner units directly, outside any strategy, and checks that isShowing
     * turns false as soon as hide returns.
     */
    @Test
    public void gdtAndTTBannersAreNotShowingOnceHidden() throws Exception {
        MainActivity main = startMain();
        ViewGroup container = LeMediation.getInstance().bannerContainer;
        GDTBannerAd gdt = new GDTBannerAd(main, container, "gdt_app", "gdt_banner");
        gdt.load();
        assertTrue(idleUntil(gdt::isShowing));
        gdt.hide();
        assertFalse(gdt.isShowing());

        TTBannerAd tt = new TTBannerAd(main, container, "csj_banner");
        tt.load();
        assertTrue(idleUntil(tt::isShowing));
        tt.hide();
        assertFalse(tt.isShowing());
    }

    /**
     * The wait for onClosed covers loading, polling, opening and closing of the GDT interstitial
     * in the configured strategy.
     */
    @Test
    public void interstitialIsLoadedPolledAndShown() throws Exception {
        MainActivity main = startMain();
        main.ShowInterstitial();
        assertTrue(idleUntil(() -> logged("gdt_interstitial:onClosed")));
        assertTrue(logged("gdt_interstitial:onOpened"));
        assertTrue(log("UMeng").contains("UMGameAgent.onEvent call_interstitial {tag=InterstitialAd}"));
    }

    /**
     * After show and 100 ms of idling, isReady must already be false.
     */
    @Test
    public void gdtInterstitialIsNotReadyOnceClosed() throws Exception {
        MainActivity main = startMain();
        GDTInterstitialAd ad = new GDTInterstitialAd(main, "gdt_app", "gdt_in");
        ad.load();
        assertTrue(idleUntil(ad::isReady));
        ad.show();
        idleFor(100);
        assertFalse(ad.isReady());
    }

    /**
     * The stub strategy counts isReady calls and never becomes ready. Across 20 seconds of idling
     * the polling must stop after exactly 7 checks.
     */
    @Test
    public void pollingForAnAdGivesUpAfterSevenChecks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] checks = {0};
        LeMediation.getInstance().interstitialStrategy = new InterstitialAvailableStrategy() {
            @Override
            public boolean isReady() {
                checks[0]++;
                return false;
            }
        };
        main.ShowInterstitial();
        idleFor(20_000);
        assertEquals(7, checks[0]);
    }

    /**
     * Two calls in a row must go to two different GDT units, gdt_reward and then gdt_reward2, and
     * each must log onReward.
     */
    @Test
    public void rewardedVideoTakesTheNetworksInTurn() throws Exception {
        MainActivity main = startMain();
        main.ShowRewardVideo();
        assertTrue(idleUntil(() -> logged("gdt_reward:onReward")));
        main.ShowRewardVideo();
        assertTrue(idleUntil(() -> logged("gdt_reward2:onReward")));
        assertTrue(log("UMeng").contains("UMGameAgent.onEvent call_reward {tag=reward}"));
    }

    /**
     * Reaches the SDK ad and its listener by reflection and calls onRewardVerify by hand. An
     * unverified call must add no event, and a verified one must add exactly one reward.
     */
    @Test
    public void ttRewardIsGivenOnlyForAVerifiedView() throws Exception {
        MainActivity main = startMain();
        List<String> events = new ArrayList<>();
        TTRewardedVideoAd ad = new TTRewardedVideoAd(main, "csj_reward");
        ad.addListener(recorder(events));
        ad.load();
        assertTrue(idleUntil(ad::isReady));

        // The strings rewardVideoAd and listener must match the private field names, or
        // ReflectionHelpers fails to find the fields.
        TTRewardVideoAd sdkAd = ReflectionHelpers.getField(ad, "rewardVideoAd");
        TTRewardVideoAd.RewardAdInteractionListener sdkListener = ReflectionHelpers.getField(sdkAd, "listener");
        sdkListener.onRewardVerify(false, 0, "reward");
        assertEquals("[loaded]", events.toString());
        sdkListener.onRewardVerify(true, 1, "reward");
        assertEquals("[loaded, reward]", events.toString());
    }

    /**
     * A Le unit created on an activity that is later destroyed must get no events once a newer
     * unit on a second activity loads and shows. The second activity must start
     * RewardedVideoActivity.
     */
    @Test
    public void leRewardedVideoFollowsTheNewestActivityAndWrapper() throws Exception {
        LeAd.getInstance().onCreate(app(), "YOUR_LE_APP_KEY", "ballz", "com.bestgame.crazyballs", "DouYin");
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        List<String> oldEvents = new ArrayList<>(), events = new ArrayList<>();
        new LeRewardeVideoAd(first.get()).addListener(recorder(oldEvents));
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        LeRewardeVideoAd ad = new LeRewardeVideoAd(second);
        ad.addListener(recorder(events));
        ad.load();
        assertTrue(idleUntil(ad::isReady));
        ad.show();
        assertEquals(com.lz.ads.activity.RewardedVideoActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[loaded, opened]", events.toString());
        assertEquals("[]", oldEvents.toString());
    }

    /**
     * With the configured strategy, Unity receives AndroidManager.OnCallback with the token and
     * UnityParams sent back and reward added to AndroidParams.
     */
    @Test
    public void rewardedVideoWithCallbackTellsUnityOfTheReward() throws Exception {
        MainActivity main = startMain();
        main.ShowRewardVideoCallback(UNITY_JSON);
        assertTrue(idleUntil(() -> log("Unity").contains("OnCallback")));
        assertTrue(log("Unity").contains("AndroidManager.OnCallback({\"Token\":\"t1\",\"UnityParams\":[\"coin\"],\"AndroidParams\":[\"reward\"]})"));
    }

    /**
     * With this single GDT unit as the whole rewarded strategy, Unity must receive error in
     * AndroidParams.
     */
    @Test
    public void rewardedVideoThatFailsTellsUnityOfTheError() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RewardedVideoAvailableStrategy strategy = new RewardedVideoAvailableStrategy();
        strategy.addAd(new GDTRewardedVideoAd(main, "gdt_app", ""));
        LeMediation.getInstance().rewardedVideoStrategy = strategy;
        // Permissions are granted before the call, so it goes straight to the ad instead of asking
        // for them.
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(PERMISSIONS);

        main.ShowRewardVideoCallback(UNITY_JSON);
        assertTrue(idleUntil(() -> log("Unity").contains("OnCallback")));
        assertTrue(log("Unity").contains("\"AndroidParams\":[\"error\"]"));
    }

    /**
     * Without permissions the call first shows the toast and asks through Dexter. Once the user
     * accepts, the video runs and Unity gets the reward.
     */
    @Test
    public void rewardedVideoWithoutPermissionsAsksForThemFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.ShowRewardVideoCallback(UNITY_JSON);
        assertEquals("授予权限才能观看视频", ShadowToast.getTextOfLatestToast());

        answerDexter(true);
        assertTrue(idleUntil(() -> log("Unity").contains("OnCallback")));
        assertTrue(log("Unity").contains("\"AndroidParams\":[\"reward\"]"));
    }

    /**
     * When the user refuses, nothing reaches Unity within five seconds and no rewarded strategy is
     * built.
     */
    @Test
    public void rewardedVideoWithPermissionsDeniedSendsNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.ShowRewardVideoCallback(UNITY_JSON);

        answerDexter(false);
        idleFor(5_000);
        assertFalse(log("Unity").contains("OnCallback"));
        assertEquals(null, LeMediation.getInstance().rewardedVideoStrategy);
    }

    /**
     * After a refusal, checkPermission must not run its callback, and every activity started must
     * be an intent without an explicit component.
     */
    @Test
    public void permissionDeniedForGoodIsNotAskedForAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] ran = {false};
        MediationManager.getInstance().checkPermission(activity, () -> ran[0] = true);
        answerDexter(false);
        // Drains each started intent in turn until none are left.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertEquals(null, next.getComponent());
        }
        assertFalse(ran[0]);
    }

    /**
     * SDK_INT is forced to 22 to take the branch for systems without runtime permissions, and it
     * is restored in finally so later tests see the real level. Below API 23, checkPermission2
     * must report true exactly once.
     */
    @Test
    public void permissionCheckBelowApi23ReportsSuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            MediationManager.getInstance().checkPermission2(activity, results::add);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("[true]", results.toString());
    }

    /**
     * First plays the configured full-screen video. It then drives a TT unit directly, showing it
     * from onLoaded and recording isShowing on open, on completion and on close.
     */
    @Test
    public void fullScreenVideoPlaysTheTTVideo() throws Exception {
        MainActivity main = startMain();
        main.ShowFullScreenVideo();
        assertTrue(idleUntil(() -> logged("csj_fullscreenvideo:onClosed")));
        assertTrue(logged("csj_fullscreenvideo:onCompleted"));

        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(main, "csj_video");
        List<Boolean> showing = new ArrayList<>();
        ad.addListener(new com.lz.mediation.ad.listener.FullScreenVideoListener() {
            public void onCompleted() { showing.add(ad.isShowing()); }
            public void onError(String error) { }
            public void onLoaded() { ad.show(); }
            public void onClosed() { showing.add(ad.isShowing()); }
            public void onOpened() { showing.add(ad.isShowing()); }
            public void onClicked() { }
        });
        ad.load();
        assertTrue(idleUntil(() -> showing.size() == 3));
        assertEquals("[true, true, false]", showing.toString());
    }

    /**
     * ShowNative and HideNative are called off the main thread, as Unity does, and the native view
     * must still appear in the native container and then leave it.
     */
    @Test
    public void nativeAdIsShownAndHidden() throws Exception {
        MainActivity main = startMain();
        ViewGroup container = LeMediation.getInstance().nativeContainer;
        onUnityThread(main::ShowNative);
        assertTrue(idleUntil(() -> logged("gdt_native:onOpened")));
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);

        onUnityThread(main::HideNative);
        assertTrue(idleUntil(() -> container.getChildCount() == 0));
    }

    /**
     * Records each listener event as a short word in call order, so that tests can compare the
     * whole sequence as one string. onExpose is not recorded.
     */
    private static RewardedVideoListener recorder(List<String> events) {
        return new RewardedVideoListener() {
            public void onCompleted() { events.add("completed"); }
            public void onReward() { events.add("reward"); }
            public void onExpose() { }
            public void onError(String error) { events.add("error"); }
            public void onLoaded() { events.add("loaded"); }
            public void onClosed() { events.add("closed"); }
            public void onOpened() { events.add("opened"); }
            public void onClicked() { events.add("clicked"); }
        };
    }

    /** Calls into MainActivity the way Unity does, from a thread other than the main one. */
    private static void onUnityThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        // join blocks until the call returns, so any work the call posts to the main looper is
        // queued before the test idles it.
        thread.start();
        thread.join();
    }
}
