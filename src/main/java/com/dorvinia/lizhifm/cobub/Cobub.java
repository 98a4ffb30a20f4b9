/*
 * Java binding to the native library named cobub, which a static initializer loads when the class
 * is first initialised. Every method declared here is native, so its behaviour lives in that
 * library. The class also holds a check code and a library version string as mutable public static
 * fields.
 */
package com.dorvinia.lizhifm.cobub;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class Cobub {

	static {
		// Runs once at class initialisation, so the library is loaded before any native method
		// below can be called.
		LoadLibrary.load("cobub");
	}

	/**
	 * Defaults to 0 as an uninitialised static int. CobubUtil.startTask compares it with the
	 * stored check code.
	 */
	public static int COBUB_CHECK_CODE;

	public static String COBUB_SO_VERSION = "1.3.3";

	public static native void initCobub(String key, String debugMode);

	public static native String getCobubString(Context context, int size, String prefix, String[] paramSet, int cKey, String appKey, String cUrl, String meid, String jsonArray, int duration);

	public static native String getEventString(Context context, String jsonStrKey, String jsonStrVal, String key, int type, int size);

	public static native String getClientDataString(Context context, String type, int size);

	public static native String getPkgDataString(Context context);

	public static native String getJSONObject(Context context, int jsonStrKey);

	public static native void onResume(Context appContext, long jsonStrKey);

	public static native String onPause(Context appContext, String jsonStrKey, String jsonStrVal, long value);

	public static native void destroy();

	public static native String getProp(String key);

}
