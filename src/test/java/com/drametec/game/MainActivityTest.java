/*
 * Builds MainActivity with Robolectric and checks its loading overlay, the Unity player it hosts,
 * the game-event methods Unity calls, the notch queries and the group link. Results are read from
 * the activity's fields and views and from ShadowLog lines under the analytics tags, gathered by
 * AppTestBase.log. Lifecycle steps such as pause come from the ActivityController, so the resume
 * and pause paths are driven as the system would.
 */
package com.drametec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen, game analytics, notch queries and the QQ group link. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void mainScreenHostsUnityUnderALoadingOverlayThatNeverGoesBack() {
        // setup runs create, start and resume, which is why the OnResume line is already logged.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(((ViewGroup) main.findViewById(R.id.unity_player)).getChildAt(0) instanceof UnityPlayer);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(log("Unity").contains("AndroidManager.OnResume()"));

        // After 2.5 s of main-looper time the fake progress is partway; after 5.5 s in all it
        // stops at 98 to wait for Unity.
        idleFor(2500);
        int halfway = main.prg_loading_progress.getProgress();
        assertTrue("halfway " + halfway, halfway > 0 && halfway < 98);
        idleFor(3000);
        assertEquals("98%", main.txt_loading_progress.getText().toString());
        assertEquals(98, main.prg_loading_progress.getProgress());

        // Unity's reports can't push the bar back: 0.5 still shows 98%, while 0.995 shows 99%, not
        // rounded up to 100.
        main.onLoadingStart();
        main.onLoadingProgress(0.5f);
        assertEquals("98%", main.txt_loading_progress.getText().toString());
        main.onLoadingProgress(0.995f);
        assertEquals("99%", main.txt_loading_progress.getText().toString());

        // Only finish sets 100% and hides the overlay.
        main.onLoadingFinish();
        assertEquals("100%", main.txt_loading_progress.getText().toString());
        assertEquals(View.GONE, main.loadingFake.getVisibility());

        controller.pause();
        assertTrue(log("Unity").contains("AndroidManager.OnPause()"));
    }

    @Test
    public void unityGameEventsReachTheAnalytics() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Each call stands for an event from Unity; pause comes last so each analytics agent's
        // pause line is logged too.
        main.OnLevelStart(3);
        main.OnLevelFinish(3);
        main.OnLevelFail(4);
        main.OnUseItem("coin", 5, "shop", "buy");
        main.OnGetItem("gem", 2, "box", "open");
        main.OnPageStart("shop");
        main.OnPageEnd("shop");
        main.OnWatchReward("double", "level_end");
        main.OnSelectGameMode("endless");
        main.OnEndlessStart("12");
        main.OnPlayLottery("win");
        main.OnShowAirdrop();
        main.OnClickAirdrop();
        main.OnBuyTimeprop("30s");
        main.OnBuyAirplaneInMain("100");
        main.OnMergeAirplane("7");
        main.OnUserLevel("9");
        main.OnEnterMain();
        main.OnOpenOffline();
        controller.pause();

        String umeng = log("UMeng");
        // Substring checks: entries such as "onEvent use_item" or "open_offline {hour=" match only
        // a fixed start because the rest varies.
        for (String line : new String[]{"onEvent 3_enter_level {level_start=3}", "onEvent level_start_3 {}",
                "onEvent enter_level {}", "startLevel 3", "finishLevel 3", "onEvent level_end_3 {}", "failLevel 4",
                "onEvent use_item", "count=coin_5", "onEvent get_item", "count=gem_2", "onPageStart shop",
                "onPageEnd shop", "onEvent watch_reward", "onEvent select_game_mode {mode=endless}",
                "onEvent endless_start {max=12}", "onEvent play_lottery {msg=win}", "onEvent show_airdrop {}",
                "onEvent click_airdrop {}", "onEvent buy_timeprop {msg=30s}", "onEvent buy_airplane_in_main {airplane=100}",
                "onEvent merge_airplane {targetAirplane=7}", "onEvent user_level {level=9}", "onEvent 4_enter_main {}",
                "onEvent open_offline {hour=", "onEvent user_onResume {hour=", "UMGameAgent.onResume MainActivity",
                "UMGameAgent.onPause MainActivity"}) {
            assertTrue(line, umeng.contains(line));
        }
        String talkingData = log("TalkingData");
        // The trailing space after 4 keeps a longer level number from matching.
        for (String line : new String[]{"TDGAMission.onBegin 3", "TDGAMission.onCompleted 3", "TDGAMission.onFailed 4 ",
                "TCAgent.onPageStart shop", "TCAgent.onEvent merge_airplane merge_airplane {targetAirplane=7}",
                "TalkingDataGA.onPause MainActivity"}) {
            assertTrue(line, talkingData.contains(line));
        }
        // Resume and pause must both reach this log, from setup and from the pause above.
        assertTrue(log("DataEye").contains("DCTrackingAgent.resume MainActivity"));
        assertTrue(log("DataEye").contains("DCTrackingAgent.pause MainActivity"));
    }

    @Test
    public void notchQueriesReadTheWindowWhichHasNoCutoutHere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Robolectric window has no display cutout, so both queries return their no-notch
        // values.
        assertFalse(main.hasNotch());
        assertEquals(0, main.getNotchHeight());
    }

    @Test
    public void joinQQGroupOpensTheGroupLinkInABrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Must start a VIEW intent carrying the group link, read from the activity's shadow.
        main.JoinQQGroup();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://jq.qq.com/?_wv=1027&k=5eYnpq1", intent.getDataString());
    }
}
