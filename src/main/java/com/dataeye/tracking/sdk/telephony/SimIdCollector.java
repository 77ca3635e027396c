/*
 * Gathers device ids (getImeis) and subscriber ids (getSubscriberIds). It first asks
 * TelephonyManager under several service names, then tries a set of vendor dual-SIM paths through
 * reflection, where dataType 0 asks for device ids and 1 for subscriber ids. A vendor helper that
 * fails catches its own exception and returns null, so a missing API adds nothing. All results go
 * into a HashMap to drop duplicates, then pass length, repeated-character and digit checks.
 */
package com.dataeye.tracking.sdk.telephony;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dataeye.tracking.sdk.internal.log.SdkLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 获取设备的所有IMEI及IMSI号
 */
public class SimIdCollector {

	/**
	 * The service names tried in order; TelephonyManagerFactory turns "SpreadDoubleSim" into a
	 * real service name before lookup.
	 */
	private static String[] phoneServiceNames = { Context.TELEPHONY_SERVICE, "phone1", "phone2", "SpreadDoubleSim" };

	/**
	 * Package-private bridge so TelephonyManagerFactory can reuse the type-checked lookup.
	 */
	static TelephonyManager getTelephonyManager(Context context, String serviceName) {
		return getTelephonyService(context, serviceName);
	}

	/**
	 * 字符串是否是相同字符组成的字符串
	 * @param str 查询的字符串
	 * @return Boolean , ture 如果全部由相同字符组成
	 */
	private static Boolean isRepeatedChar(String str) {

		// Null gives false, while an empty string gives true because the loop never runs.
		if (str == null) {
			return false;
		}

		char c = '0';
		if (str.length() > 0) {
			c = str.charAt(0);
		}

		Boolean b = true;
		for (int i = 0; i < str.length(); ++i) {
			if (c != str.charAt(i)) {
				b = false;
				break;
			}
		}

		return b;
	}

	/**
	 * 获得所有可能的IMEI号
	 * @param context android.content.Context
	 * @return List<String>, 所有可能为IMEI的List
	 */
	public static List getImeis(Context context) {
		// The permission check applies only to an Activity; any other Context goes straight on to
		// collect.
		if (context instanceof Activity) {
			if (!PermissionChecker.isGranted((Activity)context)) {
				return null;
			}
		}

		Map<String, String> rlt = new HashMap<>();
		List resultImeis = new ArrayList();
		List imeis = new ArrayList();

		// One try covers the whole loop, so an exception on one service name skips the names after
		// it.
		try {
			for (String serviceName : phoneServiceNames) {
				TelephonyManager manager = TelephonyManagerFactory.createTelephonyManager(context, serviceName);
				if (manager != null) {
					String deviceId = manager.getDeviceId();
					// The trimmed value is validated, but the untrimmed string is what gets added.
					if (deviceId != null && isValidImei(deviceId.trim())) {
						imeis.add(deviceId);
					}
				}
			}

		} catch (Exception e) {
			SdkLogger.error("Get Imeis exception!");
		}

		/**
		 * 如果是双卡手机
		 */
		List qualcomms = getMSimImeis(context, 0);
		// Each vendor helper returns null or an empty list on devices without its API, and those
		// results are skipped.
		if (qualcomms != null && qualcomms.size() > 0) {
			imeis.addAll(qualcomms);
		}
		List 	 mtks 	= getGeminiImeis(context, 0);
		if (mtks != null && mtks.size() > 0) {
			imeis.addAll(mtks);
		}
		List 	 mtkDual 	= getMtkDualImeis(context, 0);
		if (mtkDual != null && mtkDual.size() > 0) {
			imeis.addAll(mtkDual);
		}
		List	 androidDual 	= getAndroidDualImeis(context, 0);
		if (androidDual != null && androidDual.size() > 0) {
			imeis.addAll(androidDual);
		}

		// Keys of the map remove duplicates found by more than one path; their order is not kept.
		if (imeis.size() > 0) {
			Iterator iter = imeis.iterator();
			while (iter.hasNext()) {
				String imei = (String)iter.next();
				rlt.put(imei, "");
			}
		}

		List imeis15 = new ArrayList();		// 优先选择15位IMEI
		List imeis_rel = new ArrayList();	// 可能非标准IMEI
		// With two or more unique ids, 15-character ones win: for "123456789012345" and
		// "12345678901234" only the first is returned. A single id is returned whatever its
		// length.
		if (rlt.size() > 1) {
			for (String imei : rlt.keySet()) {
				if (imei.length() == 15) {
					imeis15.add(imei);
				} else {
					imeis_rel.add(imei);
				}
			}
		} else {
			for (String imei : rlt.keySet()) {
				imeis_rel.add(imei);
			}
		}

		// Returns null, not an empty list, when no id survived.
		if (imeis15.size() > 0) {
			resultImeis = imeis15;
		} else if (imeis_rel.size() > 0) {
			resultImeis = imeis_rel;
		} else {
			return null;
		}

		return resultImeis;
	}

	/**
	 * 获取高通双卡IMEI
	 * @param dataType "0" for IMEI and "1" for SubscriberId
	 */
	public static List getMSimImeis(Context ctx, int dataType) {
		// Any dataType other than 0 or 1 leaves both strings empty, which fails validation and
		// yields an empty list.
		String imei_0, imei_1;

		try {
			@SuppressWarnings("rawtypes")
			Class		mtmClass = Class.forName("android.telephony.MSimTelephonyManager");

			// A null from the "phone_msim" service means this path does not apply, and null is
			// returned.
			Object telephony = ctx.getSystemService("phone_msim");
			if (telephony == null) {
				return null;
			}

			Integer	index_0 = 0, index_1 = 1;
			imei_0 = "";
			imei_1 = "";

			if (dataType == 0) {

				Method	getDeviceID = mtmClass.getMethod("getDeviceId", new Class[] {int.class});
				// A null from either slot throws on trim, so the catch below returns null for both
				// slots.
				imei_0 = ((String)getDeviceID.invoke(telephony, new Object[] {index_0})).trim();
				imei_1 = ((String)getDeviceID.invoke(telephony, new Object[] {index_1})).trim();

			} else if (dataType == 1) {

				Method	getSubscriberId = mtmClass.getMethod("getSubscriberId", new Class[] {int.class});
				imei_0 = ((String)getSubscriberId.invoke(telephony, new Object[] {index_0})).trim();
				imei_1 = ((String)getSubscriberId.invoke(telephony, new Object[] {index_1})).trim();

			}

			List resultImeis = new ArrayList();
			// isValidImei needs all digits even when subscriber ids are asked for.
			if (isValidImei(imei_0)) {
				resultImeis.add(imei_0);
			}
			if (isValidImei(imei_1)) {
				resultImeis.add(imei_1);
			}

			return resultImeis;
		} catch (Exception e) {
			SdkLogger.debug("get imei list fail on Qualcomm Double Simcard!");
		}
		return null;
	}

	/**
	 * 安卓原生双卡
	 * @param dataType 0 for IMEI and 1 for SubscriberId
	 */
	private static List getAndroidDualImeis(Context context, int dataType) {
		try {

			TelephonyManager manager = getPhoneManager(context);
			if (manager == null) {
				return null;
			}
			

			// If this class is missing, the outer catch returns null; only the two constant
			// lookups fall back to slots 0 and 1.
			Class<?> classType = Class.forName("com.android.internal.telephony.PhoneConstants");

			Integer index1 = 0;
			Integer index2 = 1;
			
			try {
				Field field1 = classType.getField("SIM_ID_1");
				field1.setAccessible(true);
				index1 = (Integer) field1.get(null);

				Field field2 = classType.getField("SIM_ID_2");
				field2.setAccessible(true);
				index2 = (Integer) field2.get(null);
				
			} catch (Exception e1) {
				// 回退到默认卡槽序号
				index1 = 0;
				index2 = 1;
			}

			String imei_0 = "", imei_1 = "";
			if (dataType == 0) {
				// Calls the hidden getDeviceId(int) on TelephonyManager with the slot index.
				Method method = TelephonyManager.class.getDeclaredMethod("getDeviceId",int.class);
				imei_0 = ((String) method.invoke(manager, index1)).trim();
				imei_1 = ((String) method.invoke(manager, index2)).trim();
			} else if (dataType == 1) {
				Method method = TelephonyManager.class.getDeclaredMethod("getSubscriberId",int.class);
				imei_0 = ((String) method.invoke(manager, index1)).trim();
				imei_1 = ((String) method.invoke(manager, index2)).trim();
			}

			List resultImeis = new ArrayList();
			if (isValidImei(imei_0)) {
				resultImeis.add(imei_0);
			}
			if (isValidImei(imei_1)) {
				resultImeis.add(imei_1);
			}

			return resultImeis;
		} catch (Exception ex) {
			SdkLogger.debug("get imei list fail on Android Double Simcard!");
			return null;
		}
	}

	/**
	 * 获取MTK双卡
	 * @param dataType 0 for imei and 1 for subscriberid
	 */
	private static List getMtkDualImeis(Context context, int dataType) {
		try {

			TelephonyManager manager = getPhoneManager(context);
			if (manager == null) {
				return null;
			}
			
			// The slot constants are looked up on this class and fall back to 0 and 1 if they are
			// absent.
			Class<?> classType = Class.forName("com.android.internal.telephony.Phone");

			Integer index1 = 0;
			Integer index2 = 1;
			
			try {
				Field field1 = classType.getField("GEMINI_SIM_1");
				field1.setAccessible(true);
				index1 = (Integer) field1.get(null);
				
				Field field2 = classType.getField("GEMINI_SIM_2");
				field2.setAccessible(true);
				index2 = (Integer) field2.get(null);
				
			} catch (Exception e1) {
				// 回退到默认卡槽序号
				index1 = 0;
				index2 = 1;
			}

			// getDefault(int) is expected to return a TelephonyManager for each slot; the device
			// id or subscriber id is then read from each.
			Method method_GetDefault = TelephonyManager.class.getMethod("getDefault",int.class);
			TelephonyManager tm0 = (TelephonyManager) method_GetDefault.invoke(manager, index1);
			TelephonyManager tm1 = (TelephonyManager) method_GetDefault.invoke(manager, index2);
			
			String imei_0 = "", imei_1 = "";
			if (dataType == 0) {
				// A null id from either manager throws on trim, and the catch returns null.
				imei_0 = tm0.getDeviceId().trim();
				imei_1 = tm1.getDeviceId().trim();
			}
			else if (dataType == 1) {
				imei_0 = tm0.getSubscriberId().trim();
				imei_1 = tm1.getSubscriberId().trim();
			}

			List resultImeis = new ArrayList();
			if (isValidImei(imei_0)) {
				resultImeis.add(imei_0);
			}
			if (isValidImei(imei_1)) {
				resultImeis.add(imei_1);
			}

			return resultImeis;
		} catch (Exception ex) {
			SdkLogger.debug("get imei list fail on mtk!");
		}
		return null;
	}

	/**
	 * 通过MTK方案获取双卡IMEI号
	 * @param ctx - Context
	 * @param dataType 0 for IMEI and 1 for SubscriberID
	 */
	private static List getGeminiImeis(Context ctx, int dataType) {
		try {
			
			TelephonyManager manager = getPhoneManager(ctx);
			if (manager == null) {
				return null;
			}
			
			Class<?> classType = Class.forName("com.android.internal.telephony.Phone");

			Integer gemini_1 = 0;
			Integer gemini_2 = 1;

			try {
				Field mGeminiSIM1 = classType.getField("GEMINI_SIM_1");
				mGeminiSIM1.setAccessible(true);
				gemini_1 = (Integer) mGeminiSIM1.get(null);
				
				Field mGeminiSIM2 = classType.getField("GEMINI_SIM_2");
				mGeminiSIM2.setAccessible(true);
				gemini_2 = (Integer) mGeminiSIM2.get(null);
				
			} catch (Exception e1) {
				// 回退到默认卡槽序号
				gemini_1 = 0;
				gemini_2 = 1;
			}

			// Any dataType other than 0 or 1 leaves the name empty, so the method lookup throws
			// and null is returned.
			String functionName = "";
			if (dataType == 0) {
				functionName = "getDeviceIdGemini";
			} else if (dataType == 1) {
				functionName = "getSubscriberIdGemini";
			}
			Method method = TelephonyManager.class.getDeclaredMethod(functionName,int.class);

			String imei_0 = ((String) method.invoke(manager, gemini_1)).trim();
			String imei_1 = ((String) method.invoke(manager, gemini_2)).trim();

			List resultImeis = new ArrayList();
			if (isValidImei(imei_0)) {
				resultImeis.add(imei_0);
			}
			if (isValidImei(imei_1)) {
				resultImeis.add(imei_1);
			}
			
			return resultImeis;
		} catch (Exception ex) {
			SdkLogger.debug("get imei list fail on mtk!");
		}
		return null;
	}
	
	/**
	 * 判断是否有效的IMEI号
	 */
	private static Boolean isValidImei(String imei) {
		// Length is taken on the untrimmed string and must be from 11 to 19 inclusive.
		// "1234567890" fails at 10 characters, and "111111111111111" fails as a repeated
		// character. A null argument throws.
		Integer len = imei.length();
		
		return (len > 10) && (len < 20) && (!isRepeatedChar(imei.trim())) && (isAllDigits(imei));
	}
	
	/**
	 * 字符串是否全部为数字
	 * @param str 指定的字符串
	 * @return Boolean, 是否全部为数字
	 */
	private static Boolean isAllDigits(String str) {
		// An empty string counts as all digits, but isValidImei rejects it on length first.
		Boolean b = true;
		char c;
		
		for (int i = 0; i < str.length(); ++i) {
			c = str.charAt(i);
			if (c < '0' || c > '9') {
				b = false;
				break;
			}
		}
		
		return b;
	}
	
	/**
	 * 获取所有可能的的SubscriberId
	 * @return List<String>
	 */
	public static List getSubscriberIds(Context context) {
		// Unlike getImeis, there is no preference for 15 characters, and an empty list is
		// returned, not null, when nothing is found.
		if (context instanceof Activity) {
			if (!PermissionChecker.isGranted((Activity)context)) {
				return null;
			}
		}

		Map rlt = new HashMap();
		List resultImeis = new ArrayList();
		List imeis = new ArrayList();
		
		
		try {

			for (String serviceName : phoneServiceNames) {
				TelephonyManager manager = TelephonyManagerFactory.createTelephonyManager(context, serviceName);
				if (manager != null) {
					String subscriberId = manager.getSubscriberId();
					// isPlausibleId allows non-digits here, while the vendor helpers below apply
					// the stricter digit check.
					if (subscriberId != null && isPlausibleId(subscriberId.trim())) {
						imeis.add(subscriberId);
					}
				}
			}

		} catch (Exception e) {
			// Do nothing
		}
		
		/**
		 * 如果是双卡手机
		 */
		List qualcomms = getMSimImeis(context, 1);
		if (qualcomms != null && qualcomms.size() > 0) {
			imeis.addAll(qualcomms);
		}
		List mtks = getGeminiImeis(context, 1);
		if (mtks != null && mtks.size() > 0) {
			imeis.addAll(mtks);
		}
		List 	 mtkDual 	= getMtkDualImeis(context, 1);
		if (mtkDual != null && mtkDual.size() > 0) {
			imeis.addAll(mtkDual);
		}
		List	 androidDual 	= getAndroidDualImeis(context, 1);
		if (androidDual != null && androidDual.size() > 0) {
			imeis.addAll(androidDual);
		}
		
		// Generate id set
		for (Object im : imeis) {
			// Every collected entry is checked again, dropping nulls and implausible values before
			// deduplication.
			if (im == null) {
				continue;
			}
			String _im = (String)im;
			if (isPlausibleId(_im.trim())) {
				rlt.put(_im, "");
			}
		}

		for (Object im : rlt.keySet()) {
			resultImeis.add(im);
		}
		
		return resultImeis;
	}
	
	/**
	 * 判断是否合理的IMSI号
	 */
	private static Boolean isPlausibleId(String imei) {
		// Same length and repeated-character rules as isValidImei, but non-digits are allowed and
		// null gives false.
		if (imei == null) {
			return false;
		}
		
		Integer len = imei.length();
		
		return (len > 10) && (len < 20) && (!isRepeatedChar(imei.trim()));
	}

	private static TelephonyManager getTelephonyService(Context context, String serviceName) {
		// Returns null for a null context or when the service under that name is not a
		// TelephonyManager.
		if (context == null)
			return null;
		
		Object service = context.getSystemService(serviceName);
		
		if (service instanceof TelephonyManager) {
			return (TelephonyManager) service;
		}
		return null;
	}

	/**
	 * 获取PhoneManager
	 */
	private static TelephonyManager getPhoneManager(Context context) {
		// The same type-checked lookup, fixed to the standard telephony service name.
		if (context == null)
			return null;
		
		Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
		
		if (service instanceof TelephonyManager)
			return (TelephonyManager) service;
		return null;
	}

	public static String getNetworkOperatorName(Context context) {
		TelephonyManager manager = getPhoneManager(context);
		// An empty string stands in when no TelephonyManager is available.
		if (manager == null) {
			return "";
		}
		return manager.getNetworkOperatorName();
	}

	/**
	 * 获取MCC + MNC
	 * @param context android.content.Context
	 * @return String, MCC + MNC
	 */
	public static String getSimOperator(Context context) {
		TelephonyManager manager = getPhoneManager(context);
		if (manager == null) {
			return "";
		}
		
		// Returns the MCC + MNC string reported for the SIM.
		return manager.getSimOperator();
	}

}
