package com.dorvinia.squeak.message.chat.view.adapter

import com.dorvinia.squeak.message.chat.view.widgets.FetchLoadMultiTypeAdapter

/**
 * The adapter of a channel's member list (group headers and members), loading the next page near the end.
 */
class ChatMemberListAdapter : FetchLoadMultiTypeAdapter()
