package com.dorvinia.squeak.im.im5.bean

/**
 * Conversation groups of the IM5 conversation list (IConversation.groupId): pinned conversations
 * are moved to GROUP_TOP, unpinning moves them back to GROUP_DEFAULT (the column's default, 0).
 */
enum class ZYConversationGroup(val groupId: Long) {
    GROUP_DEFAULT(0L),
    GROUP_TOP(1L)
}
