package com.dorvinia.squeak.message.chat.bean.member

/**
 * One page of the channel member list: its rows (group headers and members), the key of the next page and
 * whether this was the last page.
 */
class ChatMemberResultBean(
    list: List<Any>,
    val performanceId: String,
    val isLastPage: Boolean
) {
    val chatMemberList: List<IChatMember> = list.filterIsInstance<IChatMember>()
}
