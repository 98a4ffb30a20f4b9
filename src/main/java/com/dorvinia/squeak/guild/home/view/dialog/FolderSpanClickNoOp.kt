/*
 * Implements a fold-span click listener that ignores every click; the companion's shared instance
 * lets callers reuse one object.
 */
package com.dorvinia.squeak.guild.home.view.dialog

import com.dorvinia.squeak.common.base.view.expandtextView.ExpandTextView

class FolderSpanClickNoOp : ExpandTextView.IFolderSpanClickListener {
    override fun onClick(isFolded: Boolean) {

    }

    companion object {
        val instance = FolderSpanClickNoOp()
    }
}
