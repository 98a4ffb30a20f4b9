package com.dorvinia.squeak.common.base.view.indicator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

/**
 * Holds a scaling tab title ([innerPagerTitleView]) with a badge (a red dot) placed by the x and y
 * badge rules from the edges of the title's text. With auto-cancel on, selecting the tab hides
 * the badge.
 */
class ScaleBadgePagerTitleView(context: Context) : FrameLayout(context), IPagerTitleView {

    private var autoCancelBadge = true
    private var xBadgeRule: BadgeRule? = null
    private var yBadgeRule: BadgeRule? = null

    var innerPagerTitleView: IPagerTitleView? = null
        set(value) {
            if (field === value) return
            (field as? View)?.let { removeView(it) }
            field = value
            (value as? View)?.let {
                addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

    var badgeView: View? = null
        set(value) {
            if (field === value) return
            field?.let { removeView(it) }
            field = value
            value?.let {
                (it.parent as? FrameLayout)?.removeView(it)
                addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
        }

    fun setAutoCancelBadge(autoCancelBadge: Boolean) {
        this.autoCancelBadge = autoCancelBadge
    }

    fun setXBadgeRule(rule: BadgeRule) {
        xBadgeRule = rule
    }

    fun setYBadgeRule(rule: BadgeRule) {
        yBadgeRule = rule
    }

    override fun onSelected(index: Int, totalCount: Int) {
        innerPagerTitleView?.onSelected(index, totalCount)
        if (autoCancelBadge) {
            badgeView = null
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        innerPagerTitleView?.onDeselected(index, totalCount)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val badge = badgeView ?: return
        val inner = innerPagerTitleView as? View ?: return
        // The text's own box inside the centred title.
        var contentLeft = inner.left
        var contentTop = inner.top
        var contentRight = inner.right
        if (inner is TextView) {
            val textWidth = inner.paint.measureText(inner.text.toString()).toInt()
            val textHeight = (inner.paint.fontMetrics.descent - inner.paint.fontMetrics.ascent).toInt()
            contentLeft = inner.left + (inner.width - textWidth) / 2
            contentRight = contentLeft + textWidth
            contentTop = inner.top + (inner.height - textHeight) / 2
        }
        var x = badge.left
        var y = badge.top
        xBadgeRule?.let {
            x = when (it.anchor) {
                BadgeAnchor.CONTENT_RIGHT -> contentRight + it.offset
                else -> contentLeft + it.offset
            }
        }
        yBadgeRule?.let {
            y = contentTop + it.offset
        }
        badge.offsetLeftAndRight(x - badge.left)
        badge.offsetTopAndBottom(y - badge.top)
    }
}
