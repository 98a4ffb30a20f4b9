// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack only, not served): a small
// working replacement with only the members the project calls (MagicIndicatorExt, FriendFollowListActivity).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A single-line title that takes selectedColor when selected and normalColor otherwise. */
open class SimplePagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {

    var normalColor = 0
    var selectedColor = 0

    init {
        gravity = Gravity.CENTER
        setSingleLine()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
    }
}
