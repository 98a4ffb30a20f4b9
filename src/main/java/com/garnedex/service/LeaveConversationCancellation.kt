/*
 * Cancels whatever Future the shared reference holds when invoked; the Throwable argument is
 * ignored.
 */
package com.garnedex.service

import com.zentezo.quasafen.lthrift.service.Future
import kotlin.jvm.internal.Ref

internal class LeaveConversationCancellation(private val future: Ref.ObjectRef<Future>) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        future.element.cancel()
    }
}
