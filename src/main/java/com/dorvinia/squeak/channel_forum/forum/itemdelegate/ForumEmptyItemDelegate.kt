/*
 * Sizes a placeholder row so that, together with the first visible row, it fills the list's
 * height. On each bind it reads the list's current layout manager and first visible child, so the
 * list must already be laid out.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.forum.bean.ForumEmptyPostBean
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

class ForumEmptyItemDelegate(private val rvPost: RecyclerView) : SimpleItemDelegate<ForumEmptyPostBean>() {

    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            addLayoutRes(R.layout.forum_content_channel_post_empty_item)
        }
    }

    fun getRecyclerView(): RecyclerView = rvPost

    // Fills the space of the list below the first visible item
    override fun onBindViewHolder(holder: SimpleItemDelegate<ForumEmptyPostBean>.ItemViewHolder, emptyBean: ForumEmptyPostBean) {
        // The cast throws unless the list uses a LinearLayoutManager. If no item is visible, the
        // lookup yields no view and the first row counts as 0 height.
        val layoutManager = rvPost.layoutManager as LinearLayoutManager
        val firstView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
        val firstViewHeight = firstView?.measuredHeight ?: 0
        // For example, a 1920 px tall list whose first visible row measures 600 px gives an empty
        // row 1320 px high.
        val emptyHeight = rvPost.height - firstViewHeight
        // The item spans the list's width.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, emptyHeight)
    }
}
