// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack only, not served): a small
// working replacement with only the members the project calls (MagicIndicatorExt, FriendFollowListActivity).
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A row of title views from the adapter (equal widths in adjust mode, else scrollable) with the
 * adapter's indicator drawn over it; the selected title gets onSelected, the others onDeselected.
 */
class CommonNavigator(context: Context) : FrameLayout(context), IPagerNavigator {

    var isAdjustMode = false

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val titleContainer = LinearLayout(context)
    private var indicator: IPagerIndicator? = null
    private var selected = 0

    override fun notifyDataSetChanged() {
        removeAllViews()
        titleContainer.removeAllViews()
        val a = adapter ?: return
        val host: ViewGroup = if (isAdjustMode) this else HorizontalScrollView(context).also {
            it.isHorizontalScrollBarEnabled = false
            it.isFillViewport = true
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        host.addView(titleContainer, LayoutParams(if (isAdjustMode) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        for (i in 0 until a.getCount()) {
            val title = a.getTitleView(context, i)
            if (title is View) {
                val lp = if (isAdjustMode) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                titleContainer.addView(title, lp)
            }
        }
        indicator = a.getIndicator(context)
        (indicator as? View)?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        titleContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updatePositions() }
        onPageSelected(selected)
    }

    private fun updatePositions() {
        val n = titleContainer.childCount
        val lefts = IntArray(n) { titleContainer.getChildAt(it).left }
        val rights = IntArray(n) { titleContainer.getChildAt(it).right }
        indicator?.onPositionsChanged(lefts, rights)
        indicator?.onPageScrolled(selected, 0f)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator?.onPageScrolled(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {
        selected = position
        val n = titleContainer.childCount
        for (i in 0 until n) {
            val title = titleContainer.getChildAt(i) as? IPagerTitleView ?: continue
            if (i == position) title.onSelected(i, n) else title.onDeselected(i, n)
        }
        indicator?.onPageScrolled(position, 0f)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
