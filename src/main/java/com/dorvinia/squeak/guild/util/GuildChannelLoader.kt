/*
 * Flattens a guild's channel response into one display list: first the channels of category "0",
 * then for each category a header item followed by that category's channels. Both public builders
 * run the same steps for their two response types. They hand off to addCategoryChannels, which
 * picks the matching channel group, and addChannelItems, which turns each channel into a typed
 * item. A null response or null data gives an empty list.
 */
package com.dorvinia.squeak.guild.util

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.guild.home.bean.guild.DIYLinkChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.ForumChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.GuildCategoryItem
import com.dorvinia.squeak.guild.home.bean.guild.IGuildContent
import com.dorvinia.squeak.guild.home.bean.guild.TextChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.VoiceChannelItem
import fm.zhiya.guild.protocol.bean.CategoryChannelItem
import fm.zhiya.guild.protocol.response.ResponseGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.response.ResponseGetGuildChannelList

class GuildChannelLoader {
    companion object ChannelListParser {
        const val DEFAULT_CATEGORY_ID = "0"

        /**
         * Example: with groups whose categoryId is "0" and "7" and categories [7], the result is
         * the "0" channels, a header for 7, then the "7" channels.
         */
        fun buildGuildChannelList(
            response: ITResponse<ResponseGetGuildChannelList>?,
            guildId: String
        ): ArrayList<IGuildContent> {
            val contents = arrayListOf<IGuildContent>()
            response?.data?.categoryChannels?.let {
                // Uncategorised channels sit under DEFAULT_CATEGORY_ID and go first, before any
                // category header.
                ChannelListParser.addCategoryChannels(it, contents, guildId, DEFAULT_CATEGORY_ID)
            }
            response?.data?.channelCategorys?.let { channelCategorys ->
                for (category in channelCategorys) {
                    // A category with an empty id gets no header, but any group whose categoryId
                    // is empty is still appended.
                    if (category.id.isNotEmpty()) {
                        contents.add(GuildCategoryItem(category, guildId))
                    }
                    response.data?.categoryChannels?.let {
                        // Each pass scans all groups again for this category's id, so a category
                        // without a matching group contributes only its header.
                        ChannelListParser.addCategoryChannels(it, contents, guildId, category.id)
                    }
                }
            }
            return contents
        }

        fun buildChannelAndCategoryList(
            response: ITResponse<ResponseGetChannelAndChannelCategoryList>?,
            guildId: String
        ): ArrayList<IGuildContent> {
            val contents = arrayListOf<IGuildContent>()
            response?.data?.categoryChannels?.let {
                ChannelListParser.addCategoryChannels(it, contents, guildId, DEFAULT_CATEGORY_ID)
            }
            response?.data?.channelCategorys?.let { channelCategorys ->
                for (category in channelCategorys) {
                    if (category.id.isNotEmpty()) {
                        contents.add(GuildCategoryItem(category, guildId))
                    }
                    response.data?.categoryChannels?.let {
                        ChannelListParser.addCategoryChannels(it, contents, guildId, category.id)
                    }
                }
            }
            return contents
        }

        private fun addCategoryChannels(
            categoryChannels: List<CategoryChannelItem>,
            contents: ArrayList<IGuildContent>,
            guildId: String,
            queryCategoryId: String
        ) {
            categoryChannels.forEach { channels ->
                if (queryCategoryId == channels.categoryId) {
                    addChannelItems(channels, contents, guildId)
                    // forEach is inline, so this return leaves addCategoryChannels itself. Only
                    // the first group with a matching categoryId is used, and later groups with
                    // the same id are ignored.
                    return
                }
            }
        }

        private fun addChannelItems(
            channels: CategoryChannelItem,
            contents: ArrayList<IGuildContent>,
            guildId: String
        ) {
            // A null channelList or null channel is skipped, and the group's order is kept. A type
            // outside 1 to 4 is only logged and left out of the list.
            channels.channelList?.forEach { item ->
                item.channel?.let {
                    // channel type: 1 text, 2 voice, 3 forum, 4 custom link
                    when (it.type) {
                        1 -> {
                            contents.add(TextChannelItem(guildId, it, item.channelData))
                        }
                        2 -> {
                            contents.add(VoiceChannelItem(guildId, it, item.channelData))
                        }
                        4 -> {
                            contents.add(
                                DIYLinkChannelItem(guildId, it, item.channelData)
                            )
                        }
                        3 -> {
                            contents.add(ForumChannelItem(guildId, it, item.channelData))
                        }
                        else -> Logz.tag("GuildChannelUtils")
                                .e("no match channel type ${it.type}")
                    }
                }
            }
        }
    }
}
