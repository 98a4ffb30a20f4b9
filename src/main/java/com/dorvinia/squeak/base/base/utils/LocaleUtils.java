/*
 * Reads and applies the app language. setAppLocale stores the language through LanguageUtils, sets
 * the JVM default locale and updates the context's resource configuration. getCurrentLanguage
 * first fills the static supported set based on the DeviceStatus mode. It then takes the stored
 * app language, or the default locale's language if none is stored. If that language is
 * unsupported, it returns the fallback chosen by mode. The set is filled only while it is empty,
 * so a later mode change leaves its contents alone. The fallback is recomputed on every call.
 */
package com.dorvinia.squeak.base.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.HashSet;
import java.util.Locale;

public class LocaleUtils {
	private static final String TAG = "LocaleUtil";

	public final static String LANGUAGE_CODE_D = "";
	public final static String LANGUAGE_CODE_E = "";
	public final static String LANGUAGE_CODE_F = "";
  public final static String LANGUAGE_CODE_G = "";
  public final static String LANGUAGE_CODE_H = "";
	private static HashSet<String> supportedLanguages = new HashSet<>();
	private static String currentLanguage = "";

	public static Context setAppLocale(Context context, Locale locale) {
		LanguageUtils.setAppLanguage(locale.getLanguage(), context);
		Locale.setDefault(locale);
		return updateResourcesLegacy(context, locale);
	}

	/**
	 * 判断当前语言是否为中文
	 */
	public static boolean isChineseLocale(Locale locale) {
		// The answer comes only from getCurrentLanguage; the passed locale is not read.
		return Locale.CHINESE.getLanguage().equals(getCurrentLanguage());
	}

	/**
	 * 获取保存的语言设置
	 */
	private static String getSavedLanguage(Context context) {
		if (DeviceStatus.INSTANCE.isModeActive()) {
			return "";
		} else {
			String readedLanguageCode = LanguageUtils.getAppLanguage(context);
			// If nothing is stored, the JVM default locale's language is used.
			if (readedLanguageCode.length() == 0) {
				readedLanguageCode = Locale.getDefault().getLanguage();
			}
			return readedLanguageCode;
		}
	}

	public static Locale getDefaultLocale() {
		return Locale.getDefault();
	}

	/**
	 * 获取当前语言
	 */
	public static String getCurrentLanguage() {
		initLanguages();

		String language = LanguageUtils.getAppLanguage();
		if (language.length() == 0) {
			language = Locale.getDefault().getLanguage();
		}

		// An unsupported result is replaced by the mode-dependent fallback set in initLanguages.
		if (!supportedLanguages.contains(language)) {
			language = currentLanguage;
		}

		return language;
	}

	public static HashSet<String> getSupportedLanguages() {
		initLanguages();

		// Callers get the live static set, so any change they make affects later lookups.
		return supportedLanguages;
	}

	/**
	 * Whether the phone's system language is the language of the given locale.
	 */
	public static boolean isSystemLanguage(Locale locale) {
		return locale.getLanguage().equals(getSystemLanguage());
	}

	/**
	 * 获取手机系统当前的语言环境
	 */
	public static String getSystemLanguage() {
		// On API 24 and later the first entry of the system locale list is used; older versions
		// read the single locale field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
		} else {
			return Resources.getSystem().getConfiguration().locale.getLanguage();
		}
	}

	private static void initLanguages() {
		if (supportedLanguages == null) {
			supportedLanguages = new HashSet<>();
		}

		if (DeviceStatus.INSTANCE.isModeActive()) {
			currentLanguage = LANGUAGE_CODE_F;
		} else {
			currentLanguage = LANGUAGE_CODE_G;
		}

		// The set is filled only once; later calls keep whatever it holds.
		if (supportedLanguages.size() == 0) {
			if (DeviceStatus.INSTANCE.isModeActive()) {
				supportedLanguages.add(LANGUAGE_CODE_F);
			} else {
				supportedLanguages.add(LANGUAGE_CODE_D);
				supportedLanguages.add(LANGUAGE_CODE_E);
				supportedLanguages.add(LANGUAGE_CODE_F);
				supportedLanguages.add(LANGUAGE_CODE_G);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private static Context updateResourcesLegacy(Context context, Locale locale) {
		Ln.d(TAG + " updateResourcesLegacy locale:" + locale);
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		configuration.setLayoutDirection(locale);
		if (context.getApplicationContext() != null) {
			context.getApplicationContext().createConfigurationContext(configuration);
		}
		// This changes the existing Resources in place, and the same context is returned.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return context;
	}
}
