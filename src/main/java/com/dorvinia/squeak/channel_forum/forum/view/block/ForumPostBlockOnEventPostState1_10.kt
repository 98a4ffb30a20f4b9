/*
 * Redraws one row of the outer block's list by telling its adapter that the item at the shared
 * index changed.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.internal.Ref

internal class ForumPostBlockOnEventPostState1_10(
    private val outer: ForumPostBlockOnEventPostState1,
    private val updateIndex: Ref.IntRef
) {
    suspend fun invokeSuspend() {
        BlockTracer2.enter(60796)
        // The index is read at call time, so later writes to the shared holder are seen here.
        adapter().notifyItemChanged(updateIndex.element)
        BlockTracer2.exit(60796)
    }

    private fun adapter(): RecyclerView.Adapter<*> {
        return outer.adapter
    }
}
