/*
 * Tells the adapter that a row was inserted at a fixed position and that it and every later row
 * changed; it adds nothing to the list itself.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

internal class ForumPostBlockOnEventPostState1_5(
    private val outer: ForumPostBlockOnEventPostState1,
    private val insertPosition: Int
) {
    suspend fun invokeSuspend() {
        BlockTracer2.enter(60742)
        val postAdapter = adapter()
        postAdapter.notifyItemInserted(insertPosition)
        // The count runs from the insert position to the end; e.g. size 6 with an insert at 2
        // rebinds 4 rows, 2 to 5.
        postAdapter.notifyItemRangeChanged(insertPosition, postList().size - insertPosition)
        BlockTracer2.exit(60742)
    }

    private fun adapter(): RecyclerView.Adapter<*> {
        return outer.adapter
    }

    private fun postList() = outer.postList
}
