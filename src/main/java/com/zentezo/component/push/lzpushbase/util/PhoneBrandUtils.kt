/*
 * Turns the device's manufacturer and brand into a numeric brand code, and turns codes back into
 * display names. The code lookup lowercases both strings and tests the known brands in a fixed
 * order. A brand matches when the manufacturer contains it or the brand starts with it, and the
 * first match wins. Anything unmatched, or any failure while reading the strings, yields 30.
 */
package com.zentezo.component.push.lzpushbase.util

/**
 * 拿到手机品牌标识码信息
 *
 * 手机品牌码 华为:31 魅族:32 OPPO:33 VIVO:34 谷歌:8 其他:30
 *
 */
object PhoneBrandUtils {
    private const val HUAWEI = "huawei"
    private const val MEIZU = "meizu"
    private const val XIAOMI = "xiaomi"
    private const val OPPO = "oppo"
    private const val VIVO = "vivo"
    private const val GOOGLE = "google"
    private const val NONE = "none"
    private const val GE_TUI = "geTui"

    /**
     * The body is empty, so a call only forces this object to initialize.
     */
    @JvmStatic
    fun warmUp() {
    }

    @JvmStatic
    fun getPhoneModelCode(): Int {
        var phoneModel = 30
        try {
            val manufacturer = SystemUtil.getManufacturer().toLowerCase()
            val brand = SystemUtil.getBrand().toLowerCase()
            if (manufacturer.contains(HUAWEI) || brand.startsWith(HUAWEI)) {
                phoneModel = 31
            } else if (manufacturer.contains(MEIZU) || brand.startsWith(MEIZU)) {
                phoneModel = 32
            } else if (manufacturer.contains(XIAOMI) || brand.startsWith(XIAOMI)) {
                // This match gives 30, the same code as an unmatched device.
                phoneModel = 30
            } else if (manufacturer.contains(OPPO) || brand.startsWith(OPPO)) {
                phoneModel = 33
            } else if (manufacturer.contains(VIVO) || brand.startsWith(VIVO)) {
                phoneModel = 34
            } else if (manufacturer.contains(GOOGLE) || brand.startsWith(GOOGLE)) {
                phoneModel = 8
            } else {
                phoneModel = 30
            }
        } catch (e: Exception) {
            // The exception itself is not logged, and phoneModel keeps its starting value of 30.
            LzPushLog.error("getPhoneModel run exception ")
        }
        return phoneModel
    }

    @JvmStatic
    fun getPhoneModelName(source: Int?) = when (source) {
        31 -> "huawei(华为)"
        2 -> "huawei(华为)"
        34 -> "vivo(VIVO)"
        7 -> "vivo(华为)"
        32 -> "meizu(魅族)"
        3 -> "meizu(魅族)"
        33 -> "oppo(OPPO)"
        6 -> "oppo(OPPO)"
        30 -> "xiaomi(小米)"
        1 -> "xiaomi(小米)"
        8 -> "google(谷歌)"
        8 -> "google(小米)"
        35 -> "geTui(个推)"
        9 -> "geTui(个推)"
        else -> "none"
    }
}
