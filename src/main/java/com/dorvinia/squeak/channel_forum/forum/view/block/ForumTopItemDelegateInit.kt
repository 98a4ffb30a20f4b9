/*
 * Builds a ForumTopItemDelegate whose sort-change and top-post-click callbacks forward straight to
 * the given ForumPostBlock, so the block handles both events.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import com.dorvinia.squeak.channel_forum.forum.itemdelegate.ForumTopItemDelegate

internal class ForumTopItemDelegateInit(
    private val block: ForumPostBlock
) : () -> ForumTopItemDelegate {

    override fun invoke(): ForumTopItemDelegate {
        return ForumTopItemDelegate(
            { sort -> block.onBrowseSortChanged(sort) },
            { bean -> block.onTopPostClicked(bean) }
        )
    }
}
