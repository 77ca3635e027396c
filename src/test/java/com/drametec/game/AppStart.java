package com.drametec.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The start: runs the app the way Android does, here under Robolectric as its host, against the
 * stub server from stubs/, and prints what the screen shows and what the app logged. Run it with
 * `mvn -q test -Dtest=AppStart` (see README). Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final List<String> TAGS = Arrays.asList("Unity", "UMeng", "TalkingData", "DataEye",
            "MobclickAgent", "RemoteConfig", "Config1", "Config2");

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        try {
            // Android has created MainApp already; the launcher starts the splash.
            Application app = RuntimeEnvironment.getApplication();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle(500);

            // Dexter asks for the permissions in its own activity; the user accepts.
            AppTestBase.answerDexter(true);
            idle(500);
            Intent next = shadowOf(app).getNextStartedActivity();
            System.out.println("splash finished: " + splash.isFinishing() + ", next screen: " + next.getComponent().getClassName());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            for (int i = 0; i < 300 && LeMediation.getInstance().bannerStrategy == null; i++) {
                idle(10);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            idle(1000);

            System.out.println("loading: " + main.txt_loading_progress.getText() + ", progress bar " + main.prg_loading_progress.getProgress() + "/100");
            LeMediation mediation = LeMediation.getInstance();
            if (mediation.config != null) {
                System.out.println("config: GDT " + mediation.config.AD_GDT + ", TT " + mediation.config.AD_TT + ", Le " + mediation.config.AD_LE);
            }
            System.out.println("banner ads: " + adsOf(mediation.bannerStrategy));
            System.out.println("interstitial ads: " + adsOf(mediation.interstitialStrategy));
            System.out.println("rewarded video ads: " + adsOf(mediation.rewardedVideoStrategy));
            System.out.println("full-screen video ads: " + adsOf(mediation.fullScreenVideoStrategy));
            System.out.println("native ads: " + adsOf(mediation.nativeStrategy));
            System.out.println("requests to the stub server: " + server.requests());
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (TAGS.contains(item.tag)) {
                    System.out.println(item.tag + ": " + item.msg);
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Runs what is due on the main looper, then lets the app's network threads answer. */
    private static void idle(long millis) throws InterruptedException {
        for (long i = 0; i < millis; i += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The class names of the ad units a strategy holds (its protected "ads" list). */
    private static String adsOf(Object strategy) throws Exception {
        if (strategy == null) {
            return "none";
        }
        for (Class<?> c = strategy.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("ads");
                field.setAccessible(true);
                StringBuilder names = new StringBuilder();
                for (Object ad : (List<?>) field.get(strategy)) {
                    names.append(names.length() == 0 ? "" : ", ").append(ad.getClass().getSimpleName());
                }
                return names.length() == 0 ? "none" : names.toString();
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return "none";
    }
}
