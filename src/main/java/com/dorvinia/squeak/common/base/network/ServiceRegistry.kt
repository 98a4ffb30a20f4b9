/*
 * Keeps one shared table that maps each protocol service name to a request path made of a short
 * segment, a slash and that same name.
 */
package com.dorvinia.squeak.common.base.network

import android.util.ArrayMap

class ServiceRegistry {

    companion object {

        private const val guildServiceName: String = "fm.zhiya.guild.protocol.service"
        private const val userServiceName: String = "fm.zhiya.user.protocol.service"
        private const val forumServiceName: String = "fm.zhiya.forum.protocol.service"
        private const val partyServiceName: String = "fm.zhiya.party.protocol.service"
        private const val tradeServiceName: String = "fm.zhiya.trade.protocol.service"


        /**
         * Both the var and the ArrayMap are mutable, so any caller can swap or edit entries; for
         * example, the user service key maps to "user/" followed by that key.
         */
        var servicePathMap: ArrayMap<String, String> = ArrayMap<String, String>().apply {
            put(userServiceName, "user/$userServiceName")
            put(guildServiceName, "guild/$guildServiceName")
            put(forumServiceName, "forum/$forumServiceName")
            put(partyServiceName, "party/$partyServiceName")
            put(tradeServiceName, "trade/$tradeServiceName")
        }
    }

}
