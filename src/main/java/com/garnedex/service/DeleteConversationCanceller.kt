/*
 * Cancels the Future held in the shared reference when invoked; the cause argument is not used.
 */
package com.garnedex.service

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.Future
import kotlin.jvm.internal.Ref

/**
 * 删除会话的回调取消
 */
internal class DeleteConversationCanceller(
    val future: Ref.ObjectRef<Future>
) : (Throwable?) -> Unit{
    override fun invoke(cause: Throwable?) {
        BlockTracer2.enter(38855)
        // The element is read when invoked, so the Future may be set after construction.
        future.element.cancel()
        BlockTracer2.exit(38855)
    }
}
