// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack only, not served): a small
// working replacement with only the members the project calls (MagicIndicatorExt, FriendFollowListActivity).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Wraps a title view and shows a badge view over it, placed by the x/y rules; with auto-cancel on,
 * selecting the title hides the badge.
 */
open class BadgePagerTitleView(context: Context) : FrameLayout(context), IPagerTitleView {

    private var autoCancelBadge = true
    private var xBadgeRule: BadgeRule? = null
    private var yBadgeRule: BadgeRule? = null

    var innerPagerTitleView: IPagerTitleView? = null
        set(value) {
            (field as? View)?.let { removeView(it) }
            field = value
            (value as? View)?.let { addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }

    var badgeView: View? = null
        set(value) {
            field?.let { removeView(it) }
            field = value
            value?.let { (it.parent as? FrameLayout)?.removeView(it); addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) }
        }

    fun setAutoCancelBadge(autoCancelBadge: Boolean) {
        this.autoCancelBadge = autoCancelBadge
    }

    fun setXBadgeRule(rule: BadgeRule?) {
        xBadgeRule = rule
        requestLayout()
    }

    fun setYBadgeRule(rule: BadgeRule?) {
        yBadgeRule = rule
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val badge = badgeView ?: return
        val inner = innerPagerTitleView as? View ?: return
        val x = xBadgeRule?.let { edgeOf(it.anchor, inner) + it.offset } ?: badge.left
        val y = yBadgeRule?.let { edgeOf(it.anchor, inner) + it.offset } ?: badge.top
        badge.offsetLeftAndRight(x - badge.left)
        badge.offsetTopAndBottom(y - badge.top)
    }

    private fun edgeOf(anchor: BadgeAnchor, inner: View): Int {
        val tv = inner as? android.widget.TextView
        val textW = tv?.paint?.measureText(tv.text?.toString() ?: "")?.toInt() ?: inner.width
        val textH = tv?.let { (it.paint.fontMetrics.descent - it.paint.fontMetrics.ascent).toInt() } ?: inner.height
        return when (anchor) {
            BadgeAnchor.LEFT -> inner.left
            BadgeAnchor.TOP -> inner.top
            BadgeAnchor.RIGHT -> inner.right
            BadgeAnchor.BOTTOM -> inner.bottom
            BadgeAnchor.CONTENT_LEFT -> inner.left + (inner.width - textW) / 2
            BadgeAnchor.CONTENT_RIGHT -> inner.left + (inner.width + textW) / 2
            BadgeAnchor.CONTENT_TOP -> inner.top + (inner.height - textH) / 2
            BadgeAnchor.CONTENT_BOTTOM -> inner.top + (inner.height + textH) / 2
            BadgeAnchor.CENTER_X -> inner.left + inner.width / 2
            BadgeAnchor.CENTER_Y -> inner.top + inner.height / 2
        }
    }

    override fun onSelected(index: Int, totalCount: Int) {
        innerPagerTitleView?.onSelected(index, totalCount)
        if (autoCancelBadge) badgeView = null
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        innerPagerTitleView?.onDeselected(index, totalCount)
    }
}
