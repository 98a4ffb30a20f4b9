/*
 * Keeps a single long under one key in its own SharedPreferences file, so the last-time value
 * survives restarts; the mode argument goes straight to getSharedPreferences on both read and
 * write.
 */
package com.dorvinia.lizhifm.weexsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonSharedPreferencesUtils {
	private static final String FILE_TIME_SPAN_WEEXBUNDLE = "time_span_weexbundle";
	private static final String KEY_LAST_TIME = "last_time";
	/**
	 * 获取保存的上次时间
	 * 
	 * @param mContext
	 * @param mode
	 * @return long
	 */
	public static long getLastTime(Context mContext, int mode) {
		// Returns 0 when nothing has been saved yet, so callers see 0 before the first save.
		return mContext.getSharedPreferences(FILE_TIME_SPAN_WEEXBUNDLE, mode).getLong(KEY_LAST_TIME, 0);
	}
	/**
	 * 保存上次时间
	 * 
	 * @param mContext
	 * @param mode
	 * @param lastTime
	 */
	public static void savedLastTime(Context mContext, int mode, long lastTime) {
		SharedPreferences sharePreference = mContext.getSharedPreferences(FILE_TIME_SPAN_WEEXBUNDLE, mode);
		SharedPreferences.Editor editor = sharePreference.edit();
		editor.putLong(KEY_LAST_TIME, lastTime);
		// commit writes synchronously and blocks until the value is stored; its boolean result is
		// ignored.
		editor.commit();
	}
}
