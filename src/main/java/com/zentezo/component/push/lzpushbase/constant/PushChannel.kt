/*
 * Defines integer ids for push channels by device maker and maps the current device's manufacturer
 * string to one of them. detectChannelId lowercases the manufacturer and tests substrings in a
 * fixed order. It returns the first match, or CHANNEL_NONE if nothing matches.
 */
package com.zentezo.component.push.lzpushbase.constant

import com.zentezo.component.push.lzpushbase.util.SystemUtil
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.util.Locale

object PushChannel {

    /**
     * 未知
     */
    const val CHANNEL_NONE = 0

    /**
     * 小米
     */
    const val CHANNEL_XIAOMI = 1

    /**
     *华为
     */
    const val CHANNEL_HUAWEI = 2

    /**
     *魅族
     */
    const val CHANNEL_MEIZU = 3

    // Not returned by detectChannelId
    const val CHANNEL_RESERVED_4 = 4

    // Not returned by detectChannelId
    const val CHANNEL_RESERVED_5 = 5

    /**
     *OPPO
     */
    const val CHANNEL_OPPO = 6

    /**
     *VIVO
     */
    const val CHANNEL_VIVO = 7

    /**
     *三星
     */
    const val CHANNEL_SAMSUNG = 8

    /**
     *联想
     */
    const val CHANNEL_LENOVO = 9

    /**
     * Ids 10 through 18 are each returned by exactly one branch of detectChannelId.
     */
    const val CHANNEL_LG = 10

    const val CHANNEL_NUBIA = 11

    const val CHANNEL_ZTE = 12

    const val CHANNEL_SONY = 13

    const val CHANNEL_HTC = 14

    const val CHANNEL_ONEPLUS = 15

    const val CHANNEL_MOTO = 16

    const val CHANNEL_HMD = 17

    const val CHANNEL_GOOGLE = 18

    /**
     * detect channel id
     */
    fun detectChannelId(): Int {
        BlockTracer2.enter(29285)
        val manufacturer: String = SystemUtil.getManufacturer().lowercase(Locale.getDefault())
        // The first substring that matches wins, so order matters: "honor" maps to CHANNEL_HUAWEI
        // and "zuk" to CHANNEL_LENOVO. For example, a manufacturer of "HUAWEI" lowercases to
        // "huawei" and yields 2. Only the manufacturer is read, not the brand.
        val channelId = if (manufacturer.contains("huawei") || manufacturer.contains(
                "honor"
            )
        ) {
            CHANNEL_HUAWEI
        } else if (manufacturer.contains("xiaomi")) {
            CHANNEL_XIAOMI
        } else if (manufacturer.contains("vivo")) {
            CHANNEL_VIVO
        } else if (manufacturer.contains("oppo")) {
            CHANNEL_OPPO
        } else if (manufacturer.contains("samsu")) {
            CHANNEL_SAMSUNG
        } else if (manufacturer.contains("lg")) {
            CHANNEL_LG
        } else if (manufacturer.contains("htc")) {
            CHANNEL_HTC
        } else if (manufacturer.contains("nubia")) {
            CHANNEL_NUBIA
        } else if (manufacturer.contains("lenovo") || manufacturer.contains(
                "zuk"
            )
        ) {
            CHANNEL_LENOVO
        } else if (manufacturer.contains("zte")) {
            CHANNEL_ZTE
        } else if (manufacturer.contains("sony")) {
            CHANNEL_SONY
        } else if (manufacturer.contains("moto")) {
            CHANNEL_MOTO
        } else if (manufacturer.contains("oneplus")) {
            CHANNEL_ONEPLUS
        } else if (manufacturer.contains("hmd")) {
            CHANNEL_HMD
        } else if (manufacturer.contains("google")) {
            CHANNEL_GOOGLE
        } else if (manufacturer.contains("meizu")) {
            CHANNEL_MEIZU
        } else {
            // An empty or unrecognised manufacturer string matches no branch and yields
            // CHANNEL_NONE, which is 0.
            CHANNEL_NONE
        }
        BlockTracer2.exit(29285)
        return channelId
    }
}
