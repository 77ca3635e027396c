/*
 * Resolves a TelephonyManager for a service name. The name "SpreadDoubleSim" is turned by
 * reflection into a real service name, using PhoneFactory.getServiceName with the telephony name
 * and index 1; any other name is passed straight to SimIdCollector's lookup. Any exception along
 * the way, including a null name, is logged and gives null.
 */
package com.dataeye.tracking.sdk.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dataeye.tracking.sdk.internal.log.SdkLogger;

import java.lang.reflect.Method;

class TelephonyManagerFactory {

	public static TelephonyManager createTelephonyManager(Context context, String serviceName) {
		TelephonyManager telephonyManager;
		try {

			if (serviceName.equals("SpreadDoubleSim")) {

				Class spreadDoubleSim = Class.forName("com.android.internal.telephony.PhoneFactory");
				Method getServiceNameMethod = spreadDoubleSim.getMethod("getServiceName", new Class[] { String.class, int.class });
				String SPREAD_DOUBLE_SIM_SERVICE_NAME = (String) getServiceNameMethod.invoke(spreadDoubleSim, new Object[] { Context.TELEPHONY_SERVICE, 1 });
				// The lookup returns null if the resolved name does not map to a TelephonyManager.
				telephonyManager = SimIdCollector.getTelephonyManager(context, SPREAD_DOUBLE_SIM_SERVICE_NAME);

				SdkLogger.debug("SPREAD_DOUBLE_SIM_SERVICE_NAME : " + SPREAD_DOUBLE_SIM_SERVICE_NAME);

			} else {
				telephonyManager = SimIdCollector.getTelephonyManager(context, serviceName);
			}

			return telephonyManager;

		} catch (Exception e) {
			SdkLogger.debug("Invoke TelephonyManagerFactory factory fail");
		}
		return null;
	}
}
