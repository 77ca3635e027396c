package com.drametec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.lz.mediation.gdt.GDTRewardedVideoAd;
import com.lz.mediation.le.LeBannerAd;
import com.lz.mediation.strategy.BannerSwitchStrategy;
import com.lz.mediation.strategy.InterstitialAvailableStrategy;
import com.lz.mediation.strategy.RewardedVideoAvailableStrategy;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 10: the ads Unity asks for, over the served config's networks. */
public class AdsTest extends AppTestBase {

    private static final String UNITY_JSON = "{\"Token\":\"t1\",\"UnityParams\":[\"coin\"],\"AndroidParams\":[]}";

    private static boolean logged(String event) {
        return log("MobclickAgent").contains("###" + event);
    }

    @Test
    public void bannerShowsAndSwitchesNetworksEveryThirtySeconds() throws Exception {
        MainActivity main = startMain();
        ViewGroup container = LeMediation.getInstance().bannerContainer;

        main.ShowBanner();
        assertTrue(idleUntil(() -> logged("gdt_banner:onOpened")));
        assertTrue(container.getChildAt(0) instanceof BannerView);
        assertTrue(log("UMeng").contains("UMGameAgent.onEvent gdt_banner"));

        idleFor(30_000);
        assertTrue(idleUntil(() -> logged("csj_banner:onOpened")));
        assertFalse(container.getChildAt(0) instanceof BannerView);

        idleFor(30_000);
        assertTrue(idleUntil(() -> logged("le_banner:onOpened")));
        assertEquals(View.VISIBLE, container.getVisibility());
        com.lz.ads.view.BannerView le = (com.lz.ads.view.BannerView) container.getChildAt(0);
        assertTrue(idleUntil(() -> server.count("pv", "banner_1") == 1));
        // The preload a second after the first show sizes the picture to the laid-out banner.
        assertTrue(idleUntil(() -> le.imgPic.getHeight() > 0 && le.imgPic.getDrawable() != null));

        le.performClick();
        assertEquals("https://example.com/ads/banner_2", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(idleUntil(() -> server.count("click:main", "banner_2") == 1));

        int loads = count(log("MobclickAgent"), "le_banner:onLoaded");
        main.HideBanner();
        // The reload that follows the close leaves the banner hidden.
        assertTrue(idleUntil(() -> count(log("MobclickAgent"), "le_banner:onLoaded") > loads));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.INVISIBLE, le.getVisibility());
    }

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

    @Test
    public void interstitialIsLoadedPolledAndShown() throws Exception {
        MainActivity main = startMain();
        main.ShowInterstitial();
        assertTrue(idleUntil(() -> logged("gdt_interstitial:onClosed")));
        assertTrue(logged("gdt_interstitial:onOpened"));
        assertTrue(log("UMeng").contains("UMGameAgent.onEvent call_interstitial {tag=InterstitialAd}"));
    }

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

    @Test
    public void rewardedVideoTakesTheNetworksInTurn() throws Exception {
        MainActivity main = startMain();
        main.ShowRewardVideo();
        assertTrue(idleUntil(() -> logged("gdt_reward:onReward")));
        main.ShowRewardVideo();
        assertTrue(idleUntil(() -> logged("gdt_reward2:onReward")));
        assertTrue(log("UMeng").contains("UMGameAgent.onEvent call_reward {tag=reward}"));
    }

    @Test
    public void rewardedVideoWithCallbackTellsUnityOfTheReward() throws Exception {
        MainActivity main = startMain();
        main.ShowRewardVideoCallback(UNITY_JSON);
        assertTrue(idleUntil(() -> log("Unity").contains("OnCallback")));
        assertTrue(log("Unity").contains("AndroidManager.OnCallback({\"Token\":\"t1\",\"UnityParams\":[\"coin\"],\"AndroidParams\":[\"reward\"]})"));
    }

    @Test
    public void rewardedVideoThatFailsTellsUnityOfTheError() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RewardedVideoAvailableStrategy strategy = new RewardedVideoAvailableStrategy();
        strategy.addAd(new GDTRewardedVideoAd(main, "gdt_app", ""));
        LeMediation.getInstance().rewardedVideoStrategy = strategy;
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(PERMISSIONS);

        main.ShowRewardVideoCallback(UNITY_JSON);
        assertTrue(idleUntil(() -> log("Unity").contains("OnCallback")));
        assertTrue(log("Unity").contains("\"AndroidParams\":[\"error\"]"));
    }

    @Test
    public void rewardedVideoWithoutPermissionsAsksForThemFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.ShowRewardVideoCallback(UNITY_JSON);
        assertEquals("授予权限才能观看视频", ShadowToast.getTextOfLatestToast());

        answerDexter(true);
        assertTrue(idleUntil(() -> log("Unity").contains("OnCallback")));
        assertTrue(log("Unity").contains("\"AndroidParams\":[\"reward\"]"));
    }

    @Test
    public void rewardedVideoWithPermissionsDeniedSendsNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.ShowRewardVideoCallback(UNITY_JSON);

        answerDexter(false);
        idleFor(5_000);
        assertFalse(log("Unity").contains("OnCallback"));
        assertEquals(null, LeMediation.getInstance().rewardedVideoStrategy);
    }

    @Test
    public void fullScreenVideoPlaysTheTTVideo() throws Exception {
        MainActivity main = startMain();
        main.ShowFullScreenVideo();
        assertTrue(idleUntil(() -> logged("csj_fullscreenvideo:onClosed")));
        assertTrue(logged("csj_fullscreenvideo:onCompleted"));
    }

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

    /** Calls into MainActivity the way Unity does, from a thread other than the main one. */
    private static void onUnityThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }
}
