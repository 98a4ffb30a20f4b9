package com.dorvinia.squeak.common.base.cobubs

/**
 *
 * @ClassName: CobubsKeys
 * @Description: 常量key
 */
class CobubsKeys {
    companion object {
        /**
         * Shared key name, so every use spells it the same way.
         */
        const val channelIdKey = "channelId"
    }
}
