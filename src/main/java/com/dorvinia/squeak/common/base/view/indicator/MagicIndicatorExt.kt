/*
 * Builds tab strips for a MagicIndicator tied to a ViewPager, in three variants: plain text tabs,
 * scaling text tabs wrapped with an optional red-dot badge, and text tabs with an icon above the
 * label. Each variant creates a CommonNavigator and gives it an anonymous adapter. The adapter's
 * tab count is the size of the titles array, its indicator is a fixed-width rounded line, and each
 * title view switches the ViewPager to its own position on click. The navigator is then installed
 * on the receiver. Per-position arrays passed alongside titles are read by the same index, so they
 * must be at least as long as titles. A top-level wrapper forwards to the plain variant, takes the
 * indicator as its first argument, and is exported to Java as initIndicator.
 */
package com.dorvinia.squeak.common.base.view.indicator

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.viewpager.widget.ViewPager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.kt.extention.dp
import com.dorvinia.squeak.common.base.views.RedDotView
import display.metrics.android.util.mipmapDpIntToPx
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

/**
 * 初始化 MagicIndicator
 * @param context 当前Activity
 * @param viewPager 绑定ViewPager
 * @param isAdjustMode 是否等宽, 少量 tab 时可滚动居中等宽显示, 默认不等宽
 * @param needSelectBold 是否需要选中文字加粗, 即可加粗选中文字也可不加粗, 默认加粗
 */
fun MagicIndicator.init(context: Context,
                        viewPager: ViewPager,
                        titles: Array<String>,
                        isAdjustMode: Boolean = false,
                        needSelectBold: Boolean = true) {
    val toolbarIndicator = this
    // A fresh navigator is built on each call and replaces whatever navigator the indicator held
    // before.
    val commonNavigator = CommonNavigator(context)
    commonNavigator.isAdjustMode = isAdjustMode
    commonNavigator.adapter = object : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            // Only titles sets the tab count, so position in getTitleView ranges over 0 until
            // titles.size and titles[position] stays in bounds.
            return titles.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // In MODE_EXACTLY the line keeps this fixed width under every tab instead of following
            // the title width, giving a short bar with the height and corner radius set below.
            indicator.lineWidth = mipmapDpIntToPx(16).toFloat()
            indicator.lineHeight = mipmapDpIntToPx(3).toFloat()
            indicator.setColors(ResUtil.getColor(R.color.color_4a94ff))
            indicator.roundRadius = mipmapDpIntToPx(2).toFloat()
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            return indicator
        }

        override fun getTitleView(context: Context, position: Int): IPagerTitleView {
            val simplePagerTitleView = object : SimplePagerTitleView(context) {
                // Resets to the regular face when a tab loses selection, so at most the selected
                // tab is bold. Super runs first so the base class still applies normalColor.
                override fun onDeselected(index: Int, totalCount: Int) {
                    super.onDeselected(index, totalCount)
                    typeface = Typeface.DEFAULT
                }

                override fun onSelected(index: Int, totalCount: Int) {
                    super.onSelected(index, totalCount)
                    // When needSelectBold is false both branches give the regular face, and
                    // selection shows only through the switch to selectedColor.
                    typeface = if (needSelectBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                }
            }

            simplePagerTitleView.textSize = 16f
            // Starts regular so a tab is not bold before the navigator first reports it selected.
            simplePagerTitleView.setTypeface(Typeface.DEFAULT)
            simplePagerTitleView.normalColor = ResUtil.getColor(R.color.color_99ffffff)
            simplePagerTitleView.selectedColor = ResUtil.getColor(R.color.color_e6ffffff)

            // With isAdjustMode false, tabs take their text width plus this horizontal padding, so
            // the padding sets the gap between neighbouring labels.
            simplePagerTitleView.setPadding(
                    mipmapDpIntToPx(14),
                    mipmapDpIntToPx(0),
                    mipmapDpIntToPx(14),
                    mipmapDpIntToPx(0)
            )
            simplePagerTitleView.gravity = Gravity.CENTER
            simplePagerTitleView.text = titles[position]
            // Excludes the title view from the Sensors Data SDK's automatic click tracking.
            SensorsDataAPI.sharedInstance().ignoreView(simplePagerTitleView)
            // Each listener captures its own position, so tapping the third tab sets currentItem
            // to 2.
            simplePagerTitleView.setOnClickListener {
                viewPager.currentItem = position
            }
            return simplePagerTitleView
        }

    }
    // The navigator is installed only after its adapter is fully set up.
    toolbarIndicator.navigator = commonNavigator
}


/**
 * 初始化 ScaleStyle MagicIndicator
 * @param context 当前Activity
 * @param viewPager 绑定ViewPager
 * @param isAdjustMode 是否等宽, 少量 tab 时可滚动居中等宽显示, 默认不等宽
 */
fun MagicIndicator.initScaleStyle(context: Context,
                                  viewPager: ViewPager,
                                  titles: Array<String>,
                                  redDotViewList: ArrayList<RedDotView>? = null,
                                  isAdjustMode: Boolean = false,
                                  needSelectBold: Boolean = true) {
    val toolbarIndicator = this
    val commonNavigator = CommonNavigator(context)
    commonNavigator.isAdjustMode = isAdjustMode

    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.lineWidth = mipmapDpIntToPx(16).toFloat()
            indicator.lineHeight = mipmapDpIntToPx(3).toFloat()
            indicator.setColors(ResUtil.getColor(R.color.color_4a94ff))
            indicator.roundRadius = mipmapDpIntToPx(2).toFloat()
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            return indicator
        }

        override fun getTitleView(context: Context, position: Int): IPagerTitleView {
            // Unlike init, textSize is left at this view's own default here, and the horizontal
            // padding is 16 instead of 14.
            val innerView = ScaleTransitionPagerTitleView(context)
            innerView.typeface = Typeface.DEFAULT
            innerView.normalColor = ResUtil.getColor(R.color.color_99ffffff)
            innerView.selectedColor = ResUtil.getColor(R.color.color_e6ffffff)

            innerView.setPadding(
                    mipmapDpIntToPx(16),
                    mipmapDpIntToPx(0),
                    mipmapDpIntToPx(16),
                    mipmapDpIntToPx(0)
            )
            innerView.gravity = Gravity.CENTER
            innerView.text = titles[position]
            SensorsDataAPI.sharedInstance().ignoreView(innerView)
            innerView.setOnClickListener {
                viewPager.currentItem = position
            }

            // Wraps the label so a badge can be drawn over it. The wrapper, not innerView, is what
            // the adapter returns to the navigator.
            val badgePagerTitleView = ScaleBadgePagerTitleView(context)
            // False asks the wrapper not to clear its badge when the tab becomes selected.
            badgePagerTitleView.setAutoCancelBadge(false)
            // 内部用我们自定义的内容
            badgePagerTitleView.innerPagerTitleView = innerView
            // A null or empty list means no badges. A non-empty list is indexed by tab position,
            // so it needs one RedDotView per title; three titles with two dots fails at position
            // 2.
            if (!redDotViewList.isNullOrEmpty()) {
                badgePagerTitleView.badgeView = redDotViewList[position]
            }
            // Anchors the dot to the label's right and top content edges. The negative offsets,
            // (-8f).dp across and (-3f).dp down, pull it left of the right edge and above the top
            // edge, over the text corner.
            badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, (-8f).dp.toInt()))
            badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, (-3f).dp.toInt()))
            return badgePagerTitleView
        }
    }

    toolbarIndicator.navigator = commonNavigator
}

/**
 * 初始化 MagicIndicator
 * @param context 当前Activity
 * @param viewPager 绑定ViewPager
 * @param isAdjustMode 是否等宽, 少量 tab 时可滚动居中等宽显示, 默认不等宽
 * @param needSelectBold 是否需要选中文字加粗, 即可加粗选中文字也可不加粗, 默认加粗
 */
fun MagicIndicator.initWithIcon(context: Context,
                                viewPager: ViewPager,
                                titles: Array<String>,
                                isAdjustMode: Boolean = false,
                                needSelectBold: Boolean = true,
                                @DrawableRes src: Array<Int>) {
    val toolbarIndicator = this
    val commonNavigator = CommonNavigator(context)
    commonNavigator.isAdjustMode = isAdjustMode
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.lineWidth = mipmapDpIntToPx(16).toFloat()
            indicator.lineHeight = mipmapDpIntToPx(3).toFloat()
            indicator.setColors(ResUtil.getColor(R.color.color_4a94ff))
            indicator.roundRadius = mipmapDpIntToPx(2).toFloat()
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            return indicator
        }

        override fun getTitleView(context: Context, position: Int): IPagerTitleView {
            val simplePagerTitleView = object : SimplePagerTitleView(context) {
                override fun onDeselected(index: Int, totalCount: Int) {
                    super.onDeselected(index, totalCount)
                    typeface = Typeface.DEFAULT
                }

                override fun onSelected(index: Int, totalCount: Int) {
                    super.onSelected(index, totalCount)
                    typeface = if (needSelectBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                }
            }
            // Same text size, colors and padding as init, so the two variants look alike apart
            // from the icon.
            simplePagerTitleView.textSize = 16f
            simplePagerTitleView.typeface = Typeface.DEFAULT
            simplePagerTitleView.normalColor = ResUtil.getColor(R.color.color_99ffffff)
            simplePagerTitleView.selectedColor = ResUtil.getColor(R.color.color_e6ffffff)
            simplePagerTitleView.setPadding(
                    mipmapDpIntToPx(14),
                    mipmapDpIntToPx(0),
                    mipmapDpIntToPx(14),
                    mipmapDpIntToPx(0)
            )
            simplePagerTitleView.gravity = Gravity.CENTER
            simplePagerTitleView.text = titles[position]
            // src is read by tab position like titles, so it needs an entry for every title. The
            // null theme resolves the drawable without a theme.
            val drawable = simplePagerTitleView.resources.getDrawable(src[position], null)
            // setCompoundDrawables draws with the drawable's current bounds. Setting them to the
            // minimum width and height is what gives the icon a visible size; unset bounds would
            // draw it at zero size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // The top slot places the icon above the label, inside the same padded, centered view.
            simplePagerTitleView.setCompoundDrawables(null, drawable, null, null)
            SensorsDataAPI.sharedInstance().ignoreView(simplePagerTitleView)
            simplePagerTitleView.setOnClickListener {
                viewPager.currentItem = position
            }

            return simplePagerTitleView
        }

    }
    // Installed last, as in init, after the adapter is complete.
    toolbarIndicator.navigator = commonNavigator
}

/**
 * The call form FriendFollowListActivity uses: the indicator as the first argument.
 */
@JvmName("initIndicator")
fun init(indicator: MagicIndicator, context: Context, viewPager: ViewPager, titles: Array<String>,
         isAdjustMode: Boolean = false, needSelectBold: Boolean = true) =
        indicator.init(context, viewPager, titles, isAdjustMode, needSelectBold)
