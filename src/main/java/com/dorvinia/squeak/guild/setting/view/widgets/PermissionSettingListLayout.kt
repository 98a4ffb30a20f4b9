/*
 * Shows permission groups in a scrollable list. init clears any earlier content, then puts one
 * PermissionSettingItemLayout per outer entry into a single vertical container, separated by 2dp
 * spacers. The same listener and single-select flag go to every group and from there to each item
 * row.
 */
package com.dorvinia.squeak.guild.setting.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.dorvinia.squeak.base.base.utils.DimensionUtils
import com.dorvinia.squeak.guild.setting.bean.PermissionLocalInfoBean
import com.dorvinia.squeak.guild.setting.interfaces.PermissionItemSelectChangeListener

class PermissionSettingListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    fun init(
        permissionLocalInfo: PermissionLocalInfoBean,
        listener: PermissionItemSelectChangeListener,
        isSingleSelect: Boolean
    ) {
        // Clearing first lets init rebuild the list on a later call, and keeps the ScrollView at
        // its single direct child.
        removeAllViews()
        val dataList = permissionLocalInfo.data
        // Null data leaves the scroll view empty after the clear.
        if (dataList != null) {
            val containerLayout = LinearLayout(context)
            containerLayout.orientation = LinearLayout.VERTICAL
            addView(containerLayout)
            val iterator = dataList.iterator()
            while (iterator.hasNext()) {
                val menuItemView = PermissionSettingItemLayout(context)
                val nextData = iterator.next()
                // Each group builds its own rows here; its description height is fixed later in
                // that group's onLayout.
                menuItemView.init(nextData,listener,isSingleSelect)
                containerLayout.addView(menuItemView)

                // Gaps between groups are 2dp, twice the 1dp gap between items inside a group, and
                // none follows the last group.
                if (iterator.hasNext()) {
                    val placerView = View(context)
                    containerLayout.addView(placerView)
                    (placerView.layoutParams as LinearLayout.LayoutParams).run {
                        height = DimensionUtils.dpToPxInt(2f)
                        placerView.layoutParams = this
                    }
                }
            }
        }

    }
}
