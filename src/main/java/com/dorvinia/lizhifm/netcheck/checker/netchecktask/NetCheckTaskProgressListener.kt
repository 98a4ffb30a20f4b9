/*
 * Forwards each checker progress report to its NetCheckTask by wrapping the report in a runnable
 * and posting it to the task, rather than handling it here.
 */
package com.dorvinia.lizhifm.netcheck.checker.netchecktask

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.netcheck.checker.callback.NetCheckerProgressListener

internal class NetCheckTaskProgressListener(
    val task: NetCheckTask
) : NetCheckerProgressListener<Any> {

    /**
     * Every argument, along with this listener, goes into the runnable unchanged.
     */
    override fun progress(
        checkerType: Int,
        addressBean: Any?,
        progress: Int,
        max: Int,
        msg: String?
    ) {
        // Paired with the exit call below using the same id, so the posting step runs between
        // them.
        BlockTracer2.enter(12475)
        // Hands the progress update over to the task's runnable queue
        task.postRunnable(
            NetCheckTaskProgressRunnable(
                this,
                checkerType,
                addressBean,
                progress,
                max,
                msg
            )
        )
        BlockTracer2.exit(12475)
    }
}
