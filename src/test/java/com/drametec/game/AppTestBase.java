package com.drametec.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.calnotra.leappconfig.AppConfigManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.lz.ads.LeAd;
import com.lz.ads.ad.RewardedVideoActivityAd;
import com.lz.mediation.MediationManager;
import com.lz.mediation.tt.TTManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the tests: one stub server per test class, the main looper idled in a bounded loop,
 * and the app's process-wide singletons cleared after each test, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    protected static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearProcessState() throws Exception {
        // Lets requests still under way answer now rather than in the next test's main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Glide.tearDown();
        clear(LeMediation.class, "instance", null);
        clear(MediationManager.class, "instance", null);
        clear(AppConfigManager.class, "instance", null);
        clear(LeAd.class, "instance", null);
        clear(RewardedVideoActivityAd.class, "instance", null);
        clear(TTManager.class, "instance", null);
        clear(TTManager.class, "sInit", false);
        clear(RemoteConfig.class, "inited", false);
        clear(GA.class, "inited", false);
        clear(Dexter.class, "instance", null);
    }

    private static void clear(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Idles the main looper, 10 ms of its clock at a time, until the condition holds, letting
     * network threads answer; bounded.
     */
    protected static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idleFor(10);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    protected static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    protected static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** MainActivity with the permissions granted, once the served config has built the mediation. */
    protected static MainActivity startMain() throws InterruptedException {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> LeMediation.getInstance().bannerStrategy != null);
        return main;
    }

    /** Answers the permission request that Dexter started in its own activity, as a user would. */
    protected static void answerDexter(boolean grant) throws InterruptedException {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
