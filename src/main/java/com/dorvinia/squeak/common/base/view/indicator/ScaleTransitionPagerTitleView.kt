package com.dorvinia.squeak.common.base.view.indicator

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * A tab title that is drawn at full size when its tab is selected and scaled down when it is not
 * (the scale style of [initScaleStyle]).
 */
class ScaleTransitionPagerTitleView(context: Context) : SimplePagerTitleView(context) {

    private val minScale = 0.75f

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        scaleX = 1f
        scaleY = 1f
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        scaleX = minScale
        scaleY = minScale
    }
}
