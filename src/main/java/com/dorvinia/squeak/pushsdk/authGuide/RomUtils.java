package com.dorvinia.squeak.pushsdk.authGuide;

import android.os.Build;
import androidx.core.util.Pair;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Detects the device ROM family from system properties and Build fields. Checks run in a fixed
 * order, so the first match wins.
 */
public class RomUtils {
    /**
     * Returns (name, version), both trimmed. Both are "" when no branch matches or a property is
     * empty.
     */
    public static Pair getRomVersionName() {
        String romName = "";
        String romVersion = "";

        if (isMiUI()) {// MIUI
            romName = "miui_" + getSystemProperty("ro.miui.ui.version.name");
            romVersion = getSystemProperty("ro.miui.ui.version.code");
        } else if (isEmUI()) {// EMUI
            String emui_ver = getSystemProperty("ro.build.version.emui");
            if (!TextUtils.isEmpty(emui_ver)) {

                // An EMUI value such as "EmotionUI_9.1.0" gives name "EmotionUI" and version
                // "9.1.0". With no underscore, the version stays "".
                romName = emui_ver.split("_")[0];
                if (emui_ver.split("_").length > 1) {
                    romVersion = emui_ver.split("_")[1];
                }
            }
        } else if (isFuntouch()) {// FUNTOUCH OS
            romName = getSystemProperty("ro.vivo.os.name");
            romVersion = getSystemProperty("ro.vivo.os.version");
        } else if (isSamsung()) {// SAMSUNG
            romName = "samsung-" + Build.MODEL;
            String hiddenVer = getSystemProperty("ro.build.hidden_ver");
            // The first five characters are dropped. A value of six characters or fewer leaves the
            // version empty.
            if (hiddenVer.length() > 6) romVersion = hiddenVer.substring(5);
        } else if (isOppo()) {// OPPO
            romName = "ColorOS";
            String oppoRom = getSystemProperty("ro.build.version.opporom");
            // The leading character is dropped, so "V5.2" gives "5.2". Values of two characters or
            // fewer are ignored.
            if (oppoRom.length() > 2) romVersion = oppoRom.substring(1);
        } else if (isFlyme()) {// FLYME
            romName = "Flyme";
            String displayId = getSystemProperty("ro.build.display.id");
            if (displayId.contains(" ")) {
                String[] parts = displayId.split(" ");
                if (parts.length >= 2) {
                    romVersion = parts[1];
                }
            }
        } else if (isAmigo()) {// AMIGO
            romName = "amigo";
            if (Build.DISPLAY.contains("amigo")) {
                // Everything after the "amigo" prefix is kept. This assumes the marker starts the
                // display string, because substring counts from index 0, not from where the marker
                // was found.
                romVersion = Build.DISPLAY.substring("amigo".length(), Build.DISPLAY.length());
            } else if (Build.DISPLAY.contains("Amigo")) {
                romVersion = Build.DISPLAY.substring("Amigo".length(), Build.DISPLAY.length());
            }
        }

        return new Pair(romName.trim(), romVersion.trim());
    }

    /**
     * Reads an Android system property through reflection. Returns null if the class or method
     * can't be reached or invoked, or if the result is not a String.
     */
    public static String getSystemProperty(String property) {
        String value = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object called = get.invoke(clazz, property);

            if (called instanceof String) value = (String) called;
        } catch (Exception e) {
            return null;
        }
        return value;
    }


    /**
     * Compares dot-separated parts as strings, not numbers, so "10" sorts before "9". Only the
     * shared leading parts are compared, which makes "1.2" and "1.2.1" count as equal (false).
     */
    public static boolean isVersionNewer(String versionBase, String versionTarget) {
        String[] arrayBase = versionBase.split("\\.");
        String[] arrayTarget = versionTarget.split("\\.");
        int result = 0;
        for (int i = 0; i < arrayBase.length; i++) {
            if (i >= arrayTarget.length) {
                break;
            }
            result = arrayBase[i].compareTo(arrayTarget[i]);
            if (result != 0) {
                break;
            }
        }
        if (result > 0) {
            return true;
        }
        return false;
    }

    public static String currentRom() {
        if (isMiUI()) {
            return "miui";
        } else if (isEmUI()) {
            return "emui";
        } else if (isFuntouch()) {
            return "funtouch";
        } else if (isSamsung()) {
            return "samsung";
        } else if (isOppo()) {
            return "oppo";
        } else if (isFlyme()) {
            return "flyme";
        } else if (isAmigo()) {
            return "amigo";
        } else {
            return "other";
        }
    }

    public static boolean isMiUI() {

        boolean result = false;

        String sdk_ver_onlyone = getSystemProperty("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(sdk_ver_onlyone)) {
            // Drops the leading character, so "V10" parses to 10. A non-numeric remainder throws
            // NumberFormatException.
            int sdkver = Integer.parseInt(sdk_ver_onlyone.substring(1));
            if (sdkver != -1) {
                result = true;
            }
        } else if (Build.FINGERPRINT.toLowerCase().contains("xiaomi") || Build.FINGERPRINT.toLowerCase().contains("miui")) {
            result = true;
        }
        return result;
    }

    public static boolean isEmUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public static boolean isFuntouch() {
        // Calls toLowerCase on the property value directly, so a null from getSystemProperty
        // throws here.
        return getSystemProperty("ro.vivo.os.name").toLowerCase().contains("funtouch");
    }

    /** A vivo device, by brand or manufacturer (its ROM is Funtouch, see isFuntouch). */
    public static boolean isVivo() {
        return Build.BRAND.equalsIgnoreCase("vivo") || Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    public static boolean isSamsung() {
        return Build.BRAND.equalsIgnoreCase("samsung") || Build.MANUFACTURER.equalsIgnoreCase("samsung") || Build.FINGERPRINT.toLowerCase().contains("samsung");
    }

    public static boolean isOppo() {

        boolean result = false;

        String property = getSystemProperty("ro.product.brand");
        if (!TextUtils.isEmpty(property)) {
            // A brand other than oppo returns false at once. An empty brand also ends up false.
            if (!"oppo".equals(property.toLowerCase())) {
                //Not OPPO
                return false;
            }

            if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
                return true;
            }
            property = getSystemProperty("ro.rom.different.version");
            if (!TextUtils.isEmpty(property) && property.contains("ColorOS")) {
                return true;
            }
        }
        return result;
    }

    public static boolean isFlyme() {
        return (Build.DISPLAY.contains("Flyme") || Build.DISPLAY.contains("flyme"));
    }

    public static boolean isAmigo() {
        return (Build.DISPLAY.contains("Amigo") || Build.DISPLAY.contains("amigo"));
    }

    /**
     * Samsung, amigo and other ROMs are not handled by the guides.
     */
    public static boolean isProcessibleRom() {
        boolean result = false;

        switch (currentRom()) {
            case "miui":
            case "emui":
            case "funtouch":
            case "oppo":
            case "flyme":
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }
}
