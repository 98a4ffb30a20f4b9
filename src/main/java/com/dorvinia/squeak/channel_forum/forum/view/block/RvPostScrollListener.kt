/*
 * Updates the forum screen's chrome as the post list scrolls. On every scroll, the refresh
 * button's visibility follows whether the list has moved past one viewport height. While item 0 is
 * the first visible item, its bottom edge decides whether the sort bar and the title show. It also
 * sets how far the top bar color is blended between two theme colors, using heights from the
 * block's top item delegate.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.utils.kt.extention.fetchThemeColor
import com.dorvinia.squeak.common.base.utils.kt.extention.toVisibility

class RvPostScrollListener internal constructor(
    private val rvPost: RecyclerView,
    private val block: ForumPostBlock
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val scrolledDistance: Int = rvPost.findViewById<RecyclerView>(R.id.rvPost).computeVerticalScrollOffset()
        // The offset is the total number of pixels scrolled; for example, an offset of 1500 in a
        // list 1200 pixels tall shows the refresh button.
        block.containerView.findViewById<ImageFilterView>(R.id.ivRefresh).visibility =
            (scrolledDistance > rvPost.findViewById<RecyclerView>(R.id.rvPost).height).toVisibility()
        when (val layoutManager = recyclerView.layoutManager) {
            is LinearLayoutManager -> {
                val linearLayoutManager = layoutManager
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                // Header-based updates run only while item 0 is the first visible item, and once
                // it scrolls away the views keep their last state.
                if (firstVisibleItemPosition == 0) {
                    try {
                        val firstVisibleItem = linearLayoutManager.findViewByPosition(firstVisibleItemPosition)
                        // If the view is missing, bottom and height both fall back to 0.
                        val bottom = firstVisibleItem?.bottom ?: 0
                        val height = firstVisibleItem?.height ?: 0
                        val sortTextViewHeight = block.forumTopItemDelegate.getSortTipViewHeight()
                        // Worked example: with a header height of 600, this value at 200 and a
                        // bottom of 400, the blend is (600-400)/(600-200)=0.5, halfway between the
                        // colors, while a bottom of 100 gives 1.25, which is capped to 1.
                        val topAndSortTextViewHeight = block.forumTopItemDelegate.getTopAndSortViewHeight()
                        block.containerView.findViewById<View>(R.id.browseSortLayout)?.run {
                            // The sort bar shows once less of the header remains on screen than
                            // the sort tip's height.
                            visibility = (firstVisibleItemPosition > 0 || bottom < sortTextViewHeight).toVisibility()
                        }
                        block.containerView.findViewById<TextView>(R.id.tv_title).run {
                            visibility = (bottom < topAndSortTextViewHeight).toVisibility()
                        }
                        // Blend the top bar color by how far the header item has scrolled out of view
                        val value = ((height - bottom) * 1.0f / (height - topAndSortTextViewHeight)).coerceAtMost(1.0f)
                        (block.argbEvaluator.evaluate(
                                value,
                                R.color.color_16161a.fetchThemeColor(),
                                R.color.color_202026.fetchThemeColor()
                            ) as Int).let(block::setTopBarColor)
                    } catch (e: Exception) {
                        // Any failure is logged and dropped so that scrolling keeps working.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
