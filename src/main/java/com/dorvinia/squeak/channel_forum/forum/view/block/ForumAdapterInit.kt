/*
 * Creates a new MultiTypeAdapter when invoked, usable as a lazy initializer.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import com.drakeet.multitype.MultiTypeAdapter

internal object ForumAdapterInit : () -> MultiTypeAdapter {
    override fun invoke(): MultiTypeAdapter = MultiTypeAdapter()
}
