/*
 * A click handler that jumps the post list back to its first item and then starts an automatic
 * refresh on the refresh layout.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorvinia.squeak.channel_forum.R

internal class ScrollToTopAndRefresh(
    private val root: View
) : (View) -> Unit {

    override fun invoke(view: View) {
        // scrollToPosition jumps at once, without smooth scrolling.
        root.findViewById<RecyclerView>(R.id.rvPost).scrollToPosition(0)
        root.findViewById<SmartRefreshLayout>(R.id.srlPost).autoRefresh(0, 100, 0f, false)
    }
}
