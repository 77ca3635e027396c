/*
 * Robolectric tests of app start-up and of SplashActivity. The first test checks that start-up set
 * Bugly's auto upgrade check and logged analytics init and the 0_init_app event. It then checks
 * that a second GA.init_remote_log call repeats neither. The splash tests check the splash
 * animations, the 1_enter_splash event and the config request to the test server. After
 * answerDexter(true), the splash should start MainActivity and finish with the given transition
 * animations. The last test makes the config fetch fail and checks that the entry event is still
 * logged.
 */
package com.drametec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app start and the splash screen. */
public class StartupTest extends AppTestBase {

    @Test
    public void appStartSetsUpAnalyticsOnceAndLogsInitApp() {
        assertTrue(Beta.autoCheckUpgrade);
        assertTrue(log("UMeng").contains("UMConfigure.init YOUR_UMENG_APPKEY DouYin"));
        assertTrue(log("UMeng").contains("MobclickAgent.onEvent 0_init_app {}"));
        assertTrue(log("TalkingData").contains("TCAgent.onEvent 0_init_app 0_init_app {}"));

        // Called again on purpose: the counts below must stay at 1, so a repeated call must not
        // initialise UMeng or log 0_init_app a second time.
        GA.init_remote_log(app(), "DouYin");

        assertEquals(1, count(log("UMeng"), "UMConfigure.init"));
        assertEquals(1, count(log("UMeng"), "0_init_app"));
    }

    @Test
    public void splashFetchesConfigAsksPermissionAndHandsOverToMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.img_fire).getAnimation());
        assertNotNull(splash.findViewById(R.id.grp_airplane).getAnimation());
        assertTrue(idleUntil(() -> log("UMeng").contains("1_enter_splash")));
        assertTrue(server.requests().contains("GET /config/Drift/DouYin"));

        answerDexter(true);

        // getNextStartedActivity gives the intent the splash started, which names MainActivity as
        // its component.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(R.anim.anim_enter, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_exit, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void splashLogsItsEntryAlsoWhenTheFetchFails() throws Exception {
        // Setting the proxy port to 1 makes the config request fail to connect. The finally block
        // puts back the test server's port so later tests still reach it.
        System.setProperty("http.proxyPort", "1");
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertTrue(idleUntil(() -> log("UMeng").contains("1_enter_splash")));
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }
}
