/*
 * Turns a saved language setting or the device default locale into a short language tag, turns
 * such a tag into a Locale, and applies a Locale to resources. resolveAndSaveLanguage reads the
 * tag from SharedPreferences, replaces an empty value or the default marker with a tag derived
 * from the device locale, and stores the result in KeyValueCache. getSavedLanguage reads only that
 * cache, so it sees the saved choice only after resolveAndSaveLanguage has run; before that it
 * derives a tag from the device locale again. toLocale and applyLocale then let callers switch the
 * app's resources to the chosen language.
 */
package com.zentezo.component.basetool.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public final class LocaleUtils {

    public static String getCountryCode() {
        return Locale.getDefault().getCountry().trim();
    }

    /**
     * 获取地点标识
     *
     * @return langage_country, see {@link #resolveLanguage(String)} for details.
     */
    public static String getSavedLanguage() {
        // Reads the tag cached by resolveAndSaveLanguage rather than SharedPreferences, so no
        // preferences object is needed here.
        String language = KeyValueCache.getValue(KEY_LANGUAGE);
        // A missing cache entry or the marker means "follow the device": a device set to zh-HK
        // yields "zh_TW", and one set to an unlisted language such as fr yields "en".
        if (TextUtils.isEmpty(language) || LANGUAGE_DEFAULT.equals(language)) {
            language = resolveLanguage("en");
        }
        return language;
    }

    @Deprecated
    public static String getLanguageOrDefault(SharedPreferences preferences) {
        // Unlike resolveAndSaveLanguage, this returns the marker itself for an unset value instead
        // of resolving it against the device.
        String language = preferences.getString(KEY_LANGUAGE, null);
        return TextUtils.isEmpty(language) ? LANGUAGE_DEFAULT : language;
    }

    /**
     * Resolve and save the use language.
     *
     * @param preferences must not null
     * @return language tag
     */
    public static String resolveAndSaveLanguage(SharedPreferences preferences) {
        String language = preferences.getString(KEY_LANGUAGE, "");
        if (language == null) {
            language = "";
        }
        if (TextUtils.isEmpty(language) || LANGUAGE_DEFAULT.equals(language)) {
            language = resolveLanguage("en");
        }
        // Caching the resolved tag is what lets getSavedLanguage return it later without a
        // SharedPreferences reference.
        KeyValueCache.putValue(KEY_LANGUAGE, language);
        return language;
    }

    /**
     * 根据Country返回所需的语言
     *
     * @param country 国家缩写
     */
    public static Locale toLocale(String country) {
        Locale language;
        // Both Traditional Chinese tags share Locale.TAIWAN; "en" and "zh_CN" match
        // case-sensitively, while the other listed tags match ignoring case and build a
        // language-only Locale from the tag as passed.
        if ("zh_TW".equals(country) || "zh_HK".equals(country)) {
            language = Locale.TAIWAN;
        } else if ("en".equals(country)) {
            language = Locale.ENGLISH;
        } else if ("zh_CN".equals(country)) {
            language = Locale.CHINA;
        } else if ("th".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("id".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("vi".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("pt".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("es".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("ru".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("ar".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("iw".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("pl".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("hi".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("ja".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("it".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("ko".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("ms".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else if ("tr".equalsIgnoreCase(country)) {
            language = new Locale(country);
        } else {
            // Any unlisted tag, including null, is logged and falls back to English.
            Log.w("local", String.format("transLanguageToLocale country = %s", country));
            language = Locale.ENGLISH;
        }
        return language;
    }

    /**
     * The same key names the entry in SharedPreferences and in KeyValueCache.
     */
    private static final String KEY_LANGUAGE = "language_key";

    /**
     * Stored value meaning no explicit choice; both resolve paths treat it like an empty value.
     */
    private static final String LANGUAGE_DEFAULT = "language_default";

    private static String resolveLanguage(String defaultLanguage) {
        String language = defaultLanguage;
        // The first match on the device default locale wins; Chinese needs language and country,
        // so zh with TW or HK gives "zh_TW", zh with CN gives "zh_CN", and zh with any other
        // country falls through to the argument.
        if ("en".equals(Locale.getDefault().getLanguage().trim())) {
            language = "en";
        } else if ("zh_TW".equals(Locale.getDefault().getLanguage().trim() + "_" + Locale.getDefault().getCountry().trim()) || "zh_HK".equals(Locale.getDefault().getLanguage().trim() + "_" + Locale.getDefault().getCountry().trim())) {
            language = "zh_TW";
        } else if ("zh_CN".equals(Locale.getDefault().getLanguage().trim() + "_" + Locale.getDefault().getCountry().trim())) {
            language = "zh_CN";
        } else if ("th".equals(Locale.getDefault().getLanguage().trim())) {
            language = "th";
        } else if ("id".equals(Locale.getDefault().getLanguage().trim())) {
            language = "id";
        } else if ("vi".equals(Locale.getDefault().getLanguage().trim())) {
            language = "vi";
        } else if ("pt".equals(Locale.getDefault().getLanguage().trim())) {
            language = "pt";
        } else if ("es".equals(Locale.getDefault().getLanguage().trim())) {
            language = "es";
        } else if ("ru".equals(Locale.getDefault().getLanguage().trim())) {
            language = "ru";
        } else if ("ar".equals(Locale.getDefault().getLanguage().trim())) {
            language = "ar";
        } else if ("iw".equals(Locale.getDefault().getLanguage().trim())) {
            language = "iw";
        } else if ("pl".equals(Locale.getDefault().getLanguage().trim())) {
            language = "pl";
        } else if ("hi".equals(Locale.getDefault().getLanguage().trim())) {
            language = "hi";
        } else if ("ja".equals(Locale.getDefault().getLanguage().trim())) {
            language = "ja";
        } else if ("it".equals(Locale.getDefault().getLanguage().trim())) {
            language = "it";
        } else if ("ko".equals(Locale.getDefault().getLanguage().trim())) {
            language = "ko";
        } else if ("ms".equals(Locale.getDefault().getLanguage().trim())) {
            language = "ms";
        } else if ("tr".equals(Locale.getDefault().getLanguage().trim())) {
            language = "tr";
        }
        return language;
    }

    public static void applyLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Updates only when the locale differs; the same modified Configuration is then pushed to
        // the app resources and to the system Resources.
        if (!config.locale.equals(locale)) {
            DisplayMetrics dm = res.getDisplayMetrics();
            config.locale = locale;
            res.updateConfiguration(config, dm);
            Resources.getSystem().updateConfiguration(config, dm);
        }
    }

}
