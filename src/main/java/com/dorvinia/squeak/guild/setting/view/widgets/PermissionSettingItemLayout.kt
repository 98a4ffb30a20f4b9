/*
 * Builds one permission group row with a fixed-width description column on the left and a vertical
 * stack of selectable item rows to its right. init must run once with the group info before
 * layout. It creates every child, hooks each item's click back to that item's own onItemClick with
 * the shared listener, and adds the description label last. onLayout then stretches the label to
 * the row's final height, which is known only after the item stack has been measured.
 */
package com.dorvinia.squeak.guild.setting.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvinia.squeak.base.base.utils.DimensionUtils
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.PermissionLocalInfoBean
import com.dorvinia.squeak.guild.setting.interfaces.PermissionItemSelectChangeListener

class PermissionSettingItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Left-hand description label; both it and the item stack start at this RelativeLayout's
     * top-left, so the stack is pushed past it by a margin.
     */
    private lateinit var tvDesc: TextView

    // Forwards a click on a row to that row's own selection handling
    private class ItemClickListener(
        private val itemView: PermissionSettingItemView,
        private val info: PermissionLocalInfoBean.LocalPermissionInnerInfo,
        private val listener: PermissionItemSelectChangeListener
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            itemView.onItemClick(info, listener)
        }
    }

    /**
     * A null outerInfo leaves the row empty; a null innerData gives an empty stack but still shows
     * the description label.
     */
    fun init(
        outerInfo: PermissionLocalInfoBean.LocalPermissionOuterInfo?,
        listener: PermissionItemSelectChangeListener,
        isSingleSelect: Boolean
    ) {
        if (outerInfo != null) {
            val containerLayout = LinearLayout(context)
            containerLayout.orientation = LinearLayout.VERTICAL
            addView(containerLayout)
            (containerLayout.layoutParams as RelativeLayout.LayoutParams).run {
                // 87dp clears the 86dp description column set in onLayout, leaving a 1dp gap
                // between the label and the items.
                marginStart = DimensionUtils.dpToPxInt(87f)
                containerLayout.layoutParams = this
            }
            val dataList = outerInfo.innerData ?: arrayListOf()
            // An explicit iterator lets hasNext decide whether a divider follows the current item.
            val iterator = dataList.iterator()
            while (iterator.hasNext()) {
                val menuItemView = PermissionSettingItemView(context)
                val nextData = iterator.next()
                menuItemView.init(nextData, listener, isSingleSelect)
                containerLayout.addView(menuItemView)
                (menuItemView.layoutParams as LinearLayout.LayoutParams).run {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    menuItemView.layoutParams = this
                }

                // Spacers go only between items, so three items get two 1dp spacers and none after
                // the last.
                if (iterator.hasNext()) {
                    val placerView = View(context)
                    containerLayout.addView(placerView)
                    (placerView.layoutParams as LinearLayout.LayoutParams).run {
                        height = DimensionUtils.dpToPxInt(1f)
                        placerView.layoutParams = this
                    }
                }
                // Each row gets its own inner info and the shared listener, so the selection logic
                // stays in the item view.
                menuItemView.setOnClickListener(ItemClickListener(menuItemView, nextData, listener))
            }
            tvDesc = TextView(context)
            tvDesc.id = View.generateViewId()
            tvDesc.text = outerInfo.desc
            tvDesc.setTextColor(resources.getColor(R.color.color_ffffff_90))
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            tvDesc.gravity = Gravity.CENTER
            tvDesc.setBackgroundColor(resources.getColor(R.color.color_2b2b33))
            addView(tvDesc)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // tvDesc is lateinit and only set when init got a non-null outerInfo; until then the
        // description column is skipped.
        super.onLayout(changed, l, t, r, b)
        if (!::tvDesc.isInitialized) return
        // The description column spans the full height of the row
        (tvDesc.layoutParams as LayoutParams).run {
            // Height comes from this layout's own bounds, e.g. t=0 and b=300 give 300px, so the
            // label matches the stack's height; assigning the params asks for another layout pass.
            height = b - t
            width = DimensionUtils.dpToPxInt(86f)
            tvDesc.layoutParams = this
        }
    }

}
