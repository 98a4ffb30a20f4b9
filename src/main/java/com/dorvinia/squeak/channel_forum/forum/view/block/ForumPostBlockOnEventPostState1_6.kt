/*
 * Rebinds every row from a shared position to the end of the outer block's post list, without
 * adding or removing items.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.internal.Ref

internal class ForumPostBlockOnEventPostState1_6(
    private val outer: ForumPostBlockOnEventPostState1,
    private val position: Ref.IntRef
) {
    suspend fun invokeSuspend() {
        BlockTracer2.enter(60660)
        val postAdapter = adapter()
        // The count is size minus position; e.g. position 3 in 10 items rebinds rows 3 to 9.
        postAdapter.notifyItemRangeChanged(position.element, postList().size - position.element)
        BlockTracer2.exit(60660)
    }

    private fun adapter(): RecyclerView.Adapter<*> {
        return outer.adapter
    }

    private fun postList() = outer.postList
}
