/*
 * Tests the remote app config: fetching it from the stub server, storing it in the le_app_config
 * preferences, falling back to the stored copy when the fetch fails, picking an A/B test by
 * weight, and turning a RemoteAppConfig into a LeMediation.Config. Some tests go through
 * startMain, which waits until the config has built LeMediation's strategies; others call
 * AppConfigManager directly through fetch. Stored state is seeded and read through prefs under
 * le_ad_base, le_ad_abtests and le_ad_abtest.
 */
package com.drametec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.calnotra.leappconfig.ABTestInfo;
import com.calnotra.leappconfig.AppConfigInfo;
import com.calnotra.leappconfig.AppConfigManager;
import com.calnotra.leappconfig.BaseInfo;
import com.calnotra.leappconfig.RemoteAppConfig;
import com.google.gson.Gson;
import com.lz.network.IServiceCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/** The remote config, its storage, the A/B pick, the fallback and the mapping. */
public class RemoteConfigTest extends AppTestBase {

    /**
     * The preferences the config manager is expected to read and write; seeding them before a
     * fetch sets the stored state.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("le_app_config", Context.MODE_PRIVATE);
    }

    @Test
    public void servedConfigIsStoredAndBuildsTheMediation() throws Exception {
        // The server log is shared by the class, so only requests after this point are counted.
        int requests = server.requests().size();
        startMain();

        LeMediation mediation = LeMediation.getInstance();
        assertTrue(mediation.config.AD_GDT && mediation.config.AD_TT && mediation.config.AD_LE);
        assertEquals("csj_splash_1007", mediation.config.csj_splash_id);
        assertNotNull(mediation.interstitialStrategy);
        assertNotNull(mediation.rewardedVideoStrategy);
        assertNotNull(mediation.fullScreenVideoStrategy);
        assertNotNull(mediation.nativeStrategy);
        assertTrue(log("UMeng").contains("UMGameAgent.onEvent 2_init_config {tj_channel=DouYin}"));
        // Startup must ask for this app and channel's config exactly once.
        assertEquals(1, server.requests().subList(requests, server.requests().size()).stream().filter("GET /config/Drift/DouYin"::equals).count());
        assertTrue(prefs().getString("le_ad_base", "").contains("gdt_app_2001"));
        assertTrue(prefs().getString("le_ad_abtest", "").contains("\"le_ad_switch\":true"));
    }

    @Test
    public void failedFetchFallsBackToTheStoredConfig() throws Exception {
        BaseInfo base = new BaseInfo();
        base.tj_channel = "DouYin";
        base.gdt_app_id = "gdt_app_stored";
        base.gdt_banner_id = "gdt_banner_stored";
        ABTestInfo abTest = new ABTestInfo();
        abTest.gdt_ad_switch = true;
        prefs().edit().putString("le_ad_base", base.toJson()).putString("le_ad_abtest", abTest.toJson()).commit();
        // Port 1 makes the fetch fail, so the config must come from the stored base and A/B test;
        // the finally block restores the stub server's port so later tests reach it.
        System.setProperty("http.proxyPort", "1");
        try {
            startMain();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }

        LeMediation mediation = LeMediation.getInstance();
        assertEquals("gdt_banner_stored", mediation.config.gdt_banner_id);
        // Only the stored A/B test's gdt switch is on, so GDT is enabled and TT stays off.
        assertTrue(mediation.config.AD_GDT);
        assertFalse(mediation.config.AD_TT);
        assertTrue(log("UMeng").contains("2_init_config"));
    }

    /**
     * Calls AppConfigManager with a plain activity and waits for onSuccess. It returns null if
     * none arrives within idleUntil's bound, since onFailure records nothing.
     */
    private static RemoteAppConfig fetch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfigManager.getInstance().onCreate(activity);
        AtomicReference<RemoteAppConfig> result = new AtomicReference<>();
        AppConfigManager.getInstance().config("Drift", "DouYin", new IServiceCallback<RemoteAppConfig>() {
            @Override
            public void onSuccess(RemoteAppConfig config) {
                result.set(config);
            }

            @Override
            public void onFailure() {
            }
        });
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void baseIsStoredOnceAndTheAbTestIsPickedAgainOnlyWhenTheListChanges() throws Exception {
        // The A/B list the stub serves, read from its data file, so the stored list can equal it
        // exactly.
        String served = new Gson().fromJson(new FileReader("stubs/data/config/Drift/DouYin.json"), AppConfigInfo.class).getABTestsJson();
        BaseInfo oldBase = BaseInfo.fromJson("{\"tj_channel\":\"Old\",\"csj_app_id\":\"a\",\"csj_in_id\":\"b\",\"gdt_app_id\":\"c\"}");
        ABTestInfo picked = new ABTestInfo();
        prefs().edit().putString("le_ad_base", oldBase.toJson()).putString("le_ad_abtests", served)
                .putString("le_ad_abtest", picked.toJson()).commit();

        // With a base already stored and an unchanged list, the fetch keeps the old base and the
        // earlier pick, whose gdt switch is off.
        RemoteAppConfig same = fetch();
        assertEquals("Old", same.base.tj_channel);
        assertFalse(same.ABTest.gdt_ad_switch);

        // A changed stored list makes the next fetch pick again; the served tests have gdt on, and
        // the served list replaces the stored one.
        prefs().edit().putString("le_ad_abtests", "[]").commit();
        RemoteAppConfig changed = fetch();
        assertTrue(changed.ABTest.gdt_ad_switch);
        assertEquals(served, prefs().getString("le_ad_abtests", null));
    }

    @Test
    public void abTestIsPickedByWeight() {
        AppConfigInfo info = new AppConfigInfo();
        // With no tests in the list, a default A/B test comes back rather than null.
        assertFalse(info.getRandomAbTest().gdt_ad_switch);
        ABTestInfo never = new ABTestInfo();
        // Weight 0 is never chosen, so across 200 draws the weight-3 test must win each time.
        never.w = 0;
        ABTestInfo always = new ABTestInfo();
        always.gdt_ad_switch = true;
        always.w = 3;
        info.ABTest.add(never);
        info.ABTest.add(always);
        for (int i = 0; i < 200; i++) {
            assertTrue(info.getRandomAbTest().gdt_ad_switch);
        }
    }

    @Test
    public void configFromCopiesEveryIdAndSwitch() throws Exception {
        RemoteAppConfig remote = new RemoteAppConfig();
        // Every public BaseInfo field gets a value built from its name, and every boolean A/B
        // field is flipped from its default, so a field copied from the wrong source or skipped
        // shows up.
        for (Field field : BaseInfo.class.getFields()) {
            field.set(remote.base, field.getName() + "_value");
        }
        for (Field field : ABTestInfo.class.getFields()) {
            if (field.getType() == boolean.class) {
                field.set(remote.ABTest, !field.getBoolean(remote.ABTest));
            }
        }

        LeMediation.Config config = LeMediation.Config.from(remote);

        assertTrue(config.AD_ALL);
        for (Field field : BaseInfo.class.getFields()) {
            // Each BaseInfo field must land in the Config field of the same name.
            assertEquals(field.getName(), field.getName() + "_value", LeMediation.Config.class.getField(field.getName()).get(config));
        }
        // The three ad-network switches map to AD_GDT, AD_TT and AD_LE rather than to fields of
        // the same name.
        assertEquals(remote.ABTest.gdt_ad_switch, config.AD_GDT);
        assertEquals(remote.ABTest.csj_ad_switch, config.AD_TT);
        assertEquals(remote.ABTest.le_ad_switch, config.AD_LE);
        for (Field field : ABTestInfo.class.getFields()) {
            // Other *_switch booleans without "_ad_" must be copied by name.
            if (field.getType() == boolean.class && field.getName().endsWith("_switch") && !field.getName().contains("_ad_")) {
                assertEquals(field.getName(), field.getBoolean(remote.ABTest), LeMediation.Config.class.getField(field.getName()).getBoolean(config));
            }
        }
    }
}
