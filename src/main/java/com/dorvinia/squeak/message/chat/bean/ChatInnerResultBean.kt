/*
 * Holds a URL found in chat with its link type, plus a detail bean parsed later. Both beans start
 * null. buildInnerLinkBean fills at most one of them, and equals and hashCode include both beans,
 * so the hash changes after building.
 */
package com.dorvinia.squeak.message.chat.bean

import com.dorvinia.squeak.common.base.utils.GsonUtil
import fm.zhiya.guild.protocol.bean.UrlParseResultOject

data class ChatInnerResultBean(val url: String, val type: Int?) {

    companion object {
        const val GUILD_INVITE_LINK = 1
        const val POST_SHARE_LINK = 2
    }

    var guildInnerLinkBean: GuildInnerLinkBean? = null
    var postShareInnerLinkBean: PostShareInnerLinkBean? = null

    /**
     * Each call overwrites both beans. The bean matching itemData.type is parsed from parseData
     * and the other is set to null. Any other type, or a null parseData, leaves both null. The
     * choice uses itemData.type, not this object's type.
     */
    fun buildInnerLinkBean(itemData: UrlParseResultOject) {
        guildInnerLinkBean = if (itemData.type == GUILD_INVITE_LINK && itemData.parseData != null) {
            GsonUtil.instance.fromJson(itemData.parseData, GuildInnerLinkBean::class.java)
        } else {
            null
        }
        postShareInnerLinkBean = if (itemData.type == POST_SHARE_LINK && itemData.parseData != null) {
            GsonUtil.instance.fromJson(itemData.parseData, PostShareInnerLinkBean::class.java)
        } else {
            null
        }
    }

    // Equality also covers the parsed link beans, not only the constructor values
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatInnerResultBean

        if (url != other.url) return false
        if (type != other.type) return false
        if (guildInnerLinkBean != other.guildInnerLinkBean) return false
        if (postShareInnerLinkBean != other.postShareInnerLinkBean) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // A null type adds 0, the same as type 0, so objects that are equal still get equal
        // hashes.
        result = 31 * result + (type ?: 0)
        result = 31 * result + (guildInnerLinkBean?.hashCode() ?: 0)
        result = 31 * result + (postShareInnerLinkBean?.hashCode() ?: 0)
        return result
    }

}
