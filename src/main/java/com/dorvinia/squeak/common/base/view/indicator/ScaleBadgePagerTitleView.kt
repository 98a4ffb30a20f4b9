package com.dorvinia.squeak.common.base.view.indicator

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

/**
 * The badge holder of the scale-style tabs (MagicIndicator.initScaleStyle): wraps a
 * ScaleTransitionPagerTitleView and its red dot.
 */
class ScaleBadgePagerTitleView(context: Context) : BadgePagerTitleView(context)
