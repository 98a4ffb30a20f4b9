// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack only, not served): a small
// working replacement with only the members the project calls (MagicIndicatorExt, FriendFollowListActivity).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/** A rounded line at the bottom under the selected title; MODE_EXACTLY uses lineWidth, else the title width. */
class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
        const val MODE_EXACTLY = 2
    }

    var mode = MODE_MATCH_EDGE
    var lineWidth = 0f
    var lineHeight = 0f
    var roundRadius = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lefts = IntArray(0)
    private var rights = IntArray(0)
    private val rect = RectF()

    fun setColors(vararg colors: Int) {
        if (colors.isNotEmpty()) paint.color = colors[0]
        invalidate()
    }

    override fun onPositionsChanged(lefts: IntArray, rights: IntArray) {
        this.lefts = lefts
        this.rights = rights
    }

    override fun onPageScrolled(position: Int, positionOffset: Float) {
        if (position !in lefts.indices) return
        val next = (position + 1).coerceAtMost(lefts.size - 1)
        val l = lefts[position] + (lefts[next] - lefts[position]) * positionOffset
        val r = rights[position] + (rights[next] - rights[position]) * positionOffset
        val w = if (mode == MODE_EXACTLY) lineWidth else r - l
        val cx = (l + r) / 2
        rect.set(cx - w / 2, height - lineHeight, cx + w / 2, height.toFloat())
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint)
    }
}
