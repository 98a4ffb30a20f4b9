/*
 * Builds fixed lookup tables that pair guild permission keys with a localized title and
 * description. Entries are grouped into a manager section and a use section, with one table for
 * the whole server and one per channel kind. All strings are resolved once, while the object
 * initializes on first access, so the text follows the locale in effect at that moment and is not
 * re-read afterwards. Readers get untyped Array<Any> nesting and must cast each level themselves.
 * The tables are shared, mutable Kotlin arrays, so writing into one changes it for every reader.
 */
package com.dorvinia.squeak.guild.permission

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.utils.kt.extention.toResString
import com.dorvinia.squeak.guild.R

/**
 * Permission label tables. Each table holds sections; a section is
 * [ [header: key, title], [ [permission name, title, description], ... ] ].
 */
object GuildPermissionLabels {

    /**
     * Server-wide table with two sections. The header slot is nested one level deeper than the
     * KDoc above shows: section[0] is an array holding a single [key, title] pair. So
     * serverPermissions[0][0][0][0] is "LOCAL_PERMISSION_MANAGER", while
     * serverPermissions[0][1][0][0] is MANAGE_SERVER's name. The manager section holds five
     * entries and the use section holds eleven. Header keys are string literals, but entry keys
     * come from GuildPermissionType.name, so renaming an enum constant silently changes the stored
     * key. JOIN_DIY_LINK_CHANNEL is the only entry in the document read through toResString rather
     * than getString. The three post entries pair channel-level title resources with guild-level
     * descriptions.
     */
    val serverPermissions: Array<Array<Any>> = arrayOf(
        arrayOf(
            arrayOf(
                arrayOf(
                    "LOCAL_PERMISSION_MANAGER",
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager)
                ),
            ),
            arrayOf(
                arrayOf(
                    GuildPermissionType.MANAGE_SERVER.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager_manager_server_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager_manager_server_desc),
                ),
                arrayOf(
                    GuildPermissionType.MANAGE_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager_manager_channel_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager_manager_channel_desc),
                ),
                arrayOf(
                    GuildPermissionType.MANAGE_GROUP.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager_manager_group_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager_manager_group_desc),
                ),
                arrayOf(
                    GuildPermissionType.KICK_MEMBERS.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager_kick_members_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager_kick_members_desc),
                ),
                arrayOf(
                    GuildPermissionType.BAN_MEMBERS.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager_ban_members_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_manager_ban_members_desc),
                ),
            ),
        ),
        arrayOf(
            arrayOf(
                arrayOf(
                    "LOCAL_PERMISSION_USE",
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use)
                ),
            ),
            arrayOf(
                arrayOf(
                    GuildPermissionType.CREATE_INVITATION.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_create_invitation_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_create_invitation_desc),
                ),
                arrayOf(
                    GuildPermissionType.CHANGE_NICKNAME.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_change_nickname_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_change_nickname_desc),
                ),
                arrayOf(
                    GuildPermissionType.JOIN_TEXT_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_join_text_channel_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_join_text_channel_desc),
                ),
                arrayOf(
                    GuildPermissionType.JOIN_VOICE_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_join_voice_channel_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_join_voice_channel_desc),
                ),
                arrayOf(
                    GuildPermissionType.JOIN_POST_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_join_forum_channel_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_join_forum_channel_desc),
                ),
                arrayOf(
                    GuildPermissionType.JOIN_DIY_LINK_CHANNEL.name,
                    R.string.guild_setting_server_permission_use_join_diy_link_channel_title.toResString(),
                    R.string.guild_setting_server_permission_use_join_diy_link_channel_desc.toResString()
                ),
                arrayOf(
                    GuildPermissionType.SEND_MESSAGES.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_send_message_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_send_message_desc),
                ),
                arrayOf(
                    GuildPermissionType.SPEAK.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_speak_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_server_permission_use_speak_desc),
                ),
                arrayOf(
                    GuildPermissionType.POST.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_guild_permission_post_desc),
                ),
                arrayOf(
                    GuildPermissionType.COMMENT_POST.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_comment_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_guild_permission_post_comment_desc),
                ),
                arrayOf(
                    GuildPermissionType.SHARE_POST.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_share_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_guild_permission_post_share_desc),
                ),
            ),
        ),
    )
    /**
     * Voice channel table. Its two sections reuse the header keys of the server table, but the
     * header titles come from the channel-level manager and use strings, which the text, post and
     * link-channel tables also use. Manager holds MANAGE_CHANNEL and VOICE_CHANNEL_OPERATION, and
     * use holds JOIN_VOICE_CHANNEL and SPEAK. A key can appear in several tables with different
     * wording. For example, SPEAK here uses the voice_speak title and description, while
     * serverPermissions gives it the use_speak pair. Looking a key up in serverPermissions instead
     * of this table therefore returns the server wording, not the voice one.
     */
    val voiceChannelPermissions: Array<Array<Any>> = arrayOf(
        arrayOf(
            arrayOf(
                arrayOf(
                    "LOCAL_PERMISSION_MANAGER",
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager)
                ),
            ),
            arrayOf(
                arrayOf(
                    GuildPermissionType.MANAGE_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager_channel),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager_channel_voice_desc),
                ),
                arrayOf(
                    GuildPermissionType.VOICE_CHANNEL_OPERATION.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_voice_voice_use_manager_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_voice_voice_use_manager_desc),
                ),
            ),
        ),
        arrayOf(
            arrayOf(
                arrayOf(
                    "LOCAL_PERMISSION_USE",
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_use)
                ),
            ),
            arrayOf(
                arrayOf(
                    GuildPermissionType.JOIN_VOICE_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_enter_channel),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_enter_channel_voice_desc),
                ),
                arrayOf(
                    GuildPermissionType.SPEAK.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_voice_speak_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_voice_speak_desc),
                ),
            ),
        ),
    )

    /**
     * Text channel table with the same two-section shape. Manager holds MANAGE_CHANNEL and
     * TEXT_MESSAGE_OPERATION, and use holds JOIN_TEXT_CHANNEL and SEND_MESSAGES. The titles for
     * MANAGE_CHANNEL and for the join entry are the same two resources found in every channel
     * table. Only the descriptions carry text-specific wording. Changing either shared title
     * string therefore alters all four channel tables at once, and none of the tables in this
     * object can override it on its own.
     */
    val textChannelPermissions: Array<Array<Any>> = arrayOf(
        arrayOf(
            arrayOf(
                arrayOf(
                    "LOCAL_PERMISSION_MANAGER",
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager)
                ),
            ),
            arrayOf(
                arrayOf(
                    GuildPermissionType.MANAGE_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager_channel),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager_channel_text_desc),
                ),
                arrayOf(
                    GuildPermissionType.TEXT_MESSAGE_OPERATION.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_text_text_message_manager_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_text_text_message_manager_desc),
                ),
            ),
        ),
        arrayOf(
            arrayOf(
                arrayOf(
                    "LOCAL_PERMISSION_USE",
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_use)
                ),
            ),
            arrayOf(
                arrayOf(
                    GuildPermissionType.JOIN_TEXT_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_enter_channel),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_enter_channel_text_desc),
                ),
                arrayOf(
                    GuildPermissionType.SEND_MESSAGES.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_text_send_message_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_text_send_message_desc),
                ),
            ),
        ),
    )

    /**
     * Post channel table, the largest of the channel tables. Manager holds MANAGE_CHANNEL and
     * MANAGER_POST, and use holds JOIN_POST_CHANNEL, POST, COMMENT_POST and SHARE_POST. The three
     * post titles are the same resources serverPermissions uses, but the descriptions here are the
     * channel variants rather than the guild ones. The MANAGE_CHANNEL and JOIN_POST_CHANNEL
     * descriptions are the forum resources, and diyLinkChannelPermissions points at those same
     * resources.
     */
    val postChannelPermissions: Array<Array<Any>> = arrayOf(
        arrayOf(
            arrayOf(
                arrayOf(
                    "LOCAL_PERMISSION_MANAGER",
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager)
                ),
            ),
            arrayOf(
                arrayOf(
                    GuildPermissionType.MANAGE_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager_channel),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager_channel_forum_desc),
                ),
                arrayOf(
                    GuildPermissionType.MANAGER_POST.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_use_manager_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_use_manager_desc),
                ),
            ),
        ),
        arrayOf(
            arrayOf(
                arrayOf(
                    "LOCAL_PERMISSION_USE",
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_use)
                ),
            ),
            arrayOf(
                arrayOf(
                    GuildPermissionType.JOIN_POST_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_enter_channel),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_enter_channel_forum_desc),
                ),
                arrayOf(
                    GuildPermissionType.POST.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_desc),
                ),
                arrayOf(
                    GuildPermissionType.COMMENT_POST.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_comment_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_comment_desc),
                ),
                arrayOf(
                    GuildPermissionType.SHARE_POST.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_share_title),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_post_share_desc),
                ),
            ),
        ),
    )

    /**
     * Link channel table, the smallest: one entry per section, MANAGE_CHANNEL under manager and
     * JOIN_DIY_LINK_CHANNEL under use. Both descriptions are the forum resources also used by
     * postChannelPermissions, so editing those strings changes both tables together. Unlike the
     * server table, this table resolves the JOIN_DIY_LINK_CHANNEL texts with getString. Each
     * section still keeps the [header-holder, entries] shape, so section[1] has length one here.
     * Code that walks section[1] in a loop handles it the same way as the longer tables.
     */
    val diyLinkChannelPermissions: Array<Array<Any>> = arrayOf(
        arrayOf(
            arrayOf(
                arrayOf(
                    "LOCAL_PERMISSION_MANAGER",
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager)
                ),
            ),
            arrayOf(
                arrayOf(
                    GuildPermissionType.MANAGE_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager_channel),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_manager_channel_forum_desc),
                ),
            ),
        ),
        arrayOf(
            arrayOf(
                arrayOf(
                    "LOCAL_PERMISSION_USE",
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_use)
                ),
            ),
            arrayOf(
                arrayOf(
                    GuildPermissionType.JOIN_DIY_LINK_CHANNEL.name,
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_enter_channel),
                    ApplicationContext.getContext()
                        .getString(R.string.guild_setting_channel_permission_enter_channel_forum_desc),
                ),
            ),
        ),
    )
}
