/*
 * Refreshes the outer block's empty-state display, then, if the shared flag is set, appends a
 * no-more-posts item to the shared post list and tells the adapter about the new last row.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_forum.forum.bean.ForumNoMorePostBean
import kotlin.jvm.internal.Ref

internal class ForumPostBlockOnEventPostState1_11(
    private val outer: ForumPostBlockOnEventPostState1,
    private val needFooter: Ref.BooleanRef
) {
    suspend fun invokeSuspend() {
        BlockTracer2.enter(62072)
        // Runs before the footer is added, so any empty check it makes sees the list without it.
        updateEmptyState()
        // Append the "no more posts" footer when requested
        if (needFooter.element) {
            postList().add(ForumNoMorePostBean())
            // After the add, lastIndex is the footer's position; e.g. 5 posts put it at index 5.
            val lastPos = postList().lastIndex
            adapter().notifyItemInserted(lastPos)
        }
        BlockTracer2.exit(62072)
    }

    private fun adapter(): RecyclerView.Adapter<*> {
        return outer.adapter
    }

    private fun postList() = outer.postList

    private fun updateEmptyState() {
        return outer.updateEmptyState()
    }
}
