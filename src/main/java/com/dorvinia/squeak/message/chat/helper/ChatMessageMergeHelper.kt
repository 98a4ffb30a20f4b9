/*
 * Decides whether a chat item should be merged in the list. Merging needs the item's own
 * isNeedMerge flag, and it is blocked when the last message id the listener gives for this
 * position equals the cached message id of the listener's target.
 */
package com.dorvinia.squeak.message.chat.helper

import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener

object ChatMessageMergeHelper {
    fun shouldMergeMessage(item: ChatBaseMessage, position: Int, listener: IChatBaseItemListener?): Boolean {
        var lastTarget =  listener?.getLastMessageId(position)
        val isTargetMatch = if (listener != null && lastTarget != null) {
            isTargetMatched(lastTarget, listener)
        } else {
            false
        }
        // A null listener, a null target id or a null last id all make the match false, so merging
        // then depends only on isNeedMerge.
        return item.isNeedMerge() && !isTargetMatch
    }

    fun isTargetMatched(target: String?, listener: IChatBaseItemListener?): Boolean {
        return if (listener != null) {
            val targetId = listener.getTargetId() ?: return false
            target != null && (target == ChannelMessageCache.getMessageId(targetId))
        } else {
            false
        }
    }
}
