/*
 * Immutable value that groups guild id, channel id and channel name with a ForumPostViewModel;
 * generated equality compares all four fields.
 */
package com.dorvinia.squeak.channel_forum.forum.bean

import com.dorvinia.squeak.channel_forum.forum.viewmodel.ForumPostViewModel

data class ForumPostTaskBean(
    val guildId: String,
    val channelId: String,
    val channelName: String,
    val viewModel: ForumPostViewModel
)
