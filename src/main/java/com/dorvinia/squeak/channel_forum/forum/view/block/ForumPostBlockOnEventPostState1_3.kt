/*
 * Removes the post at a shared index from the outer block's list, tells the adapter that row is
 * gone and that the later rows shifted, then refreshes the empty-state display.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import kotlin.jvm.internal.Ref

internal class ForumPostBlockOnEventPostState1_3(
    private val outer: ForumPostBlockOnEventPostState1,
    private val updateIndex: Ref.IntRef
) {
    suspend fun invokeSuspend() {
        BlockTracer2.enter(56970)
        val postAdapter = adapter()
        postList().removeAt(updateIndex.element)
        postAdapter.notifyItemRemoved(updateIndex.element)
        // The count is the rows now left from the index to the end; e.g. removing index 2 from 8
        // items leaves size 7, so 5 rows are rebound.
        postAdapter.notifyItemRangeChanged(updateIndex.element, postList().size - updateIndex.element)
        updateEmptyState()
        BlockTracer2.exit(56970)
    }

    private fun adapter(): RecyclerView.Adapter<*> {
        return outer.adapter
    }

    private fun postList() = outer.postList

    private fun updateEmptyState() {
        return outer.updateEmptyState()
    }
}
