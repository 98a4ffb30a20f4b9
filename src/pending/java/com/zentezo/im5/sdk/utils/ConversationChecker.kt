package com.zentezo.im5.sdk.utils

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.im5.sdk.conversation.ConversationContext
import kotlin.jvm.JvmStatic

class ConversationChecker {
    companion object {
        /**
         * 是否为当前所在的会话页
         * @param targetId String
         * @return Boolean
         */
        @JvmStatic
        fun isCurrentConversation(targetId: String):Boolean{
            BlockTracer2.start(8198)
            // The target must match the open page, and the flag must be exactly true; any other
            // flag value means not current.
            val isCurrent = targetId == ConversationContext.getContextTargetId() && ConversationContext.isContextFlag() == true
            BlockTracer2.end(8198)
            return isCurrent
        }
    }
}
