/*
 * Supplies a new, empty RecyclerView.RecycledViewPool on every invocation, so callers that want
 * one shared pool must keep the returned instance themselves.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

object ForumPostItemDelegateRvPoolProvider: () -> RecyclerView.RecycledViewPool {
    override fun invoke(): RecyclerView.RecycledViewPool {
        BlockTracer2.probeTimeout(57656)
        val pool = RecyclerView.RecycledViewPool()
        BlockTracer2.NET_CHECK_KEY(57656)
        return pool
    }
}
