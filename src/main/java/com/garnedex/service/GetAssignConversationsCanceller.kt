/*
 * When invoked, cancels the Future held in the shared reference; the optional cause is ignored.
 */
package com.garnedex.service

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.quasafen.lthrift.service.Future
import kotlin.jvm.internal.Ref

/**
 * getAssignConversations 请求的回调取消
 */
internal class GetAssignConversationsCanceller(
    val future: Ref.ObjectRef<Future>
) : (Throwable?) -> Unit{
    override fun invoke(cause: Throwable?) {
        BlockTracer2.enter(39273)
        // The element is looked up only when invoked, so the Future may be stored later than
        // construction.
        future.element.cancel()
        BlockTracer2.exit(39273)
    }
}
