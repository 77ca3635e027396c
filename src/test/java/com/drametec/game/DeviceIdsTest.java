/*
 * Checks, through Robolectric's telephony shadow, what SimIdCollector returns for the ids it
 * reads. Each test grants or withholds READ_PHONE_STATE on the application, sets values on the
 * shadow of the application's TelephonyManager, then calls the collector with a freshly built
 * activity. Ids come back as lists, which here hold one entry.
 */
package com.drametec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.telephony.TelephonyManager;

import com.dataeye.tracking.sdk.telephony.SimIdCollector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Collections;

/** The device ids that SimIdCollector reads. */
public class DeviceIdsTest extends AppTestBase {

    /**
     * Values set on this shadow are the ones the collector is expected to read through the
     * activity passed to it.
     */
    private static ShadowTelephonyManager telephony() {
        return shadowOf(app().getSystemService(TelephonyManager.class));
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void collectsImeiSubscriberIdAndOperators() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        telephony().setDeviceId("861234567890123");
        telephony().setSubscriberId("460001234567890");
        telephony().setNetworkOperatorName("China Mobile");
        telephony().setSimOperator("46000");
        Activity activity = activity();

        assertEquals(Collections.singletonList("861234567890123"), SimIdCollector.getImeis(activity));
        assertEquals(Collections.singletonList("460001234567890"), SimIdCollector.getSubscriberIds(activity));
        assertEquals("China Mobile", SimIdCollector.getNetworkOperatorName(activity));
        assertEquals("46000", SimIdCollector.getSimOperator(activity));
    }

    @Test
    public void rejectsImeisThatAreShortRepeatedOrNotDigits() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // In order: ten digits, fifteen repeated zeros, and fifteen characters ending in a letter.
        // Each must make getImeis answer null, not an empty list, and the value is the assertion
        // message so a failure names it.
        for (String imei : new String[]{"8612345678", "000000000000000", "86123456789012A"}) {
            telephony().setDeviceId(imei);
            assertNull(imei, SimIdCollector.getImeis(activity()));
        }
    }

    @Test
    public void readsNothingWithoutThePhonePermission() {
        // Nothing grants READ_PHONE_STATE in this test, so even a well-formed id must yield null.
        telephony().setDeviceId("861234567890123");
        assertNull(SimIdCollector.getImeis(activity()));
    }
}
