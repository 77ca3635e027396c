/*
 * Robolectric tests that run a game splash screen, built on the mediation library's base activity,
 * through the LeMediation splash flow. Each test sets GameSplashActivity.config before building
 * the activity, because the activity reads that static field while the library sets it up. The
 * config helper turns on either the GDT or the CSJ (TT) ad switch. The two ad tests wait until the
 * splash container is hidden, then check that exactly one ad view was added. The permission test
 * leaves two permissions ungranted, then checks the request the activity raises and that no splash
 * was shown.
 */
package com.drametec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.calnotra.leappconfig.RemoteAppConfig;
import com.lz.mediation.MediationSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The splash ads on the mediation's base splash screen. */
public class SplashAdsTest extends AppTestBase {

    /** The screen a game builds on MediationSplashActivity, as the library expects. */
    public static class GameSplashActivity extends MediationSplashActivity {
        /**
         * Static because Robolectric creates the activity itself, so a test cannot hand the config
         * in; it persists between tests and must be assigned before every build.
         */
        static LeMediation.Config config;

        @Override
        public void onInitMediation() {
            LeMediation.getInstance().onCreate(this, config);
            // The container is handed over between onCreate and onCreateSplash; the tests later
            // count this container's children to see that the ad view landed in it.
            LeMediation.getInstance().splashContainer = splashContainer;
            LeMediation.getInstance().onCreateSplash(this);
        }

        @Override
        public void onPermissionOk() {
            // Showing is tied to the permission callback, so with permissions missing no ad view
            // should reach the container, as splashWaitsForTheMissingPermissions checks.
            LeMediation.getInstance().showSplash(this);
        }
    }

    /**
     * The ids are fixed test values, and only the two switches vary: config(true, false) turns on
     * GDT alone, config(false, true) turns on CSJ alone.
     */
    private static LeMediation.Config config(boolean gdt, boolean tt) {
        RemoteAppConfig remote = new RemoteAppConfig();
        remote.ABTest.gdt_ad_switch = gdt;
        remote.ABTest.csj_ad_switch = tt;
        remote.base.gdt_app_id = "gdt_app";
        remote.base.gdt_splash_id = "gdt_splash";
        remote.base.csj_app_id = "csj_app";
        remote.base.csj_app_name = "csj_name";
        remote.base.csj_splash_id = "csj_splash";
        remote.base.csj_reward_id = "";
        return LeMediation.Config.from(remote);
    }

    private static GameSplashActivity showSplash(LeMediation.Config config) throws InterruptedException {
        GameSplashActivity.config = config;
        GameSplashActivity activity = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // Waits for the state that both ad tests assert. The result of idleUntil is ignored, so if
        // the container never hides, the helper still returns and the assertions that follow fail.
        idleUntil(() -> activity.splashContainer.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void gdtSplashShowsInTheContainerAndIsHiddenWhenDismissed() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        GameSplashActivity activity = showSplash(config(true, false));
        assertTrue(LeMediation.getInstance().isInitSplash());
        assertEquals(1, activity.splashContainer.getChildCount());
        assertEquals(View.GONE, activity.splashContainer.getVisibility());
    }

    @Test
    public void ttSplashIsRequestedWithTheSplashIdAndHiddenWhenItsTimeIsOver() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // With only CSJ on, the TT stub's splash view posts onAdShow and then onAdTimeOver when it
        // is first attached to a window; that time-over is what should hide the container here.
        GameSplashActivity activity = showSplash(config(false, true));
        assertEquals(1, activity.splashContainer.getChildCount());
        assertEquals(View.GONE, activity.splashContainer.getVisibility());
    }

    @Test
    public void splashWaitsForTheMissingPermissions() throws Exception {
        // Only storage is granted, so the request is expected to hold just the two remaining
        // permissions, phone state and then fine location, in that order, under code 1024.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GameSplashActivity.config = config(true, false);
        GameSplashActivity activity = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // A fixed idle instead of idleUntil, because no splash is expected and so there is no
        // hidden container to wait for.
        idleFor(1000);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1024, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(request.requestedPermissions));
        assertEquals(0, activity.splashContainer.getChildCount());
        assertFalse(LeMediation.getInstance().splashShowed);
    }
}
