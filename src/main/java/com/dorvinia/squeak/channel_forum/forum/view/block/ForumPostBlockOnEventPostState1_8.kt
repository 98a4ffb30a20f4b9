/*
 * Tells the outer block's adapter that the row at a shared index changed, so only that row is
 * rebound.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.internal.Ref

internal class ForumPostBlockOnEventPostState1_8(
    private val outer: ForumPostBlockOnEventPostState1,
    private val updateIndex: Ref.IntRef
) {
    suspend fun invokeSuspend() {
        BlockTracer2.enter(59620)
        val postAdapter = adapter()
        // The index is read here, when the method runs, not when the object is built.
        postAdapter.notifyItemChanged(updateIndex.element)
        BlockTracer2.exit(59620)
    }

    private fun adapter(): RecyclerView.Adapter<*> {
        return outer.adapter
    }
}
