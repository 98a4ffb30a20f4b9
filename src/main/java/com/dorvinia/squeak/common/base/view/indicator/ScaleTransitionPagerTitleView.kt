package com.dorvinia.squeak.common.base.view.indicator

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * The scale-style tab title (MagicIndicator.initScaleStyle): the selected title is drawn at full
 * size, the others at minScale, besides the colour change of SimplePagerTitleView.
 */
class ScaleTransitionPagerTitleView(context: Context) : SimplePagerTitleView(context) {

    var minScale = 0.75f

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
